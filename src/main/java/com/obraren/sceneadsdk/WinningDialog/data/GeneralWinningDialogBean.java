/*
 * Config for the reward dialog. It arrives either as a serialized intent extra or parsed from JSON
 * by fastjson through these getters and setters. The int flags use 1 for on, and any key missing
 * from the JSON leaves its field at 0, null or false.
 */
package com.obraren.sceneadsdk.WinningDialog.data;

import java.io.Serializable;

/**
 * 通用中奖弹窗的配置
 */
public class GeneralWinningDialogBean implements Serializable {

    /** 奖励数 */
    private int reward;
    /** 奖励来源的标题 */
    private String fromTitle;
    /** 奖励说明 */
    private String coinFrom;
    /**
     * 1 shows the more button; GeneralWinningDialog hides it for every other value.
     */
    private int isShowMoreBtn;
    /**
     * Optional; when empty, the layout's own label stays.
     */
    private String moreBtnText;
    /** -1 关闭弹窗；其他值按moreBtnJumpUrl（SceneAdLauncher的json）跳转 */
    private int moreBtnJumpType;
    /**
     * Passed to SceneAdLauncher only when the jump type is not -1 and this is not empty.
     */
    private String moreBtnJumpUrl;
    /**
     * 1, together with a non-empty flowPosition, loads an ad under the dialog.
     */
    private int isShowAd;
    /** 弹窗里广告的广告位 */
    private String flowPosition;
    /** 第二版弹窗是否隐藏头图 */
    private boolean hasHideHeadImage;

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public String getCoinFrom() {
        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public int getIsShowMoreBtn() {
        return isShowMoreBtn;
    }

    public void setIsShowMoreBtn(int isShowMoreBtn) {
        this.isShowMoreBtn = isShowMoreBtn;
    }

    public String getMoreBtnText() {
        return moreBtnText;
    }

    public void setMoreBtnText(String moreBtnText) {
        this.moreBtnText = moreBtnText;
    }

    public int getMoreBtnJumpType() {
        return moreBtnJumpType;
    }

    public void setMoreBtnJumpType(int moreBtnJumpType) {
        this.moreBtnJumpType = moreBtnJumpType;
    }

    public String getMoreBtnJumpUrl() {
        return moreBtnJumpUrl;
    }

    public void setMoreBtnJumpUrl(String moreBtnJumpUrl) {
        this.moreBtnJumpUrl = moreBtnJumpUrl;
    }

    public int getIsShowAd() {
        return isShowAd;
    }

    public void setIsShowAd(int isShowAd) {
        this.isShowAd = isShowAd;
    }

    public String getFlowPosition() {
        return flowPosition;
    }

    public void setFlowPosition(String flowPosition) {
        this.flowPosition = flowPosition;
    }

    /**
     * The getter keeps the is prefix, so bean-style mapping links it to the hasHideHeadImage
     * property.
     */
    public boolean isHasHideHeadImage() {
        return hasHideHeadImage;
    }

    public void setHasHideHeadImage(boolean hasHideHeadImage) {
        this.hasHideHeadImage = hasHideHeadImage;
    }
}
