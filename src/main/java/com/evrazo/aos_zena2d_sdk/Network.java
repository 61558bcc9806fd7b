/*
 * Sends the SDK's outbound HTTP requests and file downloads on AsyncTask background threads. Each
 * req method builds a JSON body, picks an endpoint from Config and starts a NetworkTask. The task
 * POSTs the body and, back on the main thread, hands either the response text or an error label to
 * ListenerManager.onListener, along with the type, product and medID it was built with.
 * reqDownLoad starts a DownLoadTask that streams a URL into a ".tmp" file, renames it on success
 * and calls the IListenerDownLoad registered for its type.
 */
package com.evrazo.aos_zena2d_sdk;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.evrazo.aos_zena2d_sdk.listener.IListenerDownLoad;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

// 외부로 나가는 request/response 모두 이곳에서 처리한다.
class Network {
    /**
     * Shared instance, created lazily by getInstance on its first call.
     */
    private static Network instance = null;

    static Network getInstance(){
        if(instance == null)
            instance = new Network();
        return instance;
    }

    /**
     * Puts only the non-null arguments into the body, so callers pass null for fields an endpoint
     * does not take. A JSONException is printed and the object built so far is still returned.
     */
    private JSONObject writeReq(String ADID, String MedID, String BidID, String URL){
        JSONObject jObject = new JSONObject();
        try {
            if(ADID != null)
                jObject.accumulate("ADID", ADID);
            if(MedID != null)
                jObject.accumulate("MedID", MedID);
            if(BidID != null)
                jObject.accumulate("BidID", BidID);
            if(URL != null)
                jObject.accumulate("URL", URL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject;
    }

    /**
     * The bid body carries ADID, MedID and Platform, where PLATFORM.name(PLATFORM.AOS) reads
     * names[1+2], which is "AOS".
     */
    void reqBidInfo(int product, String ADID, String MedID, ListenerManager.NetworkType type){
        JSONObject jObject = writeReq(ADID, MedID, null, null);
        Util.setValueStr(jObject, "Platform", PLATFORM.name(PLATFORM.AOS));

        String str = jObject.toString();
        NetworkTask networkTask = new NetworkTask(product, MedID, Config.getServerPath()+Config.getBidPath(), type);
        networkTask.execute(str);
    }

    void reqImpression(int product, String ADID, String MedID, String BidID, ListenerManager.NetworkType type){
        JSONObject jObject = writeReq(ADID, MedID, BidID, null);
        String str = jObject.toString();
        NetworkTask networkTask = new NetworkTask(product, MedID, Config.getServerPath()+Config.getImpressionPath(), type);
        networkTask.execute(str);
    }

    /**
     * Only the click request carries URL; impression and watch send ADID, MedID and BidID to their
     * own Config paths.
     */
    void reqAdClick(int product, String ADID, String MedID, String BidID, String URL, ListenerManager.NetworkType type){
        JSONObject jObject = writeReq(ADID, MedID, BidID, URL);
        String str = jObject.toString();
        NetworkTask networkTask = new NetworkTask(product, MedID, Config.getServerPath()+Config.getClickPath(), type);
        networkTask.execute(str);
    }

    void reqAdVideoWatch(int product, String ADID, String MedID, String BidID, ListenerManager.NetworkType type){
        JSONObject jObject = writeReq(ADID, MedID, BidID, null);
        String str = jObject.toString();
        NetworkTask networkTask = new NetworkTask(product, MedID, Config.getServerPath()+Config.getWatchPath(), type);
        networkTask.execute(str);
    }

    /**
     * This method and the next three return false without starting a task when Config.getEthPath()
     * is empty. Otherwise they return true, and the reply arrives later through ListenerManager
     * with product PRODUCT.INVALID and a null medID.
     */
    boolean reqAddressCount(String aAddress, ListenerManager.NetworkType type){
        String ethPath = Config.getEthPath();
        if("".equals(ethPath))
            return false;
        JSONObject jObject = new JSONObject();
        Util.setValueStr(jObject, "Address", aAddress);

        String str = jObject.toString();
        NetworkTask networkTask = new NetworkTask(PRODUCT.INVALID, null, ethPath+"/ad-eth-addresscount", type);
        networkTask.execute(str);
        return true;
    }

    boolean reqGetMyInfo(String aADID, ListenerManager.NetworkType type){
        String ethPath = Config.getEthPath();
        if("".equals(ethPath))
            return false;
        JSONObject jObject = new JSONObject();
        Util.setValueStr(jObject, "ADID", aADID);

        String str = jObject.toString();
        NetworkTask networkTask = new NetworkTask(PRODUCT.INVALID, null, ethPath+"/ad-eth-getmyinfo", type);
        networkTask.execute(str);
        return true;
    }

    boolean reqPutAddress(String aADID, String aAddress, ListenerManager.NetworkType type){
        String ethPath = Config.getEthPath();
        if("".equals(ethPath))
            return false;
        JSONObject jObject = new JSONObject();
        Util.setValueStr(jObject, "ADID", aADID);
        Util.setValueStr(jObject, "Platform", PLATFORM.name(PLATFORM.AOS));
        Util.setValueStr(jObject, "Address", aAddress);

        String str = jObject.toString();
        NetworkTask networkTask = new NetworkTask(PRODUCT.INVALID, null, ethPath+"/ad-eth-putaddress", type);
        networkTask.execute(str);
        return true;
    }

    boolean reqWithDraw(String aADID, String aEther, ListenerManager.NetworkType type){
        String ethPath = Config.getEthPath();
        if("".equals(ethPath))
            return false;
        JSONObject jObject = new JSONObject();
        Util.setValueStr(jObject, "ADID", aADID);
        Util.setValueStr(jObject, "Ether", aEther);

        String str = jObject.toString();
        NetworkTask networkTask = new NetworkTask(PRODUCT.INVALID, null, ethPath+"/ad-eth-withdraw", type);
        networkTask.execute(str);
        return true;
    }

    /**
     * Returns the running task, so the caller holds a handle to it; the copy loop stops once the
     * task is cancelled.
     */
    DownLoadTask reqDownLoad(String aUrl, String aFilePath, ListenerManager.DownLoadType aListenerKey, View aView, int aProduct){
        DownLoadTask networkTask = new DownLoadTask(aListenerKey, aView, aProduct);
        networkTask.execute(aUrl, aFilePath);
        return networkTask;
    }

    /**
     * Handles one POST per instance. product, medID and type are only echoed back to the listener,
     * and error keeps the label of the first failure.
     */
    class NetworkTask extends AsyncTask<String, Void, String> {
        private int product;
        private String medID;
        private String urlStr;
        private ListenerManager.NetworkType type;
        private String error = null;

        NetworkTask(int aProduct, String aMedID, String aURL, ListenerManager.NetworkType aType){
            this.product = aProduct;
            this.medID = aMedID;
            this.urlStr = aURL;
            this.type = aType;
        }

        @Override
        protected String doInBackground(String... params) {
            URL url;
            HttpURLConnection conn = null;
            BufferedReader br = null;
            OutputStream os = null;
            String retVal = null;
            Log.d("zena2d", "NetworkTask : "+urlStr);
            Log.d("zena2d", params[0]);
            try {
                url = new URL(urlStr);
                conn = (HttpURLConnection) url.openConnection();
                // Both connecting and reading give up after 20000 ms, which surfaces as
                // SocketTimeoutException.
                conn.setReadTimeout(20000);
                conn.setConnectTimeout(20000);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                // The body is params[0], the JSON string from the req method, encoded as UTF-8.
                byte[] outputInBytes = params[0].getBytes("UTF-8");
                os = conn.getOutputStream();
                os.write(outputInBytes);
                os.close();

                // For an error status such as 500, HttpURLConnection.getInputStream throws an
                // IOException, so the listener receives "IOException" instead of the reply body.
                conn.getResponseCode();
                InputStream is = conn.getInputStream();
                InputStreamReader ir = new InputStreamReader(is, "UTF-8");
                br = new BufferedReader(ir);
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine drops line breaks, so a reply spread over three lines as {, "a":1 and }
                // is delivered as {"a":1}.
                while ((line = br.readLine()) != null)
                    sb.append(line);
                br.close();
                retVal = sb.toString();
                Log.d("zena2d", "Response : " + retVal);
            } catch (ConnectException e) {
                onError(e, "ConnectException");
            } catch (SocketTimeoutException e) {
                onError(e, "SocketTimeoutException");
            } catch (IOException e) {
                onError(e, "IOException");
            } catch (Exception e) {
                onError(e, "Exception");
            } finally {
                // Disconnect and close run on every path. A failure while closing records
                // "IOException" only when no earlier error was set.
                if (conn != null) { conn.disconnect(); }
                try {
                    if (os != null) { os.close(); }
                    if (br != null) { br.close(); }
                } catch (IOException e) {
                    onError(e, "IOException");
                }
            }
            return retVal;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ListenerManager listenerManager = ListenerManager.getInstance();
            // When error is set, the listener gets the label, for example
            // "SocketTimeoutException", with success false, even if a response had already been
            // read. Otherwise it gets the response text with true.
            listenerManager.onListener(type, product, medID, (error == null) ? result : error, error == null);
        }

        private void onError(Exception e, String result){
            e.printStackTrace();
            // Keeps the first failure, so a later close error does not replace the original cause.
            if (error == null) error = result;
        }
    }

    /**
     * Takes the URL and the destination path as params. error holds the first exception and
     * decides whether onDownLoad or onDownLoadError is called.
     */
    class DownLoadTask extends AsyncTask<String, Void, File> {
        private ListenerManager.DownLoadType type;
        private int product;
        private View view;
        private Exception error = null;

        DownLoadTask(ListenerManager.DownLoadType aType, View aView, int aProduct){
            this.type = aType;
            this.view = aView;
            this.product = aProduct;
        }

        @Override
        protected File doInBackground(String... params) {
            InputStream input = null;
            OutputStream output = null;
            String url = params[0]; // url to download
            String filePath = params[1]; // the local path of file
            // Data goes to path+".tmp" first, so the destination name appears only after a
            // download completes without error.
            File file = new File(filePath+".tmp");

            Log.d("zena2d", "DownLoadTask : "+url);
            try {
                input = new URL(url).openStream();
                // Skipping the bytes already in the .tmp file and opening it in append mode
                // resumes a partial download. With 4096 bytes on disk, the first 4096 bytes of the
                // stream are dropped and the rest is appended.
                input.skip(file.length());
                output = new FileOutputStream(file,true);
                byte[] data = new byte[8192];
                int count;
                // Copies in 8192-byte chunks and stops early once the task is cancelled, leaving
                // the partial .tmp file for a later resume.
                while ((count = input.read(data)) > 0 && !isCancelled())
                    output.write(data, 0, count);
                output.flush();
            } catch (Exception e) {
                onError(e);
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException e) {
                    onError(e);
                }
            }
            // The File is returned even after a failure; onPostExecute checks error to decide what
            // to do with it.
            return file;
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            if(!isCancelled()){
                Log.d("zena2d", "onPostExecute : file");
                // Derives the final name by removing ".tmp" from the path, so "a/b.png.tmp"
                // becomes "a/b.png". The rename happens only when there was no error.
                String filename = result.getPath().replace(".tmp", "");
                File saveFile = new File(filename);
                if(error == null) result.renameTo(saveFile);
                if(type != null){
                    IListenerDownLoad iListener = ListenerManager.getInstance().getListener(type);
                    // If no listener is registered for type, the result is dropped without any
                    // callback.
                    if(iListener != null && error == null)
                        iListener.onDownLoad(saveFile, view, product);
                    else if(iListener != null)
                        iListener.onDownLoadError(error.getMessage(), product);
                }
            }
            // Clears the View reference once the result has been handled.
            this.view = null;
        }

        private void onError(Exception e){
            e.printStackTrace();
            if(error == null) error = e;
        }
    }
}
