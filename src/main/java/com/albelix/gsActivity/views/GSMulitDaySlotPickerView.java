/*
 * Draws the slot grid. Its height is the label row plus the tallest column's shown slots times
 * slotHeight, and onDraw splits the width evenly among the columns. slotAt inverts the same
 * geometry to turn a touch into a slot. Activities set columns, listener, expanded and loading
 * directly, then call refresh or invalidate. Both of these also request a layout, so the height
 * follows the row count.
 */
package com.albelix.gsActivity.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.albelix.gsActivity.entity.GSSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * The slot grid of the slot pickers: one column each (a day, or a bookable item of one day) with
 * its label on top and its slots below, slotHeight pixels each. Free slots are green, taken ones
 * grey and drawn only when expanded; a bar at a slot's foot shows how busy that time is. A tap on
 * a free slot goes to the listener.
 */
public class GSMulitDaySlotPickerView extends View {

    public interface Columns {
        int getColumnCount();

        String getColumnLabel(int column);

        List<GSSlot> getColumnSlots(int column);
    }

    public interface OnSlotSelectedListener {
        void onSlotSelected(GSSlot slot);
    }

    public int slotHeight;
    public boolean expanded;
    public boolean loading;
    public Columns columns;
    public OnSlotSelectedListener listener;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GSMulitDaySlotPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 14 scaled pixels (sp) converted to pixels, which also sets the label row's height.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        // 40 dp in pixels, e.g. 80 at density 2.
        slotHeight = (int) (40 * getResources().getDisplayMetrics().density);
    }

    /** Redraws with the columns' current slots. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    /** The multi-day load only invalidates the view when new slots arrive; they may need another height. */
    @Override
    public void invalidate() {
        super.invalidate();
        // Asking for layout as well means a new row count changes the measured height, not just
        // the drawing.
        requestLayout();
    }

    List<GSSlot> shownSlots(int column) {
        List<GSSlot> shown = new ArrayList<>();
        for (GSSlot slot : columns.getColumnSlots(column)) {
            // Collapsed, taken slots are dropped, so row numbers index this filtered list, not all
            // of the column's slots.
            if (expanded || slot.available) {
                shown.add(slot);
            }
        }
        return shown;
    }

    int labelHeight() {
        // Twice the text size, e.g. 28 px text gives a 56 px label row.
        return (int) (paint.getTextSize() * 2);
    }

    boolean hasSlots() {
        return !loading && columns != null && columns.getColumnCount() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = 0;
        // Rows is the largest column: columns with 3, 5 and 2 shown slots give 5. With no slots,
        // only the label row is measured.
        for (int c = 0; hasSlots() && c < columns.getColumnCount(); c++) {
            rows = Math.max(rows, shownSlots(c).size());
        }
        // Width is always the spec's size, whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), labelHeight() + rows * slotHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasSlots()) {
            return;
        }
        // Equal column widths, e.g. 1080 px over 7 columns is about 154.3 px each.
        float width = getWidth() / (float) columns.getColumnCount();
        float pad = 2 * getResources().getDisplayMetrics().density;
        for (int c = 0; c < columns.getColumnCount(); c++) {
            float left = c * width;
            paint.setColor(Color.BLACK);
            // Text baseline at 70% of the label row.
            canvas.drawText(columns.getColumnLabel(c), left + pad, labelHeight() * 0.7f, paint);
            List<GSSlot> slots = shownSlots(c);
            for (int r = 0; r < slots.size(); r++) {
                GSSlot slot = slots.get(r);
                float top = labelHeight() + r * slotHeight;
                paint.setColor(slot.available ? Color.rgb(0x81, 0xC7, 0x84) : Color.rgb(0xBD, 0xBD, 0xBD));
                canvas.drawRect(left + pad, top + pad, left + width - pad, top + slotHeight - pad, paint);
                // The bar runs 2*pad tall at the slot's foot, with a length proportional to
                // density. At pad 4, width 154 and density 0.5, it spans 73 px of the 146 px inner
                // width.
                if (slot.density > 0) {
                    paint.setColor(Color.rgb(0xE6, 0x51, 0x00));
                    canvas.drawRect(left + pad, top + slotHeight - 3 * pad,
                            left + pad + (float) slot.density * (width - 2 * pad), top + slotHeight - pad, paint);
                }
                paint.setColor(Color.BLACK);
                // Baseline at the slot's middle plus a third of the text size, so the text sits
                // about centred.
                canvas.drawText(slot.label, left + 3 * pad, top + slotHeight / 2f + paint.getTextSize() / 3, paint);
            }
        }
    }

    /** The free slot under a point, or null. */
    public GSSlot slotAt(float x, float y) {
        // The y check is needed because casting a small negative value to int gives 0, which would
        // otherwise pick row 0 for a tap on the label.
        if (!hasSlots() || y < labelHeight() || getWidth() == 0) {
            return null;
        }
        // E.g. x 500 with 154.3 px columns gives column 3, and y (label + 130) with 80 px slots
        // gives row 1.
        int column = (int) (x / (getWidth() / (float) columns.getColumnCount()));
        int row = (int) ((y - labelHeight()) / slotHeight);
        // A touch at the far right edge can compute one column past the end.
        if (column >= columns.getColumnCount()) {
            return null;
        }
        List<GSSlot> slots = shownSlots(column);
        // Taken slots, drawn when expanded, are never returned.
        return row < slots.size() && slots.get(row).available ? slots.get(row) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A slot is chosen only when the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            GSSlot slot = slotAt(event.getX(), event.getY());
            if (slot != null && listener != null) {
                // Sends the view's click event (e.g. for accessibility) before the listener acts.
                performClick();
                listener.onSlotSelected(slot);
            }
        }
        // Always true, so the view keeps getting the gesture after ACTION_DOWN.
        return true;
    }
}
