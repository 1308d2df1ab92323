// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves:
// written from the app's calls only.
package me.yokeyword.fragmentation;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * An AppCompat activity that loads its root fragment and routes the back key: first to the top
 * visible fragment's onBackPressedSupport(), then to the activity's, which pops the fragment
 * stack or, at its root, finishes.
 */
public class SupportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyFontScale();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyFontScale();
    }

    /**
     * AutoSizeConfig's excludeFontScale: sp sizes ignore the system font scale.
     */
    private void applyFontScale() {
        // Fragmentation's SupportActivity changes no display metrics; AutoSize applies this flag
        // from its own activity callbacks.
        if (AutoSizeConfig.getInstance().isExcludeFontScale()) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            metrics.scaledDensity = metrics.density;
        }
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return fragmentClass.cast(getSupportFragmentManager().findFragmentByTag(fragmentClass.getName()));
    }

    /**
     * Adds the root fragment to containerId, unless it is already added.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentStack.load(getSupportFragmentManager(), containerId, 0, toFragment);
    }

    @Override
    public void onBackPressed() {
        Fragment top = FragmentStack.topVisible(getSupportFragmentManager());
        if (top != null && FragmentStack.dispatchBack(top)) {
            return;
        }
        onBackPressedSupport();
    }

    /**
     * Reached when no fragment consumed the back key.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        // Counts tagged fragments where Fragmentation counts back-stack entries, and at the root
        // calls super.onBackPressed() where Fragmentation calls finishAfterTransition.
        if (FragmentStack.stack(fm).size() > 1) {
            FragmentStack.pop(fm);
        } else {
            super.onBackPressed();
        }
    }
}
