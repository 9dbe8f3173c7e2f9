/*
 * Asks for the contacts permission and reads the phone book into Contact records of name and
 * number. requestPermission reports the user's answer through the callback. getContacts checks the
 * permission itself and returns an empty list without it, so callers may call it either way.
 */
package com.obraren.business.utils;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.blankj.utilcode.util.PermissionUtils;
import com.obraren.business.utils.contacts.ContactsPermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：权限与读取
 */
public class ContactsUtils {

    /**
     * 一条联系人记录（转json给网页）
     */
    public static class Contact {
        public String name;
        public String phone;

        public Contact(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }

    public static void requestPermission(Context context, final ContactsPermissionCallback callback) {
        PermissionUtils.permission(Manifest.permission.READ_CONTACTS)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // The callback is used without a null check, so it must not be null.
                        callback.onResult(true);
                    }

                    @Override
                    public void onDenied() {
                        callback.onResult(false);
                    }
                })
                .request();
    }

    public static boolean canReadContacts() {
        return PermissionUtils.isGranted(Manifest.permission.READ_CONTACTS);
    }

    /**
     * 所有带手机号的联系人；没有权限时为空列表
     */
    public static List<Contact> getContacts(Context context) {
        List<Contact> contacts = new ArrayList<>();
        if (!canReadContacts()) {
            return contacts;
        }
        // The query runs over phone-number rows, not people, so a contact with two numbers gives
        // two entries and a contact with no number gives none. Columns come back in projection
        // order, which is why the loop reads index 0 as the name and index 1 as the number.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // A null cursor leaves the list empty; finally closes the cursor even if reading a row
        // throws.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    contacts.add(new Contact(cursor.getString(0), cursor.getString(1)));
                }
            } finally {
                cursor.close();
            }
        }
        return contacts;
    }
}
