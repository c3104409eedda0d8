/*
 * Unwraps the message from the intent, reads its parts as a JSON array and shows the joined text
 * of its Text blocks, with a close button that finishes the screen.
 */
package com.albelix.inappMessage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.albelix.dennehys.R;
import com.albelix.personalComm.PCMessage;

import org.json.JSONArray;
import org.json.JSONException;

import parcel.ParcelUtils;

/**
 * Shows a message that arrived for the user while the app is open (extra PCMessage_PARCEL_KEY):
 * the text of its Text blocks, with a button that closes it.
 */
public class InAppMessageActivity extends AppCompatActivity {
    public PCMessage message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_in_app_message_activity);
        message = ParcelUtils.unwrap(getIntent().getParcelableExtra(PCMessage.PARCEL_KEY));
        StringBuilder text = new StringBuilder();
        // Malformed JSON stops the loop, and the text gathered so far is still shown; it is empty
        // if the array itself fails to parse.
        try {
            JSONArray blocks = new JSONArray(message.realmGet$messageParts());
            for (int i = 0; i < blocks.length(); i++) {
                if ("Text".equals(blocks.getJSONObject(i).optString("type"))) {
                    // A newline goes only between blocks: parts Text "Hi", an image and Text "Bye"
                    // give "Hi", a line break, then "Bye".
                    text.append(text.length() > 0 ? "\n" : "").append(blocks.getJSONObject(i).optString("text"));
                }
            }
        } catch (JSONException ignored) {
        }
        ((TextView) findViewById(R.id.in_app_message_text)).setText(text);
        findViewById(R.id.in_app_message_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
