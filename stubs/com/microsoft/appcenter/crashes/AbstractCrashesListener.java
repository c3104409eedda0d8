/*
 * Stand-in for App Center's AbstractCrashesListener: the crash listener with default answers (no
 * attachments, nothing to do before sending).
 */
package com.microsoft.appcenter.crashes;

import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import com.microsoft.appcenter.crashes.model.ErrorReport;

public abstract class AbstractCrashesListener implements CrashesListener {
    @Override
    public Iterable<ErrorAttachmentLog> getErrorAttachments(ErrorReport report) {
        return null;
    }

    @Override
    public void onBeforeSending(ErrorReport report) {
    }
}
