/*
 * Draws a grey line along the bottom edge of every visible row of a RecyclerView.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel grey line below each row of a list.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    final Paint paint = new Paint();

    public DividerDecoration() {
        paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver runs after the rows are drawn, so the line sits on top of row content; only
        // attached children are visited.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The rect spans from bottom minus 1 to bottom, one pixel inside the row, so no item
            // offsets are needed.
            canvas.drawRect(child.getLeft(), child.getBottom() - 1, child.getRight(), child.getBottom(), paint);
        }
    }
}
