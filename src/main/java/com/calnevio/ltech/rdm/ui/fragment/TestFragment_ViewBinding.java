/*
 * Connects the left and right toolbar icons of a TestFragment to its onClick handler, on top of
 * the views bound by the base bar binding. Each icon gets a debounced listener that passes the
 * clicked view on, so onClick tells the icons apart by id. unbind removes both listeners before it
 * calls the base unbind.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar_ViewBinding;

public class TestFragment_ViewBinding extends BaseMvpFragmentWithBar_ViewBinding {
  private TestFragment target;

  /**
   * These fields are kept so unbind can detach the listeners without looking the views up again.
   */
  private View leftView;
  private View rightView;

  public TestFragment_ViewBinding(final TestFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    super.unbind();
  }
}
