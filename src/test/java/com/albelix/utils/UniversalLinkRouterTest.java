/*
 * Checks how UniversalLinkRouter turns a link's path into screen intents. Each known action opens
 * its activity, the last path segment is passed as the detail id and the query pairs are passed as
 * string extras. Links without an action fall back to the web view with the whole link, while one
 * unsupported form yields null.
 */
package com.albelix.utils;

import android.content.Intent;

import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UniversalLinkRouterTest {

    private static ArrayList<Intent> route(String link) {
        return UniversalLinkRouter.buildLinkIntents(RuntimeEnvironment.getApplication(), link);
    }

    @Test
    public void eachRoutedFormOpensItsScreenWithTheLastSegmentAndTheQuery() {
        // Each row holds the link path, the expected class under com.albelix and the expected
        // detail id. For example, "shopfront-widget/1/2" keeps only its last segment, "2". Case
        // matters: "badgeConfig/5" and "badgeconfig" open different screens.
        String[][] table = {
                {"shopfront/7", "shopFront.ShopFrontTabActivity", "7"},
                {"app/collection/42", "shopFront.PlayListViewAllActivity", "42"},
                {"shopfront-widget/1/2", "shopFront.PlayListViewAllActivity", "2"},
                {"LiveStreams", "shopFront.LiveStreamViewAllActivity", null},
                {"video/9", "shopFront.PlayListActivityDetail", "9"},
                {"player/9", "videoPlayer.VideoPlayerActivity", "9"},
                {"tag/yoga", "shopFront.TagListActivity", "yoga"},
                {"completed_workouts", "shopFront.CompletedWorkoutsActivity", null},
                {"recently_viewed", "shopFront.RecentlyViewedActivity", null},
                {"fav", "shopFront.FavListActivity", null},
                {"mybooking/3", "mfClass.MFBookingsListViewActivity", "3"},
                {"cart", "mfClass.MFCartListActivity", null},
                {"badgeConfig/5", "achievements.presentation.AchievementDetailActivity", "5"},
                {"badgeconfig", "achievements.presentation.AchievementsActivity", null},
        };
        for (String[] row : table) {
            // Every link carries x=1&y=two, which must arrive as the string extras "1" and "two"
            // whatever the action.
            ArrayList<Intent> intents = route("https://club.example/" + row[0] + "?x=1&y=two");
            assertEquals(row[0], 1, intents.size());
            Intent intent = intents.get(0);
            assertEquals(row[0], "com.albelix." + row[1], intent.getComponent().getClassName());
            assertEquals(row[0], row[2], intent.getStringExtra("detail_view_article_id"));
            assertEquals(row[0], "1", intent.getStringExtra("x"));
            assertEquals(row[0], "two", intent.getStringExtra("y"));
        }
        // A path with two actions yields two intents in path order, each with its own last id: 7
        // for the shopfront and 8 for the collection.
        ArrayList<Intent> both = route("https://club.example/shopfront/7/collection/8");
        assertEquals(2, both.size());
        assertEquals("7", both.get(0).getStringExtra("detail_view_article_id"));
        assertEquals("com.albelix.shopFront.PlayListViewAllActivity", both.get(1).getComponent().getClassName());
        assertEquals("8", both.get(1).getStringExtra("detail_view_article_id"));
        // This form gives null rather than an empty list or a web view.
        assertNull(route("https://club.example/shopfront-with-discover/1"));
    }

    @Test
    public void aLinkWithNoActionOpensTheWebView() {
        String link = "https://club.example/news/12?x=1";
        ArrayList<Intent> intents = route(link);
        assertEquals(1, intents.size());
        assertEquals(ActivityWebView.class.getName(), intents.get(0).getComponent().getClassName());
        WebModule module = Parcels.unwrap(intents.get(0).getParcelableExtra("Module_PARCEL_KEY"));
        assertEquals(link, module.getWebViewUrl());
        // In the web view fallback the query stays inside the URL and is not copied into extras.
        assertNull(intents.get(0).getStringExtra("x"));
    }
}
