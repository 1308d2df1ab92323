/*
 * A send dialog whose tip can be set from a string resource id or a plain string; initView
 * prepares a flip-and-grow entrance, and a click on tv_cancel reports to an optional SendCallback
 * before closing the dialog.
 */
package com.calnevio.ltech.rdm.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseDialog;

public class SendDialog extends BaseDialog {


    @BindView(R.id.tv_tip)
    AppCompatTextView mTvTip;
    @BindView(R.id.layout_bg)
    ConstraintLayout mLayoutBg;

    public SendDialog setTip(int tip){
        mTvTip.setText(tip);
        return this;
    }
    public SendDialog setTip(String tip){
        mTvTip.setText(tip);
        return this;
    }

    public SendDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        animatorSet=new AnimatorSet();
        // Keyframes are spread evenly: rotationY goes 90 to 88, holds at 88, then goes to 45 and 0
        // in 100 ms quarters of 400 ms, while alpha steps through 0, 0.4, 0.8 and 1 in 200 ms
        // thirds of 600 ms.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mLayoutBg, "rotationY",90,88,88,45,0)
                        .setDuration(400),
                ObjectAnimator.ofFloat(mLayoutBg, "alpha", 0,0.4f,0.8f,1).setDuration(600),
                ObjectAnimator.ofFloat(mLayoutBg, "scaleX", 0,0.5f,0.9f,0.9f,1).setDuration(400),
                ObjectAnimator.ofFloat(mLayoutBg, "scaleY", 0,0.5f,0.9f,0.9f,1).setDuration(400)
        );
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_send_dialog;
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // The callback runs only if one was set, but dismiss follows in every case.
        if (mOnCallback!=null){
            mOnCallback.onConfirm();
        }
        dismiss();
    }

    public interface SendCallback{
        void onConfirm();
    }

    public void setOnCallback(SendCallback onCallback) {
        mOnCallback = onCallback;
    }

    private SendCallback mOnCallback;
}
