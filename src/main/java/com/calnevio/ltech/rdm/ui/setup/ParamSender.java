/*
 * Sends one settings frame to a list of device ids and waits for them to confirm. start fills
 * pending from the "select_id" selection, sendBatch sends the ids in chunks with command 0xC2 and
 * tag 10, and after the last chunk queryStatus polls with 0xC4 every 3 seconds on the handler.
 * Each poll reply removes confirmed ids from pending and notifies the listener, until a reply with
 * a valid header ends the run. stop cancels both commands and any posted poll.
 */
package com.calnevio.ltech.rdm.ui.setup;

import android.os.Handler;

import com.calnevio.ltech.rdm.model.bean.IdSelection;
import com.calnevio.ltech.rdm.model.SettingsData;
import com.calnevio.ltech.rdm.protocol.MessageDispatcher;
import com.calnevio.ltech.rdm.protocol.MessageParser;
import com.calnevio.ltech.rdm.protocol.PacketBuilder;
import com.calnevio.ltech.rdm.protocol.PreferenceCache;
import com.calnevio.ltech.rdm.transport.Packet;
import com.calnevio.ltech.rdm.transport.ResponseCallback;
import com.calnevio.ltech.rdm.ui.view.SendParamContract;
import com.calnevio.ltech.rdm.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ParamSender {
    private IdSelection idSelection;
    /**
     * Ids not yet confirmed. It is unchanged while chunks are sent and indexed by sentCount;
     * afterwards its size is the unconfirmed count.
     */
    private List<String> pending;
    private List<String> batch;
    private SendParamContract.SendParamView view;
    private Handler handler;
    private int totalCount;
    private int sentCount;
    /**
     * True for the first poll after the last chunk, which sends fixed values; later polls send
     * counts.
     */
    private boolean firstPoll = true;
    private Listener listener;

    public ParamSender(Handler handler, SendParamContract.SendParamView view) {
        this.view = view;
        this.handler = handler;
        idSelection = PreferenceCache.getInstance().getObject("select_id", IdSelection.class);
        pending = new ArrayList<>();
        batch = new ArrayList<>();
    }

    /**
     * Takes at most 100 ids from sentCount: 230 ids go as 100, 100 and 30. The same settings
     * object is passed to each recursive call, so every chunk carries the same data. A failure
     * reports the confirmed and unconfirmed counts and stops.
     */
    private void sendBatch(SettingsData settingsData) {
        batch.clear();
        if (totalCount - sentCount > 100) {
            for (int i = sentCount; i < sentCount + 100; i++) {
                batch.add(pending.get(i));
            }
        } else {
            for (int i = sentCount; i < pending.size(); i++) {
                batch.add(pending.get(i));
            }
        }
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildSettingsFrame(CommonUtil.toHexString(totalCount),
                        CommonUtil.toHexString(sentCount), batch, settingsData))
                .setCommand(0xC2).setTag(10)
                .setCallback(new ResponseCallback() {
                    @Override
                    public void onFailure() {
                        view.sendParamFinish(totalCount - pending.size(), pending.size());
                    }

                    @Override
                    public void onSuccess(Packet resp) {
                        sentCount += batch.size();
                        if (sentCount == totalCount) {
                            firstPoll = true;
                            handler.postDelayed(pollRunnable, 3000L);
                        } else {
                            sendBatch(settingsData);
                        }
                    }
                }).send();

    }

    /**
     * Each confirmed id is reported to the listener before it is removed; ids not in pending, or
     * already removed, are ignored.
     */
    private void removeSent(List<String> ids) {
        for (String id : ids) {
            for (int i = 0; i < pending.size(); i++) {
                if (pending.get(i).equals(id)) {
                    if (listener != null) {
                        listener.onItemSent(id);
                    }
                    pending.remove(i);
                    break;
                }
            }
        }
    }

    private void queryStatus() {
        // Fixed query values once every batch has been sent
        String total = "FEDCBA98";
        String confirmed = "00007654";
        String unconfirmed = "00003210";
        if (!firstPoll) {
            total = CommonUtil.toHexString(totalCount);
            // Confirmed is what has left pending: 10 ids with 3 still pending send 7 and 3.
            confirmed = CommonUtil.toHexString(totalCount - pending.size());
            unconfirmed = CommonUtil.toHexString(pending.size());
        }
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildBindFrame(total, confirmed, unconfirmed))
                .setCommand(0xC4).setTag(10)
                .setCallback(new ResponseCallback() {
                    @Override
                    public void onFailure() {
                        handler.removeCallbacks(pollRunnable);
                        view.sendParamFinish(totalCount - pending.size(), pending.size());
                    }

                    @Override
                    public void onSuccess(Packet resp) {
                        List<String> sentIds = MessageParser.parseDeviceIds(resp);
                        removeSent(sentIds);
                        // A valid header ends polling; onFinished runs before the view gets the
                        // final counts.
                        if (MessageParser.isHeaderValid(resp)) {
                            if (listener != null) {
                                listener.onFinished();
                            }
                            view.sendParamFinish(totalCount - pending.size(), pending.size());
                        } else {
                            view.setDialogProgress(totalCount, totalCount - pending.size());
                            firstPoll = false;
                            handler.postDelayed(pollRunnable, 3000L);
                        }
                    }


                }).send();
    }

    public void stop() {
        MessageDispatcher.getInstance().cancelMatching(0xC2, 10);
        MessageDispatcher.getInstance().cancelMatching(0xC4, 10);
        handler.removeCallbacks(pollRunnable);
    }

    private Runnable pollRunnable = () -> queryStatus();

    /**
     * Resets the counts and pending for a new run. When all is false only the first stored id is
     * sent, so that branch needs at least one stored id.
     */
    public void start(SettingsData settings, boolean all) {
        view.showSendDialog();
        if (all) {
            totalCount = idSelection.getIds().size();
            sentCount = 0;
            pending.clear();
            pending.addAll(idSelection.getIds());
        } else {
            totalCount = 1;
            sentCount = 0;
            pending.clear();
            pending.add(idSelection.getIds().get(0));
        }
        view.setDialogProgress(totalCount, sentCount);
        sendBatch(settings);
    }

    /**
     * Implemented by ParamSendPresenter and set through setListener; calls are skipped while no
     * listener is set.
     */
    interface Listener {
        /**
         * 在发送器成功发送后调用
         *
         * @param deviceId 成功发送的设备的Id
         */
        void onItemSent(String deviceId);

        /**
         * Called once per run, when a poll reply's header is valid.
         */
        void onFinished();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
