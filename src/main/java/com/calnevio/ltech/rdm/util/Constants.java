/*
 * Holds one public static array containing a single key string.
 */
package com.calnevio.ltech.rdm.util;

public class Constants {

    public static final String[] keys = {
            "YOUR_APP_KEY"};
}
