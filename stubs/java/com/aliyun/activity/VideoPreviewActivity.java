// Stand-in for the Aliyun short-video SDK's VideoPreviewActivity, written from the app's callers.
package com.aliyun.activity;

import android.app.Activity;
import android.os.Bundle;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;

/**
 * 本地视频预览：extra "mViewPath" 为视频文件路径，用播放器控件播放。
 */
public class VideoPreviewActivity extends Activity {

    private AliyunVodPlayerView mPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayerView = new AliyunVodPlayerView(this);
        setContentView(mPlayerView);
        UrlSource source = new UrlSource();
        source.setUri(getIntent().getStringExtra("mViewPath"));
        mPlayerView.setAutoPlay(true);
        mPlayerView.setLocalSource(source);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPlayerView.onStop();
    }

    @Override
    protected void onDestroy() {
        mPlayerView.onDestroy();
        super.onDestroy();
    }
}
