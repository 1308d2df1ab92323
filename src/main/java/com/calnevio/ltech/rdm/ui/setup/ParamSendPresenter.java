/*
 * Wraps ParamSender for the settings view. When the settings support both mode and bit, it sets
 * each confirmed device's channel count in DeviceList to one value computed at start. ParamSender
 * calls onItemSent for each confirmed id and onFinished once polling reports completion, which
 * then posts a Placeholder event.
 */
package com.calnevio.ltech.rdm.ui.setup;

import com.calnevio.ltech.rdm.model.bean.DeviceInfo;
import com.calnevio.ltech.rdm.model.SettingsData;
import com.calnevio.ltech.rdm.holder.Placeholder;
import com.calnevio.ltech.rdm.protocol.DeviceList;
import com.calnevio.ltech.rdm.ui.base.MvpPresenter;
import com.calnevio.ltech.rdm.ui.view.SendParamContract;
import com.calnevio.ltech.rdm.util.EventBusUtil;

/**
 * Sends settings through ParamSender. When the mode and the bit are both supported, it updates the
 * channel count of each device as the device confirms.
 */
public class ParamSendPresenter extends MvpPresenter<SendParamContract.SendParamView> implements ParamSender.Listener {

    private ParamSender sender;
    /**
     * Set for the whole run by start; onItemSent and onFinished do nothing while it is false.
     */
    private boolean updateChannelCount = false;

    /**
     * Per-model channels × (mode + 1) × bit factor. Example: LT-912 with mode = 2 and bit = 1 gives
     * 4 × 3 × 2 = 24. An unknown model, or a bit other than 0 or 1, gives 0.
     */
    private int calcChannelCount(String model, int mode, int bit) {
        int modelChannels = 0;
        switch (model) {
            case "LT-932":
            case "LT-932-OLED":
            case "LT-924":
            case "LT-924-OLED":
                modelChannels = 8;
                break;
            case "LT-912":
            case "LT-912-OLED":
            case "LT-916":
            case "LT-916-OLED":
                modelChannels = 4;
                break;
            case "LT-905":
            case "LT-905-OLED":
            case "LT-995":
            case "LT-995-OLED":
                modelChannels = 1;
                break;
            default:
                break;
        }
        int bitFactor = 0;
        switch (bit) {
            case 0:
                bitFactor = 1;
                break;
            case 1:
                bitFactor = 2;
                break;
            default:
                break;
        }
        return modelChannels * (mode + 1) * bitFactor;
    }

    /**
     * Only the first DeviceInfo with this id is updated; an unknown id changes nothing.
     */
    private void setDeviceChannelCount(String id, int channelCount) {
        for (DeviceInfo info : DeviceList.getInstance().getDevices()) {
            if (id.equals(info.getId())) {
                info.setChannelCount(channelCount);
                break;
            }
        }

    }

    /**
     * Computed once per start and written to every confirmed device; when updateChannelCount is
     * false it keeps its old value but is not used.
     */
    private int channelCount = 0;

    public void start(SettingsData settings, boolean selected) {
        this.updateChannelCount = settings.isSupportMode() && settings.isSupportBit();
        if (updateChannelCount) {
            channelCount = calcChannelCount(settings.getModel(), settings.getMode(), settings.getBit());
        }
        sender.start(settings, selected);
    }

    @Override
    public void onItemSent(String id) {
        if (updateChannelCount) {
            setDeviceChannelCount(id, channelCount);
        }
    }

    @Override
    protected void onViewDestroyed() {
        super.onViewDestroyed();
        stop();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Recreated on each attach with the current handler and view; its constructor reads the
        // saved id selection at that point.
        sender = new ParamSender(getHandler(), getView());
        sender.setListener(this);
    }

    public void stop() {
        sender.stop();
    }

    @Override
    public void onFinished() {
        if (updateChannelCount) {
            EventBusUtil.post(new Placeholder());
        }
    }
}
