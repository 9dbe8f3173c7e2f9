/*
 * Shows a standalone panel with only the server picker from InformationEdit.buildServerItem,
 * behind the same storage permission request as the full debug menu. getEnvName also maps the
 * current host to a short environment label. The activity given to the constructor is kept and
 * passed to the picker, the permission guide and the toast.
 */
package com.obraren.main.debug;

import android.app.Activity;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.net.core.AppConfig;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.net.NetHelper;
import com.obraren.business.utils.AppContext;
import com.obraren.debugtools.DebugToolsManager;
import com.obraren.debugtools.model.DebugModel;

import java.util.List;

public class ServerSwitchMenu {
    private Activity activity;

    public ServerSwitchMenu(Activity activity) {
        this.activity = activity;
    }

    /**
     * The constants are compared with equals against the current host, so any other host,
     * including null, falls through to the empty string.
     */
    public static String getEnvName() {
        String domain = NetHelper.getHost(true);
        if ("http://local.backend.example/".equals(domain)) {
            return "开发";
        } else if (AppConfig.RELEASE_HOST.equals(domain)) {
            return "正式";
        } else if ("https://qa.backend.example/".equals(domain)) {
            return "测试";
        } else if ("https://preview.backend.example/".equals(domain)) {
            return "预部署";
        }
        return "";
    }

    public void showServerSwitch() {
        PermissionUtils.permission(PermissionConstants.STORAGE)
                .rationale((utilsTransActivity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {

                        DebugToolsManager.with(AppContext.getContext())
                                .addModel(DebugModel.newDebugModel("切换服务器")
                                        .appendItem(InformationEdit.buildServerItem(activity)))
                                .show();

                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        if (!deniedForever.isEmpty()) {
                            AppContext.showPermissionGuide(activity, "来个权限", false);
                        }
                        ToastUtils.show(activity, "来个权限");
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }
}
