/*
 * Stand-in for App Center's crash listener interface (com.microsoft.appcenter.crashes.CrashesListener).
 */
package com.microsoft.appcenter.crashes;

import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import com.microsoft.appcenter.crashes.model.ErrorReport;

/**
 * Only two of the callbacks of App Center's CrashesListener are declared; the real one also has
 * shouldProcess and the sending-result callbacks.
 */
public interface CrashesListener {
    Iterable<ErrorAttachmentLog> getErrorAttachments(ErrorReport report);

    void onBeforeSending(ErrorReport report);
}
