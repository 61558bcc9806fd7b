/*
 * Shows the user's point balance, registered wallet address and minimum withdrawable amount, sends
 * withdrawal requests, and offers a second panel for registering a wallet address. Requests go out
 * through the Network singleton tagged with a ListenerManager.NetworkType, and the responses come
 * back to the four listeners that setListener registers under the same tags; onDestroy removes
 * them. Screen state shared by the callbacks (balance, addresses, maxCount, panel and dialog
 * modes, pending error text, loading flag) is saved in onSaveInstanceState and restored by
 * getInfo. getInfo runs before setDialog and setView because both read the restored values to
 * reopen dialogs and refill views. Adding an address takes two steps: an ADDRESS_COUNT request,
 * then a PUT_ADDRESS request, sent either at once or only after the user accepts a confirm dialog.
 */
package com.evrazo.aos_zena2d_sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrazo.aos_zena2d_sdk.listener.IListenerNetwork;

import org.json.JSONObject;

public class PointWindow extends Activity {

    /**
     * Balance text from the server, printed as-is next to the point unit in coinText.
     */
    private String coin = "0.0";
    private String address = "";
    /**
     * Address typed into the add panel. It is kept through the count check, the optional confirm
     * dialog and the put request, and is shown as the wallet address when the completion dialog
     * closes.
     */
    private String addressTemp = "";
    /**
     * Minimum amount that can be sent. onSend parses it as a float, and it is substituted into the
     * send label.
     */
    private String withdrawableEther = "0.0";
    /**
     * Mirrors pointText's current text and is updated on every edit; resetPointEndPos measures it
     * to place the unit label.
     */
    private String inputPoint = "0.0";
    /**
     * Non-empty while the error dialog is meant to be visible. Only the OK button clears it, so a
     * saved non-empty value reopens the dialog after recreation.
     */
    private String errorMessage = "";

    /**
     * Chooses the pixel offsets used to position pointEnd.
     */
    private boolean isPortrain;
    /**
     * Tracks whether the shared loading dialog is up, so getInfo can start it again after
     * recreation.
     */
    private boolean isLoading = false;
    /**
     * Server-side maximum ("Maximum" from GET_MYINFO). It is compared with "Current" from
     * ADDRESS_COUNT and passed to the confirm dialog for its text.
     */
    private int maxCount = 0;

    /**
     * Selects which panel changeView shows; dialogMode and isPointWindowDialog remember a
     * PointWindowDialog to reopen after recreation.
     */
    private PointMode pointMode = PointMode.MAIN;
    private PointWindowDialog.DialogMode dialogMode = PointWindowDialog.DialogMode.NONE;
    private boolean isPointWindowDialog = false;

    private PointWindowDialog pointWindowDialog;
    private AlertDialog errorDialog;

    private TextWatcher textWatcher;
    /**
     * Single layout-params object reused for addressText; updateAddress changes its gravity and
     * applies it again each time.
     */
    private FrameLayout.LayoutParams params;

    private RelativeLayout mainLayout;
    private RelativeLayout addLayout;

    private TextView coinText;
    private TextView addressText;
    private TextView sendPointLabel;
    private EditText pointText;
    private TextView addInfoText;
    private TextView pointEnd;
    private Button addressBtn;
    private EditText inputAddressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.point_window);

        params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        isPortrain = Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation;

        // Order matters: state is restored first, dialogs and views are then built from it, and
        // listeners are registered last so that callbacks only touch views that already exist.
        getInfo(savedInstanceState);
        setDialog();
        setView();
        setListener();
    }

    private void setListener() {

        // getMyInfo
        IListenerNetwork getMyInfoListener =new IListenerNetwork() {

            @Override
            public void onSuccess(int code, String message, String data) {

                // checkResError has already hidden the loading dialog and parsed the body; null
                // means no usable response.
                JSONObject jsonObject = checkResError(code, message, data);

                if (jsonObject != null) {
                    String error = Util.getValueStr(jsonObject, "Error");

                    // Only SUCCESS refreshes the screen; any other Error value leaves it
                    // unchanged.
                    if ("SUCCESS".equals(error)) {
                        updateCoin(Util.getValueStr(jsonObject, "Ether"));
                        updateAddress(Util.getValueStr(jsonObject, "Address"));
                        updateWithdrawableEther(Util.getValueStr(jsonObject, "WithdrawableEther"));
                        updateMaxCount(Util.getValueInt(jsonObject, "Maximum"));
                        // The amount field is reset before pointEnd is re-centred, because
                        // resetPointEndPos measures inputPoint, which the text watcher updates
                        // from this new text.
                        pointText.setText("0.0");
                        resetPointEndPos();
                    }
                }
            }
            @Override
            public void onError(int code, String message, String data) {
                hideLoadingDialog();
                // Each listener's onError hides the loading dialog and forwards the code and data
                // to the main listener with the fixed message RESPONSE_ERROR.
                ListenerManager.getInstance().getMainListener().onError(code, "RESPONSE_ERROR", data);
            }
        };

        // withdraw
        IListenerNetwork withdrawListener =new IListenerNetwork() {

            @Override
            public void onSuccess(int code, String message, String data) {

                JSONObject jsonObject = checkResError(code, message, data);

                if (jsonObject != null) {
                    String error = Util.getValueStr(jsonObject, "Error");
                    String msg = "";

                    switch (error) {
                        case "SUCCESS":
                            String receipt = Util.getValueStr(jsonObject, "Receipt");
                            updateCoin(Util.getValueStr(jsonObject, "Ether"));
                            pointText.setText("0.0");
                            // The same AlertDialog that shows errors also reports a successful
                            // send.
                            msg = getResources().getString(R.string.sendComplete);
                            showErrorDialog(msg);
                            break;
                        case "INVALID_ADDR":
                            msg = getResources().getString(R.string.invalidAddress);
                            showErrorDialog(msg);
                            break;
                        case "NOTENOUGH_POINT":
                            msg = getResources().getString(R.string.notEnoughPoint);
                            showErrorDialog(msg);
                            break;
                        case "WITHDRAW_TIMEOUT":
                            msg = getResources().getString(R.string.withDrawTimeOut);
                            showErrorDialog(msg);
                            break;
                        case "NEED_ADDR":
                            msg = getResources().getString(R.string.pleaseWalletAddress);
                            showErrorDialog(msg);
                            break;

                        // no message is shown for these errors
                        case "ONLY_ONCEDAY":

                            break;
                        case "INSUFFICIENT_FUNDS":

                            break;
                        case "IS_BLOCKED":

                            break;
                        default:
                            break;
                    }
                }
            }
            @Override
            public void onError(int code, String message, String data) {
                hideLoadingDialog();
                ListenerManager.getInstance().getMainListener().onError(code, "RESPONSE_ERROR", data);
            }
        };

        // addressCount
        IListenerNetwork checkListener =new IListenerNetwork() {

            @Override
            public void onSuccess(int code, String message, String data) {

                JSONObject jsonObject = checkResError(code, message, data);

                if (jsonObject != null) {
                    String error = Util.getValueStr(jsonObject, "Error");

                    if ("SUCCESS".equals(error)) {
                        // Example with maxCount 3: Current 3 opens the confirm dialog, and
                        // PUT_ADDRESS is sent only if the user confirms (see
                        // onPointWindowDialogDismiss). Current 2 calls addAddress straight away,
                        // which shows the loading dialog again.
                        int current = Util.getValueInt(jsonObject, "Current");
                        if (current == maxCount) {
                            onPointWindowDialog(PointWindowDialog.DialogMode.COMFIRM);
                            hideLoadingDialog();
                        }
                        else {
                            addAddress();
                        }
                    }
                    else {
                        // Non-SUCCESS count replies end the flow with no message.
                        hideLoadingDialog();
                    }
                }
            }
            @Override
            public void onError(int code, String message, String data) {
                hideLoadingDialog();
                ListenerManager.getInstance().getMainListener().onError(code, "RESPONSE_ERROR", data);
            }
        };

        // putAddress
        IListenerNetwork addressListener =new IListenerNetwork() {

            @Override
            public void onSuccess(int code, String message, String data) {

                JSONObject jsonObject = checkResError(code, message, data);

                if (jsonObject != null) {
                    String error = Util.getValueStr(jsonObject, "Error");

                    if ("SUCCESS".equals(error)) {
                        // The COMPLETE dialog's dismissal is what applies addressTemp and returns
                        // to the main panel. Error values other than INVALID_ADDR show nothing.
                        onPointWindowDialog(PointWindowDialog.DialogMode.COMPLETE);
                    }
                    else if ("INVALID_ADDR".equals(error)) {
                        showErrorDialog(getResources().getString(R.string.invalidAddress));
                    }
                }
            }
            @Override
            public void onError(int code, String message, String data) {
                hideLoadingDialog();
                ListenerManager.getInstance().getMainListener().onError(code, "RESPONSE_ERROR", data);
            }
        };

        // Registrations are keyed by NetworkType; onDestroy removes the same four keys.
        ListenerManager.getInstance().addListener(ListenerManager.NetworkType.GET_MYINFO, getMyInfoListener);
        ListenerManager.getInstance().addListener(ListenerManager.NetworkType.WITH_DRAW, withdrawListener);
        ListenerManager.getInstance().addListener(ListenerManager.NetworkType.ADDRESS_COUNT, checkListener);
        ListenerManager.getInstance().addListener(ListenerManager.NetworkType.PUT_ADDRESS, addressListener);
    }

    /**
     * Shared first step of every success callback: it always hides the loading dialog, returns the
     * parsed JSON, or reports an empty-data error to the main listener and returns null.
     */
    private JSONObject checkResError(int code, String message, String data) {

        JSONObject jsonObject = null;

        hideLoadingDialog();

        if (data != null) {
            jsonObject = Util.strToJson(data);
        }
        else {
            ListenerManager.getInstance().getMainListener().onError(code, "RESPONSE_ERROR", "");
        }

        return jsonObject;
    }

    private void getInfo(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so data is requested from the server. Otherwise every
        // field falls back to its current default when its key is missing.
        if (savedInstanceState == null) {
            boolean ret = Network.getInstance().reqGetMyInfo(Zena2d.getInstance().getAdID(), ListenerManager.NetworkType.GET_MYINFO);

            // The loading dialog is shown only when Network accepted the request.
            if (ret)
                showLoadingDialog();
        }
        else {
            coin = savedInstanceState.getString("coin", coin);
            address = savedInstanceState.getString("address", address);
            addressTemp = savedInstanceState.getString("addressTemp", addressTemp);
            withdrawableEther = savedInstanceState.getString("withdrawableEther", withdrawableEther);
            errorMessage = savedInstanceState.getString("errorMessage", errorMessage);
            isLoading = savedInstanceState.getBoolean("isLoading", isLoading);
            maxCount = savedInstanceState.getInt("maxCount", maxCount);
            // getSerializable returns null for a missing key, hence the MAIN fallback; dialogMode
            // below gets NONE the same way.
            pointMode = (PointMode)savedInstanceState.getSerializable("pointMode");
            if (pointMode == null)
                pointMode = PointMode.MAIN;

            isPointWindowDialog = savedInstanceState.getBoolean("isPointWindowDialog", isPointWindowDialog);
            dialogMode = (PointWindowDialog.DialogMode)savedInstanceState.getSerializable("dialogMode");
            if (dialogMode == null)
                dialogMode = PointWindowDialog.DialogMode.NONE;

            // onDestroy stopped the loading dialog, so it is started again if a request was
            // pending when state was saved.
            if (isLoading)
                showLoadingDialog();
        }
    }

    private void setDialog() {

        // pointDialog
        pointWindowDialog = new PointWindowDialog(this);
        // Touch-outside and default back cancelling are off; PointWindowDialog's own buttons and
        // back override close it.
        pointWindowDialog.setCancelable(false);
        pointWindowDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Every close path of PointWindowDialog ends in dismissal, so this listener handles
        // confirm, cancel and completion alike.
        pointWindowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onPointWindowDialogDismiss();
            }
        });

        // Reopens a dialog that was showing before recreation, in its saved mode.
        if (isPointWindowDialog)
            onPointWindowDialog(dialogMode);

        // errorDialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.ok,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    // Clearing the text stops setDialog from reopening this dialog after a later
                    // recreation.
                    errorMessage = "";
                }
        });

        errorDialog = alertDialogBuilder.create();
        if (!"".equals(errorMessage))
            showErrorDialog(errorMessage);
    }

    private void setView() {

        mainLayout = findViewById(R.id.mainLayout);
        addLayout = findViewById(R.id.addLayout);

        TextView userText = findViewById(R.id.userText);
        TextView info = findViewById(R.id.infoText);
        coinText = findViewById(R.id.coinText);
        addressText = findViewById(R.id.addressText);
        sendPointLabel = findViewById(R.id.sendPointLabel);
        pointEnd = findViewById(R.id.pointEnd);
        pointText = findViewById(R.id.pointText);
        textWatcher = getTextWatcher();

        addressBtn = findViewById(R.id.addressBtn);
        Button sendBtn = findViewById(R.id.sendBtn);
        Button closeBtn = findViewById(R.id.closeBtn);

        // Shows the ad ID passed through Util.strToAsterisk.
        userText.setText(Util.strToAsterisk(Zena2d.getInstance().getAdID(), 4, false));
        info.setText(Html.fromHtml(getResources().getString(R.string.pointInfo)));
        // Set before the watcher is attached, so this restored text does not trigger
        // onTextChanged.
        pointText.setText(inputPoint);
        // Each update method writes both the field and its view, so restored values reach the
        // screen.
        updateCoin(coin);
        updateAddress(address);
        updateWithdrawableEther(withdrawableEther);

        pointText.addTextChangedListener(textWatcher);
        pointText.setOnFocusChangeListener(getFocusChangeListener());

        addressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointMode = PointMode.ADD;

                changeView();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSend();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close goes through onBackPressed, which leaves the add panel first if it is open
                // and otherwise closes the activity.
                onBackPressed();
            }
        });

        // Binds addInfoText, which updateMaxCount needs both here and later in the GET_MYINFO
        // callback.
        setViewEx();

        // Shows the panel matching pointMode, including an ADD mode restored from the bundle.
        changeView();
    }

    private void setViewEx() {

        addInfoText = findViewById(R.id.addInfoText);
        updateMaxCount(maxCount);
        TextView addInfoDetail = findViewById(R.id.addInfoDetailText);
        addInfoDetail.setText(Html.fromHtml(getResources().getString(R.string.addInfoDetail)));
        inputAddressText = findViewById(R.id.inputAddress);
        Button addBtn = findViewById(R.id.addBtn);
        Button cancelBtn = findViewById(R.id.cancelBtn);

        inputAddressText.setOnFocusChangeListener(getFocusChangeListener());

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdd();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel();
            }
        });
    }

    private TextWatcher getTextWatcher() {
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Places pointEnd a fixed pixel gap to the right of pointText. Example: x 300,
                // width 200, portrait gives 300 + 200 + 20 = 520.
                int plusWidth = isPortrain ? 20 : 100;

                inputPoint = pointText.getText().toString();

                pointEnd.setX(pointText.getX() + pointText.getWidth() + plusWidth);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
    }

    /**
     * Shared by both text fields; hides the soft keyboard when a field loses focus.
     */
    private View.OnFocusChangeListener getFocusChangeListener() {
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        };

        return listener;
    }

    private void showErrorDialog(String msg) {
        // Stored so the message survives recreation; the single AlertDialog is reused with new
        // text.
        errorMessage = msg;
        errorDialog.setMessage(msg);
        errorDialog.show();
    }

    private void showLoadingDialog() {
        isLoading = true;
        Zena2d.getInstance().startDialog(this);
    }

    private void hideLoadingDialog() {
        Zena2d.getInstance().stopDialog();
        isLoading = false;
    }

    private void updateCoin(String coin) {
        this.coin = coin;
        coinText.setText(String.format("%s %s", coin, getResources().getString(R.string.point)));
    }

    private void updateAddress(String address) {
        this.address = address;

        // Null or empty means no wallet. It shows grey noWallet text and the add button and
        // centres the text; a real address is dark, left-aligned and hides the button.
        if (address == null || address.isEmpty()) {
            addressText.setTextColor(Color.parseColor("#cccccc"));
            addressText.setText(R.string.noWallet);

            addressBtn.setVisibility(View.VISIBLE);

            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
        else {
            addressText.setTextColor(Color.parseColor("#191919"));
            addressText.setText(address);

            addressBtn.setVisibility(View.GONE);

            params.gravity = Gravity.START;
        }

        addressText.setLayoutParams(params);
    }

    private void updateWithdrawableEther(String ether) {
        withdrawableEther = ether;
        // replace swaps every '0' character in the resource text for the amount; a template like
        // "min 0" with "0.5" becomes "min 0.5".
        sendPointLabel.setText(getResources().getString(R.string.sendPointLabel).replace("0", withdrawableEther));
    }

    private void updateMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Same substitution with maxCount, rendered as HTML.
        addInfoText.setText(Html.fromHtml(getResources().getString(R.string.addInfo).replace("0", String.valueOf(maxCount))));
    }

    /**
     * Skips the work when pointEnd is not bound yet.
     */
    private void resetPointEndPos() {
        if (pointEnd != null) {
            int plusWidth = isPortrain ? 50 : 200;
            Point point = Util.getDisplaySize(this);
            Rect size = Util.getTextSize(inputPoint, pointText.getPaint());

            // Centres the label from display width, measured text width and offset. Example:
            // display 1080, text 60, portrait 50 gives (1080 + 60 + 50) * 0.5 = 595.
            pointEnd.setX((float)((point.x + size.width() + plusWidth) * 0.5));
        }
    }

    private void changeView() {
        // Exactly one of the two panels is visible for MAIN or ADD.
        switch (pointMode) {
            case MAIN:
                mainLayout.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
                break;
            case ADD:
                mainLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void onPointWindowDialog(PointWindowDialog.DialogMode mode) {
        if (pointWindowDialog != null) {
            // maxCount is passed for the confirm text; the flag records a visible dialog for
            // onSaveInstanceState.
            pointWindowDialog.show(mode, maxCount);
            isPointWindowDialog = true;
        }
    }

    private void onPointWindowDialogDismiss() {
        if (pointWindowDialog != null) {
            // The mode is read back from the dialog, because only dismissal updates this field.
            dialogMode = pointWindowDialog.getMode();
            isPointWindowDialog = false;

            switch (dialogMode) {
                case COMFIRM:
                    // PUT_ADDRESS is sent only when the user pressed confirm; cancel or close
                    // leave getConfirm false.
                    if (pointWindowDialog.getConfirm())
                        addAddress();
                    break;
                case COMPLETE:
                    // Shows the new address on the main panel, then onCancel clears the input and
                    // switches back to MAIN.
                    updateAddress(addressTemp);
                    onCancel();
                    break;
                default:
                    break;
            }
        }
    }

    private void onSend() {
        // A registered address is required before any amount is checked.
        if (address == null || address.isEmpty()) {
            Toast.makeText(this, R.string.noWallet, Toast.LENGTH_SHORT).show();
        }
        else {
            inputPoint = pointText.getText().toString();

            // Empty text or a lone "." is rejected before parseFloat is reached.
            if (inputPoint.isEmpty() || ".".equals(inputPoint)) {
                String msg = getResources().getString(R.string.sendMinCheck);
                showErrorDialog(msg);
            }
            else {
                float inputEther = Float.parseFloat(inputPoint);
                float minEther = Float.parseFloat(withdrawableEther);

                // Example: with withdrawableEther "1.0", input "0.5" is rejected and "2" is sent.
                // The request carries the raw text, not the parsed float.
                if (inputEther < minEther) {
                    String msg = getResources().getString(R.string.sendMinCheck);
                    showErrorDialog(msg);
                }
                else {
                    boolean ret = Network.getInstance().reqWithDraw(Zena2d.getInstance().getAdID(), inputPoint, ListenerManager.NetworkType.WITH_DRAW);

                    if (ret)
                        showLoadingDialog();
                }
            }
        }
    }

    private void onAdd() {
        // Acts only while the add panel is shown.
        if  (PointMode.ADD == pointMode) {
            addressTemp = inputAddressText.getText().toString();

            // Spaces are stripped just for the blank check, so "   " counts as blank. addressTemp
            // keeps the text exactly as typed.
            if (addressTemp.replace(" ", "").equals(""))
                inputAddressText.setError(getResources().getString(R.string.addWalletMsg));
            else
                checkAddress();
        }
    }

    private void onCancel() {
        // Returning to MAIN also clears the typed address.
        if (PointMode.ADD == pointMode) {
            pointMode = PointMode.MAIN;
            inputAddressText.setText("");

            changeView();
        }
    }

    private void checkAddress() {
        // The count request carries only the typed address; its reply is handled by the
        // ADDRESS_COUNT listener.
        boolean ret = Network.getInstance().reqAddressCount(addressTemp, ListenerManager.NetworkType.ADDRESS_COUNT);

        if (ret)
            showLoadingDialog();
    }

    private void addAddress() {
        boolean ret = Network.getInstance().reqPutAddress(Zena2d.getInstance().getAdID(), addressTemp, ListenerManager.NetworkType.PUT_ADDRESS);

        if (ret)
            showLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-centres the unit label each time the screen returns, using current display and text
        // sizes.
        resetPointEndPos();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("coin", coin);
        outState.putString("address", address);
        outState.putString("addressTemp", addressTemp);
        outState.putString("withdrawableEther", withdrawableEther);
        outState.putString("errorMessage", errorMessage);
        outState.putBoolean("isLoading", isLoading);
        outState.putInt("maxCount", maxCount);
        outState.putSerializable("pointMode", pointMode);
        outState.putBoolean("isPointWindowDialog", isPointWindowDialog);
        // Saves the dialog's live mode rather than dialogMode, which is only updated on dismissal.
        // A dialog that was never shown returns null, which getInfo maps to NONE.
        outState.putSerializable("dialogMode", pointWindowDialog.getMode());
    }

    @Override
    public void onBackPressed() {

        // Back first leaves the add panel. From MAIN it notifies the main listener with
        // Zena2d.POINT and then finishes.
        if (PointMode.ADD == pointMode) {
            onCancel();
        }
        else {
            ListenerManager.getInstance().getMainListener().onClose(Zena2d.POINT, "");
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {

        // Listeners and watchers are detached, and the network callbacks unregistered, so no
        // response reaches this destroyed activity's views.
        pointText.removeTextChangedListener(textWatcher);
        pointText.setOnFocusChangeListener(null);
        inputAddressText.setOnFocusChangeListener(null);

        ListenerManager.getInstance().removeListener(ListenerManager.NetworkType.GET_MYINFO);
        ListenerManager.getInstance().removeListener(ListenerManager.NetworkType.WITH_DRAW);
        ListenerManager.getInstance().removeListener(ListenerManager.NetworkType.ADDRESS_COUNT);
        ListenerManager.getInstance().removeListener(ListenerManager.NetworkType.PUT_ADDRESS);

        Zena2d.getInstance().stopDialog();

        super.onDestroy();

        // Attached dialogs are dismissed and dropped as the activity goes away.
        if (pointWindowDialog != null)
            pointWindowDialog.dismiss();
        pointWindowDialog = null;

        if (errorDialog != null)
            errorDialog.dismiss();
        errorDialog = null;
    }

    // PointMode
    enum PointMode {
        MAIN,
        ADD
    }
}
