/*
 * A bottom dialog with two text options and a cancel row. Texts may be set before or after show:
 * setOptionTexts stores them, and showTexts copies them onto the views once onCreate has found
 * those views (Dialog runs onCreate on the first show). Clicks go to one OnItemClickListener,
 * which gets the option's text as shown.
 */
package com.obraren.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obraren.business.R;

/**
 * 底部的二选一对话框（例如：拍照 / 从相册选择 / 取消）
 */
public class InfoUpdateDialog extends Dialog {

    private TextView firstItem;
    private TextView secondItem;
    private String firstText;
    private String secondText;
    private OnItemClickListener onItemClickListener;

    public InfoUpdateDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.business_dialog_info_update);
        Window window = getWindow();
        if (window != null) {
            // Pins the dialog to the bottom edge, full width and only as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        firstItem = findViewById(R.id.info_update_first_item);
        secondItem = findViewById(R.id.info_update_second_item);
        firstItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Sends the text on screen at click time, so a later setOptionTexts changes
                    // what the listener receives.
                    onItemClickListener.onFirstItemClick(firstItem.getText().toString());
                }
            }
        });
        secondItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onSecondItemClick(secondItem.getText().toString());
                }
            }
        });
        findViewById(R.id.info_update_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the cancel row only calls onCancel and does not close the
                // dialog, so the listener has to dismiss it. Without a listener, the row cancels
                // the dialog.
                if (onItemClickListener != null) {
                    onItemClickListener.onCancel();
                } else {
                    cancel();
                }
            }
        });
        // Applies texts that setOptionTexts stored before these views existed.
        showTexts();
    }

    public void setOptionTexts(String firstText, String secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
        showTexts();
    }

    private void showTexts() {
        // firstItem is null until onCreate, so before the first show this only keeps the texts in
        // the fields. Both items are found together, so checking firstItem also covers secondItem.
        if (firstItem != null) {
            firstItem.setText(firstText);
            secondItem.setText(secondText);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onFirstItemClick(String text);

        void onSecondItemClick(String text);

        void onCancel();
    }
}
