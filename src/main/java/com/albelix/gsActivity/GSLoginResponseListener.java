/*
 * Receives the outcome of a login call made with a given username. Success hands the returned
 * AppUser and client to GSLoginSuccessTask on the UI thread. Failure, also on the UI thread, hides
 * the progress wheel, shows an error dialog and sends a failure event that carries the username
 * and the request URL.
 */
package com.albelix.gsActivity;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.modal.AppUser;
import com.albelix.utils.KinesisEventLog;

import gsapi.GSApiClient;

import login.GSLoginSuccessTask;

public class GSLoginResponseListener implements BaseApiClient.ApiCallback {

  public final GSLoginActivity activity;
  /**
   * Kept only so the failure event can record which username was tried.
   */
  public final String username;

  public GSLoginResponseListener(GSLoginActivity activity, String username) {
    this.activity = activity;
    this.username = username;
  }

  @Override
  public void onSuccess(BaseApiClient service, Object data) {
    AppUser appUser = (AppUser) data;
    activity.runOnUiThread(new GSLoginSuccessTask(this, appUser, service));
  }

  @Override
  public void onFailure(BaseApiClient service, final MFResponseError e) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        activity.hideProgressWheel(true);
        // A dialog failure is swallowed here, so the failure event below is still sent.
        try {
          GSLoginActivity.ErrorDialog.newInstance(e.getTitle(), e.getDescription()).show(
              activity.getFragmentManager(),
              "loginError");
        } catch (IllegalArgumentException | IllegalStateException ignored) {
        }

        // The service must be a GSApiClient, or this cast throws before any event is logged.
        GSApiClient client = (GSApiClient) service;
        KinesisEventLog log = activity.newKinesisEventLogFor(client);
        log.putEventParam("eventType", KinesisEventLog.ServerLogEventType.GS_LOGIN_FAILURE.getValue());
        log.putEventParam("username", username);
        log.putEventParam("sourceId", null);
        // log the request URL without its query string
        log.putRequestParam("url", service.url.split("\\?")[0]);
        log.setError(e);
        log.putRequestParam("body", null);
        log.putRequestParam("params", null);
        log.prepare();
        log.send();
      }
    });
  }
}
