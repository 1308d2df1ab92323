// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves:
// written from the app's calls only.
package me.yokeyword.fragmentation;

/**
 * A screen that the fragment stack can load, start and pop. SupportFragment is the one
 * implementation.
 */
public interface ISupportFragment {

    /**
     * Return true to consume the back key, false to let it go on to the activity.
     */
    boolean onBackPressedSupport();
}
