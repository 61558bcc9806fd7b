// Stand-in for ExoPlayer 2 (not served here): only what the Zena2d SDK calls; playing is handed to android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceView;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady = false;
    private boolean prepared = false;

    SimpleExoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) mp.start();
            setState(Player.STATE_READY);
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(Player.STATE_ENDED));
    }

    private void setState(int state) {
        for (Player.EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, state);
    }

    public void prepare(MediaSource source) {
        prepared = false;
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(context, ((ExtractorMediaSource) source).getUri());
        } catch (IOException e) {
            for (Player.EventListener listener : listeners) listener.onPlayerError(new ExoPlaybackException(e));
            return;
        }
        setState(Player.STATE_BUFFERING);
        mediaPlayer.prepareAsync();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared) return;
        if (playWhenReady) mediaPlayer.start();
        else if (mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public boolean getPlayWhenReady() { return playWhenReady; }

    /**
     * Before preparation this stub returns 0, whereas ExoPlayer returns C.TIME_UNSET while the
     * duration is unknown.
     */
    public long getDuration() { return prepared ? mediaPlayer.getDuration() : 0; }

    public long getCurrentPosition() { return prepared ? mediaPlayer.getCurrentPosition() : 0; }

    public void seekTo(long positionMs) {
        // A seek made before preparation is dropped here, whereas ExoPlayer keeps it and starts
        // playback from that position.
        if (prepared) mediaPlayer.seekTo((int) positionMs);
    }

    public void setVolume(float volume) { mediaPlayer.setVolume(volume, volume); }

    public void setVideoSurfaceView(SurfaceView surfaceView) { mediaPlayer.setDisplay(surfaceView.getHolder()); }

    public Format getVideoFormat() {
        return prepared ? new Format(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight()) : null;
    }

    public void addListener(Player.EventListener listener) { listeners.add(listener); }

    public void removeListener(Player.EventListener listener) { listeners.remove(listener); }

    public void release() {
        listeners.clear();
        prepared = false;
        mediaPlayer.release();
    }
}
