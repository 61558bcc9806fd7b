/*
 * Integer constants for ad action kinds, bracketed by FIRST and LAST sentinels, with a matching
 * name table.
 */
package com.evrazo.aos_zena2d_sdk;

final class ACTION_TYPE
{
    public static final int INVALID = -2;
    public static final int FIRST = -1;
    public static final int IMPRESSION = 0; // 노출
    public static final int WATCH = 1; // 시청
    public static final int INSTALL = 2; // 설치
    public static final int CLICK = 3; // 클릭
    public static final int ACTION = 4; // 액션
    public static final int LAST = 5;

    public static final String names[] = {"INVALID","FIRST","IMPRESSION","WATCH","INSTALL","CLICK","ACTION","LAST"};

    /**
     * Shifts by INVALID so -2 maps to index 0; CLICK (3) reads names[5], "CLICK". Values outside
     * -2..5 throw.
     */
    public static String name(int e) { return names[e-INVALID]; }

    private ACTION_TYPE() { }
}
