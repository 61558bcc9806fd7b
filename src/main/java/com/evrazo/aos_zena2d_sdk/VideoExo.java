/*
 * Plays the same video ad with ExoPlayer drawing into a SurfaceView, keeping the countdown,
 * dialog, mute and reward logic of Video and replacing its player-specific hooks. createView
 * builds the player, starts the download and keeps the surface at 0 x 0 until setReady sizes it
 * from the video format. setReady performs the one-time start (scale, countdown, mute, seek,
 * impression) when the player is not yet playing and its format is known; it runs on resume and on
 * each READY event while not paused. A READY that setReady declines, as after a stall, restarts
 * the countdown. onPause stores the position and stops playback, and onDestroy releases the
 * player.
 */
package com.evrazo.aos_zena2d_sdk;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.evrazo.aos_zena2d_sdk.listener.IListenerDownLoad;

import java.io.File;

@SuppressLint("StaticFieldLeak")
public class VideoExo extends Video {
    /**
     * Created in createView and set to null by setRelease; every hook that uses it afterwards
     * checks for null or must not run.
     */
    private SimpleExoPlayer exoPlayer;
    private Player.EventListener playerListener;
    private SurfaceView surface;
    /**
     * Mirrors whether the activity or the user has paused playback; starts true so READY events
     * before onResume are ignored.
     */
    private boolean isPause = true;

    @Override
    protected void setListener() {
        playerListener = new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady,
                                             int playbackState) {
                switch (playbackState) {
                    case Player.STATE_READY:
                        //再生中にバッファリングが終わった場合はタイマーを再開する
                        if(!isPause && !setReady()) {
                            Zena2d.getInstance().stopDialog();
                            setTimer(getDuration());
                        }
                        break;
                    case Player.STATE_BUFFERING:
                        // Only the countdown is stopped here; no loading dialog is shown for
                        // ExoPlayer buffering.
                        removeTimer();
                        break;
                    case Player.STATE_ENDED:
                        // Same end handling as the base completion listener: completion plus
                        // reward.
                        isPlayComplete = true;
                        timeFinish();
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        };
        videoLoadListener = new IListenerDownLoad() {
            @Override
            public void onDownLoad(File file, View target, int product_id) {
                // Loads the downloaded or cached file into the player rather than into a view.
                if (FileManager.loadVideo(file, exoPlayer, getApplicationContext()) == false) {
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


    @Override
    protected void setVideoPause(boolean isPause) {
        // Recorded so READY events during a pause do not restart playback or the countdown.
        this.isPause = isPause;
        exoPlayer.setPlayWhenReady(!isPause);
    }

    @Override
    protected int getDuration() {
        return (int) exoPlayer.getDuration();
    }

    @SuppressWarnings("ClickableViewAccessibility")
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void createView(ViewGroup inner, ViewGroup outer) {
        surface = new SurfaceView(this);
        surface.setId(Util.getUniqueId());
        surface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Zena2d.getInstance().adClick(Zena2d.VIDEO, medID, bidInfo);
                isClick = true;
                return false;
            }
        });
        inner.addView(surface);
        setCommon(outer);
        mark = setMark(inner, surface);
        mark.setVisibility(View.INVISIBLE);
        TrackSelector trackSelector = new DefaultTrackSelector();
        LoadControl loadControl = new DefaultLoadControl();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        // Built after setCommon and before startDownLoad, because the download listener loads
        // straight into this player.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);
        exoPlayer.setVideoSurfaceView(surface);
        exoPlayer.addListener(playerListener);
        startDownLoad();
        //動画のサイズが分かるまで非表示にする(setReadyで設定)
        ViewGroup.LayoutParams param = surface.getLayoutParams();
        param.width = 0;
        param.height = 0;
        surface.setLayoutParams(param);
    }

    @Override
    protected void startDownLoad() {
        String fileName = Util.getValueStr(bidInfo, "MatNames",0);
        String path = Config.getMeterialPath() + Config.VIDEO_PATH + fileName;
        // No target view is passed; the file goes to the player through videoLoadListener.
        downLoadTask = setResource(fileName, path, ListenerManager.DownLoadType.VIDEO, null, Zena2d.VIDEO);
        if (downLoadTask != null) {
            Uri uri = Uri.parse(path);
            FileManager.loadVideo(uri, exoPlayer, getApplicationContext());
        }
    }

    @Override
    protected int getSeek() {
        return (int) exoPlayer.getCurrentPosition();
    }

    private boolean setReady() {
        // Returns true only when it performed the start; false means playback was already
        // requested, the format is not yet known, or the ad was closed after a click.
        boolean result = false;
        if (exoPlayer != null && !exoPlayer.getPlayWhenReady()) {
            Format format = exoPlayer.getVideoFormat();
            if(format != null) {
                Zena2d.getInstance().stopDialog();
                setVideoScale(surface, format.width, format.height);
                setTimer(getDuration());
                setMute();
                if (mark != null) {
                    mark.setVisibility(View.VISIBLE);
                }
                if (isPlayComplete) {
                    // After completed playback it seeks 100 ms before the saved position, for
                    // example 30000 to 29900; with a click recorded it closes through
                    // onBackPressed and returns false.
                    exoPlayer.seekTo(seek - 100);
                    if(isClick) {
                        onBackPressed();
                        return result;
                    }
                } else {
                    exoPlayer.seekTo(seek);
                }
                // Requesting playback here makes later calls return false at once, so the start
                // sequence runs only once per resume.
                exoPlayer.setPlayWhenReady(true);
                setImpression();
                isClick = false;
                if(isCloseDialog) {
                    videoPause();
                }
                result = true;
            }
        }
        return result;
    }

    //解像度によって動画のスケールを設定する
    private void setVideoScale(View view, int width, int height) {
        ViewGroup.LayoutParams param = view.getLayoutParams();
        Point size = Util.getDisplaySize(this);
        float widthRatio = (float) size.x / width;
        float heightRatio = (float) size.y / height;
        if (widthRatio < heightRatio) {
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            param.height = (int) (height * widthRatio);
        } else {
            param.width = (int) (width * heightRatio);
            param.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(param);
    }

    private void setStop() {
        if (exoPlayer != null) {
            // The position goes into seek, which the base class saves with the instance state and
            // setReady seeks back to.
            seek = exoPlayer.getCurrentPosition();
            exoPlayer.setPlayWhenReady(false);
        }
    }

    private void setRelease() {
        if (exoPlayer != null) {
            // The listener is removed before release so no further state changes reach this
            // activity.
            exoPlayer.removeListener(playerListener);
            exoPlayer.release();
            exoPlayer = null;
            surface = null;
        }
    }

    @Override
    protected void setMute() {
        if (exoPlayer != null) {
            if (isMute) {
                exoPlayer.setVolume(0f);
            } else {
                exoPlayer.setVolume(1f);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // If the format is not yet known this does nothing, and the first READY event starts
        // playback instead.
        setReady();
    }

    @Override
    public void onPause() {
        // The base onPause has already cancelled the countdown; setStop then saves the position
        // and stops playback.
        super.onPause();
        isPause = true;
        setStop();
    }

    @Override
    public void onDestroy() {
        // The base onDestroy cancels the download and dialog before the player is released.
        super.onDestroy();
        setRelease();
    }
}
