/*
 * Acts as a menu screen: each tapped row pushes a different feature screen onto the fragment
 * stack, and the back icon pops this one. It has no presenter and no bound fields, only click
 * handling.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.view.View;

import butterknife.OnClick;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar;
import com.calnevio.ltech.rdm.ui.base.MvpPresenter;

public class MoreFragment extends BaseMvpFragmentWithBar {
    @Override
    protected void initView() {
        super.initView();
        setToolBarTitle(R.string.more);
        setLeftIcon(R.mipmap.icon_back);
    }

    @OnClick({R.id.iv_left, R.id.rl_test, R.id.rl_dmx_address_table, R.id.rl_setting_up_wifi, R.id.rl_about, R.id.rl_feedback, R.id.rl_upgrade})
    public void onClick(View v) {
        // Stays null for the back icon and for any unlisted id, so only a row tap pushes a screen.
        BaseMvpFragmentWithBar targetFragment = null;
        switch (v.getId()) {
            case R.id.iv_left:
                pop();
                break;
            // Each row case only creates a new fragment; the shared start call below pushes it, so
            // a new row needs only a case here plus its id in the annotation.
            case R.id.rl_test:
                targetFragment = new TestFragment();
                break;
            case R.id.rl_dmx_address_table:
                targetFragment = new DmxAddressFragment();
                break;
            case R.id.rl_upgrade:
                targetFragment = new UpgradeFragment();
                break;
            case R.id.rl_feedback:
                targetFragment = new FeedbackFragment();
                break;
            case R.id.rl_about:
                targetFragment = new AboutFragment();
                break;
            case R.id.rl_setting_up_wifi:
                targetFragment = new WifiSettingFragment();
                break;
        }
        // Skipping null keeps the back branch from pushing anything after pop.
        if (targetFragment != null) {
            start(targetFragment);
        }
    }

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_more;
    }
}
