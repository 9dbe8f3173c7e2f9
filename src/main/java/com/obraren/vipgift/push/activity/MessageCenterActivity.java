/*
 * Shows stored push messages in a ListView through an ArrayAdapter of strings, while messages
 * keeps the MessageInfo objects in the same order so a row's position finds its message. Loading
 * and changes go through PushManager and come back as PushEvents on the main thread, and each
 * event rebuilds both lists; the page never edits the lists itself.
 */
package com.obraren.vipgift.push.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.net.core.PushEvent;
import com.obraren.vipgift.R;
import com.obraren.vipgift.push.PushManager;
import com.obraren.vipgift.push.data.MessageInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息中心：列出保存的推送消息。点击标记为已读并打开消息的页面，长按删除。
 */
@Route(path = "/push/activity/MessageCenterActivity")
public class MessageCenterActivity extends AppCompatActivity {

    /**
     * Index-aligned with the adapter's rows; only show changes either one, clearing and refilling
     * both in the same order.
     */
    private final List<MessageInfo> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_activity_message_center);
        ListView listView = findViewById(R.id.push_message_list);
        listView.setEmptyView(findViewById(R.id.push_message_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openMessage(messages.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The row stays on screen until a PushEvent brings the new list; returning true
                // consumes the press so the click does not also fire.
                ArrayList<MessageInfo> deleted = new ArrayList<>();
                deleted.add(messages.get(position));
                PushManager.getInstance(getApplicationContext()).deleteMessages(deleted, true);
                return true;
            }
        });
        // Registered before loading, so the event carrying the loaded list can't arrive while the
        // page is unsubscribed.
        EventBus.getDefault().register(this);
        PushManager.getInstance(getApplicationContext()).loadAllMessages();
    }

    private void openMessage(MessageInfo info) {
        if (!info.isHasHandle()) {
            // A copy with the same id is marked read and updated, so the same row is targeted
            // while the shown object is left unchanged; the dot only changes when show gets a new
            // list.
            MessageInfo read = new MessageInfo();
            read.copyFrom(info);
            read.setHasHandle(true);
            PushManager.getInstance(getApplicationContext()).updateMessage(read, true);
        }
        try {
            // optString gives an empty string when msgCenterUrl is absent, so nothing opens; null
            // or malformed JSON throws and is only printed.
            String url = new JSONObject(info.getResponseParams()).optString("msgCenterUrl");
            if (!TextUtils.isEmpty(url)) {
                ARouter.getInstance().build(Uri.parse(url)).navigation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushEvent event) {
        Object data = event.getData();
        // Type 6 carries the list directly; types 4, 9 and 12 carry a map whose
        // key_all_message_info entry holds it; any other type is ignored.
        switch (event.getType()) {
            case 6:
                show((List<MessageInfo>) data);
                break;
            case 4:
            case 9:
            case 12:
                show((List<MessageInfo>) ((Map<String, Object>) data).get("key_all_message_info"));
                break;
            default:
                break;
        }
    }

    private void show(List<MessageInfo> list) {
        messages.clear();
        adapter.clear();
        // A null list leaves the view empty, which brings up the push_message_empty view.
        if (list == null) {
            return;
        }
        messages.addAll(list);
        for (MessageInfo info : list) {
            // For title Hi and content Sale, an unread row reads ● Hi with Sale on the next line,
            // and a read row drops the dot.
            adapter.add((info.isHasHandle() ? "" : "● ") + info.getTitle() + "\n" + info.getContent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
