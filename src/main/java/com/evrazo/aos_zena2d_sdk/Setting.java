/*
 * Settings screen for choosing a server entry and a server version, showing the paths Config holds
 * for them and a sample request URL. onCreate first builds the two shared listeners, then wires
 * the close button, then looks up the views, fills the spinners and attaches the listeners.
 * Choosing a server stores its index in Config, refreshes the three path fields and makes them
 * editable only for the ETC entry. When the screen is destroyed, paths typed under ETC are written
 * back to Config. Spinner positions are 0-based and Config indices are 1-based throughout.
 */
package com.evrazo.aos_zena2d_sdk;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class Setting extends Activity {
    private Spinner serverSpinner;
    private Spinner versionSpinner;
    private EditText serverInput;
    private EditText meterialInput;
    private EditText ethInput;
    private TextView example;
    /**
     * Label of the fourth server entry; comparing the selected spinner text to it decides whether
     * the path fields are editable and saved.
     */
    private final String ETC = "ETC";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // window feature is requested.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.setting);

        // Must run before setCreate, which attaches itemSelectedListener and focusChangeListener;
        // otherwise null listeners would be attached.
        initListener();
        setCloseButton();
        setCreate();
    }

    private void initListener() {
        itemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getId() == R.id.serverSpinner) {
                    // Position is 0-based and Config is 1-based: with the list STAGE, PRODUCT,
                    // TEST, ETC, picking ETC at position 3 stores server 4.
                    Config.setServer(position + 1);
                    // Editability is updated before the fields are refilled, so they reflect the
                    // newly selected entry.
                    updateInputTextMode();
                    serverInput.setText(Config.getServerPath());
                    meterialInput.setText(Config.getMeterialPath());
                    ethInput.setText(Config.getEthPath());
                } else {
                    // The version spinner holds only "1", so position 0 stores version 1.
                    Config.setServerVersion(position + 1);
                }
                // The sample URL is rebuilt for either spinner, as the server path followed by the
                // bid path.
                example.setText(String.format("%s%s", Config.getServerPath(), Config.getBidPath()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                // Hides the soft keyboard when any of the three path fields loses focus.
                if (!isFocused) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        };
    }

    private void updateInputTextMode() {
        boolean isEtc = ETC.equals(serverSpinner.getSelectedItem().toString());
        // setFocusableInTouchMode(true) also makes the view focusable, so under ETC the fields
        // accept touch and typing.
        if(isEtc) {
            serverInput.setFocusableInTouchMode(true);
            meterialInput.setFocusableInTouchMode(true);
            ethInput.setFocusableInTouchMode(true);
        } else {
            // For other entries the fields only display Config's paths; setFocusable(false) also
            // clears focusable-in-touch-mode.
            serverInput.setFocusable(false);
            meterialInput.setFocusable(false);
            ethInput.setFocusable(false);
        }
    }

    private void setCloseButton() {
        ImageButton closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setCreate() {
        serverSpinner = findViewById(R.id.serverSpinner);
        versionSpinner = findViewById(R.id.versionSpinner);
        serverInput = findViewById(R.id.serverInput);
        meterialInput = findViewById(R.id.meterialInput);
        ethInput = findViewById(R.id.ethInput);
        example = findViewById(R.id.example);

        String[] serverArr = { DEVENV.name(DEVENV.STAGE), DEVENV.name(DEVENV.PRODUCT), DEVENV.name(DEVENV.TEST), ETC };
        ArrayList<String> serverList = new ArrayList<>(Arrays.asList(serverArr));
        setSpinner(serverSpinner, serverList);
        setSpinner(versionSpinner, getVersionList());

        // Restores the stored 1-based choices as 0-based positions, e.g. server 2 selects PRODUCT
        // at position 1.
        serverSpinner.setSelection(Config.getServer() - 1);
        versionSpinner.setSelection(Config.getServerVersion() - 1);

        serverSpinner.setOnItemSelectedListener(itemSelectedListener);
        versionSpinner.setOnItemSelectedListener(itemSelectedListener);

        serverInput.setOnFocusChangeListener(focusChangeListener);
        meterialInput.setOnFocusChangeListener(focusChangeListener);
        ethInput.setOnFocusChangeListener(focusChangeListener);
    }

    private void setSpinner(Spinner spinner, ArrayList<String> list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private ArrayList<String> getVersionList() {
        ArrayList<String> list = new ArrayList<>();
        // The loop runs once, giving the single entry "1".
        for(int i = 1; i <= 1; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    private boolean copyToClipboard(String label, String text) {
        ClipData clipData = ClipData.newPlainText(label, text);
        // Uses the application context from Zena2d; the method returns false when no clipboard
        // service is available.
        ClipboardManager clipboardManager = (ClipboardManager) Zena2d.getInstance().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboardManager == null) {
            return false;
        } else {
            clipboardManager.setPrimaryClip(clipData);
        }
        return true;
    }

    private void selectAccount() {
        // Restricts the chooser to accounts of type "com.google".
        String[] accountTypes = new String[]{"com.google"};
        Intent intent = AccountManager.newChooseAccountIntent(null, null,
                accountTypes, false, null, null, null, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with a non-null result intent is handled; the chosen account's name
        // and type are logged.
        if(requestCode == 1 && data != null){
            Bundle bundle = data.getExtras();
            String email = bundle.getString(AccountManager.KEY_ACCOUNT_NAME);
            String type = bundle.getString(AccountManager.KEY_ACCOUNT_TYPE);

            Log.d("zena2d", "Account Name: " + email);
            Log.d("zena2d", "Account Type: " + type);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saving happens only under ETC; for the other entries the fields hold Config's own
        // values, so nothing is written back.
        boolean isEtc = ETC.equals(serverSpinner.getSelectedItem().toString());
        if(isEtc) {
            Config.setServerPath(serverInput.getText().toString());
            Config.setMeterialPath(meterialInput.getText().toString());
            Config.setEthPath(ethInput.getText().toString());
        }
    }
    /**
     * Created in initListener and shared by both spinners; the branch on parent.getId() tells them
     * apart.
     */
    private AdapterView.OnItemSelectedListener itemSelectedListener;
    /**
     * Shared by all three path fields.
     */
    private View.OnFocusChangeListener focusChangeListener;
}
