/*
 * Cancelable dialog offering two actions, add and search, reported through AddDeviceCallback.
 * initView builds an entry animation on the content panel, which BaseDialog's show starts: over
 * 400 ms the panel turns from 90 degrees of X rotation to flat and slides up 300 pixels, while it
 * fades in over 600 ms. A tap on either action or on the background dismisses the dialog.
 */
package com.calnevio.ltech.rdm.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseDialog;

public class AddDeviceDialog extends BaseDialog {
    @BindView(R.id.layout_content_bg)
    ConstraintLayout mLayoutContentBg;
    private AddDeviceCallback mOnCallback;

    public interface AddDeviceCallback {
        void onSearch();

        void onAdd();
    }

    public AddDeviceDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        // mLayoutContentBg is already bound here, because BaseDialog binds the views before it
        // calls initView.
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(
                ObjectAnimator.ofFloat(this.mLayoutContentBg, "rotationX", 90.0f, 0.0f).setDuration(400),
                ObjectAnimator.ofFloat(this.mLayoutContentBg, "translationY", 300.0f, 0.0f).setDuration(400),
                ObjectAnimator.ofFloat(this.mLayoutContentBg, "alpha", 0.0f, 1.0f).setDuration(600)
        );
        // The interpolator is set on the whole set and so applies to all three animators.
        this.animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected boolean isCancelable() {
        return true;
    }

    @OnClick({R.id.v_add, R.id.v_search, R.id.layout_bg})
    public void onClick(View view) {
        switch (view.getId()) {
            // A background tap notifies no callback but still falls through to dismiss.
            case R.id.layout_bg:
                break;
            case R.id.v_add:
                // With no callback set, the action still dismisses the dialog.
                if (this.mOnCallback != null) {
                    this.mOnCallback.onAdd();
                }
                break;
            case R.id.v_search:
                if (this.mOnCallback != null) {
                    this.mOnCallback.onSearch();
                }
                break;
            default:
                // Ids not listed return early and leave the dialog open.
                return;
        }
        dismiss();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_add_device;
    }

    public void setOnCallback(AddDeviceCallback onCallback) {
        this.mOnCallback = onCallback;
    }
}
