/*
 * Binder for ChoiceDialog that fills its five view fields and routes cancel and confirm clicks to
 * onViewClicked through debouncing listeners. Each of the two buttons is both a field and a click
 * target, so it is found once as a plain View, cast to its field type and kept for listener
 * removal. unbind nulls every field, detaches both listeners, and throws IllegalStateException on
 * a second call.
 */
package com.calnevio.ltech.rdm.ui.dialog;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;

public class ChoiceDialog_ViewBinding implements Unbinder {
    private ChoiceDialog target;
    private View cancelView;

    private View confirmView;

    public ChoiceDialog_ViewBinding(ChoiceDialog target, View source) {
        this.target = target;

        target.mTvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title,
                "field 'mTvTipTitle'", AppCompatTextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip,
                "field 'mTvTip'", AppCompatTextView.class);

        // The message names both the field and the method, since either one needs this view.
        View cancelButton = Utils.findRequiredView(source, R.id.tv_cancel,
                "field 'mTvCancel' and method 'onViewClicked'");
        // castView checks the view already found against AppCompatTextView and fails with the
        // field name in its message if the layout uses another type.
        target.mTvCancel = Utils.castView(cancelButton, R.id.tv_cancel,
                "field 'mTvCancel'", AppCompatTextView.class);
        this.cancelView = cancelButton;
        cancelButton.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });

        View confirmButton = Utils.findRequiredView(source, R.id.tv_confirm,
                "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(confirmButton, R.id.tv_confirm,
                "field 'mTvConfirm'", AppCompatTextView.class);
        this.confirmView = confirmButton;
        confirmButton.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });

        // mLayoutBg is bound as a field only and gets no click listener here, unlike the
        // background view in AddDeviceDialog's binder.
        target.mLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg,
                "field 'mLayoutBg'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ChoiceDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTipTitle = null;
        target.mTvTip = null;
        target.mTvCancel = null;
        target.mTvConfirm = null;
        target.mLayoutBg = null;

        // Detaching the listeners releases the anonymous classes that hold the dialog.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;

        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
