// Stand-in for RangeSeekBar (com.jaygoo.widget), which no registry serves: written from the app's
// calls only.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that pick a range inside 0..100. A drag moves the thumb nearer the touch,
 * never past the other one, and reports the range as it goes.
 */
public class RangeSeekBar extends View {
    private static final float MIN = 0f;
    /**
     * The range is fixed at 0..100. The library has the same default but lets setRange change it,
     * and this stub has no setRange.
     */
    private static final float MAX = 100f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private float mLeftValue = MIN;
    private float mRightValue = MAX;
    private boolean mDraggingLeft;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Sets the selected range; the ends are kept inside the bar and in order.
     */
    public void setValue(float min, float max) {
        mLeftValue = clamp(Math.min(min, max));
        mRightValue = clamp(Math.max(min, max));
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeftValue, mRightValue, false);
        }
    }

    /**
     * The selected range: {min, max}.
     */
    public float[] getCurrentRange() {
        return new float[]{mLeftValue, mRightValue};
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.mListener = listener;
    }

    private static float clamp(float value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    private float trackStart() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbRadius);
    }

    private float toX(float value) {
        return trackStart() + (value - MIN) / (MAX - MIN) * trackWidth();
    }

    private float toValue(float x) {
        return clamp(MIN + (x - trackStart()) / trackWidth() * (MAX - MIN));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * mThumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mPaint.setStrokeWidth(mThumbRadius / 3);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(MIN), y, toX(MAX), y, mPaint);
        mPaint.setColor(Color.rgb(0x33, 0x99, 0xFF));
        canvas.drawLine(toX(mLeftValue), y, toX(mRightValue), y, mPaint);
        canvas.drawCircle(toX(mLeftValue), y, mThumbRadius, mPaint);
        canvas.drawCircle(toX(mRightValue), y, mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie, the right one when the touch is to its right.
                mDraggingLeft = Math.abs(x - toX(mLeftValue)) < Math.abs(x - toX(mRightValue))
                        || (mLeftValue == mRightValue && x < toX(mLeftValue));
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, mDraggingLeft);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(x);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this, mDraggingLeft);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = toValue(x);
        if (mDraggingLeft) {
            mLeftValue = Math.min(value, mRightValue);
        } else {
            mRightValue = Math.max(value, mLeftValue);
        }
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeftValue, mRightValue, true);
        }
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);

        /**
         * A drag of the left (isLeft) or right thumb starts.
         */
        void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

        /**
         * The drag ends; the range is final.
         */
        void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
    }
}
