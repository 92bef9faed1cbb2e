// Stand-in for the Aliyun player expand module's ControlView, written from the app's callers.
package com.aliyun.player.alivcplayerexpand.view.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;
import java.util.Locale;

/**
 * 播放器底部控制栏：播放/暂停、进度、全屏、更多。
 */
public class ControlView extends LinearLayout {

    /** 更多按钮点击 */
    public interface OnShowMoreClickListener {
        void showMore();
    }

    /** 字幕/音轨/码率/清晰度点击 */
    public interface OnTrackInfoClickListener {
        void onSubtitleClick(List<TrackInfo> subtitleList);

        void onAudioClick(List<TrackInfo> audioList);

        void onBitrateClick(List<TrackInfo> bitrateList);

        void onDefinitionClick(List<TrackInfo> definitionList);
    }

    /** 控制栏操作，交给播放器处理 */
    public interface OnControlListener {
        void onPlayClick();

        void onSeekStart(int position);

        void onSeekEnd(int position);

        void onScreenModeClick();

        void onMoreClick();
    }

    private ImageView mPlayStateBtn;
    private TextView mTimeText;
    private SeekBar mSeekBar;
    private TextView mScreenModeBtn;
    private OnControlListener mListener;
    private long mDuration;

    public ControlView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x88000000);

        mPlayStateBtn = new ImageView(context);
        mPlayStateBtn.setImageResource(android.R.drawable.ic_media_play);
        addView(mPlayStateBtn);
        mTimeText = new TextView(context);
        mTimeText.setTextColor(Color.WHITE);
        addView(mTimeText);
        mSeekBar = new SeekBar(context);
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mScreenModeBtn = new TextView(context);
        mScreenModeBtn.setTextColor(Color.WHITE);
        addView(mScreenModeBtn);
        ImageView moreBtn = new ImageView(context);
        moreBtn.setImageResource(android.R.drawable.ic_menu_more);
        addView(moreBtn);
        setScreenMode(AliyunScreenMode.Small);
        setProgress(0, 0);

        mPlayStateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPlayClick();
                }
            }
        });
        mScreenModeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onScreenModeClick();
                }
            }
        });
        moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMoreClick();
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mTimeText.setText(formatTime(progress) + "/" + formatTime(mDuration));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onSeekStart(seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onSeekEnd(seekBar.getProgress());
                }
            }
        });
    }

    public void setOnControlListener(OnControlListener listener) {
        mListener = listener;
    }

    public void setPlayState(boolean playing) {
        mPlayStateBtn.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * @param position 当前位置，毫秒
     * @param duration 片长，毫秒
     */
    public void setProgress(long position, long duration) {
        mDuration = duration;
        mSeekBar.setMax((int) duration);
        mSeekBar.setProgress((int) position);
        mTimeText.setText(formatTime(position) + "/" + formatTime(duration));
    }

    public void setScreenMode(AliyunScreenMode mode) {
        mScreenModeBtn.setText(mode == AliyunScreenMode.Full ? "退出全屏" : "全屏");
    }

    private static String formatTime(long ms) {
        long s = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }
}
