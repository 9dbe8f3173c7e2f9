/*
 * Shows a first-time alert dialog on the current top activity once per install and remembers that
 * in a preference flag. show returns early when there is no usable activity or the flag is set.
 * Otherwise the dialog is built on the UI thread, and the flag is written right after it is shown.
 */
package com.net.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.util.PreferenceStore;

/**
 * 首次弹窗：在当前顶部activity上只展示一次
 */
public class JddDialogManager {

    private static final String KEY_FIRST_DIALOG_SHOWN = "key_jdd_first_dialog_shown";

    private static volatile JddDialogManager instance;

    private final PreferenceStore prefs;

    private JddDialogManager(Context context) {
        // Uses the application context, so the singleton holds no Activity.
        this.prefs = new PreferenceStore(context.getApplicationContext(), "scenesdkother");
    }

    public static JddDialogManager getInstance(Context context) {
        if (instance == null) {
            synchronized (JddDialogManager.class) {
                if (instance == null) {
                    instance = new JddDialogManager(context);
                }
            }
        }
        return instance;
    }

    public void show() {
        final Activity activity = SceneAdSdk.getTopActivity();
        // A finishing activity cannot host a dialog, so the call is dropped and the flag stays
        // false for a later try.
        if (activity == null || activity.isFinishing() || prefs.getBoolean(KEY_FIRST_DIALOG_SHOWN)) {
            return;
        }
        ThreadUtils.runInUIThread(() -> {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.sceneadsdk_jdd_first_dialog_title)
                    .setMessage(R.string.sceneadsdk_jdd_first_dialog_content)
                    .setPositiveButton(R.string.sceneadsdk_dialog_ok, null)
                    .show();
            prefs.putBoolean(KEY_FIRST_DIALOG_SHOWN, true);
        });
    }
}
