/*
 * Process-wide singleton keeping three FIFO queues of BidInfoObj, one per product (banner,
 * interstitial, video), chosen by a switch on PRODUCT. addBidInfo appends bids, and getBidObj
 * reads the head of a queue, either removing it (isPoll) or only peeking. isBid and isFile look
 * only at the head, and isFile checks that every material file of the head bid is cached. Unknown
 * product values are ignored: adds are dropped and queries return null or false.
 */
package com.evrazo.aos_zena2d_sdk;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class BidManager
{
    private static BidManager instance = null;
    private ArrayList<BidInfoObj> bannerInfoList = new ArrayList<BidInfoObj>();
    private ArrayList<BidInfoObj> interstitialInfoList = new ArrayList<BidInfoObj>();
    private ArrayList<BidInfoObj> videoInfoList = new ArrayList<BidInfoObj>();

    private BidManager() { }

    static BidManager getInstance()
    {
        if(instance == null) instance = new BidManager();
        return instance;
    }

    void addBidInfo(int product,BidInfoObj info)
    {
        switch (product)
        {
            case PRODUCT.BANNER : bannerInfoList.add(info); break;
            case PRODUCT.INTERSTITIAL : interstitialInfoList.add(info); break;
            case PRODUCT.VIDEO : videoInfoList.add(info); break;
        }
    }

    BidInfoObj getBidObj(int product,boolean isPoll)
    {
        BidInfoObj info = null;

        switch (product)
        {
            case PRODUCT.BANNER : info = getBidObj(bannerInfoList,isPoll); break;
            case PRODUCT.INTERSTITIAL : info = getBidObj(interstitialInfoList,isPoll); break;
            case PRODUCT.VIDEO : info = getBidObj(videoInfoList,isPoll); break;
        }

        return info;
    }

    private BidInfoObj getBidObj(ArrayList<BidInfoObj> list,boolean isPoll)
    {
        BidInfoObj info = null;

        int size = list.size();

        if(size == 0)
            info = null;
        else
            info = isPoll ? list.remove(0) : list.get(0);

        return info;
    }

    boolean isBid(int product)
    {
        boolean isBid = false;

        switch (product)
        {
            case PRODUCT.BANNER : isBid = bannerInfoList.size() > 0 ? true : false; break;
            case PRODUCT.INTERSTITIAL : isBid = interstitialInfoList.size() > 0 ? true : false; break;
            case PRODUCT.VIDEO : isBid = videoInfoList.size() > 0 ? true : false; break;
        }

        return isBid;
    }

    boolean isFile(int product)
    {
        boolean isFile = false;

        switch (product)
        {
            case PRODUCT.BANNER : isFile = isFile(bannerInfoList); break;
            case PRODUCT.INTERSTITIAL : isFile = isFile(interstitialInfoList); break;
            case PRODUCT.VIDEO : isFile = isFile(videoInfoList); break;
        }

        return isFile;
    }

    private boolean isFile(ArrayList<BidInfoObj> list)
    {
        boolean isFile = false;

        if(list.size() == 0) isFile = false;
        else
        {
            Log.d("zena2d","isFile: "+list.size());
            // Only the first queued bid is checked; later bids may still lack files.
            ArrayList<String> fileNames = list.get(0).getFileNames();
            // A head bid with no material names counts as not ready rather than trivially
            // complete.
            if(fileNames == null || fileNames.size() == 0) isFile = false;
            else
            {
                isFile = true;
                for(String fileName:fileNames)
                {
                    File file = FileManager.getFile(fileName);
                    if(file == null)
                    {
                        // One missing file is enough to make the result false.
                        isFile = false;
                        break;
                    }
                }
            }
        }
        return isFile;
    }

    /**
     * Drops the queued bids of all three products.
     */
    void clear()
    {
        bannerInfoList.clear();
        interstitialInfoList.clear();
        videoInfoList.clear();
    }
}
