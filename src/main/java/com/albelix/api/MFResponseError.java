/*
 * Holds one request failure: a status code, a title and a description, each set either as text or
 * from string resources through App.instance. Paired setters write the same field, so setMessage
 * acts like setDescription and setCode like setStatusCode.
 */
package com.albelix.api;

import com.albelix.myfitapplib.App;

/**
 * The error a request hands to its listener: HTTP status (or an app code such as 1004 for an
 * unreadable answer), a title and a description.
 */
public class MFResponseError {
    public int statusCode;
    public String title;
    public String description;

    public MFResponseError() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(int resId) {
        // Needs App.instance to be set, since the resource is resolved at once.
        this.title = App.instance.getString(resId);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.description = message;
    }

    public void setMessage(int resId) {
        this.description = App.instance.getString(resId);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setCode(int code) {
        this.statusCode = code;
    }

    public boolean hasTitle() {
        // An empty string counts as no title, which lets deliverError replace it with the default.
        return title != null && !title.isEmpty();
    }

    public boolean hasDescription() {
        return description != null && !description.isEmpty();
    }
}
