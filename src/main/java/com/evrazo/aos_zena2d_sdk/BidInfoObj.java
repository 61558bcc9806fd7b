/*
 * Holds one bid for a medID: its JSON, the material file names from MatNames, a ready flag and a
 * count of loaded files, which addLoadCount compares against the number of names.
 */
package com.evrazo.aos_zena2d_sdk;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class BidInfoObj
{
    private String medID;
    private JSONObject bidInfo;
    private ArrayList<String> fileNames;

    private boolean isReady = false;
    private int loadCount = 0;


    public BidInfoObj(String medID)
    {
        this.medID = medID;
    }

    public BidInfoObj(String medID, JSONObject bidInfo)
    {
        this.medID = medID;
        setBidInfo(bidInfo);
    }

    public String getMedID() { return medID; }
    public JSONObject getBidInfo() { return bidInfo; }
    public ArrayList<String> getFileNames() { return fileNames; }
    public boolean getReady() { return isReady; }

    public void setReady() { isReady = true; }
    public void setBidInfo(JSONObject bidInfo) {
        this.bidInfo = bidInfo;

        try
        {
            // A missing MatNames is caught and leaves fileNames unchanged, null if never set.
            fileNames = Util.jsonArrayToArrayList(bidInfo.getJSONArray("MatNames"));
        } catch (JSONException e) { e.printStackTrace(); }
    }

    public boolean addLoadCount()
    {
        loadCount++;
        // True once loadCount reaches the number of names, e.g. on the 2nd call with two names;
        // fileNames must be set.
        return fileNames.size() <= loadCount ? true : false;
    }
}
