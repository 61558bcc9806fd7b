/*
 * Routes network results, download callbacks and the main SDK listener through one lazily created
 * singleton. Network listeners and download listeners are each kept one per type in a map. A
 * network result that has no listener of its type is buffered in responseList, and registering a
 * listener for that type first replays those buffered results and removes them. clear drops the
 * listeners and the main listener but leaves the buffer, which only clearList empties.
 */
package com.evrazo.aos_zena2d_sdk;

import android.util.Log;

import com.evrazo.aos_zena2d_sdk.listener.IListenerDownLoad;
import com.evrazo.aos_zena2d_sdk.listener.IListenerNetwork;
import com.evrazo.aos_zena2d_sdk.listener.IListenerZena2d;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListenerManager {

    private static ListenerManager instance;
    private Map<NetworkType, IListenerNetwork> networkMap
        = new HashMap<>();
    private Map<DownLoadType, IListenerDownLoad> downLoadMap
            = new HashMap<>();
    private ArrayList<NetworkResObj> responseList
            = new ArrayList<>();
    private IListenerZena2d mainListener;

    private ListenerManager(){}

    static ListenerManager getInstance(){
        if(instance == null)
            instance = new ListenerManager();

        return instance;
    }

    public enum NetworkType{
        AD_BID,
        AD_IMPRESSION,
        AD_CLICK,
        AD_VIDEOWATCH,
        ADDRESS_COUNT,
        GET_MYINFO,
        PUT_ADDRESS,
        WITH_DRAW,
    }

    public enum DownLoadType{
        BANNER,
        INTERSTITIAL,
        VIDEO,

        All,
    }

    /**
     * Replay comes before registration, so buffered results reach the new listener directly; the
     * put then replaces any earlier listener of this type.
     */
    void addListener(NetworkType networkType, IListenerNetwork listener){
        onResObj(networkType, listener);
        removeListener(networkType);
        networkMap.put(networkType, listener);
    }

    private void onResObj(NetworkType networkType, IListenerNetwork listener){
        //남았던 서버응답객체가 있으면 콜을 쏴줌
        if(responseList.size() == 0) return;
        // Walks from the end because onListener inserts at index 0, so the end holds the oldest
        // result: buffering A then B gives [B, A], which replays A and then B. Counting down also
        // keeps the remaining indices valid after remove(i).
        for (int i = responseList.size()-1; i >= 0; i--){
            NetworkResObj answer = responseList.get(i);
            if(answer.getType() == networkType){
                if(answer.isSuccess()){
                    listener.onSuccess(answer.getProduct(),
                            answer.getMedID(), answer.getMessage());
                }else{
                    listener.onError(answer.getProduct(),
                            answer.getMedID(), answer.getMessage());
                }

                //list에서 제거
                responseList.remove(i);
            }
        }

    }

    void onListener(NetworkType networkType,
                    int productIndex, String medID,
                    String message, boolean isSuccess){
        // When a listener is present the result is delivered at once and never buffered; otherwise
        // it waits for the next addListener of that type.
        if(checkKey(networkMap, networkType)){
            IListenerNetwork listener = networkMap.get(networkType);

            if(isSuccess)
                listener.onSuccess(productIndex, medID, message);
            else
                listener.onError(productIndex, medID, message);
        }else{
            responseList.add(0, new NetworkResObj(networkType,
                    productIndex, medID, message,
                    isSuccess));
            Log.d(Config.LOG_TAG, "responseList: " + responseList.size());
        }
    }

    void removeListener(NetworkType networkType){
        if(checkKey(networkMap, networkType))
            networkMap.remove(networkType);
    }

    void addListener(DownLoadType downLoadType, IListenerDownLoad listener){
        removeListener(downLoadType);
        downLoadMap.put(downLoadType, listener);
    }

    /**
     * Returns null when no listener of this type is registered.
     */
    IListenerDownLoad getListener(DownLoadType downLoadType){
        if(checkKey(downLoadMap, downLoadType))
            return downLoadMap.get(downLoadType);

        return null;
    }

    void removeListener(DownLoadType downLoadType){
        if(checkKey(downLoadMap, downLoadType))
            downLoadMap.remove(downLoadType);
    }

    /**
     * Serializable is enough here because both enum key types implement it.
     */
    boolean checkKey(Map map, Serializable type){
        return map.containsKey(type);
    }

    /**
     * responseList is not touched here, so results buffered before clear can still reach listeners
     * added later.
     */
    void clear(){
        Log.d(Config.LOG_TAG, "networkMap: " + networkMap.size());
        Log.d(Config.LOG_TAG, "downLoadMap: " + downLoadMap.size());

        networkMap.clear();
        downLoadMap.clear();
        mainListener = null;
    }

    void clearList(){
        Log.d(Config.LOG_TAG, "responseList: " + responseList.size());
        responseList.clear();
    }

    IListenerZena2d setMainListener(IListenerZena2d listener){
        mainListener = listener;
        return listener;
    }

    /**
     * Returns null until setMainListener runs, and again after clear.
     */
    IListenerZena2d getMainListener(){
        return mainListener;
    }
}
