/*
 * Walks one interstitial ad from start to finish: readyAd, then createAd, which starts the
 * Interstitial activity with its cached image. A click opens the ad link and earns a reward, and
 * back closes it. The recorded callbacks must come in exactly that order.
 */
package com.evrazo.aos_zena2d_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

public class InterstitialTest extends HostCase {
    @Test
    public void interstitialShowsImageRewardsClickAndCloses() {
        Zena2d zena2d = ready(Zena2d.INTERSTITIAL, "interstitial-1");
        zena2d.createAd(Zena2d.INTERSTITIAL);
        Interstitial interstitial = started(Interstitial.class).get();
        await("onCreate(1, true, \"\")");
        ViewGroup root = (ViewGroup) interstitial.findViewById(android.R.id.content);
        // The image sits three levels below the content root, each time as the first child.
        ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertTrue(image.getDrawable() != null);

        image.performClick();
        Intent view = shadowOf(host.get()).getNextStartedActivity();
        assertEquals("https://www.example.com/interstitial", view.getDataString());
        // The reward is awaited because it arrives after the click, not during it.
        await("onReward(1, \"coin\", 3)");

        interstitial.onBackPressed();
        assertTrue(interstitial.isFinishing());
        assertEquals("[onInit(true), onReady(1, true, \"\"), onCreate(1, true, \"\"), onReward(1, \"coin\", 3), onClose(1, \"interstitial-1\")]",
                calls.toString());
    }
}
