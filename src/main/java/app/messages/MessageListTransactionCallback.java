package app.messages;

import com.albelix.personalComm.MessageListActivity;

import io.realm.Realm;

/**
 * Implements Realm.Transaction.b_2 with no members; the activity argument is not kept.
 */
public class MessageListTransactionCallback implements Realm.Transaction.OnSuccess {
    public MessageListTransactionCallback(MessageListActivity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
