/*
 * Shows one conversation's messages by syncing them from an AppSync GraphQL API into Realm and
 * listing them from a Realm query through MessageListChangeListener. onStart clears notifications,
 * subscribes to live messages, asks for the user's conversations so a screen known only by
 * articleId can resolve its conversation, and calls loadMessages, which either fetches from the
 * network or attaches the local query. messagesCallback stores each fetched page, records in
 * UserMessageSync how far it has synced and calls loadMessages again, so the messagesLoaded flag
 * decides whether another page is fetched or the stored list is shown. Taps on message blocks are
 * routed by block type to the dialer, a web view, an email chooser, an image preview or
 * handleMessageAction, and most steps record KinesisEventLog events.
 */
package com.albelix.personalComm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.amplify.generated.graphql.GetUserConversationsQuery;
import com.amazonaws.amplify.generated.graphql.ListNewMessagesByTimeQuery;
import com.amazonaws.amplify.generated.graphql.UpdateReceivedAndReadTimeInMessageMutation;
import com.amazonaws.amplify.generated.graphql.UpdateUnreadCountMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloNetworkException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.modal.AppUser;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.KinesisEventLog;
import com.albelix.utils.PCConversation;
import com.albelix.utils.ServerLogRequest;
import com.albelix.utils.SourceInfo;
import com.albelix.utils.UserMessageSync;

import app.settings.AppSettings;

import app.messages.MessageActionListener;
import app.messages.MessageListAdapter;
import app.messages.MessageListChangeListener;
import app.messages.MessageListRetryListener;
import app.messages.PCMessageCreatedTimeComparator;

import decoration.MessageItemDecoration;

import de.AppSyncClientHolder;
import de.DateParser;
import helpers.LinkHelper;
import de.ToolbarHelper;

import parcel.ParcelUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.exceptions.RealmException;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.fetcher.ResponseFetcher;
import com.apollographql.apollo.api.internal.Utils;

/**
 * Screen for one conversation's messages. When the intent carries no PCConversation, articleId is
 * used as the conversation id until the conversations query finds a matching conversation. Taps on
 * message blocks arrive through MessageActionListener.
 */
public class MessageListActivity extends BaseActivity implements MessageActionListener {
    public RecyclerView recyclerView;
    public FlashMessage flashMessage;
    public MessageListAdapter adapter;
    /**
     * This list instance becomes adapter.items in onCreate, so the adapter always sees the same
     * list the activity reads in showError.
     */
    public ArrayList<PCMessage> messages = new ArrayList<>();
    /**
     * Null until the intent supplies one or conversationsCallback finds the item matching
     * articleId; most methods fall back to articleId while it is null, but observeNewMessages,
     * updateUnreadCount and the options menu need the object itself.
     */
    public PCConversation conversation;
    /**
     * Optional; when present its type and id go into the header of every event built by
     * createEventLog.
     */
    public SourceInfo sourceInfo;
    public AWSAppSyncClient appSyncClient;
    /**
     * Holds the messageSubject subscription made by observeNewMessages; onStop clears it so each
     * onStart's new subscription does not stack on an earlier one.
     */
    public CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Read once in onCreate; while it is null no conversations query is sent and loadMessages,
     * fetchMessages and updateUnreadCount return at once.
     */
    public String userId;
    public String articleId = null;
    /**
     * Null until onCreateOptionsMenu runs, which is why onActivityResult checks it before use.
     */
    public MenuItem muteMenuItem;

    /**
     * Ids already logged by logMessageViewed, so each message gives at most one viewed event per
     * activity instance; the list is not saved, so a recreated activity starts empty.
     */
    public ArrayList<String> viewedMessageIds = new ArrayList<>();

    /**
     * Starts true so the first loadMessages goes to the network. messagesCallback sets it false
     * before reading a response and true again as soon as one item converts, so it means the last
     * response carried at least one message; false makes loadMessages attach the local Realm query
     * instead of fetching again.
     */
    public Boolean messagesLoaded = true;
    public Boolean initialLoading = true;
    /**
     * Opened by the first local query and kept for this screen's life, since the listed messages
     * are read through it; closed in onDestroy.
     */
    public Realm messagesRealm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while BaseActivity's own
        // onCreate runs.
        openEventType = ServerLogRequest.EventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_message_list_activity);

        ToolbarHelper.applyToolbar(this, true);
        initToolbar();


        // Either extra may be absent, leaving conversation or sourceInfo null; articleId then
        // stands in for the conversation id.
        this.conversation = ParcelUtils.unwrap(getIntent().getParcelableExtra("PCConversation_PARCEL_KEY"));
        this.sourceInfo = ParcelUtils.unwrap(getIntent().getParcelableExtra("SourceInfo_PARCEL_KEY"));
        this.articleId = getIntent().getStringExtra("detail_view_article_id");


        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(Color.WHITE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MessageListAdapter(this);

        recyclerView.setAdapter(adapter);
        adapter.items = messages;
        Collections.sort(adapter.items, new PCMessageCreatedTimeComparator(adapter));
        adapter.notifyDataSetChanged();

        RecyclerView.ItemDecoration decoration = new MessageItemDecoration(adapter);
        recyclerView.addItemDecoration(decoration);

        flashMessage = findViewById(R.id.flash_message);
        // Replaces the layout manager set above with another vertical, non-reversed one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Returns at once when the intent carried no conversation; conversationsCallback calls it
        // again once one is found.
        updateToolbar();
        AppUser appUser = AppSettings.getInstance().getCurrentUser();
        if (appUser != null) {
            userId = appUser.getUserId();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.conversation_detail, menu);
        this.muteMenuItem = menu.findItem(R.id.conversation_mute_button);
        // Shown only for a known conversation whose notificationStatus is false; onActivityResult
        // updates it after the settings screen returns.
        this.muteMenuItem.setVisible(this.conversation != null && !this.conversation.realmGet$notificationStatus());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:{
                this.finish();
                break;
            }
            case R.id.conversation_settings_button:
            // Both buttons open the same settings screen, and only once a conversation is known;
            // the answer arrives in onActivityResult, which reacts to any RESULT_OK without
            // looking at the request code.
            case R.id.conversation_mute_button:{
                if(this.conversation != null) {
                    Intent intent=new Intent(this, ConversationInfoActivity.class);
                    intent.putExtra("PCConversation_PARCEL_KEY", ParcelUtils.wrap(PCConversation.class, this.conversation));
                    startActivityForResult(intent, 150);
                }
                break;
            }
        }
        // Returns true for every item, including ones not handled above.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Clears the stored conversation notification list and cancels the notification posted
        // with id 237.
        AppSettings.getInstance().clearConversationNotificationList();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(237);

        // Needs conversation; when only articleId is known this returns at once and
        // conversationsCallback subscribes later.
        this.observeNewMessages();
        // Conversations are read network first with the cache as fallback, while message pages use
        // NETWORK_ONLY.
        ResponseFetcher responseFetcher = AppSyncResponseFetchers.NETWORK_FIRST;
        // Each request-sending method repeats this lazy lookup, so none depends on another having
        // run first.
        if (appSyncClient == null){
            appSyncClient = AppSyncClientHolder.getClient(this);
        }
        if (userId != null){
            GetUserConversationsQuery.Builder builder = new GetUserConversationsQuery.Builder();
            builder.userId = userId;
            GetUserConversationsQuery query = builder.build();
            // Answered by conversationsCallback, possibly after loadMessages below has already
            // sent its own request.
            appSyncClient.apolloClient.newCall(query).responseFetcher(responseFetcher).enqueue(conversationsCallback);

        }
        this.loadMessages();
    }

    /**
     * Chooses between the network and the local store. With no saved sync time for this
     * conversation and user it always fetches. With one, messagesLoaded true fetches the next page
     * from that time, while false attaches a live Realm query and stops. Example: first open
     * fetches; a response with 3 messages keeps messagesLoaded true, so the reload fetches again;
     * a later empty response sets it false, so the reload shows the stored messages.
     */
    public final void loadMessages(){

        String conversationId = conversation != null ? conversation.realmGet$conversationId() : this.articleId;
        // Returns silently with no id or no user, leaving the list empty.
        if (conversationId == null || userId == null) return;

        Boolean hasRequestedMessages = UserMessageSync.getInstance().getLastMessageFetchTime(conversationId, userId) != null;

        if (hasRequestedMessages) {
            if (!messagesLoaded){
                this.showProgressWheel(getString(R.string.fetching_messages));
                // Opened once and reused, so repeated loads do not open more Realm instances; the
                // async results below are read through it.
                if (messagesRealm == null) {
                    messagesRealm = Realm.getDefaultInstance();
                }
                Realm realm = messagesRealm;
                realm.checkIfValid();

                RealmQuery<PCMessage> query = realm.where(PCMessage.class);
                // Only messages of this conversation addressed to the current user are listed.
                query.equalTo("conversationId", conversationId);
                query.equalTo("to", userId);

                // findAllAsync returns at once and fills the results later; a new results object
                // and listener are created on every call that reaches this branch.
                RealmResults<PCMessage> results = query.findAllAsync();
                MessageListChangeListener changeListener = new MessageListChangeListener(this, results);
                results.addChangeListener(changeListener);
            }
            if (!messagesLoaded) {
                return;
            }
        }

        // NETWORK_ONLY skips the Apollo cache, so each fetch asks the server for messages from the
        // saved time on.
        this.fetchMessages(AppSyncResponseFetchers.NETWORK_ONLY);
    }

    /**
     * Sends ListNewMessagesByTimeQuery for this conversation and user and hands the answer to
     * messagesCallback; the fetcher argument picks the network or cache policy.
     */
    public final void fetchMessages(ResponseFetcher responseFetcher){
        if (appSyncClient == null){
            appSyncClient = AppSyncClientHolder.getClient(this);
        }

        String conversationId = conversation != null ? conversation.realmGet$conversationId() : this.articleId;
        if (conversationId == null || userId == null) return;

        // Combined key used as the query's convUserId, e.g. conversation "c1" and user "u9" give
        // "c1_u9".
        String conversationUserId = conversationId+"_"+userId;
        Log.d("conversation_userId",conversationUserId);
        if (userId != null){
            // The last saved sync time is passed as createdTime below, so only messages from
            // that point on are requested. Without one, a fixed fallback timestamp is used.
            String createdAtFrom = UserMessageSync.getInstance().getLastMessageFetchTime(conversationId, userId);
            if (createdAtFrom == null) {
                createdAtFrom = "2019-04-13T07:46:25.721Z";
            }
            ListNewMessagesByTimeQuery.Builder builder = new ListNewMessagesByTimeQuery.Builder();
            builder.convUserId = conversationUserId;
            builder.createdTime = createdAtFrom;
            ListNewMessagesByTimeQuery query = builder.build();

            // The wheel shown here is hidden in each messagesCallback path.
            this.showProgressWheel(getString(R.string.fetching_messages));
            appSyncClient.apolloClient.newCall(query).responseFetcher(responseFetcher).enqueue(messagesCallback);
        }
    }

    /**
     * Resolves the conversation when the screen was opened with only articleId. Failures are
     * ignored, so the screen keeps using articleId. The response is handled on the UI thread and
     * only while conversation is still null; a matching item that is not deleted becomes the
     * conversation and starts the live subscription. If several items match, the last one wins and
     * observeNewMessages runs once per match.
     */
    public GraphQLCall.Callback<GetUserConversationsQuery.Data> conversationsCallback = new GraphQLCall.Callback<GetUserConversationsQuery.Data>() {
        @Override
        public void onFailure(ApolloException e) {

        }

        @Override
        public void onNetworkError(ApolloNetworkException e) {

        }

        @Override
        public void onResponse(Response<GetUserConversationsQuery.Data> response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (conversation == null) {
                        // A response carrying any GraphQL error is ignored entirely, even when
                        // data is present.
                        if (response.errors.size() < 1){
                            for (GetUserConversationsQuery.Item item:response.data.getUserConversations.items) {
                                PCConversation conversation = new PCConversation(item);
                                if (conversation.realmGet$conversationId().equals(articleId) && ! item.conversation.deleted){
                                    MessageListActivity.this.conversation = conversation;
                                    observeNewMessages();
                                }
                            }
                            // Called even when nothing matched; updateToolbar then returns at
                            // once.
                            MessageListActivity.this.updateToolbar();
                        }
                    }
                }
            });
        }
    };

    /**
     * Handles each page of messages. Both failure paths hide the wheel and show an error on the UI
     * thread; onResponse writes the page to Realm and, through messagesLoaded, decides whether the
     * following loadMessages fetches another page.
     */
    public GraphQLCall.Callback<ListNewMessagesByTimeQuery.Data> messagesCallback = new GraphQLCall.Callback<ListNewMessagesByTimeQuery.Data>() {
        @Override
        public void onFailure(ApolloException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any NullPointerException from hiding the wheel or showing the error is
                        // swallowed.
                        hideProgressWheel(true);
                        showError(MessageListActivity.this, getString(R.string.message_list_unknown_error_title), getString(R.string.message_list_unknown_error_message));
                    } catch (NullPointerException ignored){}
                }
            });
        }

        @Override
        public void onNetworkError(ApolloNetworkException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        hideProgressWheel(true);
                        // Network errors get the no-internet wording; other failures get the
                        // unknown-error wording above.
                        showError(MessageListActivity.this, getString(R.string.message_list_no_internet_title), getString(R.string.message_list_no_internet_message));
                    } catch (NullPointerException ignored){}
                }
            });
        }

        @Override
        public void onResponse(Response<ListNewMessagesByTimeQuery.Data> response) {
            // The conversation id is read on the callback thread, before the UI runnable runs, and
            // is used below for the sync history.
            PCConversation conversation = MessageListActivity.this.conversation;
            String conversationId = conversation != null ? conversation.realmGet$conversationId() : MessageListActivity.this.articleId;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressWheel(true);
                    // Errors alone do not stop processing: a response with GraphQL errors but at
                    // least one item still goes on. It returns only when data or items are missing
                    // or empty, showing the error just when the list is still empty; with messages
                    // already on screen it returns silently and saves nothing.
                    Boolean hasError = (response.errors.size() >= 1 || response.data == null);
                    if (hasError) {
                        if (response.data == null || response.data.listNewMessagesByTime == null || response.data.listNewMessagesByTime.items == null || response.data.listNewMessagesByTime.items.toArray().length <= 0) {
                            if (messages == null || messages.size() == 0) {
                                showError(MessageListActivity.this, getString(R.string.message_list_unknown_error_title), getString(R.string.message_list_unknown_error_message));
                            }
                            return;
                        }
                    }

                    // Hides any earlier error banner, since this response is usable.
                    MessageListActivity.this.flashMessage.hide(false);
                    // Reset before the loop; only an item that converts to PCMessage sets it back,
                    // so an empty page leaves it false and the reload below switches to the local
                    // query.
                    messagesLoaded = false;

                    Date latestMessageDate = null;
                    for (ListNewMessagesByTimeQuery.Item item : response.data.listNewMessagesByTime.items) {
                        try {
                            PCMessage message = new PCMessage(item);
                            messagesLoaded = true;

                            // Messages without a receivedTime get a received event, saved here
                            // without a submit.
                            if (item.receivedTime == null){
                                MessageListActivity.this.logMessageReceived(message, false);
                            }

                            // Keeps the newest createdTime: items at 10:00, 10:05 and 09:58 leave
                            // 10:05. A NullPointerException while converting or comparing an item
                            // skips just that item.
                            latestMessageDate = latestMessageDate == null ? message.realmGet$createdTime() : latestMessageDate;
                            latestMessageDate = latestMessageDate.before(message.realmGet$createdTime()) ? message.realmGet$createdTime() : latestMessageDate;
                        } catch (NullPointerException ignored){}
                    }

                    UserMessageSync syncManager = UserMessageSync.getInstance();

                    // The newest time becomes the next createdTime. With no items and no earlier
                    // entry, the fallback timestamp is saved so later loads count as synced.
                    if (latestMessageDate != null){
                        syncManager.saveSyncHistory(conversationId, userId, DateParser.format(latestMessageDate));
                    } else if (syncManager.getLastMessageFetchTime(conversationId, userId) == null) {
                        String startingDate = "2019-04-13T07:46:25.721Z";
                        UserMessageSync.getInstance().saveSyncHistory(conversationId, userId, startingDate);
                    }


                    // A fresh event log is submitted once after the loop, while the received
                    // events above were only saved.
                    KinesisEventLog log = new KinesisEventLog();
                    log.submit();

                    Realm realm = null;

                    try {
                        // A separate instance from messagesRealm, opened for this write and closed
                        // on both the success and the failure path.
                        realm = Realm.getDefaultInstance();
                        // stores the fetched messages in a single write transaction
                        realm.checkIfValid();
                        // This runs inside runOnUiThread, so the configuration's
                        // allowWritesOnUiThread setting decides whether the write happens at all.
                        if (realm.sharedRealm.capabilities.isMainThread() && !realm.getConfiguration().isAllowWritesOnUiThread()) {
                            throw new RealmException("Running transactions on the UI thread has been disabled. It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
                        }
                        realm.beginTransaction();
                        try {
                            for (ListNewMessagesByTimeQuery.Item item : response.data.listNewMessagesByTime.items){
                                try {
                                    // copyToRealmOrUpdate inserts new messages and overwrites
                                    // stored ones with the same primary key, so a message fetched
                                    // twice is stored once.
                                    realm.copyToRealmOrUpdate(new PCMessage(item));
                                } catch (NullPointerException ignored){}
                            }
                            realm.commitTransaction();
                        } catch (Throwable transactionError) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            } else {
                                RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
                            }
                            throw transactionError;
                        }
                        MessageListActivity.this.showProgressWheel(getString(R.string.fetching_messages));
                    } catch (Throwable error) {
                        // After a failed write the Realm is still closed and loadMessages still
                        // runs, then the error is rethrown out of the UI runnable.
                        MessageListActivity.this.hideProgressWheel(true);
                        if (realm != null) {
                            realm.close();
                            MessageListActivity.this.loadMessages();
                            if (!response.fromCache && response.data.listNewMessagesByTime.items.toArray().length == 0) {
                                MessageListActivity.this.logServerEvent(KinesisEventLog.ServerLogEventType.PC_MESSAGE_LIST_SUCCESS, null);
                            }
                        }
                        throw error;
                    }

                    // Closes the write Realm before loadMessages, which reads through
                    // messagesRealm instead.
                    MessageListActivity.this.hideProgressWheel(true);
                    realm.close();
                    MessageListActivity.this.loadMessages();
                    // The success event is logged only for a network response with no items, so a
                    // chain of pages logs once, at its last empty page; cached answers never log
                    // it.
                    if (!response.fromCache && response.data.listNewMessagesByTime.items.toArray().length == 0) {
                        MessageListActivity.this.logServerEvent(KinesisEventLog.ServerLogEventType.PC_MESSAGE_LIST_SUCCESS, null);
                    }
                }
            });
        }
    };

    /**
     * Logs a failure event carrying the title and text, then picks the display by list content:
     * with messages on screen only a centered toast with the title appears, otherwise the flash
     * banner shows title, text and a retry button handled by MessageListRetryListener.
     */
    public static void showError(MessageListActivity activity, String title, String message) {
        MFResponseError error = new MFResponseError();
        error.setTitle(title);
        error.setDescription(message);
        activity.logServerEvent(KinesisEventLog.ServerLogEventType.PC_MESSAGE_LIST_FAILURE, error);
        if (activity.messages.toArray().length > 0) {
            Toast toast = Toast.makeText(App.instance.getApplicationContext(), title, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            activity.flashMessage.setTitleText(title);
            activity.flashMessage.setSubTitleText(message);
            activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
            activity.flashMessage.setOnButtonClickListener(new MessageListRetryListener(activity));
            activity.flashMessage.show();
        }
    }

    /**
     * Sends one message's received and read times to the server and, on a reply without errors
     * that carries a readTime, calls PCMessage.update on it. Nothing happens without a current
     * user. The read time is the message's own when set, else now, so a message read earlier keeps
     * its first read time.
     */
    public void markMessageAsRead(PCMessage message){
        AppUser appUser = AppSettings.getInstance().getCurrentUser();
        if (appUser != null) {
            String currentUserId = appUser.getUserId();
            // Same shape as fetchMessages' key, e.g. c1_u9; a null or empty current user id gives
            // an empty string.
            String conversationUserId = currentUserId != null && currentUserId.length() > 0 ? message.realmGet$conversationId() + "_" + currentUserId : "";
            if (appSyncClient == null){
                appSyncClient = AppSyncClientHolder.getClient(this);
            }
            String readTime = message.realmGet$readTimeString() != null ? message.realmGet$readTimeString() : DateParser.format(new Date());
            UpdateReceivedAndReadTimeInMessageMutation.Builder builder = new UpdateReceivedAndReadTimeInMessageMutation.Builder();
            builder.conversationUserId = conversationUserId;
            builder.createdTime = message.realmGet$createdTimeString();
            builder.id = message.realmGet$id();
            builder.from = message.realmGet$from();
            builder.to = message.realmGet$to();
            builder.receivedTime = message.realmGet$receivedTimeString();
            builder.readTime = readTime;
            UpdateReceivedAndReadTimeInMessageMutation mutation = builder.build();
            appSyncClient.apolloClient.newCall(mutation).responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY).enqueue(new GraphQLCall.Callback<UpdateReceivedAndReadTimeInMessageMutation.Data>() {
                @Override
                public void onFailure(ApolloException e) {
                    Log.e("ReceivedMutation", "Error response for update" + e);
                }

                @Override
                public void onResponse(Response<UpdateReceivedAndReadTimeInMessageMutation.Data> response) {
                    MessageListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The local update runs on the UI thread and only when the reply has
                            // no errors and echoes a readTime.
                            if (!response.hasErrors()) {
                                UpdateReceivedAndReadTimeInMessageMutation.Data data = response.data;
                                if (data != null && data.updateReceivedAndReadTimeInMessage.readTime != null) {
                                    PCMessage.update(message);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Sets the server's unread count for this conversation and user to 0. Needs a resolved
     * conversation, so a screen known only by articleId skips it. UnreadCountCallback takes the
     * reply and, through UnreadCountRunnable, marks the conversation read in Realm.
     */
    public void updateUnreadCount(){
        if (this.conversation == null) return;
        if (appSyncClient == null){
            appSyncClient = AppSyncClientHolder.getClient(this);
        }
        String conversationId = this.conversation.realmGet$conversationId();
        if (conversationId != null && userId != null) {
            UpdateUnreadCountMutation.Builder builder = new UpdateUnreadCountMutation.Builder();
            builder.conversationId = conversationId;
            builder.userId = userId;
            builder.unreadCount = 0;
            Utils.checkNotNull(builder.userId, "userId == null");
            UpdateUnreadCountMutation query = new UpdateUnreadCountMutation(builder.conversationId, builder.userId, builder.unreadCount);
            appSyncClient.apolloClient.newCall(query).responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY).enqueue(new UnreadCountCallback(this, conversationId));
        }
    }

    /**
     * Blocks that are not JSONObject are ignored. The block's type picks the handling, and any
     * exception in a branch, such as a JSONException for a missing key, is caught and only logged
     * at the end.
     */
    @Override
    public void clickOnMessageAction(PCMessage message, Object block) {


        if (block instanceof  JSONObject) {
            JSONObject messageBlock = ((JSONObject) block);
            Log.e("onClick -> MessageItem", "onClick: " + messageBlock);

            try {

                // Button actions are tried in a fixed order: deep link, tel: with a number after
                // the prefix, a valid URL, mailto: with something after the prefix, and otherwise
                // an error dialog plus a failure event. Deep links come first, so an action
                // LinkHelper counts as a deep link never reaches the URL branch.
                switch (messageBlock.getString("type")) {
                    case "Button": {
                        // A missing action or label key throws JSONException, which ends in the
                        // outer catch.
                        String action = messageBlock.getString("action");
                        if (action != null) {

                            //deep link
                            if (LinkHelper.isDeepLink(action)) {
                                //open deep link
                                this.openDeepLink(action);

                                //log event
                                logActionEvent(KinesisEventLog.ServerLogEventType.PC_MESSAGE_ACTION_SUCCESS, message, messageBlock, null);


                            } else if (action.startsWith("tel:") && action.length() > 4) {

                                //log event
                                logActionEvent(KinesisEventLog.ServerLogEventType.PC_MESSAGE_ACTION_SUCCESS, message, messageBlock, null);

                                //phone
                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                // Example: tel:0123 opens the dialer prefilled, while a bare tel:
                                // fails the length check and falls through to the later branches.
                                callIntent.setData(Uri.parse(action));
                                startActivity(callIntent);

                            } else if (URLUtil.isValidUrl(action)) {

                                // The button label becomes the web module's name and the action
                                // its web view URL.
                                String title = messageBlock.getString("label");
                                Intent intent = new Intent(this, ActivityWebView.class);
                                WebModule module = new WebModule();
                                module.type = com.albelix.module.Module.ModuleType.WEB_VIEW;
                                module.setWebViewUrl(action);
                                module.setName(title);

                                intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class, module));
                                this.startActivity(intent);

                                //log event
                                logActionEvent(KinesisEventLog.ServerLogEventType.PC_MESSAGE_ACTION_SUCCESS, message, messageBlock, null);

                            } else if (action.startsWith("mailto:") && action.length() > 7) {

                                String btnTitle = messageBlock.getString("label");
                                // Subject and body are read separately, so one failing read still
                                // leaves the other and the recipient.
                                MailTo mt = MailTo.parse(action);

                                String subject = "";
                                String messageBody = "";
                                try {
                                    subject = mt.getSubject();
                                } catch (Exception ignored) {
                                }

                                try {
                                    messageBody = mt.getBody();
                                } catch (Exception ignored) {
                                }

                                // The button label is used as the chooser's title.
                                sendEmail(btnTitle, mt.getTo(), subject, messageBody);

                                //log event
                                logActionEvent(KinesisEventLog.ServerLogEventType.PC_MESSAGE_ACTION_SUCCESS, message, messageBlock, null);
                            } else {
                                // Unsupported actions show a dialog and log a failure event
                                // carrying the same title and text.
                                String title = getResources().getString(R.string.DEEP_LINK_API_ERROR_TITLE);
                                String msg = getResources().getString(R.string.DEEP_LINK_API_ERROR_DESCRIPTION);
                                new AlertDialog.Builder(this)
                                    .setTitle(title)
                                    .setMessage(msg)
                                    .setNegativeButton(R.string.ok, null)
                                    .show();
                                MFResponseError error = new MFResponseError();
                                error.setTitle(title);
                                error.setDescription(msg);
                                logActionEvent(KinesisEventLog.ServerLogEventType.PC_MESSAGE_ACTION_FAILED, message, messageBlock, error);
                            }
                        }

                        break;
                    }
                    case "Image": {
                        this.openImagePreview(messageBlock);
                        break;
                    }
                    // optString gives an empty string rather than null for a missing action, so
                    // only missing parameters or messageTemplates objects skip
                    // handleMessageAction.
                    case "ActionButton":{
                        String action = messageBlock.optString("action");
                        JSONObject parameters = messageBlock.optJSONObject("parameters");
                        JSONObject templates = messageBlock.optJSONObject("messageTemplates");
                        if (action != null && parameters != null && templates != null) {
                            this.handleMessageAction(action, parameters, templates, message);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("MessageAction", "e = " + e.getLocalizedMessage());
            }
        }
    }

    public void sendEmail(String title, String email, String subject, String text){
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this

        // EXTRA_EMAIL expects a String array, so the single recipient is wrapped in one.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ email });
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);

        startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Body fields are added in order and the first missing key stops the rest, but the event is
     * still saved and submitted: a block without an id keeps actionLabel and action only. An
     * error, when given, is attached after the fields.
     */
    public void  logActionEvent(KinesisEventLog.ServerLogEventType eventType, PCMessage message, JSONObject messageAction, MFResponseError error){

        KinesisEventLog eventLog = this.createEventLog();
        eventLog.addHeaderParam("eventType", eventType.getValue());
        try {
            eventLog.addBodyParam("actionLabel", messageAction.getString("label"));
            eventLog.addBodyParam("action", messageAction.getString("action"));
            eventLog.addBodyParam("actionId", messageAction.getString("id"));
            eventLog.addBodyParam("messageId", message.realmGet$id());
            eventLog.addBodyParam("conversationId", message.realmGet$conversationId());
            eventLog.addBodyParam("campaignId", message.realmGet$campaignIdString());
            eventLog.addBodyParam("extCampaignId", message.realmGet$extCampaignIdString());
            eventLog.addBodyParam("extMessageId", message.realmGet$extMessageIdString());
        } catch (Exception e){
            Log.e("MessageAction", "e = " + e.getLocalizedMessage());
        }
        if (error != null){
            eventLog.addApiError(error);
        }

        eventLog.save();
        eventLog.submit();
    }

    /**
     * Header-only event with the conversation id from createEventLog and an optional API error,
     * saved and then submitted at once.
     */
    public void logServerEvent(KinesisEventLog.ServerLogEventType eventType, MFResponseError error){
        KinesisEventLog eventLog = this.createEventLog();
        eventLog.addHeaderParam("eventType", eventType.getValue());
        if (error != null){
            eventLog.addApiError(error);
        }

        eventLog.save();
        eventLog.submit();
    }

    /**
     * Adds a sourceTypeId of 5 and an empty sourceId after the values createEventLog may already
     * have set, then the message's ids. With shouldFlush false the event is saved without a submit
     * call.
     */
    public void logMessageReceived(PCMessage message, Boolean shouldFlush){
        KinesisEventLog eventLog = this.createEventLog();
        eventLog.addHeaderParam("sourceTypeId", new Integer(5));
        eventLog.addHeaderParam("sourceId", "");
        eventLog.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.PC_MESSAGE_RECEIVED.getValue());

        eventLog.addBodyParam("messageId", message.realmGet$id());
        eventLog.addBodyParam("conversationId", message.realmGet$conversationId());
        eventLog.addBodyParam("campaignId", message.realmGet$campaignIdString());
        eventLog.addBodyParam("extCampaignId", message.realmGet$extCampaignIdString());
        eventLog.addBodyParam("extMessageId", message.realmGet$extMessageIdString());

        eventLog.save();

        if (shouldFlush){
            eventLog.submit();
        }
    }


    /**
     * Skips any message already logged by this activity; otherwise records the id first, then
     * builds a viewed event with the same body fields as the received one, submitted only when
     * shouldFlush is true.
     */
    public void logMessageViewed(PCMessage message, Boolean shouldFlush){

        if (viewedMessageIds.contains(message.realmGet$id())){
            return;
        }

        viewedMessageIds.add(message.realmGet$id());

        KinesisEventLog eventLog = this.createEventLog();
        eventLog.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.PC_MESSAGE_VIEWED.getValue());

        eventLog.addBodyParam("messageId", message.realmGet$id());
        eventLog.addBodyParam("conversationId", message.realmGet$conversationId());
        eventLog.addBodyParam("campaignId", message.realmGet$campaignIdString());
        eventLog.addBodyParam("extCampaignId", message.realmGet$extCampaignIdString());
        eventLog.addBodyParam("extMessageId", message.realmGet$extMessageIdString());

        eventLog.save();

        if (shouldFlush){
            eventLog.submit();
        }
    }

    /**
     * Base for every event here: header source type and id when sourceInfo exists, and in the body
     * the conversation id, or articleId while conversation is null.
     */
    @Override
    public KinesisEventLog createEventLog(){
        KinesisEventLog eventLog = new KinesisEventLog();
        if (this.sourceInfo != null) {
            eventLog.addHeaderParam("sourceTypeId", new Integer(sourceInfo.getSourceType().intValue()));
            eventLog.addHeaderParam("sourceId", sourceInfo.getSourceId());
        }
        String conversationId = conversation != null ? this.conversation.realmGet$conversationId() : this.articleId;
        if (conversationId != null) {
            eventLog.addBodyParam("conversationId", conversationId);
        }
        return eventLog;
    }

    /**
     * Reacts to any RESULT_OK; the only screen started for a result here is the settings screen,
     * opened only with a non-null conversation. The returned flag replaces notificationStatus,
     * keeping the current value when the extra is absent, and the mute item follows it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            conversation.realmSet$notificationStatus(data.getBooleanExtra("PCUserConversation_PARCEL_RESULT_KEY", conversation.realmGet$notificationStatus()));
            if (this.muteMenuItem != null) {
                this.muteMenuItem.setVisible(!conversation.realmGet$notificationStatus());
            }

        }
    }

    /**
     * Refreshes the unread count kept by UserMessageSync when the screen leaves view; clear
     * disposes the subscriptions but keeps the container usable for the next onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        UserMessageSync.getInstance().refreshUnreadCount();

        subscriptions.clear();
    }

    /**
     * Closes the Realm read by the local query before teardown; it is opened only in loadMessages,
     * hence the null check.
     */
    @Override
    public void onDestroy() {
        if (messagesRealm != null) {
            messagesRealm.close();
        }
        super.onDestroy();
    }

    /**
     * Receives messageSubject's messages for one conversation of the activity.
     */
    public abstract static class MessageReceiver implements Consumer<PCMessage> {
        public final MessageListActivity activity;
        /**
         * Captured when observeNewMessages subscribes; a later change of conversation does not
         * change it.
         */
        public final String conversationId;

        public MessageReceiver(MessageListActivity activity, String conversationId) {
            this.activity = activity;
            this.conversationId = conversationId;
        }
    }

    /**
     * Subscribes to UserMessageSync.messageSubject for the known conversation; articleId alone is
     * not enough. The receiver does no filtering itself: every message the subject emits is posted
     * to the UI thread as a MessageAppender with the receiver, and errors on the subject are
     * logged by doOnError.
     */
    public final void observeNewMessages(){
        String conversationId = conversation != null ? conversation.realmGet$conversationId() : null;
        if (conversationId == null) {
            return;
        }
        Disposable subscription = UserMessageSync.getInstance().messageSubject.doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e("RX", "Throwable " + throwable.getMessage());
            }
        }).subscribe(new MessageReceiver(this, conversationId) {

            @Override
            public void accept(PCMessage message) {
                MessageListActivity.this.runOnUiThread(new MessageAppender(this, message));
            }
        });

        this.subscriptions.add(subscription);
    }

    /**
     * Needs url and messageId keys in the block; if either is missing the JSONException is
     * swallowed and no preview opens. The conversation id falls back to articleId.
     */
    public void openImagePreview(JSONObject messageJson){
        try {
            String url = messageJson.getString("url");
            String messageId = messageJson.getString("messageId");
            String conversationId = conversation != null ? this.conversation.realmGet$conversationId() : this.articleId;
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("mf_message_IMAGE_URL", url);
            intent.putExtra("mf_message_IMAGE_CONVERSATION_ID", conversationId);
            intent.putExtra("mf_message_IMAGE_MESSAGE_ID", messageId);
            startActivity(intent);
        } catch (JSONException e){}
    }

    /**
     * Fills the toolbar's contact photo and title from the conversation; does nothing until a
     * conversation is known.
     */
    public final void updateToolbar(){
        if (conversation == null) return;

        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView contactPhoto = toolbar.findViewById(R.id.conversation_contact_photo);
        TextView title = toolbar.findViewById(R.id.conversation_title);

        try {
            final Uri imageUri = Uri.parse(conversation.realmGet$displayPictureUrl());
            // Glide is not started for a finishing or destroyed activity. The photo loads as a
            // circle-cropped bitmap with a circle placeholder, and a NullPointerException, as from
            // a null picture URL, skips the photo only.
            if (!this.isFinishing() && !this.isDestroyed()) {
                RequestBuilder requestBuilder = Glide.with(this)
                    .asBitmap();

                requestBuilder.load(imageUri);
                ((RequestBuilder) requestBuilder
                    .placeholder(R.drawable.circle))
                    .apply(RequestOptions.circleCropTransform())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The target only sets the bitmap; onLoadCleared leaves the view as it
                            // is.
                            if (contactPhoto != null) {
                                contactPhoto.setImageBitmap(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
            }
        } catch (NullPointerException ignored){}

        try {
            // A NullPointerException here falls back to an empty title.
            title.setText(conversation.realmGet$name());
        } catch (NullPointerException ignored){
            title.setText("");
        }
    }
}
