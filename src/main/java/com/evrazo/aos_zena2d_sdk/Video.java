/*
 * Runs a full-screen video ad in a VideoView with a countdown, a mute toggle and a
 * close-confirmation dialog, and reports impression, click, close and watch events. The listeners
 * built in setListener must exist before createView attaches them. createView builds the views and
 * starts startDownLoad: a cached file is loaded at once through videoLoadListener, otherwise a
 * download is requested and the remote URI is streamed meanwhile. When the player is prepared, the
 * black blind is hidden, the countdown starts, mute is applied and playback resumes at the saved
 * position. Reaching zero on the countdown or finishing playback sets the reward flag, which
 * decides whether back closes the ad or pauses it behind the dialog.
 */
package com.evrazo.aos_zena2d_sdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.evrazo.aos_zena2d_sdk.listener.IListenerDownLoad;

import java.io.File;

@SuppressLint("StaticFieldLeak")
public class Video extends AdView {
    /**
     * Source of the duration and current position used by getDuration and getSeek; only assigned
     * in this class's createView.
     */
    private VideoView videoView;
    /**
     * Black full-size cover that hides the view until the player reports it is prepared.
     */
    private ImageView blindImage;
    private TextView textView;
    /**
     * The one countdown currently running; removeTimer cancels it and clears the field before any
     * new one is created.
     */
    private CountDownTimer timer;
    /**
     * Captured in onPrepared and null before that, so setMute and setListenerMediaPlayer do
     * nothing until playback is prepared.
     */
    private MediaPlayer mediaPlayer;
    @SuppressWarnings("WeakerAccess")
    protected ImageView mark;
    protected Network.DownLoadTask downLoadTask;
    protected AlertDialog closeDialog;
    protected IListenerDownLoad videoLoadListener;
    /**
     * Countdown length in seconds read from the bid info; when positive it replaces the player's
     * own duration.
     */
    protected int videoLength = 0;
    @SuppressWarnings("WeakerAccess")
    protected long seek = 0;
    protected boolean isMute = false;
    /**
     * Set once the countdown ends or playback completes; onBackPressed closes the ad only when it
     * is true.
     */
    @SuppressWarnings("WeakerAccess")
    protected boolean isReward = false;
    @SuppressWarnings("WeakerAccess")
    protected boolean isPlayComplete = false;
    /**
     * True while the close dialog is open; restored so a recreated activity pauses and shows the
     * dialog again once prepared.
     */
    @SuppressWarnings("WeakerAccess")
    protected boolean isCloseDialog = false;
    /**
     * Set by any touch on the video; after a completed playback it makes the next preparation
     * close the ad instead of resuming.
     */
    protected boolean isClick = false;
    @SuppressWarnings("WeakerAccess")
    protected final int MILLISECOND = 1000;
    //Listener
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private MediaPlayer.OnInfoListener infoListener;
    private MediaPlayer.OnErrorListener errorListener;

    @Override
    protected void setSavedInstance(Bundle savedInstanceState) {
        // Keys match onSaveInstanceState; each current value is the default, so a missing key
        // keeps the field unchanged.
        seek = savedInstanceState.getLong("seek", seek);
        isMute = savedInstanceState.getBoolean("mute", isMute);
        isReward = savedInstanceState.getBoolean("reward", isReward);
        isPlayComplete = savedInstanceState.getBoolean("playComplete", isPlayComplete);
        isCloseDialog = savedInstanceState.getBoolean("isCloseDialog", isCloseDialog);
        isClick = savedInstanceState.getBoolean("isClick", isClick);
        super.setSavedInstance(savedInstanceState);
    }

    @Override
    protected void setListener() {
        preparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Kept so setMute can change the volume, which VideoView itself does not expose.
                mediaPlayer = mp;
                blindImage.setVisibility(View.GONE);
                Zena2d.getInstance().stopDialog();
                // The countdown starts from the full duration; each tick derives the remaining
                // seconds from the playback position, so the later seek is still reflected.
                setTimer(getDuration());
                setMute();
                if (mark != null) {
                    mark.setVisibility(View.VISIBLE);
                }
                //API 26以降は最も近いフレームへseekする
                int backTime = 0;
                // After completed playback the position is pulled back 100 ms: a saved end
                // position of 30000 seeks to 29900, so playback restarts just before the end. If
                // the user had also clicked, isReward is already true (completion calls
                // timeFinish) and onBackPressed closes the ad.
                if (isPlayComplete) {
                    if (isClick) {
                        onBackPressed();
                        return;
                    } else {
                        backTime = 100;
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The long position is cast to int before seeking.
                    mediaPlayer.seekTo((int) seek - backTime, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mediaPlayer.seekTo((int) seek - backTime);
                }
                mediaPlayer.start();
                // Reports the impression only once per activity, guarded by isImpression.
                setImpression();
                // Cleared so a later preparation is not treated as a return from an ad click.
                isClick = false;
                // A restored activity whose dialog was open pauses again and re-shows the dialog.
                if (isCloseDialog) {
                    videoPause();
                }
            }
        };
        completionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlayComplete = true;
                timeFinish();
            }
        };
        bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        };
        infoListener = new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        //読み込み中
                        android.util.Log.d("zena2d", "MEDIA_INFO_BUFFERING_START");
                        // While buffering, a loading dialog is shown and the countdown is
                        // cancelled so the remaining time cannot run out during a stall.
                        Zena2d.getInstance().startDialog(Video.this);
                        removeTimer();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        //読み込み完了
                        android.util.Log.d("zena2d", "MEDIA_INFO_BUFFERING_END");
                        Zena2d.getInstance().stopDialog();
                        // Restarting with the full duration works because onTick computes the
                        // remaining seconds from the playback position, not from time elapsed on
                        // the timer.
                        setTimer(getDuration());
                        break;
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        android.util.Log.d("zena2d", "RENDERING_START");
                        break;
                }
                return false;
            }
        };
        errorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                android.util.Log.d("zena2d", "what : " + what + " extra : " + extra);
                Zena2d.getInstance().stopDialog();
                errorAlert();
                // Returning true marks the error as handled, so the completion listener is not
                // called as well and no reward is granted.
                return true;
            }
        };
        // Called directly by setResource when the file is already cached; a load failure reports
        // NOT_FILE to the main listener and hides the loading dialog.
        videoLoadListener = new IListenerDownLoad() {
            @Override
            public void onDownLoad(File file, View target, int product_id) {
                if (FileManager.loadVideo(file, (VideoView) target) == false) {
                    ListenerManager.getInstance().getMainListener().onError(Zena2d.VIDEO, Config.NOT_FILE, "");
                    Zena2d.getInstance().stopDialog();
                }
            }

            @Override
            public void onDownLoadError(String errMsg, int product_id) {
                ListenerManager.getInstance().getMainListener().onError(Zena2d.VIDEO, Config.NOT_FILE, errMsg);
                Zena2d.getInstance().stopDialog();
            }
        };
    }

    protected void setListenerMediaPlayer() {
        // Only the empty buffering listener is attached, and only once the player has been
        // captured.
        if (mediaPlayer != null) {
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        }
    }

    @SuppressWarnings("WeakerAccess")
    protected void setVideoPause(boolean isPause) {
        if (isPause) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    @SuppressWarnings("WeakerAccess")
    protected void errorAlert() {
        // Built with no cancel option, so the only way out is the OK button, which finishes the
        // activity.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(R.string.noVideo);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                finish();
            }
        });
        alertDialogBuilder.show();
    }

    @SuppressWarnings("WeakerAccess")
    protected void setTimer(int duration) {
        duration = getDuration(duration);
        CountDownTimer timer = getTimer(duration);
        timer.start();
    }

    protected int getDuration() {
        return videoView.getDuration();
    }

    /**
     * Completion takes precedence over videoLength, and the passed duration is used only when
     * neither applies.
     */
    private int getDuration(int duration) {
        if (isPlayComplete) {
            duration = 0;
        } else if (videoLength > 0) {
            duration = videoLength * MILLISECOND;
        }
        return duration;
    }

    private CountDownTimer getTimer(final int duration) {
        // Cancels any running countdown first, so only one timer ever drives the text.
        removeTimer();
        timer = new CountDownTimer(duration, MILLISECOND / 2) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: duration 15000 at position 9600 shows 5, and at
                // position 14500 shows 0 and ends the countdown. A videoLength shorter than the
                // video therefore grants the reward before playback ends.
                int sec = (duration - getSeek()) / MILLISECOND;
                textView.setText(String.valueOf(sec));
                if (sec <= 0) {
                    timeFinish();
                }
            }

            public void onFinish() {
                timeFinish();
            }
        };
        return timer;
    }

    protected int getSeek() {
        return videoView.getCurrentPosition();
    }

    @SuppressWarnings("WeakerAccess")
    protected void timeFinish() {
        // Can run several times (tick, onFinish and completion); it only cancels the timer, sets
        // the reward and shows 0.
        removeTimer();
        isReward = true;
        textView.setText("0");
    }

    @SuppressWarnings("WeakerAccess")
    protected void setImpression() {
        if (!isImpression) {
            isImpression = true;
            Zena2d.getInstance().adImpression(Zena2d.VIDEO, medID, bidInfo);
            ListenerManager.getInstance().getMainListener().onCreate(Zena2d.VIDEO, true, "");
        }
    }

    @SuppressWarnings("ClickableViewAccessibility")
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void createView(ViewGroup inner, ViewGroup outer) {
        // No blind is needed beyond setBlind; the layout parameters set later assume the inner
        // container is a RelativeLayout.
        videoView = new VideoView(this);
        videoView.setId(Util.getUniqueId());
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the VideoView still handles the event; a click is reported for
                // every touch event the listener receives, not once per tap.
                Zena2d.getInstance().adClick(Zena2d.VIDEO, medID, bidInfo);
                isClick = true;
                return false;
            }
        });
        inner.addView(videoView);
        setVideoScale(videoView);
        setBlind(outer);
        setCommon(outer);
        mark = setMark(inner, videoView);
        // The mark stays hidden until the player is prepared.
        mark.setVisibility(View.INVISIBLE);
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // setOnInfoListener exists only from API 17, so older devices get no buffering dialog
            // or timer pause.
            videoView.setOnInfoListener(infoListener);
        }
        // Started last so every player listener is attached before any file is loaded.
        startDownLoad();
    }

    private void setVideoScale(VideoView videoView) {
        // Changes the existing params in place; a ClassCastException results if the parent is not
        // a RelativeLayout.
        RelativeLayout.LayoutParams lparam = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        lparam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lparam.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @SuppressWarnings("WeakerAccess")
    protected void setBlind(ViewGroup outer) {
        blindImage = new ImageView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        blindImage.setLayoutParams(layoutParams);
        blindImage.setBackgroundColor(Color.BLACK);
        // Added to the outer container so it covers the video until preparation.
        outer.addView(blindImage);
    }

    @SuppressWarnings("WeakerAccess")
    protected void setCommon(ViewGroup outer) {
        setCloseButton(outer);
        setMuteButton(outer);
        setTimeText(outer);
        setAlert();
        // Read here so videoLength is set before any countdown starts; VideoExo reuses this
        // method.
        videoLength = Util.getValueInt(bidInfo, "VideoLength");
    }

    @SuppressWarnings("WeakerAccess")
    protected void startDownLoad() {
        String fileName = Util.getValueStr(bidInfo, "MatNames", 0);
        String path = Config.getMeterialPath() + Config.VIDEO_PATH + fileName;
        // setResource returns a task only when no cached file exists; the remote URI is then
        // streamed while the file downloads. For a cached file it has already loaded the video and
        // returns null.
        downLoadTask = setResource(fileName, path, ListenerManager.DownLoadType.VIDEO, videoView, Zena2d.VIDEO);
        if (downLoadTask != null) {
            Uri uri = Uri.parse(path);
            FileManager.loadVideo(uri, videoView);
        }
    }

    @Override
    protected Network.DownLoadTask setResource(String fileName, String path, ListenerManager.DownLoadType type, View target, int product_id) {
        // Cached file: loads it at once through videoLoadListener and returns null. Otherwise:
        // shows the loading dialog, creates the directory and requests a download to the local
        // save path, returning that task.
        Network.DownLoadTask task = null;
        File file = FileManager.getFile(fileName);
        if (file == null) {
            Zena2d.getInstance().startDialog(this);
            String savePath = FileManager.getFilePath(fileName);
            FileManager.createDir();
            android.util.Log.d("zena2d", "down : " + path);
            task = Network.getInstance().reqDownLoad(path, savePath, null, target, product_id);
        } else {
            videoLoadListener.onDownLoad(file, target, product_id);
            android.util.Log.d("zena2d", "load : " + file.getPath());
        }
        return task;
    }

    private ToggleButton setMuteButton(ViewGroup outer) {
        final ToggleButton muteButton = new ToggleButton(this);
        muteButton.setId(Util.getUniqueId());
        // Initial state comes from isMute, so a restored activity keeps the user's choice.
        muteButton.setChecked(isMute);
        setMuteImage(muteButton);
        muteButton.setTextOff("Sound");
        muteButton.setTextOn("Mute");
        muteButton.setText(isMute ? "Mute" : "Sound");
        muteButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isMute = isChecked;
                setMuteImage(muteButton);
                setMute();
            }
        });
        outer.addView(muteButton);
        RelativeLayout.LayoutParams lparam = (RelativeLayout.LayoutParams) muteButton.getLayoutParams();
        lparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        int margin = 20;
        // Margins and the 70 x 70 size are raw pixels, since LayoutParams take pixel values.
        lparam.setMargins(margin, 60, 0, 0);
        lparam.height = 70;
        lparam.width = 70;
        return muteButton;
    }

    private void setMuteImage(ToggleButton muteButton) {
        int id = isMute ? R.drawable.mute : R.drawable.volume;
        muteButton.setBackgroundResource(id);
    }

    @SuppressWarnings("WeakerAccess")
    protected void setMute() {
        // No effect before preparation; onPrepared calls this again so the choice still applies.
        if (mediaPlayer != null) {
            if (isMute) {
                mediaPlayer.setVolume(0f, 0f);
            } else {
                mediaPlayer.setVolume(1f, 1f);
            }
        }
    }

    private TextView setTimeText(ViewGroup outer) {
        textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        textView.setTextColor(Color.WHITE);
        outer.addView(textView);
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int margin = 30;
        rp.setMargins(0, 0, margin, margin);
        return textView;
    }

    private void setAlert() {
        // Created once and shown by videoPause. Exit reports onClose without a watch event; Cancel
        // resumes playback, restarts the countdown and restores the screen mode.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(R.string.noReward);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //閉じる時に送信する
                ListenerManager.getInstance().getMainListener().onClose(Zena2d.VIDEO, medID);
                dialog.dismiss();
                finish();
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                setVideoPause(false);
                setTimer(getDuration());
                getWindow().getDecorView().setSystemUiVisibility(Util.getScreenMode());
                dialog.dismiss();
                isCloseDialog = false;
            }
        });
        closeDialog = alertDialogBuilder.create();
    }

    @SuppressWarnings("WeakerAccess")
    protected void videoPause() {
        // Cancelling the countdown first keeps the reward from being reached while the dialog is
        // open.
        removeTimer();
        setVideoPause(true);
        closeDialog.show();
        isCloseDialog = true;
    }

    @SuppressWarnings("WeakerAccess")
    protected void removeTimer() {
        if (timer != null) {
            timer.cancel();
        }
        // Cleared even when already null, so repeated calls do nothing more.
        timer = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("seek", seek);
        outState.putBoolean("mute", isMute);
        outState.putBoolean("reward", isReward);
        outState.putBoolean("playComplete", isPlayComplete);
        outState.putBoolean("isCloseDialog", isCloseDialog);
        outState.putBoolean("isClick", isClick);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // With the reward earned, back reports close and video watch and finishes; otherwise it
        // pauses and asks for confirmation.
        if (isReward) {
            ListenerManager.getInstance().getMainListener().onClose(Zena2d.VIDEO, medID);
            Zena2d.getInstance().adVideoWatch(Zena2d.VIDEO, medID, bidInfo);
            finish();
        } else {
            videoPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown stops while in the background; onPrepared or the dialog's Cancel starts it
        // again.
        removeTimer();
        // videoView stays null in subclasses that override createView, so the position is then not
        // read here.
        if (videoView != null) {
            seek = videoView.getCurrentPosition();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a download still running and dismisses the dialog so no window is left attached
        // to the destroyed activity.
        if(downLoadTask != null) {
            downLoadTask.cancel(true);
        }
        downLoadTask = null;
        if (closeDialog != null) {
            closeDialog.dismiss();
        }
        closeDialog = null;
    }
}
