/*
 * Fills UpgradeDialog's five view fields from views found by id under a root view and sends clicks
 * on the cancel button to onViewClicked; unbind nulls the fields, detaches the listener and throws
 * on a second call.
 */
package com.calnevio.ltech.rdm.ui.dialog;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;

public class UpgradeDialog_ViewBinding implements Unbinder {
  private UpgradeDialog target;

  private View tvCancelView;

  public UpgradeDialog_ViewBinding(final UpgradeDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'mTvTipTitle'", AppCompatTextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", AppCompatTextView.class);
    target.mLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", ConstraintLayout.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", AppCompatTextView.class);
    // tv_cancel is both a field and a click target, so it is looked up once as a plain View, then
    // cast for mTvCancel and kept in tvCancelView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", AppCompatTextView.class);
    tvCancelView = view;
    // The debouncing listener ignores a click that follows the previous one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeDialog target = this.target;
    // Checking target first makes a repeated unbind throw before it reaches tvCancelView, which
    // the first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTipTitle = null;
    target.mTvTip = null;
    target.mLayoutBg = null;
    target.mTvProgress = null;
    target.mTvCancel = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
