/*
 * Holds one schedule entry parsed from the GS API JSON, plus the payment choices that the details
 * screen sets on it. fromJson copies each field with a default for a missing key, so a missing
 * flag is false and a missing count is 0. Whether an entry is an activity depends only on
 * bookableItems being non-empty. Its start comes from startTime or, failing that, from its slot.
 */
package com.albelix.gsClass.modal;

import com.albelix.gsActivity.entity.GSSlot;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A class or activity of the GS schedule as the GS API lists it, with the member's booking state
 * and the payment choices made on the details screen. An activity has bookable items and is
 * booked by slot.
 */
public class GSScheduleItem implements Serializable {

    public static class Site implements Serializable {
        public String name;
    }

    public static class Type implements Serializable {
        public String id;
    }

    public String id;
    public String title;
    /** "yyyy-MM-dd HH:mm"; null for an activity. */
    public String startTime;
    public int minutes;
    public int spacesLeft;
    public double price;
    public String payOption;
    public String bookingRef;
    public String reservationId;
    public String activityGroupID;
    /**
     * All three default to false when the key is missing; describe checks onWaitingList before
     * bookingRef.
     */
    public boolean showPay, showBook, onWaitingList;
    public boolean enableLoyalty, enableCashlessInInterface, enableLoyaltyInInterface;
    public int selectedLoyalty;
    public float selectedCashLess;
    /**
     * site and type are created with every item, and fromJson only fills their fields. getSite()
     * and getType() therefore return an object even when the JSON had no site or type, with a null
     * name or id.
     */
    public Site site = new Site();
    public Type type = new Type();
    /**
     * Starts empty and is filled only by fromJson; its size alone decides isActivity.
     */
    public List<String> bookableItems = new ArrayList<>();
    public List<AddOnOption> addonOptions = new ArrayList<>();
    public GSSlot slot;

    public static GSScheduleItem fromJson(JSONObject json) {
        // A null object gives a null item, so listFromJson can hold null entries where the array
        // had something other than an object.
        if (json == null) {
            return null;
        }
        GSScheduleItem item = new GSScheduleItem();
        item.id = json.optString("id", null);
        item.title = json.optString("title", null);
        item.startTime = json.optString("startTime", null);
        item.minutes = json.optInt("minutes");
        item.spacesLeft = json.optInt("spacesLeft");
        // A missing price passes null, which is caught, so the price stays 0.0.
        item.setPriceFromString(json.optString("price", null));
        item.bookingRef = json.optString("bookingRef", null);
        item.reservationId = json.optString("reservationId", null);
        item.activityGroupID = json.optString("activityGroupID", null);
        item.showPay = json.optBoolean("showPay");
        item.showBook = json.optBoolean("showBook");
        item.onWaitingList = json.optBoolean("onWaitingList");
        JSONObject site = json.optJSONObject("site");
        item.site.name = site == null ? null : site.optString("name", null);
        JSONObject type = json.optJSONObject("type");
        item.type.id = type == null ? null : type.optString("id", null);
        JSONArray items = json.optJSONArray("bookableItems");
        for (int i = 0; items != null && i < items.length(); i++) {
            // Non-string entries are kept as their text form, since optString converts them.
            item.bookableItems.add(items.optString(i));
        }
        item.slot = GSSlot.fromJson(json.optJSONObject("slot"));
        return item;
    }

    public static List<GSScheduleItem> listFromJson(JSONArray array) {
        List<GSScheduleItem> items = new ArrayList<>();
        // Keeps the array's order and length: every index yields one entry, null included.
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(fromJson(array.optJSONObject(i)));
        }
        return items;
    }

    public boolean isActivity() {
        return !bookableItems.isEmpty();
    }

    /** The start as milliseconds, or -1 when the item has none. */
    public long getStartMillis() {
        // startTime takes priority, and the slot is used only when startTime is null. The slot's
        // date and label are joined with a space and parsed as "yyyyMMdd HH:mm" in the device's
        // default time zone. Text in the wrong form, or a slot with missing parts, ends in -1.
        try {
            if (startTime != null) {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(startTime).getTime();
            }
            if (slot != null) {
                return new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US).parse(slot.date + " " + slot.label).getTime();
            }
        } catch (ParseException | NullPointerException ignored) {
        }
        return -1;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Site getSite() {
        return site;
    }

    public Type getType() {
        return type;
    }

    public String getReservationId() {
        return reservationId;
    }

    public String getActivityGroupID() {
        return activityGroupID;
    }

    public List<String> getBookableItems() {
        return bookableItems;
    }

    public boolean isShowPay() {
        return showPay;
    }

    public boolean isShowBook() {
        return showBook;
    }

    public String getBookingRef() {
        return bookingRef;
    }

    public void setBookingRef(String bookingRef) {
        this.bookingRef = bookingRef;
    }

    public int getSelectedLoyalty() {
        return selectedLoyalty;
    }

    public void setSelectedLoyalty(int selectedLoyalty) {
        this.selectedLoyalty = selectedLoyalty;
    }

    public float getSelectedCashLess() {
        return selectedCashLess;
    }

    public void setSelectedCashLess(float selectedCashLess) {
        this.selectedCashLess = selectedCashLess;
    }

    public boolean isEnableCashlessInInterface() {
        return enableCashlessInInterface;
    }

    public void setEnableCashlessInInterface(boolean enable) {
        this.enableCashlessInInterface = enable;
    }

    public boolean isEnableLoyaltyInInterface() {
        return enableLoyaltyInInterface;
    }

    public void setEnableLoyaltyInInterface(boolean enable) {
        this.enableLoyaltyInInterface = enable;
    }

    public void setEnableLoyalty(boolean enableLoyalty) {
        this.enableLoyalty = enableLoyalty;
    }

    public List<AddOnOption> getAddonOptions() {
        return addonOptions;
    }

    public void setAddonOptions(List<AddOnOption> addonOptions) {
        this.addonOptions = addonOptions;
    }

    public GSSlot getSlot() {
        return slot;
    }

    public void setSlot(GSSlot slot) {
        this.slot = slot;
    }

    /** A price such as "10.00"; text that is no number leaves the price as it was. */
    public void setPriceFromString(String text) {
        try {
            // Example: "10.00" sets 10.0, while "free" throws NumberFormatException, which is
            // swallowed, so a new item keeps 0.0.
            price = Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException ignored) {
        }
    }

    public void setPayOption(String payOption) {
        this.payOption = payOption;
    }
}
