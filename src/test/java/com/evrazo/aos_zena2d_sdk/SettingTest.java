/*
 * Checks the Setting activity opened by setServer(CHANGE_SERVER). Its Spinner holds four servers
 * and starts on PRODUCT. Picking a preset fills the three path fields read-only. The last entry
 * accepts typed paths, which Config keeps after the activity closes. setServer(TEST_SERVER)
 * applies its preset directly, without the activity.
 */
package com.evrazo.aos_zena2d_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class SettingTest extends HostCase {
    @Test
    public void settingPicksTheServerAndKeepsTypedPaths() {
        playServices(ADID, false);
        Zena2d zena2d = init();
        // CHANGE_SERVER opens Setting instead of switching, and started() asserts that.
        zena2d.setServer(Zena2d.CHANGE_SERVER);
        ActivityController<Setting> controller = started(Setting.class);
        Setting setting = controller.get();
        Spinner servers = setting.findViewById(R.id.serverSpinner);
        EditText serverInput = setting.findViewById(R.id.serverInput);
        TextView example = setting.findViewById(R.id.example);
        // Idles so the Spinner's selection handling fills the fields.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, servers.getCount());
        assertEquals("PRODUCT", servers.getSelectedItem());
        // The example is the server path followed by /ad/v1/CONSUMER_AD_BID, as the stage case
        // below also shows.
        assertEquals("https://adserver.example/ad/v1/CONSUMER_AD_BID", example.getText().toString());

        servers.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Zena2d.STAGE_SERVER, zena2d.getServer());
        assertEquals("http://stage-adserver.example:50000", serverInput.getText().toString());
        assertEquals("https://stage-material.example", ((TextView) setting.findViewById(R.id.meterialInput)).getText().toString());
        assertEquals("https://stage-api.example/stage", ((TextView) setting.findViewById(R.id.ethInput)).getText().toString());
        assertEquals("http://stage-adserver.example:50000/ad/v1/CONSUMER_AD_BID", example.getText().toString());
        // A preset's paths are shown but cannot be edited.
        assertFalse(serverInput.isFocusable());

        // Entry 3 is the editable one, so its input takes focus in touch mode.
        servers.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(serverInput.isFocusableInTouchMode());
        serverInput.setText(server.url());
        ((EditText) setting.findViewById(R.id.meterialInput)).setText(server.url() + "/m");
        ((EditText) setting.findViewById(R.id.ethInput)).setText(server.url() + "/e");
        setting.findViewById(R.id.closeBtn).performClick();
        assertTrue(setting.isFinishing());
        // The paths are checked only after close and destroy, so they must outlive the activity.
        controller.pause().stop().destroy();
        assertEquals(server.url(), Config.getServerPath());
        assertEquals(server.url() + "/m", Config.getMeterialPath());
        assertEquals(server.url() + "/e", Config.getEthPath());

        zena2d.setServer(Zena2d.TEST_SERVER);
        assertEquals(Zena2d.TEST_SERVER, zena2d.getServer());
        assertEquals("http://test-adserver.example:50000", Config.getServerPath());
    }
}
