/*
 * Drives AchievementCategoryAdapter in a RecyclerView that is measured and laid out by hand, with
 * no window attached. The first test checks how header and badge rows are bound, that tapping a
 * badge passes it to the callback, and that a list with a single item shows only the empty-list
 * text. The second test binds one holder directly, twice over, to check that a Glide load started
 * for the first badge does not set its bitmap on the row after it is bound to a badge without an
 * image.
 */
package com.albelix.achievements.presentation.adaptor;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.dennehys.R;
import com.bumptech.glide.Glide;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import model.AchievementListItem;
import model.BadgeInfo;
import testsupport.Backend;

import static com.albelix.achievements.BadgeExtensionsTest.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AchievementCategoryAdapterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The RecyclerView only creates its child views after measure and layout; 480 × 1600 pixels
     * gives it room for every row.
     */
    private void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    @Test
    public void showsHeaderAndBadgeRowsTapsReachTheListenerAndOneItemShowsEmpty() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BadgeInfo badge = new BadgeInfo("First class", "Attend one class", null, png(folder, 0xFFFF0000), null, 100);
        List<BadgeInfo> tapped = new ArrayList<>();
        // The first item is a header titled "Cardio" and the second carries the badge; each tapped
        // badge is collected in the list.
        AchievementCategoryAdapter adapter = new AchievementCategoryAdapter(context, Arrays.asList(
                new AchievementListItem(true, "Cardio", null), new AchievementListItem(false, null, badge)), tapped::add);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        layout(list);

        assertEquals(2, list.getChildCount());
        assertEquals("Cardio", ((TextView) list.getChildAt(0).findViewById(R.id.titleTextView)).getText().toString());
        View row = list.getChildAt(1);
        assertEquals("First class", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Attend one class", ((TextView) row.findViewById(R.id.subTitle)).getText().toString());
        ImageView image = row.findViewById(R.id.imageView);
        // Glide decodes the PNG off the main thread, so the test waits until a bitmap is set
        // before reading its colour.
        Backend.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        assertEquals(0xFFFF0000, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(75, 75));
        // The tap target is a separate touch view inside the row, not the row itself.
        row.findViewById(R.id.achievementTouchView).performClick();
        assertEquals(Collections.singletonList(badge), tapped);

        // Setting the categories again and laying the list out once more rebuilds its rows.
        adapter.setCategories(Collections.singletonList(new AchievementListItem(false, null, badge)));
        layout(list);
        assertEquals(1, list.getChildCount());
        assertNull(list.getChildAt(0).findViewById(R.id.title));
        // With a single item the adapter shows only the empty-list text view, so there are no
        // badge views to find.
        assertEquals(context.getString(R.string.achievements_list_empty_text), ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void aRecycledRowDoesNotGetTheEarlierBadgesImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Glide is set up before anything is bound, so the first load can start at once.
        Glide.with(context);
        BadgeInfo first = new BadgeInfo("First class", null, null, png(folder, 0xFFFF0000), null, 100);
        AchievementCategoryAdapter adapter = new AchievementCategoryAdapter(context, Arrays.asList(
                new AchievementListItem(false, null, first), new AchievementListItem(false, null, new BadgeInfo())), badge -> { });
        // One holder is created and bound twice, the way RecyclerView reuses a row that scrolls
        // away.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 1);
        adapter.onBindViewHolder(holder, 0);
        // Runs the main-thread tasks queued by the first bind.
        shadowOf(Looper.getMainLooper()).idle();
        // The first badge's image is loaded and waits for the main thread when the row is rebound.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // The second badge is built with no arguments, so it has no image to load.
        adapter.onBindViewHolder(holder, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A null bitmap shows that the first badge's image, finished late, was not applied to the
        // reused row.
        assertNull(((BitmapDrawable) ((ImageView) holder.itemView.findViewById(R.id.imageView)).getDrawable()).getBitmap());
    }
}
