/*
 * Drives MessageListActivity against a signed-in test app and a fake message backend whose
 * conversations and messages live in MessageEndpoints. Tests open the screen with a parcelled
 * PCConversation or with only the conversation id extra, then poll until syncing settles. They
 * check that messages show and are marked read locally and on the server, that new server posts
 * appear, that a failed sync offers a retry, and that message actions start the right screens.
 * SignedInApp.start runs before each test and the server is stopped after it.
 */
package com.albelix.personalComm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import app.messages.SignedInApp;

import backend.BackendServer;
import backend.MessageEndpoints;

import com.albelix.dennehys.R;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.shopFront.PlayListActivityDetail;
import com.albelix.utils.PCConversation;
import com.albelix.utils.UserMessageSync;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;
import parcel.ParcelUtils;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    /**
     * Id of the welcome message the fake backend holds for the signed-in user in the front-desk
     * conversation.
     */
    private static final String WELCOME = "welcome_" + SignedInApp.USER;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignedInApp.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MessageListActivity open(Intent intent) {
        return Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
    }

    /**
     * Opening by id passes only the conversation id, so the activity has to load the conversation
     * itself.
     */
    private static Intent byId() {
        return new Intent().putExtra("detail_view_article_id", "conv-front-desk");
    }

    /**
     * Scans the server-side message list and returns null when no message has this id.
     */
    private static JSONObject stored(String id) {
        for (JSONObject message : MessageEndpoints.messages) {
            if (message.optString("id").equals(id)) return message;
        }
        return null;
    }

    /**
     * The server keeps the unread count per conversation and user, keyed by conversation id, an
     * underscore and the user.
     */
    private static int serverUnread() {
        return MessageEndpoints.userConversations.get("conv-front-desk_" + SignedInApp.USER).optInt("unreadCount");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * RecyclerView creates no view holders until it is measured and laid out, so this forces a 480
     * by 800 layout before taking the first row.
     */
    private static View row(MessageListActivity activity) {
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 800);
        return activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void opensAConversationSyncsMarksReadAndShowsAPostedMessage() throws Exception {
        SignedInApp.openMain();
        // openMain starts the conversation sync, and the test waits until the conversation row
        // lands in Realm.
        Backend.waitFor(() -> Realm.getDefaultInstance().where(PCConversation.class).equalTo("conversationId", "conv-front-desk").findFirst() != null);
        PCConversation conversation = Realm.getDefaultInstance().where(PCConversation.class).equalTo("conversationId", "conv-front-desk").findFirst();
        assertEquals(1, (int) conversation.realmGet$unreadCount());
        MessageListActivity activity = open(new Intent().putExtra(PCConversation.PARCEL_KEY, ParcelUtils.wrap(PCConversation.class, conversation)));
        // Reading is confirmed in four places: the adapter count, the server message's readTime,
        // the server unread count and the local unread count on the same managed object.
        Backend.waitFor(() -> activity.adapter.getItemCount() == 1 && stored(WELCOME).has("readTime") && serverUnread() == 0
                && conversation.realmGet$unreadCount() == 0);
        assertEquals("Front Desk", text(activity, R.id.conversation_title));
        assertEquals("Welcome! Message us here any time.", ((TextView) ((ViewGroup) row(activity).findViewById(R.id.message_parts)).getChildAt(0)).getText());
        // After loading, the sync records a last fetch time for this conversation and user.
        assertEquals("2024-05-01T09:00:00.000Z", UserMessageSync.getInstance().getLastMessageFetchTime("conv-front-desk", SignedInApp.USER));

        // The message is posted on the server side, not through the UI. This checks that the open
        // screen picks up, shows and marks read a message it did not send.
        String posted = MessageEndpoints.postMessage(SignedInApp.USER, "conv-front-desk", null, "[{\"type\":\"Text\",\"text\":\"See you\"}]", null).getString("id");
        Backend.waitFor(() -> activity.adapter.getItemCount() == 2 && stored(posted).has("readTime") && serverUnread() == 0);
        assertEquals(posted, activity.messages.get(1).realmGet$id());

        // The settings item opens ConversationInfoActivity for a result. Switching notifications
        // off there and feeding the result back makes the mute item visible and stores
        // notification status false.
        shadowOf(activity).clickMenuItem(R.id.conversation_settings_button);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        ConversationInfoActivity info = Robolectric.buildActivity(ConversationInfoActivity.class, settings).setup().get();
        ((Switch) info.findViewById(R.id.conversation_info_notifications)).setChecked(false);
        shadowOf(activity).receiveResult(settings, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertTrue(activity.muteMenuItem.isVisible());
        assertEquals(false, conversation.realmGet$notificationStatus());
    }

    private static String text(MessageListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensByIdAndRetriesAFailedSync() {
        // With no current server the first sync fails and shows the no-internet flash with a retry
        // button. Restoring the server and tapping retry loads the message and hides the flash.
        BackendServer.current = null;
        MessageListActivity failed = open(byId());
        Backend.waitFor(() -> failed.flashMessage.getVisibility() == View.VISIBLE
                && failed.getString(R.string.message_list_no_internet_title).equals(text(failed.flashMessage, R.id.flash_message_title)));
        View retry = failed.flashMessage.findViewById(R.id.flash_message_button);
        assertEquals(View.VISIBLE, retry.getVisibility());
        BackendServer.current = server;
        retry.performClick();
        Backend.waitFor(() -> failed.adapter.getItemCount() == 1);
        assertEquals(View.GONE, failed.flashMessage.getVisibility());

        // A locally stored message created at time zero must appear before the welcome message
        // when the conversation is opened again.
        PCMessage older = new PCMessage();
        older.realmSet$id("older");
        older.realmSet$conversationId("conv-front-desk");
        older.realmSet$to(SignedInApp.USER);
        older.realmSet$createdTime(new java.util.Date(0));
        older.realmSet$syncReceivedTime(true);
        older.realmSet$syncReadTime(true);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(older));
        MessageListActivity reopened = open(byId());
        Backend.waitFor(() -> reopened.conversation != null && reopened.adapter.getItemCount() == 2);
        assertEquals("older " + WELCOME, reopened.adapter.items.get(0).realmGet$id() + " " + reopened.adapter.items.get(1).realmGet$id());
        assertEquals("Front Desk", text(reopened, R.id.conversation_title));
    }

    @Test
    public void anEmptyThreadShowsTheNoDataNoteAndTakesOnlyItsOwnMessages() throws Exception {
        SignedInApp.openMain();
        // The trainer conversation has no messages, so the screen shows the no-data subtitle
        // without a retry button. A last fetch time is still stored for the empty thread.
        MessageListActivity activity = open(new Intent().putExtra("detail_view_article_id", "conv-trainer"));
        Backend.waitFor(() -> activity.conversation != null && activity.flashMessage.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.messages_list_no_data), text(activity.flashMessage, R.id.flash_message_subtitle));
        assertEquals(View.GONE, activity.flashMessage.findViewById(R.id.flash_message_button).getVisibility());
        assertEquals("2019-04-13T07:46:25.721Z", UserMessageSync.getInstance().getLastMessageFetchTime("conv-trainer", SignedInApp.USER));

        // A post to the front-desk conversation must not show here. Only the trainer post is
        // counted, and the no-data note is then hidden.
        MessageEndpoints.postMessage(SignedInApp.USER, "conv-front-desk", null, "[]", null);
        String posted = MessageEndpoints.postMessage(SignedInApp.USER, "conv-trainer", null, "[]", null).getString("id");
        Backend.waitFor(() -> activity.adapter.getItemCount() > 0);
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(posted, activity.messages.get(0).realmGet$id());
        assertEquals(View.GONE, activity.flashMessage.getVisibility());
    }

    /**
     * Builds a Button part whose action string decides which screen the activity opens.
     */
    private static JSONObject button(String action) throws Exception {
        return new JSONObject().put("type", "Button").put("id", "b1").put("label", "Go").put("action", action);
    }

    @Test
    public void messageActionsOpenTheirTargets() throws Exception {
        MessageListActivity activity = open(byId());
        Backend.waitFor(() -> activity.conversation != null && activity.adapter.getItemCount() == 1);
        PCMessage message = activity.messages.get(0);
        ((ViewGroup) row(activity).findViewById(R.id.message_parts)).getChildAt(1).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:+15550100", dial.getAction() + " " + dial.getData());

        // A link with a video path opens PlayListActivityDetail with the trailing id. Other web
        // links open the web view with the URL wrapped in a WebModule.
        activity.clickOnMessageAction(message, button("https://example.com/video/42"));
        Intent deepLink = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayListActivityDetail.class.getName(), deepLink.getComponent().getClassName());
        assertEquals("42", deepLink.getStringExtra("detail_view_article_id"));

        activity.clickOnMessageAction(message, button("https://example.com/page"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/page", ((WebModule) ParcelUtils.unwrap(web.getParcelableExtra("Module_PARCEL_KEY"))).getWebViewUrl());

        activity.clickOnMessageAction(message, button("mailto:club@example.com?subject=Hi"));
        // The mail intent is started inside another intent, so it is read back from EXTRA_INTENT.
        // The recipient and subject are parsed out of the link.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("club@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // An Image part opens the preview with its URL, the conversation id of the message passed
        // in, and the message id carried by the action.
        activity.clickOnMessageAction(message, new JSONObject().put("type", "Image").put("url", "https://example.com/a.png").put("messageId", WELCOME));
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("https://example.com/a.png conv-front-desk " + WELCOME, image.getStringExtra("mf_message_IMAGE_URL") + " "
                + image.getStringExtra("mf_message_IMAGE_CONVERSATION_ID") + " " + image.getStringExtra("mf_message_IMAGE_MESSAGE_ID"));

        // An ActionButton sends its parameters and the message id to the backend, then shows the
        // success template in a dialog once the call returns.
        activity.clickOnMessageAction(message, new JSONObject("{\"type\":\"ActionButton\",\"action\":\"confirm\",\"parameters\":{\"slot\":\"9am\"},"
                + "\"messageTemplates\":{\"success\":\"Booked\",\"failure\":\"Not booked\"}}"));
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Booked", text(done.getWindow().getDecorView(), android.R.id.message));
        assertEquals("9am " + WELCOME, MessageEndpoints.actions.get(0).getString("slot") + " " + MessageEndpoints.actions.get(0).getString("messageId"));
        done.dismiss();

        // An unsupported scheme shows an error alert instead of starting an activity.
        activity.clickOnMessageAction(message, button("sms:123"));
        AlertDialog unknown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.DEEP_LINK_API_ERROR_TITLE), shadowOf(unknown).getTitle().toString());
        // The actions are also logged as events, sent asynchronously. By the end the server has
        // received four of type 26 and one of type 27.
        Backend.waitFor(() -> events(26) == 4 && events(27) == 1);
    }

    /**
     * Counts the events the fake server received with the given type.
     */
    private long events(int type) {
        return server.events.stream().filter(e -> e.optInt("eventType") == type).count();
    }
}
