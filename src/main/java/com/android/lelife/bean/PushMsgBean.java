/*
 * A pushed message summary: type code and name, text, an attached JSON payload kept as a string,
 * unread count and push time.
 */
package com.android.lelife.bean;

import java.util.Date;

/**
 * 推送消息
 */
public class PushMsgBean {
    /**
     * Integer code that is null when absent, so compare with equals rather than unboxing.
     */
    private Integer msgType; //消息类型
    private String typeName; //类型名称
    private String pushMsg; //消息内容
    /**
     * Raw JSON text that this class never parses, so callers must parse it and handle null.
     */
    private String pushData; //消息数据(JSON)
    /**
     * Long and nullable: null means absent, not zero unread.
     */
    private Long unreadCount; //未读数
    private Date createTime; //推送时间

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(String pushMsg) {
        this.pushMsg = pushMsg;
    }

    public String getPushData() {
        return pushData;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

    public Long getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
