/*
 * Wraps one text field in an AlertDialog that is built once. Each show clears the field, and OK
 * passes the typed text, which may be empty, to the listener set at that moment.
 */
package com.obraren.debugtools.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * Asks for a new value; OK hands the typed text to the listener.
 */
public class EditItemDialog {

    public interface OnValueChangeListener {
        void onValueChanged(String editValue);
    }

    private final AlertDialog dialog;
    private final EditText editText;
    private OnValueChangeListener onValueChangeListener;

    public EditItemDialog(Context context, String title) {
        editText = new EditText(context);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton("确定", (d, which) -> {
                    // The listener is read when OK is tapped, so it can be set after construction
                    // or changed between shows; Cancel only closes the dialog.
                    if (onValueChangeListener != null) {
                        onValueChangeListener.onValueChanged(editText.getText().toString());
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    public void show() {
        // Cleared each time so the previous entry does not reappear.
        editText.setText("");
        dialog.show();
    }
}
