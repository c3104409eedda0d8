package com.albelix.personalComm;

import app.messages.MarkConversationReadTransaction;

import io.realm.Realm;

import app.messages.MessageListTransactionCallback;

import com.apollographql.apollo.api.Response;

/**
 * Runs on the UI thread after the unread-count mutation returns. It marks the conversation read in
 * the local Realm through an asynchronous write.
 */
public class UnreadCountRunnable implements Runnable {

    public final Response response;
    public final UnreadCountCallback callback;



    public UnreadCountRunnable(UnreadCountCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Both early returns leave local read state unchanged.
        if (this.response.hasErrors()) {
            return;
        }

        if (this.response.data == null) {
            return;
        }

        MessageListActivity activity = this.callback.activity;
        String conversationId = this.callback.conversationId;

        // Needs both a user and a conversation id, as updateUnreadCount did when it sent the
        // mutation.
        if (activity.userId == null || conversationId == null) return;
        Realm realm = Realm.getDefaultInstance();
        MarkConversationReadTransaction transaction = new MarkConversationReadTransaction(activity, conversationId);
        MessageListTransactionCallback onSuccess = new MessageListTransactionCallback(activity);

        // runs the write transaction asynchronously on Realm's executor
        // The success callback goes through this thread's Realm notifier, which is why this runs
        // on the UI thread.
        realm.executeTransactionAsync(transaction, onSuccess);
    }
}
