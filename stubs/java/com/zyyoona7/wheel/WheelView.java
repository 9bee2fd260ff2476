// Stand-in: com.zyyoona7.wheel.WheelView (not served here), the members the app's pickers call.
// A vertical wheel of items: the middle row is the selection, a drag scrolls it, and it settles
// on the nearest row when let go.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends View {

    private static final int VISIBLE_ROWS = 5;

    private final List<T> data = new ArrayList<>();
    private int selectedPosition;
    private float dragOffset;
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<T> items) {
        data.clear();
        data.addAll(items);
        setSelectedItemPosition(0);
    }

    public void setSelectedItemPosition(int position) {
        selectedPosition = data.isEmpty() ? 0 : Math.max(0, Math.min(data.size() - 1, position));
        dragOffset = 0;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public T getSelectedItemData() {
        return data.isEmpty() ? null : data.get(selectedPosition);
    }

    private float rowHeight() {
        return getHeight() > 0 ? (float) getHeight() / VISIBLE_ROWS : 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float center = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = center + (i - selectedPosition) * row + dragOffset;
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            paint.setColor(i == selectedPosition ? 0xFF18191A : 0xFFB1B4BB);
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setSelectedItemPosition(selectedPosition - Math.round(dragOffset / rowHeight()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
