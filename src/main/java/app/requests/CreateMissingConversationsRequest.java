/*
 * Builds a POST to conversations/createMissing whose parameters, accountId and userId, are added
 * in prepareRequest. On success the base handling runs first, then the setting is switched on,
 * then the listener is told, so the listener already sees it enabled.
 */
package app.requests;

import app.settings.AppSettings;

import network.ApiRequest;

import org.json.JSONObject;

/**
 * Asks the server to add the user to every conversation of the club account they are not in yet.
 * The server answering for the account means personal messaging is in use there, so success also
 * switches it on for the current club.
 */
public class CreateMissingConversationsRequest extends ApiRequest {
    public final String accountId;
    public final String userId;

    public CreateMissingConversationsRequest(String accountId, String userId, ResponseListener listener) {
        super(listener);
        this.accountId = accountId;
        this.userId = userId;
        this.method = "POST";
    }

    @Override
    public String getPath() {
        return "conversations/createMissing";
    }

    @Override
    public void prepareRequest() {
        addParam("accountId", accountId);
        addParam("userId", userId);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        AppSettings.getInstance().setPersonalCommEnabled(true);
        // A null listener is allowed; the setting is still stored.
        if (listener != null) {
            listener.onSuccessResponse(this, response);
        }
    }
}
