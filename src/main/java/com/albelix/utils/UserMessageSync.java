/*
 * Keeps the signed-in user's personal messages in step with an AppSync GraphQL backend and the
 * local Realm database. start runs on a new thread: it fetches the user's conversations, opens
 * subscriptions for last-message updates, new messages and in-app messages, and totals the unread
 * count from Realm. Each new message is stored, acknowledged to the server with a mutation, logged
 * as an event and emitted. Messages, conversation updates and unread totals reach listeners
 * through RxJava PublishSubjects. Each subscribe method keeps its call in a field and returns
 * early while that field is set, so a subscription that was opened is not opened again by later
 * calls.
 */
package com.albelix.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.amplify.generated.graphql.GetUserConversationsQuery;
import com.amazonaws.amplify.generated.graphql.OnCreateInappMessageForUserSubscription;
import com.amazonaws.amplify.generated.graphql.OnCreateMessageForUserSubscription;
import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;
import com.amazonaws.amplify.generated.graphql.UpdateReceivedAndReadTimeInMessageMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.fetcher.ResponseFetcher;
import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.PCMessage;
import com.albelix.personalComm.PCMessageSyncHistory;

import app.settings.AppSettings;
import de.AppSyncClientHolder;
import de.ConversationsCallback;
import org.parceler.Parcels;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.exceptions.RealmException;
import io.realm.log.RealmLog;

public class UserMessageSync {
    /**
     * Set by getInstance on its first call; later calls return the same object.
     */
    public static UserMessageSync instance = null;

    /**
     * Non-null once subscribeNewMessages has opened the subscription, and that method uses it as
     * its guard.
     */
    public AppSyncSubscriptionCall<OnCreateMessageForUserSubscription.Data> messageSubscription;
    /**
     * Each new message is emitted after it is stored and its acknowledgement is sent off. As a
     * PublishSubject, it gives subscribers only the messages emitted after they subscribe.
     */
    public PublishSubject<PCMessage> messageSubject=PublishSubject.create();
    /**
     * Emits each recomputed unread total. start emits 0 first, so listeners drop a stale count.
     */
    public PublishSubject<Integer> unreadCountSubject = PublishSubject.create();
    /**
     * The last total computed by refreshUnreadCount; start resets it to 0.
     */
    public Integer unreadCount = 0;
    /**
     * Emits each conversation built from a last-message update.
     */
    public PublishSubject<PCUserConversation> conversationSubject = PublishSubject.create();
    /**
     * This and inAppMessageSubscription guard subscribeLastMessageUpdates and
     * subscribeInAppMessages in the same way messageSubscription guards subscribeNewMessages.
     */
    public  AppSyncSubscriptionCall<OnUpdateLastMessageInUserConversationSubscription.Data> lastMessageSubscription;
    public AppSyncSubscriptionCall<OnCreateInappMessageForUserSubscription.Data> inAppMessageSubscription;

    public static UserMessageSync getInstance() {
        if(instance == null)
        {
            instance = new UserMessageSync();
        }
        return instance;
    }

    /**
     * Does nothing without a signed-in user or a client. Results go to ConversationsCallback,
     * which is always given fetchNewMessages set to true.
     */
    public void fetchUserConversations() {
        // NETWORK_ONLY skips AppSync's local cache, so the query always goes to the server.
        final ResponseFetcher responseFetcher = AppSyncResponseFetchers.NETWORK_ONLY;
        Boolean fetchNewMessages= true;
        final AppUser user =  AppSettings.getInstance().getCurrentUser();

        if(user!=null) {
            UserMessageSync.getInstance();
            AWSAppSyncClient client = UserMessageSync.getClient();
            if(client!=null) {
                GetUserConversationsQuery.Builder builder = new GetUserConversationsQuery.Builder();
                builder.userId = user.getUserId();
                GetUserConversationsQuery getUserConversationsQuery = builder.build();
                client.apolloClient.newCall(getUserConversationsQuery).responseFetcher(responseFetcher)
                        .enqueue(new ConversationsCallback(this, fetchNewMessages));
            }
        }

    }

    /**
     * Returns null when no history row matches the conversation and user. The string is read out
     * before realm.close, because a Realm object cannot be read once its Realm is closed.
     */
    public String getLastMessageFetchTime(String conversationId, String userId) {
        String lastMessageFetchTime =null;
        PCMessageSyncHistory pcHistory =null;

        Realm realm = Realm.getDefaultInstance();
        try {
            realm.checkIfValid();

            RealmQuery<PCMessageSyncHistory> realmQuery = realm.where(PCMessageSyncHistory.class);
            realmQuery.equalTo("conversationId", conversationId);
            realmQuery.equalTo("userId", userId);
            pcHistory = realmQuery.findFirst();

            if(pcHistory != null)
            {
                lastMessageFetchTime = pcHistory.realmGet$lastMessageFetchTime();
            }
        } finally {
            realm.close();
        }

        return lastMessageFetchTime;
    }

    public void subscribeLastMessageUpdates()
    {
        // Already subscribed: return, so a second call does not open a duplicate subscription.
        if(this.lastMessageSubscription !=  null)
        {
            return;
        }

        final AppUser user =  AppSettings.getInstance().getCurrentUser();

        if(user!=null) {
            UserMessageSync.getInstance();
            AWSAppSyncClient client = UserMessageSync.getClient();



            if(client!=null) {

                OnUpdateLastMessageInUserConversationSubscription.Builder builder = new OnUpdateLastMessageInUserConversationSubscription.Builder();
                builder.userId = user.getUserId();
                OnUpdateLastMessageInUserConversationSubscription subscription = new OnUpdateLastMessageInUserConversationSubscription(builder.userId);

                // Uses the same holder call as getClient, with App.instance as the context.
                AWSAppSyncClient awsAppSyncClient = AppSyncClientHolder.getClient(App.instance);
                lastMessageSubscription = awsAppSyncClient.subscribe(subscription);
                lastMessageSubscription.execute(lastMessageCallback);


            }

        }
    }


    /**
     * For each update, this builds the conversation, passes it to PCConversation.update, recounts
     * unread messages from Realm and then emits the conversation. onFailure and onCompleted do
     * nothing and lastMessageSubscription stays set, so subscribeLastMessageUpdates does not
     * reopen the subscription after either.
     */
    public AppSyncSubscriptionCall.Callback<OnUpdateLastMessageInUserConversationSubscription.Data> lastMessageCallback = new AppSyncSubscriptionCall.Callback<OnUpdateLastMessageInUserConversationSubscription.Data>() {
        @Override
        public void onResponse(Response<OnUpdateLastMessageInUserConversationSubscription.Data> response) {

            if(response !=null && response.data.onUpdateLastMessageInUserConversation!=null)
            {
                PCUserConversation conversation = new PCUserConversation(response.data.onUpdateLastMessageInUserConversation);
                PCConversation.update(conversation,response.data.onUpdateLastMessageInUserConversation);
                refreshUnreadCount();
                conversationSubject.onNext(conversation);
            }
        }

        @Override
        public void onFailure(ApolloException e) {

        }

        @Override
        public void onCompleted() {

        }
    };

    public void subscribeNewMessages()
    {
        if(this.messageSubscription !=  null)
        {
            return;
        }

        final AppUser user =  AppSettings.getInstance().getCurrentUser();

        if(user!=null) {
            UserMessageSync.getInstance();
            AWSAppSyncClient client = UserMessageSync.getClient();
            String userId = user.getUserId();


            if(client!=null) {

                OnCreateMessageForUserSubscription.Builder builder = new OnCreateMessageForUserSubscription.Builder();
                builder.userId = userId;
                OnCreateMessageForUserSubscription subscription = new OnCreateMessageForUserSubscription(builder.userId);

                // The field is set as soon as the call object exists, before execute, so the guard
                // above holds from this point on.
                this.messageSubscription = client.subscribe(subscription);
                this.messageSubscription.execute(new  AppSyncSubscriptionCall.Callback<OnCreateMessageForUserSubscription.Data>() {
                    @Override
                    public void onResponse(Response<OnCreateMessageForUserSubscription.Data> response) {
                        if(response !=null && response.data.onCreateMessageForUser!=null)
                        {

                            PCMessage message = new PCMessage(response.data.onCreateMessageForUser);
                            // Only a message with a non-empty messageType opens the in-app screen,
                            // and it opens before the message is stored.
                            if(response.data.onCreateMessageForUser.messageType != null && !response.data.onCreateMessageForUser.messageType.isEmpty()) {
                                showInAppMessage(message,response.data.onCreateMessageForUser.messageType);
                            }
                            // Store the message inside a write transaction
                            Realm realm = Realm.getDefaultInstance();
                            try {
                                realm.checkIfValid();
                                // Realm refuses writes on the main thread unless its configuration
                                // allows them, so this checks first and fails before any
                                // transaction is begun.
                                if (realm.sharedRealm.capabilities.isMainThread() && !realm.getConfiguration().isAllowWritesOnUiThread()) {
                                    throw new RealmException("Running transactions on the UI thread has been disabled. It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
                                }
                                realm.beginTransaction();
                                try {
                                    realm.copyToRealmOrUpdate(message);
                                    realm.commitTransaction();
                                } catch (Throwable e) {
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    } else {
                                        RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
                                    }
                                    throw e;
                                }
                            } finally {
                                realm.close();
                            }
                            markMessageReceivedAndRead(message);
                            // Passing true sends the event at once instead of only saving it.
                            logMessageReceived(message,true);
                            Log.e("Message Received", "message.id" + message.realmGet$id());
                            final AppUser currentUser =  AppSettings.getInstance().getCurrentUser();
                            String conversationId = response.data.onCreateMessageForUser.conversationId;
                            // A message with a conversation id is written a second time from a
                            // fresh PCMessage. copyToRealmOrUpdate replaces an object with the
                            // same primary key rather than adding a duplicate.
                            if(currentUser != null && conversationId!=null)
                            {
                                PCMessage conversationMessage = new PCMessage(response.data.onCreateMessageForUser);
                                Realm conversationRealm = Realm.getDefaultInstance();
                                try {
                                    conversationRealm.checkIfValid();
                                    if (conversationRealm.sharedRealm.capabilities.isMainThread() && !conversationRealm.getConfiguration().isAllowWritesOnUiThread()) {
                                        throw new RealmException("Running transactions on the UI thread has been disabled. It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
                                    }
                                    conversationRealm.beginTransaction();
                                    try {
                                        conversationRealm.copyToRealmOrUpdate(conversationMessage);
                                        conversationRealm.commitTransaction();
                                    } catch (Throwable e) {
                                        if (conversationRealm.isInTransaction()) {
                                            conversationRealm.cancelTransaction();
                                        } else {
                                            RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
                                        }
                                        throw e;
                                    }
                                } finally {
                                    conversationRealm.close();
                                }
                            }
                            // This is reached only after the writes above succeeded.
                            messageSubject.onNext(message);


                        }

                    }

                    @Override
                    public void onFailure(ApolloException e) {
                        Log.d("scribeUserMessage", e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        Log.d("scribeUserMessage", "onCompleted");


                    }
                });

            }

        }
    }



    /**
     * May return null. Callers here check the result and skip their network call when it is null.
     */
    public static AWSAppSyncClient getClient() {

        return AppSyncClientHolder.getClient(App.instance);

    }

    /**
     * Keys the history row as conversationId_userId, so c1 and u9 give c1_u9. It also stores both
     * ids separately, which is what getLastMessageFetchTime queries by.
     */
    public void saveSyncHistory(String conversationId, String userId, String lastMessageFetchTime) {

        PCMessageSyncHistory pcHistory = new PCMessageSyncHistory();
        pcHistory.realmSet$userConversationId(conversationId+"_"+userId);
        pcHistory.realmSet$conversationId(conversationId);
        pcHistory.realmSet$userId(userId);
        pcHistory.realmSet$lastMessageFetchTime(lastMessageFetchTime);
        PCMessageSyncHistory.add(pcHistory);
    }

    /**
     * Sends the message's received and read times back under the conversationId_userId key; with
     * no user id, that key is an empty string. When the server answers without errors and returns
     * a read time, the local message is passed to PCMessage.update with false.
     */
    public void markMessageReceivedAndRead(final PCMessage pcMessage)
    {
        final AppUser user =  AppSettings.getInstance().getCurrentUser();

        if(user != null) {
            String userId = user.getUserId();
            String userConversationId = "";
            if (userId != null && userId.length() > 0) {
                userConversationId = pcMessage.realmGet$conversationId() + "_" + userId;
            }

            UserMessageSync.getInstance();
            AWSAppSyncClient client = UserMessageSync.getClient();

            UpdateReceivedAndReadTimeInMessageMutation.Builder builder = new UpdateReceivedAndReadTimeInMessageMutation.Builder();
            builder.conversationUserId = userConversationId;
            builder.createdTime = pcMessage.realmGet$createdTimeString();
            builder.id = pcMessage.realmGet$id();
            builder.from = pcMessage.realmGet$from();
            builder.to = pcMessage.realmGet$to();
            builder.receivedTime = pcMessage.realmGet$receivedTimeString();
            builder.readTime = pcMessage.realmGet$readTimeString();
            UpdateReceivedAndReadTimeInMessageMutation updateReceivedAndReadTimeInMessageMutation = builder.build();


            // Without a client, the mutation is built but never sent.
            if (client != null) {

                client.apolloClient.newCall(updateReceivedAndReadTimeInMessageMutation).responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
                        .enqueue(new GraphQLCall.Callback<UpdateReceivedAndReadTimeInMessageMutation.Data>() {
                            @Override
                            public void onFailure(ApolloException e) {

                                Log.e("ReceivedMutation", "Error response for update" + e);

                            }

                            @Override
                            public void onResponse(Response<UpdateReceivedAndReadTimeInMessageMutation.Data> response)
                            {

                                if (!response.hasErrors()) {
                                    if (response.data != null) {
                                        if ((response.data.updateReceivedAndReadTimeInMessage.readTime != null)) {
                                            PCMessage.update(pcMessage,false);
                                        }
                                    }
                                }

                            }
                        });


            }
        }
    }



    /**
     * Sums unreadCount over the user's conversations that are not deleted and have notifications
     * on. For example, conversations with 2 (active), 3 (deleted) and 4 (notifications off) give
     * 2. With no user or no user id, nothing is computed or emitted.
     */
    public void refreshUnreadCount() {
        final AppUser user =  AppSettings.getInstance().getCurrentUser();
        String userId = null;

        if(user!=null) {
            userId = user.getUserId();
            if(userId!=null)
            {

                int unreadCount = 0;


                Realm realm = Realm.getDefaultInstance();
                try {
                    realm.checkIfValid();

                    RealmQuery<PCConversation> realmQuery= realm.where(PCConversation.class);
                    realmQuery.equalTo("userId", userId);
                    RealmResults<PCConversation> realmResults = realmQuery.findAll();

                    for (PCConversation conversation : realmResults) {

                        if(!conversation.realmGet$isDeleted() && conversation.realmGet$notificationStatus())
                        {
                            unreadCount = unreadCount + conversation.realmGet$unreadCount();
                        }


                    }
                } finally {
                    realm.close();
                }

                // The local total shadows the field of the same name. The field is updated before
                // the emit, so a listener that reads unreadCount sees the new value.
                this.unreadCount = unreadCount;
                this.unreadCountSubject.onNext(unreadCount);

            }
        }
    }

    /**
     * Unlike subscribeNewMessages, in-app messages are only shown. They are not stored,
     * acknowledged, logged or emitted, and failures and completion are ignored.
     */
    public void subscribeInAppMessages() {

        if(this.inAppMessageSubscription !=  null)
        {
            return;
        }

        final AppUser user =  AppSettings.getInstance().getCurrentUser();

        if(user!=null) {
            UserMessageSync.getInstance();
            AWSAppSyncClient client = UserMessageSync.getClient();
            String userId = user.getUserId();


            if(client!=null) {

                OnCreateInappMessageForUserSubscription.Builder builder = new OnCreateInappMessageForUserSubscription.Builder();
                builder.userId = userId;
                OnCreateInappMessageForUserSubscription subscription = new OnCreateInappMessageForUserSubscription(builder.userId);

                this.inAppMessageSubscription = client.subscribe(subscription);
                this.inAppMessageSubscription.execute(new  AppSyncSubscriptionCall.Callback<OnCreateInappMessageForUserSubscription.Data>() {
                    @Override
                    public void onResponse(Response<OnCreateInappMessageForUserSubscription.Data> response) {
                        if(response !=null && response.data.onCreateInappMessageForUser!=null)
                        {

                            PCMessage message = new PCMessage(response.data.onCreateInappMessageForUser);
                            if(response.data.onCreateInappMessageForUser.messageType != null && !response.data.onCreateInappMessageForUser.messageType.isEmpty()) {
                                showInAppMessage(message,response.data.onCreateInappMessageForUser.messageType);
                            }


                        }

                    }

                    @Override
                    public void onFailure(ApolloException e) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });

            }

        }
    }

    public void showInAppMessage(PCMessage message, String messageType) {
        Intent intent = null;
        // Does nothing while an InAppMessageActivity is the current activity, so a further message
        // does not stack another screen on top.
        if(App.instance.lifecycleCallbacks.currentActivity instanceof InAppMessageActivity){
            return;
        }
        Context context = App.instance.getApplicationContext();
        intent=new Intent();
        intent.setClass(context, InAppMessageActivity.class);
        // Starting an activity from the application context rather than from an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PCMessage_PARCEL_KEY", Parcels.wrap(PCMessage.class, message));
        intent.putExtra("IN_APP_MESSAGE_TYPE_PARCEL_KEY",messageType);
        App.instance.startActivity(intent);
    }

    /**
     * Does nothing unless personal communication is enabled. The steps run in order on a new
     * thread, and an AmazonClientException from any step ends the run, so later steps such as the
     * remaining subscriptions are not attempted.
     */
    public void start() {
        Thread syncThread = new Thread(new Runnable() {
            @Override
            public void run(){
                Log.d("scribeUserMessage", "scribeUserMessage 10");

                if(AppSettings.getInstance().isPersonalCommEnabled()) {
                    Log.d("scribeUserMessage", "scribeUserMessage 11");
                    // Clears the count and tells listeners before anything is fetched.
                    unreadCount = 0;
                    unreadCountSubject.onNext(0);
                    try {
                        fetchUserConversations();
                        subscribeLastMessageUpdates();
                        subscribeNewMessages();
                        refreshUnreadCount();
                        subscribeInAppMessages();
                    }catch(AmazonClientException ignored){

                    }

                }
            }
        });
        syncThread.start();
    }

    /**
     * Records a PC_MESSAGE_RECEIVED event with the message's conversation, campaign and message
     * ids. save always runs, and send runs only when forceSendEvents is true.
     */
    public void logMessageReceived(PCMessage pcMessage,Boolean forceSendEvents) {

        KinesisEventLog kinesisEventLog = new KinesisEventLog();
        kinesisEventLog.addParam("sourceTypeId",new Integer(5));
        kinesisEventLog.addParam("sourceId","");
        kinesisEventLog.addParam("sourceId","");
        kinesisEventLog.addParam("eventType", KinesisEventLog.ServerLogEventType.PC_MESSAGE_RECEIVED.getValue());
        kinesisEventLog.addDetail("conversationId", pcMessage.realmGet$conversationId());
        kinesisEventLog.addDetail("campaignId", pcMessage.realmGet$campaignIdString());
        kinesisEventLog.addDetail("extCampaignId", pcMessage.realmGet$extCampaignIdString());
        kinesisEventLog.addDetail("extMessageId", pcMessage.realmGet$extMessageIdString());
        kinesisEventLog.addDetail("messageId", pcMessage.realmGet$id());
        kinesisEventLog.save();

        if(forceSendEvents) {
            kinesisEventLog.send();
        }

    }


}
