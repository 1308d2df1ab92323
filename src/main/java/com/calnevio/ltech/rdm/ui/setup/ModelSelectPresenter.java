/*
 * Groups the devices in DeviceList by model with a count for each, so the user can pick models.
 * saveSelection stores the picks under "select_model", which AddressAssignPresenter reads when it
 * builds its grid. refreshItems needs onAttached to have created the list first.
 */
package com.calnevio.ltech.rdm.ui.setup;

import com.calnevio.ltech.rdm.model.bean.ModelSelection;
import com.calnevio.ltech.rdm.model.bean.DeviceInfo;
import com.calnevio.ltech.rdm.protocol.DeviceList;
import com.calnevio.ltech.rdm.protocol.PreferenceCache;
import com.calnevio.ltech.rdm.ui.base.MvpPresenter;
import com.calnevio.ltech.rdm.ui.view.SaveContract;

import java.util.ArrayList;
import java.util.List;

public class ModelSelectPresenter extends MvpPresenter<SaveContract.SaveView> {

    /**
     * One row per distinct model, with its device count and whether the user selected it.
     */
    public static class ModelItem {
        private String model;
        private int count;
        private boolean selected;

        public void setModel(String model) {
            this.model = model;
        }

        public boolean isSelected() {
            return selected;
        }

        public void toggleSelected() {
            selected = !selected;
        }

        public String getModel() {
            return model;
        }

        public int getCount() {
            return count;
        }

        public void increment() {
            count++;
        }
    }

    private List<ModelItem> list;

    @Override
    protected void onAttached() {
        super.onAttached();
        list = new ArrayList<>();
    }

    /**
     * Rows come in first-seen order, found by a linear search per device. Example: models A, B, A
     * give A with 2 and B with 1. Rows are new on each call, so earlier selections are lost.
     */
    public List<ModelItem> refreshItems() {
        list.clear();
        List<DeviceInfo> deviceInfoList = DeviceList.getInstance().getDevices();
        for (DeviceInfo deviceInfo : deviceInfoList
        ) {
            // item stays null when the model already has a row; only a new row is added below.
            ModelItem item = null;
            if (list.size() != 0) {
                int modelIndex = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getModel().equals(deviceInfo.getModel())) {
                        modelIndex = i;
                        break;
                    }
                }
                if (modelIndex != -1) {
                    list.get(modelIndex).increment();
                } else {
                    item = new ModelItem();
                }
            } else {
                item = new ModelItem();
            }
            if (item != null) {
                item.setModel(deviceInfo.getModel());
                item.increment();
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Stores only a non-empty selection; with nothing selected saveFail is called and the stored
     * selection is left as it was.
     */
    public void saveSelection() {
        ModelSelection selection = new ModelSelection();
        for (ModelItem item : list) {
            if (item.isSelected()) {
                selection.getModels().add(item.getModel());
            }
        }
        if (selection.getModels().size() > 0) {
            PreferenceCache.getInstance().putObject("select_model", selection);
            getView().saveSuccess();
        } else {
            getView().saveFail();
        }
    }

}
