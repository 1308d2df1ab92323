/*
 * An about screen that shows the app version under a toolbar with a back icon and leaves through
 * pop when that icon is clicked; it has no presenter.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar;
import com.calnevio.ltech.rdm.ui.base.MvpPresenter;
import com.calnevio.ltech.rdm.util.CommonUtil;

/**
 * 关于页面
 */

public class AboutFragment extends BaseMvpFragmentWithBar {

    @BindView(R.id.tv_version)
    AppCompatTextView mTvVersion;


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_about;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolBarTitle(R.string.about);
        setLeftIcon(R.mipmap.icon_back);
        // The version string resource is formatted with the value from CommonUtil.getAppVersion as
        // its argument.
        mTvVersion.setText(mContext.getString(R.string.version, CommonUtil.getAppVersion(mContext)));
    }
    @OnClick(R.id.iv_left)
    public void onClick(){
        pop();
    }
}
