/*
 * Builds a grey, centred message panel from the flash_message layout, and callers fill in the
 * title, subtitle and button before calling show(). On each refresh() the texts show only when
 * they are non-empty. The buttonShown flag decides whether the button shows: setReTryButtonText or
 * setOnButtonClickListener sets it, and only hideButton clears it. One click handler, fixed at
 * construction, forwards each click to whatever listener is set at that moment.
 */
package com.albelix.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelix.dennehys.R;

/**
 * An in-screen message (error or empty state): title, subtitle and a retry button. It starts
 * hidden; show() lays out the texts that are set (empty ones are left out) and shows the button
 * only when a listener or button text was set since the last hideButton().
 */
public class FlashMessage extends LinearLayout {

    public interface OnButtonClickListener {
        void onRetryClick(FlashMessage flashMessage);
    }

    final TextView title;
    final TextView subTitle;
    final Button button;
    OnButtonClickListener listener;
    /**
     * Kept across show() calls, so a retry button set up once keeps showing on later messages
     * until hideButton() is called.
     */
    boolean buttonShown;

    public FlashMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        // Converts 16dp to pixels; at a density of 2.0 this gives 32px of padding on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.flash_message, this);
        title = findViewById(R.id.flash_message_title);
        subTitle = findViewById(R.id.flash_message_subtitle);
        button = findViewById(R.id.flash_message_button);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetryClick(FlashMessage.this);
                }
            }
        });
        // Starts hidden, so the panel takes no space in its layout until show() is called.
        setVisibility(GONE);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setSubTitleText(String text) {
        subTitle.setText(text);
    }

    public void setReTryButtonText(String text) {
        button.setText(text);
        buttonShown = true;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        buttonShown = true;
    }

    public void hideButton() {
        buttonShown = false;
        button.setVisibility(GONE);
    }

    /** Shows or leaves out each part according to what is set. */
    public void refresh() {
        // An empty or never-set text counts as absent, so setTitleText("") removes the title line.
        title.setVisibility(title.getText().length() > 0 ? VISIBLE : GONE);
        subTitle.setVisibility(subTitle.getText().length() > 0 ? VISIBLE : GONE);
        button.setVisibility(buttonShown ? VISIBLE : GONE);
    }

    public void show() {
        refresh();
        // Cancels any fade-out still running from hide(true) before the panel is made visible
        // again.
        clearAnimation();
        setVisibility(VISIBLE);
    }

    /** With animated, the message fades out. */
    public void hide(boolean animated) {
        // The fade runs only when a fade is requested and the panel is currently visible; in every
        // case the visibility changes at once.
        if (animated && getVisibility() == VISIBLE) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        }
        setVisibility(GONE);
    }
}
