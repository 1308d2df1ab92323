/*
 * Shows a SettingsData bean taken from the arguments, lets the user edit it, and hands it to a
 * ParamSendPresenter for sending. initData reads the bean and initView calls refreshData, which
 * reveals each section whose isSupport flag is true and fills it from the bean. Every click, seek
 * bar, select button and text handler writes its value straight back into that same bean, so the
 * bean is the state all handlers share. The send button passes the bean and the unicast or
 * multicast choice to the presenter, which reports back through showSendDialog, setDialogProgress
 * and sendParamFinish.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jaygoo.widget.RangeSeekBar;
import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.model.SettingsData;
import com.calnevio.ltech.rdm.protocol.ModelConfig;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar;
import com.calnevio.ltech.rdm.ui.dialog.UpgradeDialog;
import com.calnevio.ltech.rdm.ui.setup.ParamSendPresenter;
import com.calnevio.ltech.rdm.ui.view.SendParamContract;
import com.calnevio.ltech.rdm.util.CommonUtil;
import com.calnevio.ltech.rdm.widget.SelectButton;

/**
 * Serves both as the editor for one bean and as the view the presenter drives. The bound fields
 * are used by the init and set methods below; most section layouts are only ever switched to
 * VISIBLE, never back to hidden.
 */
public class Param9SeriesFragment extends BaseMvpFragmentWithBar<SendParamContract.SendParamView, ParamSendPresenter> implements SendParamContract.SendParamView {
    @BindView(R.id.tv_device_name)
    AppCompatTextView mTvDeviceName;
    @BindView(R.id.layout_frequency)
    ConstraintLayout mLayoutFrequency;
    @BindView(R.id.tv_high)
    AppCompatTextView mTvHigh;
    @BindView(R.id.tv_standard)
    AppCompatTextView mTvStandard;
    @BindView(R.id.tv_middle)
    AppCompatTextView mTvMiddle;
    @BindView(R.id.tv_low)
    AppCompatTextView mTvLow;
    @BindView(R.id.layout_curve)
    ConstraintLayout mLayoutCurve;
    @BindView(R.id.tv_curve_standard)
    AppCompatTextView mTvCurveStandard;
    @BindView(R.id.tv_curve_linear)
    AppCompatTextView mTvCurveLinear;
    @BindView(R.id.tv_curve_logarithm)
    AppCompatTextView mTvCurveLogarithm;
    @BindView(R.id.tv_curve_diy)
    AppCompatTextView mTvCurveDiy;
    @BindView(R.id.sb_curve)
    AppCompatSeekBar mSbCurve;
    @BindView(R.id.layout_bit)
    ConstraintLayout mLayoutBit;
    @BindView(R.id.tv_bit_8)
    AppCompatTextView mTvBit8;
    @BindView(R.id.tv_bit_16)
    AppCompatTextView mTvBit16;
    @BindView(R.id.layout_mode)
    ConstraintLayout mLayoutMode;
    @BindView(R.id.tv_dim)
    AppCompatTextView mTvDim;
    @BindView(R.id.tv_dimming)
    AppCompatTextView mTvDimming;
    @BindView(R.id.tv_ct)
    AppCompatTextView mTvCt;
    @BindView(R.id.tv_rgb)
    AppCompatTextView mTvRgb;
    @BindView(R.id.tv_rgbw)
    AppCompatTextView mTvRgbw;
    @BindView(R.id.tv_rgbwy)
    AppCompatTextView mTvRgbWy;
    @BindView(R.id.layout_dimming_range)
    RelativeLayout mLayoutDimmingRange;
    @BindView(R.id.tv_dimming_range)
    AppCompatTextView mTvDimmingRange;
    @BindView(R.id.range_seek_bar)
    RangeSeekBar mRangeSeekBar;
    @BindView(R.id.layout_gradient_time_boot)
    RelativeLayout mLayoutGradientTimeBoot;
    @BindView(R.id.layout_gradient_time_shutdown)
    RelativeLayout mLayoutGradientTimeShutdown;
    @BindView(R.id.layout_gradient_time_dimming)
    RelativeLayout mLayoutGradientTimeDimming;
    @BindView(R.id.select_button_gradient_time_dimming)
    SelectButton mSelectButtonGradientTimeDimming;
    @BindView(R.id.tv_gradient_time_boot_default)
    AppCompatEditText mTvGradientTimeBootDefault;
    @BindView(R.id.tv_gradient_time_shutdown_default)
    AppCompatEditText mTvGradientTimeShutdownDefault;
    @BindView(R.id.tv_gradient_time_dimming_default)
    AppCompatEditText mTvGradientTimeDimmingDefault;
    @BindView(R.id.layout_buzzer)
    RelativeLayout mLayoutBuzzer;
    @BindView(R.id.select_button_buzzer)
    SelectButton mSelectButtonBuzzer;
    @BindView(R.id.layout_screen_lock)
    RelativeLayout mLayoutScreenLock;
    @BindView(R.id.select_button_screen_lock)
    SelectButton mSelectButtonScreenLock;
    @BindView(R.id.layout_screen_saver)
    ConstraintLayout mLayoutScreenSaver;
    @BindView(R.id.tv_screen_saver_off)
    AppCompatTextView mTvScreenSaverOff;
    @BindView(R.id.tv_screen_saver_address)
    AppCompatTextView mTvScreenSaverAddress;
    @BindView(R.id.tv_screen_saver_black)
    AppCompatTextView mTvScreenSaverBlack;
    @BindView(R.id.layout_setup_mode)
    RelativeLayout mLayoutSetupMode;
    @BindView(R.id.select_button_setup_mode)
    SelectButton mSelectButtonSetUpMode;
    @BindView(R.id.tv_setup_mode_tip)
    AppCompatTextView mTvSetUpModeTip;

    @BindView(R.id.tv_gradient_time_dimming_title)
    AppCompatTextView mTvGradientTimeDimmingTitle;
    @BindView(R.id.tv_gradient_time_dimming_tip)
    AppCompatTextView mTvGradientTimeDimmingTip;
    @BindView(R.id.layout_default_state)
    ConstraintLayout mLayoutDefaultState;
    @BindView(R.id.tv_default_brt)
    AppCompatTextView mTvDefaultBrt;
    @BindView(R.id.sb_boot_default_brt)
    AppCompatSeekBar mSbBootDefaultBrt;

    /**
     * Created on the first showSendDialog and reused after that; setDialogProgress and
     * sendParamFinish do nothing while it is still null.
     */
    private UpgradeDialog mUpgradeDialog;
    /**
     * Re-entrancy guard shared by all three time-field handlers, because their own setText calls
     * raise the same after-text-changed event again.
     */
    private boolean isEdit = false;
    /**
     * Reset to false on every refreshData through initSetUpModeView, so restoring defaults also
     * returns the send method to unicast.
     */
    private boolean isMulticast;
    /**
     * Mutated in place by every control; the presenter receives this same object when Send is
     * tapped.
     */
    private SettingsData mDevice9SeriesParamBean;

    /**
     * The bean is stored under "param_bean", the key initData reads back.
     */
    public static Param9SeriesFragment newInstance(SettingsData bean) {
        Param9SeriesFragment fragment = new Param9SeriesFragment();
        Bundle args = new Bundle();
        args.putParcelable("param_bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ParamSendPresenter createPresenter() {
        return new ParamSendPresenter();
    }

    /**
     * The bean stays null without arguments, and refreshData uses it without a check. The fragment
     * must therefore be created through newInstance.
     */
    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            mDevice9SeriesParamBean = getArguments().getParcelable("param_bean");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setToolBarTitle(R.string.program);
        setLeftIcon(R.mipmap.icon_back);
        setRightText(R.string.send);

        // Passing false shows the stored values; only the default click redraws with true, which
        // blanks the time fields.
        refreshData(false);

        mTvDeviceName.requestFocus();
    }

    /**
     * Each init call can only reveal its section, so a second call with true never hides anything
     * and just re-fills values and replaces listeners. The dimming range step sets the brightness
     * bar's secondary progress before initBootDefaultView sets its progress. The mode choices
     * inside the mode layout are revealed by initScreenSaverView, not by initModeView.
     */
    private void refreshData(boolean isDefault) {
        mTvDeviceName.setText(mDevice9SeriesParamBean.getLabel());
        initFrequencyView();
        initCurveView(isDefault);
        initBitView();
        initModeView();
        initDimmingRangeView();
        initBootGradientTimeView(isDefault);
        initShutDownGradientTimeView(isDefault);
        initDimmingGradientTimeView(isDefault);
        initBuzzerView();
        initScreenLockView();
        initScreenSaverView();
        initBootDefaultView(isDefault);
        initSetUpModeView();
    }

    /**
     * setFrequencyView also writes the value back into the bean, so this only round-trips the
     * stored frequency while highlighting its label.
     */
    private void initFrequencyView() {
        if (mDevice9SeriesParamBean.isSupportFrequency()) {
            mLayoutFrequency.setVisibility(View.VISIBLE);
            setFrequencyView(mDevice9SeriesParamBean.getFrequency());
        }
    }

    private void initCurveView(boolean isDefault) {
        if (mDevice9SeriesParamBean.isSupportCurve()) {
            mLayoutCurve.setVisibility(View.VISIBLE);
            setCurveView(mDevice9SeriesParamBean.getCurve());
            // The listener is installed after setCurveView, so the setProgress there does not
            // reach it; later programmatic changes report fromUser false and are ignored.
            mSbCurve.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // Seek bar progress is the curve value minus one: progress 24 stores 25,
                        // and the diy_1 label shows 25 / 10f = 2.5.
                        mDevice9SeriesParamBean.setCurve(seekBar.getProgress() + 1);
                        mTvCurveDiy.setText(mContext.getString(R.string.diy_1, (seekBar.getProgress() + 1) / 10f));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Repeats the write on release so the final position is stored even when the
                    // last progress event came without fromUser.
                    mDevice9SeriesParamBean.setCurve(seekBar.getProgress() + 1);
                    mTvCurveDiy.setText(mContext.getString(R.string.diy_1, (seekBar.getProgress() + 1) / 10f));
                }
            });
        }
    }

    private void initBitView() {
        if (mDevice9SeriesParamBean.isSupportBit()) {
            mLayoutBit.setVisibility(View.VISIBLE);
            setBitView(mDevice9SeriesParamBean.getBit());
        }
    }

    private void initModeView() {
        if (mDevice9SeriesParamBean.isSupportMode()) {
            mLayoutMode.setVisibility(View.VISIBLE);
            setModeView(mDevice9SeriesParamBean.getMode());
        }
    }

    private void initDimmingRangeView() {
        if (mDevice9SeriesParamBean.isSupportDimmingRange()) {
            mLayoutDimmingRange.setVisibility(View.VISIBLE);
            // The seek bar holds the min and max of the allowed brightness; the brightness bar's
            // secondary progress marks the max so the user can see the upper limit.
            mRangeSeekBar.setValue(mDevice9SeriesParamBean.getDimmingMin(), mDevice9SeriesParamBean.getDimmingMax());
            mSbBootDefaultBrt.setSecondaryProgress(mDevice9SeriesParamBean.getDimmingMax());
            mTvDimmingRange.setText(mContext.getString(R.string.range, mDevice9SeriesParamBean.getDimmingMin(), mDevice9SeriesParamBean.getDimmingMax()));
            mRangeSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                    if (isFromUser) {
                        // Floats from the range bar are floored to whole values, e.g. min 10.7 and
                        // max 89.2 store 10 and 89.
                        mDevice9SeriesParamBean.setDimmingMin((int) Math.floor(min));
                        mDevice9SeriesParamBean.setDimmingMax((int) Math.floor(max));
                        mTvDimmingRange.setText(mContext.getString(R.string.range, (int) Math.floor(min), (int) Math.floor(max)));
                        mSbBootDefaultBrt.setSecondaryProgress(mDevice9SeriesParamBean.getDimmingMax());
                        // Changing the range may leave the boot brightness outside it, so it is
                        // clamped again right away.
                        checkRange();
                    }
                }

                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                    mDevice9SeriesParamBean.setDimmingMin((int) Math.floor(view.getCurrentRange()[0]));
                    mDevice9SeriesParamBean.setDimmingMax((int) Math.floor(view.getCurrentRange()[1]));
                    mTvDimmingRange.setText(mContext.getString(R.string.range, (int) Math.floor(view.getCurrentRange()[0]), (int) Math.floor(view.getCurrentRange()[1])));
                    mSbBootDefaultBrt.setSecondaryProgress(mDevice9SeriesParamBean.getDimmingMax());
                    checkRange();
                }
            });
        }
    }

    /**
     * Clamps the boot brightness bar into the bean's dimming range and stores the result. With min
     * 10 and max 80, progress 5 becomes 10, 90 becomes 80 and 40 stays 40. The min test runs
     * first, so a progress equal to min is simply set to min again.
     */
    private void checkRange() {
        if (mSbBootDefaultBrt.getProgress() <= mDevice9SeriesParamBean.getDimmingMin()) {
            mSbBootDefaultBrt.setProgress(mDevice9SeriesParamBean.getDimmingMin());
        } else if (mSbBootDefaultBrt.getProgress() >= mDevice9SeriesParamBean.getDimmingMax()) {
            mSbBootDefaultBrt.setProgress(mDevice9SeriesParamBean.getDimmingMax());
        }
        mDevice9SeriesParamBean.setBootDefaultBrightness(mSbBootDefaultBrt.getProgress());
        mTvDefaultBrt.setText(mContext.getString(R.string.percent_num, mSbBootDefaultBrt.getProgress()));
    }

    private void initBootGradientTimeView(boolean isDefault) {
        if (mDevice9SeriesParamBean.isSupportBootGradientTime()) {
            mLayoutGradientTimeBoot.setVisibility(View.VISIBLE);
            // The bean holds tenths, so 25 shows as "2.5". Setting the text runs the boot text
            // handler, which parses it back into the bean; an empty string there stores 0xFFFF, so
            // restoring defaults blanks the stored time as well as the field.
            mTvGradientTimeBootDefault.setText(isDefault || 0XFFFF == mDevice9SeriesParamBean.getBootGradientTime() ? "" : String.valueOf(mDevice9SeriesParamBean.getBootGradientTime() / 10f));
        }
    }

    private void initShutDownGradientTimeView(boolean isDefault) {
        if (mDevice9SeriesParamBean.isSupportShutdownGradientTime()) {
            mLayoutGradientTimeShutdown.setVisibility(View.VISIBLE);
            mTvGradientTimeShutdownDefault.setText(isDefault || 0XFFFF == mDevice9SeriesParamBean.getShutdownGradientTime() ? "" : String.valueOf(mDevice9SeriesParamBean.getShutdownGradientTime() / 10f));
        }
    }

    private void initDimmingGradientTimeView(boolean isDefault) {
        if (mDevice9SeriesParamBean.isSupportDimmingGradientTime()) {
            mLayoutGradientTimeDimming.setVisibility(View.VISIBLE);
            // Dimming gradient mode 0 uses a two-state toggle instead of a number field; any other
            // mode shows the numeric field.
            if (mDevice9SeriesParamBean.getDimmingGradientMode() == 0) {
                mTvDimming.setVisibility(View.VISIBLE);
                mSelectButtonGradientTimeDimming.setVisibility(View.VISIBLE);
                // A stored time of 0 shows state 1 and any other value shows state 0; the toggle
                // only writes 0 or 1 back, so a larger time is replaced on the first tap.
                mSelectButtonGradientTimeDimming.setStateView(mDevice9SeriesParamBean.getDimmingGradientTime() == 0 ? 1 : 0);
                mSelectButtonGradientTimeDimming.setOnClickCallBack(new SelectButton.OnSelectListener() {
                    @Override
                    public void onLeftSelected() {
                        mDevice9SeriesParamBean.setDimmingGradientTime(0);
                    }

                    @Override
                    public void onRightSelected() {
                        mDevice9SeriesParamBean.setDimmingGradientTime(1);
                    }
                });
            } else {
                mTvGradientTimeDimmingTitle.setVisibility(View.VISIBLE);
                mTvGradientTimeDimmingTip.setVisibility(View.VISIBLE);
                mTvGradientTimeDimmingDefault.setVisibility(View.VISIBLE);

                // Same display rule as the boot field: tenths divided by ten, with isDefault or
                // 0xFFFF giving an empty field.
                mTvGradientTimeDimmingDefault.setText(isDefault || 0XFFFF == mDevice9SeriesParamBean.getDimmingGradientTime() ? "" : String.valueOf(mDevice9SeriesParamBean.getDimmingGradientTime() / 10f));
            }
        }
    }

    private void initBuzzerView() {
        if (mDevice9SeriesParamBean.isSupportBuzzer()) {
            mLayoutBuzzer.setVisibility(View.VISIBLE);
            // A stored 1 shows state 0 and every other value shows state 1; left writes 0 and
            // right writes 1.
            mSelectButtonBuzzer.setStateView(1 == mDevice9SeriesParamBean.getBuzzer() ? 0 : 1);
            mSelectButtonBuzzer.setOnClickCallBack(new SelectButton.OnSelectListener() {
                @Override
                public void onLeftSelected() {
                    mDevice9SeriesParamBean.setBuzzer(0);
                }

                @Override
                public void onRightSelected() {
                    mDevice9SeriesParamBean.setBuzzer(1);
                }
            });
        }
    }

    private void initScreenLockView() {
        if (mDevice9SeriesParamBean.isSupportScreenLock()) {
            mLayoutScreenLock.setVisibility(View.VISIBLE);
            // Uses the same mapping as the buzzer: a stored 1 shows state 0, anything else state
            // 1, and the left and right taps write 0 and 1.
            mSelectButtonScreenLock.setStateView(1 == mDevice9SeriesParamBean.getScreenLock() ? 0 : 1);
            mSelectButtonScreenLock.setOnClickCallBack(new SelectButton.OnSelectListener() {
                @Override
                public void onLeftSelected() {
                    mDevice9SeriesParamBean.setScreenLock(0);
                }

                @Override
                public void onRightSelected() {
                    mDevice9SeriesParamBean.setScreenLock(1);
                }
            });
        }
    }

    private void initScreenSaverView() {
        if (mDevice9SeriesParamBean.isSupportScreenSaver()) {
            mLayoutScreenSaver.setVisibility(View.VISIBLE);
            // The model code derived from the label sets which mode choices are visible before the
            // stored screen saver value is highlighted.
            setModeViewVisibility(ModelConfig.getModelCode(mDevice9SeriesParamBean.getLabel()));
            setScreenSaverView(mDevice9SeriesParamBean.getScreenSaver());
        }
    }

    private void initBootDefaultView(boolean isDefault) {
        if (mDevice9SeriesParamBean.isSupportBootDefault()) {
            mLayoutDefaultState.setVisibility(View.VISIBLE);
            // On restore the label shows the restore text instead of a percentage, and the
            // progress is set without replacing the listener installed earlier by
            // setBootDefaultView.
            if (isDefault) {
                mTvDefaultBrt.setText(mContext.getString(R.string.restore_default));
                mSbBootDefaultBrt.setProgress(mDevice9SeriesParamBean.getBootDefaultBrightness());
            } else {
                setBootDefaultView(mDevice9SeriesParamBean.getBootDefaultBrightness());
            }
        }
    }

    /**
     * Always starts in unicast with state 1, whatever was chosen before; the left tap selects
     * unicast and the right tap multicast, each with its own tip text.
     */
    private void initSetUpModeView() {
        isMulticast = false;
        mSelectButtonSetUpMode.setStateView(1);
        mTvSetUpModeTip.setText(R.string.unicast_send_method_tip);
        mSelectButtonSetUpMode.setOnClickCallBack(new SelectButton.OnSelectListener() {
            @Override
            public void onLeftSelected() {
                isMulticast = false;
                mTvSetUpModeTip.setText(R.string.unicast_send_method_tip);
            }

            @Override
            public void onRightSelected() {
                isMulticast = true;
                mTvSetUpModeTip.setText(R.string.multicast_send_method_tip);
            }
        });
    }

    /**
     * Stores the value and highlights at most one of four labels; a value outside 0 to 3 is still
     * stored but highlights none.
     */
    private void setFrequencyView(int value) {
        mDevice9SeriesParamBean.setFrequency(value);
        CommonUtil.setStatusStyle(mTvHigh, value == 0);
        CommonUtil.setStatusStyle(mTvStandard, 1 == value);
        CommonUtil.setStatusStyle(mTvMiddle, 2 == value);
        CommonUtil.setStatusStyle(mTvLow, 3 == value);
    }

    /**
     * 100, 101 and 102 select the fixed curves and hide the seek bar. Any other value counts as
     * diy: 35 shows the bar at progress 34 and the label 3.5.
     */
    private void setCurveView(int value) {
        mDevice9SeriesParamBean.setCurve(value);
        CommonUtil.setStatusStyle(mTvCurveStandard, 101 == value);
        CommonUtil.setStatusStyle(mTvCurveLinear, 100 == value);
        CommonUtil.setStatusStyle(mTvCurveLogarithm, 102 == value);
        // setProgress here calls the listener with fromUser false, which it ignores, so the value
        // stored above is not overwritten.
        if (100 != value && 101 != value && 102 != value) {
            CommonUtil.setStatusStyle(mTvCurveDiy, true);
            mSbCurve.setVisibility(View.VISIBLE);
            mSbCurve.setProgress(value - 1);
            mTvCurveDiy.setText(mContext.getString(R.string.diy_1, value / 10f));
        } else {
            CommonUtil.setStatusStyle(mTvCurveDiy, false);
            mSbCurve.setVisibility(View.GONE);
            mTvCurveDiy.setText(mContext.getString(R.string.diy));
        }
    }

    /**
     * Stores the bit choice; 0 highlights the 8 label and 1 the 16 label.
     */
    private void setBitView(int value) {
        mDevice9SeriesParamBean.setBit(value);
        CommonUtil.setStatusStyle(mTvBit8, value == 0);
        CommonUtil.setStatusStyle(mTvBit16, 1 == value);
    }

    /**
     * Reveals choices cumulatively: code 0 shows only dim, code 2 shows dim, ct and rgb, and code
     * 4 or more shows all five. A negative code reveals none, and nothing is hidden again.
     */
    private void setModeViewVisibility(int modelCode) {
        if (modelCode >= 0)
            mTvDim.setVisibility(View.VISIBLE);
        if (1 <= modelCode)
            mTvCt.setVisibility(View.VISIBLE);
        if (2 <= modelCode)
            mTvRgb.setVisibility(View.VISIBLE);
        if (3 <= modelCode)
            mTvRgbw.setVisibility(View.VISIBLE);
        if (4 <= modelCode)
            mTvRgbWy.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the mode and highlights the matching label from 0 to 4; a hidden label can still be
     * styled as selected.
     */
    private void setModeView(int value) {
        mDevice9SeriesParamBean.setMode(value);
        CommonUtil.setStatusStyle(mTvDim, value == 0);
        CommonUtil.setStatusStyle(mTvCt, 1 == value);
        CommonUtil.setStatusStyle(mTvRgb, 2 == value);
        CommonUtil.setStatusStyle(mTvRgbw, 3 == value);
        CommonUtil.setStatusStyle(mTvRgbWy, 4 == value);
    }

    /**
     * Stores the screen saver choice; 0, 1 and 2 highlight off, address and black.
     */
    private void setScreenSaverView(int value) {
        mDevice9SeriesParamBean.setScreenSaver(value);
        CommonUtil.setStatusStyle(mTvScreenSaverOff, value == 0);
        CommonUtil.setStatusStyle(mTvScreenSaverAddress, 1 == value);
        CommonUtil.setStatusStyle(mTvScreenSaverBlack, 2 == value);
    }

    /**
     * Sets progress before installing the listener so the initial value does not trigger
     * checkRange. After that every user drag and release clamps the bar to the dimming range and
     * stores the result.
     */
    private void setBootDefaultView(int value) {
        mDevice9SeriesParamBean.setBootDefaultBrightness(value);
        mTvDefaultBrt.setText(mContext.getString(R.string.percent_num, value));
        mSbBootDefaultBrt.setProgress(value);
        mSbBootDefaultBrt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean isUser) {
                if (isUser) {
                    checkRange();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                checkRange();
            }
        });
    }

    /**
     * Each label maps to a fixed code passed to its set method, so the bean changes as soon as a
     * label is tapped.
     */
    @OnClick({R.id.iv_left, R.id.tv_high, R.id.tv_standard, R.id.tv_middle, R.id.tv_low,
            R.id.tv_curve_standard, R.id.tv_curve_linear, R.id.tv_curve_logarithm, R.id.tv_curve_diy,
            R.id.tv_bit_8, R.id.tv_bit_16, R.id.tv_dim, R.id.tv_ct, R.id.tv_rgb, R.id.tv_rgbw, R.id.tv_rgbwy,
            R.id.tv_screen_saver_off, R.id.tv_screen_saver_address, R.id.tv_screen_saver_black,
            R.id.tv_default, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                pop();
                break;
            case R.id.tv_high:
                setFrequencyView(0);
                break;
            case R.id.tv_standard:
                setFrequencyView(1);
                break;
            case R.id.tv_middle:
                setFrequencyView(2);
                break;
            case R.id.tv_low:
                setFrequencyView(3);
                break;
            case R.id.tv_curve_standard:
                setCurveView(101);
                break;
            case R.id.tv_curve_linear:
                setCurveView(100);
                break;
            case R.id.tv_curve_logarithm:
                setCurveView(102);
                break;
            case R.id.tv_curve_diy:
                // Reuses the seek bar's last position plus one, so the user gets back the value
                // dragged before.
                setCurveView(mSbCurve.getProgress() + 1);
                break;
            case R.id.tv_bit_8:
                setBitView(0);
                break;
            case R.id.tv_bit_16:
                setBitView(1);
                break;
            case R.id.tv_dim:
                setModeView(0);
                break;
            case R.id.tv_ct:
                setModeView(1);
                break;
            case R.id.tv_rgb:
                setModeView(2);
                break;
            case R.id.tv_rgbw:
                setModeView(3);
                break;
            case R.id.tv_rgbwy:
                setModeView(4);
                break;
            case R.id.tv_screen_saver_off:
                setScreenSaverView(0);
                break;
            case R.id.tv_screen_saver_address:
                setScreenSaverView(1);
                break;
            case R.id.tv_screen_saver_black:
                setScreenSaverView(2);
                break;
            case R.id.tv_default:
                // ModelConfig.applyModelDefaults is given the bean, then refreshData(true) redraws
                // every section from it, blanks the three time fields and shows the restore text
                // for boot brightness.
                ModelConfig.applyModelDefaults(mDevice9SeriesParamBean);
                refreshData(true);
                break;
            case R.id.tv_right:
                // Sends the bean as it stands together with the current unicast or multicast
                // choice; no check is run here first.
                mPresenter.start(mDevice9SeriesParamBean, isMulticast);
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_param;
    }

    // Times are stored in tenths; 0xFFFF marks an empty field.
    @OnTextChanged(value = R.id.tv_gradient_time_boot_default, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onBootGradientTimeDefaultAfterTextChanged(Editable editable) {
        // Returns at once when the event comes from this or another time handler's own setText.
        if (isEdit) {
            return;
        }
        isEdit = true;
        String text = editable.toString();
        // An empty field stores 0xFFFF and is not rewritten or re-positioned.
        if (TextUtils.isEmpty(text)) {
            mDevice9SeriesParamBean.setBootGradientTime(0XFFFF);
        } else {
            // A lone dot stores 0xFFFF but stays in the field so the user can go on typing, e.g.
            // ".5".
            if (".".equals(text)) {
                mDevice9SeriesParamBean.setBootGradientTime(0XFFFF);
                mTvGradientTimeBootDefault.setText(text);
            } else if (Float.valueOf(text) == 0f) {
                mDevice9SeriesParamBean.setBootGradientTime(0);
            } else if (Float.valueOf(text) < 0f) {
                mDevice9SeriesParamBean.setBootGradientTime(0);
                mTvGradientTimeBootDefault.setText(String.valueOf(0f));
            } else if (Float.valueOf(text) > 3600f) {
                mDevice9SeriesParamBean.setBootGradientTime(36000);
                mTvGradientTimeBootDefault.setText(String.valueOf(3600f));
            } else {
                // Strips leading zeros and keeps one decimal. "007.25" splits into "007" and "25",
                // becomes "7.2" and stores 72. "0.5" loses its whole part, which is put back as
                // "0", and stores 5.
                String[] texts = text.split("\\.");
                texts[0] = texts[0].replaceAll("^(0+)", "");
                if (texts.length > 1) {
                    if (texts[1].length() > 1) {
                        texts[1] = texts[1].substring(0, 1);
                    }
                    if (texts[0].length() == 0) {
                        texts[0] = "0";
                    }
                    text = texts[0] + "." + texts[1];
                    mDevice9SeriesParamBean.setBootGradientTime((int) (Float.valueOf(text) * 10f));
                    mTvGradientTimeBootDefault.setText(text);
                } else {
                    mDevice9SeriesParamBean.setBootGradientTime(Integer.valueOf(texts[0]) * 10);
                    if (!text.contains(".")) {
                        mTvGradientTimeBootDefault.setText(texts[0]);
                    }
                }
            }
            // Rewriting the text puts the cursor at the start, so it is moved back to the end.
            mTvGradientTimeBootDefault.setSelection(mTvGradientTimeBootDefault.getText().toString().trim().length());
        }
        isEdit = false;
    }

    @OnTextChanged(value = R.id.tv_gradient_time_shutdown_default, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onShutDownGradientTimeDefaultAfterTextChanged(Editable editable) {
        if (isEdit) {
            return;
        }
        isEdit = true;
        String text = editable.toString();
        if (TextUtils.isEmpty(text)) {
            mDevice9SeriesParamBean.setShutdownGradientTime(0XFFFF);
        } else {
            // A lone dot or an exact zero stores 0xFFFF and leaves the text as typed.
            if ((".".equals(text)) || (Float.valueOf(text) == 0f)) {
                mDevice9SeriesParamBean.setShutdownGradientTime(0XFFFF);
                mTvGradientTimeShutdownDefault.setText(text);
            } else if (Float.valueOf(text) < 0.1f) {
                mDevice9SeriesParamBean.setShutdownGradientTime(1);
                mTvGradientTimeShutdownDefault.setText(String.valueOf(0.1f));
            } else if (Float.valueOf(text) > 3600f) {
                mDevice9SeriesParamBean.setShutdownGradientTime(36000);
                mTvGradientTimeShutdownDefault.setText(String.valueOf(3600f));
            } else {
                // Same trimming as the boot handler: "03.47" becomes "3.4" and stores 34, while
                // "8." stores 80 and keeps the dot.
                String[] texts = text.split("\\.");
                texts[0] = texts[0].replaceAll("^(0+)", "");
                if (texts.length > 1) {
                    if (texts[1].length() > 1) {
                        texts[1] = texts[1].substring(0, 1);
                    }
                    if (texts[0].length() == 0) {
                        texts[0] = "0";
                    }
                    text = texts[0] + "." + texts[1];
                    mDevice9SeriesParamBean.setShutdownGradientTime((int) (Float.valueOf(text) * 10));
                    mTvGradientTimeShutdownDefault.setText(text);
                } else {
                    mDevice9SeriesParamBean.setShutdownGradientTime(Integer.valueOf(texts[0]) * 10);
                    if (!text.contains(".")) {
                        mTvGradientTimeShutdownDefault.setText(texts[0]);
                    }
                }
            }
            mTvGradientTimeShutdownDefault.setSelection(mTvGradientTimeShutdownDefault.getText().toString().trim().length());
        }
        isEdit = false;
    }

    @OnTextChanged(value = R.id.tv_gradient_time_dimming_default, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onDimmingGradientTimeDefaultAfterTextChanged(Editable editable) {
        if (isEdit) {
            return;
        }
        isEdit = true;
        String text = editable.toString();
        if (TextUtils.isEmpty(text)) {
            mDevice9SeriesParamBean.setDimmingGradientTime(0XFFFF);
        } else {
            // Same rules as the shutdown field: a dot or an exact zero stores 0xFFFF, values below
            // 0.1 become 1, and values above 3600 become 36000.
            if ((".".equals(text)) || (Float.valueOf(text) == 0f)) {
                mDevice9SeriesParamBean.setDimmingGradientTime(0XFFFF);
                mTvGradientTimeDimmingDefault.setText(text);
            } else if (Float.valueOf(text) < 0.1f) {
                mDevice9SeriesParamBean.setDimmingGradientTime(1);
                mTvGradientTimeDimmingDefault.setText(String.valueOf(0.1f));
            } else if (Float.valueOf(text) > 3600f) {
                mDevice9SeriesParamBean.setDimmingGradientTime(36000);
                mTvGradientTimeDimmingDefault.setText(String.valueOf(3600f));
            } else {
                // Leading zeros are dropped and one decimal is kept, e.g. "0.95" becomes "0.9" and
                // stores 9.
                String[] texts = text.split("\\.");
                texts[0] = texts[0].replaceAll("^(0+)", "");
                if (texts.length > 1) {
                    if (texts[1].length() > 1) {
                        texts[1] = texts[1].substring(0, 1);
                    }
                    if (texts[0].length() == 0) {
                        texts[0] = "0";
                    }
                    text = texts[0] + "." + texts[1];
                    mDevice9SeriesParamBean.setDimmingGradientTime((int) (Float.valueOf(text) * 10));
                    mTvGradientTimeDimmingDefault.setText(text);
                } else {
                    mDevice9SeriesParamBean.setDimmingGradientTime(Integer.valueOf(texts[0]) * 10);
                    if (!text.contains(".")) {
                        mTvGradientTimeDimmingDefault.setText(texts[0]);
                    }
                }
            }
            mTvGradientTimeDimmingDefault.setSelection(mTvGradientTimeDimmingDefault.getText().toString().trim().length());
        }
        isEdit = false;
    }

    @Override
    public void showSendDialog() {
        // The dialog is built once and reused for later sends.
        if (mUpgradeDialog == null) {
            mUpgradeDialog = new UpgradeDialog(mContext);
        }
        // A dialog already showing is left as is, so repeated calls do not reset its text. The
        // callback is cleared with null before showing, so a handler set by an earlier finish is
        // not kept.
        if (!mUpgradeDialog.isShowing()) {
            mUpgradeDialog
                    .setTip(R.string.sending_tip)
                    .setTipTitle(R.string.sending)
                    .setCancelText(R.string.please_wait)
                    .setOnCallback(null)
                    .show();
        }
    }

    @Override
    public void setDialogProgress(int max, int progress) {
        if (mUpgradeDialog != null) {
            // The upload_num text gets progress first and max second.
            mUpgradeDialog.setTvProgress(mContext.getString(R.string.upload_num, progress, max));
        }
    }

    @Override
    public void sendParamFinish(int succeeded, int failed) {
        if (mUpgradeDialog != null) {
            // Turns the same dialog into a summary with the success and failure counts and sets a
            // callback that dismisses it.
            mUpgradeDialog.setTipTitle(R.string.send_completed)
                    .setTvProgress("")
                    .setTip(mContext.getString(R.string.send_completed_tip, succeeded, failed))
                    .setCancelText(R.string.ok)
                    .setOnCallback(() -> mUpgradeDialog.dismiss());
        }
    }
}
