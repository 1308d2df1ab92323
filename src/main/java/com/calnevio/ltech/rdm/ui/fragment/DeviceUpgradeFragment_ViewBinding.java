/*
 * Attaches DeviceUpgradeFragment's device list field and a debounced back-icon click to the
 * inflated layout, on top of the bindings made by the base toolbar binding. The constructor fills
 * the fragment's field and keeps the clicked view, so that unbind can detach that listener, clear
 * the field and then hand over to the base unbind.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar_ViewBinding;

public class DeviceUpgradeFragment_ViewBinding extends BaseMvpFragmentWithBar_ViewBinding {
  private DeviceUpgradeFragment target;

  private View viewIvLeft;

  public DeviceUpgradeFragment_ViewBinding(final DeviceUpgradeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRvDeviceContent = Utils.findRequiredViewAsType(source, R.id.rv_device_content, "field 'mRvDeviceContent'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceUpgradeFragment target = this.target;
    // A second unbind finds target already null and fails at once instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDeviceContent = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;

    super.unbind();
  }
}
