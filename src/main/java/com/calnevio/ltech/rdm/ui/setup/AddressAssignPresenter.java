/*
 * Lets the user arrange devices of the selected models on a grid, then gives them DMX start
 * addresses and sends these in chunks, polling until the devices confirm. onAttached builds
 * devices and slots; swapSlots moves them while keeping each entry's position equal to its slot
 * index. startSend fills sortedDevices and starts the chain sendNextChunk → queryStatus, which
 * repeats through the handler until a reply ends it, and the confirmed addresses are then written
 * back to DeviceList. testSlot separately sends a two-step test command to one device.
 */
package com.calnevio.ltech.rdm.ui.setup;

import android.graphics.Color;

import com.calnevio.ltech.rdm.model.bean.DeviceEntry;
import com.calnevio.ltech.rdm.model.bean.DeviceInfo;
import com.calnevio.ltech.rdm.model.bean.ModelSelection;
import com.calnevio.ltech.rdm.holder.Placeholder;
import com.calnevio.ltech.rdm.protocol.DeviceList;
import com.calnevio.ltech.rdm.protocol.MessageDispatcher;
import com.calnevio.ltech.rdm.protocol.MessageParser;
import com.calnevio.ltech.rdm.protocol.PacketBuilder;
import com.calnevio.ltech.rdm.protocol.PreferenceCache;
import com.calnevio.ltech.rdm.transport.Packet;
import com.calnevio.ltech.rdm.transport.ResponseCallback;
import com.calnevio.ltech.rdm.ui.base.MvpPresenter;
import com.calnevio.ltech.rdm.ui.view.DmxTestContract;
import com.calnevio.ltech.rdm.util.CommonUtil;
import com.calnevio.ltech.rdm.util.EventBusUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressAssignPresenter extends MvpPresenter<DmxTestContract.DmxTestView> {

    /**
     * Fixed at construction; it decides whether the grid is padded and which address testOk
     * reports.
     */
    private boolean isMulticast;

    public AddressAssignPresenter(boolean isMulticast) {
        this.isMulticast = isMulticast;
    }

    /**
     * Entries in slot-creation order; Slot.deviceIndex indexes into this list.
     */
    private List<DeviceEntry> devices;
    /**
     * The same entries in send order: by grid position in unicast, in devices order in multicast.
     * Chunks and reply ids are matched against it.
     */
    private List<DeviceEntry> sortedDevices;
    /**
     * Number of sortedDevices entries to send; sentCount is the offset of the next chunk and
     * successCount the number confirmed so far.
     */
    private int totalCount;
    private int sentCount;
    /**
     * Reused buffer for the chunk in flight; its size advances sentCount on success.
     */
    private List<DeviceEntry> batch;
    private List<Slot> slots;
    private int address;
    private boolean addressSet;
    private int successCount;
    /**
     * True from the last chunk's success until the first poll reply; while true, queryStatus sends
     * fixed values instead of counts.
     */
    private boolean finished;
    /**
     * Background colours indexed by the model's position in the saved selection, so each selected
     * model gets its own colour.
     */
    private static String[] Colors = new String[]{
            "#c5e8fa", "#cbd7ff", "#f0d2fa", "#ffb6b6", "#ffd9b6",
            "#cdeafa", "#d0dbff", "#f1d7fa", "#ffc5c5", "#ffe1c5",
            "#d7eefa", "#d8e1ff", "#f2d9fa", "#ffd3d3", "#ffe8d3",
            "#e1f1fa", "#e2e9ff", "#f4e1fa", "#ffe2e2", "#ffd9b6",
            "#e9f5fa", "#ebf0ff", "#f5e6fa", "#ffebeb", "#ffd9b6",
    };


    private static int compareByAddress(DeviceInfo a, DeviceInfo b) {
        return a.getAddress() - b.getAddress();
    }

    private static int compareByPosition(DeviceEntry a, DeviceEntry b) {
        return a.getPosition() - b.getPosition();
    }

    /**
     * First step of a device test. On success it waits 200 ms on the handler and sends the same
     * command with code 0 through sendTestAndReport, which reports the result; a failure at either
     * step calls testFail.
     */
    private void sendTestRequest(final int position, final DeviceEntry entry, final int code) {
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildCommandWithCode(entry.getId(), code))
                .setCommand(0xC3).setTag(3)
                .setCallback(new ResponseCallback() {

                    @Override
                    public void onFailure() {
                        getView().testFail();
                    }

                    @Override
                    public void onSuccess(Packet resp) {
                        getHandler().postDelayed(() -> finishTest(position, entry), 200);
                    }

                    private void finishTest(int pos, DeviceEntry entry) {
                        sendTestAndReport(pos, entry, 0);
                    }


                }).send();
    }

    /**
     * Each reply id is looked up in sortedDevices; that entry's position picks the slot, the
     * slot's deviceIndex picks the devices entry, and that entry takes and applies the new
     * address. Unknown ids are ignored.
     */
    private void updateSlotsByIds(List<String> ids) {
        for (String id : ids) {
            for (int j = 0; j < sortedDevices.size(); j++) {
                if (id.equals(sortedDevices.get(j).getId())) {
                    devices.get(slots.get(sortedDevices.get(j).getPosition()).getDeviceIndex()).setNewAddress(sortedDevices.get(j).getNewAddress());
                    devices.get(slots.get(sortedDevices.get(j).getPosition()).getDeviceIndex()).applyNewAddress();
                    break;
                }
            }
        }
    }

    /**
     * The reported address depends on the mode. In multicast it is the device's current address;
     * otherwise it is the 1-based grid position.
     */
    private void sendTestAndReport(final int position, final DeviceEntry entry, final int code) {
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildCommandWithCode(entry.getId(), code))
                .setCommand(0xC3).setTag(3)
                .setCallback(new ResponseCallback() {
                    @Override
                    public void onFailure() {
                        getView().testFail();
                    }

                    @Override
                    public void onSuccess(Packet resp) {
                        if (isMulticast) {
                            getView().testOk(entry.getModel(), entry.getAddress());
                        } else {
                            getView().testOk(entry.getModel(), position + 1);
                        }
                    }
                }).send();
    }

    /**
     * Keeps only devices whose model is in the "select_model" selection and visits them by
     * ascending address, so at first slot k holds device k at position k. Example: addresses 10
     * (A), 1 (B), 5 (A) with selection [A] give slots 0 and 1 for addresses 5 and 10, both
     * coloured Colors[0].
     */
    private void loadDevices(boolean isMulticast) {
        devices.clear();
        slots.clear();
        ModelSelection selection = PreferenceCache.getInstance().getObject("select_model", ModelSelection.class);
        List<DeviceInfo> deviceInfoList = new ArrayList<>(DeviceList.getInstance().getDevices());
        Collections.sort(deviceInfoList, (a, b) -> compareByAddress(a, b));
        for (int i = 0; i < deviceInfoList.size(); i++) {
            for (int j = 0; j < selection.getModels().size(); j++) {
                String model = selection.getModels().get(j);
                if (model.equals(deviceInfoList.get(i).getModel())) {
                    Slot slot = new Slot();
                    slot.setColor(Color.parseColor(Colors[j]));
                    slot.setDeviceIndex(devices.size());
                    slots.add(slot);
                    DeviceEntry entry = new DeviceEntry();
                    entry.setId(deviceInfoList.get(i).getId());
                    entry.setAddress(deviceInfoList.get(i).getAddress());
                    entry.setNewAddress(-1);
                    entry.setModel(model);
                    entry.setChannelCount(deviceInfoList.get(i).getChannelCount());
                    // The position is the index of the device's slot, as swapSlots keeps it.
                    entry.setPosition(slots.size() - 1);
                    devices.add(entry);
                    // Only the first matching model is used, so a device gets exactly one slot.
                    break;
                }
            }
        }
        // Pad the grid with empty slots up to the 512 DMX channels
        int cap = 512;
        if (!isMulticast && slots.size() < cap) {
            for (int i = slots.size(); i < cap; i++) {
                slots.add(new Slot());
            }
        }
    }

    /**
     * Entries sorted by position get consecutive start addresses from 1, each advancing by its
     * channel count: counts 4, 8, 4 give 1, 5, 13. The loop stops once the next start exceeds 512,
     * but the entry that crossed the limit is still assigned and counted. The count becomes
     * totalCount, so only that prefix is sent.
     */
    private int assignAddresses() {
        sortedDevices.clear();
        sortedDevices.addAll(devices);
        Collections.sort(sortedDevices, (a, b) -> compareByPosition(a, b));
        int startAddress = 1;
        int assignedIndex = 0;
        for (DeviceEntry entry : sortedDevices) {
            entry.setNewAddress(startAddress);
            startAddress += entry.getChannelCount();
            assignedIndex++;
            if (startAddress > 512) {
                break;
            }
        }
        return assignedIndex;
    }

    /**
     * Sends at most 100 entries from sentCount, with total and offset in hex: 250 entries go as
     * 100, 100, 50 at offsets 0, 100, 200. After the last chunk the first poll is posted 3 seconds
     * later; with zero entries an empty chunk goes out and polling follows. A failure ends the run
     * with the current success count.
     */
    private void sendNextChunk() {
        batch.clear();
        if (totalCount - sentCount > 100) {
            for (int i = sentCount; i < sentCount + 100; i++) {
                batch.add(sortedDevices.get(i));
            }
        } else {
            for (int i = sentCount; i < totalCount; i++) {
                batch.add(sortedDevices.get(i));
            }
        }
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildDeviceListFrame(CommonUtil.toHexString(totalCount),
                        CommonUtil.toHexString(sentCount), batch))
                .setCommand(0xC2).setTag(11)
                .setCallback(new ResponseCallback() {
                    @Override
                    public void onFailure() {
                        getView().sendDmxFinish(successCount, totalCount - successCount);
                    }

                    @Override
                    public void onSuccess(Packet resp) {
                        sentCount += batch.size();
                        if (sentCount == totalCount) {
                            finished = true;
                            getHandler().postDelayed(pollRunnable, 3000L);
                        } else {
                            sendNextChunk();
                        }
                    }
                }).send();
    }

    private Runnable pollRunnable = () -> queryStatus();

    /**
     * Each reply's ids are applied and successCount recounted. A valid header ends the run with
     * syncDeviceAddresses; otherwise progress is shown and another poll is posted. A failure
     * removes any posted poll and ends the run.
     */
    private void queryStatus() {
        // Fixed query values once every batch has been sent
        String total = "FEDCBA98";
        String sent = "00007654";
        String success = "00003210";
        // Only the first poll after the last chunk uses the fixed values; every later poll sends
        // the current counts.
        if (!finished) {
            total = CommonUtil.toHexString(totalCount);
            sent = CommonUtil.toHexString(sentCount);
            success = CommonUtil.toHexString(successCount);
        }
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildLinkFrame(total, sent, success))
                .setCommand(0xC4).setTag(11)
                .setCallback(new ResponseCallback() {

                    @Override
                    public void onFailure() {
                        getHandler().removeCallbacks(pollRunnable);
                        getView().sendDmxFinish(successCount, totalCount - successCount);
                    }

                    @Override
                    public void onSuccess(Packet resp) {
                        List<String> ids = MessageParser.parseDeviceIds(resp);
                        updateSlotsByIds(ids);
                        successCount = countPassed();
                        if (MessageParser.isHeaderValid(resp)) {
                            syncDeviceAddresses();
                            getView().sendDmxFinish(successCount, totalCount - successCount);
                        } else {
                            getView().setDialogProgress(totalCount, successCount);
                            finished = false;
                            getHandler().postDelayed(pollRunnable, 3000L);
                        }
                    }


                }).send();
    }

    /**
     * The confirmed count used for progress and the final result.
     */
    private int countPassed() {
        int res = 0;
        for (DeviceEntry entry : devices) {
            if (entry.isAddressApplied()) {
                res++;
            }

        }
        return res;
    }

    private void cancelAllSends() {
        MessageDispatcher.getInstance().cancelMatching(0xC3, 3);
        cancelScheduled();
    }

    /**
     * Clears each entry's pending address and copies its address into the matching DeviceInfo. A
     * Placeholder event is posted only if a stored address changed.
     */
    private void syncDeviceAddresses() {
        boolean modified = false;
        for (DeviceEntry entry : devices) {
            entry.setNewAddress(-1);
            for (DeviceInfo deviceInfo : DeviceList.getInstance().getDevices()) {
                if (deviceInfo.getId().equals(entry.getId())) {
                    if (deviceInfo.getAddress() != entry.getAddress()) {
                        deviceInfo.setAddress(entry.getAddress());
                        modified = true;
                    }
                }
            }
        }
        if (modified) {
            EventBusUtil.post(new Placeholder());
        }

    }

    /**
     * pos must be a slot holding a device; padding slots have deviceIndex -1, which is no index
     * into devices.
     */
    public void testSlot(int pos) {
        DeviceEntry entry = devices.get(slots.get(pos).getDeviceIndex());
        sendTestRequest(pos, entry, 1);
    }

    /**
     * Positions are updated before the swap so each entry's position still equals its slot index,
     * which assignAddresses and updateSlotsByIds rely on. Example: moving a device from slot 0 to
     * an empty slot 3 sets its position to 3.
     */
    public void swapSlots(int origin, int target) {
        if (slots.get(origin).getDeviceIndex() != -1) {
            devices.get(slots.get(origin).getDeviceIndex()).setPosition(target);
        }
        if (slots.get(target).getDeviceIndex() != -1) {
            devices.get(slots.get(target).getDeviceIndex()).setPosition(origin);
        }
        Slot tmp = slots.get(origin);
        slots.set(origin, slots.get(target));
        slots.set(target, tmp);
        getView().switchPositionOk(origin, target);
    }

    /**
     * Unicast assigns addresses by grid position. Multicast needs setMulticastAddress to have been
     * called first and gives every device that same address. Without it,
     * canNotSend is shown and nothing is sent.
     */
    public void startSend(boolean isMulticast) {
        if (!isMulticast) {
            getView().showSendDialog();
            totalCount = assignAddresses();
            sentCount = 0;
            successCount = 0;
        } else if (addressSet) {
            getView().setAddress(address);
            for (DeviceEntry entry : devices) {
                entry.setNewAddress(address);
            }
            // Multicast sends every entry, in devices order rather than by position.
            sortedDevices.clear();
            sortedDevices.addAll(devices);
            totalCount = devices.size();
            sentCount = 0;
            successCount = 0;
            getView().showSendDialog();
        } else {
            getView().canNotSend();
            return;
        }

        getView().setDialogProgress(totalCount, sentCount);
        sendNextChunk();
    }

    /**
     * addressSet stays true for all later sends.
     */
    public void setMulticastAddress(int address) {
        this.address = address;
        addressSet = true;
    }

    @Override
    protected void onViewDestroyed() {
        cancelAllSends();
        super.onViewDestroyed();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The lists are recreated on every attach. Multicast gets no padding slots.
        devices = new ArrayList<>();
        slots = new ArrayList<>();
        batch = new ArrayList<>();
        sortedDevices = new ArrayList<>();
        loadDevices(isMulticast);
    }

    public List<Slot> getSlots() {
        return slots;
    }

    /**
     * A grid cell; padding slots keep colour 0 and deviceIndex -1.
     */
    public static class Slot {
        private int color;
        private int deviceIndex = -1;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getDeviceIndex() {
            return deviceIndex;
        }

        public void setDeviceIndex(int deviceIndex) {
            this.deviceIndex = deviceIndex;
        }
    }

    /**
     * Test commands are not cancelled here; cancelAllSends adds them.
     */
    public void cancelScheduled() {
        MessageDispatcher.getInstance().cancelMatching(0xC2, 11);
        MessageDispatcher.getInstance().cancelMatching(0xC4, 11);
        getHandler().removeCallbacks(pollRunnable);
    }
}
