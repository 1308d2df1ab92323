/*
 * Shows the upgrade menu screen, which has a back icon and two rows. Each row pushes its own
 * upgrade fragment onto the fragment stack. There is no presenter, so createPresenter returns
 * null. The generated binding sends clicks on all three ids to onViewClicked.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.view.View;

import butterknife.OnClick;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar;
import com.calnevio.ltech.rdm.ui.base.MvpPresenter;

public class UpgradeFragment extends BaseMvpFragmentWithBar {

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_upgrade;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolBarTitle(R.string.upgrade);
        setLeftIcon(R.mipmap.icon_back);
    }

    @OnClick({R.id.iv_left, R.id.rl_gateway_upgrade, R.id.rl_device_upgrade})
    public void onViewClicked(View view) {
        // The back icon pops this screen. Any id other than these three matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_left:
                pop();
                break;
            case R.id.rl_gateway_upgrade:
                start(new GatewayUpgradeFragment());
                break;
            case R.id.rl_device_upgrade:
                start(new DeviceUpgradeFragment());
                break;
        }
    }
}
