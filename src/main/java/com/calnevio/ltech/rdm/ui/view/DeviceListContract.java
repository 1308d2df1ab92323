/*
 * Declares the callbacks a device-list presenter uses to drive its view: search start and results,
 * address changes, and ascending or descending sort indicators for id, channel and address. It
 * also covers parameter reads, full list refreshes, single-item updates, test failures, tips and
 * new-version notices.
 */
package com.calnevio.ltech.rdm.ui.view;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calnevio.ltech.rdm.model.SettingsBase;
import com.calnevio.ltech.rdm.ui.base.MvpView;

import java.util.List;

public interface DeviceListContract {

    interface DeviceListView extends MvpView{

        void startSearch();

        void changeAddressFail();

        void changeAddressSuccess();

        void searchSuccess(int num);

        void searchError();

        void setIdSortView(boolean isAscending);

        void setChannelSortView(boolean isAscending);

        void setAddressSortView(boolean isAscending);

        void showTipDialog(int tipRes);

        void getDeviceParamSuccess(SettingsBase settingsBase);

        void refreshList(List<MultiItemEntity> resultList);

        void notifyListItem(int index);

        void testFail();

        void getDeviceParamFail();

        void showNewVersionTip();
    }
}
