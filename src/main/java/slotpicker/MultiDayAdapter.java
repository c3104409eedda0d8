/*
 * Adapts a MultiDaySlots result to the picker's Columns interface. The column count follows
 * slots.days, labels come from dateLabels by index, and the caller sets slots and dateLabels
 * before the picker reads them.
 */
package slotpicker;

import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;

import availability.AvailabilityResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The columns of the multi-day slot picker: one day each from startDate, labelled by dateLabels.
 */
public class MultiDayAdapter implements GSMulitDaySlotPickerView.Columns {
    public AvailabilityResponse.MultiDaySlots slots;
    public List<String> dateLabels = new ArrayList<>();
    public Calendar startDate = Calendar.getInstance();

    public int getDayCount() {
        // With no slots yet there are zero columns, so the picker has nothing to ask for.
        return slots == null ? 0 : slots.days.size();
    }

    @Override
    public int getColumnCount() {
        return getDayCount();
    }

    @Override
    public String getColumnLabel(int column) {
        // There may be fewer labels than days. For example, 3 labels and 5 days give empty labels
        // for columns 3 and 4.
        return column < dateLabels.size() ? dateLabels.get(column) : "";
    }

    @Override
    public List<GSSlot> getColumnSlots(int column) {
        // Needs slots to be set and column to be below the day count; it has no guard of its own.
        return slots.days.get(column).slots;
    }
}
