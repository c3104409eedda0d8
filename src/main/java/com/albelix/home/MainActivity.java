package com.albelix.home;

import com.albelix.utils.BaseActivity;
import com.albelix.utils.UserMessageSync;

/**
 * The app's main screen, opened when the startup ends and to show a module.
 */
public class MainActivity extends BaseActivity {

    /** The user's message sync (conversations, new messages, unread total) runs while the app is open. */
    @Override
    protected void onResume() {
        super.onResume();
        UserMessageSync.getInstance().start2();
    }
}
