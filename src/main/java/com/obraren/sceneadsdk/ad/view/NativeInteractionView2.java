package com.obraren.sceneadsdk.ad.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdWorkerParams;

import java.util.Random;

/**
 * 原生插屏广告视图：标题、描述、按钮和关闭按钮。关闭按钮在倒计时结束后可用，按误点率把关闭当作广告点击
 */
public class NativeInteractionView2 extends FrameLayout {

    protected final NativeAd<?> nativeAd;
    protected final AdListener listener;
    private final LinearLayout content;
    private final TextView button;
    private final TextView closeBtn;
    private int errorClickRate;
    private boolean canFullClick;
    private int countDown;

    private final Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            countDown--;
            if (countDown > 0) {
                closeBtn.setText(String.valueOf(countDown));
                postDelayed(this, 1000);
            } else {
                closeBtn.setText("关闭");
            }
        }
    };

    public NativeInteractionView2(Context context, int adStyle, AdWorkerParams params, NativeAd<?> nativeAd, AdListener listener) {
        super(context);
        this.nativeAd = nativeAd;
        this.listener = listener;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        TextView desc = new TextView(context);
        button = new TextView(context);
        if (nativeAd != null) {
            title.setText(nativeAd.getTitle());
            desc.setText(nativeAd.getDescription());
            button.setText(nativeAd.getBtnText());
        }
        content.addView(title);
        content.addView(desc);
        content.addView(button);
        addView(content);
        closeBtn = new TextView(context);
        closeBtn.setText("关闭");
        closeBtn.setOnClickListener(v -> onCloseClick());
        addView(closeBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setErrorClickRate(int errorClickRate) {
        this.errorClickRate = errorClickRate;
    }

    public void setCanFullClick(boolean canFullClick) {
        this.canFullClick = canFullClick;
    }

    public void setMaxCountDownTime(int maxCountDownTime) {
        this.countDown = maxCountDownTime;
    }

    private void onCloseClick() {
        if (countDown > 0) {
            return;
        }
        if (new Random().nextInt(100) < errorClickRate) {
            // 误点：当作广告点击
            (canFullClick ? content : button).performClick();
            return;
        }
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) {
            nativeAd.registerView(this, canFullClick ? content : button);
        }
        if (countDown > 0) {
            closeBtn.setText(String.valueOf(countDown));
            postDelayed(countDownRunnable, 1000);
        }
        if (listener != null) {
            listener.onAdShowed();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(countDownRunnable);
    }
}
