// Stand-in for the Aliyun player SDK's TrackInfo, written from the app's callers.
package com.aliyun.player.nativeclass;

/**
 * 媒体中的一条轨道（码率、音轨、字幕、清晰度）。
 * 替身播放器不解码媒体，所以不会产生轨道。
 */
public class TrackInfo {

    public enum Type {
        TYPE_VIDEO,
        TYPE_AUDIO,
        TYPE_SUBTITLE,
        TYPE_VOD
    }

    private Type type;
    private int videoBitrate;
    private String vodDefinition;
    private String description;

    public Type getType() {
        return type;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }

    public String getDescription() {
        return description;
    }
}
