/*
 * Bit flags for hours 0 to 23, each a distinct single bit, so hours combine into one int mask with
 * | and are tested with &. For example, H0 | H13 is 1 + 8192 = 8193. The highest flag, H23, is 1
 * << 23 = 8388608, so all 24 flags stay below the sign bit.
 */
package com.evrazo.aos_zena2d_sdk;

final class TIMEFLAG {

    public static final int H0     = 1 << 0;
    public static final int H1     = 1 << 1;
    public static final int H2     = 1 << 2;
    public static final int H3     = 1 << 3;
    public static final int H4     = 1 << 4;
    public static final int H5     = 1 << 5;
    public static final int H6     = 1 << 6;
    public static final int H7     = 1 << 7;
    public static final int H8     = 1 << 8;
    public static final int H9     = 1 << 9;
    public static final int H10    = 1 << 10;
    public static final int H11    = 1 << 11;
    public static final int H12    = 1 << 12;
    public static final int H13    = 1 << 13;
    public static final int H14    = 1 << 14;
    public static final int H15    = 1 << 15;
    public static final int H16    = 1 << 16;
    public static final int H17    = 1 << 17;
    public static final int H18    = 1 << 18;
    public static final int H19    = 1 << 19;
    public static final int H20    = 1 << 20;
    public static final int H21    = 1 << 21;
    public static final int H22    = 1 << 22;
    public static final int H23    = 1 << 23;

    private TIMEFLAG() {}
}
