// Stand-in for the outside push SDK's message bean, written from the app's callers.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * A message sent to the device; content is passed through as the sender wrote it.
 */
public class MiPushMessage implements Serializable {
    private String topic;
    private String alias;
    private String content;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
