// Stand-in for the Aliyun player SDK's UrlSource, written from the app's callers.
package com.aliyun.player.source;

/**
 * 播放源：一个地址（网络地址或本地路径）。
 */
public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
