/*
 * Two-segment toggle built from an inflated layout holding a left and a right text view. Styled
 * attributes choose each side's text, normal and selected backgrounds, text colours, a shared text
 * size and the starting state. Clicking a side selects it through setStateView and then notifies
 * the OnSelectListener. setStateView is also the public way to change the selection without a
 * callback.
 */
package com.calnevio.ltech.rdm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.util.TypedArrayUtil;

public class SelectButton extends LinearLayout implements View.OnClickListener {

    public interface OnSelectListener {
        void onLeftSelected();

        void onRightSelected();
    }

    /**
     * 1 means the left side is selected. Any other value means the right side is selected.
     */
    private int state = 0;

    private AppCompatTextView leftButton;
    private AppCompatTextView rightButton;

    private OnSelectListener listener;

    /**
     * Drawable resource ids that setStateView swaps in for each side.
     */
    private int leftNormalBackground;
    private int rightNormalBackground;
    private int leftSelectedBackground;
    private int rightSelectedBackground;
    private int leftNormalTextColor;
    private int leftSelectedTextColor;
    private int rightNormalTextColor;
    private int rightSelectedTextColor;

    public SelectButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching the layout to this view must happen before the findViewById calls that follow.
        LayoutInflater.from(context).inflate(R.layout.layout_select_button, this, true);
        leftButton = (AppCompatTextView) findViewById(R.id.tv_left);
        rightButton = (AppCompatTextView) findViewById(R.id.tv_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Stays null when the view is built without attributes, and is passed on to TypedArrayUtil
        // as is.
        TypedArray typedArray = null;
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectButton);
        }
        // The default state 1 selects the left side.
        state = TypedArrayUtil.getIntAttr(typedArray, R.styleable.SelectButton_state, 1);
        String rightText = TypedArrayUtil.getStringAttr(typedArray, R.styleable.SelectButton_rightText, "");
        String leftText = TypedArrayUtil.getStringAttr(typedArray, R.styleable.SelectButton_leftText, "");
        this.leftNormalBackground = TypedArrayUtil.getResourceIdAttr(typedArray,
                R.styleable.SelectButton_leftNormalBackground, R.drawable.shape_select_button_left_default);
        this.rightNormalBackground = TypedArrayUtil.getResourceIdAttr(typedArray,
                R.styleable.SelectButton_rightNormalBackground, R.drawable.shape_select_button_right_default);
        this.leftSelectedBackground = TypedArrayUtil.getResourceIdAttr(typedArray,
                R.styleable.SelectButton_leftSelectedBackground, R.drawable.shape_select_button_left_select);
        this.rightSelectedBackground = TypedArrayUtil.getResourceIdAttr(typedArray,
                R.styleable.SelectButton_rightSelectedBackground, R.drawable.shape_select_button_right_select);
        this.leftNormalTextColor = TypedArrayUtil.getColorAttr(typedArray,
                R.styleable.SelectButton_leftNormalTextColor, Color.BLACK);
        this.leftSelectedTextColor = TypedArrayUtil.getColorAttr(typedArray,
                R.styleable.SelectButton_leftSelectedTextColor, Color.WHITE);
        this.rightNormalTextColor = TypedArrayUtil.getColorAttr(typedArray,
                R.styleable.SelectButton_rightNormalTextColor, Color.BLACK);
        this.rightSelectedTextColor = TypedArrayUtil.getColorAttr(typedArray,
                R.styleable.SelectButton_rightSelectedTextColor, Color.WHITE);
        // An int passed to setTextSize(float), which reads it in sp, so the default is 14sp.
        int textSize = TypedArrayUtil.getIntAttr(typedArray, R.styleable.SelectButton_textSize, 14);
        // Recycled only after every attribute has been read, since the array can't be used
        // afterwards.
        if (typedArray != null) {
            typedArray.recycle();
        }
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        leftButton.setTextSize(textSize);
        rightButton.setTextSize(textSize);
        // Applies the initial colours and backgrounds; until this runs, neither side shows the
        // selected look.
        setStateView(state);
    }

    /**
     * Returns the raw stored value, so after setStateView(2) this gives 2 even though the right
     * side is shown.
     */
    public int getCurState() {
        return state;
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id. The listener fires on each click, even when that side
        // is already selected.
        switch (v.getId()) {
            case R.id.tv_left:
                // The view state is updated before the callback, so getCurState already returns
                // the new value inside it.
                setStateView(1);
                if (listener != null) {
                    listener.onLeftSelected();
                }
                break;
            case R.id.tv_right:
                setStateView(0);
                if (listener != null) {
                    listener.onRightSelected();
                }
                break;
        }
    }

    /**
     * A null listener turns off notifications; onClick checks for it.
     */
    public void setOnClickCallBack(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Sets both sides at once, so exactly one side has the selected look. It doesn't call the
     * listener.
     */
    public void setStateView(int clickState) {
        state = clickState;
        // Only the value 1 selects the left side; 0, 2 or a negative value all select the right
        // side.
        if (1 == state) {
            leftButton.setBackgroundResource(leftSelectedBackground);
            rightButton.setBackgroundResource(rightNormalBackground);
            leftButton.setTextColor(leftSelectedTextColor);
            rightButton.setTextColor(rightNormalTextColor);
        } else {
            leftButton.setBackgroundResource(leftNormalBackground);
            rightButton.setBackgroundResource(rightSelectedBackground);
            leftButton.setTextColor(leftNormalTextColor);
            rightButton.setTextColor(rightSelectedTextColor);
        }
    }
}
