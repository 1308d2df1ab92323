/*
 * Binds the DMX address screen's views into a DmxAddressFragment after the base class has bound
 * its own views. Taps on the back icon and on the right-hand toolbar text go to the fragment's
 * onClick. The constructor looks up each required view and keeps the two clickable views in fields
 * so that unbind can detach their listeners. unbind then clears the fragment's fields and calls
 * the base unbind last, and it may run only once per binding.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar_ViewBinding;
import com.calnevio.ltech.rdm.widget.SelectButton;

public class DmxAddressFragment_ViewBinding extends BaseMvpFragmentWithBar_ViewBinding {
  /**
   * Held until unbind runs; a null value marks this binding as already cleared.
   */
  private DmxAddressFragment target;

  private View viewIvLeft;

  private View viewTvRight;

  public DmxAddressFragment_ViewBinding(final DmxAddressFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRvDeviceContent = Utils.findRequiredViewAsType(source, R.id.rv_device_content, "field 'mRvDeviceContent'", RecyclerView.class);
    target.mSelectButtonSetupMode = Utils.findRequiredViewAsType(source, R.id.select_button_setup_mode, "field 'mSelectButtonSetupMode'", SelectButton.class);
    target.mTvSetupModeTip = Utils.findRequiredViewAsType(source, R.id.tv_setup_mode_tip, "field 'mTvSetupModeTip'", AppCompatTextView.class);
    // The local view is reused for each click target, so the field copy is the only reference
    // unbind has to this view.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    // The debouncing listener forwards the clicked view itself, so onClick can tell iv_left from
    // tv_right by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DmxAddressFragment target = this.target;
    // A second call throws here instead of reaching the listener fields, which the first call set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDeviceContent = null;
    target.mSelectButtonSetupMode = null;
    target.mTvSetupModeTip = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    // Runs last so the base class clears its own bindings after this subclass's.
    super.unbind();
  }
}
