/*
 * Checks the WeChat payment path under Robolectric. A bean's fields must reach WeChat as request
 * extras. Each WeChat answer must reach both the waiting listener and a PayEvent on the default
 * EventBus, and the listener must be dropped afterwards. The test instance subscribes to the bus
 * for each test, so posted events collect in a list. A fake WeChat answer is built by starting
 * WXPayEntryActivity with the intent that WeChatSide.answer makes.
 */
package com.obraren.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.obraren.business.pay.wxpay.WxPayCallbackHolder;
import com.obraren.question.population.wxapi.WXPayEntryActivity;
import com.obraren.start.WeChatSide;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** WeChat pay: the request goes to WeChat; its answer reaches the waiting listener and PayEvent. */
@RunWith(RobolectricTestRunner.class)
public class WxPayHelperTest {

    /**
     * Each entry is the code and message pair the payment listener received, and results::add is
     * that listener.
     */
    private final List<Pair<Integer, String>> results = new ArrayList<>();
    private final List<PayEvent> events = new ArrayList<>();
    private Application app;

    /**
     * Every PayEvent posted while this instance is registered lands here, so a test can compare
     * the event with the listener's pair.
     */
    @Subscribe
    public void onPayEvent(PayEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The default bus is shared across tests, so it is registered here and unregistered in
        // tearDown to keep earlier instances from collecting later events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fixed values, so the first test can check each one against the extras sent to WeChat.
     */
    private static AppWXPayBean bean() {
        AppWXPayBean bean = new AppWXPayBean();
        bean.appId = "wx_pay_app";
        bean.partnerId = "1900000109";
        bean.prepayId = "wx20141027200939";
        bean.packageStr = "Sign=WXPay";
        bean.nonceStr = "5K8264ILTKCH16CQ";
        bean.timestamp = "1412000000";
        bean.sign = "C380BEC2BFD727A4";
        return bean;
    }

    /**
     * setup() runs the entry's whole lifecycle, so by the time the activity is returned it has
     * already handled the response.
     */
    private WXPayEntryActivity answer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return Robolectric.buildActivity(WXPayEntryActivity.class,
                WeChatSide.answer(app, WXPayEntryActivity.class, resp)).setup().get();
    }

    @Test
    public void payRequestReachesWeChatWithTheBeanFields() {
        // Makes WeChat look installed; without this call startWxPay takes the immediate-failure
        // path that the next test checks.
        WeChatSide.install(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        WxPayHelper.startWxPay(activity, bean(), results::add);

        // Each bean field travels under "_wxapi_payreq_" plus its WeChat name, for example
        // packageStr under "_wxapi_payreq_packagevalue".
        Bundle toWeChat = shadowOf(activity).getNextStartedActivity().getExtras();
        String[][] fields = {{"appid", "wx_pay_app"}, {"partnerid", "1900000109"}, {"prepayid", "wx20141027200939"},
                {"packagevalue", "Sign=WXPay"}, {"noncestr", "5K8264ILTKCH16CQ"}, {"timestamp", "1412000000"},
                {"sign", "C380BEC2BFD727A4"}};
        for (String[] field : fields) {
            assertEquals(field[1], toWeChat.getString("_wxapi_payreq_" + field[0]));
        }
        // No answer has come back yet, so the listener must not have been called.
        assertTrue(results.isEmpty());
    }

    @Test
    public void withoutWeChatTheListenerHearsAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        WxPayHelper.startWxPay(activity, bean(), results::add);

        // Without WeChat, the listener is called during startWxPay with code 3, and the holder's
        // listener is cleared.
        assertEquals(Pair.create(3, "当前微信版本不支持支付"), results.get(0));
        assertNull(WxPayCallbackHolder.getInstance().getListener());
    }

    @Test
    public void weChatAnswersReachTheListenerAndPayEvent() {
        // Each row pairs a WeChat error code with the PayStatus expected in both the listener's
        // pair and the PayEvent.
        int[][] cases = {{BaseResp.ErrCode.ERR_OK, PayEvent.PayStatus.RESULT_SUCCESS},
                {BaseResp.ErrCode.ERR_USER_CANCEL, PayEvent.PayStatus.RESULT_CANCEL},
                {BaseResp.ErrCode.ERR_COMM, PayEvent.PayStatus.RESULT_FAILED}};
        for (int[] c : cases) {
            results.clear();
            events.clear();
            // The listener is set again on each pass because the previous answer cleared it, as
            // the last assert of the loop checks.
            WxPayCallbackHolder.getInstance().setListener(results::add);

            WXPayEntryActivity entry = answer(c[0]);

            assertEquals(c[1], (int) results.get(0).first);
            assertEquals(c[1], events.get(0).code);
            // The listener and the event get the same message as well as the same code.
            assertEquals(results.get(0).second, events.get(0).message);
            assertTrue(entry.isFinishing());
            assertNull(WxPayCallbackHolder.getInstance().getListener());
        }
    }

    @Test
    public void anAnswerWithNoPaymentWaitingOnlyClosesTheEntry() {
        // No payment is waiting: the answer posts no event, but the entry still finishes.
        WxPayCallbackHolder.getInstance().setListener(null);

        WXPayEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK);

        assertTrue(events.isEmpty());
        assertTrue(entry.isFinishing());
    }
}
