/*
 * Reads a snapshot of identity and environment values and wraps each in an item made by
 * createItem, all inside one "信息展示" section. The values are channel, login token, user id, device
 * id, both version numbers, IP, OAID and the two acquisition channels. Each value is read once,
 * when buildInfoDisplay runs, and is captured as a fixed string.
 */
package com.obraren.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.net.core.LoginToken;
import com.net.core.ChannelEncoder;
import com.net.core.AuthManager;
import com.net.core.IAccountService;
import com.obraren.base.utils.PackageUtils;
import com.obraren.business.net.NetHelper;
import com.obraren.business.utils.AppContext;
import com.obraren.business.utils.AdSwitch;
import com.obraren.business.utils.IpUtils;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemCopyFac;

class InformationDisplay {
    static DebugModel buildInfoDisplay(final Activity activity) {

        DebugModelItem apkChannel = createItem(ChannelEncoder.getChannel(AppContext.getContext()), "当前ApkChannel");

        // TextUtils.isEmpty treats null as empty, so a missing token shows the placeholder "没有登录"
        // instead of a blank row.
        DebugModelItem token = createItem(TextUtils.isEmpty(NetHelper.getToken()) ? "没有登录" : NetHelper.getToken(), "当前用户的token");
        // The account service is looked up by its route path and cast to IAccountService. The user
        // id keeps the placeholder when either the login token or its userId is null.
        LoginToken loginToken = ((IAccountService) ARouter.getInstance().build("/account/provider/AccountServiceImp")
                .navigation()).getLoginToken();
        String userId = "没有登录";
        if (loginToken != null) {
            String loginUserId = loginToken.userId;
            if (loginUserId != null) {
                userId = String.valueOf(loginUserId);
            }
        }
        DebugModelItem userIdItem = createItem(userId, "当前用户ID");
        DebugModelItem phoneId = createItem(NetHelper.getPhoneId(AppContext.getContext()), "当前设备ID");
        DebugModelItem pversion = createItem(String.valueOf(AdSwitch.getInstance().getPVersion()), "当前pversion");
        Context context = AppContext.getContext();
        DebugModelItem cversion = createItem(String.valueOf(PackageUtils.getVersionCode(context, context.getPackageName())), "当前cversion");
        DebugModelItem ip = createItem(IpUtils.getIp(), "当前IP");

        DebugModelItem oaid = createItem(AdSwitch.getInstance().getOaid(), "当前设备OAID");

        DebugModelItem activityChannelDiff = createItem(AuthManager.getInstance().getChannelInfo().getActivityChannel(), "当前ActivityChannel");
        DebugModelItem caifuChannel = createItem(AuthManager.getInstance().getChannelInfo().getCreativeInfo().creativeChannel, "获客创意(新用户首次启动不准)");

        // Rows are appended in a different order from the one they were built in, with the two
        // channels grouped first; reordering only these calls changes the display order.
        DebugModel debugModel = DebugModel.newDebugModel("信息展示")
                .appendItem(apkChannel)
                .appendItem(activityChannelDiff)
                .appendItem(token)
                .appendItem(userIdItem)
                .appendItem(caifuChannel)
                .appendItem(phoneId)
                .appendItem(cversion)
                .appendItem(pversion)
                .appendItem(oaid)
                .appendItem(ip);
        return debugModel;
    }

    /**
     * Wraps two strings in an ISettingCopy whose callbacks just return them. Because both are
     * captured when the item is built, a later change to the source value does not show in this
     * item. A null value is passed through as is.
     */
    private static DebugModelItem createItem(final String defaultValue, final String showTitle) {
        return new DebugModelItemCopyFac().create(
                new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        return defaultValue;
                    }

                    @Override
                    public String showTitle() {
                        return showTitle;
                    }
                }
        );
    }
}
