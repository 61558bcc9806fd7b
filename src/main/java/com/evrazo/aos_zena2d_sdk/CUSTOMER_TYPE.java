/*
 * Integer constants for customer kinds, with sentinels and a matching name table.
 */
package com.evrazo.aos_zena2d_sdk;

final class CUSTOMER_TYPE
{
    public static final int INVALID = -2;
    public static final int FIRST = -1;
    public static final int ADVERTISER = 0; //광고주
    public static final int PUBLISHER = 1; //매체사
    public static final int LAST = 2;

    public static final String names[] = {"INVALID","FIRST","ADVERTISER","PUBLISHER","LAST"};

    /**
     * Offsets by INVALID: PUBLISHER (1) reads names[3], "PUBLISHER"; values outside -2..2 throw.
     */
    public static String name(int e) { return names[e-INVALID]; }

    private CUSTOMER_TYPE() { }
}
