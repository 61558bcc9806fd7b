/*
 * Empty Activity subclass whose start method does nothing.
 */
package com.evrazo.aos_zena2d_sdk;

import android.app.Activity;

public class WebViewTest extends Activity {
    public void start() {
    }
}
