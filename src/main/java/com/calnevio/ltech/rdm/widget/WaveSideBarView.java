/*
 * Draws 52 number labels spaced evenly down the view and maps the height of a touch to an entry
 * index. onTouchEvent updates mChoose and calls the listener only when the index changes. onDraw
 * paints the chosen entry red and the rest gray. Lifting or cancelling the touch clears the
 * choice.
 */
package com.calnevio.ltech.rdm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Side index bar of a long list. Entry i is labelled with the list number i * 10 + 1, so 52
 * entries reach 511 of 512 addresses. Touching or dragging over the bar reports the entry under
 * the finger; the caller scrolls its list to row position * 10.
 */
public class WaveSideBarView extends View {

    public interface OnTouchLetterChangeListener {
        void onLetterChange(int position, String letter);
    }

    private static final int COUNT = 52;

    private final String[] mLetters = new String[COUNT];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The entry under the finger, or -1 while the bar is not touched.
     */
    private int mChoose = -1;
    private OnTouchLetterChangeListener mListener;

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < COUNT; i++) {
            mLetters[i] = String.valueOf(i * 10 + 1);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    public int getChoose() {
        return mChoose;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a bar 1040 px tall and 40 px wide gives 20 px per entry and a text size of
        // min(16, 16) = 16.
        float itemHeight = (float) getHeight() / COUNT;
        mPaint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() / 2.5f));
        for (int i = 0; i < COUNT; i++) {
            mPaint.setColor(i == mChoose ? Color.RED : Color.GRAY);
            // The baseline sits at the slot top plus half of (slot height + text size), so entry 0
            // in that bar is drawn at y = 18, roughly centring the text in its slot.
            canvas.drawText(mLetters[i], getWidth() / 2f,
                    itemHeight * i + (itemHeight + mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: y = 500 in a 1040 px bar gives 500 / 1040 * 52 = 25, the entry labelled
                // 251. A drag above or below the view gives a value outside 0..51, which the next
                // lines clamp.
                int position = (int) (event.getY() / getHeight() * COUNT);
                if (position < 0) {
                    position = 0;
                } else if (position >= COUNT) {
                    position = COUNT - 1;
                }
                if (position != mChoose) {
                    mChoose = position;
                    if (mListener != null) {
                        mListener.onLetterChange(position, mLetters[position]);
                    }
                    invalidate();
                }
                // Returning true for ACTION_DOWN is what makes Android deliver the following MOVE
                // and UP events to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
