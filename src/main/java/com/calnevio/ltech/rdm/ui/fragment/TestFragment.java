/*
 * Hosts two test pages in one container and toggles between them with the toolbar's right icon.
 * initData creates both pages, onLazyInitView loads them with the first one shown, and each
 * iv_right click flips isTest1, swaps the icon, shows one page while hiding the other and empties
 * the CommandBuffer singleton. onLazyInitView reads mFragments, so it depends on initData having
 * filled the array first.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.protocol.CommandBuffer;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar;
import com.calnevio.ltech.rdm.ui.base.MvpPresenter;

import me.yokeyword.fragmentation.SupportFragment;

public class TestFragment extends BaseMvpFragmentWithBar {
    private static final int FIRST = 0;
    private static final int SECOND = 1;

    /**
     * Indexed by FIRST and SECOND; null until initData runs.
     */
    private SupportFragment[] mFragments;
    /**
     * Starts true to match the page loaded first, and tells the toggle which page to switch to.
     */
    private boolean isTest1 = true;

    /**
     * The buffer is cleared on every switch, in either direction.
     */
    private void switchFragment(boolean isTest1) {
        this.isTest1 = isTest1;
        if (isTest1) {
            setRightIcon(R.mipmap.icon_test_1);
            showHideFragment(mFragments[FIRST], mFragments[SECOND]);
        } else {
            setRightIcon(R.mipmap.icon_test_2);
            showHideFragment(mFragments[SECOND],mFragments[FIRST]);
        }
        CommandBuffer.getInstance().clear();
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_test;
    }

    @Override
    protected MvpPresenter createPresenter() {
        // This screen has no presenter, so the base class gets null.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolBarTitle(R.string.test);
        setLeftIcon(R.mipmap.icon_back);
        setRightIcon(R.mipmap.icon_test_1);
    }

    @Override
    protected void initData() {
        super.initData();
        mFragments = new SupportFragment[2];
        mFragments[FIRST] = new TestFragment1();
        mFragments[SECOND] = new TestFragment2();
    }

    @OnClick
    public void onClick(View view) {
        // Passing the negated flag makes repeated iv_right taps alternate FIRST, SECOND, FIRST,
        // each time also swapping the right icon.
        switch (view.getId()) {
            case R.id.iv_left:
                pop();
                break;
            case R.id.iv_right:
                switchFragment(!isTest1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Both test pages are loaded into the container; the first one is shown.
        loadMultipleRootFragment(R.id.fl_container, FIRST, mFragments[FIRST], mFragments[SECOND]);
    }
}
