/*
 * Subclasses set openEventType or linkSource before calling super.onCreate, which then fills
 * linkSource from the intent if it is unset and sends the screen-open log. The progress overlay is
 * driven by state fields: showProgressWheel and hideProgressWheel record the wanted state, and
 * updateProgress applies it once a content view exists, adding the overlay again after each
 * setContentView. openDeepLink and openModule pass this screen's source to the screens they start,
 * and didFailedToOpenAppLink ends a failed open with an alert.
 */
package com.albelix.utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.home.MainActivity;
import com.albelix.module.Module;
import com.albelix.personalComm.PCMessage;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.views.MFToolbar;

import java.util.ArrayList;
import java.util.Iterator;

import network.ApiRequest;
import parcel.ParcelUtils;
import theme.AppTheme;

import org.json.JSONObject;

/**
 * Base of the app's screens: progress overlay, toolbar colours, the screen-open server log
 * (openEventType), the event-log builder, opening links and modules, and message action buttons.
 */
public class BaseActivity extends AppCompatActivity {
    /** A modal screen shows a close icon instead of the back arrow. */
    public boolean isModal;
    /** Set before super.onCreate; onCreate then logs the screen opening with this type. */
    public ServerLogRequest.EventType openEventType;
    /** What led to this screen (intent extra SourceInfo_PARCEL_KEY); passed on to opened modules. */
    public SourceInfo linkSource;

    /**
     * The overlay view currently added to the content, or null before the first show or after the
     * content changed.
     */
    View progressOverlay;
    /**
     * The wanted state is kept even before a content view exists, so updateProgress can apply it
     * later.
     */
    boolean progressVisible;
    String progressText;
    /**
     * True after the first setContentView; until then updateProgress only records the state.
     */
    boolean contentReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A source set by a subclass before this point is kept; otherwise the intent's extra is
        // used, and linkSource stays null when there is none.
        if (linkSource == null && getIntent() != null) {
            linkSource = (SourceInfo) ParcelUtils.unwrap(getIntent().getParcelableExtra("SourceInfo_PARCEL_KEY"));
        }
        if (openEventType != null) {
            ServerLogRequest request = new ServerLogRequest(null);
            request.requestMethod = 1;
            request.addParam("eventType", openEventType.getValue());
            // The simple class name, for example ModuleLoaderActivity, names the screen in the
            // log.
            request.addParam("screen", getClass().getSimpleName());
            // Source parameters are sent only when a source is known.
            if (linkSource != null) {
                request.addParam("sourceTypeId", linkSource.getSourceType());
                request.addParam("sourceId", linkSource.getSourceId());
            }
            request.execute();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        contentReady = true;
        // setContentView replaces the content views, so the old overlay is dropped and
        // updateProgress adds a fresh one if the wheel is wanted.
        progressOverlay = null;
        updateProgress();
    }

    public void showProgressWheel() {
        showProgressWheel(null);
    }

    public void showProgressWheel(String text) {
        progressVisible = true;
        // A null text hides the label under the wheel.
        progressText = text;
        updateProgress();
    }

    /** animated: the overlay fades out. */
    public void hideProgressWheel(boolean animated) {
        progressVisible = false;
        // The fade runs only when an overlay is actually showing.
        if (animated && progressOverlay != null && progressOverlay.getVisibility() == View.VISIBLE) {
            progressOverlay.startAnimation(android.view.animation.AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        }
        updateProgress();
    }

    public void showProgress(boolean show) {
        if (show) {
            showProgressWheel();
        } else {
            hideProgressWheel(false);
        }
    }

    /** The overlay lies over the content view; it is added once the content view is set. */
    void updateProgress() {
        if (!contentReady) {
            return;
        }
        ViewGroup content = findViewById(android.R.id.content);
        // A new overlay is needed when none exists or the old one is no longer in the current
        // content; when the wheel is hidden, none is created.
        if (progressOverlay == null || progressOverlay.getParent() != content) {
            if (!progressVisible) {
                return;
            }
            // Inflated against content to get its layout params, but attached with addView.
            progressOverlay = LayoutInflater.from(this).inflate(R.layout.progress_overlay, content, false);
            content.addView(progressOverlay);
        }
        // Keeps the overlay above any views added to the content after it.
        progressOverlay.bringToFront();
        TextView text = progressOverlay.findViewById(R.id.progress_overlay_text);
        text.setText(progressText);
        text.setVisibility(progressText != null ? View.VISIBLE : View.GONE);
        progressOverlay.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
    }

    /** Colours the toolbar (R.id.toolbar) with the app theme. */
    public void initToolbar() {
        View toolbar = findViewById(R.id.toolbar);
        // A missing toolbar, or one of another type, is left untouched.
        if (toolbar instanceof MFToolbar) {
            toolbar.setBackgroundColor(AppTheme.getInstance().getPrimaryColor());
            ((MFToolbar) toolbar).setItemColor(AppTheme.getInstance().getToolbarItemColor());
        }
    }

    /** An event carrying this screen's source (sourceTypeId, sourceId) when it has one. */
    public KinesisEventLog createEventLog() {
        KinesisEventLog eventLog = new KinesisEventLog();
        if (linkSource != null) {
            eventLog.addHeaderParam("sourceTypeId", linkSource.getSourceType());
            eventLog.addHeaderParam("sourceId", linkSource.getSourceId());
        }
        return eventLog;
    }

    /** Opens the screens a link names (UniversalLinkRouter); a link that names none fails with an alert. */
    public void openDeepLink(String url) {
        ArrayList<Intent> intents = UniversalLinkRouter.buildLinkIntents(this, url);
        // A null or empty list ends in the failure alert with a fresh MFResponseError.
        if (intents == null || intents.isEmpty()) {
            didFailedToOpenAppLink(new MFResponseError());
            return;
        }
        for (Intent intent : intents) {
            // Every started screen gets this screen's source, so their own open logs can name the
            // same source.
            intent.putExtra("SourceInfo_PARCEL_KEY", ParcelUtils.wrap(SourceInfo.class, linkSource));
        }
        // The screens start together: the last intent ends on top and the earlier ones lie beneath
        // it in the back stack.
        startActivities(intents.toArray(new Intent[0]));
    }

    /** Opens a module on the main screen; clearTop drops the screens above it. */
    public void openModule(Module module, DeepLinkInfo deepLink, SourceInfo source, boolean clearTop) {
        hideProgressWheel(false);
        Intent intent = new Intent(this, MainActivity.class);
        // Wrapped by runtime class, so a WebModule goes through WebModule$$Parcelable and keeps
        // its url.
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(module.getClass(), module));
        intent.putExtra("SourceInfo_PARCEL_KEY", ParcelUtils.wrap(SourceInfo.class, source));
        if (deepLink != null) {
            intent.putExtra("appUrl", deepLink.getAppUrl());
        }
        if (clearTop) {
            // With both flags, an existing MainActivity in the task has the screens above it
            // closed and receives the intent in onNewIntent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
    }

    /** Blank parts of the error get the default unknown-error texts. */
    public void didFailedToOpenAppLink(MFResponseError error) {
        hideProgressWheel(false);
        new AlertDialog.Builder(this)
                .setTitle(error.hasTitle() ? error.getTitle() : getString(R.string.default_unknown_error_title))
                .setMessage(error.hasDescription() ? error.getDescription() : getString(R.string.default_unknown_error_message))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * A message's action button: POSTs the action's parameters (with the message and conversation
     * ids) to the API path messageActions/{action}, then shows the template text for the outcome
     * ("success" or "failure"; the error's own text where the template has none).
     */
    public void handleMessageAction(final String action, JSONObject parameters, final JSONObject templates, PCMessage message) {
        // The wheel stays shown until either response arrives; both outcomes fade it out.
        showProgressWheel();
        ApiRequest request = new ApiRequest(new ApiRequest.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiRequest request, Object data) {
                hideProgressWheel(true);
                new AlertDialog.Builder(BaseActivity.this)
                        .setMessage(templates.optString("success"))
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }

            @Override
            public void onErrorResponse(ApiRequest request, MFResponseError error) {
                hideProgressWheel(true);
                new AlertDialog.Builder(BaseActivity.this)
                        .setTitle(error.getTitle())
                        .setMessage(templates.optString("failure", error.getDescription()))
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        }) {
            @Override
            public String getPath() {
                return "messageActions/" + action;
            }

            @Override
            public void handleSuccessResponse(JSONObject response) {
                super.handleSuccessResponse(response);
                // The base handling runs first; the listener then gets the whole response object
                // as data.
                listener.onSuccessResponse(this, response);
            }
        };
        request.method = "POST";
        for (Iterator<String> keys = parameters.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every parameter of the action is sent as given; the message and conversation ids are
            // added after them.
            request.addParam(key, parameters.opt(key));
        }
        request.addParam("messageId", message.realmGet$id());
        request.addParam("conversationId", message.realmGet$conversationId());
        request.execute();
    }
}
