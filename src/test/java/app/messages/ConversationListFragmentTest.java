/*
 * Drives the conversation list screen against a local backend after a signed-in startup: loading
 * and ordering conversations, following new messages, pull-to-refresh with added and deleted
 * conversations, opening a row, and the no-internet states of a failed fetch.
 */
package app.messages;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.BackendServer;
import backend.MessageEndpoints;

import com.albelix.dennehys.R;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCMessage;
import com.albelix.utils.PCConversation;
import com.apollographql.apollo.exception.ApolloNetworkException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import io.realm.Realm;
import parcel.ParcelUtils;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Every test starts from the signed-in app and its backend, which is stopped after each
        // test.
        server = SignedInApp.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the list activity through its full lifecycle and returns the fragment held in its
     * list container.
     */
    private ConversationListFragment openList() {
        ConversationListActivity activity = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        return (ConversationListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.conversation_list_container);
    }

    /**
     * Joins the adapter's names, each followed by ';', e.g. "Front Desk;Personal Trainer;", so the
     * order can be compared as one string.
     */
    private String names(ConversationListFragment fragment) {
        StringBuilder names = new StringBuilder();
        for (PCConversation conversation : fragment.adapter.conversations) {
            names.append(conversation.realmGet$name()).append(';');
        }
        return names.toString();
    }

    /**
     * SwipeRefreshLayout keeps its refresh listener in the private field mListener; calling it
     * directly runs the same refresh a pull gesture would.
     */
    private void pullToRefresh(ConversationListFragment fragment) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.swipeRefresh)).onRefresh();
    }

    @Test
    public void listsFetchesRefreshesFollowsUpdatesAndOpensAConversation() throws Exception {
        // Opens the main screen first, which starts the message sync and its subscriptions.
        SignedInApp.openMain();
        ConversationListFragment fragment = openList();
        Backend.waitFor(() -> "Front Desk;Personal Trainer;".equals(names(fragment)));
        // Loading the list also asks the backend to create any missing conversations.
        assertTrue(server.received.contains("POST /api/conversations/createMissing"));

        // A new message in the trainer conversation moves it to the top, so rows follow the latest
        // message.
        MessageEndpoints.postMessage(SignedInApp.USER, "conv-trainer", null, "[{\"type\":\"Text\",\"text\":\"Leg day\"}]", null);
        Backend.waitFor(() -> "Personal Trainer;Front Desk;".equals(names(fragment)));
        // The RecyclerView has no size in the test, so it is measured and laid out by hand before
        // view holders can be looked up.
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 480, 800);
        View row = fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Leg day", ((TextView) row.findViewById(R.id.conversation_last_message)).getText().toString());

        // For the refresh the server adds "Offers" and marks the trainer conversation deleted; the
        // refresh must drop it and delete its one stored message from Realm.
        MessageEndpoints.conversations.put("conv-offers", new JSONObject("{\"id\":\"conv-offers\",\"name\":\"Offers\",\"deleted\":false}"));
        MessageEndpoints.conversations.get("conv-trainer").put("deleted", true);
        assertEquals(1, Realm.getDefaultInstance().where(PCMessage.class).equalTo("conversationId", "conv-trainer").findAll().size());
        int created = server.received.size();
        pullToRefresh(fragment);
        Backend.waitFor(() -> "Front Desk;Offers;".equals(names(fragment)));
        assertTrue(server.received.subList(created, server.received.size()).contains("POST /api/conversations/createMissing"));
        assertEquals(0, Realm.getDefaultInstance().where(PCMessage.class).equalTo("conversationId", "conv-trainer").findAll().size());

        // Clicking the first row starts MessageListActivity with the conversation wrapped as a
        // parcel under PARCEL_KEY.
        row = fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), opened.getComponent().getClassName());
        PCConversation conversation = ParcelUtils.unwrap(opened.getParcelableExtra(PCConversation.PARCEL_KEY));
        assertEquals("conv-front-desk", conversation.realmGet$conversationId());
    }

    @Test
    public void fetchFailureShowsRetryOnAnEmptyListAndAToastOverRows() {
        // With BackendServer.current null requests fail; on an empty list this shows the flash
        // message with the no-internet title and a retry button.
        BackendServer.current = null;
        ConversationListFragment fragment = openList();
        Backend.waitFor(() -> fragment.flashMessage.getVisibility() == View.VISIBLE
                && fragment.getString(R.string.conversation_list_no_internet_title).equals(
                ((TextView) fragment.flashMessage.findViewById(R.id.flash_message_title)).getText().toString()));
        View retry = fragment.flashMessage.findViewById(R.id.flash_message_button);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Once the backend is back, retry fetches both conversations and hides the flash message.
        BackendServer.current = server;
        retry.performClick();
        Backend.waitFor(() -> fragment.adapter.getItemCount() == 2);
        assertEquals(View.GONE, fragment.flashMessage.getVisibility());

        // With rows on screen, a failed network-only fetch shows the no-internet title as a toast
        // instead and keeps the two rows.
        BackendServer.current = null;
        fragment.fetchConversations(AppSyncResponseFetchers.NETWORK_ONLY);
        Backend.waitFor(() -> fragment.getString(R.string.conversation_list_no_internet_title).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, fragment.flashMessage.getVisibility());
        assertEquals(2, fragment.adapter.getItemCount());
    }

    @Test
    public void aFetchFailingAfterTheScreenIsLeftIsIgnored() {
        ConversationListFragment fragment = openList();
        // A network error delivered after the fragment was removed must not throw; the test passes
        // simply by returning.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        fragment.fetchCallback.onNetworkError(new ApolloNetworkException("offline"));
    }
}
