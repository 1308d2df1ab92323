/*
 * View callbacks for a parameter send: show a progress dialog, update finished-of-total counts,
 * and report successes and failures.
 */
package com.calnevio.ltech.rdm.ui.view;

import com.calnevio.ltech.rdm.ui.base.MvpView;

public interface SendParamContract {

    interface SendParamView extends MvpView {

        void showSendDialog();

        void setDialogProgress(int total, int finish);

        void sendParamFinish(int succeeded, int failed);
    }
}
