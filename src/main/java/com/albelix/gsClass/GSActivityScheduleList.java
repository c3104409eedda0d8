/*
 * Loads the module's GS schedule from the API and shows it in a RecyclerView; taps on rows open
 * details and a tap on the balance opens top-up. loadList builds a GSScheduleListApi request, and
 * its ScheduleListListener moves every answer onto the UI thread. A success goes to
 * ScheduleListRunnable; a failure stops the refresh spinner and shows a retry message.
 * scheduleItems is the adapter's only data, so whoever fills it must call reloadAdapter
 * afterwards. The shared flag ScheduleState.instance.needsReload is cleared at creation and
 * checked on each resume, so a change made on another screen triggers exactly one reload.
 */
package com.albelix.gsClass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.utils.FlashMessage;

import adapters.GSTopUpAdapter;
import de.ToolbarHelper;
import decoration.DividerDecoration;
import gsapi.GSScheduleListApi;
import gsapi.GSUserProfileRequest;
import gsdata.TopUpResponse;
import gsui.BaseModuleActivity;
import schedule.ScheduleState;

import org.json.JSONObject;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * The GS schedule of the module (scope: the module's param1): classes and activities with the
 * member's booking state; listMode 0 is the whole schedule, any other mode the member's bookings
 * (intent extra "listMode"). Pull to refresh reloads; so does coming back after a booking changed.
 * A tap opens the item's details. A logged-in member's cashless balance shows above the list; a tap
 * on it opens the top-up screen.
 */
public class GSActivityScheduleList extends BaseModuleActivity {

    /**
     * Receives the list request's callbacks, which may arrive off the main thread, and forwards
     * each one to the UI thread before any view of the activity is touched.
     */
    public static class ScheduleListListener implements BaseApiClient.ApiCallback {
        public final GSActivityScheduleList activity;

        public ScheduleListListener(GSActivityScheduleList activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(BaseApiClient client, Object data) {
            // The data is cast to the request type, so the API client must hand back the
            // GSScheduleListApi itself; the runnable gets this listener, that request and the
            // client.
            activity.runOnUiThread(new ScheduleListRunnable(this, (GSScheduleListApi) data, client));
        }

        @Override
        public void onFailure(BaseApiClient client, final MFResponseError error) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The spinner is stopped first so a failed pull to refresh does not keep
                    // spinning behind the message.
                    activity.swipeRefreshLayout.setRefreshing(false);
                    activity.updateViewState(false);
                    activity.flashMessage.setTitleText(error.getTitle());
                    activity.flashMessage.setSubTitleText(error.getDescription());
                    activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                    activity.flashMessage.setOnButtonClickListener(new FlashMessage.OnButtonClickListener() {
                        @Override
                        public void onRetryClick(FlashMessage flashMessage) {
                            // Retry hides the message and calls loadList again, which reads
                            // listMode at that moment, so the retried request keeps the current
                            // mode.
                            flashMessage.hide(false);
                            activity.loadList();
                        }
                    });
                    activity.flashMessage.show();
                }
            });
        }
    }

    /**
     * Request code of the top-up screen; onActivityResult compares against it to tell that
     * screen's result from any other.
     */
    static final int REQUEST_TOP_UP = 20;

    /**
     * Backs the adapter directly: getItemCount and onBindViewHolder read it on every layout, so
     * any change to it must be followed by reloadAdapter.
     */
    public List<GSScheduleItem> scheduleItems = new ArrayList<>();
    public JSONObject listMeta;
    public boolean hasItems;
    public boolean skipMenuRefresh;
    public boolean profileRequested;
    public int listMode;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FlashMessage flashMessage;
    public TextView balanceView;
    final RecyclerView.Adapter<GSTopUpAdapter.RowHolder> adapter = new RecyclerView.Adapter<GSTopUpAdapter.RowHolder>() {
        @Override
        public GSTopUpAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GSTopUpAdapter.RowHolder(parent);
        }

        @Override
        public void onBindViewHolder(GSTopUpAdapter.RowHolder holder, int position) {
            // The item is captured per bind, so a tap opens the item this row showed when it was
            // last bound.
            final GSScheduleItem item = scheduleItems.get(position);
            holder.title.setText(item.getTitle());
            holder.detail.setText(describe(GSActivityScheduleList.this, item));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetails(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return scheduleItems.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gs_activity_schedule_list);
        if (getModule().getName() != null) {
            setTitle(getModule().getName());
        }
        ToolbarHelper.applyToolbar(this, true);
        initLayout();
        // Read before the first loadList, which uses it to choose between the whole schedule and
        // bookings only.
        listMode = getIntent().getIntExtra("listMode", 0);
        flashMessage = findViewById(R.id.flash_message);
        balanceView = findViewById(R.id.current_balance);
        balanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GSActivityScheduleList.this, GSTopUpCreditsActivity.class);
                // The module is passed on so the top-up screen works in the same scope; its answer
                // comes back through onActivityResult under REQUEST_TOP_UP.
                intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(getModule()));
                startActivityForResult(intent, REQUEST_TOP_UP);
            }
        });
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadList();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setAdapter(adapter);
        showProgressWheel();
        // Cleared before the first load because onResume runs right after onCreate; a flag left
        // set would start a second, duplicate load.
        ScheduleState.instance.needsReload = false;
        loadList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before loading, so one change causes one reload even if the screen resumes again
        // before the list arrives.
        if (ScheduleState.instance.needsReload) {
            ScheduleState.instance.needsReload = false;
            loadList();
        }
    }

    /** The top-up screen answers 8 after a payment: the new balance is loaded. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the top-up screen, leaves the shown balance as
        // it was.
        if (requestCode == REQUEST_TOP_UP && resultCode == 8) {
            loadUserProfile();
        }
    }

    public void loadList() {
        GSScheduleListApi request = new GSScheduleListApi(new ScheduleListListener(this));
        // The list is scoped by param1 of the module, while the balance request uses the provider
        // id.
        request.scopeId = getModule().getParam1();
        if (listMode != 0) {
            request.addParameter("bookedOnly", "true");
        }
        request.execute();
    }

    public void reloadAdapter() {
        adapter.notifyDataSetChanged();
    }

    /** A list with items hides the empty or error message. */
    public void onListUpdated() {
        if (hasItems) {
            flashMessage.hide(false);
        }
    }

    /** Shows the member's cashless balance; a failure leaves it hidden. */
    public void loadUserProfile() {
        GSUserProfileRequest request = new GSUserProfileRequest(new BaseApiClient.ApiCallback() {
            @Override
            public void onSuccess(BaseApiClient client, Object data) {
                TopUpResponse profile = (TopUpResponse) data;
                try {
                    // A null profile, or a value the balance string's format cannot take, throws
                    // here and is swallowed, so the view keeps its earlier text and visibility.
                    balanceView.setText(getString(R.string.gs_balance, profile.userProfile.getTotalCashLessToDisplay()));
                    balanceView.setVisibility(View.VISIBLE);
                } catch (NullPointerException | IllegalArgumentException ignored) {
                }
            }

            @Override
            public void onFailure(BaseApiClient client, MFResponseError error) {
            }
        });
        request.scopeId = getModule().getProviderIdAsString();
        request.execute();
    }

    public void openDetails(GSScheduleItem item) {
        Intent intent = new Intent(this, GSActivityScheduleDetails.class);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(getModule()));
        // An item with bookable items counts as an activity and is sent by activityId with
        // listType 333; any other item goes as a class by scheduleItemId.
        if (item.isActivity()) {
            intent.putExtra("listType", 333);
            intent.putExtra("activityId", item.getId());
        } else {
            intent.putExtra("scheduleItemId", item.getId());
        }
        startActivity(intent);
    }

    /** Time, place and the member's booking state of an item. */
    public static String describe(Context context, GSScheduleItem item) {
        // Builds "start · site · state"; with no start time the text begins with the site name,
        // and a null site name adds nothing.
        StringBuilder text = new StringBuilder();
        if (item.startTime != null) {
            text.append(item.startTime).append(" · ");
        }
        text.append(item.getSite().name == null ? "" : item.getSite().name);
        // The waiting list wins over booked: an item on the waiting list that also has a booking
        // reference shows only the waiting label. Spaces left appear for unbooked classes only, so
        // an unbooked activity ends after the site.
        if (item.onWaitingList) {
            text.append(" · ").append(context.getString(R.string.gs_status_waiting));
        } else if (item.getBookingRef() != null) {
            text.append(" · ").append(context.getString(R.string.gs_status_booked));
        } else if (!item.isActivity()) {
            text.append(" · ").append(context.getString(R.string.gs_spaces_left, item.spacesLeft));
        }
        return text.toString();
    }
}
