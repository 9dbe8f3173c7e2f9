/*
 * Builds in-app deep links and plain web addresses that open server pages in the common web-view
 * screen, and provides two ARouter navigation helpers. Most builders take the base string from
 * NetHelper.buildRequestParams and append a relative page path plus its query values. They
 * percent-encode that address with URLEncoder and place it as the htmlUrl value after a fixed
 * deep-link prefix, whose query flags match the extras openWebView sets. Some builders also nest
 * an encoded copy of a deep link as targetUri, pick hard-coded addresses through
 * NetHelper.isTestHost, or build agreement and policy addresses from AppConfig.PRODUCT_ID and
 * ChannelEncoder. No fields change, and each builder reads its inputs at call time.
 */
package com.net.core;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.business.net.NetHelper;
import com.obraren.business.utils.AppContext;

import java.net.URLEncoder;

public class WebUrls {
    /**
     * Page paths carry no host and no leading slash; builders append them directly after the
     * buildRequestParams result and add any extra query values with a leading "&".
     */
    public static final String ACTIVITY_PATH = "qn/common?funid=53&isApp=true";
    public static final String COUPON_PATH = "qn/common?funid=30205&service=quMall&tab=2";
    public static final String TAB_PATH = "qn/common?funid=63&tabId=90010";
    /**
     * Paths ending in "=" expect the caller to append the value, so getPersonalTabIndexUrl with
     * index 2 yields "...role=per&tab=2" before encoding.
     */
    public static final String PERSONAL_TAB_PATH = "qn/common?funid=85&brower=app&env=product&role=per&tab=";
    public static final String PERSONAL_SHOP_PATH = "qn/common?funid=86&brower=app&env=product&role=per&shop=";
    /**
     * Ends with "id=" so getFromSourceUrl can append the product id straight after it.
     */
    public static final String SOURCE_PRODUCT_PATH = "qn/common?funid=30109&service=quMall&type=source&activityId=1&role=new&id=";
    public static final String PRODUCT_DETAIL_PATH ="qn/common?funid=30109&service=quMall&type=product&activityId=1&role=new&id=";

    public static final String LOSS_GUIDE_PATH = "qn/common?funid=30102&service=quMall&showLossGuide=1";

    public static final String FUNID_102_PATH = "qn/common?funid=102";

    /**
     * Read only by getSavingTutorialUrl.
     */
    private static final String FUNID_90_PATH = "qn/common?funid=90";;

    public static final String MALL_PATH = "qn/common?funid=30102&service=quMall";
    private static final String ACCOUNT_TARGET_PATH = "qn/common?funid=10047&service=quAccount";
    private static final String ACTIVITY_ORDER_PATH = "qn/common?funid=50120&service=quActivity";
    private static final String CASHBACK_RED_PACKET_PATH = "qn/common?funid=50132&service=quActivity";

    /**
     * getFromUrl appends the from value here and returns the address with no deep-link prefix and
     * no encoding.
     */
    private static final String FROM_PATH = "qn/common?funid=145&from=";
    private static final String SKU_PATH = "qn/common?funid=35012&service=quMall";
    /**
     * This path holds non-ASCII query text, but it is only sent inside an encoded htmlUrl, where
     * URLEncoder turns those characters into percent escapes.
     */
    private static final String MASTER_POPUP_PATH = "qn/common?funid=119&page_entrance=首页师徒弹窗";

    private static final String SHOPPING_DEEP_LINK = "vipgift://com.obraren.vipgift/mall/handleShopping?shopType=0&shopParams={\"pageType\":\"1\", \"id\":\"521808209283\"}";

    private static final String WALLET_PATH = "qn/common?funid=10012&service=quAccount";
    private static final String SNS_PATH = "qn/common?funid=20201&service=quSns";
    private static final String FAQ_PATH = "qn/common?funid=8";
    private static final String FAQ_REBATE_PATH = "qn/common?funid=9&qa=fanli";
    private static final String FAQ_BASIC_PATH = "qn/common?funid=9&qa=base";
    private static final String SHOP_TYPE_PATH = "qn/common?funid=12&shopType=";
    private static final String TASK_CENTER_PATH = "qn/common?funid=40001&service=quTaskCenter";
    private static final String SIGN_IN_PATH = "qn/common?funid=40001&sign=1&service=quTaskCenter";
    public static final String SIGN_IN_ACTIVITY_PATH = "qn/common?funid=111&sign=1";
    private static final String AGREEMENT_PATH = "question-frontend/qa/agreement?prdid=";
    private static final String POLICY_PATH = "question-frontend/qa/policy?prdid=";
    private static final String PRODUCT_INFO_PATH = "qn/common?funid=176&prdid=";
    private static final String INTEGRAL_PATH = "qn/common?funid=18";
    private static final String EARN_GUIDE_PATH = "qn/common?funid=5";
    /**
     * getRebateRuleUrl appends a double after "rebate=", so the value appears in Java's double
     * text form.
     */
    private static final String REBATE_RULE_PATH = "qn/common?funid=57&rebate=";

    public static final String INVITE_PATH = "qn/common?funid=4&enter=my";
    public static final String MALL_ORDER_PATH = "qn/common?funid=30308&service=quMall";
    public static final String FUNID_35_PATH = "qn/common?funid=35";
    public static final String FUNID_70_PATH = "qn/common?funid=70";
    public static final String MALL_GOODS_PATH = "qn/common?funid=30307&service=quMall";
    public static final String FUNID_46_PATH = "qn/common?funid=46";
    public static final String FUNID_47_PATH = "qn/common?funid=47";
    public static final String FUNID_48_PATH = "qn/common?funid=48";
    public static final String FUNID_88_PATH = "qn/common?funid=88";
    public static final String FUNID_51_PATH = "qn/common?funid=51";

    /**
     * 任务中心
     */
    public static String getTaskCenterUrl() {
        // The whole page address is encoded as one value, so its own '/', '?', '&' and '=' cannot
        // split the outer query; "qn/common?funid=40001&service=..." becomes
        // "qn%2Fcommon%3Ffunid%3D40001%26service%3D...". This link also sets checkLogin=true.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?showTitle=true&withHead=true&usePost=false&checkLogin=true&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + TASK_CENTER_PATH);
    }
    /**
     * 邀请界面
     */
    public static String getInviteUrl() {
        // The title text is written literally in the prefix; only the htmlUrl value passes through
        // URLEncoder.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=邀请码说明&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + INVITE_PATH);
    }

    public static String getFunid46Url() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + FUNID_46_PATH);
    }

    public static String getUserAgreementUrl() {
        // Wraps the full https address from getAgreementUrl, so this link does not use the
        // buildRequestParams base.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=用户协议&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(getAgreementUrl());
    }

    public static String getTabPageUrl() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + TAB_PATH);
    }

    public static String getFunid102Url() {
        // Same page as FUNID_102_PATH with checkLogin=true added; isFunid102Url looks for this
        // path in its raw, unencoded form.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&checkLogin=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + FUNID_102_PATH);
    }

    public static String getShareUrl() {
        // Returns a plain http address rather than a deep link; the branch changes only the host
        // and the env value, which is 0 on the test host and 1 otherwise.
        if (NetHelper.isTestHost()) {
            return "http://test.rewards.example/qn/common?funid=112&needCode=1&share_platform=1&env=0";
        } else {
            return "http://share.portal.example/qn/common?funid=112&needCode=1&share_platform=1&env=1";
        }
    }

    public static String getPersonalTabUrl() {
        if (NetHelper.isTestHost()) {
            // Both branches hard-code full addresses with tab=0 and switch env between test and
            // product, whereas getPersonalTabIndexUrl uses the base string and PERSONAL_TAB_PATH,
            // which always carries env=product.
            return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode("http://test.rewards.example/qn/common?funid=85&brower=app&env=test&role=per&tab=0");
        } else {
            return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode("http://www.rewards.example/qn/common?funid=85&brower=app&env=product&role=per&tab=0");
        }
    }

    public static String getMallGoodsUrl() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + MALL_GOODS_PATH);
    }

    /**
     * 任务目标之每日签到
     */
    public static String getSignInWithTargetUrl(int entranceSource) {
        // The page address is kept unencoded here so it can be reused in both links;
        // entranceSource is appended as a decimal, e.g. 3 gives "&sign_in_entrance_source=3".
        String signInUrl = NetHelper.buildRequestParams(AppContextHolder.getContext()) + SIGN_IN_PATH + "&sign_in_entrance_source=" + entranceSource;
        // The inner deep link embeds signInUrl raw; it becomes a single value only when the whole
        // inner link is encoded in the next step.
        String targetUrl = "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=零钱中心&withHead=true&usePost=false&checkLogin=true&isFromSignUp=true&htmlUrl=" + signInUrl;
        String targetUri = "&targetUri=" + URLEncoder.encode(targetUrl);
        // Encoding targetUrl once leaves signInUrl encoded exactly once inside targetUri, the same
        // as in htmlUrl, so decoding targetUri once gives the inner link with its raw page
        // address.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=零钱中心&withHead=true&usePost=false&checkLogin=true&isFromSignUp=true&htmlUrl=" + URLEncoder.encode(signInUrl) + targetUri;
    }

    /**
     * H5【签到】活动
     */
    public static String getSignInActivityUrl(int entranceSource) {
        // Uses SIGN_IN_ACTIVITY_PATH as a single link, with no targetUri nesting and no checkLogin
        // flag.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?showTitle=true&withHead=true&usePost=false&isFromSignUp=true&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + SIGN_IN_ACTIVITY_PATH + "&sign_in_entrance_source=" + entranceSource);
    }

    public static String getSignInPathUrl(int entranceSource) {
        String signInPathUrl = NetHelper.buildRequestParams(AppContextHolder.getContext()) + SIGN_IN_PATH + "&sign_in_entrance_source=" + entranceSource;
        // Same two-level build as getSignInWithTargetUrl, with pathId=A1 added; the inner and
        // outer prefixes are the same string.
        String targetPathUrl = "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=零钱中心&withHead=true&usePost=false&pathId=A1&checkLogin=true&isFromSignUp=true&htmlUrl=" + signInPathUrl;
        String pathUri = "&targetUri=" + URLEncoder.encode(targetPathUrl);
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=零钱中心&withHead=true&usePost=false&pathId=A1&checkLogin=true&isFromSignUp=true&htmlUrl=" + URLEncoder.encode(signInPathUrl) + pathUri;
    }

    public static String getPersonalTabIndexUrl(int index) {
        // index is appended as a decimal after "tab=", e.g. 1 gives "...&role=per&tab=1", before
        // the address is encoded.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + PERSONAL_TAB_PATH + index);
    }

    public static String getMallGoodsWithTargetUrl(String targetGoods) {
        // targetGoods becomes a query value of the page address and is encoded together with it;
        // "a1" appears as "...%26targetGoods%3Da1" in htmlUrl.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + MALL_GOODS_PATH + "&targetGoods=" + targetGoods);
    }

    public static String getMallOrderUrl() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + MALL_ORDER_PATH);
    }

    /**
     * 优惠券URL
     */
    public static String getCouponUrl() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=优惠券&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + COUPON_PATH);
    }

    /**
     * 问题URL
     */
    public static String getFaqUrl() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=常见问题&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + FAQ_PATH);
    }

    /**
     * 问题URL
     */
    public static String getFaqBasicUrl() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=常见问题-基本使用&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + FAQ_BASIC_PATH);
    }

    public static String getFaqRebateUrl() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=常见问题-购物返利&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + FAQ_REBATE_PATH);
    }

    /**
     * 赚钱攻略
     */
    public static String getEarnGuideUrl() {
        // This prefix sets only title and htmlUrl, without the withHead and usePost flags the
        // other links pass.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=赚钱攻略&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + EARN_GUIDE_PATH);
    }

    /**
     * 猜成语游戏
     */
    public static String getIdiomGameUrl() {
        // Appends "idiom_cocos/" straight to the base instead of a qn/common path, and adds
        // isFullScreen and homePageMode flags.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&isFullScreen=true&homePageMode=true&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + "idiom_cocos/");
    }

    /**
     * 师徒弹窗
     */
    public static String getMasterPopupUrl() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + MASTER_POPUP_PATH );
    }

    public static String getFunid47Url() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + FUNID_47_PATH);
    }

    public static String getProductInfoUrl() {
        // The title is a single space, and AppConfig.PRODUCT_ID follows "prdid=" in the page
        // address.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title= &hideLine=true&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + PRODUCT_INFO_PATH + AppConfig.PRODUCT_ID);
    }

    /**
     * 钱包URL
     */
    public static String getWalletUrl() {
        // Builds the page address once, then logs the full deep link with Log.e under tag "cpt"
        // before returning an identical string.
        String url = NetHelper.buildRequestParams(AppContextHolder.getContext()) + WALLET_PATH;
        Log.e("cpt", "钱包地址:" + "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=我的钱包&withHead=true&usePost=false&checkLogin=true&htmlUrl=" + URLEncoder.encode(url));
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=我的钱包&withHead=true&usePost=false&checkLogin=true&htmlUrl=" + URLEncoder.encode(url);
    }

    public static String getAccountTargetUrl() {
        // Follows the same targetUri nesting as getMallTargetUrl, but with ACCOUNT_TARGET_PATH;
        // the local named mallUrl holds the account page address.
        String mallUrl = NetHelper.buildRequestParams(AppContextHolder.getContext()) + ACCOUNT_TARGET_PATH;
        String targetUrl = "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&checkLogin=true&htmlUrl=" + mallUrl;
        String targetUri = "&targetUri=" + URLEncoder.encode(targetUrl);
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&checkLogin=true&htmlUrl=" + URLEncoder.encode(mallUrl) + targetUri;
    }

    public static String getFunid70Url() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?showTitle=true&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + FUNID_70_PATH);
    }

    public static String getFunid51Url() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + FUNID_51_PATH);
    }

    public static String getMallLossGuideUrl() {
        // Passes null, which TextUtils.isEmpty treats as empty, so the loss-guide address carries
        // no order parameter.
        return getLossGuideUrl(null);
    }

    /**
     * 获取商城中心界面
     */
    public static String getMallTargetUrl() {
        // Steps: build the raw page address, wrap it unencoded in an inner deep link, then encode
        // that inner link as targetUri. The outer link repeats the same prefix with the page
        // address encoded once as htmlUrl.
        String mallUrl = NetHelper.buildRequestParams(AppContextHolder.getContext()) + MALL_PATH;
        String targetUrl = "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&checkLogin=true&htmlUrl=" + mallUrl;
        String targetUri = "&targetUri=" + URLEncoder.encode(targetUrl);
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&checkLogin=true&htmlUrl=" + URLEncoder.encode(mallUrl) + targetUri;
    }

    /**
     * 隐私政策URL
     */
    public static String getPrivacyPolicyUrl() {
        // Builds a full https policy address from PRODUCT_ID and the ChannelEncoder result, using
        // AppContext rather than AppContextHolder for the context, and encodes it as htmlUrl.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=隐私政策&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode("https://docs.legal.example/scenead-frontend/qa/policy?prdid=" + AppConfig.PRODUCT_ID + "&channel=" + ChannelEncoder.encode(AppContext.getContext()));
    }

    public static String getSecurityProductUrl() {
        // Compares the base string with one exact address; any other value selects the second
        // host. The returned address is not a deep link, and it still holds the literal tokens
        // SECURITYCODE and PRODUCTID, which this method does not fill in.
        return NetHelper.buildRequestParams(AppContextHolder.getContext()).equals("https://testapp.tasks.example/")
                ? "http://staging.tasks.example/qn/common?funid=30512&service=quMall&securityCode=SECURITYCODE&productId=PRODUCTID"
                : "http://pages.tasks.example/qn/common?funid=30512&service=quMall&securityCode=SECURITYCODE&productId=PRODUCTID";

    }

    public static String getFunid88Url() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + FUNID_88_PATH);
    }

    public static String getSavingTutorialUrl() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=省钱教程&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + FUNID_90_PATH);
    }

    public static String getFunid35Url() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?showTitle=true&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + FUNID_35_PATH);
    }

    public static String getFunid48Url() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + FUNID_48_PATH);
    }

    public static String getFromSourceUrl(String id) {
        // id is appended after SOURCE_PRODUCT_PATH's "id=", e.g. "123" gives
        // "...&role=new&id=123", and is then encoded with the rest of the address.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + SOURCE_PRODUCT_PATH + id);
    }

    /**
     * 返现红包
     */
    public static String getCashbackRedPacketUrl() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&title=返现红包&checkLogin=true&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + CASHBACK_RED_PACKET_PATH);
    }

    public static String getMallGoodsTargetUrl(String shopId) {
        // shopId follows the "shop=" that ends PERSONAL_SHOP_PATH, and this link also sets
        // isFullScreen=true.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&isFullScreen=true&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + PERSONAL_SHOP_PATH + shopId);
    }

    public static boolean isFunid102Url(String url) {
        // Plain substring test, so a null url throws NullPointerException. It matches raw page
        // addresses only: the deep link from getFunid102Url carries this path percent-encoded
        // ("qn%2Fcommon%3Ffunid%3D102"), so that link does not contain it.
        return url.contains(FUNID_102_PATH);
    }

    public static void openWebView(String url) {
        // Opens the web-view route with the same flags the deep-link prefixes use, but passes url
        // as a String extra, so no percent-encoding is applied. navigation() is called without a
        // context.
        ARouter.getInstance()
                .build("/web/CommonWebViewActivity")
                .withBoolean("withHead", true)
                .withBoolean("usePost", false)
                .withBoolean("showTitle", true)
                .withString("htmlUrl", url)
                .navigation();
    }

    /**
     * 用户协议URL
     */
    public static String getAgreementUrl() {
        // Returns the raw https address; getUserAgreementUrl encodes it when wrapping it in a deep
        // link.
        return "https://docs.legal.example/scenead-frontend/qa/agreement?prdid=" + AppConfig.PRODUCT_ID + "&channel=" + ChannelEncoder.encode(AppContext.getContext());

    }

    public static String getCertificateUrl() {
        // The image address inserts AppConfig.PRODUCT_ID into the file name and is encoded as
        // htmlUrl.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=证照信息&withHead=true&usePost=false&htmlUrl="
                + URLEncoder.encode("https://static.assets.example/business_certificate_" + AppConfig.PRODUCT_ID + ".png");
    }

    /**
     * 商品返利规则
     */
    public static String getRebateRuleUrl(double rebate) {
        // The double is concatenated in Java's text form, e.g. 5 gives "rebate=5.0" and 0.15 gives
        // "rebate=0.15".
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=商品返利规则&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + REBATE_RULE_PATH + rebate);
    }

    public static String getLossGuideUrl(String orderId) {
        // An empty or null orderId gives the plain loss-guide address; otherwise "&youzanOrderId="
        // plus the id is added before encoding. String.format only substitutes the encoded address
        // into %s.
        String targetUrl = String.format("vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&checkLogin=true&htmlUrl=%s",
                TextUtils.isEmpty(orderId)
                        ? URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + LOSS_GUIDE_PATH)
                        : URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + LOSS_GUIDE_PATH + "&youzanOrderId=" + orderId));

        // Unlike the other targetUri builders, the outer link here is targetUrl itself. The result
        // is X + "&targetUri=" + encode(X), where X is the full deep link.
        String targetUri = "&targetUri=" + URLEncoder.encode(targetUrl);
        return targetUrl + targetUri;
    }

    /**
     * 常见问题首页
     */
    public static String getFaqHomeUrl() {
        // Uses the same FAQ_PATH as getFaqUrl, but sets showTitle instead of a fixed title.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + FAQ_PATH);
    }

    public static String getFromUrl(String from) {
        // Returns the raw page address with no deep-link prefix and no encoding, with from
        // appended after "from=".
        return NetHelper.buildRequestParams(AppContextHolder.getContext()) + FROM_PATH + from;
    }

    public static String getCashbackTipUrl(String companyName, int shopType) {
        // companyName is appended to the title text unencoded, followed by the fixed suffix.
        // shopType goes as a decimal after "shopType=" inside the encoded page address.
        return new StringBuffer("vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=").append(companyName).append("返利须知")
                .append("&htmlUrl=").append(URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + SHOP_TYPE_PATH + shopType))
                .toString();
    }

    /**
     * 获取趣币URL
     */
    public static String getIntegralUrl(String shop, int rate, int money, boolean isPayTribute) {
        // Values are appended in order and the address is encoded once. Shop "tb", rate 10, money
        // 200 and false give "...funid=18&mall=tb&integral1=10&integral2=200&isPayTribute=false".
        return new StringBuffer("vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=获取趣币&htmlUrl=")
                .append(URLEncoder.encode(new StringBuffer(NetHelper.buildRequestParams(AppContextHolder.getContext()))
                        .append(INTEGRAL_PATH).append("&mall=").append(shop).append("&integral1=").append(rate).append("&integral2=").append(money).append("&isPayTribute=").append(isPayTribute)
                        .toString()))
                .toString();
    }

    /**
     * 获取现金URL
     */
    public static String getCashbackUrl(String shop, double rate, double money, boolean isPayTribute) {
        // Uses the same INTEGRAL_PATH as getIntegralUrl, but sends doubles under the names rate
        // and money, e.g. 1.5 gives "rate=1.5" and 3 gives "money=3.0".
        return new StringBuffer("vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=获取返现&htmlUrl=")
                .append(URLEncoder.encode(new StringBuffer(NetHelper.buildRequestParams(AppContextHolder.getContext()))
                        .append(INTEGRAL_PATH).append("&mall=").append(shop).append("&rate=").append(rate).append("&money=").append(money).append("&isPayTribute=").append(isPayTribute)
                        .toString()))
                .toString();
    }

    public static String getTaskTargetUrl(String shareIds) {
        // Reuses FUNID_51_PATH and appends shareIds as the targetGoods value.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + FUNID_51_PATH + "&targetGoods=" + shareIds);
    }


    public static String getActivityUrl(int source, boolean coldStart) {
        // source is appended as a decimal; coldStart true gives isNewZero=1 and false gives
        // isNewZero=0.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + ACTIVITY_PATH + "&activityType=" + source + "&isNewZero=" + (coldStart ? 1 : 0));
    }

    public static void openMainTab(int index, int classifyIndex) {
        // Routes to the main screen with two int extras and calls navigation() without a context.
        ARouter.getInstance().build("/main/main/MainActivity").withInt("tabValue", index).withInt("classifyIndex", classifyIndex).navigation();
    }

    /**
     * 活动
     */
    public static String getOrderActivityUrl(String orderId, String userId) {
        // userId comes before orderId in the page address; both are raw until the whole address is
        // encoded once.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&htmlUrl=" + URLEncoder.encode(NetHelper.buildRequestParams(AppContextHolder.getContext()) + ACTIVITY_ORDER_PATH + "&userId=" + userId + "&orderId=" + orderId);
    }

    public static String getSkuUrl(String channelId, String skuId, long choiceId) {
        // Uses Android's Uri.encode, which encodes in UTF-8 and writes a space as %20, unlike
        // URLEncoder, which writes '+'. choiceId is formatted by %s as a decimal, e.g. 42 gives
        // "sourceNum=42".
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&htmlUrl=" +
                Uri.encode(String.format("%s%s&sourceId=%s&skuId=%s&sourceNum=%s", NetHelper.buildRequestParams(AppContextHolder.getContext()), SKU_PATH, channelId, skuId, choiceId));
    }
}
