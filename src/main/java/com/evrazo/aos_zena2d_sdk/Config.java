/*
 * Holds the SDK's fixed settings: result code strings, cache names, banner rolling timings, and
 * the base URLs of the ad server, material host and ETH endpoints for each environment. One lazily
 * created instance keeps the mutable choices of environment and server version. The package-level
 * static setters change that instance and the static getters read it, so callers never handle it
 * directly. setServer picks all three base paths together, while setServerVersion rebuilds the
 * four ad API paths, so the two calls are independent of each other.
 */
package com.evrazo.aos_zena2d_sdk;

public final class Config {

    /**
     * Result code strings; each matches a constant name in ERROR except RESPONSE_ERROR and
     * NO_ADID, which have no numeric counterpart there.
     */
    static final String INSUFFICIENT_FUNDS = "INSUFFICIENT_FUNDS";
    static final String EXCEEDED_IMPRESSION = "EXCEEDED_IMPRESSION";
    static final String AD_NOTFOUND = "AD_NOTFOUND";
    static final String WITHDRAW_TIMEOUT = "WITHDRAW_TIMEOUT";
    static final String NEED_ADDR = "NEED_ADDR";
    static final String IS_BLOCKED = "IS_BLOCKED";
    static final String INVALID_ADDR = "INVALID_ADDR";
    static final String NOTENOUGH_POINT = "NOTENOUGH_POINT";
    static final String SUCCESS = "SUCCESS";
    static final String RESPONSE_ERROR = "RESPONSE_ERROR";
    static final String UNKNOWN = "UNKNOWN";
    static final String ONLY_ONCEDAY = "ONLY_ONCEDAY";
    static final String NO_ADID = "NO_ADID";

    /**
     * Interstitial passes NOT_FILE to onError when a downloaded image cannot be loaded.
     */
    static final String NOT_FILE = "not file";
    static final String TMP = ".tmp";


    public static final String LOG_TAG = "zena2d";
    public static final String CACHE_DIR = "Zena2d";


    /**
     * setServer copies one of these into ethPath.
     */
    static final String DEV_ETH = "https://dev-api.example/dev";
    static final String STAGE_ETH = "https://stage-api.example/stage";
    static final String PRODUCT_ETH = "https://api.example/product";
    static final String TEST_ETH = "";

    static final String ETH_ADDRESSCOUNT="/ad-eth-addresscount";
    static final String ETH_GETMYINFO="/ad-eth-getmyinfo";
    static final String ETH_PUTADDRESS="/ad-eth-putaddress";
    static final String ETH_WITHDRAW="/ad-eth-withdraw";

    /**
     * setServer chooses among the STAGE, PRODUCT and TEST values only.
     */
    private static final String DEV_AD_SERVER = "";
    private static final String STAGE_AD_SERVER = "http://stage-adserver.example:50000";
    private static final String PRODUCT_AD_SERVER = "https://adserver.example";
    private static final String TEST_AD_SERVER = "http://test-adserver.example:50000";

    private static final String DEV_AD_METERIAL = "https://dev-material.example";
    private static final String PRODUCT_AD_METERIAL = "https://material.example";
    private static final String STAGE_AD_METERIAL = "https://stage-material.example";
    private static final String TEST_AD_METERIAL = "https://test-material.example";

    /**
     * Both bounds are 1, so setServerVersion clamps every input to 1 and the ad paths read
     * "/ad/v1/...".
     */
    static final int MIN_SERVER_VERSION = 1;
    static final int MAX_SERVER_VERSION = 1;

    /**
     * The rolling interval works out to 1000 * 60 * 1 = 60000, sixty times the rolling duration.
     */
    static final int BANNER_ROLLING_DURATION = 1000;
    static final int BANNER_ROLLING_INTERVAL =  1000 * 60 * 1;

    static final String POINT_WINDOW = "point.window";

    static final String BANNER_PATH = "/banner/";
    static final String INTERSTITIAL_PATH = "/interstitial/";
    static final String VIDEO_PATH = "/video/";

    private static Config instance;
    /**
     * These defaults match what setServer(DEVENV.PRODUCT) sets, so a Config that was never
     * configured points at production.
     */
    private int server = DEVENV.PRODUCT;
    private int serverVersion = MIN_SERVER_VERSION;
    private String serverPath = PRODUCT_AD_SERVER;
    private String meterialPath = PRODUCT_AD_METERIAL;
    private String ethPath = PRODUCT_ETH;

    /**
     * AD_V_PATH and the suffixes may be named before their declarations because they are constant
     * expressions; with serverVersion 1, bidPath starts as "/ad/v1/CONSUMER_AD_BID".
     */
    private String bidPath = AD_V_PATH + serverVersion + BID_PATH;
    private String impressionPath = AD_V_PATH + serverVersion + IMPRESSION_PATH;
    private String clickPath = AD_V_PATH + serverVersion + CLICK_PATH;
    private String watchPath = AD_V_PATH + serverVersion + WATCH_PATH;

    //[/ad/v1]/CONSUMER_AD_BID
    private static final String AD_V_PATH = "/ad/v";
    private static final String BID_PATH = "/CONSUMER_AD_BID";
    private static final String IMPRESSION_PATH = "/CONSUMER_AD_IMPRESSION";
    private static final String CLICK_PATH = "/CONSUMER_AD_CLICK";
    private static final String WATCH_PATH = "/CONSUMER_AD_WATCH";


    /**
     * Creates the instance on the first call; every static setter and getter goes through here, so
     * all state lives in one object.
     */
    private static Config getInstance(){
        if(instance == null)
            instance = new Config();

        return instance;
    }

    /*-------------------------------------*/
    /*---------SET------------*/
    /*------------------------------------*/
    static void setServer(int v){
        Config cls = getInstance();
        cls.server = v;

        // DEV and any unmatched value fall to default: server stores the number, but the three
        // paths keep their previous values, which are the PRODUCT ones after startup.
        switch(v){
            case DEVENV.STAGE:
                cls.serverPath = STAGE_AD_SERVER;
                cls.meterialPath = STAGE_AD_METERIAL;
                cls.ethPath = STAGE_ETH;
                break;
            case DEVENV.PRODUCT:
                cls.serverPath = PRODUCT_AD_SERVER;
                cls.meterialPath = PRODUCT_AD_METERIAL;
                cls.ethPath = PRODUCT_ETH;
                break;
            case DEVENV.TEST:
                cls.serverPath = TEST_AD_SERVER;
                cls.meterialPath = TEST_AD_METERIAL;
                cls.ethPath = TEST_ETH;
                break;
            default:
        }
    }

    static void setServerVersion(int v){
        // Clamps into MIN..MAX, so v = 5 becomes 1 and v = 0 becomes 1.
        if(v < MIN_SERVER_VERSION) v = MIN_SERVER_VERSION;
        else if(v > MAX_SERVER_VERSION) v = MAX_SERVER_VERSION;

        Config cls = getInstance();
        cls.serverVersion = v;

        // The paths are rebuilt on every call so the getters return strings that match
        // serverVersion; v = 1 gives clickPath "/ad/v1/CONSUMER_AD_CLICK".
        cls.bidPath = AD_V_PATH + v + BID_PATH;
        cls.impressionPath = AD_V_PATH + v + IMPRESSION_PATH;
        cls.clickPath = AD_V_PATH + v + CLICK_PATH;
        cls.watchPath = AD_V_PATH + v + WATCH_PATH;
    }

    /**
     * Overrides only the ad server base and leaves server unchanged; a later setServer with STAGE,
     * PRODUCT or TEST replaces this value.
     */
    static void setServerPath(String v){
        Config cls = getInstance();
        cls.serverPath = v;
    }

    static void setMeterialPath(String v){
        Config cls = getInstance();
        cls.meterialPath = v;
    }

    static void setEthPath(String v){
        Config cls = getInstance();
        cls.ethPath = v;
    }

    /*-------------------------------------*/
    /*---------GET------------*/
    /*------------------------------------*/


    static int getServer(){
        Config cls = getInstance();
        return cls.server;
    }
    static int getServerVersion(){
        Config cls = getInstance();
        return cls.serverVersion;
    }
    static String getServerPath(){
        Config cls = getInstance();
        return cls.serverPath;
    }
    static String getMeterialPath(){
        Config cls = getInstance();
        return cls.meterialPath;
    }
    static String getEthPath(){
        Config cls = getInstance();
        return cls.ethPath;
    }

    static String getBidPath(){
        Config config = getInstance();
        return config.bidPath;
    }

    static String getImpressionPath(){
        Config config = getInstance();
        return config.impressionPath;
    }

    static String getClickPath(){
        Config config = getInstance();
        return config.clickPath;
    }

    static String getWatchPath(){
        Config config = getInstance();
        return config.watchPath;
    }
}
