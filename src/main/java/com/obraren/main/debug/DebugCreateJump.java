/*
 * Builds a debug menu section with four items in a fixed order. A share button routes to a share
 * screen with a fixed JSON payload. A WeChat authorization test toasts its outcome. An editable
 * field holds an ad position, and a button opens DebugAdShowActivity for that position. The edit
 * item and the button share the adPosition field, so the value accepted by the edit is the one the
 * button sends. The button refuses until that value is positive.
 */
package com.obraren.main.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.net.core.AuthCallback;
import com.net.core.AuthManager;
import com.net.core.AuthResult;
import com.obraren.base.utils.ToastUtils;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac;
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac;

public class DebugCreateJump {
    /**
     * This is shared by the edit item and the ad button for the life of this object. The initial 0
     * counts as unset.
     */
    private int adPosition = 0;

    public DebugModel buildDebugModel(Activity activity) {

        DebugModelItem shareItem = DebugModelItemButtonFac.create(new DebugModelItemButtonFac.MISettingButton("分享") {
            @Override
            public void onClick(Context context) {
                // Navigation goes by ARouter path. The share content is one JSON string with
                // iconUrl, title, content and webUrl fields.
                ARouter.getInstance().build("/business/share/ShareActivity")
                        .withString("sharecontent","{\n" +
                                "\t\"iconUrl\": \"https://mobile.umeng.com/images/pic/home/social/img-1.png\",\n" +
                                "\t\"title\": \"标题\",\n" +
                                "\t\"content\": \"内容\",\n" +
                                "\t\"webUrl\": \"http://www.baidu.com\"\n" +
                                "}")
                        .navigation();
            }
        });

        DebugModelItem weixitem = DebugModelItemButtonFac.create(new DebugModelItemButtonFac.MISettingButton("微信登陆") {
            @Override
            public void onClick(Context context) {
                // Authorization starts from the captured activity. Each callback calls super first
                // and then toasts only the outcome name, not the result or error message.
                AuthManager.getInstance().getWechatAuth().authorize(activity, new AuthCallback() {

                    @Override
                    public void onSuccess(AuthResult result) {
                        super.onSuccess(result);
                        Toast.makeText(activity,"onComplete", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        Toast.makeText(activity,"onCancel", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        Toast.makeText(activity,"onError", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // The edit item's dialog title, row title and button text are fixed strings. Only the
        // current value changes.
        DebugModelItem editFac = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String editDialogTitleShow() {
                return "修改广告位id";
            }

            @Override
            public String showTitle() {
                return "当前激励视频广告位id";
            }

            @Override
            public String rightButtonShow() {
                return "修改广告位id";
            }

            @Override
            public String defaultValue() {
                // Shows the current field as text, for example 0 becomes "0" before any edit.
                return String.valueOf(adPosition);
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                // Empty or non-numeric input returns false and keeps the old position. Otherwise the
                // parsed value replaces it and true is returned.
                if (!TextUtils.isEmpty(newValue)) {
                    try {
                        adPosition = Integer.parseInt(newValue);
                        return true;
                    } catch (NumberFormatException e) {
                        return false;
                    }
                }
                return false;
            }
        });

        DebugModelItem advItem = DebugModelItemButtonFac.create(new DebugModelItemButtonFac.MISettingButton("测试激励视频") {
            @Override
            public void onClick(Context context) {
                // Zero and any negative number that parsed without error stop here with a toast.
                // Entering 5, for example, passes and sends 5.
                if (adPosition <= 0) {
                    ToastUtils.show(context, "请先输入广告位id");
                    return;
                }
                ToastUtils.show(context, "稍等请求广告中");
                // The intent is built from the captured activity, not the click context. The
                // position goes under INTENT_ADPOSITION, which DebugAdShowActivity reads back with
                // a default of 0.
                Intent intent = new Intent(activity, DebugAdShowActivity.class);
                intent.putExtra(DebugAdShowActivity.INTENT_ADPOSITION, adPosition);
                activity.startActivity(intent);
            }
        });

        // Items are shown in the order appended: share, WeChat login, edit, ad test.
        return DebugModel.newDebugModel("跳转测试")
                .appendItem(shareItem)
                .appendItem(weixitem)
                .appendItem(editFac)
                .appendItem(advItem);
    }
}
