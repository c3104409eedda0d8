/*
 * Screen that lists credit top-up options. onCreate sets up a pull-to-refresh list and starts a
 * first load, which sends a user-profile request scoped to the module's provider. detailsListener
 * receives the result and posts a ProfileLoadRunnable to the UI thread. On failure it clears the
 * adapter, shows a flash message with a retry button, and sends an error log and an event log.
 * listListener handles a top-ups list response the same way through TopUpsLoadRunnable.
 * onActivityResult turns the status returned by a payment screen into a dialog and sets this
 * screen's result.
 */
package com.albelix.gsClass;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.module.Module;
import com.albelix.myfitapplib.model.gs.GSPaymentSuccessType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.GSErrorLog;
import com.albelix.utils.KinesisEventLog;

import java.util.ArrayList;
import java.util.List;

import adapters.GSTopUpAdapter;
import decoration.DividerDecoration;
import gsapi.GSApiRequest;
import gsapi.GSLogEntry;
import gsapi.GSUserProfileRequest;
import gsdata.TopUpResponse;
import gsui.BaseModuleActivity;
import gsui.ResultDismissListener;
import gsui.RetryClickListener;
import de.ToolbarHelper;

public class GSTopUpCreditsActivity extends BaseModuleActivity {

    /**
     * Not set in onCreate; showFlashMessage looks the view up and assigns it each time it runs.
     */
    public FlashMessage flashMessage;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public GSTopUpAdapter adapter;
    public TopUpResponse item;

    private List<String> statusUpdateList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gs_top_up_credits_activity);
        setTitle(getString(R.string.TOP_UP_CREDITS));
        ToolbarHelper.applyToolbar(this, true);

        initLayout();
        swipeRefresh = findViewById(R.id.swipe_container);
        // Pull-to-refresh and the first load both call loadTopUps, which turns on the spinner
        // itself.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTopUps();
            }
        });

        // Posted rather than called directly, so the first load runs after onCreate returns. By
        // then recyclerView and adapter, which the failure handlers use, are set, and the refresh
        // layout is attached.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                loadTopUps();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setHasFixedSize(true);
        // The constructor already sets vertical orientation, so the setOrientation call on the
        // next line has no further effect.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GSTopUpAdapter(this, moduleData);
        // The module's identity provider id is copied onto the adapter before it is attached.
        adapter.identityProviderId = getModule().getIdentityProviderId();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 21 is handled, and only when the returning screen sent an Intent; a
        // return without data shows no dialog.
        if (requestCode == 21 && data != null) {
            // The status extra is mapped through GSPaymentSuccessType.getFromString before the
            // switch picks the defaults.
            GSPaymentSuccessType paymentStatus = GSPaymentSuccessType.getFromString(data.getStringExtra("status"));
            String title = null;
            String message = null;
            // Title and message extras are optional; a null value is replaced by the default for
            // the matching status. For example, a FAILED result with no title gets
            // GS_PAY_MSGTITLE_FAILURE_DEFAULT. Any other status keeps both values exactly as they
            // arrived.
            try {
                title = data.getStringExtra("title");
                message = data.getStringExtra("message");
            } catch (Exception ex) {
            }

            switch (paymentStatus) {
                case SUCCESS: {
                    if (title == null)
                        title = getString(R.string.GS_PAY_MSGTITLE_SUCCESS_DEFAULT);

                    if (message == null)
                        message = getString(R.string.GS_PAY_MSG_SUCCESS_DEFAULT);

                    // Only the SUCCESS branch sets result code 222.
                    setResult(222);
                    break;
                }
                case FAILED: {
                    if (title == null)
                        title = getString(R.string.GS_PAY_MSGTITLE_FAILURE_DEFAULT);

                    if (message == null)
                        message = getString(R.string.GS_PAY_MSG_FAILURE_DEFAULT);
                    break;
                }
                case ABORTED: {
                    if (title == null)
                        title = getString(R.string.GS_PAY_MSGTITLE_CANCELLED_DEFAULT);

                    if (message == null)
                        message = getString(R.string.GS_PAY_MSG_CANCELLED_DEFAULT);
                    break;
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The OK button is handled by a ResultDismissListener bound to this activity.
            builder.setPositiveButton(R.string.ok, new ResultDismissListener(this));
            builder.setTitle(title);
            builder.setMessage(message);
            AlertDialog dialog = builder.create();
            dialog.show();

            // Whatever the status, result code 8 with the launching Intent is set; this is the
            // last setResult call in the method.
            setResult(8, getIntent());
        }
    }

    //----------------------------------------------------------------------------------
    // Data loading: user profile
    //----------------------------------------------------------------------------------

    public void loadTopUps() {
        // The spinner is turned off again by the failure handlers below.
        swipeRefresh.setRefreshing(true);
        // The request is a user-profile request, and its response goes to detailsListener; the
        // scope is the module's provider id as a string.
        GSApiRequest request = new GSUserProfileRequest(detailsListener);
        request.scopeId = getModule().getProviderIdAsString();
        request.execute();
    }

    /**
     * Both paths post their work with runOnUiThread before touching views, because the callback's
     * thread is not fixed here.
     */
    public BaseApiClient.ApiCallback detailsListener = new UserProfileListener() {

        @Override
        public void onSuccess(BaseApiClient client, Object data) {
            // The data is cast to TopUpResponse and handed, with this listener, to
            // ProfileLoadRunnable. This listener's activity field gives that runnable a way back
            // to the screen.
            TopUpResponse item = (TopUpResponse) data;
            GSTopUpCreditsActivity.this.runOnUiThread(new ProfileLoadRunnable(this, item, client));
        }

        @Override
        public void onFailure(final BaseApiClient client, final MFResponseError error) {
            GSTopUpCreditsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The adapter data is set to null before the flash message appears over the
                    // list.
                    adapter.setData(null);
                    swipeRefresh.setRefreshing(false);
                    showFlashMessage(GSTopUpCreditsActivity.this, error.getTitle(), error.getDescription());
                    GSLogEntry errorLog = new GSLogEntry(null, GSErrorLog.GSActivityLogTypes.LIST_ERROR);
                    Module module = getModule();
                    errorLog.putString("err", error.getDescription());
                    errorLog.putString("rURL", client.url);
                    // scopeId and mod are added only when a module exists; the error text and
                    // request URL are always logged.
                    if (module != null) {
                        errorLog.putString("scopeId", getModule().getParam1());
                        errorLog.putValue("mod", getModule().getId());
                    }
                    errorLog.send();

                    // The event log carries GS_USER_PROFILE_FAILURE, a null sourceId and the
                    // error, and is finished before it is sent.
                    KinesisEventLog log = createEventLog((GSApiRequest) client);
                    log.putHeader("eventType", KinesisEventLog.ServerLogEventType.GS_USER_PROFILE_FAILURE.getValue());
                    log.putData("sourceId", null);
                    log.setError(error);
                    log.finish();
                    log.send();
                }
            });
        }
    };

    /**
     * Same pattern as detailsListener, except that the success data is a raw ArrayList passed to
     * TopUpsLoadRunnable.
     */
    public BaseApiClient.ApiCallback listListener = new TopUpsListener() {

        @Override
        public void onSuccess(BaseApiClient client, Object data) {
            ArrayList list = (ArrayList) data;
            GSTopUpCreditsActivity.this.runOnUiThread(new TopUpsLoadRunnable(this, list, client));
        }

        @Override
        public void onFailure(final BaseApiClient client, final MFResponseError error) {
            GSTopUpCreditsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    adapter.setData(null);

                    // Unlike the profile failure path, this path also hides the progress view with
                    // hideProgress(true).
                    hideProgress(true);
                    swipeRefresh.setRefreshing(false);
                    swipeRefresh.setRefreshing(false);
                    showFlashMessage(GSTopUpCreditsActivity.this, error.getTitle(), error.getDescription());
                    GSLogEntry errorLog = new GSLogEntry(null, GSErrorLog.GSActivityLogTypes.LIST_ERROR);
                    Module module = getModule();
                    errorLog.putString("err", error.getDescription());
                    errorLog.putString("rURL", client.url);
                    errorLog.putString("scopeId", getModule().getParam1());
                    if (module != null)
                        errorLog.putValue("mod", getModule().getId());
                    errorLog.send();

                    KinesisEventLog log = createEventLog((GSApiRequest) client);
                    // Uses the top-ups failure event type; the rest of the log matches the profile
                    // failure path.
                    log.putHeader("eventType", KinesisEventLog.ServerLogEventType.GS_TOPUPS_FAILURE.getValue());
                    log.putData("sourceId", null);
                    log.setError(error);
                    log.finish();
                    log.send();
                }
            });
        }
    };

    /** The profile and top-up callbacks hand their screen to the load runnables. */
    public abstract class UserProfileListener implements BaseApiClient.ApiCallback {
        /**
         * Set from the enclosing instance when the listener field is created, so it already holds
         * the screen before any callback runs.
         */
        public final GSTopUpCreditsActivity activity = GSTopUpCreditsActivity.this;
    }

    /**
     * Same captured outer instance, for the top-ups list callback.
     */
    public abstract class TopUpsListener implements BaseApiClient.ApiCallback {
        public final GSTopUpCreditsActivity activity = GSTopUpCreditsActivity.this;
    }

    //----------------------------------------------------------------------------------
    // Utility: Flash message
    //----------------------------------------------------------------------------------

    public static void showFlashMessage(GSTopUpCreditsActivity activity, String title, String subtitle) {
        // The method is static but acts only on the activity passed in. It looks the view up again
        // on each call and stores it in flashMessage.
        activity.flashMessage = activity.findViewById(R.id.flash_message);
        activity.flashMessage.setTitleText(title);
        // A null subtitle leaves the subtitle text untouched; the title is always set.
        if (subtitle != null)
            activity.flashMessage.setSubTitleText(subtitle);
        activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
        // The retry button is wired to a RetryClickListener for the same activity.
        activity.flashMessage.setOnButtonClickListener(new RetryClickListener(activity));
        activity.flashMessage.show();
    }

}
