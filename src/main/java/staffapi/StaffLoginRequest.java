/*
 * The caller sets password before sending. On success the answer's username and that password form
 * a Trainer, which is saved locally and then handed to the listener. A missing username becomes
 * error 1004, and nothing is saved.
 */
package staffapi;

import com.albelix.trainer.model.Trainer;

import network.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs a staff member in: POST staff/login with username and password (and the account id
 * header). On success the answer's username and this request's password are stored as the
 * device's Trainer, which is delivered to the listener.
 */
public class StaffLoginRequest extends ApiRequest {
    /**
     * Must be set before the answer arrives, since handleSuccessResponse reads it; the answer
     * supplies only the username.
     */
    public String password;

    public StaffLoginRequest(ResponseListener listener) {
        super(listener);
        method = "POST";
    }

    @Override
    public String getPath() {
        return "staff/login";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        Trainer trainer;
        try {
            // getString throws when username is missing; the catch below turns that into error
            // 1004.
            trainer = new Trainer(response.getString("username"), password);
        } catch (JSONException e) {
            getError().setStatusCode(1004);
            handleErrorResponse(getError());
            return;
        }
        // The trainer is saved before the listener runs, so the listener sees it already stored.
        trainer.saveToLocalStore();
        if (listener != null) {
            listener.onSuccessResponse(this, trainer);
        }
    }
}
