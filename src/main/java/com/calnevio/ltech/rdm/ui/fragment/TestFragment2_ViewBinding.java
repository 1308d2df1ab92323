/*
 * Binds six required views from an inflated layout into the fields of a TestFragment2, and later
 * clears them. The constructor finds each view by id and casts it to the field's type, throwing if
 * a view is missing or has another type. unbind drops the target and sets every field to null, and
 * it works only once per binding.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.widget.WaveSideBarView;

public class TestFragment2_ViewBinding implements Unbinder {
  private TestFragment2 target;

  public TestFragment2_ViewBinding(TestFragment2 target, View source) {
    this.target = target;

    // Lookups run in field order, so a missing id throws at that field and the fields after it
    // stay unset. The description string names the field in that error.
    target.mRvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'mRvAddress'", RecyclerView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", AppCompatTextView.class);
    target.mTvBrt = Utils.findRequiredViewAsType(source, R.id.tv_brt, "field 'mTvBrt'", AppCompatTextView.class);
    target.mSbBrt = Utils.findRequiredViewAsType(source, R.id.sb_brt, "field 'mSbBrt'", AppCompatSeekBar.class);
    target.mLayoutBrtControl = Utils.findRequiredViewAsType(source, R.id.layout_brt_control, "field 'mLayoutBrtControl'", ConstraintLayout.class);
    target.mWaveSideBar = Utils.findRequiredViewAsType(source, R.id.wave_side_bar, "field 'mWaveSideBar'", WaveSideBarView.class);
  }

  @Override
  public void unbind() {
    TestFragment2 target = this.target;
    // Because target is set to null on the first call, a second unbind stops here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAddress = null;
    target.mTvAddress = null;
    target.mTvBrt = null;
    target.mSbBrt = null;
    target.mLayoutBrtControl = null;
    target.mWaveSideBar = null;
  }
}
