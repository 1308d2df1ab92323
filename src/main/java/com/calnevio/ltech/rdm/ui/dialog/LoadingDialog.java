/*
 * A loading dialog built from the dialog_loading layout; initView prepares an animation that
 * slides the background panel up while fading it in, and setLoadingTip swaps the tip text and
 * returns the dialog for chaining.
 */
package com.calnevio.ltech.rdm.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseDialog;

public class LoadingDialog extends BaseDialog {
    @BindView(R.id.layout_bg)
    LinearLayout mLayoutBg;
    @BindView(R.id.tv_tip)
    AppCompatTextView mTvTip;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        // Both animations start together, so the 400 ms slide up from 300 px below ends 200 ms
        // before the 600 ms fade is opaque; the set's interpolator makes each one speed up toward
        // its end.
        animatorSet=new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mLayoutBg,"translationY",300,0)
                        .setDuration(400),
                ObjectAnimator.ofFloat(mLayoutBg, "alpha", 0, 1).setDuration(600)
        );
        animatorSet.setInterpolator(new AccelerateInterpolator());
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_loading;
    }
    /**
     * The int is a string resource id, and mTvTip stays null until the views are bound.
     */
    public LoadingDialog setLoadingTip(int tip){
        mTvTip.setText(tip);
        return this;
    }
}
