/*
 * Integer codes for ad products, bounded by the FIRST and LAST sentinels, with names kept in code
 * order. name(e) indexes names[e+2], so VIDEO (2) gives "VIDEO", and codes outside -2..3 throw
 * ArrayIndexOutOfBoundsException.
 */
package com.evrazo.aos_zena2d_sdk;

final class PRODUCT {
    public static final int INVALID = -2; // 0xfffffffe
    public static final int FIRST = -1;   // 0xffffffff
    public static final int BANNER = 0;
    public static final int INTERSTITIAL = 1;
    public static final int VIDEO = 2;
    public static final int LAST = 3;
    public static final String[] names = {
            "INVALID",
            "FIRST",
            "BANNER",
            "INTERSTITIAL",
            "VIDEO",
            "LAST",
    };
    public static String name(int e) {
        return names[e+2];
    }
    private PRODUCT() { }
}
