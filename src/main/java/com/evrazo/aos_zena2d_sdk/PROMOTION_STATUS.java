/*
 * Integer codes for a promotion's progress, WAITING, INPROGRESS then COMPLETE, between the FIRST
 * and LAST sentinels. name(e) returns names[e+2], so COMPLETE (2) maps to index 4, "COMPLETE", and
 * the array must stay in code order.
 */
package com.evrazo.aos_zena2d_sdk;

final class PROMOTION_STATUS {
    public static final int INVALID = -2; // 0xfffffffe
    public static final int FIRST = -1;   // 0xffffffff
    public static final int WAITING = 0;
    public static final int INPROGRESS = 1;
    public static final int COMPLETE = 2;
    public static final int LAST = 3;
    public static final String[] names = {
            "INVALID",
            "FIRST",
            "WAITING",
            "INPROGRESS",
            "COMPLETE",
            "LAST",
    };
    public static String name(int e) {
        return names[e+2];
    }
    private PROMOTION_STATUS() { }
}
