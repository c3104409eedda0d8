/*
 * Sets its layout and, on a fresh start only, adds a new ConversationListFragment to the
 * container; after recreation the fragment manager restores the existing fragment, so adding again
 * would stack a second copy.
 */
package app.messages;

import android.os.Bundle;

import com.albelix.dennehys.R;
import com.albelix.utils.BaseActivity;

/**
 * Hosts ConversationListFragment, the list of the user's conversations.
 */
public class ConversationListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_conversation_list_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.conversation_list_container, new ConversationListFragment())
                    .commit();
        }
    }
}
