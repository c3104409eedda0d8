package app.messages;

import com.albelix.personalComm.MessageListActivity;

import io.realm.Realm;

/**
 * Implements Realm.Transaction.OnSuccess with an empty onSuccess; the activity argument is not
 * kept.
 */
public class MessageListTransactionCallback implements Realm.Transaction.OnSuccess {
    public MessageListTransactionCallback(MessageListActivity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
