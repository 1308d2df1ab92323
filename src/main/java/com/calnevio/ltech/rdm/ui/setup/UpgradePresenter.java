/*
 * Finds devices that need newer firmware and runs the update for one group of them. buildGroups
 * groups the eligible devices by name, startUpgrade picks the group's firmware and uploads it
 * through FirmwareUpdater, and prepareUpgrade sends the group's ids in frames of at most 100
 * (command 153). It then polls status with command 196 every 3 s until a reply with a valid header
 * gives the final counts. prepareUpgrade takes totalCount from its own index, but sendUpgradeIds
 * reads ids from groupIndex, which startUpgrade sets, so both calls must name the same group. Ids
 * reported as upgraded are removed from the group and stamped with the new version, and
 * onViewDestroyed posts an event if any were.
 */
package com.calnevio.ltech.rdm.ui.setup;

import android.content.Context;
import android.text.TextUtils;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.model.bean.DeviceInfo;
import com.calnevio.ltech.rdm.model.entity.FirmwareInfo;
import com.calnevio.ltech.rdm.holder.Placeholder;
import com.calnevio.ltech.rdm.protocol.DeviceList;
import com.calnevio.ltech.rdm.protocol.FirmwareSelector;
import com.calnevio.ltech.rdm.protocol.FirmwareUpdater;
import com.calnevio.ltech.rdm.protocol.MessageDispatcher;
import com.calnevio.ltech.rdm.protocol.MessageParser;
import com.calnevio.ltech.rdm.protocol.PacketBuilder;
import com.calnevio.ltech.rdm.transport.Packet;
import com.calnevio.ltech.rdm.transport.ResponseCallback;
import com.calnevio.ltech.rdm.ui.base.MvpPresenter;
import com.calnevio.ltech.rdm.ui.view.UpgradeContract;
import com.calnevio.ltech.rdm.util.CommonUtil;
import com.calnevio.ltech.rdm.util.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

public class UpgradePresenter extends MvpPresenter<UpgradeContract.UpgradeView> {

    /**
     * Refilled by buildGroups. During polling, upgraded ids are removed from the selected group,
     * so its ids list shrinks while totalCount stays fixed.
     */
    private List<DeviceGroup> groups;
    private FirmwareUpdater firmwareUploader;
    /**
     * Held as a field so the same instance that is posted can be removed by cancelUpgrade and on a
     * poll failure.
     */
    private Runnable pollRunnable = this::queryUpgradeStatus;
    private boolean needsRefresh;
    /**
     * True from the end of id sending until the first status reply without a valid header; it
     * selects the fixed query values.
     */
    private boolean upgradeDone;
    /**
     * Ids of the frame in flight, refilled for each frame; its size advances upgradedCount on
     * success.
     */
    private List<String> pendingIds;
    private int totalCount;
    private int upgradedCount;
    private int groupIndex;
    private FirmwareInfo firmwareInfo;


    /**
     * For each reported id, removes its first match in the current group and sets the firmware
     * version on its DeviceInfo. Ids not in the group are skipped, and needsRefresh is set only
     * when a DeviceInfo is found.
     */
    private void removeUpgradedIds(List<String> upgradedIds) {
        for (String id : upgradedIds) {
            for (int i = 0; i < groups.get(groupIndex).getIds().size(); i++) {
                if (id.equals(groups.get(groupIndex).getIds().get(i))) {
                    groups.get(groupIndex).getIds().remove(i);
                    DeviceInfo device = DeviceList.getInstance().findDevice(id);
                    if (device != null) {
                        device.setVersion(firmwareInfo.getVersion());
                        needsRefresh = true;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Sends ids from offset upgradedCount, calling itself again from the success callback until
     * all are sent. For example, 250 ids go out in frames of 100, 100 and then the last 50,
     * starting at index 200.
     */
    private void sendUpgradeIds() {
        pendingIds.clear();
        // At most 100 ids go into one frame
        if (totalCount - upgradedCount > 100) {
            for (int i = upgradedCount; i < upgradedCount + 100; i++) {
                pendingIds.add(groups.get(groupIndex).getIds().get(i));
            }
        } else {
            for (int i = upgradedCount; i < groups.get(groupIndex).getIds().size(); i++) {
                pendingIds.add(groups.get(groupIndex).getIds().get(i));
            }
        }
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildBatchQuery(CommonUtil.toHexString(totalCount),
                        CommonUtil.toHexString(upgradedCount), pendingIds))
                .setCommand(153).setCallback(new ResponseCallback() {
            @Override
            public void onFailure() {
                getView().upgradeFail();
            }

            @Override
            public void onSuccess(Packet frame) {
                // Advances by the frame just sent, so the next call starts after it.
                upgradedCount += pendingIds.size();
                if (upgradedCount == totalCount) {
                    upgradeDone = true;
                    getView().sendUpgradeIdSuccess();
                    getView().setUpgradeProgress(getContext().getString(R.string.upgrade_num,
                            0, totalCount, 0));
                    // Polling starts 3 s after the last id frame is accepted.
                    getHandler().postDelayed(pollRunnable, 3000);
                } else {
                    sendUpgradeIds();
                }
            }
        }).send();
    }

    /**
     * Apart from the first query, the frame carries the total, the succeeded count (total minus
     * ids still in the group) and the remaining ids. For example, 10 ids with 3 still listed gives
     * 10, 7 and 3.
     */
    private void queryUpgradeStatus() {
        String totalHex;
        String succeededHex;
        String failedHex;
        if (upgradeDone) {
            // Fixed values for the first query after all ids were sent
            totalHex = "FEDCBA98";
            succeededHex = "00007654";
            failedHex = "00003210";
        } else {
            totalHex = CommonUtil.toHexString(totalCount);
            succeededHex = CommonUtil.toHexString(totalCount - groups.get(groupIndex).getIds().size());
            failedHex = CommonUtil.toHexString(groups.get(groupIndex).getIds().size());
        }
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildQueryFrame(totalHex, succeededHex, failedHex))
                .setCommand(196).setRetry(0).setCallback(new ResponseCallback() {
            @Override
            public void onFailure() {
                // With no retries, one missed reply stops polling and fails the upgrade.
                getHandler().removeCallbacks(pollRunnable);
                getView().upgradeFail();
            }

            @Override
            public void onSuccess(Packet frame) {
                // Ids are removed before the header check, so both branches see the updated
                // remaining count.
                removeUpgradedIds(MessageParser.parseDeviceIds(frame));
                // A valid header ends polling with success and the remaining count; otherwise
                // progress is shown and another poll is scheduled 3 s later.
                if (MessageParser.isHeaderValid(frame)) {
                    getView().upgradeSuccess(totalCount - groups.get(groupIndex).getIds().size(),
                            groups.get(groupIndex).getIds().size());
                    getView().setUpgradeProgress("");
                } else {
                    getView().setUpgradeProgress(getContext().getString(R.string.upgrade_num,
                            totalCount - groups.get(groupIndex).getIds().size(),
                            totalCount,
                            MessageParser.parseProgress(frame)));
                    // From now on, queries send the real counts instead of the fixed values.
                    upgradeDone = false;
                    getHandler().postDelayed(pollRunnable, 3000);
                }
            }
        }).send();
    }

    /**
     * Needs groups filled by buildGroups. index is stored in groupIndex for the id sending and
     * polling that follow.
     */
    public void startUpgrade(final int index) {
        getView().showUpgradeDialog();
        groupIndex = index;
        // Firmware is chosen by the trimmed group name. An empty file name fails before any
        // upload.
        firmwareInfo = FirmwareSelector.forModel(groups.get(groupIndex).getName().trim());
        if (TextUtils.isEmpty(firmwareInfo.getFileName())) {
            getView().upgradeFail();
            return;
        }
        firmwareUploader.setListener(new FirmwareUpdater.UpdateListener() {
            @Override
            public void onSuccess() {
                // Only tells the view; id sending begins when prepareUpgrade is called.
                getView().uploadSuccess(index);
            }

            @Override
            public void onProgress(int percent) {
                getView().setUpgradeProgress(getContext().getString(R.string.upgrade_progress, percent));
            }

            @Override
            public void onFailure() {
                getView().upgradeFail();
            }
        });
        firmwareUploader.prepare(firmwareInfo.getFileName());
        firmwareUploader.start(true);
    }

    public void prepareUpgrade(int index) {
        // Counters are reset so a new batch of frames starts at offset 0.
        totalCount = groups.get(index).getIds().size();
        upgradedCount = 0;
        sendUpgradeIds();
    }

    @Override
    protected void onViewDestroyed() {
        super.onViewDestroyed();
        // The event is posted only when some DeviceInfo version changed during polling.
        if (needsRefresh) {
            EventBusUtil.post(new Placeholder());
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Created on attach, so the other methods need the presenter attached first.
        groups = new ArrayList<>();
        firmwareUploader = new FirmwareUpdater(getContext());
        pendingIds = new ArrayList<>();
    }

    /**
     * Skips unsupported devices and devices whose version is not older than the firmware for
     * their name. Groups use the untrimmed name. Versions are deduplicated within a group, ids are
     * not.
     */
    public List<DeviceGroup> buildGroups() {
        groups.clear();
        for (DeviceInfo device : DeviceList.getInstance().getDevices()) {
            if (!device.isSupported()) {
                continue;
            }
            String currentVersion = device.getVersion();
            FirmwareInfo latest = FirmwareSelector.forModel(device.getName().trim());
            if (!FirmwareSelector.isOlderVersion(currentVersion, latest.getVersion())) {
                continue;
            }
            boolean exists = false;
            for (DeviceGroup group : groups) {
                if (device.getName().equals(group.getName())) {
                    exists = true;
                    // count grows together with ids, so it equals ids.size() once the groups are
                    // built.
                    group.increaseCount();
                    group.getIds().add(device.getId());
                    if (!group.getVersions().contains(device.getVersion())) {
                        group.getVersions().add(device.getVersion());
                    }
                    break;
                }
            }
            if (!exists) {
                DeviceGroup group = new DeviceGroup();
                group.setName(device.getName());
                group.increaseCount();
                group.getIds().add(device.getId());
                group.getVersions().add(device.getVersion());
                groups.add(group);
            }
        }
        return groups;
    }

    public void cancelUpgrade() {
        firmwareUploader.stop();
        getHandler().removeCallbacks(pollRunnable);
    }

    /**
     * One upgrade target: devices sharing a name, with their ids and distinct current versions.
     */
    public static class DeviceGroup {

        private String name;
        private int count;
        private List<String> ids;
        private List<String> versions;

        public DeviceGroup() {
            versions = new ArrayList<>();
            ids = new ArrayList<>();
        }

        public String getName() {
            return name;
        }

        /**
         * Version tip followed by the versions joined with "/", e.g. "A/B".
         */
        public String buildDescription(Context context){
            StringBuilder sb = new StringBuilder();
            sb.append(context.getString(R.string.version_tip));
            for (int i = 0; i < versions.size(); i++) {
                if (i != 0) {
                    sb.append("/");
                }
                sb.append(versions.get(i));
            }
            return sb.toString();
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void increaseCount() {
            count++;
        }

        public List<String> getVersions() {
            return versions;
        }

        public List<String> getIds() {
            return ids;
        }
    }
}
