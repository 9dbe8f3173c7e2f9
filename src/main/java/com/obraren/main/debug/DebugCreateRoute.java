/*
 * Builds a debug page with one edit row and two fixed buttons, all navigating through ARouter with
 * the given activity. Typed text that starts with a slash is built as a route path; any other text
 * is parsed as a Uri, so app links are resolved by their scheme and path. Empty input is rejected
 * before any navigation.
 */
package com.obraren.main.debug;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac;
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * Builds the "路由跳转" debug page: opens the app's routed pages, or any route or app link typed in.
 */
public class DebugCreateRoute {

    public DebugModel buildDebugModel(Activity activity) {
        DebugModelItem routeEdit = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String editDialogTitleShow() {
                return "输入路由或链接";
            }

            @Override
            public String showTitle() {
                return "路由跳转（/path 或 vipgift://...）";
            }

            @Override
            public String rightButtonShow() {
                return "跳转";
            }

            @Override
            public String defaultValue() {
                // The edit field starts empty.
                return "";
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                // Returning false reports the input as not taken; TextUtils.isEmpty also catches
                // null, so neither empty nor null text reaches ARouter.
                if (TextUtils.isEmpty(newValue)) {
                    return false;
                }
                // Example: "/main/main/AdPageActivity" takes the path branch, while a scheme-style
                // link such as the one in the row title goes through Uri.parse.
                if (newValue.startsWith("/")) {
                    // Navigates with the captured activity, not the context argument.
                    ARouter.getInstance().build(newValue).navigation(activity);
                } else {
                    ARouter.getInstance().build(Uri.parse(newValue)).navigation(activity);
                }
                // Returns true once navigation is requested; the outcome of navigation is not
                // checked.
                return true;
            }
        });
        return DebugModel.newDebugModel("路由跳转")
                .appendItem(routeEdit)
                .appendItem(routeButton(activity, "启动页", "/main/main/StartUpActivity"))
                .appendItem(routeButton(activity, "开屏广告页", "/main/main/AdPageActivity"));
    }

    /**
     * One button per fixed route; the click handler captures the path and the activity.
     */
    private static DebugModelItem routeButton(final Activity activity, String title, final String path) {
        return DebugModelItemButtonFac.create(new DebugModelItemButtonFac.MISettingButton(title) {
            @Override
            public void onClick(Context context) {
                ARouter.getInstance().build(path).navigation(activity);
            }
        });
    }
}
