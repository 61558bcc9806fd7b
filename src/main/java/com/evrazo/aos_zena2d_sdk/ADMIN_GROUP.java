/*
 * Integer constants for admin groups, with FIRST and LAST sentinels and matching names.
 */
package com.evrazo.aos_zena2d_sdk;

final class ADMIN_GROUP
{
    public static final int INVALID = -2;
    public static final int FIRST = -1;
    public static final int ADMINISTRATORS = 0; // 관리자
    public static final int USERS = 1; // 일반사용자
    public static final int LAST = 2;

    public static final String names[] = {"INVALID","FIRST","ADMINISTRATORS","USERS","LAST"};

    /**
     * Offsets by INVALID: USERS (1) reads names[3], "USERS"; values outside -2..2 throw.
     */
    public static String name(int e) { return names[e-INVALID]; }

    private ADMIN_GROUP() { }
}
