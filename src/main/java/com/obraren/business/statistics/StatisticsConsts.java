/*
 * Property key names attached to push statistics events: server id, title and content.
 */
package com.obraren.business.statistics;

/**
 * 统计事件的属性名
 */
public class StatisticsConsts {
    public static final String PUSH_SERVER_ID = "push_id";
    public static final String PUSH_TITLE = "push_title";
    public static final String PUSH_CONTENT = "push_content";
}
