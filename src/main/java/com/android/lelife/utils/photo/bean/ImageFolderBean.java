/*
 * Plain data holder for one local image folder: its name, the path of its first image, its image
 * count and a selected flag. Each has a getter and a setter, with no other logic.
 */
package com.android.lelife.utils.photo.bean;

/**
 * 本地图片文件夹：名称、第一张图片路径、图片数、是否选中
 */
public class ImageFolderBean {

    private String folderName;
    private String firstImage;
    private int images;
    private boolean isSelected;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFirstImage() {
        return firstImage;
    }

    public void setFirstImage(String firstImage) {
        this.firstImage = firstImage;
    }

    public int getImages() {
        return images;
    }

    public void setImages(int images) {
        this.images = images;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
