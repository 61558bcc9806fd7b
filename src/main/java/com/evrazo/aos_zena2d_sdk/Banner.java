/*
 * Shows a banner ad in a PopupWindow at the bottom of the host Activity, as wide as
 * Util.getDisplaySizeShort. The constructor reads material names from bidInfo, builds the click
 * listener and registers a BANNER download listener with ListenerManager, then creates the popup
 * with a ViewFlipper of images plus a mark. Each image is taken from the local cache or
 * downloaded. When FileManager.loadImage delivers a bitmap, its Handler shows it and, on the first
 * one, reports the impression and onCreate to the main listener. With no material names a bundled
 * default image is shown, and onDestroyed unregisters the listener and dismisses the popup.
 */
package com.evrazo.aos_zena2d_sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.evrazo.aos_zena2d_sdk.listener.IListenerDownLoad;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Banner
{
    private Activity activity;
    private String medID;
    private JSONObject bidInfo;
    /**
     * Starts from the caller's value, so a banner that has already counted an impression skips
     * reporting; the first bitmap delivered sets it to true.
     */
    private boolean isImpression = false;

    private int bannerWidth = 0;
    private PopupWindow popupWindow;
    private ArrayList<String> matNames;
    private View.OnClickListener clickListener;

    /**
     * Order matters: matNames, clickListener and the BANNER listener must exist before createView,
     * which reads the first two and may call the listener at once for cached files; bannerWidth
     * must also be set first.
     */
    Banner(Activity activity,String medID,JSONObject bidInfo,boolean isImpression)
    {
        this.activity = activity;
        this.medID = medID;
        this.bidInfo = bidInfo;
        this.isImpression = isImpression;

        setImageNames(); //이미지 파일 리스트 가져오기
        setClickListener(); //클릭 리스너 생성
        setBitmapListener(); //이미지 생성시 사용할 리스너 생성

        checkOrientation();
        createView();
    }

    private void setImageNames()
    {
        // An absent or null MatNames leaves matNames null, which setDefaultImage treats as no
        // materials.
        if(!bidInfo.isNull("MatNames"))
        {
            try
            {
                matNames = Util.jsonArrayToArrayList(bidInfo.getJSONArray("MatNames"));
            } catch (JSONException e) { e.printStackTrace(); }
        }
    }

    private void setClickListener()
    {
        clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Any tap on the flipper reports a click for this medID and bidInfo, whichever
                // image is showing.
                Zena2d.getInstance().adClick(Zena2d.BANNER,medID,bidInfo);
            }
        };
    }

    private void setBitmapListener()
    {
        IListenerDownLoad bitmapLoadListener = new IListenerDownLoad()
        {
            @Override
            public void onDownLoad(File file, View view, int product)
            {
                // A false result from FileManager.loadImage is reported as NOT_FILE with an empty
                // message; on success the bitmap arrives through the Handler below as msg.obj.
                if(!FileManager.loadImage(file, getViewHandler(view)))
                    ListenerManager.getInstance().getMainListener().onError(Zena2d.BANNER,Config.NOT_FILE,"");
            }

            @Override
            public void onDownLoadError(String msg, int product)
            {
                ListenerManager.getInstance().getMainListener().onError(Zena2d.BANNER,Config.NOT_FILE,msg);
            }
        };

        // Registered under the BANNER type; onDestroyed removes it by that type.
        ListenerManager.getInstance().addListener(ListenerManager.DownLoadType.BANNER,bitmapLoadListener);
    }

    private Handler getViewHandler(final View view)
    {
        // Handler() binds to the Looper of the thread running onDownLoad, so the bitmap is applied
        // on that thread, which must have a Looper.
        Handler mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);

                Bitmap bitmap = (Bitmap) msg.obj;
                ImageView imageView = (ImageView)view;
                imageView.setImageBitmap(bitmap);
                // Forces the width to bannerWidth after the bitmap is set.
                imageView.getLayoutParams().width = bannerWidth;

                //impression
                if(!isImpression)
                {
                    // Set before reporting so later bitmaps of a multi-image banner do not report
                    // a second impression.
                    isImpression = true;
                    Zena2d.getInstance().adImpression(Zena2d.BANNER,medID,bidInfo);
                    ListenerManager.getInstance().getMainListener().onCreate(Zena2d.BANNER,true,"");
                }
            }
        };
        return mHandler;
    }

    private void checkOrientation()
    {
        // Width comes from Util.getDisplaySizeShort whatever the current orientation.
        bannerWidth = Util.getDisplaySizeShort(activity);
    }

    private void createView()
    {
        RelativeLayout viewGroup = new RelativeLayout(activity);
        viewGroup.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        setPopupWindow(viewGroup);
        setBannerFlipper(viewGroup);
        setMark(viewGroup);
    }

    private void setPopupWindow(ViewGroup viewGroup)
    {
        // The popup is bannerWidth wide, and its height wraps the flipper.
        popupWindow = new PopupWindow(viewGroup,bannerWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(viewGroup, Gravity.BOTTOM,0,0);

        // Copies the Activity's system UI flags to the popup content so showing it keeps the
        // current screen mode.
        int flag = activity.getWindow().getDecorView().getSystemUiVisibility();
        popupWindow.getContentView().setSystemUiVisibility(flag);

        try {
            // setWindowLayoutType is reached by reflection to make the popup a sub panel of the
            // application window; any failure is only logged, and the popup keeps its default
            // type.
            Method method = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", int.class);
            method.setAccessible(true);
            method.invoke(popupWindow, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        }catch (NoSuchMethodException e){ Log.d("zena2d",e.getLocalizedMessage()); } catch (IllegalAccessException e) {
            Log.d("zena2d",e.getLocalizedMessage()); } catch (InvocationTargetException e) { Log.d("zena2d",e.getLocalizedMessage()); }
    }

    @SuppressLint("ResourceType")
    private void setBannerFlipper(ViewGroup viewGroup)
    {
        // The incoming image slides in from one width to the right; the outgoing one slides out
        // one width to the left, both over BANNER_ROLLING_DURATION.
        Animation enAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF,0);
        enAnimation.setDuration(Config.BANNER_ROLLING_DURATION);

        Animation exAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF,0);
        exAnimation.setDuration(Config.BANNER_ROLLING_DURATION);

        ViewFlipper viewFlipper = new ViewFlipper(activity);
        viewFlipper.setOnClickListener(clickListener);
        viewFlipper.setFlipInterval(Config.BANNER_ROLLING_INTERVAL);
        viewFlipper.setInAnimation(enAnimation);
        viewFlipper.setOutAnimation(exAnimation);
        viewGroup.addView(viewFlipper);

        // Materials are requested only when the default image was not used.
        if(!setDefaultImage(viewFlipper)) setImage(viewFlipper);
    }

    private boolean setDefaultImage(ViewFlipper viewFlipper)
    {
        boolean isDefault = false;

        // Absent or empty materials fall back to the bundled default image.
        if(matNames == null || matNames.size() <= 0)
        {
            isDefault = true;
            ImageView imageView = addImageView(viewFlipper);
            imageView.setImageResource(R.drawable.default_banner);
            imageView.getLayoutParams().width = bannerWidth;
        }

        return isDefault;
    }

    private void setImage(ViewFlipper viewFlipper)
    {
        for(String imgName : matNames)
        {
            ImageView imageView = addImageView(viewFlipper);
            setResource(imgName,Config.BANNER_PATH, ListenerManager.DownLoadType.BANNER,imageView);
        }

        // Flipping starts automatically only with two or more images; a single image stays still.
        if(1 < matNames.size()) viewFlipper.setAutoStart(true);
    }

    private ImageView addImageView(ViewFlipper viewFlipper)
    {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        viewFlipper.addView(imageView);

        return imageView;
    }

    /**
     * Works like AdView.setResource but shows no dialog and returns no task, and product is always
     * BANNER.
     */
    private void setResource(String fileName, String filePath, ListenerManager.DownLoadType type, View view)
    {
        File file = FileManager.getFile(fileName);

        if(file == null)
        {
            String meterialPath = Config.getMeterialPath();
            String fileUrl = meterialPath + filePath + fileName;
            String newFilePath = FileManager.getFilePath(fileName);
            FileManager.createDir();

            // The result comes back through the BANNER listener registered in setBitmapListener.
            Network.getInstance().reqDownLoad(fileUrl,newFilePath,type,view, Zena2d.BANNER);

            Log.d("zena2d","down : "+fileUrl);
        }else {
            IListenerDownLoad listener = ListenerManager.getInstance().getListener(type);
            // Cached files go straight to that listener on the current thread.
            if(listener != null) listener.onDownLoad(file, view, Zena2d.BANNER);
            Log.d("zena2d", "load : " + file.getPath());
        }
    }

    private void setMark(ViewGroup viewGroup)
    {
        ImageView imageView = Util.getMark(activity);
        viewGroup.addView(imageView);
        // Mark sits at the container's right edge, one sixth of bannerWidth wide, e.g. 1080 gives
        // 180 px.
        RelativeLayout.LayoutParams markParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        markParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        markParam.width = bannerWidth/6;
    }

    String getMedID() { return medID; }
    JSONObject getBidInfo() { return bidInfo; }
    /**
     * Lifecycle hooks that do nothing here.
     */
    void onResumed() { }
    void onPaused() { }
    void onDestroyed()
    {
        // Drops the listener registered in setBitmapListener before dismissing; clearing
        // popupWindow means a second call skips the dismiss.
        ListenerManager.getInstance().removeListener(ListenerManager.DownLoadType.BANNER);

        if(popupWindow != null) popupWindow.dismiss();
        popupWindow = null;
    }
}
