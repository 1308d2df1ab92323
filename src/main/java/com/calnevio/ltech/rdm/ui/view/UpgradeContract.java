package com.calnevio.ltech.rdm.ui.view;

import com.calnevio.ltech.rdm.ui.base.MvpView;

public interface UpgradeContract {

    /**
     * View callbacks for the upgrade flow. On success it reports the device uid and version.
     */
    interface UpgradeView extends MvpView {

        void sendUpgradeIdSuccess();

        void showUpgradeDialog();

        void setUpgradeDialogTip(String tip);

        void uploadSuccess(int dataUploaded);

        void upgradeSuccess(int uid,int version);

        void upgradeFail();
    }
}
