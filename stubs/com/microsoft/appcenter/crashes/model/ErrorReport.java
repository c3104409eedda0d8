/*
 * Stand-in for App Center's ErrorReport: the id, throwable and time of one crash.
 */
package com.microsoft.appcenter.crashes.model;

import java.util.Date;

public class ErrorReport {
    private final String id;
    private final Throwable throwable;
    private final Date appErrorTime;

    public ErrorReport(String id, Throwable throwable, Date appErrorTime) {
        this.id = id;
        this.throwable = throwable;
        this.appErrorTime = appErrorTime;
    }

    public String getId() {
        return id;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public Date getAppErrorTime() {
        return appErrorTime;
    }
}
