/*
 * Handles the result of a login request for GSLoginActivity. On failure it sends a failed-login
 * event built from the activity's stored user, then hides the progress wheel and shows an error
 * dialog on the UI thread. On success it updates and saves the stored user, reloads the session,
 * finishes login and sends a success event.
 */
package com.albelix.gsActivity;

import com.albelix.api.MFResponseError;
import com.albelix.modal.AppUser;
import com.albelix.utils.KinesisEventLog;

import network.ApiRequest;

import session.SessionManager;

public class GSLoginCallback implements ApiRequest.ResponseListener {

  /**
   * Supplies the stored user, the event log factory and the UI that both callbacks act on.
   */
  public final GSLoginActivity activity;

  @Override
  public void onErrorResponse(ApiRequest service, final MFResponseError e) {

    KinesisEventLog eventLog = activity.newKinesisEventLog();
    eventLog.putEventParam("eventType", KinesisEventLog.ServerLogEventType.SL_LOGIN_USER_FAILED.getValue());
    eventLog.putEventParam("sourceId", null);
    eventLog.setError(e);
    eventLog.setRequest(service, false);
    eventLog.putEventParam("memberId", activity.gsUser.getUserId());
    eventLog.putEventParam("externalIdentityId", activity.gsUser.getUserId());
    eventLog.putRequestParam("body", null);
    eventLog.putRequestParam("params", null);
    eventLog.prepare();
    eventLog.send();

    // The event is built and sent on the calling thread; only the progress wheel and dialog work
    // is posted to the UI thread.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        activity.hideProgressWheel(true);
        // If showing the dialog throws either exception, it is dropped and no dialog appears.
        try {
          GSLoginActivity.ErrorDialog.newInstance(e.getTitle(), e.getDescription()).show(
              activity.getFragmentManager(),
              "loginError");
        } catch (IllegalArgumentException | IllegalStateException ignored) {
        }
      }
    });
  }

  @Override
  public void onSuccessResponse(ApiRequest service, Object data) {
    // Any exception, including a failed cast of data to AppUser, stops the rest of this method
    // silently, so no success event is sent.
    try {
      AppUser user = (AppUser) data;
      // A null result skips the user update and login finish but still reaches the success event
      // below.
      if (user != null) {
        activity.gsUser.setRefreshToken(user.getUserId());
        activity.gsUser.save();
        SessionManager.reload();
        GSLoginActivity.finishLogin(activity);
      }

      KinesisEventLog eventLog = activity.newKinesisEventLog();
      eventLog.putEventParam(
          "eventType",
          KinesisEventLog.ServerLogEventType.SL_LOGIN_USER_SUCCESS.getValue());
      eventLog.putEventParam("sourceId", null);
      eventLog.putRequestParam("body", null);
      eventLog.putRequestParam("params", null);
      eventLog.putEventParam("memberId", activity.gsUser.getUserId());
      eventLog.putEventParam("externalIdentityId", activity.gsUser.getUserId());
      eventLog.setRequest(service, true);
      eventLog.prepare();
      eventLog.send();

    } catch (Exception ignored) {
    }
  }

  public GSLoginCallback(GSLoginActivity activity) {
    this.activity = activity;
  }
}
