// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves:
// written from the app's calls only.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A fragment that starts screens over itself in its own container, pops back, switches child
 * pages and gets onLazyInitView once, the first time it is resumed while shown.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            lazyInit();
        }
    }

    private void lazyInit() {
        // Only this fragment's own hidden flag is checked, unlike Fragmentation, which also waits
        // for a pager page's user-visible hint and for a visible parent.
        if (!mLazyInitDone && !isHidden()) {
            mLazyInitDone = true;
            onLazyInitView(mSavedInstanceState);
        }
    }

    /**
     * Runs once, after onActivityCreated, when the fragment is first shown.
     */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Shows toFragment over this one, in the same container.
     */
    public void start(ISupportFragment toFragment) {
        FragmentStack.start(getFragmentManager(), this, toFragment);
    }

    /**
     * Removes the top screen of this fragment's stack and shows the one below.
     */
    public void pop() {
        FragmentStack.pop(getFragmentManager());
    }

    /**
     * Adds the child fragments to containerId; only the one at showPosition is shown.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentStack.load(getChildFragmentManager(), containerId, showPosition, fragments);
    }

    /**
     * Shows one fragment and hides another of the same manager; both get onHiddenChanged.
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentStack.showHide((Fragment) showFragment, (Fragment) hideFragment);
    }

    public void hideSoftInput() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
