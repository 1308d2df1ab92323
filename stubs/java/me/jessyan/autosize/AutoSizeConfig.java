// Stand-in for the AutoSize library (me.jessyan.autosize), which no registry serves: written from
// the app's calls only.
package me.jessyan.autosize;

/**
 * Process-wide screen-adaptation settings. excludeFontScale makes sp sizes ignore the system font
 * scale; the Fragmentation stand-in's SupportActivity applies it to each activity.
 */
public class AutoSizeConfig {
    private static volatile AutoSizeConfig sInstance;

    /**
     * Only this flag is kept; unlike AutoSize, nothing here adapts density to a design size.
     */
    private boolean isExcludeFontScale;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        isExcludeFontScale = excludeFontScale;
        return this;
    }

    public boolean isExcludeFontScale() {
        return isExcludeFontScale;
    }
}
