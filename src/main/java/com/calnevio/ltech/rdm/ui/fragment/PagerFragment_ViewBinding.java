/*
 * Binds PagerFragment's background image and go button and sends taps on the button to
 * onViewClicked. Unlike the other bindings here, it has no base class and implements Unbinder
 * directly, so its unbind clears the fields and the listener itself.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;

public class PagerFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as already cleared.
   */
  private PagerFragment target;

  private View viewBtGo;

  public PagerFragment_ViewBinding(final PagerFragment target, View source) {
    this.target = target;

    View view;
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    // bt_go supplies both a field and a click method, so one lookup serves both, and castView then
    // checks that the view is an AppCompatButton.
    view = Utils.findRequiredView(source, R.id.bt_go, "field 'mBtGo' and method 'onViewClicked'");
    target.mBtGo = Utils.castView(view, R.id.bt_go, "field 'mBtGo'", AppCompatButton.class);
    viewBtGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is not forwarded, since onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PagerFragment target = this.target;
    // A second unbind throws instead of reaching the null listener field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBg = null;
    target.mBtGo = null;

    viewBtGo.setOnClickListener(null);
    viewBtGo = null;
  }
}
