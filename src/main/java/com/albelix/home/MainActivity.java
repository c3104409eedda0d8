/*
 * Sets up the Messages button, sends a module handed in by intent to its screen, and keeps the
 * button's unread count live while the activity is in the foreground. A fresh start and a reused
 * instance both go through showModule, which copies the incoming extras onto the new screen's
 * intent. The unread subscription is opened in onResume and disposed in onPause, so the two calls
 * always pair up.
 */
package com.albelix.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.albelix.dennehys.R;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.module.Module;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.UserMessageSync;

import app.messages.ConversationListActivity;
import io.reactivex.disposables.Disposable;
import parcel.ParcelUtils;

/**
 * The app's main screen, opened when the startup ends and to show a module. Its Messages entry
 * opens the conversation list and shows the unread total that UserMessageSync publishes.
 */
public class MainActivity extends BaseActivity {
    public Button messagesButton;
    private Disposable unreadCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        messagesButton = findViewById(R.id.messages_button);
        // Starts at 0 until the first count arrives from the subscription made in onResume.
        messagesButton.setText(getString(R.string.main_messages, 0));
        messagesButton.setOnClickListener(v -> startActivity(new Intent(this, ConversationListActivity.class)));
        // Skipped on recreation so that a rotation does not open the module screen a second time.
        if (savedInstanceState == null) {
            showModule(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showModule(intent);
    }

    /** A GS_LIST module opens the class list, a WEB_VIEW module its page, each with these extras; no type is the dashboard. */
    private void showModule(Intent intent) {
        Module module = ParcelUtils.unwrap(intent.getParcelableExtra("Module_PARCEL_KEY"));
        if (module == null || module.getType() == null) {
            return;
        }
        // Every type other than GS_LIST, not only WEB_VIEW, goes to the web view screen.
        Class<?> screen = module.getType() == Module.ModuleType.GS_LIST ? GSActivityScheduleList.class : ActivityWebView.class;
        // All extras are copied, so the target reads the same Module_PARCEL_KEY.
        startActivity(new Intent(this, screen).putExtras(intent));
    }

    /** The user's message sync (conversations, new messages, unread total) runs while the app is open. */
    @Override
    protected void onResume() {
        super.onResume();
        unreadCount = UserMessageSync.getInstance().unreadCountSubject.subscribe(count ->
                runOnUiThread(() -> messagesButton.setText(getString(R.string.main_messages, count))));
        UserMessageSync.getInstance().start();
    }

    @Override
    protected void onPause() {
        unreadCount.dispose();
        super.onPause();
    }
}
