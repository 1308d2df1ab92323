/*
 * Fills SendDialog's tip and background fields from views found by id under a root view and routes
 * clicks on tv_cancel to onViewClicked; unbind reverses both steps and may run only once.
 */
package com.calnevio.ltech.rdm.ui.dialog;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;

public class SendDialog_ViewBinding implements Unbinder {
  private SendDialog target;

  private View tvCancelView;

  public SendDialog_ViewBinding(final SendDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", AppCompatTextView.class);
    target.mLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", ConstraintLayout.class);
    // The view is kept in tvCancelView only so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    // The debouncing listener ignores a click that follows the previous one too closely, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SendDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTip = null;
    target.mLayoutBg = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
