/*
 * Shared base for the GS screens. onCreate reads the module from the intent once, and moduleData
 * caches it. The logging helpers start from BaseActivity's createEventLog and add the module,
 * request details and schedule item fields. openPayment builds the payment URL from AppSettings
 * and GSUserSession and starts ActivityWebView for a result. hideProgress/updateViewState,
 * newKinesisEventLog/newKinesisEventLogFor and addItemInfo/addActivityParams are aliases that each
 * delegate to one shared implementation.
 */
package gsui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.albelix.dennehys.R;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.KinesisEventLog;

import app.settings.AppSettings;
import gsapi.GSApiClient;
import gsapi.GSApiRequest;
import gsuser.GSUserSession;

import org.parceler.Parcels;

/**
 * Base of the GS screens: the module they show (intent extra Module_PARCEL_KEY), the progress
 * wheel, event logs that carry a GS request's details, and the payment page.
 */
public class BaseModuleActivity extends BaseActivity {
    public Module moduleData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getModule();
    }

    public Module getModule() {
        // Unwraps only while nothing is cached, so a moduleData set earlier is kept. Without the
        // extra, Parcels.unwrap(null) gives null and the next call tries again.
        if (moduleData == null && getIntent() != null) {
            moduleData = Parcels.unwrap(getIntent().getParcelableExtra("Module_PARCEL_KEY"));
        }
        return moduleData;
    }

    /** Called once the content view and toolbar are set. */
    public void initLayout() {
        initToolbar();
    }

    public void hideProgress(boolean animated) {
        hideProgressWheel(animated);
    }

    public void updateViewState(boolean animated) {
        hideProgressWheel(animated);
    }

    /** An event with the request's URL (without query), duration and provider, and the module. */
    public KinesisEventLog createKinesisEventLog(GSApiClient client) {
        KinesisEventLog log = createEventLog();
        log.identityProvider = getModule();
        if (client != null) {
            // requestUrl is preferred over url. Everything from the first "?" on is dropped, so
            // ".../classes?date=1" is logged as ".../classes".
            String url = client.requestUrl != null ? client.requestUrl : client.url;
            log.addRequestInfo("url", url == null ? null : url.split("\\?")[0]);
            log.addRequestInfo("duration", client.requestDuration);
            log.addDataValue("providerId", client.providerId);
        }
        return log;
    }

    public KinesisEventLog createEventLog(GSApiRequest request) {
        // The request is passed as its own client, so the log first gets the URL, duration and
        // provider, and then scopeId.
        KinesisEventLog log = createKinesisEventLog(request);
        log.addDataValue("scopeId", request.scopeId);
        return log;
    }

    public KinesisEventLog newKinesisEventLog() {
        return createEventLog();
    }

    public KinesisEventLog newKinesisEventLogFor(GSApiClient client) {
        return createKinesisEventLog(client);
    }

    public void addScheduleItemDetails(GSScheduleItem item, KinesisEventLog log) {
        log.addDataValue("itemId", item.getId());
        log.addDataValue("itemTitle", item.getTitle());
        log.addDataValue("startTime", item.startTime);
        log.addDataValue("bookingRef", item.getBookingRef());
    }

    public void addItemInfo(GSScheduleItem item, KinesisEventLog log) {
        addScheduleItemDetails(item, log);
    }

    public void addActivityParams(GSScheduleItem item, KinesisEventLog log) {
        addScheduleItemDetails(item, log);
    }

    /**
     * Opens the GS payment page (AppSettings.getPaymentUrl plus the member's GS token) for a
     * booking or a top-up; the page ends on returnUrl, and its result comes back under requestCode.
     */
    public void openPayment(int bookingRef, float cashless, int points, String topUpId, Integer providerId, int requestCode) {
        String token = GSUserSession.getInstance().getToken();
        WebModule page = new WebModule();
        page.setName(getString(R.string.gs_payment_title));
        // A null providerId is sent as 0. The token and the return URL are passed through
        // Uri.encode, so characters such as "&" or "/" in them cannot split the query.
        page.setWebViewUrl(AppSettings.getPaymentUrl(bookingRef, cashless, points, topUpId,
                providerId == null ? 0 : providerId) + "&token=" + Uri.encode(token)
                + "&returnUrl=" + Uri.encode(getString(R.string.gs_payment_return_url)));
        Intent intent = new Intent(this, ActivityWebView.class);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(page));
        // Started for a result, so the caller's onActivityResult receives requestCode once the web
        // page closes.
        startActivityForResult(intent, requestCode);
    }
}
