/*
 * Connects a TestFragment1 to its inflated layout through Butter Knife helpers. The constructor
 * finds each view by id, casts it into the fragment's field and routes the five mode buttons to
 * the fragment's onClick through debouncing listeners. unbind reverses this by clearing the fields
 * and detaching the listeners, and it may run once per binding.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;

public class TestFragment1_ViewBinding implements Unbinder {
  /**
   * A null value here marks the binding as already cleared.
   */
  private TestFragment1 target;

  /**
   * This and the four fields below it are kept only so unbind can remove each click listener from
   * the view it was set on.
   */
  private View dimView;

  private View ctView;

  private View rgbView;

  private View rgbwView;

  private View rgbwyView;

  public TestFragment1_ViewBinding(final TestFragment1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description in its message if source lacks the id,
    // so a layout missing any bound id fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_dim, "field 'mTvDim' and method 'onClick'");
    // castView likewise throws with the description if the found view is not an AppCompatTextView.
    target.mTvDim = Utils.castView(view, R.id.tv_dim, "field 'mTvDim'", AppCompatTextView.class);
    dimView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, which passes the
    // tapped view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same steps for the other mode buttons; all five share the single onClick.
    view = Utils.findRequiredView(source, R.id.tv_ct, "field 'mTvCt' and method 'onClick'");
    target.mTvCt = Utils.castView(view, R.id.tv_ct, "field 'mTvCt'", AppCompatTextView.class);
    ctView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rgb, "field 'mTvRgb' and method 'onClick'");
    target.mTvRgb = Utils.castView(view, R.id.tv_rgb, "field 'mTvRgb'", AppCompatTextView.class);
    rgbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rgbw, "field 'mTvRgbW' and method 'onClick'");
    target.mTvRgbW = Utils.castView(view, R.id.tv_rgbw, "field 'mTvRgbW'", AppCompatTextView.class);
    rgbwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rgbwy, "field 'mTvRgbWy' and method 'onClick'");
    target.mTvRgbWy = Utils.castView(view, R.id.tv_rgbwy, "field 'mTvRgbWy'", AppCompatTextView.class);
    rgbwyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views have no click handlers, so the combined find-and-cast helper is enough and no
    // view reference is kept.
    target.mSbAll = Utils.findRequiredViewAsType(source, R.id.sb_all, "field 'mSbAll'", AppCompatSeekBar.class);
    target.mRlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'mRlAll'", RelativeLayout.class);
    target.mSbR = Utils.findRequiredViewAsType(source, R.id.sb_r, "field 'mSbR'", AppCompatSeekBar.class);
    target.mRlR = Utils.findRequiredViewAsType(source, R.id.rl_r, "field 'mRlR'", RelativeLayout.class);
    target.mSbG = Utils.findRequiredViewAsType(source, R.id.sb_g, "field 'mSbG'", AppCompatSeekBar.class);
    target.mRlG = Utils.findRequiredViewAsType(source, R.id.rl_g, "field 'mRlG'", RelativeLayout.class);
    target.mSbB = Utils.findRequiredViewAsType(source, R.id.sb_b, "field 'mSbB'", AppCompatSeekBar.class);
    target.mRlB = Utils.findRequiredViewAsType(source, R.id.rl_b, "field 'mRlB'", RelativeLayout.class);
    target.mSbC = Utils.findRequiredViewAsType(source, R.id.sb_c, "field 'mSbC'", AppCompatSeekBar.class);
    target.mRlC = Utils.findRequiredViewAsType(source, R.id.rl_c, "field 'mRlC'", RelativeLayout.class);
    target.mSbW = Utils.findRequiredViewAsType(source, R.id.sb_w, "field 'mSbW'", AppCompatSeekBar.class);
    target.mRlW = Utils.findRequiredViewAsType(source, R.id.rl_w, "field 'mRlW'", RelativeLayout.class);
    target.mSbY = Utils.findRequiredViewAsType(source, R.id.sb_y, "field 'mSbY'", AppCompatSeekBar.class);
    target.mRlY = Utils.findRequiredViewAsType(source, R.id.rl_y, "field 'mRlY'", RelativeLayout.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", AppCompatTextView.class);
    target.mTvR = Utils.findRequiredViewAsType(source, R.id.tv_r, "field 'mTvR'", AppCompatTextView.class);
    target.mTvG = Utils.findRequiredViewAsType(source, R.id.tv_g, "field 'mTvG'", AppCompatTextView.class);
    target.mTvB = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'mTvB'", AppCompatTextView.class);
    target.mTvC = Utils.findRequiredViewAsType(source, R.id.tv_c, "field 'mTvC'", AppCompatTextView.class);
    target.mTvW = Utils.findRequiredViewAsType(source, R.id.tv_w, "field 'mTvW'", AppCompatTextView.class);
    target.mTvY = Utils.findRequiredViewAsType(source, R.id.tv_y, "field 'mTvY'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // Nulling the field before clearing makes a second unbind call throw instead of repeating the
    // work.
    TestFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches any bound field sees null.
    target.mTvDim = null;
    target.mTvCt = null;
    target.mTvRgb = null;
    target.mTvRgbW = null;
    target.mTvRgbWy = null;
    target.mSbAll = null;
    target.mRlAll = null;
    target.mSbR = null;
    target.mRlR = null;
    target.mSbG = null;
    target.mRlG = null;
    target.mSbB = null;
    target.mRlB = null;
    target.mSbC = null;
    target.mRlC = null;
    target.mSbW = null;
    target.mRlW = null;
    target.mSbY = null;
    target.mRlY = null;
    target.mTvAll = null;
    target.mTvR = null;
    target.mTvG = null;
    target.mTvB = null;
    target.mTvC = null;
    target.mTvW = null;
    target.mTvY = null;

    // Each anonymous listener holds target, so removing the listeners drops the views' link back
    // to the fragment.
    dimView.setOnClickListener(null);
    dimView = null;
    ctView.setOnClickListener(null);
    ctView = null;
    rgbView.setOnClickListener(null);
    rgbView = null;
    rgbwView.setOnClickListener(null);
    rgbwView = null;
    rgbwyView.setOnClickListener(null);
    rgbwyView = null;
  }
}
