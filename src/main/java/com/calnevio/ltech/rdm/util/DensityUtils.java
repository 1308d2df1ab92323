/*
 * Multiplies a dp value by the system display density. 0 stays 0, and fractions are kept because
 * the result is a float.
 */
package com.calnevio.ltech.rdm.util;

import android.content.res.Resources;

/**
 * Converts density-independent pixels with the screen density of the system resources, so no
 * context is needed.
 */
public class DensityUtils {

    /**
     * For example 15 dp on a density 2.0 screen gives 30 px. Callers cast the result to int.
     */
    public static float dp2px(float dpValue) {
        return dpValue * Resources.getSystem().getDisplayMetrics().density;
    }
}
