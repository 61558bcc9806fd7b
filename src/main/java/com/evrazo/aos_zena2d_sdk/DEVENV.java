/*
 * Integer codes for the environments that Config.setServer switches on, bounded by FIRST and LAST,
 * with name() mapping a code to its label.
 */
package com.evrazo.aos_zena2d_sdk;

final class DEVENV {
    private DEVENV() {};

    public static final int INVALID			    =-2;
    public static final int FIRST			    =-1;
    public static final int DEV				    =0;
    public static final int STAGE				=1;
    public static final int PRODUCT				=2;
    public static final int TEST				=3;
    public static final int LAST				=4;

    public static final String[] names =
            {
                    "INVALID",
                    "FIRST",
                    "DEV",
                    "STAGE",
                    "PRODUCT",
                    "TEST",
                    "LAST",
            };

    /**
     * The offset of 2 sends INVALID (-2) to index 0 and TEST (3) to "TEST"; codes outside -2..4
     * throw ArrayIndexOutOfBoundsException.
     */
    public static String name(int e)
    {return names[e+2];}
}
