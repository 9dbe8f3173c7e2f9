/*
 * Plain public fields describing an ad dialog that a web page asks for.
 */
package com.obraren.business.bean;

/**
 * 网页要求显示的广告对话框（showAdDialog的参数）
 */
public class AdDialogBean {
    /** 对话框中原生广告的广告位，为空时不显示广告 */
    public String position;
    public String title;
    public String content;
    /** 按钮文字，点击后回复给网页 */
    public String btnText;
}
