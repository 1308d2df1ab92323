/*
 * An upgrade dialog with a title, tip, progress text and cancel button; each setter writes
 * straight to its bound view and returns the dialog so calls chain. initView prepares a swing,
 * fade and grow entrance on the background panel, and a click on the cancel button goes through
 * onViewClicked to an optional UpgradeCallback.
 */
package com.calnevio.ltech.rdm.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.animation.BounceInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseDialog;

/**
 * 升级弹窗
 */

public class UpgradeDialog extends BaseDialog{

    @BindView(R.id.tv_tip_title)
    AppCompatTextView mTvTipTitle;
    @BindView(R.id.tv_tip)
    AppCompatTextView mTvTip;
    @BindView(R.id.layout_bg)
    ConstraintLayout mLayoutBg;
    @BindView(R.id.tv_progress)
    AppCompatTextView mTvProgress;
    @BindView(R.id.tv_cancel)
    AppCompatTextView mTvCancel;

    public UpgradeDialog(Context context) {
        super(context);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_upgrade;
    }
    /**
     * The int setters take string resource ids, and every setter needs the views bound first
     * because the fields are null until then.
     */
    public UpgradeDialog setCancelText(int cancelText){
        mTvCancel.setText(cancelText);
        return this;
    }
    public UpgradeDialog setTvProgress(String progress){
        mTvProgress.setText(progress);
        return this;
    }
    /**
     * 设置标题
     */
    public UpgradeDialog setTipTitle(int tip){
        mTvTipTitle.setText(tip);
        return this;
    }

    /**
     * 设置提示信息
     */
    public UpgradeDialog setTip(int tip){
        mTvTip.setText(tip);
        return this;
    }
    /**
     * 设置提示信息
     */
    public UpgradeDialog setTip(String tip){
        mTvTip.setText(tip);
        return this;
    }

    public UpgradeDialog setOnCallback(UpgradeCallback onCallback) {
        mOnCallback = onCallback;
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        animatorSet=new AnimatorSet();
        // Keyframes are spaced evenly: rotation swings 60, 0, -60, 0 degrees in thirds of 500 ms,
        // both scales go 0.1, 0.5, 1 in halves of 500 ms, and alpha fades over 750 ms.
        animatorSet.playTogether(

                        ObjectAnimator.ofFloat(mLayoutBg, "rotation", 60,0,-60,0).setDuration(500)
                ,
                        ObjectAnimator.ofFloat(mLayoutBg, "alpha", 0,1)
                        .setDuration(750),
                ObjectAnimator.ofFloat(mLayoutBg, "scaleX", 0.1f,0.5f,1)
                        .setDuration(500),
                ObjectAnimator.ofFloat(mLayoutBg, "scaleY", 0.1f,0.5f,1)
                        .setDuration(500)



        );
        // The set hands this interpolator to every child, so each value rebounds before settling
        // on its last keyframe.
        animatorSet.setInterpolator(new BounceInterpolator());
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // With no callback set the click neither dismisses nor reports; with one, the dialog
        // closes before onCancel runs.
        if (mOnCallback!=null){
            dismiss();
            mOnCallback.onCancel();
        }
    }

    public interface UpgradeCallback{
        void onCancel();
    }
    private UpgradeCallback mOnCallback;
}
