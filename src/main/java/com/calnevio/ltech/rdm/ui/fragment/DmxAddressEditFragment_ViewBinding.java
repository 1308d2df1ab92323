/*
 * Connects DmxAddressEditFragment's annotated fields and handlers to the inflated layout, on top
 * of the base toolbar bindings. The address box gets a text watcher that forwards only
 * afterTextChanged. The pre, next, confirm, back and send controls each get a debounced listener
 * that calls the fragment's onClick with the tapped view, and the fragment then switches on that
 * view's id. Every listened view is kept in a field so unbind can detach exactly what was
 * attached, clear the fragment's fields and then run the base unbind.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar_ViewBinding;
import com.calnevio.ltech.rdm.widget.WaveSideBarView;

public class DmxAddressEditFragment_ViewBinding extends BaseMvpFragmentWithBar_ViewBinding {
  private DmxAddressEditFragment target;

  /**
   * Kept together with its watcher so unbind removes that same watcher instance.
   */
  private View viewEtAddressNum;
  private TextWatcher viewEtAddressNumTextWatcher;

  private View viewIvPre;

  private View viewIvNext;

  private View viewIvConfirm;

  private View viewIvLeft;

  private View viewTvRight;

  public DmxAddressEditFragment_ViewBinding(final DmxAddressEditFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", AppCompatTextView.class);
    View view;
    // The description names both the field and the method, so a missing view reports what needed
    // it.
    view = Utils.findRequiredView(source, R.id.et_address_num, "field 'mEtAddressNum' and method 'afterTextChanged'");
    target.mEtAddressNum = Utils.castView(view, R.id.et_address_num, "field 'mEtAddressNum'", AppCompatEditText.class);
    viewEtAddressNum = view;
    // Only afterTextChanged is forwarded; the other two callbacks do nothing.
    viewEtAddressNumTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewEtAddressNumTextWatcher);
    target.mRvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'mRvAddress'", RecyclerView.class);
    target.mWaveSideBar = Utils.findRequiredViewAsType(source, R.id.wave_side_bar, "field 'mWaveSideBar'", WaveSideBarView.class);
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'mIvPre' and method 'onClick'");
    target.mIvPre = Utils.castView(view, R.id.iv_pre, "field 'mIvPre'", AppCompatImageView.class);
    viewIvPre = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onClick'");
    target.mIvNext = Utils.castView(view, R.id.iv_next, "field 'mIvNext'", AppCompatImageView.class);
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirm, "field 'mIvConfirm' and method 'onClick'");
    target.mIvConfirm = Utils.castView(view, R.id.iv_confirm, "field 'mIvConfirm'", AppCompatImageView.class);
    viewIvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon and the send text have no fields; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DmxAddressEditFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDeviceName = null;
    target.mEtAddressNum = null;
    target.mRvAddress = null;
    target.mWaveSideBar = null;
    target.mIvPre = null;
    target.mIvNext = null;
    target.mIvConfirm = null;

    ((TextView) viewEtAddressNum).removeTextChangedListener(viewEtAddressNumTextWatcher);
    // The watcher and listeners are removed before the references are dropped, so the views no
    // longer call into the fragment.
    viewEtAddressNumTextWatcher = null;
    viewEtAddressNum = null;
    viewIvPre.setOnClickListener(null);
    viewIvPre = null;
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
    viewIvConfirm.setOnClickListener(null);
    viewIvConfirm = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
