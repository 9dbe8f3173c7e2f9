package com.net.core;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.base.utils.ToastUtils;
import com.obraren.sceneadsdk.config.data.ConfigBean;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.NetErrorHandler;
import com.obraren.sceneadsdk.net.ResultCallback;
import com.obraren.sceneadsdk.net.ResultDispatcher;
import com.obraren.sceneadsdk.wheel.data.WheelDataBean;
import com.obraren.sceneadsdk.wheel.data.WheelGetRedPacketReward;
import com.obraren.sceneadsdk.wheel.data.WheelGetReward;
import com.obraren.sceneadsdk.wheel.data.WheelLotteryDrawBean;

import org.json.JSONObject;

/**
 * Process-wide singleton for wheel requests. Results are reported either as EventBus WheelEvent
 * posts with numeric codes or through a ResultCallback.
 */
public class WheelRewardController {

    private static String TAG = "WheelController";
    /**
     * Incremented only after a successful lottery draw. It starts at zero in each process and is
     * not persisted.
     */
    private int spinCount;

    private Context appContext;
    /**
     * Snapshot of spinCount, changed only by syncSpinCount. It is volatile so that reads on other
     * threads see the latest snapshot.
     */
    private volatile int cachedSpinCount;
    private static volatile WheelRewardController instance;

    private WheelNetController wheelApi;

    private WheelRewardController(Context context) {
        // Keeps only the application context, so the singleton does not hold on to a caller's
        // Activity.
        this.appContext = context.getApplicationContext();
        this.wheelApi = new WheelNetController(context.getApplicationContext());
    }

    public void syncSpinCount() {
        cachedSpinCount = spinCount;
    }

    public void startLottery() {
        // Codes for this flow: 4 when started, 6 on success with the parsed draw, 5 on failure.
        org.greenrobot.eventbus.EventBus.getDefault().post(new WheelEvent(4));
        wheelApi.requestLotteryDraw(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The count is incremented before parsing, so it still rises if the response fails
                // to parse.
                spinCount++;
                WheelLotteryDrawBean wheelLotteyDarwBean = JSON.parseObject(jsonObject.toString(), WheelLotteryDrawBean.class);
                org.greenrobot.eventbus.EventBus.getDefault().post(new WheelEvent(6, wheelLotteyDarwBean));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e1) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new WheelEvent(5));
                NetErrorHandler.handleNetError(appContext, e1);
            }
        });
    }

    public void requestClickAdReward(){
        wheelApi.requestClickAdReward(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject userCoinDetail=response.optJSONObject("userCoinDetail");
                if (userCoinDetail!=null){
                    int actualCoin=userCoinDetail.optInt("actualCoin");
                    // A toast appears only for a positive coin amount, and it is posted to the UI
                    // thread.
                    if (actualCoin>0){
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.makeText(appContext,
                                        String.format("恭喜点击广告获得%d%s奖励!",actualCoin,ProductUtils.getRewardUnit()),
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e1) {
                LogUtils.loge(TAG,"requestWheelClickAdReward onErrorResponse : + "+e1.getMessage());
            }
        });
    }

    /**
     * 加载转盘数据
     */
    public void loadWheelData() {
        // Codes for this flow: 1 when loading starts, 3 on success with the data, 2 on failure.
        org.greenrobot.eventbus.EventBus.getDefault().post(new WheelEvent(1));
        wheelApi.requestWheelData(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                WheelDataBean wheelDataBean = JSON.parseObject(jsonObject.toString(), WheelDataBean.class);
                org.greenrobot.eventbus.EventBus.getDefault().post(new WheelEvent(3, wheelDataBean));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e1) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new WheelEvent(2));
            }
        });
    }

    /**
     * Double-checked locking on the volatile instance. Only the first caller's context is used.
     */
    public static WheelRewardController getInstance(Context context) {
        if (instance == null) {
            synchronized (WheelRewardController.class) {
                if (instance == null) {
                    instance = new WheelRewardController(context);
                }
            }
        }
        return instance;
    }

    public int getPopInterval() {
        ConfigBean configBean = ConfigController.getInstance(appContext).getLocalConfig();
        // Without a local config the interval is 0.
        return configBean == null ? 0 : configBean.getTurnTablePopInterval();
    }

    public void requestRedPacketReward(final ResultCallback<WheelGetRedPacketReward> callback) {
        wheelApi.requestRedPacketReward(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                WheelGetRedPacketReward data = JSON.parseObject(jsonObject.toString(), WheelGetRedPacketReward.class);
                // Both branches dispatch. Parsed null is passed on as a null result, while the
                // error path dispatches the error message instead.
                if (data == null) {
                    ResultDispatcher.dispatchSuccess(callback, null);
                } else {
                    ResultDispatcher.dispatchSuccess(callback, data);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e1) {
                ResultDispatcher.dispatchFailure(callback, e1.getMessage());
            }
        });
    }

    public int getCachedSpinCount() {
        return cachedSpinCount;
    }

    /**
     * 领取奖励
     */
    public void requestReward(int detailId, final ResultCallback<WheelGetReward> callback) {
        wheelApi.requestReward(detailId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                WheelGetReward wheelGetReward = JSON.parseObject(jsonObject.toString(), WheelGetReward.class);
                if (wheelGetReward == null) {
                    ResultDispatcher.dispatchSuccess(callback, null);
                } else {
                    ResultDispatcher.dispatchSuccess(callback, wheelGetReward);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e1) {
                ResultDispatcher.dispatchFailure(callback, e1.getMessage());
            }
        });
    }

    /**
     * 领取奖励
     */
    public void requestLotteryReward(int detailId) {
        // Codes for this flow: 7 when started, 9 on success with the parsed reward, 8 on failure.
        org.greenrobot.eventbus.EventBus.getDefault().post(new WheelEvent(7));
        wheelApi.requestReward(detailId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                WheelGetReward wheelGetReward = JSON.parseObject(jsonObject.toString(), WheelGetReward.class);
                org.greenrobot.eventbus.EventBus.getDefault().post(new WheelEvent(9, wheelGetReward));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e1) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new WheelEvent(8));
            }
        });
    }

    /**
     * 上报广告行为
     */
    public void reportAdView(long detailId, int scene, int relationship) {
        // Codes for this flow: 10 when started, 12 on success, 11 on failure. Errors reach
        // NetErrorHandler before the failure event is posted.
        org.greenrobot.eventbus.EventBus.getDefault().post(new WheelEvent(10));

        wheelApi.reportAdAction(detailId, scene, relationship, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject baseResponse) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new WheelEvent(12));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e1) {
                NetErrorHandler.handleNetError(appContext, e1);
                org.greenrobot.eventbus.EventBus.getDefault().post(new WheelEvent(11));
            }
        });
    }

    public void fetchWheelInfo(final ResultCallback<JSONObject> resultCallback) {
        wheelApi.requestWheelInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Both branches dispatch, and a null response becomes a null result.
                if (jsonObject == null) {
                    ResultDispatcher.dispatchSuccess(resultCallback, null);
                } else {
                    ResultDispatcher.dispatchSuccess(resultCallback, jsonObject);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e1) {
                ResultDispatcher.dispatchFailure(resultCallback, e1.getMessage());
            }
        });
    }

    public int getSpinCount() {
        return spinCount;
    }
}
