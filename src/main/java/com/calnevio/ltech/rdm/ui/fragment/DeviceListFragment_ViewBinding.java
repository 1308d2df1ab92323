/*
 * Connects DeviceListFragment to its inflated layout, after the base binding has handled its own
 * views through super. The constructor looks up the list, the side bar and the three sort arrows
 * into the fragment's fields, and gives eight views a click listener that forwards to
 * DeviceListFragment.onClick; unbind undoes all of it. Each clickable view is kept in a field here
 * because the label views have no field on the fragment, yet their listeners must still be
 * removed.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar_ViewBinding;
import com.calnevio.ltech.rdm.widget.WaveSideBarView;

public class DeviceListFragment_ViewBinding extends BaseMvpFragmentWithBar_ViewBinding {
  private DeviceListFragment target;

  private View viewIvAddress;

  private View viewIvChannel;

  private View viewIvId;

  private View viewIvLeft;

  private View viewIvRight;

  private View viewTvAddress;

  private View viewTvChannel;

  private View viewTvId;

  public DeviceListFragment_ViewBinding(DeviceListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has a different type, and the quoted
    // text names the field in that error.
    target.mRvDeviceContent = Utils.findRequiredViewAsType(source, R.id.rv_device_content, "field 'mRvDeviceContent'", RecyclerView.class);
    target.mWaveSideBar = Utils.findRequiredViewAsType(source, R.id.wave_side_bar, "field 'mWaveSideBar'", WaveSideBarView.class);
    // The arrows are both fields and click targets, so one lookup serves both: the view is found
    // once, cast for the field, and kept in viewIvAddress for unbind.
    view = Utils.findRequiredView(source, R.id.iv_address, "field 'mIvAddress' and method 'onClick'");
    target.mIvAddress = Utils.castView(view, R.id.iv_address, "field 'mIvAddress'", AppCompatImageView.class);
    viewIvAddress = view;
    // DebouncingOnClickListener drops a click that follows another one too closely, so a double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_channel, "field 'mIvChannel' and method 'onClick'");
    target.mIvChannel = Utils.castView(view, R.id.iv_channel, "field 'mIvChannel'", AppCompatImageView.class);
    viewIvChannel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id, "field 'mIvId' and method 'onClick'");
    target.mIvId = Utils.castView(view, R.id.iv_id, "field 'mIvId'", AppCompatImageView.class);
    viewIvId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The toolbar icons and the column labels are only click targets; no fragment field receives
    // them.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'onClick'");
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_channel, "method 'onClick'");
    viewTvChannel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id, "method 'onClick'");
    viewTvId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceListFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views once its view is gone.
    target.mRvDeviceContent = null;
    target.mWaveSideBar = null;
    target.mIvAddress = null;
    target.mIvChannel = null;
    target.mIvId = null;

    // Each listener is removed so the views no longer hold listeners that refer to target.
    viewIvAddress.setOnClickListener(null);
    viewIvAddress = null;
    viewIvChannel.setOnClickListener(null);
    viewIvChannel = null;
    viewIvId.setOnClickListener(null);
    viewIvId = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewTvChannel.setOnClickListener(null);
    viewTvChannel = null;
    viewTvId.setOnClickListener(null);
    viewTvId = null;

    // The base binding clears its own bindings last, after this class has cleared its own.
    super.unbind();
  }
}
