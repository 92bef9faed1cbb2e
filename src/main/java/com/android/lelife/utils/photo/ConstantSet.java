package com.android.lelife.utils.photo;

/**
 * 本地图片选择的设置
 */
public class ConstantSet {

    /**
     * 是否多选，默认多选
     */
    public static boolean isMultiselect = true;
}
