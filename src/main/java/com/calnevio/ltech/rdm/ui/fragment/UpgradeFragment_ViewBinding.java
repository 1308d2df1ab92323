/*
 * Connects the back icon and the gateway and device upgrade rows of an UpgradeFragment to its
 * onViewClicked method, after the base bar binding has bound its own views. Each view gets a
 * debounced listener that passes the clicked view on. The view is also kept in a field so unbind
 * can detach it. unbind throws if it is called twice, clears the three listeners, then lets the
 * base class release its bindings.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar_ViewBinding;

public class UpgradeFragment_ViewBinding extends BaseMvpFragmentWithBar_ViewBinding {
  private UpgradeFragment target;

  private View leftView;
  private View gatewayUpgradeView;
  private View deviceUpgradeView;

  public UpgradeFragment_ViewBinding(final UpgradeFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // The description string names the handler in the exception thrown when this id is not in the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gateway_upgrade, "method 'onViewClicked'");
    gatewayUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_upgrade, "method 'onViewClicked'");
    deviceUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    leftView.setOnClickListener(null);
    leftView = null;
    gatewayUpgradeView.setOnClickListener(null);
    gatewayUpgradeView = null;
    deviceUpgradeView.setOnClickListener(null);
    deviceUpgradeView = null;

    super.unbind();
  }
}
