/*
 * Fetches the advertising ID and the limit-ad-tracking flag by binding to the Google Play services
 * advertising ID service and making raw Binder calls, then reports the result to a Listener.
 * getAdvertisingId binds through the application context. When the connection comes up, it makes
 * two transact calls, code 1 for the ID string and code 2 for the flag, then recycles the reply
 * parcels, unbinds and calls one listener method. If the bind is refused or throws
 * SecurityException, failure is reported at once on the calling thread.
 */
package com.evrazo.aos_zena2d_sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Google Play services의 광고 ID 서비스에 직접 바인드해서 ADID를 가져온다.
public class AdvertisingIdClient
{
    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String PACKAGE = "com.google.android.gms";
    /**
     * Written as the interface token at the start of every request parcel that transact builds.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public interface Listener
    {
        void onAdvertisingIdClientFinish(AdInfo adInfo);
        void onAdvertisingIdClientFail(Exception exception);
    }

    public static class AdInfo
    {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        AdInfo(String id, boolean limitAdTrackingEnabled)
        {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() { return id; }
        public boolean isLimitAdTrackingEnabled() { return limitAdTrackingEnabled; }
    }

    /**
     * ADID를 가져와서 메인 스레드에서 listener로 넘겨준다.
     */
    public static void getAdvertisingId(Context context, final Listener listener)
    {
        // The same appContext later unbinds, so binding and unbinding go through one context.
        final Context appContext = context.getApplicationContext();
        ServiceConnection connection = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service)
            {
                AdInfo adInfo = null;
                Exception error = null;
                Parcel id = null, limit = null;
                try {
                    // A null binder is turned into a RemoteException so it takes the same failure
                    // path as a failed call.
                    if (service == null) throw new RemoteException("no advertising id service");
                    id = transact(service, 1);
                    limit = transact(service, 2);
                    // Each reply has already passed readException, so its payload starts with the
                    // result: a string for code 1, and an int for code 2 where any non-zero value
                    // counts as limited.
                    adInfo = new AdInfo(id.readString(), limit.readInt() != 0);
                } catch (RemoteException | RuntimeException e) {
                    error = e;
                } finally {
                    // The caller owns successful replies, so they are recycled here whether or not
                    // reading them worked.
                    if (id != null) id.recycle();
                    if (limit != null) limit.recycle();
                }
                appContext.unbindService(this);

                // adInfo stays null only when an exception was caught, so error is non-null in the
                // fail branch.
                if (adInfo != null) listener.onAdvertisingIdClientFinish(adInfo);
                else listener.onAdvertisingIdClientFail(error);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) { }
        };

        Intent intent = new Intent(ACTION).setPackage(PACKAGE);
        boolean isBound;
        try {
            // bindService returns false when no service matches the intent, for example when Play
            // services is absent.
            isBound = appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            isBound = false;
        }
        if (!isBound) listener.onAdvertisingIdClientFail(new IllegalStateException("bind refused: " + ACTION));
    }

    /**
     * code 1 : ADID, code 2 : limit-ad-tracking
     */
    private static Parcel transact(IBinder binder, int code) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Only the flag request carries an argument, the int 1, after the token.
            if (code == 2) data.writeInt(1);
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            // A failed reply never reaches the caller, so it is recycled here; on success the
            // caller must recycle it.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }

        return reply;
    }
}
