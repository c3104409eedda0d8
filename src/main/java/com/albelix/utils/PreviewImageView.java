/*
 * One Matrix holds the image transform. fitImage() sets the base scale and centring, pinch
 * gestures add scaling that is tracked in saveScale, and fixTranslation() clamps the offsets after
 * each zoom. The sizes from onMeasure and the fitted origWidth/origHeight feed both the clamping
 * and the choice of zoom pivot. Touch events go to a PreviewTouchListener built with this view,
 * which exposes its detectors, matrix, mode and points as public fields.
 */
package com.albelix.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import de.PreviewTouchListener;

/**
 * Image view for previews: the image is fitted and centred, pinch zooms it (1x to 4x), a drag pans
 * it (PreviewTouchListener) within its edges, a double tap fits it again and a tap clicks the view.
 */
public class PreviewImageView extends AppCompatImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    public Matrix matrix = new Matrix();
    /** 0 none, 1 drag, 2 zoom. */
    public int mode = 0;
    public PointF last = new PointF();
    public PointF start = new PointF();
    /**
     * Zoom relative to the fitted image, kept between 1 and 4. At 1, each measure pass fits the
     * image again.
     */
    public float saveScale = 1f;
    public float viewWidth;
    public float viewHeight;
    public float origWidth;
    public float origHeight;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public PreviewImageView(Context context) {
        this(context, null);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mode = 2;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the new total zoom and works out the step actually applied. At saveScale
                // 3.5, a factor of 1.5 would reach 5.25, so the scale becomes 4 and the applied
                // factor becomes 4/3.5, about 1.14.
                float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, saveScale * factor));
                factor = scale / saveScale;
                saveScale = scale;
                // While the zoomed image still fits inside the view in either dimension, it scales
                // about the view centre and stays centred; once it overflows both, it scales about
                // the fingers.
                if (origWidth * saveScale <= viewWidth || origHeight * saveScale <= viewHeight) {
                    matrix.postScale(factor, factor, viewWidth / 2, viewHeight / 2);
                } else {
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
                // Scaling about the fingers can open a gap at an edge, and this moves the image
                // back to close it.
                fixTranslation();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Resets the tracked zoom together with the matrix so that the two stay
                // consistent.
                saveScale = 1f;
                fitImage();
                return true;
            }
        });
        setOnTouchListener(new PreviewTouchListener(this));
    }

    /** Moves the image back so that no gap shows at an edge it covers. */
    public void fixTranslation() {
        float[] values = new float[9];
        matrix.getValues(values);
        float fixX = fixTrans(values[Matrix.MTRANS_X], viewWidth, origWidth * saveScale);
        float fixY = fixTrans(values[Matrix.MTRANS_Y], viewHeight, origHeight * saveScale);
        if (fixX != 0 || fixY != 0) {
            matrix.postTranslate(fixX, fixY);
        }
    }

    private static float fixTrans(float trans, float viewSize, float contentSize) {
        // The allowed offset range. Content smaller than the view may sit anywhere inside it: 300
        // in a 500 view gives 0..200. Larger content must cover the view: 800 in 500 gives
        // -300..0.
        float min = contentSize <= viewSize ? 0 : viewSize - contentSize;
        float max = contentSize <= viewSize ? viewSize - contentSize : 0;
        // Returns the shift to the nearest bound; for example, trans 50 with a range of -300..0
        // gives -50.
        if (trans < min) {
            return min - trans;
        }
        if (trans > max) {
            return max - trans;
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Refits only at zoom 1, so a remeasure while zoomed keeps the current view.
        if (saveScale == 1f) {
            fitImage();
        }
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // With no drawable or no intrinsic size, the matrix is left unchanged.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        // The smaller ratio fits the whole image: a 1000x500 image in a 500x500 view gets scale
        // 0.5, a size of 500x250 and a vertical offset of 125.
        float scale = Math.min(viewWidth / width, viewHeight / height);
        origWidth = scale * width;
        origHeight = scale * height;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - origWidth) / 2, (viewHeight - origHeight) / 2);
        setImageMatrix(matrix);
    }
}
