/*
 * Connects the views of a parameter settings layout to fields of Param9SeriesFragment and routes
 * their user events back to it, on top of whatever the base binding handles. The constructor looks
 * up each required view by id in the source view, casts it into the fragment's field, and, for
 * some of them, attaches a click listener that forwards to onViewClicked or a TextWatcher that
 * forwards the finished text to one of three handlers. Each view that receives a listener is also
 * kept in a private field of this object, so unbind can detach exactly those listeners later.
 * unbind is meant to run once after construction: it nulls the fragment's fields, detaches every
 * listener, then lets the base class clean up its own part.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar_ViewBinding;
import com.calnevio.ltech.rdm.widget.SelectButton;

/**
 * One instance covers one bind of one view hierarchy, and it holds the only references needed to
 * undo that bind, so it has to stay reachable until unbind is called.
 */
public class Param9SeriesFragment_ViewBinding extends BaseMvpFragmentWithBar_ViewBinding {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value is how unbind tells
   * that the bindings were already cleared.
   */
  private Param9SeriesFragment target;

  /**
   * Each View field of this kind holds a view that got a listener, kept only so unbind can remove
   * that listener; views bound purely as fragment fields need no copy here.
   */
  private View viewRgb;

  private View viewStandard;

  private View viewHigh;

  private View viewCt;

  private View viewBit16;

  private View viewRgbWy;

  private View viewBit8;

  private View viewDim;

  private View viewRgbw;

  private View viewLow;

  private View viewMiddle;

  /**
   * The watcher instance is stored because removeTextChangedListener removes by identity; a newly
   * created watcher passed in unbind would leave this one attached.
   */
  private TextWatcher viewGradientTimeBootDefaultTextWatcher;

  private View viewGradientTimeBootDefault;

  private TextWatcher viewGradientTimeShutdownDefaultTextWatcher;

  private View viewGradientTimeShutdownDefault;

  private TextWatcher viewGradientTimeDimmingDefaultTextWatcher;

  private View viewGradientTimeDimmingDefault;

  private View viewScreenSaverOff;

  private View viewScreenSaverAddress;

  private View viewScreenSaverBlack;

  private View viewCurveLogarithm;

  private View viewCurveLinear;

  private View viewCurveStandard;

  private View viewCurveDiy;

  /**
   * viewLeft, viewRight and viewDefault have no matching fragment field: their views are looked up
   * only to forward clicks, so these fields are the only references kept to them.
   */
  private View viewLeft;

  private View viewRight;

  private View viewDefault;

  /**
   * A missing id or a view of the wrong class makes the ButterKnife lookup throw with the quoted
   * description, so the layout must contain every id used here; binding stops at the first
   * failure, and listeners attached before it stay attached.
   */
  public Param9SeriesFragment_ViewBinding(final Param9SeriesFragment target, View source) {
    // The base binding runs first, so its views are bound before this class binds its own; unbind
    // undoes them in the reverse order.
    super(target, source);

    this.target = target;

    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", AppCompatTextView.class);
    // view is reused for every view that also gets a listener: it is found untyped, cast into the
    // fragment field, stored in the matching private field, then given its listener.
    View view;
    // The description names both the field and the handler, so an error from a failed lookup tells
    // which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_high, "field 'mTvHigh' and method 'onViewClicked'");
    target.mTvHigh = Utils.castView(view, R.id.tv_high, "field 'mTvHigh'", AppCompatTextView.class);
    viewHigh = view;
    // DebouncingOnClickListener uses one enabled flag shared by all its instances and re-enables
    // it on the next posted frame, so tapping tv_high and then tv_low within the same frame runs
    // only the tv_high click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every one of the 21 click bindings calls the same onViewClicked with the clicked view,
        // so the fragment can only tell them apart by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_standard, "field 'mTvStandard' and method 'onViewClicked'");
    target.mTvStandard = Utils.castView(view, R.id.tv_standard, "field 'mTvStandard'", AppCompatTextView.class);
    viewStandard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_middle, "field 'mTvMiddle' and method 'onViewClicked'");
    target.mTvMiddle = Utils.castView(view, R.id.tv_middle, "field 'mTvMiddle'", AppCompatTextView.class);
    viewMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_low, "field 'mTvLow' and method 'onViewClicked'");
    target.mTvLow = Utils.castView(view, R.id.tv_low, "field 'mTvLow'", AppCompatTextView.class);
    viewLow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The seek bar gets no listener here; its changes reach the fragment only through listeners
    // the fragment sets on mSbCurve itself.
    target.mSbCurve = Utils.findRequiredViewAsType(source, R.id.sb_curve, "field 'mSbCurve'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.tv_bit_8, "field 'mTvBit8' and method 'onViewClicked'");
    target.mTvBit8 = Utils.castView(view, R.id.tv_bit_8, "field 'mTvBit8'", AppCompatTextView.class);
    viewBit8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bit_16, "field 'mTvBit16' and method 'onViewClicked'");
    target.mTvBit16 = Utils.castView(view, R.id.tv_bit_16, "field 'mTvBit16'", AppCompatTextView.class);
    viewBit16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dim, "field 'mTvDim' and method 'onViewClicked'");
    target.mTvDim = Utils.castView(view, R.id.tv_dim, "field 'mTvDim'", AppCompatTextView.class);
    viewDim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ct, "field 'mTvCt' and method 'onViewClicked'");
    target.mTvCt = Utils.castView(view, R.id.tv_ct, "field 'mTvCt'", AppCompatTextView.class);
    viewCt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rgb, "field 'mTvRgb' and method 'onViewClicked'");
    target.mTvRgb = Utils.castView(view, R.id.tv_rgb, "field 'mTvRgb'", AppCompatTextView.class);
    viewRgb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rgbw, "field 'mTvRgbw' and method 'onViewClicked'");
    target.mTvRgbw = Utils.castView(view, R.id.tv_rgbw, "field 'mTvRgbw'", AppCompatTextView.class);
    viewRgbw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rgbwy, "field 'mTvRgbWy' and method 'onViewClicked'");
    target.mTvRgbWy = Utils.castView(view, R.id.tv_rgbwy, "field 'mTvRgbWy'", AppCompatTextView.class);
    viewRgbWy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain fields such as this text view and the range seek bar are just handed to the fragment;
    // unbind nulls them but has nothing to detach.
    target.mTvDimmingRange = Utils.findRequiredViewAsType(source, R.id.tv_dimming_range, "field 'mTvDimmingRange'", AppCompatTextView.class);
    target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.range_seek_bar, "field 'mRangeSeekBar'", RangeSeekBar.class);
    // The view is kept untyped for unbind and cast to TextView to add the watcher; castView has
    // already checked that it is an AppCompatEditText, so that cast cannot fail.
    view = Utils.findRequiredView(source, R.id.tv_gradient_time_boot_default, "field 'mTvGradientTimeBootDefault' and method 'onBootGradientTimeDefaultAfterTextChanged'");
    target.mTvGradientTimeBootDefault = Utils.castView(view, R.id.tv_gradient_time_boot_default, "field 'mTvGradientTimeBootDefault'", AppCompatEditText.class);
    viewGradientTimeBootDefault = view;
    // Only afterTextChanged forwards, so the handler sees the full Editable once each edit is
    // done, including edits made by setText from code, which also fire TextWatchers.
    viewGradientTimeBootDefaultTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The handler gets the live Editable; if it changes s, afterTextChanged runs again, so an
        // edit that alters the text every time would recurse.
        target.onBootGradientTimeDefaultAfterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(viewGradientTimeBootDefaultTextWatcher);
    // Same pattern as the boot field, forwarding the shutdown field's finished text to its own
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_gradient_time_shutdown_default, "field 'mTvGradientTimeShutdownDefault' and method 'onShutDownGradientTimeDefaultAfterTextChanged'");
    target.mTvGradientTimeShutdownDefault = Utils.castView(view, R.id.tv_gradient_time_shutdown_default, "field 'mTvGradientTimeShutdownDefault'", AppCompatEditText.class);
    viewGradientTimeShutdownDefault = view;
    viewGradientTimeShutdownDefaultTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onShutDownGradientTimeDefaultAfterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(viewGradientTimeShutdownDefaultTextWatcher);
    // Same pattern again for the dimming field, with its own watcher stored for removal.
    view = Utils.findRequiredView(source, R.id.tv_gradient_time_dimming_default, "field 'mTvGradientTimeDimmingDefault' and method 'onDimmingGradientTimeDefaultAfterTextChanged'");
    target.mTvGradientTimeDimmingDefault = Utils.castView(view, R.id.tv_gradient_time_dimming_default, "field 'mTvGradientTimeDimmingDefault'", AppCompatEditText.class);
    viewGradientTimeDimmingDefault = view;
    viewGradientTimeDimmingDefaultTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onDimmingGradientTimeDefaultAfterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(viewGradientTimeDimmingDefaultTextWatcher);
    // The group containers and select buttons below get no listener here; only their references
    // are passed to the fragment.
    target.mLayoutFrequency = Utils.findRequiredViewAsType(source, R.id.layout_frequency, "field 'mLayoutFrequency'", ConstraintLayout.class);
    target.mLayoutCurve = Utils.findRequiredViewAsType(source, R.id.layout_curve, "field 'mLayoutCurve'", ConstraintLayout.class);
    target.mLayoutBit = Utils.findRequiredViewAsType(source, R.id.layout_bit, "field 'mLayoutBit'", ConstraintLayout.class);
    target.mLayoutMode = Utils.findRequiredViewAsType(source, R.id.layout_mode, "field 'mLayoutMode'", ConstraintLayout.class);
    target.mLayoutDimmingRange = Utils.findRequiredViewAsType(source, R.id.layout_dimming_range, "field 'mLayoutDimmingRange'", RelativeLayout.class);
    target.mLayoutGradientTimeBoot = Utils.findRequiredViewAsType(source, R.id.layout_gradient_time_boot, "field 'mLayoutGradientTimeBoot'", RelativeLayout.class);
    target.mLayoutGradientTimeShutdown = Utils.findRequiredViewAsType(source, R.id.layout_gradient_time_shutdown, "field 'mLayoutGradientTimeShutdown'", RelativeLayout.class);
    target.mLayoutGradientTimeDimming = Utils.findRequiredViewAsType(source, R.id.layout_gradient_time_dimming, "field 'mLayoutGradientTimeDimming'", RelativeLayout.class);
    target.mLayoutBuzzer = Utils.findRequiredViewAsType(source, R.id.layout_buzzer, "field 'mLayoutBuzzer'", RelativeLayout.class);
    target.mLayoutScreenLock = Utils.findRequiredViewAsType(source, R.id.layout_screen_lock, "field 'mLayoutScreenLock'", RelativeLayout.class);
    target.mLayoutScreenSaver = Utils.findRequiredViewAsType(source, R.id.layout_screen_saver, "field 'mLayoutScreenSaver'", ConstraintLayout.class);
    target.mLayoutDefaultState = Utils.findRequiredViewAsType(source, R.id.layout_default_state, "field 'mLayoutDefaultState'", ConstraintLayout.class);
    target.mLayoutSetupMode = Utils.findRequiredViewAsType(source, R.id.layout_setup_mode, "field 'mLayoutSetupMode'", RelativeLayout.class);
    target.mSelectButtonBuzzer = Utils.findRequiredViewAsType(source, R.id.select_button_buzzer, "field 'mSelectButtonBuzzer'", SelectButton.class);
    target.mSelectButtonScreenLock = Utils.findRequiredViewAsType(source, R.id.select_button_screen_lock, "field 'mSelectButtonScreenLock'", SelectButton.class);
    // The three screen saver options share onViewClicked with the other option views, each still
    // stored separately so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.tv_screen_saver_off, "field 'mTvScreenSaverOff' and method 'onViewClicked'");
    target.mTvScreenSaverOff = Utils.castView(view, R.id.tv_screen_saver_off, "field 'mTvScreenSaverOff'", AppCompatTextView.class);
    viewScreenSaverOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen_saver_address, "field 'mTvScreenSaverAddress' and method 'onViewClicked'");
    target.mTvScreenSaverAddress = Utils.castView(view, R.id.tv_screen_saver_address, "field 'mTvScreenSaverAddress'", AppCompatTextView.class);
    viewScreenSaverAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen_saver_black, "field 'mTvScreenSaverBlack' and method 'onViewClicked'");
    target.mTvScreenSaverBlack = Utils.castView(view, R.id.tv_screen_saver_black, "field 'mTvScreenSaverBlack'", AppCompatTextView.class);
    viewScreenSaverBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like mSbCurve, the boot brightness seek bar and these text views are bound as fields only,
    // with no event forwarding set up here.
    target.mTvDefaultBrt = Utils.findRequiredViewAsType(source, R.id.tv_default_brt, "field 'mTvDefaultBrt'", AppCompatTextView.class);
    target.mSelectButtonSetUpMode = Utils.findRequiredViewAsType(source, R.id.select_button_setup_mode, "field 'mSelectButtonSetUpMode'", SelectButton.class);
    target.mSelectButtonGradientTimeDimming = Utils.findRequiredViewAsType(source, R.id.select_button_gradient_time_dimming, "field 'mSelectButtonGradientTimeDimming'", SelectButton.class);
    target.mTvGradientTimeDimmingTitle = Utils.findRequiredViewAsType(source, R.id.tv_gradient_time_dimming_title, "field 'mTvGradientTimeDimmingTitle'", AppCompatTextView.class);
    target.mTvGradientTimeDimmingTip = Utils.findRequiredViewAsType(source, R.id.tv_gradient_time_dimming_tip, "field 'mTvGradientTimeDimmingTip'", AppCompatTextView.class);
    target.mTvDimming = Utils.findRequiredViewAsType(source, R.id.tv_dimming, "field 'mTvDimming'", AppCompatTextView.class);
    target.mTvSetUpModeTip = Utils.findRequiredViewAsType(source, R.id.tv_setup_mode_tip, "field 'mTvSetUpModeTip'", AppCompatTextView.class);
    target.mSbBootDefaultBrt = Utils.findRequiredViewAsType(source, R.id.sb_boot_default_brt, "field 'mSbBootDefaultBrt'", AppCompatSeekBar.class);
    // The four curve options follow the same click pattern; their forwarding also goes through the
    // shared debounce flag, so a click on one can suppress a same-frame click on any other bound
    // view.
    view = Utils.findRequiredView(source, R.id.tv_curve_standard, "field 'mTvCurveStandard' and method 'onViewClicked'");
    target.mTvCurveStandard = Utils.castView(view, R.id.tv_curve_standard, "field 'mTvCurveStandard'", AppCompatTextView.class);
    viewCurveStandard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_curve_linear, "field 'mTvCurveLinear' and method 'onViewClicked'");
    target.mTvCurveLinear = Utils.castView(view, R.id.tv_curve_linear, "field 'mTvCurveLinear'", AppCompatTextView.class);
    viewCurveLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_curve_diy, "field 'mTvCurveDiy' and method 'onViewClicked'");
    target.mTvCurveDiy = Utils.castView(view, R.id.tv_curve_diy, "field 'mTvCurveDiy'", AppCompatTextView.class);
    viewCurveDiy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_curve_logarithm, "field 'mTvCurveLogarithm' and method 'onViewClicked'");
    target.mTvCurveLogarithm = Utils.castView(view, R.id.tv_curve_logarithm, "field 'mTvCurveLogarithm'", AppCompatTextView.class);
    viewCurveLogarithm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_left, tv_right and tv_default are bound only for clicks; the description names just the
    // method because no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_default, "method 'onViewClicked'");
    viewDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Valid once for each constructor call: a second call finds target null and throws. Fragment
   * fields are nulled first, listeners are removed next, and super.unbind runs last.
   */
  @Override
  public void unbind() {
    Param9SeriesFragment target = this.target;
    // The throw happens before anything is changed, so a double unbind leaves the state as the
    // first call left it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so if a later step throws, another call reports the
    // bindings as cleared instead of running the cleanup twice.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the released hierarchy; fragment
    // code that reads them after unbind will get null.
    target.mTvDeviceName = null;
    target.mTvHigh = null;
    target.mTvStandard = null;
    target.mTvMiddle = null;
    target.mTvLow = null;
    target.mSbCurve = null;
    target.mTvBit8 = null;
    target.mTvBit16 = null;
    target.mTvDim = null;
    target.mTvCt = null;
    target.mTvRgb = null;
    target.mTvRgbw = null;
    target.mTvRgbWy = null;
    target.mTvDimmingRange = null;
    target.mRangeSeekBar = null;
    target.mTvGradientTimeBootDefault = null;
    target.mTvGradientTimeShutdownDefault = null;
    target.mTvGradientTimeDimmingDefault = null;
    target.mLayoutFrequency = null;
    target.mLayoutCurve = null;
    target.mLayoutBit = null;
    target.mLayoutMode = null;
    target.mLayoutDimmingRange = null;
    target.mLayoutGradientTimeBoot = null;
    target.mLayoutGradientTimeShutdown = null;
    target.mLayoutGradientTimeDimming = null;
    target.mLayoutBuzzer = null;
    target.mLayoutScreenLock = null;
    target.mLayoutScreenSaver = null;
    target.mLayoutDefaultState = null;
    target.mLayoutSetupMode = null;
    target.mSelectButtonBuzzer = null;
    target.mSelectButtonScreenLock = null;
    target.mTvScreenSaverOff = null;
    target.mTvScreenSaverAddress = null;
    target.mTvScreenSaverBlack = null;
    target.mTvDefaultBrt = null;
    target.mSelectButtonSetUpMode = null;
    target.mSelectButtonGradientTimeDimming = null;
    target.mTvGradientTimeDimmingTitle = null;
    target.mTvGradientTimeDimmingTip = null;
    target.mTvDimming = null;
    target.mTvSetUpModeTip = null;
    target.mSbBootDefaultBrt = null;
    target.mTvCurveStandard = null;
    target.mTvCurveLinear = null;
    target.mTvCurveDiy = null;
    target.mTvCurveLogarithm = null;

    // Each anonymous listener captured the final target, so clearing it cuts the path from the
    // view back to the fragment before the field is dropped.
    viewHigh.setOnClickListener(null);
    viewHigh = null;
    viewStandard.setOnClickListener(null);
    viewStandard = null;
    viewMiddle.setOnClickListener(null);
    viewMiddle = null;
    viewLow.setOnClickListener(null);
    viewLow = null;
    viewBit8.setOnClickListener(null);
    viewBit8 = null;
    viewBit16.setOnClickListener(null);
    viewBit16 = null;
    viewDim.setOnClickListener(null);
    viewDim = null;
    viewCt.setOnClickListener(null);
    viewCt = null;
    viewRgb.setOnClickListener(null);
    viewRgb = null;
    viewRgbw.setOnClickListener(null);
    viewRgbw = null;
    viewRgbWy.setOnClickListener(null);
    viewRgbWy = null;
    ((TextView) viewGradientTimeBootDefault).removeTextChangedListener(viewGradientTimeBootDefaultTextWatcher);
    // The watcher reference is dropped only after the same instance has been removed from its
    // EditText.
    viewGradientTimeBootDefaultTextWatcher = null;
    viewGradientTimeBootDefault = null;
    ((TextView) viewGradientTimeShutdownDefault).removeTextChangedListener(viewGradientTimeShutdownDefaultTextWatcher);
    viewGradientTimeShutdownDefaultTextWatcher = null;
    viewGradientTimeShutdownDefault = null;
    ((TextView) viewGradientTimeDimmingDefault).removeTextChangedListener(viewGradientTimeDimmingDefaultTextWatcher);
    viewGradientTimeDimmingDefaultTextWatcher = null;
    viewGradientTimeDimmingDefault = null;
    viewScreenSaverOff.setOnClickListener(null);
    viewScreenSaverOff = null;
    viewScreenSaverAddress.setOnClickListener(null);
    viewScreenSaverAddress = null;
    viewScreenSaverBlack.setOnClickListener(null);
    viewScreenSaverBlack = null;
    viewCurveStandard.setOnClickListener(null);
    viewCurveStandard = null;
    viewCurveLinear.setOnClickListener(null);
    viewCurveLinear = null;
    viewCurveDiy.setOnClickListener(null);
    viewCurveDiy = null;
    viewCurveLogarithm.setOnClickListener(null);
    viewCurveLogarithm = null;
    // The click-only views are cleared the same way even though the fragment never held them.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewDefault.setOnClickListener(null);
    viewDefault = null;

    // Base cleanup runs last, after every listener added by this class is gone.
    super.unbind();
  }
}
