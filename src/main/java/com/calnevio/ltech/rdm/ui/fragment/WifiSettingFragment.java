/*
 * Lets the user view and change the Wi-Fi name and password through WifiConfigPresenter. On each
 * resume it shows a loading dialog and asks the presenter to load the current settings after a
 * short delay. The presenter answers through the WifiView callbacks, which dismiss the dialog and
 * either fill the form or show a failure toast. The save icon checks field lengths before it hands
 * the values to the presenter, and saveSuccess closes the screen. A switch turns the password on
 * or off, and an eye icon changes whether the typed password is masked.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.model.bean.WifiInfo2;
import com.calnevio.ltech.rdm.ui.setup.WifiConfigPresenter;
import com.calnevio.ltech.rdm.ui.view.WifiContract;
import com.calnevio.ltech.rdm.util.CommonUtil;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar;
import com.calnevio.ltech.rdm.widget.SwitchButton;

public class WifiSettingFragment extends BaseMvpFragmentWithBar<WifiContract.WifiView, WifiConfigPresenter>
        implements WifiContract.WifiView {


    @BindView(R.id.v_password_line)
    View mVPasswordLine;
    @BindView(R.id.tv_password_state)
    AppCompatTextView mTvPasswordState;
    @BindView(R.id.sb_password)
    SwitchButton mSbPassword;
    @BindView(R.id.et_wifi_ssid)
    AppCompatEditText mEtWifiSsid;
    @BindView(R.id.et_password)
    AppCompatEditText mEtPassword;
    @BindView(R.id.iv_eye)
    AppCompatImageView mIvEye;
    @BindView(R.id.v_pwd_bg)
    View mVPwdBg;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_wifi_setting;
    }

    @Override
    protected WifiConfigPresenter createPresenter() {
        return new WifiConfigPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setToolBarTitle(R.string.wifi_setting);
        setLeftIcon(R.mipmap.icon_back);
        setRightIcon(R.mipmap.icon_save);
        // Each toggle of the switch is passed to the presenter with the new checked state.
        mSbPassword.setOnCheckedChangeListener((buttonView, isChecked) -> mPresenter.showPassword(isChecked));
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoadingDialog(R.string.loading);
        // The load runs 300 ms after resume on the main handler. Its result arrives through
        // getWifiInfoSuccess or getWifiInfoFail, and both of them dismiss the dialog shown above.
        getMainHandler().postDelayed(() -> mPresenter.loadWifiInfo(), 300L);
    }

    /**
     * isClose starts as false. The first tap on the eye sets it to true, shows the open-eye image
     * and masks the password; the next tap reverses both.
     */
    private boolean isClose;

    @OnClick({R.id.iv_eye, R.id.iv_left, R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                isClose = !isClose;
                if (!isClose) {
                    mIvEye.setBackgroundResource(R.mipmap.icon_eyes_close);
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mIvEye.setBackgroundResource(R.mipmap.icon_eyes_open);
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the text after the transformation method changes.
                Editable text = mEtPassword.getText();
                if (text != null) {
                    Selection.setSelection(text, text.length());
                }
                break;
            case R.id.iv_left:
                pop();
                break;
            case R.id.iv_right:
                // Lengths are counted in bytes of the trimmed text in the platform default
                // charset, not in characters. For example, 11 three-byte characters give 33 bytes
                // and are rejected, although that is only 11 characters. The SSID must be 1 to 32
                // bytes. The password must be 8 to 64 bytes, and it is checked only while the
                // switch is on.
                if (mEtWifiSsid.getText().toString().trim().getBytes().length < 1 ||
                        mEtWifiSsid.getText().toString().trim().getBytes().length > 32) {
                    CommonUtil.showToast(mContext, R.string.ssid_length_tip);
                } else if (mSbPassword.isChecked() && (mEtPassword.getText().toString().trim().getBytes().length < 8 ||
                        mEtPassword.getText().toString().trim().getBytes().length > 64)) {
                    CommonUtil.showToast(mContext, R.string.pwd_length_tip);
                } else {
                    // With the switch off, the presenter gets the fixed string 88888888 as the
                    // password and false as the last argument.
                    showLoadingDialog(R.string.changing);
                    mPresenter.saveWifi(mEtWifiSsid.getText().toString().trim(),
                            mSbPassword.isChecked() ? mEtPassword.getText().toString().trim() : "88888888",
                            mSbPassword.isChecked());
                }
                break;
        }
    }


    @Override
    public void getWifiInfoFail() {
        dismissLoadingDialog();
        CommonUtil.showToast(mContext, R.string.query_wifi_info_failed);
    }

    @Override
    public void getWifiInfoSuccess(WifiInfo2 wifiInfo) {
        dismissLoadingDialog();
        mEtWifiSsid.setText(wifiInfo.getSsid());
        // The switch and the password section follow the secure flag. The stored password is
        // filled in only for a secured network, so for an open one the field keeps whatever text
        // it already had.
        showPasswordView(wifiInfo.isSecure());
        if (wifiInfo.isSecure()) {
            mEtPassword.setText(wifiInfo.getPassword());
        }
    }

    @Override
    public void saveSuccess() {
        dismissLoadingDialog();
        CommonUtil.showToast(mContext, R.string.change_success);
        // The screen closes only after a successful save. saveFail leaves the form as it was
        // typed.
        pop();
    }

    @Override
    public void saveFail() {
        dismissLoadingDialog();
        CommonUtil.showToast(mContext, R.string.change_fail);
    }

    @Override
    public void showPasswordView(boolean isSet) {
        // isSet sets the switch and the visibility of all four password views together. GONE
        // removes those views from the layout instead of only hiding them.
        mSbPassword.setCheckedNotByUser(isSet);
        mEtPassword.setVisibility(isSet ? View.VISIBLE : View.GONE);
        mVPasswordLine.setVisibility(isSet ? View.VISIBLE : View.GONE);
        mIvEye.setVisibility(isSet ? View.VISIBLE : View.GONE);
        mVPwdBg.setVisibility(isSet ? View.VISIBLE : View.GONE);
        mTvPasswordState.setText(isSet ? R.string.opened : R.string.no_set);
    }
}
