// Stand-in for the Aliyun player expand module's ShowMoreView, written from the app's callers.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.android.lelife.R;

/**
 * 更多设置面板：投屏、弹幕、倍速、缩放模式、循环、亮度、音量。
 * 单选按钮的 id 即调用方比较的 R.id。
 */
public class ShowMoreView extends LinearLayout {

    public interface OnScreenCastButtonClickListener {
        void onScreenCastClick();
    }

    public interface OnBarrageButtonClickListener {
        void onBarrageClick();
    }

    public interface OnSpeedCheckedChangedListener {
        void onSpeedChanged(RadioGroup group, int checkedId);
    }

    public interface OnScaleModeCheckedChangedListener {
        void onScaleModeChanged(RadioGroup group, int checkedId);
    }

    public interface OnLoopCheckedChangedListener {
        void onLoopChanged(RadioGroup group, int checkedId);
    }

    public interface OnLightSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    public interface OnVoiceSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    private OnScreenCastButtonClickListener mScreenCastListener;
    private OnBarrageButtonClickListener mBarrageListener;
    private OnSpeedCheckedChangedListener mSpeedListener;
    private OnScaleModeCheckedChangedListener mScaleModeListener;
    private OnLoopCheckedChangedListener mLoopListener;
    private OnLightSeekChangeListener mLightListener;
    private OnVoiceSeekChangeListener mVoiceListener;
    private SeekBar mLightSeek;
    private SeekBar mVoiceSeek;

    public ShowMoreView(Context context, AliyunShowMoreValue moreValue) {
        super(context);
        setOrientation(VERTICAL);

        LinearLayout buttons = new LinearLayout(context);
        TextView screenCast = new TextView(context);
        screenCast.setText("投屏");
        buttons.addView(screenCast, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView barrage = new TextView(context);
        barrage.setText("弹幕");
        buttons.addView(barrage, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);
        screenCast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mScreenCastListener != null) {
                    mScreenCastListener.onScreenCastClick();
                }
            }
        });
        barrage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBarrageListener != null) {
                    mBarrageListener.onBarrageClick();
                }
            }
        });

        // 倍速
        float speed = moreValue.getSpeed();
        int speedId = speed >= 2f ? R.id.rb_speed_twice : speed >= 1.5f ? R.id.rb_speed_onehalf
                : speed >= 1.25f ? R.id.rb_speed_onequartern : R.id.rb_speed_normal;
        RadioGroup speedGroup = addGroup("倍速",
                new int[]{R.id.rb_speed_normal, R.id.rb_speed_onequartern, R.id.rb_speed_onehalf, R.id.rb_speed_twice},
                new String[]{"1.0X", "1.25X", "1.5X", "2.0X"}, speedId);
        speedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mSpeedListener != null) {
                    mSpeedListener.onSpeedChanged(group, checkedId);
                }
            }
        });

        // 缩放模式
        IPlayer.ScaleMode scaleMode = moreValue.getScaleMode();
        int scaleId = scaleMode == IPlayer.ScaleMode.SCALE_ASPECT_FILL ? R.id.rb_scale_aspect_fill
                : scaleMode == IPlayer.ScaleMode.SCALE_TO_FILL ? R.id.rb_scale_to_fill : R.id.rb_scale_aspect_fit;
        RadioGroup scaleGroup = addGroup("画面",
                new int[]{R.id.rb_scale_aspect_fit, R.id.rb_scale_aspect_fill, R.id.rb_scale_to_fill},
                new String[]{"适应", "填充", "拉伸"}, scaleId);
        scaleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mScaleModeListener != null) {
                    mScaleModeListener.onScaleModeChanged(group, checkedId);
                }
            }
        });

        // 循环播放
        RadioGroup loopGroup = addGroup("循环",
                new int[]{R.id.rb_loop_open, R.id.rb_loop_close},
                new String[]{"开启", "关闭"}, moreValue.isLoop() ? R.id.rb_loop_open : R.id.rb_loop_close);
        loopGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mLoopListener != null) {
                    mLoopListener.onLoopChanged(group, checkedId);
                }
            }
        });

        // 亮度、音量 0~100
        mLightSeek = addSeek("亮度");
        mLightSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mLightListener != null) {
                    mLightListener.onProgress(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mLightListener != null) {
                    mLightListener.onStart(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mLightListener != null) {
                    mLightListener.onStop(seekBar);
                }
            }
        });
        mVoiceSeek = addSeek("音量");
        mVoiceSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mVoiceListener != null) {
                    mVoiceListener.onProgress(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mVoiceListener != null) {
                    mVoiceListener.onStart(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mVoiceListener != null) {
                    mVoiceListener.onStop(seekBar);
                }
            }
        });
    }

    private RadioGroup addGroup(String title, int[] ids, String[] texts, int checkedId) {
        TextView label = new TextView(getContext());
        label.setText(title);
        addView(label);
        RadioGroup group = new RadioGroup(getContext());
        group.setOrientation(HORIZONTAL);
        for (int i = 0; i < ids.length; i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(ids[i]);
            button.setText(texts[i]);
            group.addView(button);
        }
        group.check(checkedId);
        addView(group);
        return group;
    }

    private SeekBar addSeek(String title) {
        TextView label = new TextView(getContext());
        label.setText(title);
        addView(label);
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(100);
        addView(seekBar);
        return seekBar;
    }

    /** @param brightness 0~100 */
    public void setBrightness(int brightness) {
        mLightSeek.setProgress(brightness);
    }

    /** @param volume 0~1 */
    public void setVoiceVolume(float volume) {
        mVoiceSeek.setProgress((int) (volume * 100));
    }

    public void setOnScreenCastButtonClickListener(OnScreenCastButtonClickListener listener) {
        mScreenCastListener = listener;
    }

    public void setOnBarrageButtonClickListener(OnBarrageButtonClickListener listener) {
        mBarrageListener = listener;
    }

    public void setOnSpeedCheckedChangedListener(OnSpeedCheckedChangedListener listener) {
        mSpeedListener = listener;
    }

    public void setOnScaleModeCheckedChangedListener(OnScaleModeCheckedChangedListener listener) {
        mScaleModeListener = listener;
    }

    public void setOnLoopCheckedChangedListener(OnLoopCheckedChangedListener listener) {
        mLoopListener = listener;
    }

    public void setOnLightSeekChangeListener(OnLightSeekChangeListener listener) {
        mLightListener = listener;
    }

    public void setOnVoiceSeekChangeListener(OnVoiceSeekChangeListener listener) {
        mVoiceListener = listener;
    }
}
