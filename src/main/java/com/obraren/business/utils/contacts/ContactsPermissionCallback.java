/*
 * Reports whether the contacts permission request ended as granted.
 */
package com.obraren.business.utils.contacts;

/**
 * 联系人权限申请结果
 */
public interface ContactsPermissionCallback {

    void onResult(boolean granted);
}
