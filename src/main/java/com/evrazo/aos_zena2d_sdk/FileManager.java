/*
 * Works out where downloaded ad files live under the app cache directory and hands them to views.
 * Every path is built from the context returned by Zena2d.getInstance(). Each load helper first
 * checks that the file exists and returns false if it does not. Images are decoded on a new thread
 * and delivered through a Handler; videos go to a VideoView or an ExoPlayer.
 */
package com.evrazo.aos_zena2d_sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.VideoView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;

public class FileManager {

    /**
     * Maps a product index to its sub-path, so the video product gives "/video/"; an unknown index
     * is logged and yields "".
     */
    public static String getMiddlePath(int productIndex){
        String response = "";
        switch (productIndex){
            case PRODUCT.BANNER:
                response = Config.BANNER_PATH;
                break;
            case PRODUCT.INTERSTITIAL:
                response = Config.INTERSTITIAL_PATH;
                break;
            case PRODUCT.VIDEO:

                response = Config.VIDEO_PATH;
                break;
            default:
                Log.d(Config.LOG_TAG, "getMiddlePath : ProductTypeError");
        }
        return response;
    }

    /**
     * Yields "<cacheDir>/Zena2d"; the directory may not exist until createDir runs.
     */
    public static String getDirPath(){
        return Zena2d.getInstance().getApplicationContext()
                .getCacheDir() + File.separator +
                Config.CACHE_DIR;
    }

    public static String getFilePath(String fileName){
        return getDirPath() + File.separator + fileName;
    }

    /**
     * Returns null rather than a File when nothing exists at the path, so callers must check the
     * result.
     */
    public static File getFile(String fileName){
        File file = new File(getFilePath(fileName));
        if(file.exists()) return file;

        return null;
    }

    public static boolean createDir(){
        File dir = new File(getDirPath());
        // mkdirs returns false both on failure and when the directory already exists, so false
        // alone does not mean the directory is missing.
        return dir.mkdirs();
    }

    /**
     * Returns true as soon as the decode thread starts, before the bitmap exists; the result
     * arrives later as msg.obj on the handler's thread.
     */
    public static boolean loadImage(File file, final Handler handler){
        if(file.exists()){
            final Runnable task = new Runnable() {
                @Override
                public void run() {
                    // decodeFile returns null for a file it cannot decode, and that null is still
                    // sent, so the handler receives either a Bitmap or null.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());

                    Message msg = handler.obtainMessage();
                    msg.obj = bitmap;
                    handler.sendMessage(msg);
                }
            };

            new Thread(task).start();

            return true;
        }

        return false;
    }

    public static boolean loadImage(String fileName, final Handler handler){
        File file = new File(getFilePath(fileName));
        return loadImage(file, handler);
    }

    public static boolean loadVideo(File file, VideoView videoView){
        if(file.exists()){
            Uri uri = Uri.fromFile(file);
            loadVideo(uri, videoView);
            return true;
        }

        return false;
    }

    public static void loadVideo(Uri uri, VideoView videoView){
        videoView.setVideoURI(uri);
    }

    public static boolean loadVideo(File file, SimpleExoPlayer exoPlayer, Context c){
        if(file.exists()){
            Uri uri = Uri.fromFile(file);
            loadVideo(uri, exoPlayer, c);
            return true;
        }

        return false;
    }

    public static void loadVideo(Uri uri, SimpleExoPlayer exoPlayer, Context c){
        // Wraps the URI in an extractor-based source with "ua" as the user agent and no event
        // handler or listener; prepare then starts loading that source.
        MediaSource videoSource = new ExtractorMediaSource(uri,
                new DefaultDataSourceFactory(c, "ua"),
                new DefaultExtractorsFactory(), null, null);

        exoPlayer.prepare(videoSource);
    }

}
