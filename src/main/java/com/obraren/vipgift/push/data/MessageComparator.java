/*
 * Orders newest first: receive times 200 and 100 put 200 first, and on a tie at 100, id 5 comes
 * before id 3.
 */
package com.obraren.vipgift.push.data;

import java.util.Comparator;

/**
 * 新消息在前：按接收时间倒序，时间相同按行id倒序
 */
public class MessageComparator implements Comparator<MessageInfo> {

    @Override
    public int compare(MessageInfo a, MessageInfo b) {
        int byTime = Long.compare(b.getReceiveTime(), a.getReceiveTime());
        return byTime != 0 ? byTime : Long.compare(b.getId(), a.getId());
    }
}
