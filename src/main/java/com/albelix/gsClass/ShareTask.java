/*
 * Finishes a deep-link lookup for the details screen. When the pending task is AddToCalendar, the
 * link goes to addToCalendar; otherwise the system share chooser opens. In both cases the pending
 * task is reset to None at the end.
 */
package com.albelix.gsClass;

import android.content.Intent;

import com.albelix.dennehys.R;
import com.albelix.splash.DeepLinkInfo;

import java.util.regex.Matcher;

public class ShareTask implements Runnable {

    public final GSActivityScheduleDetails.DeepLinkCallback callback;
    public final DeepLinkInfo deepLinkInfo;

    public ShareTask(GSActivityScheduleDetails.DeepLinkCallback callback, DeepLinkInfo deepLinkInfo) {
        this.callback = callback;
        this.deepLinkInfo = deepLinkInfo;
    }


    @Override
    public void run() {
        callback.activity.hideProgress(false);
        if (callback.activity.pendingTask == GSActivityScheduleDetails.PendingTask.AddToCalendar) {
            callback.activity.addToCalendar(deepLinkInfo);
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            String shareText = "";
            // The text stays empty unless the item has a title, a site and a site name. For
            // example, the title Spin and the site name Downtown fill #classname# and #clubname#
            // in the template.
            if (callback.activity.scheduleItem.getTitle() == null ||
                callback.activity.scheduleItem.getSite() == null || callback.activity.scheduleItem.getSite().name == null)
                shareText = "";
            else
                shareText = callback.activity.getString(R.string.gs_class_share_template)
                        .replaceFirst("#classname#", Matcher.quoteReplacement(callback.activity.scheduleItem.getTitle()))
                        .replaceFirst("#clubname#", Matcher.quoteReplacement(callback.activity.scheduleItem.getSite().name));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, callback.activity.getString(R.string.gs_share_title));
            // The link follows a colon only when one exists; with no link, only the text is
            // shared, and that text may be empty.
            shareIntent.putExtra(Intent.EXTRA_TEXT, deepLinkInfo == null || deepLinkInfo.getDeepLinkUrl() == null ? shareText : (shareText + ": " + deepLinkInfo.getDeepLinkUrl()));
            Intent shareChooserIntent = Intent.createChooser(shareIntent, callback.activity.getString(R.string.Share_Heading));
            // The chooser starts with request code 25.
            callback.activity.startActivityForResult(shareChooserIntent, 25);
        }
        callback.activity.pendingTask = GSActivityScheduleDetails.PendingTask.None;
    }
}
