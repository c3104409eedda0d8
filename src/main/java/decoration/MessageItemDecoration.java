/*
 * Reserves space above each message that begins a new section and draws the section title there.
 * getItemOffsets and onDraw use the same startsSection test, so text is drawn only where space was
 * made. Both read adapter.items directly.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.messages.MessageListAdapter;

/**
 * Puts a day header (the message's section title: TODAY, YESTERDAY, ...) above the first message of
 * each day in the message list.
 */
public class MessageItemDecoration extends RecyclerView.ItemDecoration {
    public final MessageListAdapter adapter;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MessageItemDecoration(MessageListAdapter adapter) {
        this.adapter = adapter;
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** True when the message at position starts a day. */
    public boolean startsSection(int position) {
        // Compares getListSectionId with that of the previous item. Position 0 always counts as a
        // start, even before the bounds check.
        return position == 0 || (position > 0 && position < adapter.items.size()
                && adapter.items.get(position).getListSectionId() != adapter.items.get(position - 1).getListSectionId());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition gives a negative value for views without a position, and the
        // range check skips those.
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0 && position < adapter.items.size() && startsSection(position)) {
            // This reserves 32 dp of space: with a density of 2, that is 64 px.
            outRect.top = headerHeight(parent);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        paint.setTextSize(headerHeight(parent) / 2f);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && position < adapter.items.size() && startsSection(position)) {
                String title = adapter.items.get(position).getSectionTitle();
                if (title != null) {
                    // The baseline sits a third of the header above the child's top. With a
                    // density of 2, the header is 64 px, the text 32 px, and the baseline about
                    // 21.3 px above the row, centred on the list width. A null title leaves the
                    // space blank.
                    canvas.drawText(title, parent.getWidth() / 2f, child.getTop() - headerHeight(parent) / 3f, paint);
                }
            }
        }
    }

    int headerHeight(RecyclerView parent) {
        return (int) (32 * parent.getResources().getDisplayMetrics().density);
    }
}
