/*
 * Shows the signed-in user's conversations in a RecyclerView with pull-to-refresh, using Realm as
 * the local store and an AppSync GraphQL query as the remote source. onStart subscribes to
 * conversation events and calls refreshConversations. That either runs
 * CreateMissingConversationsRequest, whose callback then calls loadConversations(true), or calls
 * loadConversations(true) directly. loadConversations redraws from Realm and starts a NETWORK_ONLY
 * fetch; fetchCallback writes the result into Realm and calls loadConversations(false) to redraw
 * without fetching again. Failures go through showErrorState. Every path touches swipeRefresh,
 * adapter and flashMessage, so onViewCreated must have run first.
 */
package app.messages;

import app.cast.CastUtils;
import de.AppSyncClientHolder;
import app.common.BaseFragment;
import app.common.NetworkUtils;
import app.requests.CreateMissingConversationsRequest;
import app.settings.AppSettings;
import app.settings.Club;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.amplify.generated.graphql.GetUserConversationsQuery;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloNetworkException;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.fetcher.ResponseFetcher;
import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.PCMessage;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.KinesisEventLog;
import com.albelix.utils.PCConversation;
import com.albelix.utils.PCUserConversation;
import com.albelix.utils.UserMessageSync;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;

public class ConversationListFragment extends BaseFragment {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    public RecyclerView recyclerView;
    /**
     * Holds the same list object as conversations after onViewCreated and each load, so refilling
     * conversations changes what the adapter shows; notifyDataSetChanged must follow every refill.
     */
    public ConversationAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Fetched lazily on the first fetchConversations call and reused afterwards.
     */
    public AWSAppSyncClient appSyncClient;
    /**
     * Bound in onViewCreated; ConversationRetryListener also reads this field to hide it.
     */
    public FlashMessage flashMessage;
    /**
     * Shared with the adapter and with showErrorState, which picks a toast or the flash message
     * based on whether this list is empty.
     */
    public ArrayList<PCConversation> conversations = new ArrayList<>();
    /**
     * Holds the conversationSubject subscription made in onStart; onStop clears it, so each start
     * adds exactly one new subscription.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts true so the first successful Realm load scrolls to position 0; this file only ever
     * clears it, so later reloads keep the user's scroll position.
     */
    public Boolean scrollToTopPending = true;
    /**
     * Handles the GetUserConversations result. UI work is posted through
     * getActivity().runOnUiThread, and each callback skips it when getActivity() is null.
     */
    public GraphQLCall.Callback<GetUserConversationsQuery.Data> fetchCallback = new GraphQLCall.Callback<GetUserConversationsQuery.Data>() {
        @Override
        public void onResponse(Response<GetUserConversationsQuery.Data> response) {
            Log.d("GraphQLCall", "Success GraphQLCall");
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner stops on every response, including ones that carry GraphQL
                        // errors.
                        swipeRefresh.setRefreshing(false);
                        // Only an empty error list counts as success. With errors and no network,
                        // nothing is shown beyond the stopped spinner; with network, the generic
                        // error is shown.
                        if (response.errors.size() < 1) {
                            // Clears any earlier error or empty-state message before the fresh
                            // results are drawn.
                            flashMessage.hide(false);
                            Realm realm = null;
                            try {
                                // A fresh instance for this write, closed in the finally block;
                                // loadConversations opens its own instance for reading.
                                realm = Realm.getDefaultInstance();
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // Conversations not flagged deleted are handed to copyToRealmOrUpdate.
                                        // Deleted ones have every stored conversation and message
                                        // with that conversationId removed, all within this one
                                        // transaction.
                                        for (GetUserConversationsQuery.Item remoteConversation : response.data.getUserConversations.items) {
                                            PCConversation conversation = new PCConversation(remoteConversation);
                                            if (!conversation.realmGet$isDeleted()) {
                                                realm.copyToRealmOrUpdate(conversation);
                                            } else {
                                                RealmQuery<PCConversation> conversationsToDelete = CastUtils.realmQuery(
                                                        realm, realm, PCConversation.class
                                                );
                                                conversationsToDelete.equalTo("conversationId", conversation.realmGet$conversationId());
                                                conversationsToDelete.findAll().deleteAllFromRealm();
                                                realm.checkIfValid();
                                                RealmQuery<PCMessage> messagesToDelete = realm.where(PCMessage.class);
                                                messagesToDelete.equalTo("conversationId", conversation.realmGet$conversationId());
                                                messagesToDelete.findAll().deleteAllFromRealm();
                                            }
                                        }
                                    }
                                });
                            } finally {
                                // These steps run even if the transaction throws. Passing false
                                // redraws from Realm without starting another network fetch, which
                                // would otherwise re-enter this callback.
                                hideLoading();
                                if (realm != null) realm.close();
                                loadConversations(false);
                            }
                            // Only responses served from the network log a success event; cached
                            // responses do not.
                            if (!response.fromCache) {
                                KinesisEventLog eventLog = createEventLog();
                                eventLog.put(
                                        "eventType",
                                        KinesisEventLog.ServerLogEventType.PC_CONVERSATION_LIST_SUCCESS.getValue()
                                );
                                eventLog.prepare();
                                eventLog.send();
                            }
                        } else if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            showErrorState(
                                    ConversationListFragment.this,
                                    getString(R.string.conversation_list_unknown_error_title),
                                    getString(R.string.conversation_list_unknown_error_message)
                            );
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure(ApolloException apiError) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any NullPointerException inside is swallowed, for example when
                        // swipeRefresh has not been bound yet because onViewCreated has not run.
                        try {
                            swipeRefresh.setRefreshing(false);
                            // Without network, onFailure shows nothing itself; onNetworkError
                            // shows the no-internet text in that case.
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                showErrorState(
                                        ConversationListFragment.this,
                                        getString(R.string.conversation_list_unknown_error_title),
                                        getString(R.string.conversation_list_unknown_error_message)
                                );
                            }
                        } catch (NullPointerException ignored) {
                        }
                    }
                });
            }
            // Logged whether or not an activity is attached.
            Log.d("GraphQLCall", "ApolloException GraphQLCall");
        }

        @Override
        public void onNetworkError(ApolloNetworkException networkError) {
            // onFailure runs first, so its runnable is queued ahead of this one. If the network still
            // reports available, the generic error is shown and logged, then replaced by the
            // no-internet text, which logs a second failure event.
            onFailure(networkError);
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                        showErrorState(
                                ConversationListFragment.this,
                                getString(R.string.conversation_list_no_internet_title),
                                getString(R.string.conversation_list_no_internet_message)
                        );
                    }
                });
            }
        }
    };

    /**
     * Every call logs a PC_CONVERSATION_LIST_FAILURE event carrying the title and message before
     * touching the UI. Because of this, a network error can produce two failure events.
     */
    public static void showErrorState(ConversationListFragment fragment, String title, String message) {
        MFResponseError error = new MFResponseError();
        error.setTitle(title);
        error.setMessage(message);
        KinesisEventLog eventLog = fragment.createEventLog();
        eventLog.put("eventType", KinesisEventLog.ServerLogEventType.PC_CONVERSATION_LIST_FAILURE.getValue());
        eventLog.setError(error);
        eventLog.prepare();
        eventLog.send();
        // With entries already on screen, they stay visible and only the title appears in a
        // centred toast. For example, with 3 cached conversations the message text is never shown.
        // With an empty list, the flash message shows title, message and a retry button.
        if (fragment.conversations.toArray().length > 0) {
            // Uses the application context, so the toast does not depend on the fragment's
            // activity.
            Toast toast = Toast.makeText(App.instance.getApplicationContext(), title, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            fragment.flashMessage.setTitleText(title);
            fragment.flashMessage.setSubTitleText(message);
            fragment.flashMessage.setReTryButtonText(fragment.getString(R.string.re_try));
            // The retry listener hides the flash message and calls fetchConversations with
            // NETWORK_ONLY, skipping CreateMissingConversationsRequest.
            fragment.flashMessage.setOnButtonClickListener(new ConversationRetryListener(fragment));
            fragment.flashMessage.show();
        }
    }

    /**
     * The responseFetcher decides between cache and network; every caller shown here passes
     * NETWORK_ONLY. The result arrives asynchronously in fetchCallback.
     */
    public final void fetchConversations(ResponseFetcher responseFetcher) {
        if (appSyncClient == null) {
            appSyncClient = AppSyncClientHolder.getClient(getActivity());
        }

        // With no current user, no query is sent, so fetchCallback never runs and the spinner is
        // not stopped from here.
        AppUser appUser = AppSettings.getInstance().getCurrentUser();
        if (appUser != null) {
            GetUserConversationsQuery.Builder builder = new GetUserConversationsQuery.Builder();
            builder.userId = appUser.getUserId();
            GetUserConversationsQuery query = builder.build();

            appSyncClient.apolloClient.newCall(query)
                    .responseFetcher(responseFetcher)
                    .enqueue(fetchCallback);
        }
    }

    /**
     * Fills the adapter from Realm rows whose userId matches the current user, using a listener
     * that removes itself after the first successful pass. When fetchFreshCopy is true, a
     * NETWORK_ONLY fetch also starts, even if the user or userId check failed.
     */
    public final void loadConversations(Boolean fetchFreshCopy) {
        AppUser user = AppSettings.getInstance().getCurrentUser();
        if (user != null) {
            String userId = user.getUserId();
            if (userId != null) {
                // realm.where needs an open instance; this one is not closed in this method.
                Realm realm = Realm.getDefaultInstance();
                realm.checkIfValid();

                RealmQuery<PCConversation> query = realm.where(PCConversation.class);
                query.equalTo("userId", userId);

                // findAllAsync returns at once, and the rows load later on this thread. The
                // listener below is how the loaded results get delivered.
                final RealmResults<PCConversation> realmResults = query.findAllAsync();
                RealmChangeListener<RealmResults<PCConversation>> changeListener = new RealmChangeListener<RealmResults<PCConversation>>() {
                    @Override
                    public void onChange(RealmResults<PCConversation> readOnlyRealmResults) {
                        // Checks the captured results object rather than the listener argument;
                        // change notifications before loading finishes are ignored.
                        if (realmResults.isLoaded()) {
                            swipeRefresh.setRefreshing(false);
                            hideLoading();

                            // Rows flagged deleted are skipped here as well as at write time, so a
                            // flagged row already in Realm never appears.
                            conversations.clear();
                            for (PCConversation storedConversation : realmResults) {
                                if (!storedConversation.realmGet$isDeleted()) {
                                    conversations.add(storedConversation);
                                }
                            }

                            adapter.conversations = conversations;
                            // The order comes from ConversationComparator and is applied after
                            // each refill, because Realm row order is not used.
                            Collections.sort(adapter.conversations, new ConversationComparator(adapter));
                            adapter.notifyDataSetChanged();

                            if (scrollToTopPending) {
                                recyclerView.scrollToPosition(0);
                                scrollToTopPending = false;
                            }

                            // Stop listening once the results have been loaded
                            realmResults.removeAllChangeListeners();

                            // An empty list is treated differently by network state. Offline, it
                            // shows the no-internet error, which logs a failure event and shows
                            // the retry button. Online, it shows a neutral no-data text with the
                            // button hidden. A fetch started below may still replace it.
                            if (conversations.size() <= 0) {
                                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                    showErrorState(
                                            ConversationListFragment.this,
                                            getString(R.string.conversation_list_no_internet_title),
                                            getString(R.string.conversation_list_no_internet_message)
                                    );
                                } else {
                                    flashMessage.setTitleText("");
                                    flashMessage.setSubTitleText(getString(R.string.conversation_list_no_data));
                                    flashMessage.hideButton();
                                    flashMessage.show();
                                }
                            }
                        }
                    }
                };

                realmResults.addChangeListener(changeListener);
            }
        }

        // Runs even when the user or userId check above failed. Passing null throws
        // NullPointerException on unboxing.
        if (fetchFreshCopy) {
            fetchConversations(AppSyncResponseFetchers.NETWORK_ONLY);
        }
    }

    /**
     * Subscribed in onStart. Each emitted PCUserConversation, whose value is not read, posts a
     * ConversationReloadTask that redraws from Realm without a network fetch.
     */
    static class ConversationConsumer implements Consumer<PCUserConversation> {
        ConversationListFragment fragment;
        public ConversationConsumer(ConversationListFragment fragment) {
            super();
            this.fragment = fragment;

        }

        @Override
        public void accept(PCUserConversation pcUserConversation) {
            // getActivity() is not null-checked here; the subscription is cleared in onStop.
            fragment.getActivity().runOnUiThread(new ConversationReloadTask(this));
        }
    }

    /**
     * Builds the common fields for both success and failure events. sourceId is put explicitly as
     * null. Provider fields are added only when BaseFragment returns a non-null identity provider.
     */
    public KinesisEventLog createEventLog() {
        KinesisEventLog eventLog = new KinesisEventLog();

        eventLog.put("sourceTypeId", new Integer(4));
        eventLog.put("sourceId", null);

        if (getIdentityProvider() != null) {
            eventLog.identityProvider = getIdentityProvider();
            eventLog.put(
                    "externalIdentityProvider",
                    getIdentityProvider().getProviderIdAsString()
            );
        }

        return eventLog;
    }

    /**
     * Shows the spinner first; every path below ends in loadConversations(true), either directly
     * or through ConversationSyncCallback, which reloads on both success and error.
     */
    public void refreshConversations() {
        swipeRefresh.setRefreshing(true);

        // The user here comes from findMfUserByProviderId, while loadConversations and
        // fetchConversations use AppSettings' current user.
        AppUser appUser = AppUser.findMfUserByProviderId();
        Club currentClub = AppSettings.getInstance().getCurrentClub();
        if (appUser != null && currentClub != null) {
            String clubAccountId = currentClub.getAccountId();
            String userId = appUser.getUserId();
            CreateMissingConversationsRequest syncCheck = new CreateMissingConversationsRequest(
                    clubAccountId,
                    userId,
                    new ConversationSyncCallback(this)
            );
            syncCheck.execute();
        } else {
            loadConversations(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.mf_conversation_list_fragment, container, false);
    }

    /**
     * Clears conversation notifications, including id 237, then subscribes to conversation events
     * before refreshing. The subscription is kept in disposables so onStop can drop it. Stream errors
     * are only logged.
     */
    @Override
    public void onStart() {
        super.onStart();
        AppSettings.getInstance().clearConversationNotificationList();
        ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(237);

        Disposable disposable = UserMessageSync.getInstance().conversationSubject.doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                Log.e("RX", "Throwable " + t.getMessage());
            }
        }).subscribe(new ConversationConsumer(this));
        disposables.add(disposable);
        // Subscribing before the refresh means events emitted while the refresh runs also trigger
        // a reload.
        refreshConversations();
    }

    @Override
    public void onStop() {
        // clear disposes the subscription but leaves the container usable, so the next onStart can
        // add a new one.
        disposables.clear();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Stays visible until hideLoading runs in the Realm listener or in fetchCallback.
        showLoading();

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(0xffffffff);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ConversationAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // On the first creation the list is empty. When the view is recreated it still holds
        // earlier entries, which are shown sorted straight away.
        adapter.conversations = conversations;
        Collections.sort(adapter.conversations, new ConversationComparator(adapter));
        adapter.notifyDataSetChanged();

        swipeRefresh = view.findViewById(R.id.swipe_container);
        swipeRefresh.setColorSchemeResources(R.color.android_violet_dark, R.color.android_red, R.color.android_green_dark);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshConversations();
            }
        });

        // Bound last, but before any async callback can run on the UI thread, since onStart
        // follows onViewCreated.
        flashMessage = view.findViewById(R.id.flash_message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Sets only the toolbar title; no menu resource is inflated.
        setToolbarTitle(getString(R.string.conversation_list_title));
    }
}
