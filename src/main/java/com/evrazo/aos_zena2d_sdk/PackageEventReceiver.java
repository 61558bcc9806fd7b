/*
 * Logs, under the zena2d tag, each broadcast's action with the package name from its data URI's
 * scheme-specific part, or an empty name when the intent carries no data.
 */
package com.evrazo.aos_zena2d_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

// 앱 설치, 제거, 교체 감지
public class PackageEventReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String packageName = (intent.getData() == null) ? "" : intent.getData().getSchemeSpecificPart();
        Log.d("zena2d", intent.getAction() + " : " + packageName);
    }
}
