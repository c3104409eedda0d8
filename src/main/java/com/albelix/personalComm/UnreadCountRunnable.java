package com.albelix.personalComm;

import app.messages.MarkConversationReadTransaction;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.internal.RealmNotifier;
import io.realm.z_2;

import java.util.concurrent.ThreadPoolExecutor;

import app.messages.MessageListTransactionCallback;

import r2.g;

import t6.c_2;

/**
 * Runs on the UI thread after the unread-count mutation returns. It marks the conversation read in
 * the local Realm through an asynchronous write.
 */
public class UnreadCountRunnable implements Runnable {

    public final g response;
    public final UnreadCountCallback callback;



    public UnreadCountRunnable(UnreadCountCallback callback, g response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Both early returns leave local read state unchanged.
        if (this.response.a()) {
            return;
        }

        if (this.response.b == null) {
            return;
        }

        MessageListActivity activity = this.callback.activity;
        String conversationId = this.callback.conversationId;

        // Needs both a user and a conversation id, as updateUnreadCount did when it sent the
        // mutation.
        if (activity.userId == null || conversationId == null) return;
        Realm realm = Realm.Q();
        MarkConversationReadTransaction transaction = new MarkConversationReadTransaction(activity, conversationId);
        MessageListTransactionCallback onSuccess = new MessageListTransactionCallback(activity);

        // runs the write transaction asynchronously on Realm's executor
        realm.z();
        // Frozen Realms reject writes, so the check comes before the task is built.
        if (realm.G()) {
            throw new IllegalStateException("Write transactions on a frozen Realm is not allowed.");
        }
        // The success callback goes through this thread's Realm notifier, which is why this runs
        // on the UI thread.
        boolean canDeliverNotification = ((ah.a_2) realm.l.capabilities).a();
        ((ah.a_2) realm.l.capabilities).b("Callback cannot be delivered on current thread.");
        RealmConfiguration realmConfiguration = realm.j;
        RealmNotifier realmNotifier = realm.l.realmNotifier;
        ThreadPoolExecutor executor = io.realm.a_2.p;
        z_2 transactionTask = new z_2(realm, realmConfiguration, transaction, canDeliverNotification, onSuccess, realmNotifier, null);
        executor.submit(new c_2(transactionTask, 1));
    }
}
