package com.android.lelife.ui.home.model.bean;

import java.util.List;

/**
 * 资讯(列表展示用)
 */
public class News {
    public String title; //标题
    public String source; //来源
    public String article_genre; //显示类型
    public int comments_count; //评论数
    public long behot_time; //发布时间(毫秒)
    public String image_url; //单图
    public List<ImageUrl> image_list; //多图
    public String article_url; //文章链接
}
