/*
 * A chat message stored as a Realm object with id as its primary key. Three constructors copy
 * fields from a list query item, a message subscription event and an in-app message event. Each
 * one parses the creation time string into createdTime and, unless a list item already carries
 * one, records the current local time as the received time string. The syncReceivedTime and
 * syncReadTime flags start false, and the static update sets them and upserts the message into the
 * default Realm. The other methods turn createdTime into display text and a numeric id for
 * grouping messages by day.
 */
package com.albelix.personalComm;

import android.text.format.DateUtils;

import com.amazonaws.amplify.generated.graphql.ListNewMessagesByTimeQuery;
import com.amazonaws.amplify.generated.graphql.OnCreateInappMessageForUserSubscription;
import com.amazonaws.amplify.generated.graphql.OnCreateMessageForUserSubscription;
import com.albelix.dennehys.R;
import com.albelix.myfitapplib.App;

import de.DateParser;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_albelix_personalComm_PCMessageRealmProxyInterface;
import io.realm.exceptions.RealmException;
import io.realm.log.RealmLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.realm.internal.RealmObjectProxy;

public class PCMessage extends RealmObject implements com_albelix_personalComm_PCMessageRealmProxyInterface {

    public static final String PARCEL_KEY = "PCMessage_PARCEL_KEY";



    public String typename;
    public String conversationId_userId;
    public String conversationId;
    public String from;
    public String to;
    /**
     * update relies on this key: copyToRealmOrUpdate overwrites a stored message with the same id
     * instead of adding a second row.
     */
    @PrimaryKey
    public String id;
    public String messageParts;
    public Boolean sendNotification;

    /**
     * setCreatedTime fills createdTime by parsing a string; the constructors store that same
     * string in createdTimeString.
     */
    public Date createdTime;
    public String createdTimeString;


    public String campaignIdString;
    public String extCampaignIdString;
    public String extMessageIdString;

    public String notification;

    public Date receivedTime;
    public String receivedTimeString;

    /**
     * Both sync flags start false in every constructor. update sets them true, and the list-item
     * constructor also does so when the server supplies the matching time.
     */
    public Boolean syncReceivedTime;
    public Boolean syncReadTime;

    public Date readTime;
    public String readTimeString;


    /**
     * The parcel reader builds messages through this constructor; it only clears the two sync
     * flags.
     */
    public PCMessage() {
        // For a Realm proxy subclass, the object context is set up first, before any realmSet$
        // call below.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$syncReceivedTime(false);
        realmSet$syncReadTime(false);
    }

    public PCMessage(ListNewMessagesByTimeQuery.Item item) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$syncReceivedTime(false);
        realmSet$syncReadTime(false);
        // A null item leaves every content field null but still gets a local received time below.
        if (item != null) {
            realmSet$typename(item.typename);
            realmSet$conversationId_userId(item.conversationIdUserId);
            realmSet$conversationId(item.conversationId);
            realmSet$from(item.from);
            realmSet$to(item.to);
            realmSet$id(item.id);
            realmSet$messageParts(item.messageParts);
            realmSet$sendNotification(item.sendNotification);
            realmSet$createdTimeString(item.createdTime);
            realmSet$campaignIdString(item.campaignId);
            realmSet$extCampaignIdString(item.extCampaignId);
            realmSet$extMessageIdString(item.extMessageId);

            realmSet$receivedTimeString(item.receivedTime);
            realmSet$readTimeString(item.readTime);



            // createdTime is parsed from the same string stored as createdTimeString above.
            this.setCreatedTime(item.createdTime);
        }
        // With no server received time, the current local time is stored and syncReceivedTime
        // stays false. A server value marks the received time as already synced, and a server read
        // time does the same for syncReadTime.
        if (realmGet$receivedTimeString() == null) {
            realmSet$receivedTimeString(DateParser.format(new Date()));
        } else {
            realmSet$syncReceivedTime(true);
        }

        if (realmGet$readTimeString() != null) {
            realmSet$syncReadTime(true);
        }
    }

    /**
     * subscriptionMessage must be non-null, since its fields are read without a check.
     */
    public PCMessage(OnCreateMessageForUserSubscription.OnCreateMessageForUser subscriptionMessage) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$syncReceivedTime(false);
        realmSet$syncReadTime(false);
        realmSet$typename(subscriptionMessage.typename);

        realmSet$conversationId_userId(subscriptionMessage.conversationIdUserId);
        realmSet$conversationId(subscriptionMessage.conversationId);
        realmSet$from(subscriptionMessage.from);
        realmSet$to(subscriptionMessage.to);
        realmSet$id(subscriptionMessage.id);
        realmSet$messageParts(subscriptionMessage.messageParts);
        realmSet$sendNotification(subscriptionMessage.sendNotification);
        realmSet$createdTimeString(subscriptionMessage.createdTime);
        realmSet$campaignIdString(subscriptionMessage.campaignId);
        realmSet$extCampaignIdString(subscriptionMessage.extCampaignId);
        realmSet$extMessageIdString(subscriptionMessage.extMessageId);

        this.setCreatedTime(subscriptionMessage.createdTime);

        // Here the received time is always the local current time and syncReceivedTime stays
        // false, unlike a list item that carries its own.
        realmSet$receivedTimeString(DateParser.format(new Date()));
    }



    /**
     * Copies the same fields as the subscription constructor except conversationId_userId,
     * conversationId and sendNotification, which stay null.
     */
    public PCMessage(OnCreateInappMessageForUserSubscription.OnCreateInappMessageForUser inappMessage) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$syncReceivedTime(false);
        realmSet$syncReadTime(false);
        realmSet$typename(inappMessage.typename);
        realmSet$from(inappMessage.from);
        realmSet$to(inappMessage.to);
        realmSet$id(inappMessage.id);
        realmSet$messageParts(inappMessage.messageParts);
        realmSet$createdTimeString(inappMessage.createdTime);
        realmSet$campaignIdString(inappMessage.campaignId);
        realmSet$extCampaignIdString(inappMessage.extCampaignId);
        realmSet$extMessageIdString(inappMessage.extMessageId);

        this.setCreatedTime(inappMessage.createdTime);

        realmSet$receivedTimeString(DateParser.format(new Date()));
    }

    /**
     * Only createdTime changes. createdTimeString is left as it was, so a caller that needs both
     * keeps the string separately.
     */
    public void setCreatedTime(String createdTimeString) {
        realmSet$createdTime(DateParser.parse(createdTimeString));
    }

    /**
     * Opens the default Realm and, for a non-null message, marks it received, and read as well
     * when saveReadTimeBool is true, then upserts it in one transaction. A null message just opens
     * and closes the Realm.
     */
    public static void update(PCMessage aMessage, Boolean saveReadTimeBool) {
        Realm realm = Realm.getDefaultInstance();
        try {
            if (aMessage != null) {
                // Fails early if this Realm instance is no longer usable, before any transaction
                // starts.
                realm.checkIfValid();
                // Writes on the UI thread are refused unless the configuration allows them.
                if (realm.sharedRealm.capabilities.isMainThread() && !realm.getConfiguration().isAllowWritesOnUiThread()) {
                    throw new RealmException("Running transactions on the UI thread has been disabled. It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
                }
                realm.beginTransaction();
                try {
                    // saveReadTimeBool is unboxed here, so it must be non-null.
                    if (saveReadTimeBool) {
                        aMessage.realmSet$syncReadTime(true);
                    }
                    // The flags are set on aMessage itself before the copy, so the caller's object
                    // and the stored row end up with the same flag values.
                    aMessage.realmSet$syncReceivedTime(true);
                    realm.copyToRealmOrUpdate(aMessage);
                    realm.commitTransaction();
                } catch (Throwable e) {
                    // On any failure an open transaction is rolled back and the original throwable
                    // is rethrown; the finally block still closes the Realm.
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    } else {
                        RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
                    }
                    throw e;
                }
            }
        } finally {
            realm.close();
        }
    }

    /**
     * Shorthand that marks the message read as well as received.
     */
    public static void update(PCMessage aMessage) {
        update(aMessage, true);
    }

    /**
     * Shows only the time of day, formatted by the platform for the app context; returns null when
     * createdTime is unset.
     */
    public String getCreatedTimeToDisplay() {

        if (realmGet$createdTime() != null) {
            Date date = realmGet$createdTime();

            return android.text.format.DateUtils.formatDateTime(App.instance, date.getTime(),
                    android.text.format.DateUtils.FORMAT_SHOW_TIME);

        }
        return null;
    }


    public long getListSectionId() {
        try {
            // Formats createdTime in the device time zone as yyMdd and reads it as a number. For
            // example, 5 March 2024 gives "24305" and then 24305, so all messages from one local
            // day share an id.
            SimpleDateFormat sdf = new SimpleDateFormat("yyMdd", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());
            String sntString = sdf.format(realmGet$createdTime());
            return Long.valueOf(sntString);
        } catch (Exception e) {
            // No creation time or an unparsable section id falls back to 0.
        }
        return 0;

    }
    /**
     * @return UI String
     */
    public String getSectionTitle() {
        if (realmGet$createdTime() != null) {
            Date pd = realmGet$createdTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyMdd", Locale.getDefault());

            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String sntString = sdf.format(pd);

            Date today = new Date();
            SimpleDateFormat tsdf = new SimpleDateFormat("yyMdd", Locale.getDefault());
            tsdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String todayString = tsdf.format(today);

            String displayString = "";
            // diff counts calendar days in the device time zone, as getListSectionId groups them.
            // A message from late yesterday gives 1 and shows yesterday; 8 days ago shows the
            // formatted date. A creation time in the future gives zero or less and shows today.
            TimeZone zone = TimeZone.getDefault();
            // Adding the zone offset before converting to whole days turns each instant into a
            // local day number. Crossing midnight, rather than a full 24 hours, therefore
            // separates today from yesterday.
            long todayDay = TimeUnit.MILLISECONDS.toDays(today.getTime() + zone.getOffset(today.getTime()));
            int diff = (int) (todayDay - TimeUnit.MILLISECONDS.toDays(pd.getTime() + zone.getOffset(pd.getTime())));
            if (diff < 1) {
                displayString = App.instance.getResources().getString(R.string.today);
            } else if (diff < 2) {
                displayString = App.instance.getResources().getString(R.string.yesterday);
            } else if (diff < 8) {
                displayString = String.format(App.instance.getResources().getString(R.string.days_ago), ""+diff);
            } else {
                displayString = DateParser.formatDate(pd);
            }
            // The chosen text is upper-cased using the default locale.
            return displayString.toUpperCase();
        }
        // No createdTime means no section title.
        return null;
    }

    /**
     * Each realmGet$ and realmSet$ method below only reads or assigns its matching public field.
     * The constructors, update and the parcel wrapper all go through these methods rather than
     * touching the fields directly.
     */
    @Override
    public String realmGet$campaignIdString() {
        return campaignIdString;
    }

    @Override
    public String realmGet$conversationId() {
        return conversationId;
    }

    @Override
    public String realmGet$conversationId_userId() {
        return conversationId_userId;
    }

    @Override
    public Date realmGet$createdTime() {
        return createdTime;
    }

    @Override
    public String realmGet$createdTimeString() {
        return createdTimeString;
    }

    @Override
    public String realmGet$extCampaignIdString() {
        return extCampaignIdString;
    }

    @Override
    public String realmGet$extMessageIdString() {
        return extMessageIdString;
    }

    @Override
    public String realmGet$from() {
        return from;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$messageParts() {
        return messageParts;
    }

    @Override
    public String realmGet$notification() {
        return notification;
    }

    @Override
    public Date realmGet$readTime() {
        return readTime;
    }

    @Override
    public String realmGet$readTimeString() {
        return readTimeString;
    }

    @Override
    public Date realmGet$receivedTime() {
        return receivedTime;
    }

    @Override
    public String realmGet$receivedTimeString() {
        return receivedTimeString;
    }

    @Override
    public Boolean realmGet$sendNotification() {
        return sendNotification;
    }

    @Override
    public Boolean realmGet$syncReadTime() {
        return syncReadTime;
    }

    @Override
    public Boolean realmGet$syncReceivedTime() {
        return syncReceivedTime;
    }

    @Override
    public String realmGet$to() {
        return to;
    }

    @Override
    public String realmGet$typename() {
        return typename;
    }

    /**
     * Setters take any value, null included, and do not check or convert it.
     */
    @Override
    public void realmSet$campaignIdString(String campaignIdString) {
        this.campaignIdString = campaignIdString;
    }

    @Override
    public void realmSet$conversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void realmSet$conversationId_userId(String conversationId_userId) {
        this.conversationId_userId = conversationId_userId;
    }

    @Override
    public void realmSet$createdTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    @Override
    public void realmSet$createdTimeString(String createdTimeString) {
        this.createdTimeString = createdTimeString;
    }

    @Override
    public void realmSet$extCampaignIdString(String extCampaignIdString) {
        this.extCampaignIdString = extCampaignIdString;
    }

    @Override
    public void realmSet$extMessageIdString(String extMessageIdString) {
        this.extMessageIdString = extMessageIdString;
    }

    @Override
    public void realmSet$from(String from) {
        this.from = from;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$messageParts(String messageParts) {
        this.messageParts = messageParts;
    }

    @Override
    public void realmSet$notification(String notification) {
        this.notification = notification;
    }

    @Override
    public void realmSet$readTime(Date readTime) {
        this.readTime = readTime;
    }

    @Override
    public void realmSet$readTimeString(String readTimeString) {
        this.readTimeString = readTimeString;
    }

    @Override
    public void realmSet$receivedTime(Date receivedTime) {
        this.receivedTime = receivedTime;
    }

    @Override
    public void realmSet$receivedTimeString(String receivedTimeString) {
        this.receivedTimeString = receivedTimeString;
    }

    @Override
    public void realmSet$sendNotification(Boolean sendNotification) {
        this.sendNotification = sendNotification;
    }

    @Override
    public void realmSet$syncReadTime(Boolean syncReadTime) {
        this.syncReadTime = syncReadTime;
    }

    @Override
    public void realmSet$syncReceivedTime(Boolean syncReceivedTime) {
        this.syncReceivedTime = syncReceivedTime;
    }

    @Override
    public void realmSet$to(String to) {
        this.to = to;
    }

    @Override
    public void realmSet$typename(String typename) {
        this.typename = typename;
    }
}
