/*
 * Drives PointWindow, the activity that shows the user's points and wallet address and sends
 * points out, against the AdServer's answers. open() starts it and waits for the balance to
 * appear. click() waits for the ProgressDialog of any request to close, and pointDialog() finds
 * the newest PointWindowDialog shown. Tests cover adding an address, including input checks, an
 * address already at its user limit and a confirm that cannot be sent. They also cover sending,
 * with amount limits and server error codes, and closing with onClose(3, "").
 */
package com.evrazo.aos_zena2d_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PointWindowTest extends HostCase {
    /**
     * Adding this address goes straight to the complete screen, with no user-limit prompt.
     */
    static final String ADDRESS = "0xAb5801a7D398351b8bE11C439e05C5B3259aeC9B";
    static final String FULL_ADDRESS = "0x1111111111111111111111111111111111111111"; // held by Maximum (2) users
    private PointWindow window;

    /** init, createPointWindow() and the started PointWindow with my info loaded. */
    private void open() {
        playServices(ADID, false);
        init().createPointWindow();
        window = started(PointWindow.class).get();
        // The balance text appearing is the sign that the user's info has loaded.
        idleUntil(() -> text(R.id.coinText).equals("5 point"));
    }

    private String text(int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    /** Clicks, then waits for the requests it sent (the loading dialog) to end. */
    private void click(int id) {
        window.findViewById(id).performClick();
        loaded();
    }

    private void loaded() {
        // Returns at once if no loading dialog is showing.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    private void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idles only once and does not wait for requests, so callers that send one call loaded()
        // themselves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PointWindowDialog pointDialog() {
        return (PointWindowDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof PointWindowDialog).reduce((a, b) -> b).get();
    }

    private String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private void addAddress(String address) {
        click(R.id.addressBtn);
        ((TextView) window.findViewById(R.id.inputAddress)).setText(address);
        click(R.id.addBtn);
    }

    private void send(String ether) {
        ((TextView) window.findViewById(R.id.pointText)).setText(ether);
        click(R.id.sendBtn);
    }

    @Test
    public void pointWindowShowsMyInfoAddsAnAddressAndSends() {
        open();
        // The user id is the 36-character ADID masked: 32 asterisks followed by its last four
        // characters.
        assertTrue(text(R.id.userText).matches("\\*{32}000d"));
        assertEquals(window.getString(R.string.noWallet), text(R.id.addressText));
        assertEquals("Points to send (minimum 1.5)", text(R.id.sendPointLabel));
        assertEquals("One wallet address can be registered by up to 2 users.", text(R.id.addInfoText));

        addAddress(ADDRESS);
        assertEquals(View.VISIBLE, pointDialog().findViewById(R.id.completeLayout).getVisibility());
        clickIn(pointDialog(), R.id.completeBtn);
        assertEquals(View.VISIBLE, window.findViewById(R.id.mainLayout).getVisibility());
        assertEquals(ADDRESS, text(R.id.addressText));
        assertEquals(View.GONE, window.findViewById(R.id.addressBtn).getVisibility());

        // Sending 2 of the 5 points must leave 3.
        send("2");
        assertEquals(window.getString(R.string.sendComplete), message());
        assertEquals("3 point", text(R.id.coinText));

        window.onBackPressed();
        assertTrue(window.isFinishing());
        // The point window closes with code 3 and an empty message.
        assertEquals("onClose(3, \"\")", calls.get(calls.size() - 1));
    }

    @Test
    public void addingAnAddressChecksItFirst() {
        open();
        // A blank address sets an error on the input field rather than opening an alert.
        addAddress(" ");
        assertEquals(window.getString(R.string.addWalletMsg), ((TextView) window.findViewById(R.id.inputAddress)).getError());

        ((TextView) window.findViewById(R.id.inputAddress)).setText("0x12345");
        click(R.id.addBtn);
        assertEquals(window.getString(R.string.invalidAddress), message());

        ((TextView) window.findViewById(R.id.inputAddress)).setText(FULL_ADDRESS);
        click(R.id.addBtn);
        // An address at its limit asks first; cancel keeps the wallet empty, and confirm adds it
        // anyway.
        assertEquals("This address already has 2 users.", ((TextView) pointDialog().findViewById(R.id.addLimitCount)).getText().toString());
        clickIn(pointDialog(), R.id.cancelBtn);
        assertEquals(window.getString(R.string.noWallet), text(R.id.addressText));
        click(R.id.addBtn);
        clickIn(pointDialog(), R.id.confirmBtn);
        // Confirm sends the add request outside click(), so the test waits for it here.
        loaded();
        clickIn(pointDialog(), R.id.completeBtn);
        assertEquals(FULL_ADDRESS, text(R.id.addressText));

        click(R.id.addressBtn);
        // Back on the address screen returns to the main layout instead of finishing.
        window.onBackPressed();
        assertEquals(View.VISIBLE, window.findViewById(R.id.mainLayout).getVisibility());
        assertTrue(!window.isFinishing());
    }

    @Test
    public void addressThatCannotBeSentEndsTheLoading() {
        open();
        addAddress(FULL_ADDRESS);
        // After setServer(TEST_SERVER), Config no longer points at the AdServer. The check runs
        // right after a single idle, so the loading dialog must already be gone.
        Zena2d.getInstance().setServer(Zena2d.TEST_SERVER);
        clickIn(pointDialog(), R.id.confirmBtn);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void sendingChecksTheAmountAndShowsServerErrors() {
        open();
        send("2");
        // With no wallet yet, the send is refused by a toast instead of an alert.
        assertEquals(window.getString(R.string.noWallet), ShadowToast.getTextOfLatestToast());

        addAddress(ADDRESS);
        clickIn(pointDialog(), R.id.completeBtn);
        // An empty, a dot-only and a 1-point amount all fail the 1.5 minimum check.
        for (String below : new String[] {"", ".", "1"}) {
            send(below);
            assertEquals(window.getString(R.string.sendMinCheck), message());
        }
        // 9 is more than the 5 points held.
        send("9");
        assertEquals(window.getString(R.string.notEnoughPoint), message());

        String[][] answers = {{"INVALID_ADDR", "invalidAddress"}, {"WITHDRAW_TIMEOUT", "withDrawTimeOut"}, {"NEED_ADDR", "pleaseWalletAddress"}};
        for (String[] answer : answers) {
            // Feeds a WITH_DRAW reply straight to ListenerManager, skipping the server, to check
            // that each Error code shows its named string resource.
            ListenerManager.getInstance().onListener(ListenerManager.NetworkType.WITH_DRAW, PRODUCT.INVALID, null,
                    "{\"Error\":\"" + answer[0] + "\"}", true);
            int id = window.getResources().getIdentifier(answer[1], "string", window.getPackageName());
            assertEquals(window.getString(id), message());
        }
        // Refused sends leave the balance unchanged.
        assertEquals("5 point", text(R.id.coinText));
    }
}
