/*
 * Routes taps on the back icon and six menu rows to MoreFragment.onClick, which chooses the screen
 * to open by the clicked view's id. The fragment has no bound fields, so the constructor only
 * looks up each clickable view, stores it and attaches a debouncing listener. unbind detaches all
 * seven listeners and then calls the base unbind. Adding a row means adding a field, a lookup with
 * its listener, and a matching clear in unbind.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar_ViewBinding;

public class MoreFragment_ViewBinding extends BaseMvpFragmentWithBar_ViewBinding {
  /**
   * Non-null while bound; unbind treats null as already cleared.
   */
  private MoreFragment target;

  /**
   * Each of the seven view fields exists only so unbind can remove the listener set on that view.
   */
  private View viewIvLeft;

  private View viewRlTest;

  private View viewRlDmxAddressTable;

  private View viewRlSettingUpWifi;

  private View viewRlAbout;

  private View viewRlFeedback;

  private View viewRlUpgrade;

  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails at bind time if the layout lacks the id, and onClick is named in the
    // error.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    // Every listener passes the clicked view itself, so the single onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_test, "method 'onClick'");
    viewRlTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dmx_address_table, "method 'onClick'");
    viewRlDmxAddressTable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_up_wifi, "method 'onClick'");
    viewRlSettingUpWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    viewRlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    viewRlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The upgrade row opens UpgradeFragment through the fragment's switch, like the other rows.
    view = Utils.findRequiredView(source, R.id.rl_upgrade, "method 'onClick'");
    viewRlUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    // A repeated unbind throws here, before any already-null view field is used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // There are no fragment fields to clear; only the listeners are detached, each before its
    // reference is dropped.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewRlTest.setOnClickListener(null);
    viewRlTest = null;
    viewRlDmxAddressTable.setOnClickListener(null);
    viewRlDmxAddressTable = null;
    viewRlSettingUpWifi.setOnClickListener(null);
    viewRlSettingUpWifi = null;
    viewRlAbout.setOnClickListener(null);
    viewRlAbout = null;
    viewRlFeedback.setOnClickListener(null);
    viewRlFeedback = null;
    viewRlUpgrade.setOnClickListener(null);
    viewRlUpgrade = null;

    // Base unbind runs last, after all seven listeners are gone.
    super.unbind();
  }
}
