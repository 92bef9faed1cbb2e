/*
 * Carries one local picture's path, its index in the album and its selected flag between
 * image-picker screens as a Parcelable. The Parcel constructor and writeToParcel must keep the
 * same field order: string, then int, then byte.
 */
package com.android.lelife.ui.common.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地图片(选择图片、预览时在页面间传递)
 */
public class ImageBean implements Parcelable {
    private String imagePath; //图片路径
    private int position; //在相册中的位置
    private boolean selected; //是否选中

    public ImageBean(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering only one side
     * shifts every later value.
     */
    protected ImageBean(Parcel in) {
        imagePath = in.readString();
        position = in.readInt();
        // The boolean travels as a byte written as 1 or 0, and any non-zero byte reads back as
        // selected.
        selected = in.readByte() != 0;
    }

    /**
     * Android looks up CREATOR to rebuild ImageBean instances, and arrays of them, from a Parcel.
     */
    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        dest.writeInt(position);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
