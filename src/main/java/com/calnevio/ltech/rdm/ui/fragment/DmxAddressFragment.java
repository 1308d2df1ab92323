/*
 * Lets the user pick the device models to address and choose unicast or multicast sending, then
 * moves on to the address editor. The ModelSelectPresenter supplies the model items shown in the
 * list, and tapping a row toggles that item's selection in place. Next asks the presenter to save
 * the selection. Its replies are saveFail, which shows a tip, and saveSuccess, which opens
 * DmxAddressEditFragment with the mode chosen here.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar;
import com.calnevio.ltech.rdm.ui.setup.ModelSelectPresenter;
import com.calnevio.ltech.rdm.ui.setup.ModelSelectPresenter.ModelItem;
import com.calnevio.ltech.rdm.ui.view.SaveContract;
import com.calnevio.ltech.rdm.util.CommonUtil;
import com.calnevio.ltech.rdm.widget.SelectButton;

public class DmxAddressFragment extends BaseMvpFragmentWithBar<SaveContract.SaveView, ModelSelectPresenter> implements SaveContract.SaveView {
    @BindView(R.id.rv_device_content)
    RecyclerView mRvDeviceContent;
    @BindView(R.id.select_button_setup_mode)
    SelectButton mSelectButtonSetupMode;
    @BindView(R.id.tv_setup_mode_tip)
    AppCompatTextView mTvSetupModeTip;

    /**
     * Starts false to match the unicast tip set in initView; only the selection button's callbacks
     * change it, and saveSuccess passes it on.
     */
    private boolean isMulticast;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_dmx_address;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolBarTitle(R.string.dmx_address_table);
        setLeftIcon(R.mipmap.icon_back);
        setRightText(R.string.next);

        mTvSetupModeTip.setText(R.string.unicast_send_method_tip);
        // The tip text set just above must match the mode that isMulticast starts with; the
        // callbacks below keep the flag and the tip in step afterwards.
        mSelectButtonSetupMode.setStateView(1);
        mSelectButtonSetupMode.setOnClickCallBack(new SelectButton.OnSelectListener() {
            @Override
            public void onLeftSelected() {
                isMulticast = false;
                mTvSetupModeTip.setText(R.string.unicast_send_method_tip);
            }

            @Override
            public void onRightSelected() {
                isMulticast = true;
                mTvSetupModeTip.setText(R.string.multicast_send_method_tip);
            }
        });

        BaseQuickAdapter<ModelItem, BaseViewHolder> adapter =
                new BaseQuickAdapter<ModelItem, BaseViewHolder>(R.layout.item_device_dmx, mPresenter.refreshItems()) {
                    @Override
                    protected void convert(BaseViewHolder helper, ModelItem item) {
                        // Each row shows model and count through the device_num format, and a tick
                        // icon that reflects the item's selected flag.
                        helper.setText(R.id.tv_device_name, mContext.getString(R.string.device_num, item.getModel(), item.getCount()))
                                .setBackgroundRes(R.id.iv_tick, item.isSelected() ? R.mipmap.icon_tick : R.mipmap.icon_tick_default);
                    }
                };

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ModelItem modelItem = (ModelItem) adapter1.getData().get(position);
            // The item object in the adapter's data is flipped, and only this row is rebound.
            modelItem.toggleSelected();
            adapter1.notifyItemChanged(position);

        });
        mRvDeviceContent.setAdapter(adapter);
        mRvDeviceContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRvDeviceContent.setHasFixedSize(true);
        // Change animations are turned off so toggling the tick does not flash the row.
        DefaultItemAnimator animator = (DefaultItemAnimator) mRvDeviceContent.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }

    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                pop();
                break;
            case R.id.tv_right:
                // Saving is left to the presenter; this fragment only reacts in saveFail and
                // saveSuccess.
                mPresenter.saveSelection();
                break;
        }
    }

    @Override
    protected ModelSelectPresenter createPresenter() {
        return new ModelSelectPresenter();
    }

    @Override
    public void saveFail() {
        CommonUtil.showToast(mContext, R.string.select_tip);
    }

    @Override
    public void saveSuccess() {
        // Opens the edit screen with the mode selected at the moment saving succeeds.
        start(DmxAddressEditFragment.newInstance(isMulticast));
    }
}
