package com.calnevio.ltech.rdm.ui.view;

import com.calnevio.ltech.rdm.ui.base.MvpView;

public interface UpgradeContract {

    /**
     * View callbacks for the upgrade flow. On success it reports the counts that
     * succeeded and failed.
     */
    interface UpgradeView extends MvpView {

        void sendUpgradeIdSuccess();

        void showUpgradeDialog();

        void setUpgradeProgress(String progress);

        void uploadSuccess(int index);

        void upgradeSuccess(int succeeded, int failed);

        void upgradeFail();
    }
}
