/*
 * Adds one recoloring call to the AppCompat Toolbar; both constructors pass straight through, so
 * it inflates from layouts like a plain Toolbar.
 */
package com.albelix.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * The app's toolbar; setItemColor tints its title, subtitle and icons.
 */
public class MFToolbar extends Toolbar {

    public MFToolbar(Context context) {
        super(context);
    }

    public MFToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemColor(int color) {
        setTitleTextColor(color);
        setSubtitleTextColor(color);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        // The shared SRC_IN filter keeps each icon's shape and paints it in the color; a missing
        // icon is skipped, and an icon set after this call stays untinted.
        if (getNavigationIcon() != null) {
            getNavigationIcon().setColorFilter(filter);
        }
        if (getOverflowIcon() != null) {
            getOverflowIcon().setColorFilter(filter);
        }
    }
}
