/*
 * Null-safe readers for styled attributes: each returns defaultValue when the TypedArray is null,
 * and otherwise passes index and defaultValue to the matching TypedArray getter.
 */
package com.calnevio.ltech.rdm.util;

import android.content.res.TypedArray;

public class TypedArrayUtil {

    public static float getFloatAttr(TypedArray a, int index, float defaultValue) {
        if (a == null) {
            return defaultValue;
        } else {
            // getDimension converts the attribute's unit to pixels as a float.
            return a.getDimension(index, defaultValue);
        }
    }

    public static int getIntAttr(TypedArray a, int index, int defaultValue) {
        if (a == null) {
            return defaultValue;
        } else {
            return a.getInt(index, defaultValue);
        }
    }

    public static String getStringAttr(TypedArray a, int index, String defaultValue) {
        if (a == null) {
            return defaultValue;
        } else {
            // hasValue is checked first because getString returns null, not the default, for an
            // attribute that is not set.
            return a.hasValue(index) ? a.getString(index) : defaultValue;
        }
    }

    public static boolean getBooleanAttr(TypedArray a, int index, boolean defaultValue) {
        if (a == null) {
            return defaultValue;
        } else {
            return a.getBoolean(index, defaultValue);
        }
    }

    public static int getPixelOffsetAttr(TypedArray a, int index, int defaultValue) {
        if (a == null) {
            return defaultValue;
        } else {
            // getDimensionPixelOffset truncates the pixel value to an int rather than rounding.
            return a.getDimensionPixelOffset(index, defaultValue);
        }
    }

    public static int getColorAttr(TypedArray a, int index, int defaultValue) {
        if (a == null) {
            return defaultValue;
        } else {
            return a.getColor(index, defaultValue);
        }
    }

    public static int getResourceIdAttr(TypedArray a, int index, int defaultValue) {
        if (a == null) {
            return defaultValue;
        } else {
            // Returns defaultValue when the attribute holds no resource id.
            return a.getResourceId(index, defaultValue);
        }
    }

}
