/*
 * Drives the lucky wheel screen from events that WheelRewardController posts on EventBus; load
 * status, wheel data, spin result and reward each update the views. The start button stays
 * disabled until data shows spins left or an enabling event arrives, and it is disabled again on
 * every click. After a draw, the wheel animates to the hit sector before the reward is requested.
 * A banner ad loads below the wheel, and clicking the ad asks the controller for a click reward.
 */
package com.obraren.sceneadsdk.wheel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.net.core.WheelEvent;
import com.net.core.WheelRewardController;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.wheel.data.WheelDataBean;
import com.obraren.sceneadsdk.wheel.data.WheelGetReward;
import com.obraren.sceneadsdk.wheel.data.WheelLotteryDrawBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 幸运转盘页：加载转盘数据，点击抽奖后转到抽中的奖品并领取奖励，奖励用中奖弹窗展示
 */
public class WheelFragment extends Fragment {

    /**
     * 转盘页底部广告位
     */
    private static final String AD_POSITION = "36";

    private WheelRewardController controller;
    private WheelView wheelView;
    private TextView spinCountTv;
    private TextView tipTv;
    private View startBtn;
    private AdWorker adWorker;
    /**
     * Holds each prize's id at the same index as its sector in wheelView, so a hit id maps to a
     * sector.
     */
    private final List<Integer> itemIds = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sceneadsdk_fragment_wheel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controller = WheelRewardController.getInstance(requireContext());
        wheelView = view.findViewById(R.id.wheel_view);
        spinCountTv = view.findViewById(R.id.tv_spin_count);
        tipTv = view.findViewById(R.id.tv_tip);
        startBtn = view.findViewById(R.id.btn_start);
        View backBtn = view.findViewById(R.id.btn_back);
        // The back button shows unless the arguments explicitly set extra_enable_btn_back to
        // false.
        boolean enableBack = getArguments() == null || getArguments().getBoolean("extra_enable_btn_back", true);
        backBtn.setVisibility(enableBack ? View.VISIBLE : View.GONE);
        backBtn.setOnClickListener(v -> requireActivity().finish());
        startBtn.setEnabled(false);
        startBtn.setOnClickListener(v -> {
            // Disabled on click so a second tap cannot start another lottery before the
            // controller's answer arrives.
            startBtn.setEnabled(false);
            controller.startLottery();
        });

        // Registered before loadWheelData so that the events it posts are received; unregistered
        // in onDestroyView.
        EventBus.getDefault().register(this);
        controller.loadWheelData();
        loadAd(view.findViewById(R.id.fl_ad_container));
    }

    private void loadAd(ViewGroup adContainer) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(adContainer);
        adWorker = new AdWorker(requireActivity(), AD_POSITION, params, new AdListener() {
            @Override
            public void onAdLoaded() {
                // adWorker can be null if the view was destroyed before the ad finished loading.
                if (adWorker != null) {
                    adWorker.show();
                }
            }

            @Override
            public void onAdClicked() {
                controller.requestClickAdReward();
            }
        });
        adWorker.load();
    }

    /**
     * Delivered on the main thread, so views are updated directly; codes not listed here are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWheelEvent(WheelEvent event) {
        switch (event.getWhat()) {
            case 1:
                tipTv.setText(R.string.sceneadsdk_wheel_loading);
                break;
            case 2:
                tipTv.setText(R.string.sceneadsdk_wheel_load_failed);
                break;
            case 3:
                bindData((WheelDataBean) event.getData());
                break;
            case 5:
                // This code only re-enables the start button, whatever the spin count shows.
                startBtn.setEnabled(true);
                break;
            case 6:
                onLotteryDraw((WheelLotteryDrawBean) event.getData());
                break;
            case 9:
                onReward((WheelGetReward) event.getData());
                break;
            default:
                break;
        }
    }

    private void bindData(WheelDataBean data) {
        // Missing data or a missing prize list shows the load-failed tip and leaves the wheel as
        // it was.
        if (data == null || data.getLotteryList() == null) {
            tipTv.setText(R.string.sceneadsdk_wheel_load_failed);
            return;
        }
        tipTv.setText("");
        // Both lists are rebuilt together so their indexes stay aligned.
        itemIds.clear();
        List<String> names = new ArrayList<>();
        for (WheelDataBean.WheelItem item : data.getLotteryList()) {
            itemIds.add(item.getId());
            names.add(item.getName());
        }
        wheelView.setItems(names);
        setSpinCount(data.getLessLotteryCount());
    }

    private void setSpinCount(int count) {
        spinCountTv.setText(getString(R.string.sceneadsdk_wheel_spin_count, count));
        // Zero or fewer spins left disables the start button.
        startBtn.setEnabled(count > 0);
    }

    private void onLotteryDraw(final WheelLotteryDrawBean draw) {
        if (draw == null) {
            // A null draw only re-enables the button.
            startBtn.setEnabled(true);
            return;
        }
        controller.syncSpinCount();
        // A hit id not among the loaded items makes indexOf return -1, which falls back to sector
        // 0.
        wheelView.spinTo(Math.max(0, itemIds.indexOf(draw.getHitId())), () -> {
            // This runs when the 3-second animation ends, and by then the fragment may be
            // detached. getString would then throw, so nothing is updated in that case.
            if (isAdded()) {
                setSpinCount(draw.getLessLotteryCount());
                // The reward is requested only after the wheel stops; the reward event that
                // follows (code 9) shows the winning dialog.
                controller.requestLotteryReward(draw.getCoinDetailId());
            }
        });
    }

    private void onReward(WheelGetReward reward) {
        if (reward == null) {
            return;
        }
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setReward(reward.getAwardCoin());
        bean.setFromTitle(getString(R.string.sceneadsdk_wheel_title));
        bean.setCoinFrom(getString(R.string.sceneadsdk_wheel_coin_from));
        bean.setIsShowMoreBtn(1);
        bean.setMoreBtnText(getString(R.string.sceneadsdk_wheel_more));
        bean.setMoreBtnJumpType(-1);
        SceneAdSdk.showGeneralWinningDialog(bean);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops events from reaching views that no longer exist; the ad is
        // destroyed and dropped along with them.
        EventBus.getDefault().unregister(this);
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
        super.onDestroyView();
    }
}
