/*
 * Carries one moment's data as a serializable bean: author and text fields, share, star and
 * comment counts, media links and an optional ad. The count getters and the thumbs-up getter turn
 * a null field into 0 or false and store that value back. addThumbupCount and reduceThumbupCount
 * change starCount and the thumbs-up flag together. Image data arrives as a JSON array string in
 * imageVos. getImgList and getStImgList parse it again on each call and overwrite the cached
 * imgList with the result.
 */
package com.android.lelife.ui.yoosure.model.bean;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serializable, so every non-null field, including the BannerBean in cmsAdDetail and the StImageVo
 * objects in imgList, has to be serializable for the whole object to be written. The public type
 * constants above are not read anywhere in this class, and momentType's default of 2 is not one of
 * them.
 */
public class StMoment implements Serializable {

    //文章
    public static final int ARTICLE = 1;
    //短视屏
    public static final int SHORT_VIDEO = 3;
    //说说
    public static final int SAYSAY = 4;
    //广告
    public static final int AD_PIC = 5;
    private Long momentId;
    private String avatar;  //头像
    private String title;   //文章标题
    private Long userId;
    /**
     * The three counts can be null after construction or deserialization; their getters below
     * replace null with 0.
     */
    private Integer shareCount;
    private Integer starCount;
    private Integer commentCount;
    private Date createTime;
    private Integer clicks;
    /**
     * JSON array text of StImageVo objects; this string is the source of the parsed images, and
     * imgList is only the result of the latest parse.
     */
    private String imageVos;  //文章标题图片
    /**
     * 显示内容
     */
    private String subTitle;
    /**
     * 视频链接
     */
    private String videoUrl;
    private String username;
    /**
     * A primitive, so it is false until setMyMoment is called.
     */
    private boolean myMoment;
    /**
     * 类型
     */
    private int momentType = 2;
    /**
     * 实名验证
     */
    private Integer status;
    //列表图片展示
    private List<String> imgs;
    /**
     * 一张广告图（有链接）
     */
    private String adImg;
    /**
     * Null until getImgList or getStImgList parses a non-empty imageVos, and replaced on every
     * such parse.
     */
    private List<StImageVo> imgList;
    /**
     * 类型
     */
    private int type;
    //分类Id
    private Long categoryId;
    //分类名称
    private String categoryName;
    /**
     * 数据来源部门
     */
    private String deptName;
    /**
     * 是否点赞
     */
    private Boolean isThumbuped;
    /**
     * 广告实体
     */
    private BannerBean cmsAdDetail;
    //视频播放地址
    private String playURL;
    //宽
    private Long width;
    //高
    private Long height;

    private boolean official;
    public StMoment() {
    }


    /**
     * Sets the display fields and adImg; momentId, userId, videoUrl and imageVos are left null.
     */
    public StMoment(String avatar, String title,
                    Integer shareCount, Integer starCount, Integer commentCount, Date createTime, Integer clicks, String username,
                    int momentType, Integer status, String adImg) {
        this.avatar = avatar;
        this.title = title;
        this.shareCount = shareCount;
        this.starCount = starCount;
        this.commentCount = commentCount;
        this.createTime = createTime;
        this.clicks = clicks;
        this.username = username;
        this.momentType = momentType;
        this.status = status;
        this.imgs = imgs;
        this.adImg = adImg;
    }


    /**
     * Sets the same fields as the constructor above, but takes a list of image URLs in imgs
     * instead of adImg.
     */
    public StMoment(String avatar, String title,
                    Integer shareCount, Integer starCount, Integer commentCount, Date createTime, Integer clicks, String username,
                    int momentType, Integer status, List<String> imgs) {
        this.avatar = avatar;
        this.title = title;
        this.shareCount = shareCount;
        this.starCount = starCount;
        this.commentCount = commentCount;
        this.createTime = createTime;
        this.clicks = clicks;
        this.username = username;
        this.momentType = momentType;
        this.status = status;
        this.imgs = imgs;
    }


    /**
     * The imgs variant with videoUrl added.
     */
    public StMoment(String avatar, String title,
                    Integer shareCount, Integer starCount,
                    Integer commentCount, Date createTime, Integer clicks,
                    String username, int momentType, Integer status, List<String> imgs, String videoUrl) {
        this.avatar = avatar;
        this.title = title;
        this.shareCount = shareCount;
        this.starCount = starCount;
        this.commentCount = commentCount;
        this.createTime = createTime;
        this.clicks = clicks;
        this.username = username;
        this.momentType = momentType;
        this.status = status;
        this.imgs = imgs;
        this.videoUrl = videoUrl;
    }

    /**
     * Sets only the text, click count, video and adImg. The counts stay null, so the count getters
     * report 0, and momentType keeps its default of 2.
     */
    public StMoment(String avatar, String title,
                    Integer clicks,
                    String username,String videoUrl, String adImg) {
        this.avatar = avatar;
        this.title = title;
        this.clicks = clicks;
        this.username = username;
        this.videoUrl = videoUrl;
        this.adImg = adImg;
    }

    public Long getMomentId() {
        return momentId;
    }

    public void setMomentId(Long momentId) {
        this.momentId = momentId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getShareCount() {
        // Writes 0 back into the field, so after the first read the count is never null again;
        // getStarCount and getCommentCount below follow the same rule.
        if (shareCount == null)
            shareCount = 0;
        return shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public Integer getStarCount() {
        if (starCount == null)
            starCount = 0;
        return starCount;
    }

    public void setStarCount(Integer starCount) {
        this.starCount = starCount;
    }

    public Integer getCommentCount() {
        if (commentCount == null)
            commentCount = 0;
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getClicks() {
        return clicks;
    }

    public void setClicks(Integer clicks) {
        this.clicks = clicks;
    }

    public String getImageVos() {
        return imageVos;
    }

    public void setImageVos(String imageVos) {
        this.imageVos = imageVos;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Parses imageVos again on every call instead of reusing imgList. With an empty imageVos it
     * returns imgList unchanged, which is null if no earlier parse happened. Malformed JSON gives
     * an empty list.
     */
    public List<StImageVo> getImgList() {
        if (StringUtils.isEmpty(imageVos))
            return imgList;
        try {
            imgList = JSONObject.parseArray(imageVos, StImageVo.class);
        } catch (JSONException e) {
            imgList = new ArrayList<>();
        }
        return imgList;
    }

    /**
     * Returns only the src of each parsed image and never an empty list. An array of two images
     * gives their two src values. An empty, malformed or zero-length imageVos gives a one-element
     * list holding the fallback URL below. Like getImgList, it overwrites imgList as a side
     * effect.
     */
    public List<String> getStImgList() {
        List<String> stringList = new ArrayList<>();
        if (!StringUtils.isEmpty(imageVos)) {
            try {
                imgList = JSONObject.parseArray(imageVos, StImageVo.class);
            } catch (JSONException e) {
                imgList = new ArrayList<>();
            }
            for (StImageVo vo : imgList) {
                stringList.add(vo.getSrc());
            }
        }
        // Reached with an empty list when imageVos was empty, failed to parse or held no entries.
        if (stringList.size() == 0) {
            stringList.add("https://img.cdn.example/FjQvLuk3cgQkHGdsVUfk5bWSx7PM.png");
        }
        return stringList;
    }

    public boolean isMyMoment() {
        return myMoment;
    }

    public void setMyMoment(boolean myMoment) {
        this.myMoment = myMoment;
    }

    public int getMomentType() {
        return momentType;
    }

    public void setMomentType(int momentType) {
        this.momentType = momentType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }


    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public Boolean getThumbuped() {
        // Same null-to-default rule as the counts: a missing flag becomes false and is stored in
        // the field.
        if (isThumbuped == null)
            isThumbuped = false;
        return isThumbuped;
    }

    public void setThumbuped(Boolean thumbuped) {
        isThumbuped = thumbuped;
    }

    public BannerBean getCmsAdDetail() {
        return cmsAdDetail;
    }

    public void setCmsAdDetail(BannerBean cmsAdDetail) {
        this.cmsAdDetail = cmsAdDetail;
    }

    public String getPlayURL() {
        return playURL;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }

    public Long getWidth() {
        return width;
    }

    public void setWidth(Long width) {
        this.width = width;
    }

    public Long getHeight() {
        return height;
    }

    public void setHeight(Long height) {
        this.height = height;
    }

    /**
     * Raises starCount by one and sets the flag, treating a null count as 0, so a fresh item goes
     * from null to 1. It does not check isThumbuped first, so two calls add 2.
     */
    public void addThumbupCount() {
        if (starCount == null) {
            starCount = 0;
        }
        starCount = starCount + 1;
        isThumbuped = true;
    }

    /**
     * Lowers starCount by one and clears the flag. The result is clamped at 0, so null or 0
     * becomes -1 and then 0, while 5 becomes 4.
     */
    public void reduceThumbupCount() {
        if (starCount == null) {
            starCount = 0;
        }
        //点赞数不能为负数
        starCount = starCount - 1;
        if (starCount < 0) {
            starCount = 0;
        }
        isThumbuped = false;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }
}
