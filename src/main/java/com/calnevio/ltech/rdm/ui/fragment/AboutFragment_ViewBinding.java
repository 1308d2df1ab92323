/*
 * Extends the base fragment's binding so the base class's views are bound first, then fills
 * mTvVersion and routes clicks on iv_left to onClick; unbind undoes this class's part before the
 * base part.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar_ViewBinding;

public class AboutFragment_ViewBinding extends BaseMvpFragmentWithBar_ViewBinding {
  private AboutFragment target;

  private View ivLeftView;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    // Calling super first binds the base class's views before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    // Base bindings are cleared last, after this class has released its own field and listener.
    super.unbind();
  }
}
