// Stand-in for the Aliyun player SDK's IPlayer, written from the app's callers.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.TrackInfo;

/**
 * 播放器的回调接口与枚举。
 */
public interface IPlayer {

    /** 画面缩放模式 */
    enum ScaleMode {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_TO_FILL
    }

    /** 画面镜像模式 */
    enum MirrorMode {
        MIRROR_MODE_NONE
    }

    /** 画面旋转角度 */
    enum RotateMode {
        ROTATE_0
    }

    /** 播放完成 */
    interface OnCompletionListener {
        void onCompletion();
    }

    /** 播放出错 */
    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    /** 播放信息（当前位置） */
    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    /** seek 完成 */
    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    /** 切换清晰度/音轨/字幕的结果 */
    interface OnTrackChangedListener {
        void onChangedSuccess(TrackInfo trackInfo);

        void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo);
    }
}
