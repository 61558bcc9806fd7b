/*
 * Dialog that PointWindow shows in one of two layouts: a confirm layout carrying the address
 * maximum with confirm and cancel buttons, or a completion layout with one button. show(mode,
 * maxCount) stores the mode, resets the confirm flag and then fills the layout. Every button or
 * back press ends in dismissal, and the owner's dismiss listener reads getMode and getConfirm to
 * decide the next step.
 */
package com.evrazo.aos_zena2d_sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PointWindowDialog extends Dialog {

    // DialogMode
    enum DialogMode {
        /**
         * NONE hides both layouts.
         */
        NONE,
        COMFIRM,
        COMPLETE
    }

    private DialogMode mode;
    private int maxCount;
    /**
     * Null until the first show; show sets it false and only the confirm button sets it true.
     */
    private Boolean confirm;
    private Resources resources;

    private RelativeLayout confirmLayout;
    private RelativeLayout completeLayout;

    PointWindowDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.point_window_dialog);

        resources = getContext().getResources();

        confirmLayout = findViewById(R.id.confirmLayout);
        completeLayout = findViewById(R.id.completeLayout);

        setView();
    }

    public void show(DialogMode mode, int maxCount) {
        // super.show() comes first because on the first show it runs onCreate, which binds the
        // layouts that update uses.
        super.show();

        this.mode = mode;
        this.maxCount = maxCount;
        // Resetting here keeps an earlier confirmation from carrying over into a new showing.
        this.confirm = false;

        update();
    }

    private void setView() {

        TextView addLimitDetailText = findViewById(R.id.addLimitDetail);

        Button completeBtn = findViewById(R.id.completeBtn);
        Button confirmBtn = findViewById(R.id.confirmBtn);
        Button cancelBtn = findViewById(R.id.cancelBtn);
        Button closeBtn = findViewById(R.id.closeBtn);

        addLimitDetailText.setText(Html.fromHtml(resources.getString(R.string.addLimitDetail)));

        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirm();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel and close both route through onBackPressed, leaving confirm false.
                onBackPressed();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void update() {
        switch (mode) {
            case NONE:
                confirmLayout.setVisibility(View.GONE);
                completeLayout.setVisibility(View.GONE);
                break;
            case COMFIRM:
                TextView addLimitCountText = findViewById(R.id.addLimitCount);
                // Every '0' in the resource text is replaced; with maxCount 3, "0" becomes "3".
                addLimitCountText.setText(resources.getString(R.string.addLimitCount).replace("0", String.valueOf(maxCount)));

                confirmLayout.setVisibility(View.VISIBLE);
                completeLayout.setVisibility(View.GONE);
                break;
            case COMPLETE:
                confirmLayout.setVisibility(View.GONE);
                completeLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void onConfirm() {
        // Set before dismiss because the dismiss listener reads it.
        confirm = true;
        dismiss();
    }

    @Override
    public void onBackPressed() {
        // Calls cancel() directly, so back closes the dialog even though the owner set it
        // non-cancelable; cancel ends in dismissal, so the dismiss listener still runs.
        cancel();
    }

    DialogMode getMode() {
        return mode;
    }

    Boolean getConfirm() {
        return confirm;
    }
}
