/*
 * Reads the conversation from the intent, shows its name as the title along with its description,
 * and sets the switch from its stored status. Each switch change updates the local object, passes
 * the change to PCConversation.update with the current user's id, and sets the result. If the
 * switch is never touched, no result is set and the caller gets RESULT_CANCELED.
 */
package com.albelix.personalComm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.albelix.dennehys.R;
import com.albelix.modal.AppUser;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.PCConversation;

import app.settings.AppSettings;
import parcel.ParcelUtils;

/**
 * Settings of one conversation: its name and description, and the switch for its notifications
 * (off mutes the conversation). The new status is stored and handed back to the caller as the
 * result's PCUserConversation_PARCEL_RESULT_KEY.
 */
public class ConversationInfoActivity extends BaseActivity {
    public PCConversation conversation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_conversation_info_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The intent must carry a conversation under PCConversation.PARCEL_KEY, because the next
        // line reads it directly.
        conversation = ParcelUtils.unwrap(getIntent().getParcelableExtra(PCConversation.PARCEL_KEY));
        setTitle(conversation.realmGet$name());
        ((TextView) findViewById(R.id.conversation_info_description)).setText(conversation.description);
        Switch notifications = findViewById(R.id.conversation_info_notifications);
        // Only an explicit false shows the switch off; a null status counts as on.
        notifications.setChecked(!Boolean.FALSE.equals(conversation.realmGet$notificationStatus()));
        notifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                conversation.realmSet$notificationStatus(checked);
                AppUser user = AppSettings.getInstance().getCurrentUser();
                // With no signed-in user, the update goes out with a null user id.
                PCConversation.update(conversation.realmGet$conversationId(), user != null ? user.getUserId() : null, checked);
                // Each change replaces the result, so the caller receives the switch's last
                // position.
                setResult(Activity.RESULT_OK, new Intent().putExtra(PCConversation.PARCEL_RESULT_KEY, checked));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
