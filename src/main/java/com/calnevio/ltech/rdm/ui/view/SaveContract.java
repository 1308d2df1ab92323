/*
 * Declares the two outcomes a save operation reports to its view.
 */
package com.calnevio.ltech.rdm.ui.view;

import com.calnevio.ltech.rdm.ui.base.MvpView;

public interface SaveContract {

    interface SaveView extends MvpView {


        void saveSuccess();

        void saveFail();
    }
}
