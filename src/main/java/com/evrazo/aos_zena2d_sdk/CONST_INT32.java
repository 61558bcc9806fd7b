/*
 * Integer constant keys, holding only BIDCOST, with sentinels and a name table.
 */
package com.evrazo.aos_zena2d_sdk;

final class CONST_INT32
{
    public static final int INVALID = -2;
    public static final int FIRST = -1;
    public static final int BIDCOST = 0;
    public static final int LAST = 1;

    public static final String names[] = {"INVALID","FIRST","BIDCOST","LAST"};

    /**
     * BIDCOST (0) maps to names[2] through the INVALID offset.
     */
    public static String name(int e) { return names[e-INVALID]; }

    private CONST_INT32() { }
}
