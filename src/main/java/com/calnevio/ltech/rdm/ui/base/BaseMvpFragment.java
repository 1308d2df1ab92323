/*
 * Fragment base that pairs the view with an MvpPresenter. onActivityCreated creates the presenter,
 * attaches this fragment and its context, hands over the main handler and calls onAttached, then
 * runs initData and initView. onDestroyView notifies the presenter and clears its references. A
 * null presenter skips all presenter steps.
 */
package com.calnevio.ltech.rdm.ui.base;

import android.os.Bundle;

public abstract class BaseMvpFragment<V extends MvpView, K extends MvpPresenter<V>> extends BaseFragment implements MvpView {
    protected K mPresenter;

    protected abstract K createPresenter();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The unchecked cast relies on each subclass implementing V.
            mPresenter.attach(mContext, (V) this);
            mPresenter.setHandler(getMainHandler());
            mPresenter.onAttached();
        }
        initData();
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onViewDestroyed();
            mPresenter.clearReferences();
        }
    }

    @Override
    protected void preInit() {
    }

    protected void initData() {

    }

    protected void initView() {

    }
}
