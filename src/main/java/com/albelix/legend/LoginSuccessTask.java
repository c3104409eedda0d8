/*
 * Completes a password login in a set order: the club's account id goes onto the user before
 * onLoginComplete and submitExternalIdentity(user) run, and the success event is logged last.
 */
package com.albelix.legend;

import app.cast.CastUtils;

import app.settings.AppSettings;
import app.settings.Club;

import com.albelix.api.BaseApiClient;
import com.albelix.modal.AppUser;
import com.albelix.utils.KinesisEventLog;

/**
 * Finishes a username/password Legend login on the UI thread, as onActivityResult does for the
 * web login: the user gets the current club's account, the login completes, the user is
 * registered as an external identity and LEGEND_LOGIN_SUCCESS is logged.
 */
public class LoginSuccessTask implements Runnable {
    private final LegendLoginActivity activity;
    private final AppUser user;
    private final BaseApiClient service;

    public LoginSuccessTask(LegendLoginActivity activity, AppUser user, BaseApiClient service) {
        this.activity = activity;
        this.user = user;
        this.service = service;
    }

    @Override
    public void run() {
        Club club = AppSettings.getInstance().getCurrentClub();
        // Without a current club, or with a club that has no account id, the user's account id is
        // left as it was.
        if (club != null && club.getAccountId() != null) {
            user.realmSet$accountId(club.getAccountId());
        }
        activity.onLoginComplete();
        activity.submitExternalIdentity(user);

        KinesisEventLog log = activity.createEventLog();
        log.addValue("eventType", KinesisEventLog.ServerLogEventType.LEGEND_LOGIN_SUCCESS.getValue());
        log.addValue("sourceId", null);
        // These are read when run executes, so they describe the service's most recent request.
        log.addRequestInfo("duration", service.requestDuration);
        log.addRequestInfo("url", service.requestUrl);
        log.addParam("username", activity.username);
        CastUtils.logEventWithParams(log, "success", Boolean.TRUE, 200, "httpStatus");
    }
}
