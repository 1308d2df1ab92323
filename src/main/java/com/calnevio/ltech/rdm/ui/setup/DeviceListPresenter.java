/*
 * Runs the device search and the per-device actions for a device list screen. A search either
 * reuses MessageDispatcher.connection and sends a heartbeat, or scans and connects, keeping the
 * first successful connection, and then sends the heartbeat. After a heartbeat success, each
 * device report reaching onDeviceInfo pushes back finishSearchRunnable, and when it finally runs,
 * finishSearch sends a stop frame and reports the device count. deviceList holds one adapter item
 * per DeviceList entry in the same order, and the position-based actions (test, change address,
 * connect) index into it. The sort toggles reorder DeviceList itself and then rebuild the items,
 * so the two stay aligned.
 */
package com.calnevio.ltech.rdm.ui.setup;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.adapter.DeviceListAdapter;
import com.calnevio.ltech.rdm.model.bean.DeviceInfo;
import com.calnevio.ltech.rdm.model.bean.IdSelection;
import com.calnevio.ltech.rdm.model.SettingsData;
import com.calnevio.ltech.rdm.protocol.CommandRegistry;
import com.calnevio.ltech.rdm.protocol.DeviceList;
import com.calnevio.ltech.rdm.protocol.DeviceManager;
import com.calnevio.ltech.rdm.protocol.FirmwareSelector;
import com.calnevio.ltech.rdm.protocol.MessageDispatcher;
import com.calnevio.ltech.rdm.protocol.MessageParser;
import com.calnevio.ltech.rdm.protocol.PacketBuilder;
import com.calnevio.ltech.rdm.protocol.PreferenceCache;
import com.calnevio.ltech.rdm.transport.Packet;
import com.calnevio.ltech.rdm.transport.ResponseCallback;
import com.calnevio.ltech.rdm.ui.base.MvpPresenter;
import com.calnevio.ltech.rdm.ui.view.DeviceListContract;
import com.calnevio.ltech.rdm.util.CommonUtil;

import io.xlink.wifi.sdk.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceListPresenter extends MvpPresenter<DeviceListContract.DeviceListView> {

    /**
     * Created in onAttached, so buildDeviceItems and every position-based method need the
     * presenter attached first. Position i here is DeviceList index i as of the last rebuild.
     */
    private List<MultiItemEntity> deviceList;
    /**
     * Each toggle flips its flag before sorting, so starting from false the first tap sorts
     * ascending and the next one descending.
     */
    private boolean addressSortAsc;
    private boolean channelSortAsc;
    private boolean idSortAsc;

    /**
     * Held as a field so the instance posted with postDelayed is the same one later passed to
     * removeCallbacks; a new method reference would be a different object and would not be
     * removed.
     */
    private Runnable finishSearchRunnable = this::finishSearch;

    /**
     * Posted 5 s before each scan starts; the first scan result that reaches searchDevices or
     * searchDevicesWithCheck removes it.
     */
    private Runnable timeoutRunnable = this::onSearchTimeout;


    /**
     * String order, not numeric: ascending, "10" comes before "9" because compareTo compares
     * character by character.
     */
    private int compareById(DeviceInfo a, DeviceInfo b) {
        if (idSortAsc) {
            return a.getId().compareTo(b.getId());
        }
        return b.getId().compareTo(a.getId());
    }

    /**
     * First half of a two-step test on item i: sends command 195 with code testValue (1 from
     * testDeviceAt), with up to 3 retries. On success it marks the item passed and redraws it,
     * then 300 ms later sends code 0 through testDeviceResult, which clears the mark.
     */
    private void testDevice(final int i, final String id, int testValue) {
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildCommandWithCode(id, testValue))
                .setCommand(195).setRetry(3).setCallback(new ResponseCallback() {
            @Override
            public void onSuccess(Packet frame) {
                ((DeviceListAdapter.DeviceItem) deviceList.get(i)).setPassed(true);
                getView().notifyListItem(i);
                getHandler().postDelayed(() -> {
                    testDeviceResult(i, id, 0);
                }, 300);
            }

            @Override
            public void onFailure() {
                // Either step of the test failing shows the same testFail.
                getView().testFail();
            }
        }).send();
    }

    /**
     * Called for each scan result. Removing timeoutRunnable first means any found connection
     * cancels the 5 s search error, even if connecting later fails.
     */
    private void searchDevices(final a_2 connection) {
        getHandler().removeCallbacks(timeoutRunnable);
        DeviceManager.getInstance().connectDevice(connection, (connectedDevice, errorCode) -> {
            // An earlier callback already claimed a connection, so this result is dropped whatever
            // its errorCode; only the first success is kept.
            if (MessageDispatcher.connection != null) {
                return;
            }
            if (errorCode == 0) {
                MessageDispatcher.connection = connection;
                sendHeartbeat();
            } else {
                getView().searchError();
            }
        });
    }

    /**
     * Sends command 194 with the item's id and the new address, with no retries.
     */
    private void changeAddress(final int i, final int address) {
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildAddressChange(((DeviceListAdapter.DeviceItem) deviceList.get(i)).getId(), address))
                .setCommand(194).setRetry(0).setCallback(new ResponseCallback() {
            @Override
            public void onFailure() {
                getView().changeAddressFail();
            }

            @Override
            public void onSuccess(Packet frame) {
                ((DeviceListAdapter.DeviceItem) deviceList.get(i)).setAddress(address);
                // The DeviceInfo is updated as well, because buildDeviceItems rebuilds items from
                // DeviceList and would otherwise bring back the old address.
                DeviceInfo deviceInfo = DeviceList.getInstance().findDevice(((DeviceListAdapter.DeviceItem) deviceList.get(i)).getId());
                if (deviceInfo != null) {
                    deviceInfo.setAddress(address);
                }
                getView().notifyListItem(i);
                getView().changeAddressSuccess();
            }
        }).send();
    }

    /**
     * Uses up to 10 retries. itemPosition must still index the item for id, because its first
     * sub-item supplies the model label.
     */
    private void readDeviceParams(final String id, final int itemPosition) {
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildSettingsRequest(id))
                .setCommand(44).setRetry(10).setCallback(new ResponseCallback() {
            @Override
            public void onFailure() {
                getView().getDeviceParamFail();
            }

            @Override
            public void onSuccess(Packet frame) {
                // A null parse counts as a failure, the same as no reply at all.
                SettingsData data = MessageParser.parseStatus(id, frame);
                if (data != null) {
                    String label = ((DeviceListAdapter.DeviceItem) deviceList.get(itemPosition)).getSubItem(0).getName();
                    data.setLabel(label);
                    // Selection starts with the tapped id, then adds every other supported device
                    // with the same name. No id is added twice. The list is stored under
                    // "select_id".
                    IdSelection selectionList = new IdSelection();
                    selectionList.getIds().add(id);
                    for (DeviceInfo device : DeviceList.getInstance().getDevices()) {
                        if (device.isSupported() && device.getName().equals(label)
                                && !selectionList.getIds().contains(device.getId())) {
                            selectionList.getIds().add(device.getId());
                        }
                    }
                    PreferenceCache.getInstance().putObject("select_id", selectionList);
                    getView().getDeviceParamSuccess(data);
                } else {
                    getView().getDeviceParamFail();
                }
            }
        }).send();
    }

    /**
     * Subtraction comparator: ascending, 2 and 4 channels give -2, so the smaller count comes
     * first.
     */
    private int compareByChannel(DeviceInfo a, DeviceInfo b) {
        if (channelSortAsc) {
            return a.getChannelCount() - b.getChannelCount();
        }
        return b.getChannelCount() - a.getChannelCount();
    }

    /**
     * Second half of the test: sends code testValue (0 when called from testDevice) and, on
     * success, clears the passed mark on item i.
     */
    private void testDeviceResult(final int i, final String id, int testValue) {
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildCommandWithCode(id, testValue))
                .setCommand(195).setRetry(3).setCallback(new ResponseCallback() {
            @Override
            public void onFailure() {
                getView().testFail();
            }

            @Override
            public void onSuccess(Packet frame) {
                ((DeviceListAdapter.DeviceItem) deviceList.get(i)).setPassed(false);
                getView().notifyListItem(i);
            }
        }).send();
    }

    /**
     * Answers a 0xC1 report with its first 8 payload characters read as four hex bytes, e.g.
     * "0A1B2C3D" gives 10, 27, 44, 61. A shorter or non-hex payload throws before anything is
     * sent. The reply is ignored.
     */
    private void sendReportReply(Packet frame) {
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildConfigFrame(Integer.parseInt(frame.getData().substring(0, 2), 16),
                        Integer.parseInt(frame.getData().substring(2, 4), 16),
                        Integer.parseInt(frame.getData().substring(4, 6), 16),
                        Integer.parseInt(frame.getData().substring(6, 8), 16)))
                .setCommand(193).setPriority(10).setCallback(new ResponseCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(Packet frame) {
            }
        }).send();
    }

    /**
     * Like searchDevices, but first asks for the version with a 2 s timeout. No reply still
     * continues the search. A gateway version older than the default firmware stops here and
     * shows the update tip instead.
     */
    private void searchDevicesWithCheck(final a_2 connection) {
        getHandler().removeCallbacks(timeoutRunnable);
        DeviceManager.getInstance().connectDevice(connection, (connectedDevice, errorCode) -> {
            if (MessageDispatcher.connection != null) {
                return;
            }
            if (errorCode == 0) {
                MessageDispatcher.connection = connection;
                MessageDispatcher.getInstance().createBuilder()
                        .setData(PacketBuilder.buildVersionRequest())
                        .setCommand(152)
                        .setTimeout(2000)
                        .setCallback(new ResponseCallback() {
                            @Override
                            public void onFailure() {
                                sendHeartbeat();
                            }

                            @Override
                            public void onSuccess(Packet frame) {
                                String gatewayVersion = MessageParser.parseInfo(frame).getVersion();
                                if (FirmwareSelector.isOlderVersion(gatewayVersion,
                                        FirmwareSelector.createDefault().getVersion())) {
                                    // The search stops here: no heartbeat is sent, so no reports
                                    // follow, and timeoutRunnable was already removed before
                                    // connecting.
                                    getView().showNewVersionTip();
                                } else {
                                    sendHeartbeat();
                                }
                            }
                        }).send();
            } else {
                getView().searchError();
            }
        });
    }

    /**
     * Sends the heartbeat (192). On success, command 193 stays registered until
     * finishSearchRunnable fires 15 s later. On failure, an existing connection is dropped and a
     * new scan starts. The null check keeps repeated failures from starting more than one scan.
     */
    private void sendHeartbeat() {
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildHeartbeat())
                .setCommand(192).setPriority(10).setCallback(new ResponseCallback() {
            @Override
            public void onFailure() {
                if (MessageDispatcher.connection != null) {
                    MessageDispatcher.connection = null;
                    startSearchWithRetry();
                }
            }

            @Override
            public void onSuccess(Packet frame) {
                // finishSearchRunnable ends the search if no device report arrives within 15 s;
                // onDeviceInfo removes it and posts it again.
                getHandler().postDelayed(finishSearchRunnable, 15000);
                // Stays registered until finishSearch unregisters it.
                CommandRegistry.getInstance().register(193);
            }
        }).send();
    }

    /**
     * Ends the report phase. Command 193 is unregistered and cancelled first, then the stop frame
     * goes out as command 192. Both outcomes report the current DeviceList size, so a lost stop
     * frame still gives a result.
     */
    private void finishSearch() {
        CommandRegistry.getInstance().unregister(193);
        MessageDispatcher.getInstance().cancel(193);
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildStopFrame())
                .setCommand(192).setCallback(new ResponseCallback() {
            @Override
            public void onFailure() {
                getView().searchSuccess(DeviceList.getInstance().getDevices().size());
            }

            @Override
            public void onSuccess(Packet frame) {
                getView().searchSuccess(DeviceList.getInstance().getDevices().size());
            }
        }).send();
    }

    /**
     * Runs 5 s after a scan starts unless a scan result removes it first.
     */
    private void onSearchTimeout() {
        getView().searchError();
    }

    /**
     * Ascending, addresses 5 and 3 give 2, so 3 comes first.
     */
    private int compareByAddress(DeviceInfo a, DeviceInfo b) {
        if (addressSortAsc) {
            return a.getAddress() - b.getAddress();
        }
        return b.getAddress() - a.getAddress();
    }

    /**
     * Only a DeviceInfo marked unsupported is blocked; an id with no DeviceInfo still goes on to
     * the read. The read starts 300 ms after the dialog is shown.
     */
    public void connectDevice(final int i) {
        String id = ((DeviceListAdapter.DeviceItem) deviceList.get(i)).getId();
        DeviceInfo deviceInfo = DeviceList.getInstance().findDevice(id);
        if (deviceInfo != null && !deviceInfo.isSupported()) {
            CommonUtil.showToast(getContext(), R.string.old_version);
            return;
        }
        getView().showTipDialog(R.string.connecting);
        getHandler().postDelayed(() -> {
            readDeviceParams(id, i);
        }, 300);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        deviceList = new ArrayList<>();
    }

    /**
     * Handles one device report. The pending finish is removed and 193 cancelled, the report is
     * answered, and then it is applied to DeviceList. If applyDeviceData returns true, the search
     * finishes at once (delay 0); otherwise the window becomes 30 s from this report. For example,
     * a report at 10 s after the heartbeat moves the finish from 15 s to 40 s.
     */
    public void onDeviceInfo(Packet frame) {
        getHandler().removeCallbacks(finishSearchRunnable);
        MessageDispatcher.getInstance().cancel(193);
        sendReportReply(frame);
        boolean exist = MessageParser.applyDeviceData(frame);
        getHandler().postDelayed(finishSearchRunnable, exist ? 0 : 30000);
        // The list is rebuilt after the report is applied, so the new or updated device shows at
        // once.
        getView().refreshList(buildDeviceItems());
    }

    /**
     * DeviceList is emptied and the empty list is shown before any scan. With requiresConnection
     * true, a fresh scan with the version check runs; otherwise an existing connection is reused.
     */
    public void startSearch(boolean requiresConnection) {
        getView().startSearch();
        DeviceList.getInstance().clearDevices();
        getView().refreshList(buildDeviceItems());
        if (requiresConnection) {
            startDiscovery();
        } else {
            startSearchWithRetry();
        }
    }

    public void testDeviceAt(int i) {
        testDevice(i, ((DeviceListAdapter.DeviceItem) deviceList.get(i)).getId(), 1);
    }

    /**
     * Shows the dialog, then changes the address 300 ms later; i must still point at the same item
     * when the delay ends.
     */
    public void changeAddressAt(int i, int address) {
        getView().showTipDialog(R.string.changing);
        getHandler().postDelayed(() -> {
            changeAddress(i, address);
        }, 300);
    }

    /**
     * Refills and returns the same list instance each time. Item i is built from DeviceList index
     * i, with one sub-item holding firmware version, name and model.
     */
    public List<MultiItemEntity> buildDeviceItems() {
        deviceList.clear();
        for (int i = 0; i < DeviceList.getInstance().getDevices().size(); i++) {
            DeviceInfo device = DeviceList.getInstance().getDevices().get(i);
            // The item's first argument is its DeviceList index i.
            DeviceListAdapter.DeviceItem item = new DeviceListAdapter.DeviceItem(i, device.getAddress(),
                    device.getChannelCount(), device.getId());
            item.addSubItem(new DeviceListAdapter.SubItem(device.getVersion(),
                    device.getName(), device.getModel()));
            deviceList.add(item);
        }
        return deviceList;
    }

    /**
     * Unlike startSearch, this keeps the current DeviceList entries and skips the version check.
     */
    public void restartSearch() {
        getView().startSearch();
        startSearchWithRetry();
    }

    public void toggleAddressSort() {
        addressSortAsc = !addressSortAsc;
        // Sorts DeviceList itself, not deviceList, so the order survives later rebuilds, such as
        // the one after a device report.
        Collections.sort(DeviceList.getInstance().getDevices(), (a, b) -> compareByAddress(a, b));
        getView().setAddressSortView(addressSortAsc);
        getView().refreshList(buildDeviceItems());
    }

    public void toggleChannelSort() {
        channelSortAsc = !channelSortAsc;
        Collections.sort(DeviceList.getInstance().getDevices(), (a, b) -> compareByChannel(a, b));
        getView().setChannelSortView(channelSortAsc);
        getView().refreshList(buildDeviceItems());
    }

    public void toggleIdSort() {
        idSortAsc = !idSortAsc;
        Collections.sort(DeviceList.getInstance().getDevices(), (a, b) -> compareById(a, b));
        getView().setIdSortView(idSortAsc);
        getView().refreshList(buildDeviceItems());
    }

    private void startDiscovery() {
        // A forced scan connects afresh: a kept connection would be skipped by the scan and
        // would stop the connect callback.
        MessageDispatcher.connection = null;
        // Same 5 s timeout as startSearchWithRetry; every scan result goes through
        // searchDevicesWithCheck, which removes it.
        getHandler().postDelayed(timeoutRunnable, 5000);
        DeviceManager.getInstance().scanDevices(connection -> {
            searchDevicesWithCheck(connection);
        });
    }

    /**
     * If a connection exists, the heartbeat is sent directly; otherwise a scan runs without the
     * version check. sendHeartbeat's failure path clears the connection and calls back here, so a
     * failed heartbeat leads to a rescan.
     */
    private void startSearchWithRetry() {
        if (MessageDispatcher.connection != null) {
            sendHeartbeat();
        } else {
            getHandler().postDelayed(timeoutRunnable, 5000);
            DeviceManager.getInstance().scanDevices(connection -> {
                searchDevices(connection);
            });
        }
    }
}
