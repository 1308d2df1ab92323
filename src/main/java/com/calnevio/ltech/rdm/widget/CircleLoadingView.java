/*
 * Draws a ring of 14 dots whose radii pulse in a staggered wave, driven by a one-second linear
 * ValueAnimator that counts from dotRadius down to 0. The first onDraw starts the animator, and
 * startAnimation posts restartRunnable after each run so the wave repeats until the view is
 * detached. onSizeChanged supplies the geometry, and the animator captures dotRadius only when it
 * is first built.
 */
package com.calnevio.ltech.rdm.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.calnevio.ltech.rdm.R;

public class CircleLoadingView extends View {
    // 圆上点的个数
    private static final int COUNT = 14;
    // 中心点
    private int centerX;
    private int centerY;
    // 点的半径
    private float dotRadius;
    // 大圆的半径
    private float radius;
    /**
     * Angle of one full turn, in radians, split evenly among the COUNT dots.
     */
    private float fullAngle;
    private Runnable restartRunnable;
    /**
     * Set by the first onDraw and cleared on detach, so a re-attached view restarts the loop on
     * its next draw.
     */
    private boolean animating = false;
    // 点的颜色
    private int dotColor;
    /**
     * Last value read from the animator; it goes from dotRadius down to 0 and offsets every dot's
     * radius.
     */
    private float animProgress = 0;
    private Paint dotPaint;
    private ValueAnimator animator;

    public CircleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        restartRunnable = () -> {
            runAnimationLoop();
        };
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleLoadingView);
        dotColor = array.getColor(R.styleable.CircleLoadingView_dotColor, Color.GRAY);
        array.recycle();
        dotPaint = new Paint();
        dotPaint.setColor(dotColor);
    }

    /**
     * Maps a negative radius back into range by adding dotRadius, so each dot's size cycles
     * through [0, dotRadius) instead of vanishing.
     */
    private float wrapRadius(float value) {
        if (value < 0) {
            return dotRadius + value;
        }
        return value;
    }

    private void startAnimation() {
        if (animator == null) {
            // The start value is read once, so a later size change keeps the old range.
            animator = ValueAnimator.ofFloat(dotRadius, 0);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(1000);
        }
        animator.start();
        // Reposting after exactly one duration restarts the animator as it ends, which makes the
        // pulse loop.
        postDelayed(restartRunnable, animator.getDuration());
        invalidate();
    }

    private void runAnimationLoop() {
        startAnimation();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(restartRunnable);
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating) {
            animating = true;
            startAnimation();
        }
        // 循环绘画小圆
        for (int i = 0; i < COUNT; i++) {
            // Dot 0 sits straight below the centre, and the dots step around from there.
            float cx = (float) (centerX - radius * Math.sin(fullAngle / COUNT * i));
            float cy = (float) (centerY + radius * Math.cos(fullAngle / COUNT * i));
            // Each dot lags the next by dotRadius/COUNT. With dotRadius 10, animProgress 5 and i
            // 0, cr is 5 - 10 = -5, and wrapRadius turns that into 5.
            float cr = animProgress - (dotRadius / COUNT * (COUNT - i));
            canvas.drawCircle(cx, cy, wrapRadius(cr), dotPaint);
        }
        // The new value is only taken after drawing, and invalidate asks for another frame while
        // the animator runs.
        if (animator.isRunning()) {
            animProgress = (float) animator.getAnimatedValue();
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 中心点
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        fullAngle = (float) Math.PI * 2;
        // 圆点的半径
        dotRadius = centerX / 10;
        // 大圆的半径
        radius = centerX - dotRadius;
    }
}
