/*
 * Checks the navigation icon that ToolbarHelper puts on a BaseActivity's toolbar. With the up
 * button on it shows the left-to-right back arrow. It switches to the right-to-left arrow once the
 * selected language is Arabic, and to the close icon once the activity is modal. Each icon is
 * tinted SRC_IN with the colour passed in. The toolbar gets R.id.toolbar and becomes the content
 * view before the helper is first called.
 */
package de;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;

import com.albelix.dennehys.R;
import com.albelix.utils.BaseActivity;
import com.albelix.views.MFToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.settings.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolbarHelperTest {

    @Test
    public void theBackArrowFollowsTheLanguageAndAModalScreenGetsTheCloseIconAllTinted() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class);
        BaseActivity activity = controller.get();
        // The NoActionBar theme is set before create so the window has no action bar of its own,
        // which AppCompat requires before a toolbar can become the support action bar.
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        controller.create();
        MFToolbar toolbar = new MFToolbar(activity);
        toolbar.setId(R.id.toolbar);
        activity.setContentView(toolbar);

        ToolbarHelper.applyToolbar(activity, true);
        ActionBar actionBar = activity.getSupportActionBar();
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertIcon(toolbar, R.drawable.ic_arrow_back_ltr, Color.WHITE);

        // commit writes synchronously, so the next helper call already sees the new language.
        AppSettings.getInstance().getEditor().putString("MFSelectedLanguage", "ar").commit();
        ToolbarHelper.applyToolbarColor(activity, Color.RED, actionBar, toolbar);
        assertIcon(toolbar, R.drawable.ic_arrow_back_rtl, Color.RED);

        // The modal flag takes precedence over the language: the Arabic setting is still stored,
        // yet the close icon is expected.
        activity.isModal = true;
        ToolbarHelper.applyToolbarColor(activity, Color.BLUE, actionBar, toolbar);
        assertIcon(toolbar, R.drawable.ic_close_white_24dp, Color.BLUE);
    }

    private static void assertIcon(MFToolbar toolbar, int resId, int colour) {
        Drawable icon = toolbar.getNavigationIcon();
        // The shadow records the resource the drawable was loaded from, which tells which icon was
        // set.
        assertEquals(resId, shadowOf(icon).getCreatedFromResId());
        // The filter is compared by its colour and mode, so this checks for an SRC_IN tint in
        // exactly the given colour.
        assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN), icon.getColorFilter());
    }
}
