// Stand-in for the Aliyun player expand module's AliyunShowMoreValue, written from the app's callers.
package com.aliyun.player.alivcplayerexpand.view.more;

import com.aliyun.player.IPlayer;

/**
 * 更多设置面板的初始值
 */
public class AliyunShowMoreValue {
    private float speed;
    private int volume;
    private IPlayer.ScaleMode scaleMode;
    private boolean loop;

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public IPlayer.ScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }
}
