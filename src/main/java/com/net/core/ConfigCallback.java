/*
 * Callback pair: success delivers an AppInfoBean, failure a message string.
 */
package com.net.core;

import com.obraren.business.bean.AppInfoBean;

public interface ConfigCallback {

    void onSuccess(AppInfoBean appInfo);

    void onFailure(String message);
}
