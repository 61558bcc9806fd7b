/*
 * Integer codes for targeting kinds from -2 to 2, with name() giving each one's label.
 */
package com.evrazo.aos_zena2d_sdk;

final class TARGETING {
    public static final int INVALID = -2;
    public static final int FIRST = -1;
    public static final int GAME = 0;
    public static final int AUDIENCE = 1;
    public static final int LAST = 2;

    public static final String[] names = new String[] { "INVALID", "FIRST", "GAME", "AUDIENCE", "LAST" };

    public static String name(int e) {
        // Shifts the value by 2 so -2 maps to index 0 and 2 to index 4; values outside that range
        // throw ArrayIndexOutOfBoundsException.
        return names[e + 2];
    }

    private TARGETING() {}
}
