/*
 * Bit-flag genre codes, with name() returning the label of a single flag.
 */
package com.evrazo.aos_zena2d_sdk;

final class GENRE {
    private GENRE() {};

    public static final int RPG		 		=0x0001;
    public static final int ACTION	 		=0x0002;
    public static final int CARD			=0x0004;
    public static final int ADVANTURE	 	=0x0008;

    public static final String[] names =
            {
                    "RPG",
                    "ACTION",
                    "",
                    "CARD",
                    "",
                    "",
                    "",
                    "ADVANTURE",
            };

    /**
     * Indexes by value minus one: RPG (1) reads names[0], CARD (4) reads names[3] and ADVANTURE
     * (8) reads names[7], while a combined value such as 3 lands on a "" slot.
     */
    public static String name(int e)
    {return names[e-1];}
}
