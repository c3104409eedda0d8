/*
 * Applies a loaded top-up profile to the top-up screen by storing it on the activity. The profile
 * block then shows the user's cashless balance, or it is hidden when no profile came back. Next it
 * starts a provider request for the screen's module, and the results go to the activity's list
 * listener. The request starts whatever the outcome of the profile step. A success event log with
 * status 200 is sent at the end.
 */
package com.albelix.gsClass;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albelix.api.BaseApiClient;
import com.albelix.dennehys.R;
import com.albelix.utils.KinesisEventLog;

import gsapi.GSApiClient;
import gsapi.GSProviderRequest;
import gsdata.TopUpResponse;
import theme.AppTheme;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class ProfileLoadRunnable implements Runnable {
    public final GSTopUpCreditsActivity.UserProfileListener activityHolder;
    public final BaseApiClient apiClient;
    public final TopUpResponse profile;

    public ProfileLoadRunnable(GSTopUpCreditsActivity.UserProfileListener activityHolder, TopUpResponse profile, BaseApiClient apiClient) {
        this.activityHolder = activityHolder;
        this.profile = profile;
        this.apiClient = apiClient;
    }

    @Override
    public void run() {
        activityHolder.activity.item = profile;

        ViewGroup profile_wrapper = activityHolder.activity.findViewById(R.id.profile_wrapper);

        if (activityHolder.activity.item != null) {
            TextView current_balance = activityHolder.activity.findViewById(R.id.current_balance);

            // Any NullPointerException while reading the nested balance is treated as no balance:
            // the text shows a zero amount in the primary colour and the block is hidden again.
            try {
                profile_wrapper.setVisibility(View.VISIBLE);
                current_balance.setText(activityHolder.activity.item.userProfile.getTotalCashLessToDisplay());
            } catch (NullPointerException e) {
                // The currency is fixed to the UK locale's code, while the number layout follows
                // the default locale; for example, in an en_GB default locale, 0 formats as
                // "£0.00".
                NumberFormat format = NumberFormat.getCurrencyInstance();
                Currency currency = Currency.getInstance(Locale.UK);
                format.setCurrency(Currency.getInstance(currency.getCurrencyCode()));
                current_balance.setText(format.format(0));
                current_balance.setTextColor(AppTheme.getInstance().getPrimaryColor());
                profile_wrapper.setVisibility(View.GONE);

            }
        } else {
            profile_wrapper.setVisibility(View.GONE);
        }

        // The provider id is taken from the screen's module as a string and must be set before
        // execute starts the request.
        GSApiClient providerRequest = new GSProviderRequest(activityHolder.activity.listListener);
        providerRequest.providerId = activityHolder.activity.getModule().getProviderIdAsString();
        providerRequest.execute();

        // kinesis
        KinesisEventLog eventLog = activityHolder.activity.createKinesisEventLog((GSApiClient) apiClient);
        eventLog.addHeaderValue("eventType", KinesisEventLog.ServerLogEventType.GS_USER_PROFILE_SUCCESS.getValue());
        eventLog.addHeaderValue("sourceId", null);
        eventLog.addResultValue("success", true);
        eventLog.addResultValue("httpStatus", 200);
        eventLog.build();
        eventLog.send();
    }
}
