/*
 * Shows a drawable through an image matrix built from two parts. The first is a base placement:
 * the matrix given to setInitialMatrix, or else the drawable fitted and centred in the view. The
 * second is zoomMatrix, which gathers every scale step that the pinch detector or setScale makes
 * about its focal point. applyMatrix rebuilds the product whenever the drawable, the size, the
 * initial matrix or the zoom changes. A new drawable resets the zoom to scale 1.
 */
package com.belroto.meb.view.photoView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view the user zooms with a pinch, between minimumScale and maximumScale. Scale 1 shows
 * the image fitted to the view (or as the initial matrix places it); listeners hear every change.
 */
public class PhotoView extends AppCompatImageView {

    private final Matrix zoomMatrix = new Matrix();
    private Matrix initialMatrix;
    /**
     * The total zoom that zoomMatrix has applied; setScale divides the wanted scale by it to get
     * the step to post.
     */
    private float scale = 1f;
    private float minimumScale = 1f;
    private float maximumScale = 3f;
    private OnScaleChangedListener scaleChangeListener;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the product before setting it: at scale 2.5, a factor of 1.5 gives 3.75,
                // which is cut to maximumScale 3.
                float next = Math.max(minimumScale, Math.min(maximumScale, scale * detector.getScaleFactor()));
                setScale(next, detector.getFocusX(), detector.getFocusY(), false);
                return true;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        this.scaleChangeListener = listener;
    }

    public void setScale(float scale) {
        setScale(scale, getWidth() / 2f, getHeight() / 2f, false);
    }

    /** Zooms to scale about the focal point; animate is accepted and the change is made at once. */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        // Posts the step rather than the target: going from 2 to 3 posts a factor of 1.5, and
        // listeners receive that step.
        float factor = scale / this.scale;
        this.scale = scale;
        zoomMatrix.postScale(factor, factor, focalX, focalY);
        applyMatrix();
        if (scaleChangeListener != null) {
            scaleChangeListener.onScaleChange(factor, focalX, focalY);
        }
    }

    /** Places the image at scale 1 by this matrix instead of fitting it to the view. */
    public void setInitialMatrix(Matrix matrix) {
        initialMatrix = new Matrix(matrix);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can set a drawable before this class's fields are assigned,
        // so zoomMatrix may still be null at that point.
        if (zoomMatrix == null) {
            return;
        }
        zoomMatrix.reset();
        scale = 1f;
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Claims every touch so the detector sees whole gestures.
        return true;
    }

    private void applyMatrix() {
        Drawable drawable = getDrawable();
        // Without a drawable or a size the matrix can't be built; onSizeChanged and
        // setImageDrawable call this again later.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        if (initialMatrix != null) {
            matrix.set(initialMatrix);
        } else {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER scales to fit and then centres: a 200x100 image in a 400x400 view is scaled
            // by 2 and moved down 100.
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        // The zoom applies after the base placement, in view coordinates, so focal points are in
        // view pixels.
        matrix.postConcat(zoomMatrix);
        super.setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }
}
