/*
 * Drives the SDK end to end inside a Robolectric JUnit run. run() first binds an
 * AdvertisingIdService for the Play services intent, starts an AdServer over stubs/data and points
 * the three Config paths at it, and only then builds HostActivity, whose onCreate calls Zena2d
 * init with the activity as listener. A successful onInit requests three ads, and each onReady
 * bumps readyCount. A ready banner triggers createAd, whose onCreate callback sets bannerShown.
 * The static fields are the only link back to run(), which pumps the main looper until both
 * conditions hold or its iteration cap runs out.
 */
package com.evrazo.aos_zena2d_sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.evrazo.aos_zena2d_sdk.listener.IListenerZena2d;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdServer;
import stubs.AdvertisingIdService;

/**
 * The example host app, run under Robolectric (mvn -Pexample test): it inits the SDK, readies a banner, an interstitial
 * and a video from the stand-in server, shows the banner, and prints every callback; it ends once the banner is shown
 * and the three ads answered, or after 20 s.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * Static because Robolectric creates the activity, so the test method can only see its results
     * through class fields.
     */
    static boolean bannerShown = false;
    /**
     * Counts onReady callbacks whether ready is true or false, so 3 means one answer for each
     * readyAd call in onInit.
     */
    static int readyCount = 0;

    public static class HostActivity extends Activity implements IListenerZena2d {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Passing this activity as the listener routes every callback below back into it.
            Zena2d.getInstance().init(this, this);
        }

        public void onInit(Boolean success) {
            System.out.println("onInit(" + success + ")");
            // success is a boxed Boolean, so a null here would throw NullPointerException on
            // unboxing.
            if (success) {
                Zena2d.getInstance().readyAd(Zena2d.BANNER, "banner-1");
                Zena2d.getInstance().readyAd(Zena2d.INTERSTITIAL, "interstitial-1");
                Zena2d.getInstance().readyAd(Zena2d.VIDEO, "video-1");
            }
        }

        public void onReady(int code, Boolean ready, String message) {
            System.out.println("onReady(" + code + ", " + ready + ", \"" + message + "\")");
            readyCount++;
            // Only the banner is created once ready; the interstitial and video are readied but
            // never shown.
            if (code == Zena2d.BANNER && ready) Zena2d.getInstance().createAd(Zena2d.BANNER);
        }

        public void onCreate(int code, Boolean success, String message) {
            System.out.println("onCreate(" + code + ", " + success + ", \"" + message + "\")");
            // The |= keeps the flag true once set, so a later failed onCreate cannot clear it.
            bannerShown |= (code == Zena2d.BANNER && success);
        }

        public void onError(int code, String message, String msg) {
            System.out.println("onError(" + code + ", \"" + message + "\", \"" + msg + "\")");
        }

        public void onClose(int code, String msg) { System.out.println("onClose(" + code + ", \"" + msg + "\")"); }

        public void onReward(int code, String message, int msg) {
            System.out.println("onReward(" + code + ", \"" + message + "\", " + msg + ")");
        }

        public void onSuccess(int code, String message, String msg) {
            System.out.println("onSuccess(" + code + ", \"" + message + "\", \"" + msg + "\")");
        }
    }

    @Test
    public void run() throws Exception {
        // the device's Play services, and the Setting screen's ETC entry pointing at the server stand-in
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AdvertisingIdService.ACTION).setPackage(AdvertisingIdService.PACKAGE),
                new ComponentName(AdvertisingIdService.PACKAGE, AdvertisingIdService.class.getName()),
                new AdvertisingIdService("38400000-8cf0-11bd-b23e-10b96e40000d", false));
        // Relative path, resolved against the working directory the test runs in.
        AdServer server = new AdServer(Paths.get("stubs/data"));
        // Set before buildActivity, because building the activity runs onCreate and with it init.
        Config.setServerPath(server.url());
        Config.setMeterialPath(server.url());
        Config.setEthPath(server.url());

        Robolectric.buildActivity(HostActivity.class).setup();
        // 2000 rounds of a 10 ms sleep cap the wait at about 20 s. Each idle() runs tasks that
        // other threads posted to the paused main looper, and the sleep gives those threads time
        // to post.
        for (int i = 0; i < 2000 && !(bannerShown && readyCount == 3); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The outcome is only printed; nothing asserts on it, so the test passes either way.
        System.out.println(bannerShown ? "banner shown" : "no banner after 20 s");
        server.stop();
    }
}
