package de;

import a0.DateFormatter;

import com.albelix.api.MFResponseError;

public interface SyncErrorCallback {
    void onFailure(DateFormatter date, MFResponseError error);
}
