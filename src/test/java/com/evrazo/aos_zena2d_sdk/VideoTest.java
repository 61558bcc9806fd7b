/*
 * Plays a video ad through the VideoExo activity. play() tells ShadowMediaPlayer about the cached
 * video1.mp4, readies and creates the ad, and waits for onCreate(2). Tests check the mute toggle's
 * drawable and a countdown that reaches 0. They also check that a fully watched video rewards only
 * after it closes, and that back pressed early asks first and gives no reward.
 */
package com.evrazo.aos_zena2d_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class VideoTest extends HostCase {
    /** ready, createAd(VIDEO), and the started VideoExo playing the cached 5 s video. */
    private VideoExo play() {
        Zena2d zena2d = ready(Zena2d.VIDEO, "video-1");
        // The cached file is 5000 ms long and takes 100 ms to prepare; without this entry the
        // shadow player has no info for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(FileManager.getFile("video1.mp4"))), new ShadowMediaPlayer.MediaInfo(5000, 100));
        zena2d.createAd(Zena2d.VIDEO);
        VideoExo video = started(VideoExo.class).get();
        // 200 ms covers the 100 ms preparation so playback can start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await("onCreate(2, true, \"\")");
        return video;
    }

    @Test
    public void videoPlaysToTheEndThenRewards() {
        VideoExo video = play();
        ViewGroup outer = (ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        // The outer layout's third child is the mute toggle and its fourth is the countdown.
        ToggleButton mute = (ToggleButton) outer.getChildAt(2);
        TextView countdown = (TextView) outer.getChildAt(3);
        assertEquals(R.drawable.volume, shadowOf(mute.getBackground()).getCreatedFromResId());
        mute.performClick();
        assertEquals(R.drawable.mute, shadowOf(mute.getBackground()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // About 2.2 s into the 5 s video, the countdown shows 3.
        assertEquals("3", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // At about 6.2 s the video has ended and the countdown stays at 0.
        assertEquals("0", countdown.getText().toString());
        video.onBackPressed();
        assertTrue(video.isFinishing());
        // For video the reward comes after onClose, the reverse of the interstitial order.
        await("onReward(2, \"coin\", 10)");
        assertEquals("[onInit(true), onReady(2, true, \"\"), onCreate(2, true, \"\"), onClose(2, \"video-1\"), onReward(2, \"coin\", 10)]",
                calls.toString());
    }

    @Test
    public void backBeforeTheEndAsksFirst() {
        VideoExo video = play();
        video.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(video.getString(R.string.noReward), shadowOf(dialog).getMessage().toString());
        // The negative button keeps playing; the positive one finishes with onClose and no reward.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(video.isFinishing());

        video.onBackPressed();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isFinishing());
        assertEquals("[onInit(true), onReady(2, true, \"\"), onCreate(2, true, \"\"), onClose(2, \"video-1\")]", calls.toString());
    }
}
