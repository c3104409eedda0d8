/*
 * Realm transaction that sets one conversation's unreadCount to 0. It matches on both
 * conversationId and the activity's userId, read when the transaction runs rather than at
 * construction. Only the first match is changed; when none matches, nothing is written.
 */
package app.messages;

import app.cast.CastUtils;

import com.albelix.personalComm.MessageListActivity;
import com.albelix.utils.PCConversation;

import io.realm.Realm;
import io.realm.RealmQuery;

public class MarkConversationReadTransaction implements Realm.Transaction {
    public final MessageListActivity activity;
    public final String conversationId;

    public MarkConversationReadTransaction(MessageListActivity activity, String conversationId) {
        this.activity = activity;
        this.conversationId = conversationId;
    }

    @Override
    public void execute(Realm realm) {
        RealmQuery<PCConversation> query = CastUtils.realmQuery(realm, realm, PCConversation.class);
        query.equalTo("conversationId", conversationId);
        query.equalTo("userId", activity.userId);
        PCConversation conversation = query.findFirst();
        if (conversation != null) {
            conversation.realmSet$unreadCount(0);
        }
    }
}
