// Stand-in for the Aliyun player base module's TipsView, written from the app's callers.
package com.aliyun.player.aliyunplayerbase.view.tipsview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 播放器上的提示层：错误提示（重试）与播放结束（重播）。
 */
public class TipsView extends LinearLayout {

    /** 提示层按钮回调 */
    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay(int errorCode);

        void onReplay();

        void onWait();

        void onExit();

        void onRefreshSts();
    }

    private TextView mMessage;
    private Button mButton;
    private int mErrorCode;
    private boolean mReplay;
    private OnTipClickListener mListener;

    public TipsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x99000000);
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setGravity(Gravity.CENTER);
        addView(mMessage);
        mButton = new Button(context);
        addView(mButton);
        setVisibility(GONE);
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                if (mReplay) {
                    mListener.onReplay();
                } else {
                    mListener.onRetryPlay(mErrorCode);
                }
            }
        });
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        mListener = listener;
    }

    public void showErrorTip(int errorCode, String msg) {
        mReplay = false;
        mErrorCode = errorCode;
        mMessage.setText(msg);
        mButton.setText("重试");
        setVisibility(VISIBLE);
    }

    public void showReplayTip() {
        mReplay = true;
        mMessage.setText("播放结束");
        mButton.setText("重播");
        setVisibility(VISIBLE);
    }

    public void hideAll() {
        setVisibility(GONE);
    }
}
