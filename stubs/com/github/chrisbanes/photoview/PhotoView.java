/* Stand-in for PhotoView's PhotoView (not served): an ImageView fitted to the centre that zooms
 * with a pinch (1x to 3x), pans when zoomed, toggles 2x / fit on double tap and clicks on one tap. */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    /**
     * Double tap here toggles between fit and 2x, while PhotoView steps through 1.75x and 3x
     * before returning to fit.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** Fits the drawable in the view; zoom and pan are kept apart in the user matrix. */
    private final Matrix base = new Matrix();
    private final Matrix user = new Matrix();
    private final Matrix shown = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    /**
     * Only a Context constructor, so unlike PhotoView this cannot be inflated from a layout, which
     * needs the AttributeSet constructor.
     */
    public PhotoView(Context context) {
        super(context);
        // setScaleType is not overridden, so a later call leaves matrix mode and zoom stops
        // showing, where PhotoView keeps its matrix and uses the type only to fit.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = scale();
                        float factor = detector.getScaleFactor();
                        factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
                        user.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        apply();
                        return true;
                    }
                });
        // No fling here: a pan stops when the finger lifts, where PhotoView keeps scrolling with
        // the fling's speed.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaleDetector.isInProgress() || scale() <= 1f) {
                    return false;
                }
                float before = translateX();
                user.postTranslate(-dx, -dy);
                apply();
                // At a side edge the parent (a pager) may take the drag to change page.
                if (before == translateX()) {
                    disallowParent(false);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale() > 1.01f) {
                    user.reset();
                } else {
                    user.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                apply();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            disallowParent(scale() > 1f);
        } else if (event.getPointerCount() > 1) {
            disallowParent(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    /** New image or size: fit it again at 1x. */
    private void reset() {
        // ImageView's constructor may set a drawable before this class's fields exist.
        if (user == null) {
            return;
        }
        user.reset();
        base.reset();
        Drawable drawable = getDrawable();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && width > 0 && height > 0) {
            base.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps the zoomed image over the view (centred where it is smaller), then shows it. */
    private void apply() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            shown.set(base);
            shown.postConcat(user);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            shown.mapRect(rect);
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float height = getHeight() - getPaddingTop() - getPaddingBottom();
            user.postTranslate(correction(rect.left, rect.right, width),
                    correction(rect.top, rect.bottom, height));
        }
        shown.set(base);
        shown.postConcat(user);
        setImageMatrix(shown);
    }

    private static float correction(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private float scale() {
        user.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private float translateX() {
        user.getValues(values);
        return values[Matrix.MTRANS_X];
    }

    private void disallowParent(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
