/*
 * View callbacks for a Wi-Fi screen: delivering or failing to load a WifiInfo2, reporting save
 * results and showing or hiding the password view.
 */
package com.calnevio.ltech.rdm.ui.view;

import com.calnevio.ltech.rdm.model.bean.WifiInfo2;
import com.calnevio.ltech.rdm.ui.base.MvpView;

public interface WifiContract {

    interface WifiView extends MvpView {


        void getWifiInfoSuccess(WifiInfo2 wifiInfo);

        void getWifiInfoFail();

        void saveSuccess();

        void saveFail();

        void showPasswordView(boolean isShow);
    }
}
