/*
 * Pans a PreviewImageView and detects taps on it by writing directly into the view's shared
 * matrix, points and mode. Every event is first fed to the view's scale and gesture detectors. A
 * one-finger drag then translates the matrix, fixTranslation corrects it, and the result is
 * applied to the image before the view is redrawn.
 */
package de;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.albelix.utils.PreviewImageView;

public class PreviewTouchListener implements View.OnTouchListener {

    public final PreviewImageView view;

    public PreviewTouchListener(PreviewImageView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent rawEvent) {
        view.scaleDetector.onTouchEvent(rawEvent);
        view.gestureDetector.onTouchEvent(rawEvent);
        PointF pnt = new PointF(rawEvent.getX(), rawEvent.getY());

        switch (rawEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.last.set(pnt);
                view.start.set(view.last);
                // Mode 1 marks a drag in progress. It is cleared on ACTION_UP and
                // ACTION_POINTER_UP, so once a pinch ends, panning stops until the next
                // ACTION_DOWN.
                view.mode = 1;
                break;

            case MotionEvent.ACTION_MOVE:
                if (view.mode == 1) {
                    float dx = pnt.x - view.last.x;
                    float dy = pnt.y - view.last.y;
                    float fixTransX = dx;
                    float fixTransY = dy;
                    // An axis is locked while the scaled image fits the view. For example, a width
                    // of 500 at saveScale 1.5 gives 750, so in an 800-wide view horizontal moves
                    // are dropped.
                    if (view.origWidth * view.saveScale <= view.viewWidth) {
                        fixTransX = 0;
                    }
                    if (view.origHeight * view.saveScale <= view.viewHeight) {
                        fixTransY = 0;
                    }

                    view.matrix.postTranslate(fixTransX, fixTransY);
                    view.fixTranslation();
                    view.last.set(pnt.x, pnt.y);
                }
                break;

            case MotionEvent.ACTION_UP:
                view.mode = 0;
                // A release within 3 pixels of the touch-down point counts as a click. The int
                // cast truncates, so a distance of 2.9 still qualifies.
                int xDiff = (int) Math.abs(pnt.x - view.start.x);
                int yDiff = (int) Math.abs(pnt.y - view.start.y);
                if (xDiff < 3 && yDiff < 3) {
                    view.performClick();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                view.mode = 0;
                break;
        }

        view.setImageMatrix(view.matrix);
        view.invalidate();
        return true;
    }
}
