/*
 * Adapts BaseApiClient to the app API. prepare, deliverSuccess, deliverError, httpMethod, fullUrl
 * and httpClient are the base class's hooks, and each one forwards to an overridable method or
 * field here. Subclasses set method in their constructor and override getPath and prepareRequest.
 * They call super.handleSuccessResponse first, so responseData is kept before they notify the
 * listener. The add*Param methods are thin aliases that put into the base class's queryParameters,
 * bodyParameters and parameters maps.
 */
package network;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.myfitapplib.App;

import app.settings.AppSettings;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * A request to the app API: the URL is AppSettings.getApiUrl() + "/" + getPath() (a path that is
 * already a full URL is used whole; a null path falls back to url), sent with App's signed HTTP
 * client. prepareRequest() adds the parameters; handleSuccessResponse / handleErrorResponse receive
 * the outcome on the main looper. The base success hook does not notify the listener; subclasses do.
 */
public class ApiRequest extends BaseApiClient {

    public interface ResponseListener {
        void onSuccessResponse(ApiRequest request, Object data);

        void onErrorResponse(ApiRequest request, MFResponseError error);
    }

    public ResponseListener listener;
    /** HTTP method name. */
    public String method = "GET";

    public ApiRequest(ResponseListener listener) {
        this.listener = listener;
    }

    public void prepareRequest() {
    }

    public String getPath() {
        return null;
    }

    /**
     * Both default texts ignore errorCode; a subclass overrides them to vary the text by status.
     */
    public String getErrorTitle(int errorCode) {
        return App.instance.getString(R.string.default_unknown_error_title);
    }

    public String getErrorDescription(int errorCode) {
        return App.instance.getString(R.string.default_unknown_error_message);
    }

    public void handleSuccessResponse(JSONObject response) {
        responseData = response;
    }

    /** Fills a blank title or description from getErrorTitle / getErrorDescription, then notifies. */
    public void handleErrorResponse(MFResponseError error) {
        if (!error.hasTitle()) {
            error.setTitle(getErrorTitle(error.getStatusCode()));
        }
        if (!error.hasDescription()) {
            error.setDescription(getErrorDescription(error.getStatusCode()));
        }
        if (listener != null) {
            listener.onErrorResponse(this, error);
        }
    }

    public void addQueryParam(String name, Object value) {
        queryParameters.put(name, value);
    }

    public void addQueryParameter(String name, Object value) {
        queryParameters.put(name, value);
    }

    public void addBodyParameter(String name, Object value) {
        bodyParameters.put(name, value);
    }

    public void addIdParameter(String name, Object value) {
        parameters.put(name, value);
    }

    public void addTypeParameter(String name, Object value) {
        parameters.put(name, value);
    }

    public void addJsonParam(String name, Object value) {
        parameters.put(name, value);
    }

    @Override
    public void prepare() {
        prepareRequest();
    }

    @Override
    protected void deliverSuccess(JSONObject json) {
        handleSuccessResponse(json);
    }

    @Override
    protected void deliverError(MFResponseError err) {
        handleErrorResponse(err);
    }

    @Override
    protected String httpMethod() {
        return method;
    }

    @Override
    protected String fullUrl() {
        String path = getPath();
        // With getApiUrl() returning A, a path of "appInstallations" becomes "A/appInstallations",
        // and the "/" is always inserted between the two.
        if (path == null) {
            return url;
        }
        // Full URLs pass through unchanged, so one request can target another host.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return AppSettings.getInstance().getApiUrl() + "/" + path;
    }

    @Override
    protected OkHttpClient httpClient() {
        return App.instance.getHttpClient();
    }
}
