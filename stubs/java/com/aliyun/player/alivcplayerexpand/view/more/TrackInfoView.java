// Stand-in for the Aliyun player expand module's TrackInfoView, written from the app's callers.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.aliyun.player.nativeclass.TrackInfo;
import com.android.lelife.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨道选择面板：列出字幕/音轨/码率/清晰度，选中后回调。
 */
public class TrackInfoView extends LinearLayout {

    public interface OnDefinitionChangedListrener {
        void onDefinitionChanged(TrackInfo trackInfo);
    }

    public interface OnSubtitleChangedListener {
        void onSubtitleChanged(TrackInfo trackInfo);

        void onSubtitleCancel();
    }

    public interface OnAudioChangedListener {
        void onAudioChanged(TrackInfo trackInfo);
    }

    public interface OnBitrateChangedListener {
        void onBitrateChanged(TrackInfo trackInfo, int checkedId);
    }

    private RadioGroup mGroup;
    private final List<TrackInfo> mTracks = new ArrayList<>();
    private final List<Integer> mIds = new ArrayList<>();
    private TrackInfo.Type mType;
    private int mCancelId = View.NO_ID;
    private boolean mSetting;
    private OnDefinitionChangedListrener mDefinitionListener;
    private OnSubtitleChangedListener mSubtitleListener;
    private OnAudioChangedListener mAudioListener;
    private OnBitrateChangedListener mBitrateListener;

    public TrackInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mGroup = new RadioGroup(context);
        addView(mGroup);
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!mSetting) {
                    onChecked(checkedId);
                }
            }
        });
    }

    public void setTrackInfoLists(List<TrackInfo> trackInfos) {
        mGroup.removeAllViews();
        mTracks.clear();
        mIds.clear();
        mCancelId = View.NO_ID;
        mType = null;
        if (trackInfos == null || trackInfos.isEmpty()) {
            return;
        }
        mType = trackInfos.get(0).getType();
        if (mType == TrackInfo.Type.TYPE_VIDEO) {
            mCancelId = R.id.auto_bitrate;
            addButton(mCancelId, "自动");
        } else if (mType == TrackInfo.Type.TYPE_SUBTITLE) {
            mCancelId = View.generateViewId();
            addButton(mCancelId, "关闭");
        }
        for (TrackInfo info : trackInfos) {
            int id = View.generateViewId();
            mTracks.add(info);
            mIds.add(id);
            addButton(id, textOf(info));
        }
    }

    public void setCurrentTrackInfo(TrackInfo trackInfo) {
        int index = mTracks.indexOf(trackInfo);
        if (index >= 0) {
            mSetting = true;
            mGroup.check(mIds.get(index));
            mSetting = false;
        }
    }

    private void addButton(int id, String text) {
        RadioButton button = new RadioButton(getContext());
        button.setId(id);
        button.setText(text);
        mGroup.addView(button);
    }

    private static String textOf(TrackInfo info) {
        if (info.getType() == TrackInfo.Type.TYPE_VIDEO) {
            return String.valueOf(info.getVideoBitrate());
        }
        if (info.getType() == TrackInfo.Type.TYPE_VOD) {
            return info.getVodDefinition();
        }
        return info.getDescription();
    }

    private void onChecked(int checkedId) {
        if (checkedId == mCancelId) {
            if (mType == TrackInfo.Type.TYPE_SUBTITLE && mSubtitleListener != null) {
                mSubtitleListener.onSubtitleCancel();
            } else if (mType == TrackInfo.Type.TYPE_VIDEO && mBitrateListener != null) {
                mBitrateListener.onBitrateChanged(null, checkedId);
            }
            return;
        }
        int index = mIds.indexOf(checkedId);
        if (index < 0) {
            return;
        }
        TrackInfo info = mTracks.get(index);
        if (mType == TrackInfo.Type.TYPE_VIDEO && mBitrateListener != null) {
            mBitrateListener.onBitrateChanged(info, checkedId);
        } else if (mType == TrackInfo.Type.TYPE_AUDIO && mAudioListener != null) {
            mAudioListener.onAudioChanged(info);
        } else if (mType == TrackInfo.Type.TYPE_SUBTITLE && mSubtitleListener != null) {
            mSubtitleListener.onSubtitleChanged(info);
        } else if (mType == TrackInfo.Type.TYPE_VOD && mDefinitionListener != null) {
            mDefinitionListener.onDefinitionChanged(info);
        }
    }

    public void setOnDefinitionChangedListener(OnDefinitionChangedListrener listener) {
        mDefinitionListener = listener;
    }

    public void setOnSubtitleChangedListener(OnSubtitleChangedListener listener) {
        mSubtitleListener = listener;
    }

    public void setOnAudioChangedListener(OnAudioChangedListener listener) {
        mAudioListener = listener;
    }

    public void setOnBitrateChangedListener(OnBitrateChangedListener listener) {
        mBitrateListener = listener;
    }
}
