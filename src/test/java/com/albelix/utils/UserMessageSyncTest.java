/*
 * Follows user message sync for a signed-in test user from app start. It checks conversations and
 * messages fetched and stored in Realm, catch-up from a saved fetch time, live messages emitted on
 * the sync's subjects, the unread count on the main screen's button, and popup or banner screens
 * started for new messages. MessageEndpoints holds the server-side messages and conversations in
 * static collections the tests read and edit directly. UserMessageSync is a single shared instance
 * whose subjects are observed through TestObserver.
 */
package com.albelix.utils;

import android.content.Intent;
import android.widget.TextView;

import app.messages.ConversationListActivity;
import app.messages.SignedInApp;

import backend.BackendServer;
import backend.MessageEndpoints;

import com.albelix.dennehys.R;
import com.albelix.home.MainActivity;
import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.personalComm.PCMessage;
import com.apollographql.apollo.api.Response;

import de.ConversationsCallback;
import de.NewMessagesCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;
import io.realm.Realm;
import parcel.ParcelUtils;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserMessageSyncTest {
    private static final String USER = SignedInApp.USER;
    private static final String TEXT = "[{\"type\":\"Text\",\"text\":\"Class moved\"}]";
    private BackendServer server;
    private UserMessageSync sync;

    @Before
    public void setUp() throws Exception {
        server = SignedInApp.start();
        sync = UserMessageSync.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the server's copy of a message, or null. Its receivedTime field is used below as the
     * sign that the app reported the message as received.
     */
    private static JSONObject stored(String id) {
        for (JSONObject message : MessageEndpoints.messages) {
            if (message.optString("id").equals(id)) return message;
        }
        return null;
    }

    private static PCMessage local(String id) {
        return Realm.getDefaultInstance().where(PCMessage.class).equalTo("id", id).findFirst();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void appStartFetchesCatchesUpSubscribesAndCountsUnread() throws Exception {
        // A saved sync history for the front-desk conversation makes start-up fetch messages from
        // that time on; once done, the stored fetch time has moved to the newest message's time.
        sync.saveSyncHistory("conv-front-desk", USER, "2024-01-01T00:00:00.000Z");
        // Subscribing before the main screen opens captures anything the subjects emit during
        // start-up.
        TestObserver<PCMessage> received = sync.messageSubject.test();
        TestObserver<PCUserConversation> updated = sync.conversationSubject.test();
        MainActivity main = SignedInApp.openMain();
        Backend.waitFor(() -> main.messagesButton.getText().toString().equals("Messages (1)") && stored("welcome_" + USER).has("receivedTime")
                && "2024-05-01T09:00:00.000Z".equals(sync.getLastMessageFetchTime("conv-front-desk", USER)));
        assertEquals(2, Realm.getDefaultInstance().where(PCConversation.class).equalTo("userId", USER).findAll().size());
        assertNotNull(local("welcome_" + USER));

        // A popup message on conv-trainer must be emitted once on each subject, raise the unread
        // count to 2, set the conversation's lastMessage from the text block and start a popup
        // carrying the parceled message.
        String id = MessageEndpoints.postMessage(USER, "conv-trainer", null, TEXT, "popup").getString("id");
        Backend.waitFor(() -> received.values().size() == 1 && updated.values().size() == 1 && sync.unreadCount == 2
                && stored(id).has("receivedTime"));
        assertEquals(id, received.values().get(0).realmGet$id());
        assertEquals("Class moved", Realm.getDefaultInstance().where(PCConversation.class).equalTo("conversationId", "conv-trainer").findFirst().lastMessage);
        assertNotNull(local(id));
        Intent popup = nextStarted();
        assertEquals(id, ((PCMessage) ParcelUtils.unwrap(popup.getParcelableExtra(PCMessage.PARCEL_KEY))).realmGet$id());

        // A club banner starts InAppMessageActivity with type "banner", and that screen renders
        // the text taken from the JSON blocks.
        MessageEndpoints.postMessage(USER, null, "club", TEXT, "banner");
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent inApp = nextStarted();
        assertEquals(InAppMessageActivity.class.getName() + " banner", inApp.getComponent().getClassName() + " " + inApp.getStringExtra("IN_APP_MESSAGE_TYPE_PARCEL_KEY"));
        InAppMessageActivity shown = Robolectric.buildActivity(InAppMessageActivity.class, inApp).setup().get();
        assertEquals("Class moved", ((TextView) shown.findViewById(R.id.in_app_message_text)).getText().toString());

        MessageEndpoints.postMessage(USER, null, "club", TEXT, "banner");
        MessageEndpoints.postMessage(USER, "conv-trainer", null, TEXT, null);
        // The wait counts only messages on the conversation subject, so it ends once the plain
        // message arrives. By then no screen has been started for either post, not even for the
        // repeated banner.
        Backend.waitFor(() -> received.values().size() == 2);
        assertEquals(null, nextStarted());
        main.messagesButton.performClick();
        assertEquals(ConversationListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unreadTotalLeavesOutMutedAndDeletedConversations() throws Exception {
        SignedInApp.openMain();
        MessageEndpoints.postMessage(USER, "conv-trainer", null, TEXT, null);
        Backend.waitFor(() -> sync.unreadCount == 2);
        // Marking front-desk deleted on the server and fetching conversations again drops its
        // unread message from the total.
        MessageEndpoints.conversations.get("conv-front-desk").put("deleted", true);
        sync.fetchUserConversations();
        Backend.waitFor(() -> sync.unreadCount == 1);
        // After this update on conv-trainer, refreshUnreadCount sets the total to 0 at once,
        // without waiting.
        PCConversation.update("conv-trainer", USER, false);
        sync.refreshUnreadCount();
        assertEquals(0, (int) sync.unreadCount);
    }

    @Test
    public void answersWithErrorsAndNoDataStoreNothing() {
        // Both callbacks get a response with an error and no data. Neither stores anything, so the
        // front-desk fetch time stays null.
        new ConversationsCallback(sync, true).onResponse(new Response<>(null, java.util.Collections.singletonList("Unauthorized"), false));
        new NewMessagesCallback(sync, "conv-front-desk", USER).onResponse(new Response<>(null, java.util.Collections.singletonList("Unauthorized"), false));
        assertEquals(null, sync.getLastMessageFetchTime("conv-front-desk", USER));
    }
}
