/*
 * Shows an interstitial ad built on AdView. createView lays out a stretched image with a mark and
 * a close button, then requests its material file. The download listener registered in setListener
 * receives that file and has it decoded on a separate thread. The Handler from getViewHandler then
 * puts the bitmap in the image, stops the loading dialog, and reports the impression and onCreate
 * once. Clicks go to adClick, back presses go to onClose, and onDestroy unregisters the download
 * listener.
 */
package com.evrazo.aos_zena2d_sdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrazo.aos_zena2d_sdk.listener.IListenerDownLoad;

import java.io.File;

public class Interstitial extends AdView {

    @Override
    protected void setListener(){
        // Replaces any earlier INTERSTITIAL download listener, since ListenerManager keeps one
        // listener per type.
        IListenerDownLoad listener = new IListenerDownLoad() {
            @Override
            public void onDownLoad(File file, final View view, final int productIndex) {
                // loadImage returns false when the file is missing; no bitmap will then arrive, so
                // the error is reported with NOT_FILE and an empty result and the dialog is
                // dismissed here.
                if(!FileManager.loadImage(file, getViewHandler(view))){
                    ListenerManager.getInstance().getMainListener().onError(
                            Zena2d.INTERSTITIAL, Config.NOT_FILE, "");

                    Zena2d.getInstance().stopDialog();
                }
            }

            @Override
            public void onDownLoadError(String result, int productIndex) {
                ListenerManager.getInstance().getMainListener().onError(
                        Zena2d.INTERSTITIAL, Config.NOT_FILE, result);

                Zena2d.getInstance().stopDialog();
            }

        };

        ListenerManager.getInstance()
                .addListener( ListenerManager.DownLoadType.INTERSTITIAL,
                        listener);

    }


    private Handler getViewHandler(final View view){
        // The no-argument Handler binds to the Looper of the thread that calls getViewHandler, and
        // handleMessage runs on that thread.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bitmap bm = (Bitmap)msg.obj;
                ImageView imageView = (ImageView)view;
                imageView.setImageBitmap(bm);

                Zena2d.getInstance().stopDialog();

                //ad. impression
                if(!isImpression){
                    // Set before reporting, so later messages skip the impression and onCreate
                    // while isImpression stays true.
                    isImpression = true;

                    Zena2d.getInstance().adImpression(Zena2d.INTERSTITIAL, medID, bidInfo);

                    ListenerManager.getInstance().getMainListener().onCreate(
                            Zena2d.INTERSTITIAL, true, "");
                }

            }
        };
        return handler;
    }

    @Override
    protected void createView(ViewGroup inner, ViewGroup outer){
        ImageView mainImg = new ImageView(this);
        mainImg.setScaleType(ImageView.ScaleType.FIT_XY);
        mainImg.setAdjustViewBounds(true);
        mainImg.setId(Util.getUniqueId());

        mainImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Zena2d.getInstance().adClick(
                        Zena2d.INTERSTITIAL, medID, bidInfo);
            }
        });

        inner.addView(mainImg);
        // This call must follow addView, because getLayoutParams is only set once the view has a
        // parent, and the cast needs inner to produce RelativeLayout.LayoutParams.
        setImageScale(mainImg);
        setMark(inner, mainImg);
        setCloseButton(outer);

        //main image
        String fileName = Util.getValueStr(bidInfo, "MatNames", 0);
        setResource(fileName, Config.INTERSTITIAL_PATH,
                ListenerManager.DownLoadType.INTERSTITIAL, mainImg, Zena2d.INTERSTITIAL);
    }

    private void setImageScale(ImageView imageView){
        RelativeLayout.LayoutParams params
                = (RelativeLayout.LayoutParams)
                imageView.getLayoutParams();

        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onBackPressed() {
        // onClose is reported before the default back handling runs.
        ListenerManager.getInstance().getMainListener().onClose(Zena2d.INTERSTITIAL, medID);

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes the download listener so that a download finishing after destruction is not
        // routed to this screen's views.
        ListenerManager.getInstance().removeListener(
                ListenerManager.DownLoadType.INTERSTITIAL
        );
        super.onDestroy();
    }
}
