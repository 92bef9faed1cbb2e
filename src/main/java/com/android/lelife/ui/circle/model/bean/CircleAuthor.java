package com.android.lelife.ui.circle.model.bean;

/**
 * Description: 浏览记录里的作者，作者主页按 CmsCircleAuthor 读取
 */
public class CircleAuthor extends CmsCircleAuthor {
}
