// Stand-in for the TO SDK's coin-download wall screen (com.to.tosdk): lists the downloader's items
// with the coins on offer; it serves no real ad.
package com.to.tosdk.activity.view.coin_download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.core.CoinDownloader;
import com.net.core.CoinItem;

public class ToCoinDownloadNewActivity extends Activity {

    public static final String EXTRA_ONLINE = "isOnline";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_COIN = "coin";

    private static CoinDownloader downloader;

    public static void start(Activity activity, CoinDownloader coinDownloader, boolean isOnline, int type, int coin) {
        downloader = coinDownloader;
        Intent intent = new Intent(activity, ToCoinDownloadNewActivity.class);
        intent.putExtra(EXTRA_ONLINE, isOnline);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_COIN, coin);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(this);
        header.setText("+" + getIntent().getIntExtra(EXTRA_COIN, 0));
        list.addView(header);
        if (downloader != null && downloader.getItems() != null) {
            for (CoinItem item : downloader.getItems()) {
                TextView row = new TextView(this);
                row.setText(item.getDescription());
                list.addView(row);
            }
        }
        setContentView(list);
    }
}
