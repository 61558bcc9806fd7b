/*
 * Integer result codes grouped by range: common codes up to LAST_COMMON (128), ad server codes
 * from 129 below LAST_ADSERVER (1024), consumer server codes above 1024, and one test code above
 * LAST_SDK (512). The class declares only constants and a private constructor, and nothing here
 * maps a code to text.
 */
package com.evrazo.aos_zena2d_sdk;

final class ERROR {
    private ERROR() {};

    public static final int INVALID			    =-2;
    public static final int FIRST			    =-1;
    /**
     * SUCCESS is 0 and UNKNOWN is 1; the values 2..127 have no name in the common range.
     */
    public static final int SUCCESS			    =0;
    public static final int UNKNOWN			    =1;
    public static final int LAST_COMMON		    =128;

    //pre-defined for AdServer Reference
    public static final int AD_NOTFOUND			=129;
    public static final int AD_DISABLED			=130;
    public static final int EXCEEDED_IMPRESSION	=131;
    public static final int NEED_ADDR			=132;
    public static final int INVALID_ADDR		=133;
    public static final int IS_BLOCKED			=134;
    public static final int NOTENOUGH_POINT	    =135;
    public static final int WITHDRAW_TIMEOUT	=136;
    public static final int INSUFFICIENT_FUNDS	=137;
    public static final int ONLY_ONCEDAY	    =138;
    public static final int LAST_ADSERVER		=1024;
    /**
     * LAST_SDK (512) lies below LAST_ADSERVER (1024), so ADSERVER_TEST (513) falls numerically
     * between the ad server codes 129..138 and LAST_ADSERVER.
     */
    public static final int LAST_SDK            =512;

    //pre-defined for ConsumerServer

    public static final int NEED_SIGNUP			=LAST_ADSERVER+1;
    public static final int ALREADY_SIGNUP		=LAST_ADSERVER+2;
    public static final int DUPLICATE_EMAIL		=LAST_ADSERVER+4;
    public static final int DUPLICATE_PACKAGE	=LAST_ADSERVER+5;
    public static final int TOKEN_EXPIRED		=LAST_ADSERVER+3;
    public static final int INVALID_SESSIONKEY	=LAST_ADSERVER+6;
    public static final int INVALID_CONFTOKEN	=LAST_ADSERVER+7;
    public static final int NEED_SIGNIN			=LAST_ADSERVER+8;
    public static final int NEED_REFRESHTOKEN	=LAST_ADSERVER+9;
    public static final int API_FORBIDDEN		=LAST_ADSERVER+10;
    public static final int API_NOTFOUND		=LAST_ADSERVER+11;
    public static final int INVALID_PW			=LAST_ADSERVER+12;
    public static final int UNKNOWN_TIMEZONE	=LAST_ADSERVER+13;
    public static final int DAYLIMIT_LESSTHAN	=LAST_ADSERVER+14;
    public static final int PROLIMIT_LESSTHAN	=LAST_ADSERVER+15;
    public static final int GREATER_THANZERO	=LAST_ADSERVER+16;
    public static final int EXCEEDED_SCHEDULE	=LAST_ADSERVER+17;
    public static final int CANNOT_START		=LAST_ADSERVER+18;
    public static final int CANNOT_STOP		    =LAST_ADSERVER+19;
    public static final int CANNOT_EDIT		    =LAST_ADSERVER+20;
    public static final int EXCEEDED_CAMPBUDGET	=LAST_ADSERVER+21;
    public static final int EXCEEDED_DAYLIMIT	=LAST_ADSERVER+22;
    public static final int EXCEEDED_PROLIMIT	=LAST_ADSERVER+23;
    public static final int ACCEPT_WAITING		=LAST_ADSERVER+24;
    public static final int NO_PERMISSION	    =LAST_ADSERVER+26;
    public static final int INVALID_PERIOD	    =LAST_ADSERVER+27;
    public static final int DUPLICATE_ID	    =LAST_ADSERVER+25;
    public static final int DUPLICATE_REQUEST	=LAST_ADSERVER+28;

    public static final int LAST			    =LAST_ADSERVER+29;

    //reserved for TestServer
    public static final int ADSERVER_TEST	    =LAST_SDK+1;

}
