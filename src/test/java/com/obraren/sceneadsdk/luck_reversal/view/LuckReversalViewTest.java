package com.obraren.sceneadsdk.luck_reversal.view;

import static com.obraren.backend.StandInRequests.requestedEnding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.net.core.AppInstallEvent;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.backend.AdRoutes;
import com.obraren.backend.BackendStandIn;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SdkTestSupport;
import com.obraren.sceneadsdk.luck_reversal.data.LuckReversalViewEnum;
import com.obraren.sceneadsdk.view.ticker.TickerView;
import com.obraren.sceneadsdk.zhike_ad.view.reward_video.RewardVideoAdActivity;
import com.obraren.start.Idle;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LuckReversalViewTest {

    private Application app;
    private Activity activity;
    private LuckReversalView view;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.start();
        // Position 33 is the gold card's ad; by the copper test, 32 is its fallback, and only both
        // failing gives copper.
        AdRoutes.POSITIONS.put("33", new JSONArray().put(AdRoutes.item(3301, "CSJMediation", "app_33", 4)).toString());
        AdRoutes.POSITIONS.put("32", new JSONArray().put(AdRoutes.item(3201, "CSJMediation", "unit_32", 4)).toString());
        BackendStandIn.clearRequests();
        // The card is added to this activity's content view, where showCard finds it as the last
        // child.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // release runs only while the view is still registered on the default EventBus.
        if (view != null && EventBus.getDefault().isRegistered(view)) {
            view.release();
        }
    }

    /** Gold: the ad's app is installed after the ad click, then the install reward closes the card. */
    @Test
    public void goldCardClaimsInstallRewardAfterThePackageIsInstalled() throws Exception {
        showCard(100);
        assertEquals(LuckReversalViewEnum.gold, view.getState());
        assertEquals(View.VISIBLE, view.findViewById(R.id.sceneadsdk_gold).getVisibility());
        TextView installBtn = view.findViewById(R.id.sceneadsdk_install_btn);
        // The 100 in the button text is the coin value from showCard's lottery data.
        assertTrue(installBtn.getText().toString().startsWith("安装赚100"));

        installBtn.performClick();
        waitFor(() -> requestedEnding("/api/luckReversal/goldCardClick"));
        // An install of an unrelated package leaves the button unchanged; only com.example.app33,
        // the ad's package, switches it to the claim text.
        EventBus.getDefault().post(new AppInstallEvent(AppInstallEvent.STATUS_INSTALLED, "com.example.other"));
        assertTrue(installBtn.getText().toString().startsWith("安装赚"));
        EventBus.getDefault().post(new AppInstallEvent(AppInstallEvent.STATUS_INSTALLED, "com.example.app33"));
        assertEquals("打开领取现金豆", installBtn.getText().toString());

        // The second tap on the same button claims the install reward and removes the card once
        // the request returns.
        installBtn.performClick();
        waitFor(() -> view.getParent() == null);
        assertTrue(requestedEnding("/api/luckReversal/installReward"));
        assertNull(view.getParent());
    }

    /** goldShowAd: the ad is clicked, the user comes back after 20 s or more and gets the gold-card reward. */
    @Test
    public void goldShowAdRequestsRewardAfterTwentySecondsAway() throws Exception {
        // This differs from setUp's route only in the unit id, and with it the card takes the
        // goldShowAd state instead of gold.
        AdRoutes.POSITIONS.put("33", new JSONArray().put(AdRoutes.item(3301, "CSJMediation", "unit_33", 4)).toString());
        showCard(100);
        assertEquals(LuckReversalViewEnum.goldShowAd, view.getState());

        view.findViewById(R.id.sceneadsdk_install_btn).performClick();
        // The focus returns right after the click, so less than 20 s has passed and no reward is
        // requested.
        view.onWindowFocusChanged(true);
        assertTrue(!requestedEnding("/api/luckReversal/goldCardReward"));

        view.findViewById(R.id.sceneadsdk_install_btn).performClick();
        Field lastClickTime = LuckReversalView.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        // Setting lastClickTime back 21000 ms makes the next focus return count as more than 20 s
        // away, without waiting in real time.
        lastClickTime.setLong(view, System.currentTimeMillis() - 21000);
        view.onWindowFocusChanged(true);
        waitFor(() -> requestedEnding("/api/luckReversal/goldCardReward"));
        // The reward's answer arrives on the main looper; the card closes 500 ms after it.
        waitFor(() -> {
            // Each poll advances the main looper by 100 ms, so the close scheduled 500 ms after
            // the reward answer eventually runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.getParent() == null;
        });
        assertNull(view.getParent());
    }

    /** A winning roll with a gold ad that has no native ad (an interstitial) shows it as a silver card. */
    @Test
    public void winningRollWithoutANativeAdShowsTheSilverCard() throws Exception {
        // Ad type 2 replaces the 4 used elsewhere; per the test comment this ad has no native
        // form, so a winning roll falls back to the silver card.
        AdRoutes.POSITIONS.put("33", new JSONArray().put(AdRoutes.item(3301, "CSJMediation", "unit_33", 2)).toString());
        showCard(100);
        // The silver panel becomes visible only after the ad outcome, so its visibility is polled.
        waitFor(() -> view.findViewById(R.id.sceneadsdk_silver).getVisibility() == View.VISIBLE);
        assertEquals(LuckReversalViewEnum.silver, view.getState());
    }

    /** Silver: the double button appears with the reward ad; after its reward the coins are doubled. */
    @Test
    public void silverCardDoublesCoinsAfterTheRewardAd() throws Exception {
        // A goldCardRatio of 0 never selects the gold card, so the roll shows silver.
        showCard(0);
        assertEquals(LuckReversalViewEnum.silver, view.getState());
        TextView silverBtn = view.findViewById(R.id.sceneadsdk_silver_btn);
        waitFor(() -> silverBtn.getVisibility() == View.VISIBLE);
        assertEquals("立即翻倍", silverBtn.getText().toString());
        assertEquals("X2", ((TextView) view.findViewById(R.id.sceneadsdk_silver_btn_tag)).getText().toString());
        // The ticker starts at the 100 coins from the lottery data; with multiple 2, doubling
        // gives the 200 checked below.
        assertEquals("100", ((TickerView) view.findViewById(R.id.sceneadsdk_silver_view)).getText());
        assertTrue(((android.view.ViewGroup) view.findViewById(R.id.xmSceneAdContainer)).getChildCount() > 0);

        silverBtn.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RewardVideoAdActivity.class.getName(), intent.getComponent().getClassName());
        // Backing out of the reward video activity is enough in this test for the double to be
        // granted.
        Robolectric.buildActivity(RewardVideoAdActivity.class, intent).setup().get().onBackPressed();
        waitFor(() -> "已翻倍".contentEquals(silverBtn.getText()));

        assertEquals("已翻倍", silverBtn.getText().toString());
        assertEquals("200", ((TickerView) view.findViewById(R.id.sceneadsdk_silver_view)).getText());
        assertTrue(requestedEnding("/api/turntable/reportAd"));
    }

    /** Copper: both the gold ad and its fallback fail. */
    @Test
    public void copperCardWhenGoldAndFallbackAdsFail() throws Exception {
        AdRoutes.POSITIONS.put("33", new JSONArray().put(AdRoutes.item(3301, "CSJMediation", "nofill_33", 4)).toString());
        AdRoutes.POSITIONS.put("32", new JSONArray().put(AdRoutes.item(3201, "CSJMediation", "nofill_32", 4)).toString());
        showCard(100);

        assertEquals(LuckReversalViewEnum.copper, view.getState());
        assertEquals(View.VISIBLE, view.findViewById(R.id.sceneadsdk_copper).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.sceneadsdk_gold).getVisibility());
        // Closing the copper card removes it synchronously, so its parent is null right after the
        // click.
        view.findViewById(R.id.sceneadsdk_copper_close).performClick();
        assertNull(view.getParent());
    }

    /**
     * Builds lottery data with 100 coins, multiple 2 and the given goldCardRatio, then routes it
     * before launching so the card's first request gets it. It takes the card as the content
     * view's last child and waits until its state leaves none.
     */
    private void showCard(int goldCardRatio) throws Exception {
        JSONObject data = new JSONObject().put("coin", 100).put("multiple", 2).put("openScreen", 0)
                .put("coinDetailId", 1001).put("businessType", 1).put("coinDetailType", 2)
                .put("goldCardId", 501).put("goldCardRatio", goldCardRatio);
        BackendStandIn.route("/scenead_core_service/api/luckReversal/lotteryData", request -> BackendStandIn.ok(data));
        // The page opens the card through the bridge's launchSceneSdkPage.
        SceneAdSdk.launch(activity, "{\"type\":\"luckReversal\"}");
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        view = (LuckReversalView) content.getChildAt(content.getChildCount() - 1);
        waitFor(() -> view.getState() != LuckReversalViewEnum.none);
    }

    /**
     * Polls the condition, then idles the main looper once more, so callbacks posted alongside the
     * change have run before the caller asserts.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        Idle.await(condition);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
