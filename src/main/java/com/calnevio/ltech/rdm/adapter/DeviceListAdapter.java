/*
 * Binds each fixture to one item_device_list row. The constructor passes the layout and the shared
 * list to BaseQuickAdapter, which calls convert for each row it binds. convert casts every entity
 * to DeviceItem and reads its first SubItem, so every entry in the list must be a DeviceItem that
 * already holds at least one SubItem. A row is updated by changing its DeviceItem (address,
 * passed) and letting the adapter bind it again.
 */
package com.calnevio.ltech.rdm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The device list: one row per fixture with its number, id, channel count and DMX address, and
 * under them the firmware version, name and model of its first sub-item. Taps on tv_index
 * (identify), iv_next (settings) and tv_address (change the address) reach the item child click
 * listener.
 */
public class DeviceListAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public DeviceListAdapter(List<MultiItemEntity> data) {
        super(R.layout.item_device_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity entity) {
        // The cast throws ClassCastException for any other MultiItemEntity, so the list may hold
        // only DeviceItem objects.
        DeviceItem item = (DeviceItem) entity;
        // The index counts from 0 in DeviceList; rows are numbered from 1.
        helper.setText(R.id.tv_index, String.valueOf(item.getIndex() + 1))
                .setText(R.id.tv_id, item.getId())
                .setText(R.id.tv_channel, String.valueOf(item.getChannel()))
                .setText(R.id.tv_address, helper.itemView.getContext().getString(R.string.address_format, item.getAddress()))
                .addOnClickListener(R.id.tv_index, R.id.iv_next, R.id.tv_address);
        // A device that answered the identify test is marked until the test is switched off.
        CommonUtil.setStatusStyle(helper.getView(R.id.tv_index), item.isPassed());
        // get(0) throws IndexOutOfBoundsException when no sub-item was added, so the caller must
        // add one before the row is bound.
        SubItem subItem = item.getSubItem(0);
        helper.setText(R.id.tv_mac, subItem.getVersion())
                .setText(R.id.tv_version, subItem.getName())
                .setText(R.id.tv_model, subItem.getModel());
    }

    /**
     * One fixture of the list. index is its position in DeviceList when the list was built.
     */
    public static class DeviceItem implements MultiItemEntity {
        /**
         * Set only by the constructor, so it keeps the position the item had when it was built,
         * even if DeviceList changes order later.
         */
        private int index;
        private int address;
        private int channel;
        private String id;
        /**
         * Starts false, so a new row is shown unmarked until setPassed(true) is called and the row
         * is bound again.
         */
        private boolean passed;
        private List<SubItem> subItems = new ArrayList<>();

        public DeviceItem(int index, int address, int channel, String id) {
            this.index = index;
            this.address = address;
            this.channel = channel;
            this.id = id;
        }

        @Override
        public int getItemType() {
            // Every row uses type 0, which matches the single layout given to the constructor.
            return 0;
        }

        public int getIndex() {
            return index;
        }

        public String getId() {
            return id;
        }

        public int getAddress() {
            return address;
        }

        public void setAddress(int address) {
            this.address = address;
        }

        public int getChannel() {
            return channel;
        }

        public boolean isPassed() {
            return passed;
        }

        public void setPassed(boolean passed) {
            this.passed = passed;
        }

        public void addSubItem(SubItem subItem) {
            subItems.add(subItem);
        }

        public SubItem getSubItem(int position) {
            return subItems.get(position);
        }
    }

    /**
     * The firmware version, name (model label) and model of a fixture.
     */
    public static class SubItem {
        private String version;
        private String name;
        private String model;

        public SubItem(String version, String name, String model) {
            this.version = version;
            this.name = name;
            this.model = model;
        }

        public String getVersion() {
            return version;
        }

        public String getName() {
            return name;
        }

        public String getModel() {
            return model;
        }
    }
}
