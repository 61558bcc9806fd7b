/*
 * A base full-screen ad Activity: onCreate restores the impression flag, then setCreate builds a
 * black root layout holding a centered container. It then reads medID and bidInfo from the
 * launching Intent, records display size and orientation, calls the setListener hook and runs the
 * createView hook. Subclasses fill those two hooks and use setResource to load creative files from
 * the local cache or download them, with setMark and setCloseButton adding overlays. The
 * impression flag is saved across recreation, and the shared dialog started for downloads is
 * stopped on destroy.
 */
package com.evrazo.aos_zena2d_sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrazo.aos_zena2d_sdk.listener.IListenerDownLoad;

import java.io.File;

import org.json.JSONObject;

class AdView extends Activity
{
    protected String medID;
    protected JSONObject bidInfo;
    protected boolean isPortrain = true;
    protected Point displaySize;
    /**
     * Kept across recreation through the "impression" bundle key, so a restored Activity keeps the
     * value it had.
     */
    protected boolean isImpression = false;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView in setCreate, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Restoring before setCreate means the hooks called from there already see the saved
        // impression flag.
        if(savedInstanceState != null) setSavedInstance(savedInstanceState);

        setCreate();
    }

    protected void setSavedInstance(Bundle savedInstanceState)
    {
        isImpression = savedInstanceState.getBoolean("impression",isImpression);
    }

    protected void setCreate()
    {
        // Extras must be present: the reads below use bundle without a null check.
        final Bundle bundle = getIntent().getExtras();
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);

        final RelativeLayout root = new RelativeLayout(this);
        RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        setContentView(root,rootParam);

        final RelativeLayout viewGroup = new RelativeLayout(this);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewGroup.setLayoutParams(param);
        root.addView(viewGroup);

        // Falls back to the current medID, null on a fresh instance, when the key is absent.
        medID = bundle.getString("medID",medID);
        String json_info = bundle.getString("bidInfo",null);
        bidInfo = Util.strToJson(json_info);

        displaySize = Util.getDisplaySize(this);
        int orientation = getResources().getConfiguration().orientation;
        isPortrain = (Configuration.ORIENTATION_PORTRAIT == orientation);

        setListener();

        // onCreate runs on the UI thread, so runOnUiThread executes createView at once, after
        // setListener has run.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() { createView(viewGroup,root); }
        });
    }

    /**
     * Hook for subclasses, called before createView; empty here.
     */
    protected void setListener()
    {
    }

    /**
     * Hook for subclasses to build the ad into viewGroup, which is centered inside rootView; empty
     * here.
     */
    protected void createView(final ViewGroup viewGroup,final ViewGroup rootView)
    {

    }

    /**
     * Returns the download task when fileName is not cached, or null when the cached file is
     * passed straight to the listener registered for type; product is passed through to that
     * listener.
     */
    protected Network.DownLoadTask setResource(final String fileName, String path, ListenerManager.DownLoadType type, View view,
                                               int product)
    {
        Network.DownLoadTask task = null;

        File file = FileManager.getFile(fileName);

        if(file == null)
        {
            // The shared dialog is shown only on the download path; onDestroy stops it.
            Zena2d.getInstance().startDialog(AdView.this);

            String meterialPath = Config.getMeterialPath();
            // Parts are joined with no separator added, so path must carry its own slashes.
            String fileUrl = meterialPath + path + fileName;
            String filePath = FileManager.getFilePath(fileName);
            // Makes sure the cache directory exists before the download writes to filePath.
            FileManager.createDir();

            Log.d("zena2d","down : "+fileUrl);

            task = Network.getInstance().reqDownLoad(fileUrl,filePath,type,view,product);
        }else {
            IListenerDownLoad listener = ListenerManager.getInstance().getListener(type);
            // With no listener registered for type, the cached file is not shown and nothing is
            // reported.
            if(listener != null) listener.onDownLoad(file, view,product);
            Log.d("zena2d", "load : " + file.getPath());
        }

        return task;
    }

    /**
     * Puts the mark at the top-right corner of parentImage, one sixth of Util.getDisplaySizeShort
     * wide, e.g. 1080 gives 180 px; parentImage needs an id for the alignment rules.
     */
    protected ImageView setMark(ViewGroup viewGroup, View parentImage)
    {
        ImageView markImageView = Util.getMark(this);
        // Added before reading its params because the cast relies on viewGroup supplying
        // RelativeLayout params, so viewGroup must be a RelativeLayout.
        viewGroup.addView(markImageView);
        RelativeLayout.LayoutParams markParam = (RelativeLayout.LayoutParams)markImageView.getLayoutParams();
        markParam.addRule(RelativeLayout.ALIGN_TOP,parentImage.getId());
        markParam.addRule(RelativeLayout.ALIGN_RIGHT,parentImage.getId());
        markParam.width = Util.getDisplaySizeShort(this)/6;

        return markImageView;
    }

    /**
     * Adds a 70x70 px close button at the parent's right edge, 60 px from the top and 20 px from
     * the right; a tap runs onBackPressed, which finishes the Activity unless a subclass overrides
     * it.
     */
    protected Button setCloseButton(ViewGroup viewGroup)
    {
        Button closeButton = new Button(this);
        // A unique id lets sibling views be placed relative to this button.
        closeButton.setId(Util.getUniqueId());
        closeButton.setBackgroundResource(R.drawable.close);
        closeButton.setText(R.string.exit);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        viewGroup.addView(closeButton);
        RelativeLayout.LayoutParams closeParam = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParam.setMargins(0, 60, 20, 0);
        closeParam.height = 70;
        closeParam.width = 70;

        return closeButton;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        View v = getWindow().getDecorView();
        // Reapplied on each resume so the mode from Util.getScreenMode holds after returning to
        // the Activity.
        v.setSystemUiVisibility(Util.getScreenMode());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Written under the same key that setSavedInstance reads.
        outState.putBoolean("impression",isImpression);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy()
    {
        // Stops the dialog that setResource may have started for downloads.
        Zena2d.getInstance().stopDialog();
        super.onDestroy();
    }
}
