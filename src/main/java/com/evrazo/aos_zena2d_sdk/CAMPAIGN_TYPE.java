/*
 * Integer constants for the platform a campaign targets, with FIRST and LAST sentinels and names.
 */
package com.evrazo.aos_zena2d_sdk;

final class CAMPAIGN_TYPE
{
    public static final int INVALID = -2;
    public static final int FIRST = -1;
    public static final int IOS = 0; //IOS 캠페인
    public static final int AOS = 1; //AOS 캠페인
    public static final int BOTH = 2; //AOS IOS 동시 캠페인
    public static final int WEB = 3; //WEB 캠페인
    public static final int LAST = 4;

    public static final String names[] = {"INVALID","FIRST","IOS","AOS","BOTH","WEB","LAST"};

    /**
     * Offsets by INVALID: WEB (3) reads names[5], "WEB"; values outside -2..4 throw.
     */
    public static String name(int e) { return names[e-INVALID]; }

    private CAMPAIGN_TYPE() { }
}
