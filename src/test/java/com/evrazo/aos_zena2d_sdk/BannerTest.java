/*
 * Robolectric tests for the banner ad, which the SDK shows in a PopupWindow holding a ViewFlipper
 * of images. They cover the show, click and remove cycle, a banner whose click opens PointWindow,
 * createAd called before readyAd, and cleanup when the host activity is destroyed. Each test
 * checks the exact order of callbacks recorded by HostCase.
 */
package com.evrazo.aos_zena2d_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BannerTest extends HostCase {
    @Test
    public void bannerShowsImagesSendsImpressionAndClickThenCloses() {
        Zena2d zena2d = showBanner("banner-1");
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        // The popup's first child is the flipper; the banner-1 ad served here has two images.
        ViewFlipper flipper = (ViewFlipper) ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals(2, flipper.getChildCount());
        // Images load asynchronously, so the test waits until the second one has a drawable before
        // checking auto-start.
        idleUntil(() -> ((ImageView) flipper.getChildAt(1)).getDrawable() != null);
        assertTrue(flipper.isAutoStart());

        flipper.performClick();
        // A click opens the ad link through an ACTION_VIEW intent started from the host activity.
        Intent view = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.com/banner", view.getDataString());
        // Lets any request sent by the click finish before the banner is removed.
        settle();

        zena2d.removeBanner();
        settle();
        assertFalse(popup.isShowing());
        // The click yields no onSuccess or onReward, and onClose carries the medID that was
        // readied.
        assertEquals("[onInit(true), onReady(0, true, \"\"), onCreate(0, true, \"\"), onClose(0, \"banner-1\")]", calls.toString());
    }

    @Test
    public void pointWindowBannerOpensThePointWindow() {
        showBanner("banner-point");
        ((ViewGroup) popup().getContentView()).getChildAt(0).performClick();
        assertEquals(PointWindow.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createBeforeReadyFails() {
        playServices(ADID, false);
        // The ADID is available, so init succeeds; only the missing readyAd makes createAd fail.
        init().createAd(Zena2d.BANNER);
        settle();
        assertEquals("[onInit(true), onCreate(0, false, \"before call readyAd\")]", calls.toString());
    }

    @Test
    public void hostDestroyRemovesTheBannerAndClearsListeners() {
        showBanner("banner-1");
        PopupWindow popup = popup();
        // Runs the host through its lifecycle to destroy; on destroy the SDK must drop its popup
        // and both listeners.
        host.pause().resume().pause().stop().destroy();
        settle();
        assertFalse(popup.isShowing());
        assertNull(ListenerManager.getInstance().getMainListener());
        assertNull(ListenerManager.getInstance().getListener(ListenerManager.DownLoadType.All));
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** ready, then createAd(BANNER) until onCreate(0, true, ""). */
    private Zena2d showBanner(String medID) {
        Zena2d zena2d = ready(Zena2d.BANNER, medID);
        zena2d.createAd(Zena2d.BANNER);
        await("onCreate(0, true, \"\")");
        return zena2d;
    }
}
