/*
 * View callbacks for sending DMX data with a progress dialog, reporting test results with model
 * and address, setting the address and confirming a switch from origin to target.
 */
package com.calnevio.ltech.rdm.ui.view;

import com.calnevio.ltech.rdm.ui.base.MvpView;

public interface DmxTestContract {

    interface DmxTestView extends MvpView {

        void showSendDialog();

        void setDialogProgress(int total, int finish);

        void sendDmxFinish(int succeeded, int failed);

        void testOk(String model, int address);

        void testFail();

        void canNotSend();

        void setAddress(int address);

        void switchPositionOk(int origin, int target);
    }
}
