/*
 * Shows the bundled gateway firmware version and file size. When the user taps upgrade, it asks
 * the gateway for its current version and runs a firmware update if that version is older.
 * initData creates the FirmwareUpdater and picks the default FirmwareInfo before initView reads
 * both for the info texts. checkVersion sends a delayed version request through MessageDispatcher,
 * and a newer bundled version leads to startUpgrade, which shows a progress dialog and drives the
 * updater. onDestroy cancels a pending request and stops the updater.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.protocol.FirmwareSelector;
import com.calnevio.ltech.rdm.protocol.FirmwareUpdater;
import com.calnevio.ltech.rdm.protocol.MessageDispatcher;
import com.calnevio.ltech.rdm.protocol.MessageParser;
import com.calnevio.ltech.rdm.protocol.PacketBuilder;
import com.calnevio.ltech.rdm.transport.ResponseCallback;
import com.calnevio.ltech.rdm.transport.Packet;
import com.calnevio.ltech.rdm.model.entity.FirmwareInfo;
import com.calnevio.ltech.rdm.util.CommonUtil;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar;
import com.calnevio.ltech.rdm.ui.base.MvpPresenter;
import com.calnevio.ltech.rdm.ui.dialog.UpgradeDialog;

public class GatewayUpgradeFragment extends BaseMvpFragmentWithBar {
    @BindView(R.id.tv_info_3)
    AppCompatTextView mTvInfo3;
    @BindView(R.id.tv_info_10)
    AppCompatTextView mTvInfo10;

    /**
     * Created in initData and reused for every attempt; the dialog callback and onDestroy both
     * stop it.
     */
    private FirmwareUpdater mUpgradeHelper;
    /**
     * Bundled firmware description; its version is compared with the gateway's reply, and its file
     * name is handed to the updater.
     */
    FirmwareInfo mUpgradeInfoBean;
    /**
     * Created lazily on the first upgrade and kept for later attempts.
     */
    private UpgradeDialog mUpgradeDialog;

    @Override
    protected void initData() {
        super.initData();
        mUpgradeHelper = new FirmwareUpdater(mContext);
        // Must run before initView, which reads the version and file name from this object.
        mUpgradeInfoBean = FirmwareSelector.createDefault();
    }

    @Override
    protected void initView() {
        super.initView();
        setToolBarTitle(R.string.gateway_upgrade);
        setLeftIcon(R.mipmap.icon_back);
        // The size part of the text comes from the helper formatting the size of the named
        // firmware file.
        mTvInfo3.setText(mContext.getString(R.string.update_info_3, mUpgradeInfoBean.getVersion(), mUpgradeHelper.getFormattedFileSize(mUpgradeInfoBean.getFileName())));
        mTvInfo10.setText(mContext.getString(R.string.update_info_10, mUpgradeInfoBean.getVersion()));
    }

    @OnClick({R.id.iv_left, R.id.tv_upgrade})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                pop();
                break;
            case R.id.tv_upgrade:
                checkVersion();
                break;
        }
    }

    /**
     * 查询版本
     */
    private void checkVersion() {
        // The loading dialog stays up until one of the request callbacks dismisses it.
        showLoadingDialog(R.string.query_version);
        // The request goes out 300 ms after the dialog is shown. Command 152 is also the key that
        // onDestroy cancels, so the two values must change together.
        getMainHandler().postDelayed(() -> MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildVersionRequest())
                .setCommand(152)
                .setCallback(new ResponseCallback() {
                    @Override
                    public void onFailure() {
                        dismissLoadingDialog();
                        CommonUtil.showToast(mContext, R.string.query_fail);
                    }

                    @Override
                    public void onSuccess(Packet packet) {
                        dismissLoadingDialog();

                        // Parses the reply packet into an info object and takes its version
                        // string.
                        String version = MessageParser.parseInfo(packet).getVersion();
                        // An upgrade starts only when the gateway's version is older than the
                        // bundled one; an equal or newer version gets the latest-version toast.
                        boolean hasUpgrade = FirmwareSelector.isOlderVersion(version, mUpgradeInfoBean.getVersion());
                        if (hasUpgrade) {
                            startUpgrade();
                        } else {
                            CommonUtil.showToast(mContext, R.string.latest_version_tip);
                        }
                    }
                })
                .send(), 300L);
    }

    /**
     * 开始升级
     */
    final void startUpgrade() {
        // Dialog setup runs once; the dialog's callback stops the updater.
        if (mUpgradeDialog == null) {
            mUpgradeDialog = new UpgradeDialog(mContext);
            mUpgradeDialog.setOnCallback(() -> mUpgradeHelper.stop());
            mUpgradeDialog.setTip(R.string.upgrade_tips);
            mUpgradeDialog.setTipTitle(R.string.upgrading);
        }
        // If the dialog is already showing, this call does nothing, so a repeat call does not
        // start a second update.
        if (!mUpgradeDialog.isShowing()) {
            mUpgradeDialog.show();
            // A new listener is set on each attempt. Success and failure both dismiss the dialog,
            // and progress formats the percent into upgrade_progress, so 42 gives that string
            // filled with 42.
            mUpgradeHelper.setListener(new FirmwareUpdater.UpdateListener() {
                @Override
                public void onSuccess() {
                    mUpgradeDialog.dismiss();
                    CommonUtil.showToast(mContext, R.string.upgrade_success);
                }

                @Override
                public void onProgress(int percent) {
                    mUpgradeDialog.setTvProgress(mContext.getString(R.string.upgrade_progress, percent));
                }

                @Override
                public void onFailure() {
                    mUpgradeDialog.dismiss();
                    CommonUtil.showToast(mContext, R.string.upgrade_fail);
                }
            });
            // The firmware file name is given to the updater before start is called with false.
            mUpgradeHelper.prepare(mUpgradeInfoBean.getFileName());
            mUpgradeHelper.start(false);
        }
    }

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Cancels any version request still pending under 152 so its callbacks do not run against
        // a destroyed fragment; then stops any running update.
        MessageDispatcher.getInstance().cancel(152);
        mUpgradeHelper.stop();
        super.onDestroy();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_gateway_upgrade;
    }
}
