/*
 * Shows one schedule item and runs its booking flows. On create it loads the item, through an
 * activity info request when listType is 333 and through the schedule list otherwise. Each
 * request's callback moves to the UI thread and hands its result to a task object, which receives
 * the callback and so this screen. Failures reset pendingTask and show an alert, or for loads, the
 * empty state. Request codes bring the login, slot picker and payment screens back into
 * onActivityResult. showDetails works out every button's visibility from the item and listType.
 */
package com.albelix.gsClass;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.dennehys.R;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsClass.api.GSBookingRequest;
import com.albelix.gsClass.api.GSCancelRequest;
import com.albelix.gsClass.familyAccess.LinkedMemberBooking;
import com.albelix.gsClass.modal.AddOnOption;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.module.Module;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.GSErrorLog;
import com.albelix.utils.HookManager;

import activityapi.GSActivityInfoRequest;
import activityapi.GSActivityPriceRequest;
import app.settings.AppSettings;
import booking.BookingResult;
import de.ToolbarHelper;
import gsapi.GSActivityLogRequest;
import gsapi.GSApiRequest;
import gsapi.GSBookingListRequest;
import gsapi.GSDeepLinkRequest;
import gsapi.GSScheduleListRequest;
import gsui.BaseModuleActivity;
import gsuser.GSLinkedProfile;
import gsuser.GSUserSession;

import org.json.JSONObject;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Details of one schedule item: a class (extra "scheduleItemId", found in the schedule list) or an
 * activity (listType 333, extra "activityId", booked by slot). Book (after the booking hook and,
 * when needed, the GS login), pay, cancel, choose a slot and its price, book for a linked profile,
 * share the item's link or add it to the calendar. Each request reports to its callback below,
 * which hands the result to its task on the UI thread.
 */
public class GSActivityScheduleDetails extends BaseModuleActivity
        implements View.OnClickListener, ProfileSwitchBottomSheet.ProfileSwitchListener {

    /**
     * What the user asked for while waiting on another step; onActivityResult books after login
     * only when this is Book.
     */
    public enum PendingTask {
        None,
        Book,
        Share,
        AddToCalendar
    }

    /**
     * Request codes that onActivityResult uses to tell the login, slot picker and payment results
     * apart.
     */
    static final int REQUEST_LOGIN = 30;
    static final int REQUEST_SLOT = 31;
    static final int REQUEST_PAYMENT = 32;

    /** The common part of the callbacks: the screen, and an error shown as an alert. */
    public abstract static class Callback implements BaseApiClient.ApiCallback {
        /**
         * The screen the callback reports to; each task is given the callback itself.
         */
        public final GSActivityScheduleDetails activity;

        Callback(GSActivityScheduleDetails activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(BaseApiClient client, final MFResponseError error) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.hideProgress(false);
                    // Reset so a failed booking or share does not run later, e.g. when a login
                    // result arrives.
                    activity.pendingTask = PendingTask.None;
                    activity.showAlert(error.getTitle(), error.getDescription(), null);
                }
            });
        }
    }

    /** Loading the item failed: the empty state with Retry. */
    abstract static class LoadCallback extends Callback {
        LoadCallback(GSActivityScheduleDetails activity) {
            super(activity);
        }

        @Override
        public void onFailure(BaseApiClient client, final MFResponseError error) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.hideProgress(false);
                    // Load failures offer Retry, which calls refreshDetails; pendingTask is left
                    // as it was.
                    showEmptyState(activity, error.getTitle(), error.getDescription(), true);
                }
            });
        }
    }

    public static class ListCallback extends LoadCallback {
        public ListCallback(GSActivityScheduleDetails activity) {
            super(activity);
        }

        @Override
        public void onSuccess(BaseApiClient client, Object data) {
            // The data object is the request itself, cast to GSScheduleListRequest.
            activity.runOnUiThread(new ListSuccessTask(this, (GSScheduleListRequest) data, client));
        }
    }

    public static class InfoCallback extends LoadCallback {
        public InfoCallback(GSActivityScheduleDetails activity) {
            super(activity);
        }

        @Override
        public void onSuccess(BaseApiClient client, Object data) {
            activity.runOnUiThread(new InfoSuccessTask(this, (GSActivityInfoRequest) data, client));
        }
    }

    public static class PriceCallback extends Callback {
        public PriceCallback(GSActivityScheduleDetails activity) {
            super(activity);
        }

        @Override
        public void onSuccess(BaseApiClient client, Object data) {
            activity.runOnUiThread(new PriceSuccessTask(this, (GSActivityPriceRequest) data, client));
        }
    }

    public static class BookingCallback extends Callback {
        public BookingCallback(GSActivityScheduleDetails activity) {
            super(activity);
        }

        @Override
        public void onSuccess(BaseApiClient client, Object data) {
            activity.runOnUiThread(new BookingSuccessTask(this, (GSBookingRequest) data, client));
        }
    }

    public static class BookActivityListener extends Callback {
        public BookActivityListener(GSActivityScheduleDetails activity) {
            super(activity);
        }

        @Override
        public void onSuccess(BaseApiClient client, Object data) {
            activity.runOnUiThread(new BookingSuccessRunnable(this, (BookingResult) data, client));
        }
    }

    public static class BookingListListener extends Callback {
        public BookingListListener(GSActivityScheduleDetails activity) {
            super(activity);
        }

        @Override
        public void onSuccess(BaseApiClient client, Object data) {
            activity.runOnUiThread(new BookingListRunnable(this, (GSScheduleItem) data, client));
        }
    }

    public static class CancelCallback extends Callback {
        public CancelCallback(GSActivityScheduleDetails activity) {
            super(activity);
        }

        @Override
        public void onSuccess(BaseApiClient client, Object data) {
            // Cancelling returns no data, so the task gets only the callback and client.
            activity.runOnUiThread(new CancelSuccessTask(this, client));
        }
    }

    public static class DeepLinkCallback extends Callback {
        public DeepLinkCallback(GSActivityScheduleDetails activity) {
            super(activity);
        }

        @Override
        public void onSuccess(BaseApiClient client, Object data) {
            // Both menu items end here, with pendingTask telling Share from AddToCalendar.
            activity.runOnUiThread(new ShareTask(this, (DeepLinkInfo) data));
        }
    }

    /**
     * Null until a load task sets it; the menu and triggerEvent check for that.
     */
    public GSScheduleItem scheduleItem;
    public String scheduleItemId;
    public String activityId;
    public JSONObject additionalInfo;
    /**
     * 333 puts the screen in activity mode, with slots and prices; any other value is a class.
     */
    public int listType;
    public PendingTask pendingTask = PendingTask.None;
    View contentView;
    TextView titleView, infoView, slotButton, bookForView;
    View bookButton, cancelButton, payButton;
    FlashMessage flashMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gs_activity_schedule_details);
        ToolbarHelper.applyToolbar(this, true);
        initLayout();
        scheduleItemId = getIntent().getStringExtra("scheduleItemId");
        activityId = getIntent().getStringExtra("activityId");
        // Missing extras leave listType 0, i.e. class mode.
        listType = getIntent().getIntExtra("listType", 0);
        contentView = findViewById(R.id.details_content);
        titleView = findViewById(R.id.item_title);
        infoView = findViewById(R.id.item_details);
        slotButton = findViewById(R.id.slot_button);
        bookForView = findViewById(R.id.book_for);
        bookButton = findViewById(R.id.book_button);
        cancelButton = findViewById(R.id.cancel_button);
        payButton = findViewById(R.id.pay_button);
        flashMessage = findViewById(R.id.flash_message);
        // One listener for all five views; onClick tells them apart by identity.
        for (View view : new View[]{slotButton, bookForView, bookButton, cancelButton, payButton}) {
            view.setOnClickListener(this);
        }
        loadDetails();
    }

    public void loadDetails() {
        showProgressWheel();
        // An activity loads by activityId, while a class loads the whole schedule list.
        GSApiRequest request = listType == 333
                ? new GSActivityInfoRequest(activityId, new InfoCallback(this))
                : new GSScheduleListRequest(new ListCallback(this));
        request.scopeId = getModule().getParam1();
        request.execute();
    }

    public void refreshDetails() {
        loadDetails();
    }

    @Override
    public void onClick(View view) {
        if (view == bookButton) {
            new AlertDialog.Builder(this)
                    .setTitle(scheduleItem.getTitle())
                    .setMessage(R.string.gs_book_confirm)
                    .setPositiveButton(R.string.OK, new BookClickListener(this))
                    .setNegativeButton(R.string.gs_no, null)
                    .show();
        } else if (view == cancelButton) {
            new AlertDialog.Builder(this)
                    .setTitle(scheduleItem.getTitle())
                    .setMessage(R.string.gs_cancel_confirm)
                    .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressWheel();
                            // The booking ref exists here, since showDetails shows Cancel only
                            // when getBookingRef is non-null.
                            new GSCancelRequest(scheduleItem.getBookingRef(), new CancelCallback(GSActivityScheduleDetails.this)).execute();
                        }
                    })
                    .setNegativeButton(R.string.gs_no, null)
                    .show();
        } else if (view == payButton) {
            payBooking();
        } else if (view == slotButton) {
            // Items with several bookable items (courts, lanes) are picked one day at a time.
            Intent intent = new Intent(this, scheduleItem.getBookableItems().size() > 1
                    ? SingleDaySlotPickerActivity.class : SlotPickerActivity.class);
            // The module travels with the intent under Module_PARCEL_KEY; the pickers take their
            // request scope from getModule().
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(getModule()));
            intent.putExtra("activity", scheduleItem);
            startActivityForResult(intent, REQUEST_SLOT);
        } else if (view == bookForView) {
            ArrayList<GSLinkedProfile> profiles = new ArrayList<>();
            for (LinkedMemberBooking member : AppSettings.getInstance().linkedMemberBookings) {
                // Each linked member must be a GSLinkedProfile, or this cast throws
                // ClassCastException.
                profiles.add((GSLinkedProfile) member);
            }
            new ProfileSwitchBottomSheet(this, profiles, getModule()).show(getSupportFragmentManager(), "profileSwitch");
        }
    }

    /** Sends the booking; without a GS login the login screen comes first. */
    public void book() {
        // pendingTask is left as it is, so a successful login can resume the booking.
        if (!GSUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this, GSLoginActivity.class);
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(getModule()));
            startActivityForResult(intent, REQUEST_LOGIN);
            return;
        }
        // Cleared before sending, so a later login result cannot book a second time.
        pendingTask = PendingTask.None;
        showProgressWheel();
        GSApiRequest request;
        if (listType == 333) {
            // Needs a chosen slot; showDetails shows Book for activities only once getSlot() is
            // set.
            request = new BookingResult(activityId, scheduleItem.getSlot().id, new BookActivityListener(this));
        } else {
            request = new GSBookingRequest(scheduleItem.getId(), new BookingCallback(this));
            // A selected linked member books the class for that member; activity bookings never
            // send one.
            LinkedMemberBooking member = AppSettings.getInstance().selectedLinkedMember;
            if (member != null) {
                request.addParameter("memberId", member.getId());
            }
        }
        request.scopeId = getModule().getParam1();
        request.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            // Books only if the login succeeded and a booking started it; anything else drops the
            // pending task.
            if (resultCode == RESULT_OK && pendingTask == PendingTask.Book) {
                book();
            } else {
                pendingTask = PendingTask.None;
            }
        } else if (requestCode == REQUEST_SLOT && resultCode == RESULT_OK) {
            // The new slot changes the button label and Book's visibility, and loadPrice then asks
            // for that slot's price.
            scheduleItem.setSlot((GSSlot) data.getSerializableExtra("slot"));
            showDetails();
            loadPrice();
        } else if (requestCode == REQUEST_PAYMENT) {
            // The activity itself lists no booking: a booked activity comes back from the member's bookings.
            if (listType == 333 && scheduleItem.getBookingRef() != null) {
                // Fetches the item by id from the member's bookings; BookingListRunnable takes the
                // answer.
                new GSBookingListRequest(scheduleItem.getId(), new BookingListListener(this)).execute();
            } else {
                // Handled for any result code, so a cancelled payment still reloads.
                refreshDetails();
            }
        }
    }

    public void loadPrice() {
        showProgressWheel();
        // Price is per activity and slot, so a slot must be chosen first.
        GSActivityPriceRequest request = new GSActivityPriceRequest(activityId, scheduleItem.getSlot().id, new PriceCallback(this));
        request.scopeId = getModule().getParam1();
        request.execute();
    }

    public void showDetails() {
        // Hides an error left by an earlier failed load.
        flashMessage.hide(false);
        contentView.setVisibility(View.VISIBLE);
        GSScheduleItem item = scheduleItem;
        setTitle(item.getTitle());
        titleView.setText(item.getTitle());
        StringBuilder info = new StringBuilder(GSActivityScheduleList.describe(this, item));
        // Shown only above zero, with two decimals in the device locale, e.g. 12.5 becomes "12.50"
        // (or "12,50").
        if (item.price > 0) {
            info.append('\n').append(getString(R.string.gs_price, String.format(Locale.getDefault(), "%.2f", item.price)));
        }
        for (AddOnOption option : item.getAddonOptions()) {
            info.append('\n').append(getString(R.string.gs_addon, option.getName(),
                    String.format(Locale.getDefault(), "%.2f", option.getCost())));
        }
        infoView.setText(info);
        boolean activity = listType == 333;
        slotButton.setVisibility(activity ? View.VISIBLE : View.GONE);
        // A chosen slot shows as its yyyyMMdd date int, then its label.
        slotButton.setText(item.getSlot() == null ? getString(R.string.gs_choose_slot)
                : item.getSlot().date + " " + item.getSlot().label);
        // E.g. an activity with showBook but no slot yet keeps Book hidden until a slot is picked.
        boolean bookable = item.isShowBook() && (!activity || item.getSlot() != null);
        bookButton.setVisibility(bookable ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(item.getBookingRef() != null ? View.VISIBLE : View.GONE);
        payButton.setVisibility(item.isShowPay() ? View.VISIBLE : View.GONE);
        LinkedMemberBooking member = AppSettings.getInstance().selectedLinkedMember;
        // Book-for appears only for bookable classes and only when linked members exist.
        bookForView.setVisibility(bookable && !activity && !AppSettings.getInstance().linkedMemberBookings.isEmpty()
                ? View.VISIBLE : View.GONE);
        // With no member selected, the label names the user themself.
        bookForView.setText(getString(R.string.gs_book_for, member == null ? getString(R.string.me) : member.getName()));
    }

    public void updateViews() {
        showDetails();
    }

    /** The share and calendar menu items appear once an item is loaded. */
    public void handleLoadSuccess(BaseApiClient client) {
        // Rebuilding the menu reruns onCreateOptionsMenu, which adds its items only once
        // scheduleItem is set.
        invalidateOptionsMenu();
    }

    /** An activity with a chosen slot gets that slot's price. */
    public void afterDetailsLoaded() {
        if (listType == 333 && scheduleItem != null && scheduleItem.getSlot() != null) {
            loadPrice();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Ids 1 and 2 are what onOptionsItemSelected checks for share and calendar.
        if (scheduleItem != null) {
            menu.add(Menu.NONE, 1, Menu.NONE, R.string.gs_share_title);
            menu.add(Menu.NONE, 2, Menu.NONE, R.string.gs_add_to_calendar);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 1 || menuItem.getItemId() == 2) {
            // Recorded before the request, since one deep-link callback serves both actions.
            pendingTask = menuItem.getItemId() == 1 ? PendingTask.Share : PendingTask.AddToCalendar;
            showProgressWheel();
            new GSDeepLinkRequest(scheduleItem.getId(), new DeepLinkCallback(this)).execute();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void addToCalendar(DeepLinkInfo info) {
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
        intent.putExtra(CalendarContract.Events.TITLE, scheduleItem.getTitle());
        // getSite() must be non-null here.
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, scheduleItem.getSite().name);
        if (info != null) {
            intent.putExtra(CalendarContract.Events.DESCRIPTION, info.getDeepLinkUrl());
        }
        // Without a start time, no times are set and the calendar app fills them in.
        long start = scheduleItem.getStartMillis();
        if (start > 0) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start);
            // The end falls minutes after the start, or 60 when minutes is 0, e.g. 90 minutes adds
            // 5,400,000 ms.
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
                    start + (scheduleItem.minutes > 0 ? scheduleItem.minutes : 60) * 60000L);
        }
        startActivity(intent);
    }

    /** Opens the payment page for the item's booking. */
    public void payBooking() {
        // The booking ref is parsed as an int, and a non-numeric ref throws NumberFormatException.
        // The payment's return comes back as REQUEST_PAYMENT.
        openPayment(Integer.parseInt(scheduleItem.getBookingRef()), scheduleItem.getSelectedCashLess(),
                scheduleItem.getSelectedLoyalty(), null, getModule().getIdentityProviderId(), REQUEST_PAYMENT);
    }

    /** The class booking waits for payment. */
    public void handleFollowUp() {
        payBooking();
    }

    /** The activity booking waits for payment. */
    public void onBookingRedirect() {
        payBooking();
    }

    /** The activity is booked: confirm it and reload the booked item from the member's bookings. */
    public void onBookingConfirmed() {
        hideProgress(false);
        showAlert(getString(R.string.GS_BOOKING_MSGTITLE_SUCESS), getString(R.string.GS_BOOKING_MSG_SUCESS), null);
        // The alert stays open while the booked item reloads.
        new GSBookingListRequest(scheduleItem.getId(), new BookingListListener(this)).execute();
    }

    /** The class is booked: show it as booked, then reload it for its new places and list state. */
    public void updateBookingState() {
        // Hides Book at once, before the reload answers.
        scheduleItem.showBook = false;
        showDetails();
        refreshDetails();
    }

    public void triggerEvent(String event, Activity activity) {
        // Runs the hook with the item id, or null before a load, and an empty JSON object.
        HookManager.getInstance().runHook(activity, event, scheduleItem == null ? null : scheduleItem.getId(),
                new JSONObject(), null);
    }

    /**
     * A null onOk just closes the dialog.
     */
    public void showAlert(String title, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.OK, onOk)
                .show();
    }

    @Override
    public void onSwitchFinished(boolean switchedToProxy) {
        // showDetails reads selectedLinkedMember again for the book-for label.
        if (switchedToProxy) {
            showDetails();
        }
    }

    /** Hides the details and shows the message; retry offers to load again. */
    public static void showEmptyState(final GSActivityScheduleDetails details, String title, String message, boolean retry) {
        details.contentView.setVisibility(View.GONE);
        details.flashMessage.setTitleText(title);
        details.flashMessage.setSubTitleText(message);
        if (retry) {
            details.flashMessage.setReTryButtonText(details.getString(R.string.re_try));
            details.flashMessage.setOnButtonClickListener(new FlashMessage.OnButtonClickListener() {
                @Override
                public void onRetryClick(FlashMessage flashMessage) {
                    // Retry hides the message and loads again from the start.
                    flashMessage.hide(false);
                    details.refreshDetails();
                }
            });
        } else {
            // Without retry there is no button, only the message.
            details.flashMessage.hideButton();
        }
        details.flashMessage.show();
    }

    /** Posts the GS activity log of a request's outcome with the module and item. */
    public static void logActivity(GSActivityScheduleDetails details, GSErrorLog.GSActivityLogTypes type, String url) {
        GSActivityLogRequest log = new GSActivityLogRequest(null, type);
        // rURL carries the given url; scopeId and mod are added only when a module exists, and
        // itemId only once the item is loaded.
        log.addStringParam("rURL", url);
        Module module = details.getModule();
        if (module != null) {
            log.addStringParam("scopeId", module.getParam1());
            log.addParam("mod", module.getId());
        }
        if (details.scheduleItem != null) {
            log.addStringParam("itemId", details.scheduleItem.getId());
        }
        log.execute();
    }
}
