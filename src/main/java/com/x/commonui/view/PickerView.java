/*
 * A vertical wheel picker drawn directly on a canvas. One string list sits at a fixed
 * selectedIndex, and dragging rotates the list itself instead of moving the index. offset holds
 * the current drag displacement. Drawing sizes and fades each row by its distance from the centre.
 * On release, a Timer task posts ticks to a main-thread Handler that eases offset back to zero,
 * and when the easing ends, the listener receives the centred item.
 */
package com.x.commonui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {

    /**
     * run() executes on the Timer's background thread. It only posts a message, so offset changes
     * and invalidate() happen on the handler's thread.
     */
    class FlingTask extends TimerTask {
        Handler handler;

        public FlingTask(Handler handler) {
            super();
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }

    }

    /**
     * Each tick moves offset SPEED pixels toward zero. For example, offset 7 becomes 5, then 3,
     * then 1; since |1| is less than 2 it snaps to 0, the task is cancelled and the selection is
     * reported. Selection is reported only when a fling task was still running.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (Math.abs(offset) < SPEED) {
                offset = 0;
                if (flingTask != null) {
                    flingTask.cancel();
                    flingTask = null;
                    notifySelected();
                }
            } else {
                // offset / |offset| is the sign (+1 or -1), so this subtracts SPEED in the
                // direction of the current displacement.
                offset -= offset / Math.abs(offset) * SPEED;
            }

            invalidate();
        }
    };

    public interface OnSelectListener {
        void onSelect(String item);
    }
    private final float SPEED = 2;

    private OnSelectListener selectListener;
    private Timer timer;

    private FlingTask flingTask;

    private List<String> items;
    private Paint paint;
    /**
     * These starting values are replaced in onMeasure, where maxTextSize becomes a quarter of the
     * height and minTextSize half of that.
     */
    private float maxTextSize = 80;
    private float minTextSize = 40;

    private float maxAlpha = 255;
    private float minAlpha = 120;
    /**
     * The colour has a zero alpha byte, but every draw calls setAlpha after it, so the visible
     * alpha always comes from maxAlpha and minAlpha.
     */
    private int textColor = 0x333333;

    private int viewWidth, viewHeight;
    private int selectedIndex;

    private float lastY;

    /**
     * Vertical displacement in pixels of all rows from their resting positions, with positive
     * values meaning down. It stays within about half a row because onActionMove rotates the list
     * past that.
     */
    private float offset = 0;

    private boolean ready = false;

    public PickerView(Context context) {
        super(context);

        initPaint();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    /**
     * Returns 1 - (remain/total)^2, clamped at 0, so a row is full size at the centre and shrinks
     * with distance. For example, with total 100 and remain 50, p is 0.5 and scale is 0.75. Any
     * remain of 100 or more gives 0, and a negative remain gives the same result as a positive
     * one.
     */
    private float computeScale(float totalHeight, float remainHeight) {

        float p = remainHeight / totalHeight;

        float scale = (float) (1.0 - Math.pow(p, 2));

        if (scale < 0) {
            scale = 0;
        }

        return scale;
    }

    /**
     * Called only from the handler when a fling settles, so tapping without dragging, setData and
     * setSelected never report a selection.
     */
    private void notifySelected() {
        if (selectListener != null) {
            selectListener.onSelect(items.get(selectedIndex));
        }
    }

    private void drawCenter(Canvas canvas) {

        float scale = computeScale(viewHeight / 4.0f, offset);

        float size = (maxTextSize - minTextSize) * scale + minTextSize;

        paint.setTextSize(size);
        paint.setAlpha(
                (int)((maxAlpha - minAlpha) * scale + minAlpha)
        );

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + offset);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Subtracting the average of the font's top and bottom moves the baseline so the glyphs
        // are centred vertically on y rather than sitting on it.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        // Needs a non-empty list, since items.get throws otherwise; onDraw skips an empty one.
        canvas.drawText(items.get(selectedIndex), x, baseline, paint);

        // Items below the selection, then those above it.
        for (int i = 1; (selectedIndex + i) < items.size(); ++i) {
            drawItem(canvas, i, 1);
        }
        for (int i = 1; (selectedIndex - i) >= 0; ++i) {
            drawItem(canvas, i, -1);
        }
    }

    private void drawItem(Canvas canvas, int index, int direction) {

        // Distance of this row from the centre: one row is 2.8 * minTextSize, shifted by the drag.
        // For example, with height 400, minTextSize is 50 and a row is 140. The first row below at
        // offset 0 has d = 140, which is past the 100 limit, so its scale is 0 and it draws at
        // minimum size and alpha.
        float d = 2.8f * minTextSize * index + direction * offset;

        float scale = computeScale(viewHeight / 4.0f, d);

        float size = (maxTextSize - minTextSize) * scale + minTextSize;

        paint.setTextSize(size);
        paint.setAlpha(
                (int)((maxAlpha - minAlpha) * scale + minAlpha)
        );

        float y = (float) (viewHeight / 2.0 + direction * d);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.top / 2.0 + fmi.bottom / 2.0));

        // direction 1 draws items after selectedIndex below the centre, and -1 draws those before
        // it above, so the loops in drawCenter stay within the list bounds.
        canvas.drawText(items.get(selectedIndex + direction * index), (float)(viewWidth / 2.0), baseline, paint);
    }

    private void onActionDown(MotionEvent event) {

        // Cancelling any running fling lets the finger take over mid-animation without the handler
        // also moving offset.
        if (flingTask != null) {
            flingTask.cancel();
            flingTask = null;
        }

        lastY = event.getY();
    }

    private void onActionMove(MotionEvent event) {
        // With no items there is nothing to turn.
        if (items.isEmpty()) {
            return;
        }
        offset += (event.getY() - lastY);

        // Once the drag passes half a row, the list is rotated so a neighbour becomes the item at
        // selectedIndex, and offset is moved back by one row. For example, with a row of 140, an
        // offset of 75 triggers shiftDown and becomes -65.
        if (offset > (2.8f * minTextSize) / 2) {
            shiftDown();
            offset -= (2.8f * minTextSize);
        } else if (offset < (-2.8f * minTextSize) / 2) {
            shiftUp();
            offset += (2.8f * minTextSize);
        }

        lastY = event.getY();
        invalidate();
    }

    private void onActionUp(MotionEvent event) {

        // A release with essentially no displacement starts no fling, so no selection is reported.
        if (Math.abs(offset) < 0.0001) {
            offset = 0;
            return;
        }

        if (flingTask != null) {
            flingTask.cancel();
            flingTask = null;
        }

        flingTask = new FlingTask(handler);

        // Starts ticking immediately and then every 10 ms on the shared timer until the handler
        // cancels the task.
        timer.schedule(flingTask, 0, 10);
    }

    /**
     * Moves the last item to the front, so the item just above the centre slides into
     * selectedIndex. shiftUp does the reverse.
     */
    private void shiftDown() {
        String s = items.get(items.size() - 1);

        items.remove(items.size() - 1);

        items.add(0, s);
    }

    private void shiftUp() {
        String s = items.get(0);

        items.remove(0);

        items.add(s);
    }

    private void initPaint() {
        timer = new Timer();

        items = new ArrayList<>();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn before the first measure or while there are no items.
        if (!ready || items.isEmpty()) {
            return;
        }

        drawCenter(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // Text sizes follow the measured height, and ready lets onDraw run once real dimensions
        // exist.
        maxTextSize = viewHeight / 4.0f;
        minTextSize = maxTextSize / 2;

        ready = true;

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(event);
                break;
        }

        // Every event is consumed, including ACTION_DOWN, so this view keeps receiving the rest of
        // each gesture.
        return true;
    }

    /**
     * The caller's list is kept as is, and later drags and setSelected rotate that same list in
     * place. The centre starts at the middle index: for example, 5 items give index 2, and an
     * empty list gives 0 and draws nothing.
     */
    public void setData(List<String> items) {
        this.items = items;
        selectedIndex = items.size() / 2;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Rotates the list until the chosen item sits at the middle index. For example, with 5 items
     * and index 4, d is 2 - 4 = -2, so there are two shiftUp calls and selectedIndex returns to 2.
     * The listener is not notified.
     */
    public void setSelected(int index) {
        selectedIndex = index;

        int d = items.size() / 2 - selectedIndex;

        if (d < 0) {
            for (int i = 0; i < -d; ++i) {
                shiftUp();
                selectedIndex--;
            }
        } else if (d > 0) {
            for (int i = 0; i < d; ++i) {
                shiftDown();
                selectedIndex++;
            }
        }

        invalidate();
    }

    /**
     * Only the first equal item is selected. If no item matches, nothing changes.
     */
    public void setSelected(String item) {
        for (int i = 0; i < items.size(); ++i) {
            String s = items.get(i);
            if (s.equals(item)) {
                setSelected(i);
                break;
            }
        }
    }
}
