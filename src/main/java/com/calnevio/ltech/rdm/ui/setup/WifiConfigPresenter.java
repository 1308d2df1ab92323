/*
 * Reads and writes the device's Wi-Fi settings through MessageDispatcher. Each is a single request
 * whose callback tells the view the outcome. Both use tag 6, and onViewDestroyed cancels whichever
 * is outstanding.
 */
package com.calnevio.ltech.rdm.ui.setup;

import com.calnevio.ltech.rdm.model.bean.WifiInfo2;
import com.calnevio.ltech.rdm.protocol.MessageDispatcher;
import com.calnevio.ltech.rdm.protocol.MessageParser;
import com.calnevio.ltech.rdm.protocol.PacketBuilder;
import com.calnevio.ltech.rdm.transport.Packet;
import com.calnevio.ltech.rdm.transport.ResponseCallback;
import com.calnevio.ltech.rdm.ui.base.MvpPresenter;
import com.calnevio.ltech.rdm.ui.view.WifiContract;

public class WifiConfigPresenter extends MvpPresenter<WifiContract.WifiView> {

    /**
     * Sends the SSID, password and secure flag as command 0xC2 with tag 6. The view only learns
     * whether the exchange succeeded.
     */
    public void saveWifi(String ssid, String passwd, boolean secure) {
        WifiInfo2 info = new WifiInfo2();
        info.setSsid(ssid);
        info.setSecure(secure);
        // The password is set whether or not secure is true.
        info.setPassword(passwd);
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildWifiConfig(info))
                .setCommand(0xC2).setTag(6)
                .setCallback(new ResponseCallback() {
                    @Override
                    public void onFailure() {
                        // A failed exchange gives saveFail with no further detail.
                        getView().saveFail();
                    }

                    @Override
                    public void onSuccess(Packet resp) {
                        getView().saveSuccess();
                    }

                }).send();
    }

    /**
     * Only forwards the flag to the view; no request is sent.
     */
    public void showPassword(boolean flag) {
        getView().showPasswordView(flag);
    }

    @Override
    protected void onViewDestroyed() {
        // Both the save (0xC2) and the read (0x2C) requests with tag 6 are cancelled before
        // super.onViewDestroyed runs.
        MessageDispatcher.getInstance().cancelMatching(0xC2, 6);
        MessageDispatcher.getInstance().cancelMatching(0x2C, 6);
        super.onViewDestroyed();
    }

    /**
     * Reads the current settings with command 0x2C and tag 6. The reply is passed through
     * MessageParser.parseWifiInfo to the view.
     */
    public void loadWifiInfo() {
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildWifiInfoRequest())
                .setCommand(0x2C).setTag(6)
                .setCallback(new ResponseCallback() {
                    @Override
                    public void onFailure() {
                        getView().getWifiInfoFail();
                    }

                    @Override
                    public void onSuccess(Packet resp) {
                        // The reply is parsed inside the callback, and the result goes to the view
                        // unchanged.
                        getView().getWifiInfoSuccess(MessageParser.parseWifiInfo(resp));
                    }

                }).send();
    }
}
