/*
 * Links the contacts picker to a page's pending dsbridge call. Constructing it registers it as the
 * picker's callback, and the first result completes the handler with JSON. The handler is dropped
 * after one reply or on cancel, so later results are ignored.
 */
package com.obraren.business.web;

import com.obraren.business.utils.contacts.SelectContactsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * 把通讯录选择的手机号回复给网页：{"status":1,"name":..,"phoneNumber":..}，取消时{"status":0}
 */
public class ContactsPickerCallback implements SelectContactsActivity.Callback {

    private CompletionHandler handler;

    public ContactsPickerCallback(CompletionHandler handler) {
        this.handler = handler;
        SelectContactsActivity.setCallback(this);
    }

    @Override
    public void onSelected(String name, String phone) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", 1);
            result.put("name", name);
            result.put("phoneNumber", phone);
        } catch (JSONException e) {
            // If a put fails, the partly filled object is still sent.
            e.printStackTrace();
        }
        reply(result);
    }

    @Override
    public void onCancel() {
        JSONObject result = new JSONObject();
        try {
            result.put("status", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reply(result);
    }

    private void reply(JSONObject result) {
        CompletionHandler current = handler;
        // Cleared before completing, so each page call gets at most one reply.
        handler = null;
        if (current != null) {
            current.complete(result.toString());
        }
    }

    /**
     * 不再等待选择结果，网页不会收到回复
     */
    public void cancel() {
        // Acts only while a reply is still pending, and then also clears the picker's static
        // callback.
        if (handler != null) {
            handler = null;
            SelectContactsActivity.setCallback(null);
        }
    }
}
