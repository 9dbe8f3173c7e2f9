/*
 * Keeps the app's push messages: it deduplicates incoming messages by server id, decides whether
 * to show a local notification, cleans and stores the message in MessageStore, and mirrors the
 * stored rows in an in-memory list. Store work runs on one HandlerThread through post, and results
 * go out as PushEvent codes on the default EventBus together with sorted snapshots of the list. A
 * tapped notification fires a broadcast to RouterBroadcastReceiver, which logs the click and
 * routes to the target page. The singleton must be built after ARouter is initialised, and release
 * ends its worker thread.
 */
package com.obraren.vipgift.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.net.core.AppContextHolder;
import com.net.core.AppLogger;
import com.net.core.GtPushApi;
import com.net.core.IAccountService;
import com.net.core.IPushProviderService;
import com.net.core.PushEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.base.utils.DateUtils;
import com.obraren.base.utils.PackageUtils;
import com.obraren.base.utils.StatusBarUtils;
import com.obraren.business.utils.LogUtils;
import com.obraren.business.utils.SpUtils;
import com.obraren.vipgift.push.data.MessageComparator;
import com.obraren.vipgift.push.data.MessageInfo;
import com.obraren.vipgift.push.data.MessageStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PushManager，消息管理类，负责和{@link MessageStore}进行交互，实现对消息的增、删、改、查；将透传消息显示为通知栏消息； 本类负责将通知中的数据进行解析，再通知到上层应用进行业务的处理。
 *
 */
public class PushManager {

    /**
     * Action string for the broadcast; showNotification also targets the receiver class
     * explicitly, and onReceive checks this action before routing.
     */
    public static final String ROUTER_ACTION = "router_action";

    public static final String ROUTER_KEY = "router_key";

    public static final String NOTIFY_ID = "notify_id";

    public static final String CLIENT_STAT = "clientStat";

    public static final String SERVER_ID = "serverId";

    public static final String TITLE = "title";

    public static final String CONTENT = "content";

    public static final String RESPONSE_PARAMS = "responseParams";

    /**
     * Receives the broadcast behind each notification tap; the extras it reads are the ones
     * showNotification writes, keyed by the same literal names as the constants above.
     */
    public static class RouterBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null
                    && intent.getAction().equals(PushManager.ROUTER_ACTION)) {
                String arouter = intent.getStringExtra("router_key");
                String title = intent.getStringExtra("title");
                int clientStat = intent.getIntExtra("clientStat", 0);
                String serverId = intent.getStringExtra("serverId");
                String content = intent.getStringExtra("content");
                String responseParams = intent.getStringExtra("responseParams");
                // An empty route, including one where noticeBarUrl was missing from
                // responseParams, opens the message centre instead.
                if (TextUtils.isEmpty(arouter)) {
                    // 如果没有配置跳转地址，默认跳转到消息中心
                    ARouter.getInstance().build("/push/activity/MessageCenterActivity").navigation();
                } else {
                    try {
                        // Only messages whose clientStat is 1 report a click; a JSON failure while
                        // filling the fields still lets the event be sent with whatever was
                        // already added.
                        if (clientStat == 1) {
                            JSONObject json = new JSONObject();
                            try {
                                json.put(com.obraren.business.statistics.StatisticsConsts.PUSH_SERVER_ID, serverId);
                                json.put(com.obraren.business.statistics.StatisticsConsts.PUSH_TITLE, title);
                                json.put(com.obraren.business.statistics.StatisticsConsts.PUSH_CONTENT, content);
                                // An unparsable or null responseParams throws here; the inner
                                // catch covers only JSONException, so other failures reach the
                                // outer catch and skip navigation.
                                JSONObject responseJSON = new JSONObject(responseParams).optJSONObject("businessParams");
                                if (responseJSON != null) {
                                    boolean is_push_by_background = responseJSON.optBoolean("is_push_by_background");
                                    String push_sponsor = responseJSON.optString("push_sponsor");
                                    json.put("is_push_by_background", is_push_by_background);
                                    json.put("push_sponsor", push_sponsor);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            json.put("push_arouter", arouter);
                            SensorsDataAPI.sharedInstance().track("push_bar_click", json);
                        }
                        // Appends the server id as a query parameter: "/a/b" with id 42 becomes
                        // "/a/b?pushArriveId=42", and "/a?x=1" becomes "/a?x=1&pushArriveId=42".
                        if (arouter.contains("?")) {
                            arouter += "&pushArriveId=" + serverId;
                        } else {
                            arouter += "?pushArriveId=" + serverId;
                        }
                        ARouter.getInstance().build(Uri.parse(arouter)).navigation();
                    } catch (Exception e) {
                        if (AppContextHolder.isDebug()) {
                            AppLogger.log("通知栏跳转出错", new Object[0]);
                        }
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Lazily created singleton; see getInstance.
     */
    private static PushManager instance;
    private final boolean debug = AppContextHolder.isDebug();
    private final String tag = PushManager.class.getSimpleName();
    private Context context;
    private MessageStore messageStore = null;
    private GtPushApi pushService;
    /**
     * In-memory mirror of stored messages, valid only once loaded is true, and touched from the
     * worker thread through post.
     */
    private ArrayList<MessageInfo> messages;
    private HandlerThread handlerThread;
    private Handler handler;
    private MessageComparator comparator;
    private SpUtils preferences;
    private String clientId;
    /**
     * Guards clientId between saveClientId on the worker thread and getClientId on any caller
     * thread.
     */
    private Object lock = new Object();
    private boolean loaded = false;
    /**
     * Keyed by push type; bindPushId uploads a registration id only when no entry exists for that
     * type.
     */
    private HashMap<Integer, String> registerIds = new HashMap<Integer, String>(6);
    /**
     * Bounds for random request codes and notification ids: nextInt(100000 - 1000 + 1) + 1000
     * gives values from 1000 to 100000 inclusive.
     */
    int maxId = 100000, minId = 1000;
    private Random random;
    private IAccountService accountService;

    private PushManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        messageStore = MessageStore.getInstance(context);
        pushService = GtPushApi.getInstance(context);
        handlerThread = new HandlerThread("PushManager");
        handlerThread.start();
        // All store reads and writes run on this single thread, which keeps them in order and off
        // the caller's thread.
        handler = new Handler(handlerThread.getLooper());
        messages = new ArrayList<MessageInfo>();
        comparator = new MessageComparator();
        preferences = SpUtils.getInstance(context);
        // Resolved through ARouter at construction, so ARouter must already be initialised when
        // getInstance first runs.
        accountService = (IAccountService) ARouter.getInstance().build("/account/provider/AccountServiceImp").navigation();
        initRandom();
    }

    private void initRandom() {
        random = new Random();
    }

    private void showNotification(MessageInfo messageinfo) {
        String noticeBarUrl = "";
        try {
            JSONObject responseParams = new JSONObject(messageinfo.getResponseParams());
            noticeBarUrl = responseParams.optString("noticeBarUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The extras written here are exactly those RouterBroadcastReceiver reads back when the
        // notification is tapped.
        Intent intent = new Intent(PushManager.ROUTER_ACTION);
        intent.setClass(context, RouterBroadcastReceiver.class);
        intent.putExtra("router_key", noticeBarUrl);
        intent.putExtra("clientStat", messageinfo.getClientStat());
        intent.putExtra("serverId", messageinfo.getServerId());
        intent.putExtra("title", messageinfo.getTitle());
        intent.putExtra("content", messageinfo.getContent());
        intent.putExtra("responseParams", messageinfo.getResponseParams());
        // A random request code keeps each notification's PendingIntent separate; with one shared
        // code, FLAG_UPDATE_CURRENT would overwrite the extras of an earlier notification.
        int rand = random.nextInt(maxId - minId + 1) + minId;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                rand, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The notification id is drawn on its own, so a rare repeat replaces an earlier
        // notification with the same id.
        int notifyId = random.nextInt(maxId - minId + 1) + minId;

        IPushProviderService pushProviderService = (IPushProviderService) ARouter.getInstance().build("/push/provider/PushProviderService").navigation();
        pushProviderService.showNotification(context, notifyId, pendingIntent, messageinfo.getTitle(), messageinfo.getContent(), messageinfo.getIcon(), messageinfo.getImage(),
                messageinfo.getNotifyStyle(), messageinfo.getLabel(), messageinfo.getExtra());

    }

    /**
     * Stamps, defaults and stores the message; the insert and the list update happen
     * asynchronously on the worker thread, so this returns before the message is saved.
     */
    public synchronized void receiveMessage(MessageInfo info) {

        if (info == null) {// 消息为空，直接返回
            return;
        }

        // 处理业务消息
        handleBusinessMessage(info);

        // 接收到消息的时间
        info.setReceiveTime(System.currentTimeMillis());
        // A null channel is replaced with MessageInfo.DEFAULT_CHANNEL, the value getDefaultChannel
        // returns.
        if (info.getChannel() == null) {
            info.setChannel(getDefaultChannel());
        }
        if (info.getChannel() == null) {
            info.setChannel(MessageInfo.DEFAULT_CHANNEL);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (messageStore != null) {
                    // An insert returning -1 ends the work silently: no event is posted and the
                    // new-message flag stays unchanged.
                    long rowId = messageStore.insert(info);
                    if (rowId == -1) {
                        return;
                    }
                    info.setId(rowId);
                    if (debug) {
                        AppLogger.withTag(tag).debug("handleGetMsgData========", new Object[0]);
                        AppLogger.withTag(tag).debug("messageInfo.toString():" + info.toString(), new Object[0]);
                    }
                    // The first insert before any load fills the list from queryAll, which already
                    // holds the new row; later inserts just append, so the message is not listed
                    // twice.
                    if (!loaded) {
                        if (messages == null) {
                            messages = new ArrayList<MessageInfo>();
                        }
                        messages.clear();
                        if (messageStore != null) {
                            messages = messageStore.queryAll();
                            loaded = true;
                        }
                    } else {
                        messages.add(info);
                    }
                    HashMap<String, Object> objectHashMap = new HashMap<>();
                    ArrayList<MessageInfo> allMessageInfo = new ArrayList<MessageInfo>();
                    allMessageInfo.addAll(messages);
                    Collections.sort(allMessageInfo, comparator);
                    objectHashMap.put("key_all_message_info", allMessageInfo);
                    objectHashMap.put("key_new_message_info", info);
                    // Event 4 carries a sorted copy of every message plus the new one, so
                    // subscribers never hold the live list.
                    postEventWithData(4, objectHashMap);
                    preferences.putBoolean("has_new_message", true);
                    preferences.commit();
                }
            }
        });

    }

    /**
     * Returns at once for empty input; a missing businessParams object or eventCode makes
     * getJSONObject or getInt throw JSONException, which is only printed.
     */
    public void handleBusinessParams(String responseParams) {

        if (TextUtils.isEmpty(responseParams)) {
            return;
        }

        try {
            JSONObject reJSON = new JSONObject(responseParams);
            JSONObject businessParams = reJSON.getJSONObject("businessParams");
            if (businessParams == null) {
                return;
            }
            int eventCode = businessParams.getInt("eventCode");
            if (eventCode == 9999) {
                String serverTime = businessParams.getString("serverTime");
                businessParams.getInt("signinStatus");
                DateUtils.getTodayDate().equals(serverTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收到一条新的消息，保存此消息，并且按需显示为通知栏通知
     */
    public void handleAndNotify(MessageInfo messageInfo) {
        // Passing true allows a local notification; whether one appears still depends on
        // handleMessage's phone-type checks and on the notify type.
        handleMessage(messageInfo, true);
    }

    /**
     * 接收到一条新的消息，保存此消息，但是以静默的形式保存，不显示为通知栏通知
     */
    public void handleSilently(MessageInfo messageInfo) {
        handleMessage(messageInfo, false);
    }

    /**
     * 加载所有缓存的消息
     */
    public void loadAllMessages() {
        loadMessages(false);
    }

    /**
     * Parsing responseParams first means an unparsable or missing value throws and is caught, so
     * event 16 is only posted for parsable JSON.
     */
    public synchronized void postMessageEvent(MessageInfo messageinfo) {
        try {
            JSONObject responseParams = new JSONObject(messageinfo.getResponseParams());

            EventBus.getDefault().post(new PushEvent(16, messageinfo.getResponseParams()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveClientId(String clientId) {
        // The id is kept in memory and persisted on the worker thread, so getClientId called right
        // after may still read the old value from the store.
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    PushManager.this.clientId = clientId;
                    if (messageStore != null) {
                        messageStore.saveClientId(context, PushManager.this.clientId);
                    }
                }
            }
        });
    }

    /**
     * Synchronized on the class, so concurrent first calls build only one instance; later context
     * arguments are ignored.
     */
    public synchronized static PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;
    }

    public void bindPushId(int type, String registrationId) {
        // The registration id is always saved to preferences, even when the upload below is
        // skipped.
        saveRegisterId(registrationId, type);
        try {
            if (registerIds.isEmpty() || !registerIds.containsKey(type)) {
                LogUtils.log("updateClientID  " + type + "   " + registrationId);
                // Both callbacks are empty, so upload results and errors are ignored here.
                pushService.uploadGtCid(type, registrationId, response -> {
                }, error -> {
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("绑定pushId失败" + e.getMessage());
        }
    }

    public synchronized void notifyIfNeeded(MessageInfo messageinfo) {
        int notifyType = messageinfo.getNotifyType();
        // Only notify types 1 and 3 produce a notification; type 0 and any other value show
        // nothing.
        if (notifyType != 0) {
            if (notifyType == 1
                    || notifyType == 3) {
                showNotification(messageinfo);
            }
        }
    }

    /**
     * Runs on the caller's thread and does not touch the in-memory list.
     */
    public void deleteMessage(String id) {
        messageStore.deleteById(id);
    }

    /**
     * 更新消息
     *
     * @param needCallback 是否需要回调
     */
    public void updateMessage(final MessageInfo info, final boolean needCallback) {
        if (needCallback) {
            // Event 11 goes out at once on the caller's thread; 13 follows on failure, or 12 with
            // data on success.
            postEvent(11);
        }
        post(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                // A store update that changes no rows counts as failure, so the cached list is
                // left unchanged.
                if (messageStore != null && messageStore.update(info) > 0) {
                    success = true;
                }
                if (!success) {
                    if (needCallback) {
                        postEvent(13);
                    }
                    return;
                }
                if (!loaded) {
                    if (messages == null) {
                        messages = new ArrayList<MessageInfo>();
                    }
                    messages.clear();
                    if (messageStore != null) {
                        messages = messageStore.queryAll();
                        loaded = true;
                    }
                } else {
                    // Cached entries with the same id get the new values copied into them, so
                    // references already handed out see the update.
                    for (MessageInfo msgInfo : messages) {
                        if (msgInfo == null) {
                            continue;
                        }
                        if (msgInfo.getId() == info.getId()) {
                            msgInfo.copyFrom(info);
                        }
                    }
                }
                if (!needCallback) {
                    return;
                } else {
                    ArrayList<MessageInfo> messageInfo = new ArrayList<MessageInfo>();
                    messageInfo.addAll(messages);
                    if (debug) {
                        AppLogger.withTag(tag).debug("updateMessageInfo========" + PackageUtils.getProcessName(context), new Object[0]);
                        for (MessageInfo mi : messageInfo) {
                            AppLogger.withTag(tag).debug("messageInfo.toString():" + mi.toString(), new Object[0]);
                        }
                    }
                    Collections.sort(messageInfo, comparator);
                    HashMap<String, Object> objectHashMap = new HashMap<>();
                    objectHashMap.put("key_all_message_info", messageInfo);
                    objectHashMap.put("key_update_message_info", info);
                    postEventWithData(12, objectHashMap);
                }
            }
        });

    }

    public HashMap<Integer, String> getRegisterIds() {
        return registerIds;
    }

    public void handleMessage(MessageInfo messageinfo, boolean needNotifyLocal) {

        // Locks on the class object, separate from the instance lock that the synchronized methods
        // called inside also take.
        synchronized (PushManager.class) {
            // A message whose server id is already in the store is dropped before any event,
            // notification or save.
            if (hasMessage(messageinfo.getServerId())) {
                return;
            }
            handleBusinessParams(messageinfo.getResponseParams());

            postMessageEvent(messageinfo);

            // Other phones notify on request; the two MIUI types notify only when their switch is
            // disabled; any remaining type skips messages whose messageType is 1.
            if (StatusBarUtils.getPhoneType() == StatusBarUtils.PHONE_TYPE_OTHER) {
                if (needNotifyLocal) {
                    notifyIfNeeded(messageinfo);
                }
            } else if (StatusBarUtils.getPhoneType() == StatusBarUtils.PHONE_TYPE_MIUI_V6) {
                if (needNotifyLocal && !MiuiV6PushSwitch.getInstance().isEnabled()) {
                    notifyIfNeeded(messageinfo);
                }
            } else if (StatusBarUtils.getPhoneType() == StatusBarUtils.PHONE_TYPE_MIUI) {
                if (needNotifyLocal && !MiuiPushSwitch.getInstance().isEnabled()) {
                    notifyIfNeeded(messageinfo);
                }
            } else {
                if (needNotifyLocal && messageinfo.getMessageType() != 1) {
                    notifyIfNeeded(messageinfo);
                }
            }

            // 通知类型为0或1的消息不保存到消息中心
            if (messageinfo.getNotifyType() == 0
                    || messageinfo.getNotifyType() == 1) {
                return;
            }

            try {
                JSONObject object = new JSONObject(messageinfo.getResponseParams());

                String noticeBarUrl = object.optString("noticeBarUrl");
                String msgCenterUrl = object.optString("msgCenterUrl");

                if (noticeBarUrl != null) {
                    // replaceAll takes a regex, but this pattern has no special characters, so it
                    // removes the literal text: "p?sendingGoldenBeans=true&a=1" becomes "p?&a=1".
                    noticeBarUrl = noticeBarUrl.replaceAll("sendingGoldenBeans=true", "");
                }

                if (msgCenterUrl != null) {
                    msgCenterUrl = msgCenterUrl.replaceAll("sendingGoldenBeans=true", "");
                }

                object.put("noticeBarUrl", noticeBarUrl);
                object.put("msgCenterUrl", msgCenterUrl);

                // The cleaned JSON replaces responseParams before storing; if parsing fails the
                // original value is stored unchanged.
                messageinfo.setResponseParams(object.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            receiveMessage(messageinfo);

        }
    }

    public String getClientId() {
        synchronized (lock) {
            // The id is read lazily from the store on first use, and a null result leaves it null
            // so the next call tries again.
            if (clientId == null && messageStore != null) {
                clientId = messageStore.getClientId(context);
            }
        }
        return clientId;
    }

    /**
     * 处理业务消息
     */
    public void handleBusinessMessage(MessageInfo info) {
        if (!TextUtils.isEmpty(info.getResponseParams())) {
            try {
                JSONObject json = new JSONObject(info.getResponseParams());
                String bs = json.optString("businessParams");
                if (!TextUtils.isEmpty(bs)) {
                    JSONObject bj = new JSONObject(bs);
                    String businessType = bj.optString("eventCode");
                    if (!TextUtils.isEmpty(businessType)) {
                        // When eventCode equals 2001, the stored message with id "2001" is deleted
                        // before the new message is saved.
                        if (businessType.equals(String.valueOf(2001))) {
                            deleteMessage(String.valueOf(2001));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Called from handleMessage on the caller's thread, not through post, and fails if release has
     * already cleared the store.
     */
    public boolean hasMessage(String messageId) {
        return messageStore.exists(messageId);
    }

    /**
     * The argument is used as the row id in an updateById call; event 8 goes out first, then 9
     * when the update does not return -1, otherwise 10.
     */
    public void onMessageSaved(long serverId) {
        MessageInfo info = new MessageInfo();
        info.setId(serverId);
        EventBus.getDefault().post(new PushEvent(8));
        if (messageStore.updateById(info) != -1) {
            EventBus.getDefault().post(new PushEvent(9));
        } else {
            EventBus.getDefault().post(new PushEvent(10));
        }

    }

    public void loadMessages(boolean reload) {
        // Event 5 is posted at once on the caller's thread; the result comes later as event 6, or
        // 7 when there is no store.
        postEvent(5);
        post(new Runnable() {
            @Override
            public void run() {
                if (!loaded || reload) {
                    if (messages == null) {
                        messages = new ArrayList<MessageInfo>();
                    }
                    messages.clear();
                    if (messageStore == null) {
                        postEvent(7);
                        return;
                    }
                    // A reload first removes rows with response_type 0 and has_handle 1, then
                    // reads back only the default channel.
                    messageStore.deleteWhere("message", "response_type = 0 and has_handle = 1", null);
                    messages = messageStore.queryByChannel(getDefaultChannel());
                    loaded = true;
                }
                ArrayList<MessageInfo> messageInfo = new ArrayList<MessageInfo>();
                messageInfo.addAll(messages);
                if (debug) {
                    AppLogger.withTag(tag).debug("loadAllMessageInfo========" + PackageUtils.getProcessName(context), new Object[0]);
                    for (MessageInfo mi : messageInfo) {
                        AppLogger.withTag(tag).debug("messageInfo.toString():" + mi.toString(), new Object[0]);
                    }
                }
                Collections.sort(messageInfo, comparator);
                // Event 6 carries a sorted copy, so subscribers cannot change the cached list.
                postEventWithData(6, messageInfo);
            }
        });
    }

    /**
     * 删除指定的消息
     *
     * @param needCallback 是否需要回调
     */
    public void deleteMessages(final ArrayList<MessageInfo> infos, final boolean needCallback) {
        if (needCallback) {
            postEvent(8);
        }
        post(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                // Counts as success only when the store reports at least one deleted row;
                // otherwise event 10 follows and the cache is left alone.
                if (messageStore != null && messageStore.deleteMessages(infos) > 0) {
                    success = true;
                }
                if (!success) {
                    if (needCallback) {
                        postEvent(10);
                    }
                    return;
                }
                if (!loaded) {
                    if (messages == null) {
                        messages = new ArrayList<MessageInfo>();
                    }
                    messages.clear();
                    if (messageStore != null) {
                        messages = messageStore.queryAll();
                        loaded = true;
                    }
                } else {
                    // Walks backwards so removing an entry never shifts an entry that is still
                    // waiting to be checked.
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        MessageInfo msgInfo = messages.get(i);
                        if (msgInfo == null) {
                            continue;
                        }

                        for (MessageInfo thisInfo : infos) {
                            if (thisInfo == null) {
                                continue;
                            }
                            // Matches by database id, not by object identity, and breaks after the
                            // first match for each cached entry.
                            if (msgInfo.getId() == thisInfo.getId()) {
                                messages.remove(msgInfo);
                                break;
                            }
                        }

                    }
                }
                if (!needCallback) {
                    return;
                } else {
                    ArrayList<MessageInfo> messageInfo = new ArrayList<MessageInfo>();
                    messageInfo.addAll(messages);
                    if (debug) {
                        AppLogger.withTag(tag).debug("deleteMessageInfos========" + PackageUtils.getProcessName(context), new Object[0]);
                        for (MessageInfo mi : messageInfo) {
                            AppLogger.withTag(tag).debug("messageInfo.toString():" + mi.toString(), new Object[0]);
                        }
                    }
                    Collections.sort(messageInfo, comparator);
                    HashMap<String, Object> objectHashMap = new HashMap<>();
                    objectHashMap.put("key_all_message_info", messageInfo);
                    objectHashMap.put("key_delete_message_info", infos);
                    postEventWithData(9, objectHashMap);
                }
            }
        });
    }

    public void saveRegisterId(String clientId, int pushType) {
        SpUtils preferences = SpUtils.getInstance(context);
        // Each push type has its own preference keys; type 4 and unknown types write nothing,
        // though commit still runs.
        switch (pushType) {
            case 1:
                preferences.putString("push_key_clientid_getui", clientId);
                preferences.putInt("push_key_type_getui", pushType);
                break;
            case 2:
                preferences.putString("push_key_registerid_xiaomi", clientId);
                preferences.putInt("push_key_type_xiaomi", pushType);
                break;
            case 3:
                preferences.putString("push_key_token_huawei", clientId);
                preferences.putInt("push_key_type_huawei", pushType);
                break;
            case 5:
                preferences.putString("push_key_req_oppo", clientId);
                preferences.putInt("push_key_type_oppo", pushType);
                break;
            case 6:
                preferences.putString("push_key_req_vivo", clientId);
                preferences.putInt("push_key_type_vivo", pushType);
            default:
                break;
        }
        preferences.commit();
    }

    /**
     * 将方法post到push线程当中运行
     */
    public void post(Runnable runnable) {
        // After release the handler is null, so any later work is dropped silently instead of run.
        if (handler == null) {
            return;
        }
        // 如果调用push的线程是push线程，就不再转到push线程
        if (Looper.myLooper() != null
                && Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void postEvent(int type) {
        EventBus.getDefault().post(new PushEvent(type));
    }

    public void postEventWithData(int type, Object object) {
        EventBus.getDefault().post(new PushEvent(type, object));
    }

    /**
     * Frees the store and the push API and stops the worker thread; the cleared fields make later
     * post calls do nothing, while methods that use messageStore directly fail.
     */
    public void release() {
        MessageStore.release();
        messageStore = null;
        GtPushApi.release();
        pushService = null;
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        handler = null;
        context = null;
    }

    private String getDefaultChannel() {
        return MessageInfo.DEFAULT_CHANNEL;
    }
}
