/*
 * Opens the in-app debug panel once storage permission is granted. It builds four DebugModel
 * sections: values shown read-only, editable settings, and one each from DebugCreateRoute and
 * DebugCreateJump. It then hands them in that order to DebugToolsManager. If the user refuses, it
 * shows a toast, and it also shows a permission guide when some permission is permanently denied.
 */
package com.obraren.main.debug;

import android.app.Activity;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.utils.AppContext;
import com.obraren.debugtools.DebugToolsManager;
import com.obraren.debugtools.model.DebugModel;

import java.util.List;

public class DebugMenuLauncher {
    public static void showDebugMenu(Activity activity) {
        // The rationale callback always asks again, so a first refusal leads to a second system
        // prompt rather than ending the request.
        PermissionUtils.permission(PermissionConstants.STORAGE)
                .rationale((utilsTransActivity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        // Sections are built only inside onGranted, so none of the values their
                        // builders read is gathered when access is refused.
                        DebugModel infoDisplayModel = InformationDisplay.buildInfoDisplay(activity);

                        DebugModel infoEditModel = InformationEdit.buildInfoEdit(activity);

                        DebugCreateRoute createRoute = new DebugCreateRoute();
                        DebugModel jumpRouteModel = createRoute.buildDebugModel(activity);

                        DebugCreateJump debugCreateJump = new DebugCreateJump();
                        DebugModel jumpCreateModel = debugCreateJump.buildDebugModel(activity);

                        DebugToolsManager.with(AppContext.getContext()).addModel(infoDisplayModel)
                                .addModel(infoEditModel)
                                .addModel(jumpRouteModel)
                                .addModel(jumpCreateModel)
                                .show();
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // deniedForever is non-empty only when the system will no longer show its
                        // own dialog, so the guide is shown just then; the toast is shown on every
                        // denial.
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
