/*
 * Holds only the form's LoginSettings, which stay null until assigned.
 */
package com.albelix.login;

import com.albelix.module.LoginSettings;

/**
 * A login form to show: BaseLoginActivity.displayLoginModal() applies its settings to the form.
 */
public class LoginModal {
    public LoginSettings settings;
}
