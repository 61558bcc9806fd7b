/*
 * Checks readyAd for all three ad types, numbered 0 for banner, 1 for interstitial and 2 for
 * video. It covers bidding and material download, an instant answer for a type that is already
 * ready, clearBid, an unknown medID, a server stopped before the request, and a material path with
 * no files under it.
 */
package com.evrazo.aos_zena2d_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReadyTest extends HostCase {
    @Test
    public void readyAdBidsAndDownloadsEachType() {
        Zena2d zena2d = ready(Zena2d.BANNER, "banner-1");
        zena2d.readyAd(Zena2d.INTERSTITIAL, "interstitial-1");
        zena2d.readyAd(Zena2d.VIDEO, "video-1");
        // await only checks membership, so the two replies may arrive in either order.
        await("onReady(1, true, \"\")");
        await("onReady(2, true, \"\")");
        assertTrue(zena2d.isReadyAd(Zena2d.BANNER) && zena2d.isReadyAd(Zena2d.INTERSTITIAL) && zena2d.isReadyAd(Zena2d.VIDEO));
        // Downloaded materials are cached under their file names.
        assertNotNull(FileManager.getFile("banner2.png"));
        assertNotNull(FileManager.getFile("video1.mp4"));

        calls.clear();
        zena2d.readyAd(Zena2d.BANNER, "banner-1");
        // An already-ready type answers synchronously, since the assertion runs with no idling.
        assertEquals("[onReady(0, true, \"\")]", calls.toString());

        zena2d.clearBid();
        assertFalse(zena2d.isReadyAd(Zena2d.BANNER) || zena2d.isReadyAd(Zena2d.INTERSTITIAL) || zena2d.isReadyAd(Zena2d.VIDEO));
    }

    @Test
    public void unknownMedIdIsNotFound() {
        playServices(ADID, false);
        Zena2d zena2d = init();
        zena2d.readyAd(Zena2d.INTERSTITIAL, "no-such-ad");
        await("onReady(1, false, \"AD_NOTFOUND\")");
        assertFalse(zena2d.isReadyAd(Zena2d.INTERSTITIAL));
        assertFalse(BidManager.getInstance().isBid(Zena2d.INTERSTITIAL));
    }

    @Test
    public void unreachableAdServerFailsReadyOnce() {
        playServices(ADID, false);
        Zena2d zena2d = init();
        server.stop();
        zena2d.readyAd(Zena2d.BANNER, "banner-1");
        await("onReady(0, false, \"ConnectException\")");
        settle();
        // Settling and then finding a single onReady shows that the failure is reported once, not
        // retried.
        assertEquals("[onInit(true), onReady(0, false, \"ConnectException\")]", calls.toString());
    }

    @Test
    public void missingMaterialFailsReadyAndCachesNothing() {
        playServices(ADID, false);
        Zena2d zena2d = init();
        Config.setMeterialPath(server.url() + "/missing");
        zena2d.readyAd(Zena2d.INTERSTITIAL, "interstitial-1");
        // The message is the full material URL: the material path plus
        // /interstitial/interstitial1.png.
        String failed = "onReady(1, false, \"" + server.url() + "/missing/interstitial/interstitial1.png\")";
        await(failed);
        settle();
        assertEquals("[onInit(true), " + failed + "]", calls.toString());
        // A failed download must leave nothing in the cache.
        assertNull(FileManager.getFile("interstitial1.png"));
        assertFalse(zena2d.isReadyAd(Zena2d.INTERSTITIAL));
    }
}
