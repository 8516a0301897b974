/*
 * Keeps one selected index within the data's bounds and shifts the drawn items by the drag
 * distance until release.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the aigestudio WheelPicker view (not served here). Shows the data items (their
 * toString()) in a vertical wheel with the selected item in the middle. Dragging turns the wheel; on
 * release it settles on the nearest item and reports it to the listener. Selecting a position from
 * code reports nothing.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private List<?> data = new ArrayList<>();
    private int selectedPosition;
    private float dragOffset;
    private float lastY;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(18 * scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        itemHeight = textPaint.getTextSize() * 2;
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data != null ? data : new ArrayList<>();
        selectedPosition = clamp(selectedPosition);
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The animated flag is ignored in this stub and the wheel jumps at once, unlike the library's
     * WheelPicker, which scrolls to the position when the flag is true.
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        selectedPosition = clamp(position);
        dragOffset = 0;
        invalidate();
    }

    public Object getSelectedItem() {
        return data.isEmpty() ? null : data.get(selectedPosition);
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(data.size() - 1, position));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : data) {
            width = Math.max(width, textPaint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(
                resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (VISIBLE_ITEMS * itemHeight) + getPaddingTop() + getPaddingBottom(),
                        heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
        int reach = VISIBLE_ITEMS / 2 + 1;
        for (int i = selectedPosition - reach; i <= selectedPosition + reach; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            float y = centreY + (i - selectedPosition) * itemHeight + dragOffset;
            float distance = Math.min(1f, Math.abs(y - centreY) / (reach * itemHeight));
            textPaint.setColor(i == selectedPosition && dragOffset == 0 ? Color.BLACK : Color.GRAY);
            textPaint.setAlpha((int) (255 * (1f - distance)));
            canvas.drawText(String.valueOf(data.get(i)), centreX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int position = clamp(selectedPosition - Math.round(dragOffset / itemHeight));
                dragOffset = 0;
                boolean changed = position != selectedPosition;
                selectedPosition = position;
                invalidate();
                if (changed && listener != null) {
                    listener.onItemSelected(this, data.get(position), position);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
