/*
 * Base class for the SDK's Robolectric tests. Before each test it clears the singletons, starts an
 * AdServer on stubs/data and points all three Config paths at its url. Helpers register a Play
 * services advertising ID service, build a host Activity that calls init, and idle the main looper
 * until a recorded callback appears. Every IListenerZena2d callback is appended to calls as text
 * such as onReady(0, true, "") with String arguments quoted, so tests compare the whole list
 * against expected strings.
 */
package com.evrazo.aos_zena2d_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evrazo.aos_zena2d_sdk.listener.IListenerZena2d;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.AdServer;
import stubs.AdvertisingIdService;

/** A host app for the tests: the server stand-in set as Config's paths, Play services, and the callbacks it got. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostCase {
    /**
     * Ends in 000d, the four characters PointWindowTest expects after the 32 masking asterisks.
     */
    static final String ADID = "38400000-8cf0-11bd-b23e-10b96e40000d";

    final List<String> calls = new ArrayList<>();
    AdServer server;
    ActivityController<Activity> host;

    final IListenerZena2d listener = new IListenerZena2d() {
        public void onInit(Boolean success) { calls.add("onInit(" + success + ")"); }
        public void onCreate(int code, Boolean success, String message) { add("onCreate", code, success, message); }
        public void onReady(int code, Boolean ready, String message) { add("onReady", code, ready, message); }
        public void onError(int code, String message, String msg) { add("onError", code, message, msg); }
        public void onClose(int code, String msg) { add("onClose", code, msg); }
        public void onReward(int code, String message, int msg) { add("onReward", code, message, msg); }
        public void onSuccess(int code, String message, String msg) { add("onSuccess", code, message, msg); }
    };

    private void add(String name, Object... args) {
        // Example: add("onClose", 0, "banner-1") records onClose(0, "banner-1"); numbers and
        // booleans go in through toString.
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            sb.append(i > 0 ? ", " : "").append(args[i] instanceof String ? "\"" + args[i] + "\"" : args[i]);
        }
        calls.add(sb.append(')').toString());
    }

    @Before
    public void startServer() throws Exception {
        // Each class is expected to keep its singleton in a static field named instance. Setting
        // it to null by reflection stops one test's state from leaking into the next.
        for (Class<?> c : new Class<?>[] {Zena2d.class, BidManager.class, ListenerManager.class, Network.class, Config.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = new AdServer(Paths.get("stubs/data"));
        Config.setServerPath(server.url());
        Config.setMeterialPath(server.url());
        Config.setEthPath(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void playServices(String id, boolean limitAdTracking) {
        // Robolectric connects a bindService call for this action and package to the given
        // AdvertisingIdService, built with the id and flag passed in. Without this call nothing is
        // bound, and init fails, as InitTest shows.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AdvertisingIdService.ACTION).setPackage(AdvertisingIdService.PACKAGE),
                new ComponentName(AdvertisingIdService.PACKAGE, AdvertisingIdService.class.getName()),
                new AdvertisingIdService(id, limitAdTracking));
    }

    /** The host activity calls init; waits for onInit. */
    Zena2d init() {
        // setup() runs create, start and resume before init is called.
        host = Robolectric.buildActivity(Activity.class).setup();
        Zena2d.getInstance().init(host.get(), listener);
        // Any onInit counts, whether it succeeded or not.
        idleUntil(() -> calls.stream().anyMatch(c -> c.startsWith("onInit")));
        return Zena2d.getInstance();
    }

    /** init with an id, then readyAd(type, medID) until onReady(type, true, ""). */
    Zena2d ready(int type, String medID) {
        playServices(ADID, false);
        Zena2d zena2d = init();
        zena2d.readyAd(type, medID);
        // The expected text uses the numeric type, for example onReady(0, true, "") for the banner
        // in BannerTest.
        await("onReady(" + type + ", true, \"\")");
        return zena2d;
    }

    void await(String call) {
        idleUntil(() -> calls.contains(call));
        // On a timeout, the assertion message lists every call recorded so far.
        assertTrue(calls + " lacks " + call, calls.contains(call));
    }

    /** Idles the main looper until done, for 10 s at most. */
    void idleUntil(BooleanSupplier done) {
        // 1000 rounds of at least 10 ms each gives the 10 s limit.
        idle(done, 1000);
    }

    /** Lets the pending requests and callbacks run. */
    void settle() {
        // The condition is never true, so this always runs 30 rounds, about 300 ms.
        idle(() -> false, 30);
    }

    private void idle(BooleanSupplier done, int rounds) {
        // done is checked before each round, so a condition that already holds costs no idling.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause gives background threads time to post their results to the main looper
                // before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that the SDK started from the host, built from its intent. */
    <T extends Activity> ActivityController<T> started(Class<T> activityClass) {
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        // The activity is built from the same intent the SDK sent, so its extras reach it.
        return Robolectric.buildActivity(activityClass, intent).setup();
    }
}
