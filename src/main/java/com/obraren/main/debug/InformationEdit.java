/*
 * Builds the editable "信息修改" section with four items: a server picker, a phone id editor, a
 * channel editor and a picker for the acquisition-creative channel. Changing the server or the
 * phone id calls SpUtils.clearAll and WebCacheHelper.clear, then relaunches the process after two
 * seconds. Both channel items write the "temp_channel" preference without a restart. After the
 * picker writes it, it calls the channel editor's update listener, which is why that editor is
 * kept in a final local. buildServerItem is public so ServerSwitchMenu can show the server picker
 * by itself.
 */
package com.obraren.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.net.core.ThreadUtils;
import com.net.core.ChannelEncoder;
import com.net.core.AppConfig;
import com.umeng.analytics.MobclickAgent;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.net.NetHelper;
import com.obraren.business.net.NetProperties;
import com.obraren.business.utils.ProcessPhoenix;
import com.obraren.business.utils.AppContext;
import com.obraren.business.utils.AdSwitch;
import com.obraren.business.utils.SpUtils;
import com.obraren.business.utils.PreferenceUtils;
import com.obraren.business.web.WebCacheHelper;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemChangeFac;
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.debugtools.model.subitem.ExpandItem;

import java.util.ArrayList;
import java.util.List;

public class InformationEdit {

    private static Context getAppContext() {
        return AppContext.getContext();
    }

    static DebugModel buildInfoEdit(final Activity activity) {
        DebugModelItem serverItem = buildServerItem(activity);
        DebugModelItem phoneId = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public boolean onChangeValue(Context context, String jsonValue) {
                // Empty or null input returns false and leaves the stored phone id unchanged; true
                // is returned only after the new id has been set and the restart scheduled.
                if (!TextUtils.isEmpty(jsonValue)) {
                    AdSwitch.getInstance().setPhoneId(jsonValue);

                    // The new id is set first, then stored data and the web cache are cleared, and
                    // only then is the restart queued, so the cleared state is what the relaunched
                    // process starts with.
                    SpUtils.clearAll(activity);
                    WebCacheHelper.clear();

                    ToastUtils.show(context, "修改设备id成功，即将杀死app，请重启");
                    // The 2000 ms delay lets the toast show before the process is killed; the
                    // analytics kill hook runs before ProcessPhoenix relaunches the app, while the
                    // process is still alive.
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MobclickAgent.onKillProcess(context.getApplicationContext());
                            ProcessPhoenix.triggerRebirth(context);
                        }
                    }, 2000);
                    return true;
                }

                return false;
            }

            @Override
            public String rightButtonShow() {
                return "修改设备id";
            }

            @Override
            public String editDialogTitleShow() {
                return "修改phoneId";
            }

            @Override
            public String defaultValue() {
                // Concatenating "" turns the result into a String, so a null phone id is shown as
                // the text "null" instead of a null value.
                return AdSwitch.getInstance().getPhoneId(activity) + "";
            }

            @Override
            public String showTitle() {
                return "当前phoneId\n改为0恢复原始设备id";
            }
        });


        // The cast result is kept final because the creative picker below reads its
        // getUpdateListener to refresh the shown channel after writing the same preference.
        final DebugModelItemEditFac.DebugModelItemEdit channel = (DebugModelItemEditFac.DebugModelItemEdit) new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public boolean onChangeValue(Context context, String jsonValue) {
                if (!TextUtils.isEmpty(jsonValue)) {
                    // Only the "temp_channel" key is written, and no data clearing or restart
                    // follows, unlike the phone id change.
                    PreferenceUtils.getInstance().putString("temp_channel", jsonValue);
                    ToastUtils.show(getAppContext(), "修改渠道号成功");
                    return true;
                }
                return false;
            }

            @Override
            public String rightButtonShow() {
                return "修改渠道号";
            }

            @Override
            public String editDialogTitleShow() {
                return "修改渠道号";
            }

            @Override
            public String defaultValue() {
                // The shown value is read from ChannelEncoder each time defaultValue is called,
                // not captured once as in InformationDisplay.
                return ChannelEncoder.getChannel(getAppContext());
            }

            @Override
            public String showTitle() {
                return "当前ApkChannel";
            }
        });

        // defaultValue supplies the options and onChangeValue resolves the chosen one;
        // defaultChange reports an empty string as the current value.
        final DebugModelItem caifu = new DebugModelItemChangeFac().create(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
            @Override
            public String defaultChange() {
                return "";
            }

            @Override
            public void onChangeValue(Context context, ExpandItem<String> newValue) {
                String channelData = newValue.data();
                String caifuChannel = null;
                // The channel depends on both the chosen option and AppConfig.PRODUCT_ID. For
                // example, "ROI" with product "21102" gives "1184808", while "ROI" with "21103"
                // matches no inner case and leaves caifuChannel null. "默认" covers five products;
                // the other two options cover two each.
                switch (channelData) {
                    case "默认":
                        switch (AppConfig.PRODUCT_ID) {
                            case "21100":
                                caifuChannel = "929999";
                                break;
                            case "21102":
                                caifuChannel = "1179999";
                                break;
                            case "21103":
                                caifuChannel = "1189999";
                                break;
                            case "21104":
                                caifuChannel = "1469999";
                                break;
                            case "21105":
                                caifuChannel = "1489999";
                                break;
                            default:
                                break;
                        }
                        break;
                    case "ROI":
                        switch (AppConfig.PRODUCT_ID) {
                            case "21100":
                                caifuChannel = "924555";
                                break;
                            case "21102":
                                caifuChannel = "1184808";
                                break;
                            default:
                                break;
                        }
                        break;
                    case "抽手机":
                        switch (AppConfig.PRODUCT_ID) {
                            case "21100":
                                caifuChannel = "923595";
                                break;
                            case "21102":
                                caifuChannel = "1174890";
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                // A null result goes to the else branch, so an unsupported product and option pair
                // writes nothing and only shows a toast.
                if (!TextUtils.isEmpty(caifuChannel)) {
                    // This writes the same key as the channel editor, so the latest write from
                    // either item wins. The listener is called so the editor refreshes its shown
                    // value; it is checked for null because the editor may not have registered
                    // one.
                    PreferenceUtils.getInstance().putString("temp_channel", caifuChannel);
                    ToastUtils.show(getAppContext(), "已修改渠道，请修改设备id创建新用户");
                    DebugModelItemEditFac.DebugModelItemEdit.UpdateListener listener = channel.getUpdateListener();
                    if (listener != null) {
                        listener.update();
                    }
                } else {
                    ToastUtils.show(getAppContext(), "找不到产品对应获客创意的渠道");
                }
            }

            @Override
            public String changePageTitle() {
                return "切换获客创意渠道";
            }

            @Override
            public String showTitle() {
                return "切换获客创意渠道";
            }

            @Override
            public List<ExpandItem<String>> defaultValue() {
                // Each option returns the same string from data and showTitle, and onChangeValue
                // switches on data, so renaming an option here needs the matching case label
                // changed as well.
                List<ExpandItem<String>> expandItemList = new ArrayList<>();
                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return "默认";
                    }

                    @Override
                    public String showTitle() {
                        return "默认";
                    }
                });
                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return "ROI";
                    }

                    @Override
                    public String showTitle() {
                        return "ROI";
                    }
                });
                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return "抽手机";
                    }

                    @Override
                    public String showTitle() {
                        return "抽手机";
                    }
                });
                return expandItemList;
            }
        });

        DebugModel debugModel = DebugModel.newDebugModel("信息修改")
                .appendItem(serverItem).appendItem(phoneId).appendItem(channel).appendItem(caifu);

        return debugModel;
    }

    /**
     * Each call creates a new picker bound to the given activity, which it uses to clear stored
     * data, show the toast and relaunch the process.
     */
    public static DebugModelItem buildServerItem(final Activity activity) {
        return new DebugModelItemChangeFac().create(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
            @Override
            public String showTitle() {
                return "当前服务器";
            }

            @Override
            public void onChangeValue(Context context, ExpandItem<String> newValue) {
                String domain = newValue.data();
                String nowDomain = NetHelper.getHost(true);
                // Choosing the host already in use returns early, so no save, clearing or restart
                // happens.
                if (nowDomain.equals(domain)) {
                    return;
                }
                // The host is saved before data is cleared and the delayed relaunch is queued, so
                // it is already stored when ProcessPhoenix restarts the app.
                NetProperties.getInstance().saveHost(domain);

                SpUtils.clearAll(activity);
                WebCacheHelper.clear();

                ToastUtils.makeText(activity, "即将杀死app，请重启", Toast.LENGTH_SHORT).show();
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onKillProcess(activity.getApplicationContext());
                        ProcessPhoenix.triggerRebirth(activity);
                    }
                }, 2000);
            }

            @Override
            public String changePageTitle() {
                return "切换服务器";
            }

            @Override
            public String defaultChange() {
                // Builds a two-line label: a name if the host matches one of the four known ones,
                // then a newline and the raw host. An unknown host "x" gives "\nx", and a null
                // host gives "\nnull".
                StringBuilder builder = new StringBuilder();
                String domain = NetHelper.getHost(true);
                if (AppConfig.RELEASE_HOST.equals(domain)) {
                    builder.append("正式域名服务器");
                } else if ("https://qa.backend.example/".equals(domain)) {
                    builder.append("测试域名服务器");
                } else if ("https://preview.backend.example/".equals(domain)) {
                    builder.append("预部署域名服务器");
                } else if ("http://local.backend.example/".equals(domain)) {
                    builder.append("开发域名服务器");
                }
                builder.append("\n")
                        .append(domain);
                return builder.toString();
            }

            @Override
            public List<ExpandItem<String>> defaultValue() {
                // The four options come in a fixed order. Their host strings must match the ones
                // compared in defaultChange and in ServerSwitchMenu.getEnvName for those labels to
                // resolve.
                List<ExpandItem<String>> expandItemList = new ArrayList<>();
                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return AppConfig.RELEASE_HOST;
                    }

                    @Override
                    public String showTitle() {
                        return "正式域名服务器";
                    }
                });
                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return "https://qa.backend.example/";
                    }

                    @Override
                    public String showTitle() {
                        return "测试域名服务器";
                    }
                });

                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return "https://preview.backend.example/";
                    }

                    @Override
                    public String showTitle() {
                        return "预部署域名服务器";
                    }
                });

                expandItemList.add(new ExpandItem<String>() {
                    @Override
                    public String data() {
                        return "http://local.backend.example/";
                    }

                    @Override
                    public String showTitle() {
                        return "开发域名服务器";
                    }
                });
                return expandItemList;
            }
        });
    }
}
