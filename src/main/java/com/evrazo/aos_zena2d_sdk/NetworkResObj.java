/*
 * Immutable holder for one request outcome: the listener type, the product code, medID, the
 * message text and a success flag. All are set once in the constructor and exposed only through
 * getters.
 */
package com.evrazo.aos_zena2d_sdk;

import java.io.Serializable;

class NetworkResObj {
    /**
     * Declared as Serializable rather than a concrete type, so any serializable key fits here.
     */
    private Serializable type;
    private int product;
    private String medID;
    private String message;
    private boolean isSuccess;

    public NetworkResObj(Serializable aType, int aProduct, String aMedID, String aMessage, boolean aIsSuccess) {
        this.type = aType;
        this.product = aProduct;
        this.medID = aMedID;
        this.message = aMessage;
        this.isSuccess = aIsSuccess;
    }

    public Serializable getType() { return type; }
    public int getProduct() { return product; }
    public String getMedID() { return medID; }
    public String getMessage() { return message; }
    public boolean isSuccess() { return isSuccess; }
}
