/*
 * Checks init against the Play services setups from HostCase. A normal ID gives a single
 * onInit(true) and stores the ID. Init works again after the host is destroyed. A
 * limit-ad-tracking flag fails init, shows a toast and blocks later bids. No service at all also
 * fails init.
 */
package com.evrazo.aos_zena2d_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InitTest extends HostCase {
    @Test
    public void initGetsTheAdvertisingIdOnce() {
        playServices(ADID, false);
        Zena2d zena2d = init();
        // Pausing and resuming the host must not start another lookup or another onInit.
        host.pause().resume();
        settle();
        assertEquals("[onInit(true)]", calls.toString());
        assertEquals(ADID, zena2d.getAdID());
    }

    @Test
    public void initAgainAfterTheHostIsDestroyedGivesOnInit() {
        playServices(ADID, false);
        init();
        host.pause().stop().destroy();
        calls.clear();
        init();
        assertEquals("[onInit(true)]", calls.toString());
    }

    @Test
    public void limitAdTrackingFailsInitAndSendsNothing() {
        playServices(ADID, true);
        Zena2d zena2d = init();
        zena2d.readyAd(Zena2d.BANNER, "banner-1");
        settle();
        assertEquals("[onInit(false)]", calls.toString());
        assertEquals(host.get().getString(R.string.adidLimitToast), ShadowToast.getTextOfLatestToast());
        // readyAd after the failed init must leave no bid for the banner.
        assertFalse(BidManager.getInstance().isBid(Zena2d.BANNER));
    }

    @Test
    public void noPlayServicesFailsInit() {
        init();
        assertEquals("[onInit(false)]", calls.toString());
    }
}
