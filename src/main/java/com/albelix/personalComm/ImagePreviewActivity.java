/*
 * Loads the image url from the intent into the zoomable view with Glide when the screen is
 * created.
 */
package com.albelix.personalComm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.albelix.dennehys.R;
import com.albelix.utils.PreviewImageView;
import com.bumptech.glide.Glide;

/**
 * Full-screen, zoomable view of a message's image (extra mf_message_IMAGE_URL).
 */
public class ImagePreviewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_image_preview_activity);
        PreviewImageView image = findViewById(R.id.image_preview);
        // The circle drawable stands in until the image arrives.
        Glide.with(this).load(getIntent().getStringExtra("mf_message_IMAGE_URL")).placeholder(R.drawable.circle).into(image);
    }
}
