/*
 * Runs the same presenter lifecycle as the plain MVP fragment base and adds a toolbar, whose
 * title, side icons and right-hand text are bound views, plus a loading dialog that is created on
 * first use. onActivityCreated attaches the presenter, installs the toolbar as the host activity's
 * action bar, then runs initData and initView, so those hooks see a ready presenter and toolbar.
 * The toolbar setters need bound views and therefore work only between onViewCreated and
 * onDestroyView.
 */
package com.calnevio.ltech.rdm.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.dialog.LoadingDialog;

public abstract class BaseMvpFragmentWithBar<V extends MvpView, K extends MvpPresenter<V>> extends BaseFragment implements MvpView {
    protected K mPresenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView mTvTitle;
    @BindView(R.id.iv_left)
    AppCompatImageView mIvLeft;
    @BindView(R.id.iv_right)
    AppCompatImageView mIvRight;
    @BindView(R.id.tv_right)
    AppCompatTextView mTvRight;
    private LoadingDialog mLoadingDialog;

    protected abstract K createPresenter();

    public void dismissLoadingDialog() {
        // Does nothing when no loading dialog has been created yet.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attach(mContext, (V) this);
            // The handler passed here was created in onViewCreated, which the fragment lifecycle
            // runs before onActivityCreated.
            mPresenter.setHandler(getMainHandler());
            mPresenter.onAttached();
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        initData();
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // The presenter gets onViewDestroyed before its view and context references are
            // cleared.
            mPresenter.onViewDestroyed();
            mPresenter.clearReferences();
        }
    }

    protected void setLeftIcon(int res) {
        mIvLeft.setImageResource(res);
    }

    protected void setRightIcon(int res) {
        mIvRight.setImageResource(res);
    }

    protected void setRightIconVisible(boolean visible) {
        // Hidden as INVISIBLE, so the icon keeps its space in the toolbar.
        mIvRight.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void setRightText(int res) {
        mTvRight.setText(res);
    }

    protected void setToolBarTitle(int res) {
        mTvTitle.setText(res);
    }

    protected void showLoadingDialog(int res) {
        // One LoadingDialog is reused for the fragment's lifetime, built with the context stored
        // in onAttach.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        // While the dialog is showing, a second call leaves the tip unchanged, even if it asks for
        // a different text.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.setLoadingTip(res);
            mLoadingDialog.show();
        }
    }

    protected void initData() {

    }

    protected void initView() {

    }
}
