/*
 * Binds the feedback screen's comment field, counter text and contact field into a
 * FeedbackFragment. Taps on the back icon and on the send text go to the fragment's onClick. The
 * lookups run after the base binding, and the two clickable views are kept so that unbind can
 * remove their listeners. unbind then clears the fragment's fields and hands off to the base
 * unbind.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar_ViewBinding;

public class FeedbackFragment_ViewBinding extends BaseMvpFragmentWithBar_ViewBinding {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private FeedbackFragment target;

  private View viewIvLeft;

  private View viewTvSend;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view has the wrong type, and the
    // quoted field name appears in the error.
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", AppCompatEditText.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", AppCompatTextView.class);
    target.mEtMailPhone = Utils.findRequiredViewAsType(source, R.id.et_mail_phone, "field 'mEtMailPhone'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    // Both listeners forward the clicked view, so onClick can choose between back and send by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws here instead of touching listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtComment = null;
    target.mTvNum = null;
    target.mEtMailPhone = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // back into the fragment.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;

    super.unbind();
  }
}
