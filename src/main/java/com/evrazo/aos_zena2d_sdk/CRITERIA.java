/*
 * Integer constants for the criteria AMOUNT, DAY and HOUR, with sentinels and names.
 */
package com.evrazo.aos_zena2d_sdk;

final class CRITERIA
{
    public static final int INVALID = -2;
    public static final int FIRST = -1;
    public static final int AMOUNT = 0;
    public static final int DAY = 1;
    public static final int HOUR = 2;
    public static final int LAST = 3;

    public static final String names[] = {"INVALID","FIRST","AMOUNT","DAY","HOUR","LAST"};

    /**
     * Offsets by INVALID: HOUR (2) reads names[4], "HOUR"; values outside -2..3 throw.
     */
    public static String name(int e) { return names[e-INVALID]; }

    private CRITERIA() { }
}
