// Stand-in for the Aliyun player expand module's AdvPictureView, written from the app's callers.
package com.aliyun.player.alivcplayerexpand.view.function;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * 播放器上的图片广告，带关闭按钮。
 */
public class AdvPictureView extends FrameLayout {

    /** 广告图片回调 */
    public interface OnAdvPictureListener {
        /** 点击广告图片 */
        void onClick();

        /** 用户关闭广告 */
        void close();

        /** 广告结束（继续播放时收起） */
        void finish();
    }

    private ImageView mImage;
    private OnAdvPictureListener mListener;

    public AdvPictureView(Context context) {
        super(context);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView closeBtn = new TextView(context);
        closeBtn.setText("关闭");
        closeBtn.setTextColor(Color.WHITE);
        closeBtn.setBackgroundColor(0x88000000);
        addView(closeBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setVisibility(GONE);
        mImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (mListener != null) {
                    mListener.close();
                }
            }
        });
    }

    public void setOnAdvPictureListener(OnAdvPictureListener listener) {
        mListener = listener;
    }

    public void showPicture(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(getContext()).load(imgUrl).into(mImage);
        }
        setVisibility(VISIBLE);
    }

    /** 继续播放时收起广告 */
    public void hidePicture() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (mListener != null) {
                mListener.finish();
            }
        }
    }
}
