// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves:
// written from the app's calls only.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The transactions behind SupportActivity and SupportFragment. A fragment loaded or started here
 * is tagged with its class name; the stack of a FragmentManager is its added fragments with such a
 * tag, in the order they were added (so pager pages and other fragments are not part of it).
 * Transactions run at once (commitNow), so the result is there when the call returns.
 */
final class FragmentStack {

    private FragmentStack() {
    }

    static String tagOf(Fragment fragment) {
        return fragment.getClass().getName();
    }

    static List<Fragment> stack(FragmentManager fm) {
        List<Fragment> stack = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f.isAdded() && tagOf(f).equals(f.getTag())) {
                stack.add(f);
            }
        }
        return stack;
    }

    /**
     * The last added fragment that is added, not hidden and meant to be seen, or null.
     */
    static Fragment topVisible(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    /**
     * The deepest visible child is asked first, then the fragment itself.
     */
    static boolean dispatchBack(Fragment fragment) {
        Fragment child = topVisible(fragment.getChildFragmentManager());
        if (child != null && dispatchBack(child)) {
            return true;
        }
        return fragment instanceof ISupportFragment && ((ISupportFragment) fragment).onBackPressedSupport();
    }

    /**
     * Adds the fragments not yet added to the container; all but the one at showPosition are hidden.
     */
    static void load(FragmentManager fm, int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = (Fragment) fragments[i];
            if (f.isAdded()) {
                continue;
            }
            ft.add(containerId, f, tagOf(f));
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        commit(ft);
    }

    /**
     * Puts to over from, in from's container, and hides from.
     */
    static void start(FragmentManager fm, Fragment from, ISupportFragment to) {
        Fragment f = (Fragment) to;
        // No back-stack entry is added, unlike Fragmentation, whose start puts each new screen on
        // the FragmentManager back stack; the stack here is only the tagged fragments that stay
        // added.
        commit(fm.beginTransaction().add(from.getId(), f, tagOf(f)).hide(from));
    }

    /**
     * Removes the top of the stack and shows the one below it. A stack of one is left alone.
     */
    static void pop(FragmentManager fm) {
        List<Fragment> stack = stack(fm);
        if (stack.size() < 2) {
            return;
        }
        // The top is removed directly, unlike Fragmentation, whose pop goes through the
        // FragmentManager back stack.
        commit(fm.beginTransaction()
                .remove(stack.get(stack.size() - 1))
                .show(stack.get(stack.size() - 2)));
    }

    static void showHide(Fragment show, Fragment hide) {
        FragmentTransaction ft = show.getFragmentManager().beginTransaction().show(show);
        if (hide != null && hide != show) {
            ft.hide(hide);
        }
        commit(ft);
    }

    private static void commit(FragmentTransaction ft) {
        try {
            ft.commitNowAllowingStateLoss();
        } catch (RuntimeException e) {
            if (!Fragmentation.getDefault().handle(e)) {
                throw e;
            }
        }
    }
}
