/*
 * Posts a form to the URL given at construction. prepare adds the content type, the grant type,
 * and the client key and secret read from AppSettings. handleResponse puts the access token on a
 * new AppUser and lets updateFromLegendJson read the decoded claims.
 */
package legendtoken;

import app.settings.AppSettings;

import com.albelix.api.ApiRequest;
import com.albelix.dennehys.R;
import com.albelix.modal.AppUser;

import jwt.JwtDecoder;

import org.json.JSONObject;

/**
 * Asks the Legend token URL for an access token with the member's username and password (an OAuth
 * password grant, sent as a form with the app's Legend client key and secret). The answer's token
 * becomes an unsaved "legend" AppUser whose username and contact id come from the token's claims.
 */
public class LegendTokenRequest extends ApiRequest {
    /**
     * The caller sets these before the answer arrives. username is stored as the AppUser's email
     * address and providerId as its provider id.
     */
    public String username;
    public String password;
    public String providerId;

    public LegendTokenRequest(String url, ApiCallback listener) {
        super(url, listener);
    }

    @Override
    public void prepare() {
        addHeader("Content-Type", "application/x-www-form-urlencoded");
        addParameter("grant_type", "password");
        addParameter("client_id", AppSettings.getInstance().getLegendClientKey());
        addParameter("client_secret", AppSettings.getInstance().getLegendSecretKey());
    }

    @Override
    public void handleResponse(JSONObject response) {
        responseData = response;
        AppUser user = new AppUser();
        // Any failure here ends in the same 1004 error with the default unknown-error texts, and
        // onSuccess is skipped. Examples are a missing access_token, a token without three parts,
        // or claims that are not JSON.
        try {
            String token = response.getString("access_token");
            user.realmSet$token(token);
            user.realmSet$emailAddress(username);
            user.realmSet$providerId(providerId);
            user.updateFromLegendJson(new JSONObject(JwtDecoder.decode(token)));
        } catch (Exception e) {
            getError().setStatusCode(1004);
            getError().setTitle(R.string.default_unknown_error_title);
            getError().setMessage(R.string.default_unknown_error_message);
            handleError(getError());
            return;
        }
        if (listener != null) {
            listener.onSuccess(this, user);
        }
    }
}
