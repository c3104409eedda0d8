/*
 * Filled either from login JSON through optString with a null fallback, or left empty by the
 * no-argument constructor and then set field by field, as Module$$Parcelable does when reading a
 * parcel.
 */
package com.albelix.module;

import org.json.JSONObject;

/**
 * Labels of a login form: its title, the username and password labels and the login button text.
 * A missing label stays null, and the login screen then shows its own default.
 */
public class LoginSettings {
    public String loginText;
    public String userNameLabel;
    public String passwordLabel;
    public String loginButtonText;

    public LoginSettings() {
    }

    /**
     * The json must be non-null; only the four named keys are read and any others are ignored.
     */
    public LoginSettings(JSONObject json) {
        loginText = json.optString("loginText", null);
        userNameLabel = json.optString("userNameLabel", null);
        passwordLabel = json.optString("passwordLabel", null);
        loginButtonText = json.optString("loginButtonText", null);
    }

    public String getLoginText() {
        return loginText;
    }

    public String getUserNameLabel() {
        return userNameLabel;
    }

    public String getPasswordLabel() {
        return passwordLabel;
    }

    public String getLoginButtonText() {
        return loginButtonText;
    }
}
