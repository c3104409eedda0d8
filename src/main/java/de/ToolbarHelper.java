/*
 * Installs the activity's MFToolbar as its support action bar. When a back button is wanted, it
 * shows one with an icon tinted to the theme's toolbar item colour. applyToolbarColor picks the
 * icon and applies the colour to both the indicator and the toolbar items.
 */
package de;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.albelix.dennehys.R;
import com.albelix.utils.BaseActivity;
import com.albelix.views.MFToolbar;

import app.settings.AppSettings;

import theme.AppTheme;

public class ToolbarHelper {

    public static void applyToolbar(final AppCompatActivity activity, Boolean showBack) {

        MFToolbar toolbar = activity.findViewById(R.id.toolbar);
        // An activity without a toolbar view is left unchanged.
        if (toolbar != null) {
            activity.getDelegate().setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (showBack) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                applyToolbarColor(activity, AppTheme.getInstance().getToolbarItemColor(), actionBar, toolbar);
            }
        }
    }

    public static void applyToolbarColor(AppCompatActivity activity, int colour,
            ActionBar actionBar, MFToolbar toolbar) {
        String currentLanguage = AppSettings.getInstance().getSelectedLanguage();

        int drawable = R.drawable.ic_arrow_back_ltr;

        // Arabic gets the right-to-left arrow so that it points the way that layout reads.
        if (currentLanguage != null && "ar".equals(currentLanguage))
            drawable = R.drawable.ic_arrow_back_rtl;


        // A modal BaseActivity gets the close icon. This check runs second, so it overrides the
        // language choice.
        if (activity instanceof BaseActivity && ((BaseActivity) activity).isModal)
            drawable = R.drawable.ic_close_white_24dp;

        Drawable backDrawable = ResourcesCompat.getDrawable(activity.getResources(), drawable, null);
        // SRC_IN keeps the icon's shape from its alpha channel and replaces its colour with the
        // given one.
        backDrawable.setColorFilter(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN));
        actionBar.setHomeAsUpIndicator(backDrawable);
        toolbar.setItemColor(colour);
    }
}
