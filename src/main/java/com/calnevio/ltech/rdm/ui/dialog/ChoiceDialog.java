/*
 * Non-cancelable confirmation dialog with two buttons, whose title, message and button labels are
 * set through chained setters that return this. A tap on cancel or confirm first dismisses and
 * then notifies the ChoiceCallback, so the callback runs after this dialog has begun closing.
 */
package com.calnevio.ltech.rdm.ui.dialog;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseDialog;

public class ChoiceDialog extends BaseDialog {
    @BindView(R.id.tv_tip_title)
    AppCompatTextView mTvTipTitle;
    @BindView(R.id.tv_tip)
    AppCompatTextView mTvTip;
    @BindView(R.id.tv_cancel)
    AppCompatTextView mTvCancel;
    @BindView(R.id.tv_confirm)
    AppCompatTextView mTvConfirm;
    @BindView(R.id.layout_bg)
    ConstraintLayout mLayoutBg;
    /**
     * Stays null until setOnCallback is called; both buttons then only dismiss.
     */
    private ChoiceCallback mOnCallback;

    public interface ChoiceCallback {
        void onCancel();

        void onConfirm();
    }

    public ChoiceDialog(Context context) {
        super(context);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                if (mOnCallback != null) {
                    mOnCallback.onCancel();
                }
                return;
            case R.id.tv_confirm:
                dismiss();
                if (mOnCallback != null) {
                    mOnCallback.onConfirm();
                }
                return;
            default:
                // Ids other than the two buttons leave the dialog open.
                return;
        }
    }

    /**
     * Returns this so the call chains with the text setters, as in new
     * ChoiceDialog(ctx).setTipTitle(t).setTip(m).setOnCallback(cb).show().
     */
    public ChoiceDialog setOnCallback(ChoiceCallback onCallback) {
        this.mOnCallback = onCallback;
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_choice;
    }

    /**
     * Views are bound in BaseDialog's constructor, so these setters work before show.
     */
    public ChoiceDialog setTipTitle(int titleRes) {
        this.mTvTipTitle.setText(titleRes);
        return this;
    }

    public ChoiceDialog setTip(int tipRes) {
        this.mTvTip.setText(tipRes);
        return this;
    }

    /**
     * Overload for message text that already exists as a String rather than a resource id.
     */
    public ChoiceDialog setTip(String tip) {
        this.mTvTip.setText(tip);
        return this;
    }

    public ChoiceDialog setCancelText(int res) {
        this.mTvCancel.setText(res);
        return this;
    }

    public ChoiceDialog setConfirmText(int res) {
        this.mTvConfirm.setText(res);
        return this;
    }
}
