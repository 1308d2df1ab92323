/*
 * Fills the view fields of a WifiSettingFragment from its inflated layout, after the base bar
 * binding has done its own work. It also routes clicks on the eye, left and right icons to the
 * fragment's onClick method. The eye icon is both a field and a click target, so one lookup serves
 * both. unbind sets the seven fields to null, detaches the three listeners and then calls the base
 * unbind; a second call throws.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar_ViewBinding;
import com.calnevio.ltech.rdm.widget.SwitchButton;

public class WifiSettingFragment_ViewBinding extends BaseMvpFragmentWithBar_ViewBinding {
  private WifiSettingFragment target;

  private View ivEyeView;
  private View leftView;
  private View rightView;

  public WifiSettingFragment_ViewBinding(final WifiSettingFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // mVPasswordLine and mVPwdBg are plain View fields, so they are found without a cast.
    target.mVPasswordLine = Utils.findRequiredView(source, R.id.v_password_line, "field 'mVPasswordLine'");
    target.mTvPasswordState = Utils.findRequiredViewAsType(source, R.id.tv_password_state, "field 'mTvPasswordState'", AppCompatTextView.class);
    target.mSbPassword = Utils.findRequiredViewAsType(source, R.id.sb_password, "field 'mSbPassword'", SwitchButton.class);
    target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", AppCompatEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", AppCompatEditText.class);
    // The view is found once and cast for the field with castView, which throws if it is not an
    // AppCompatImageView. The same instance then gets the click listener.
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'mIvEye' and method 'onClick'");
    target.mIvEye = Utils.castView(view, R.id.iv_eye, "field 'mIvEye'", AppCompatImageView.class);
    ivEyeView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run its posted re-enable. So a fast double tap on save reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mVPwdBg = Utils.findRequiredView(source, R.id.v_pwd_bg, "field 'mVPwdBg'");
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
    WifiSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVPasswordLine = null;
    target.mTvPasswordState = null;
    target.mSbPassword = null;
    target.mEtWifiSsid = null;
    target.mEtPassword = null;
    target.mIvEye = null;
    target.mVPwdBg = null;

    // The anonymous listeners hold the fragment through target. Removing them means the views no
    // longer keep the fragment reachable.
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    super.unbind();
  }
}
