/*
 * Binds the two info texts of the gateway upgrade screen into a GatewayUpgradeFragment. Taps on
 * the back icon and on the upgrade text go to the fragment's onClick. The clickable views are kept
 * in fields so that unbind can detach their listeners, clear the fragment's fields and then call
 * the base unbind.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar_ViewBinding;

public class GatewayUpgradeFragment_ViewBinding extends BaseMvpFragmentWithBar_ViewBinding {
  /**
   * Non-null while bound; unbind uses null to detect a repeated call.
   */
  private GatewayUpgradeFragment target;

  private View viewIvLeft;

  private View viewTvUpgrade;

  public GatewayUpgradeFragment_ViewBinding(final GatewayUpgradeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Lookups fail at bind time if an id is missing or the view is not an AppCompatTextView.
    target.mTvInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_info_3, "field 'mTvInfo3'", AppCompatTextView.class);
    target.mTvInfo10 = Utils.findRequiredViewAsType(source, R.id.tv_info_10, "field 'mTvInfo10'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upgrade, "method 'onClick'");
    viewTvUpgrade = view;
    // The listener forwards the view, so onClick can send the tv_upgrade id to the version check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GatewayUpgradeFragment target = this.target;
    // A second unbind throws instead of reaching the already-null listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInfo3 = null;
    target.mTvInfo10 = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvUpgrade.setOnClickListener(null);
    viewTvUpgrade = null;

    // Base bindings are released after this subclass's own.
    super.unbind();
  }
}
