package com.evrazo.aos_zena2d_sdk;

final class BILLING_TYPE
{
    public static final int INVALID = -2;
    public static final int FIRST = -1;
    public static final int CPC = 0; // Cost Per Click.
    public static final int CPM = 1; // Cost Per Mille(1000 차이의 Impressions 비용).
    public static final int CPV = 2; // Cost Per View(동영상).
    public static final int CPI = 3; // Cost Per installation(설치).
    public static final int CPA = 4; // Cost Per Action(액션).
    public static final int LAST = 5;

    public static final String names[] = {"INVALID","FIRST","CPC","CPM","CPV","CPI","CPA","LAST"};

    /**
     * names starts at INVALID, so CPI (3) reads names[5]; values outside -2..5 throw an index
     * exception.
     */
    public static String name(int e) { return names[e-INVALID]; }
    private BILLING_TYPE() { }
}
