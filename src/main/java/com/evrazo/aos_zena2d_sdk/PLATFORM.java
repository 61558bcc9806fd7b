/*
 * Integer codes for client platforms, with a parallel names table. name(e) reads names[e+2], so
 * INVALID (-2) gives "INVALID", AOS (1) gives "AOS", and codes outside -2..2 throw
 * ArrayIndexOutOfBoundsException.
 */
package com.evrazo.aos_zena2d_sdk;

final class PLATFORM {
    public static final int INVALID = -2; // 0xfffffffe
    public static final int FIRST = -1;   // 0xffffffff
    public static final int IOS = 0;
    public static final int AOS = 1;
    public static final int LAST = 2;
    public static final String[] names = {
            "INVALID",
            "FIRST",
            "IOS",
            "AOS",
            "LAST",
    };
    public static String name(int e) {
        return names[e+2];
    }
    private PLATFORM() { }
}
