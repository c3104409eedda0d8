/*
 * Stand-in for App Center's Crashes service. The crash server cannot be reached here: install()
 * puts an uncaught-exception handler in place that builds an ErrorReport from the real throwable,
 * asks the listener for its attachments, tells it before "sending", keeps the report and its
 * attachments in `sent`, and then hands the throwable on to the handler that was there before.
 */
package com.microsoft.appcenter.crashes;

import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import com.microsoft.appcenter.crashes.model.ErrorReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public final class Crashes {
    static CrashesListener listener;
    static boolean installed;

    /** Reports that went through the listener, with the attachments it gave for each. */
    public static final List<Object[]> sent = Collections.synchronizedList(new ArrayList<>());

    private Crashes() {
    }

    public static void setListener(CrashesListener crashesListener) {
        listener = crashesListener;
    }

    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    // The report is built and handed to the listener at once, in the failing
                    // process; App Center's Crashes saves the crash and runs getErrorAttachments
                    // and onBeforeSending when the app next starts.
                    report(throwable);
                } catch (Throwable ignored) {
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    static void report(Throwable throwable) {
        ErrorReport report = new ErrorReport(UUID.randomUUID().toString(), throwable, new Date());
        CrashesListener current = listener;
        // With no listener nothing is kept, whereas App Center falls back to its default listener
        // and still sends the report.
        if (current == null) {
            return;
        }
        List<ErrorAttachmentLog> attachments = new ArrayList<>();
        Iterable<ErrorAttachmentLog> given = current.getErrorAttachments(report);
        if (given != null) {
            for (ErrorAttachmentLog attachment : given) {
                attachments.add(attachment);
            }
        }
        current.onBeforeSending(report);
        sent.add(new Object[]{report, attachments});
    }
}
