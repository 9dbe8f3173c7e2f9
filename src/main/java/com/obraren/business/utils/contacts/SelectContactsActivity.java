/*
 * Opens the system picker over phone-number entries and reads the chosen row's name and number. It
 * hands them to one static callback and then finishes. Each result clears that callback, so
 * setCallback must be called again before every selectContacts.
 */
package com.obraren.business.utils.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

/**
 * 打开系统通讯录选一个手机号；结果交给setCallback设置的回调（一次有效）
 */
public class SelectContactsActivity extends Activity {

    private static final int REQUEST_PICK_PHONE = 1;

    /**
     * 选择结果
     */
    public interface Callback {

        void onSelected(String name, String phone);

        void onCancel();
    }

    /**
     * Static so the caller can set it before this activity exists; a later setCallback replaces an
     * earlier one.
     */
    private static Callback sCallback;

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    public static void selectContacts(Context context) {
        Intent intent = new Intent(context, SelectContactsActivity.class);
        // Needed because the given context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the picker is already open and its result still
        // arrives here.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(pick, REQUEST_PICK_PHONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Callback callback = sCallback;
        // Cleared before any work, so one result reaches the callback at most once.
        sCallback = null;
        String name = null;
        String phone = null;
        Uri uri = data != null ? data.getData() : null;
        // A cancelled pick or one with no data skips the query and ends in onCancel.
        if (resultCode == RESULT_OK && uri != null) {
            Cursor cursor = getContentResolver().query(uri,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(0);
                        phone = cursor.getString(1);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        if (callback != null) {
            // No row, or a row without a number, counts as a cancel; the name may still be null
            // when a phone is present.
            if (phone != null) {
                callback.onSelected(name, phone);
            } else {
                callback.onCancel();
            }
        }
        finish();
    }
}
