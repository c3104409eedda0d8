/*
 * Declares a single-method callback that receives a DateFormatter and an MFResponseError on
 * failure.
 */
package de;

import formatting.DateFormatter;

import com.albelix.api.MFResponseError;

public interface SyncErrorCallback {
    void onFailure(DateFormatter date, MFResponseError error);
}
