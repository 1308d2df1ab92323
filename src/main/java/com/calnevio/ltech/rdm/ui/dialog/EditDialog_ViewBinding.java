/*
 * Binder for EditDialog that fills the title and input fields and routes taps on confirm, cancel
 * and the delete icon to onViewClicked through debouncing listeners. The three clickable views are
 * held only so unbind can detach their listeners; they are not fields of the dialog. unbind clears
 * target first and throws IllegalStateException if it has already run.
 */
package com.calnevio.ltech.rdm.ui.dialog;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;

public class EditDialog_ViewBinding implements Unbinder {
    private EditDialog target;
    private View confirmView;

    private View cancelView;

    private View deleteView;

    public EditDialog_ViewBinding(EditDialog target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'mTvTitle'", AppCompatTextView.class);
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input,
                "field 'mEtInput'", AppCompatEditText.class);

        // The lookup fails, naming the method in its message, if the view tree has no tv_confirm.
        View confirm = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        confirmView = confirm;
        confirm.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // All three listeners call the same method, which tells the buttons apart
                        // by view id.
                        target.onViewClicked(view);
                    }
                });

        View cancel = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = cancel;
        cancel.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });

        View delete = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
        deleteView = delete;
        delete.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
    }

    @Override
    public void unbind() {
        EditDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mEtInput = null;
        // Detaching each listener releases the anonymous class holding the dialog, and the view
        // references are dropped with it.
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
