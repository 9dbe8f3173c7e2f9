/*
 * Mutable bean mirroring one row of the message table: MessageStore maps each field to a column of
 * similar name, stores hasHandle as 1 or 0, and fills id from _id when reading. Callers that
 * change a shown message copy it first with copyFrom, which keeps the id so the update reaches the
 * same row.
 */
package com.obraren.vipgift.push.data;

/**
 * 一条推送消息，对应消息表message中的一行
 */
public class MessageInfo {

    public static final String DEFAULT_CHANNEL = "default";

    /** 本地行id */
    private long id = -1;
    /**
     * Server message id; MessageStore can look up or delete rows by it, and several rows may share
     * one because nothing makes it unique.
     */
    private String serverId;
    private String title;
    private String content;
    private String icon;
    private String image;
    private String label;
    private String extra;
    private int notifyStyle;
    private int clientStat;
    private int messageType;
    /** 0、1：只显示通知，不保存；2：只保存；3：显示通知并保存 */
    private int notifyType;
    private int responseType;
    /** 用户是否已处理（已读） */
    private boolean hasHandle;
    /**
     * Holds JSON text; the message center reads its msgCenterUrl key as a route to open.
     */
    private String responseParams;
    /**
     * May be null; MessageStore queries null channels with IS NULL, since SQL equality never
     * matches NULL.
     */
    private String channel;
    /**
     * Orders messages newest first, both in MessageStore queries and in MessageComparator.
     */
    private long receiveTime;

    /**
     * Holds -1 until set from a stored row; MessageStore never writes it, since the table assigns
     * _id, and matches updates and deletes on it.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getNotifyStyle() {
        return notifyStyle;
    }

    public void setNotifyStyle(int notifyStyle) {
        this.notifyStyle = notifyStyle;
    }

    public int getClientStat() {
        return clientStat;
    }

    public void setClientStat(int clientStat) {
        this.clientStat = clientStat;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public int getResponseType() {
        return responseType;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    public boolean isHasHandle() {
        return hasHandle;
    }

    public void setHasHandle(boolean hasHandle) {
        this.hasHandle = hasHandle;
    }

    public String getResponseParams() {
        return responseParams;
    }

    public void setResponseParams(String responseParams) {
        this.responseParams = responseParams;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * 复制另一条消息的全部内容（包括id）
     */
    public void copyFrom(MessageInfo other) {
        // Copying id lets the copy stand for the same row in MessageStore.update; every field is
        // copied by value, and the Strings are shared because they are immutable.
        id = other.id;
        serverId = other.serverId;
        title = other.title;
        content = other.content;
        icon = other.icon;
        image = other.image;
        label = other.label;
        extra = other.extra;
        notifyStyle = other.notifyStyle;
        clientStat = other.clientStat;
        messageType = other.messageType;
        notifyType = other.notifyType;
        responseType = other.responseType;
        hasHandle = other.hasHandle;
        responseParams = other.responseParams;
        channel = other.channel;
        receiveTime = other.receiveTime;
    }

    @Override
    public String toString() {
        // Leaves out icon, image, label, extra, notifyStyle, clientStat, messageType and
        // responseType.
        return "MessageInfo{id=" + id + ", serverId=" + serverId + ", title=" + title + ", content=" + content
                + ", notifyType=" + notifyType + ", channel=" + channel + ", hasHandle=" + hasHandle
                + ", receiveTime=" + receiveTime + ", responseParams=" + responseParams + "}";
    }
}
