/*
 * Dispatches synthetic touch events to a PreviewImageView laid out at 200×200 with a 100×50
 * bitmap, then reads the image matrix to see how taps, drags and pinches move the image. touch
 * builds one multi-pointer MotionEvent from x,y pairs and moves a fake clock on by 500 ms per
 * call. translation returns the matrix's x and y offsets. The tests also read the view's mode,
 * origWidth and saveScale to check zoom state and pan limits.
 */
package de;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.albelix.utils.PreviewImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PreviewTouchListenerTest {
    private PreviewImageView view;
    private int clicks;
    /**
     * Event time in ms. It only grows, by 500 per event, so each event is later than the one
     * before.
     */
    private long time;

    @Before
    public void setUp() {
        view = new PreviewImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.setOnClickListener(v -> clicks++);
    }

    private void touch(int action, float... xy) {
        // Coordinates come as x,y pairs, so an odd trailing value is ignored. Each pointer's id is
        // its pair index.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        time += 500;
        // Every event has down time 0. The values after the coordinates are metaState 0,
        // buttonState 0, x and y precision 1, deviceId 0, edgeFlags 0, a touchscreen source and
        // flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, n, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    private float[] translation() {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return new float[]{values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
    }

    @Test
    public void aTapClicksAndADragOfTheFittedImageKeepsItInPlace() {
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        // A move of 2 px in x and 1 px in y between down and up still counts as a tap and reaches
        // the click listener.
        touch(MotionEvent.ACTION_UP, 52, 51);
        assertEquals(1, clicks);
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        // A move of 30 px in x and 40 px in y makes the gesture a drag, so no click follows it.
        touch(MotionEvent.ACTION_MOVE, 80, 90);
        touch(MotionEvent.ACTION_UP, 80, 90);
        assertEquals(1, clicks);
        // The offsets 0 and 50 match the 100×50 image fitted at scale 2 to 200×100 and centred
        // vertically, leaving a 50 px gap at the top. The drag leaves these offsets where they
        // were.
        assertEquals(0f, translation()[0], 0.01);
        assertEquals(50f, translation()[1], 0.01);
    }

    @Test
    public void aPinchZoomsThenADragPansWithinTheEdges() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the index bits (1 << 8) adds the
        // second finger.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 100, 100, 300, 100);
        // The gap between the fingers grows from 200 px to 400 px and then 600 px. The view must
        // report mode 2 during the move and 0 once the second finger lifts.
        touch(MotionEvent.ACTION_MOVE, 0, 100, 400, 100);
        touch(MotionEvent.ACTION_MOVE, -100, 100, 500, 100);
        assertEquals(2, view.mode);
        touch(MotionEvent.ACTION_POINTER_UP | 1 << 8, -100, 100, 500, 100);
        assertEquals(0, view.mode);
        touch(MotionEvent.ACTION_UP, -100, 100);
        float[] zoomed = translation();

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A one-finger drag of −5 in x shifts the image by exactly −5. The 30 px vertical move
        // leaves the y offset unchanged.
        touch(MotionEvent.ACTION_MOVE, 95, 130);
        assertEquals(zoomed[0] - 5, translation()[0], 0.01);
        assertEquals(zoomed[1], translation()[1], 0.01);
        // A drag far to the left is clamped. The image's right edge stops at the view's 200 px
        // edge, so the x offset is 200 minus the zoomed width, origWidth × saveScale.
        touch(MotionEvent.ACTION_MOVE, -900, 130);
        assertEquals(200 - view.origWidth * view.saveScale, translation()[0], 0.01);
    }
}
