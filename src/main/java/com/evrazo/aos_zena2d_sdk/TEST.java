/*
 * A single code, 1, whose label name() finds by subtracting TEST, so 1 maps to index 0.
 */
package com.evrazo.aos_zena2d_sdk;

final class TEST {
    public static final int TEST = 1;

    public static final String[] names = new String[] { "TEST" };

    public static String name(int e) {
        return names[e - TEST];
    }

    private TEST() {}
}
