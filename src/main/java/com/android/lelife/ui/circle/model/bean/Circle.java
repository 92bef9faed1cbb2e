/*
 * Holds one circle entry as a Serializable bean and supplies a fixed set of sample entries. Data
 * enters through either constructor and is read or replaced through plain getters and setters;
 * nothing is validated or copied, so the images list is the caller's own object. getData builds
 * six entries from literal values, reusing three image lists among them, and returns a fresh list
 * on each call.
 */
package com.android.lelife.ui.circle.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Circle implements Serializable{
    /**
     * Boxed types throughout, so any field may be null, and iconUrl stays null when the
     * ten-argument constructor is used.
     */
    private Long circleId;
    private String title;
    private String summary;
    private String author;  //作者
    /**
     * Stored by reference; sharing one list between entries means a change through one shows in
     * the others.
     */
    private List<String> images;
    private Long joinCount; //加入数
    private Long thumbCount; //点赞数
    private Long commentCount; //评论数
    /**
     * status and quality are plain integers with no range check; the samples use only 0 and 1.
     */
    private Integer status; //状态
    private Integer quality;
    private String iconUrl; //ICON

    /**
     * Sets every field except iconUrl, which keeps its default null.
     */
    public Circle(Long circleId, String title, String summary, String author, List<String> images, Long joinCount, Long thumbCount, Long commentCount, Integer status, Integer quality) {
        this.circleId = circleId;
        this.title = title;
        this.summary = summary;
        this.author = author;
        this.images = images;
        this.joinCount = joinCount;
        this.thumbCount = thumbCount;
        this.commentCount = commentCount;
        this.status = status;
        this.quality = quality;
    }

    /**
     * Same as the ten-argument constructor plus iconUrl; getData uses only this form.
     */
    public Circle(Long circleId, String title, String summary, String author, List<String> images, Long joinCount, Long thumbCount, Long commentCount, Integer status, Integer quality, String iconUrl) {
        this.circleId = circleId;
        this.title = title;
        this.summary = summary;
        this.author = author;
        this.images = images;
        this.joinCount = joinCount;
        this.thumbCount = thumbCount;
        this.commentCount = commentCount;
        this.status = status;
        this.quality = quality;
        this.iconUrl = iconUrl;
    }

    public Long getCircleId() {
        return circleId;
    }

    public void setCircleId(Long circleId) {
        this.circleId = circleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this entry's
     * images.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public Long getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(Long joinCount) {
        this.joinCount = joinCount;
    }

    public Long getThumbCount() {
        return thumbCount;
    }

    public void setThumbCount(Long thumbCount) {
        this.thumbCount = thumbCount;
    }

    public Long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Long commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getQuality() {
        return quality;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    /**
     * Null for entries built with the ten-argument constructor.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Each call allocates new image lists and entries, so separate calls never share state; within
     * one call, entries 1 and 4 share smallImages, 2 and 6 share moreImages, and 3 and 5 share
     * images.
     */
    public static List<Circle> getData(){
        List<Circle> list = new ArrayList<>();

        List<String> smallImages = new ArrayList<>();
        smallImages.add("https://static2.ivwen.com/topic/6379e308b66e12a28486eb77b3bd6c45.jpg");

        // Nine entries made of the same three URLs repeated three times in order.
        List<String> moreImages = new ArrayList<>();
        moreImages.add("https://static2.ivwen.com/topic/576635e77913c8b881f07f22ab44d070.jpg");
        moreImages.add("https://static2.ivwen.com/user/8045025/c77f78887c600001a0881e10d83611d8.jpg");
        moreImages.add("https://static2.ivwen.com/users/5871762/454887fdd271429c9d8fe28733c17819.jpg");
        moreImages.add("https://static2.ivwen.com/topic/576635e77913c8b881f07f22ab44d070.jpg");
        moreImages.add("https://static2.ivwen.com/user/8045025/c77f78887c600001a0881e10d83611d8.jpg");
        moreImages.add("https://static2.ivwen.com/users/5871762/454887fdd271429c9d8fe28733c17819.jpg");
        moreImages.add("https://static2.ivwen.com/topic/576635e77913c8b881f07f22ab44d070.jpg");
        moreImages.add("https://static2.ivwen.com/user/8045025/c77f78887c600001a0881e10d83611d8.jpg");
        moreImages.add("https://static2.ivwen.com/users/5871762/454887fdd271429c9d8fe28733c17819.jpg");

        // Six URLs, the last being the same one held in smallImages.
        List<String> images = new ArrayList<>();
        images.add("https://static2.ivwen.com/users/2234758/4e90e5d40416482fab0d7ecc75d2b6bb.jpg-cover2");
        images.add("https://static2.ivwen.com/users/9063599/0122b11e30334336b8ea03b112109ae3.jpg-cover2");
        images.add("https://static2.ivwen.com/users/1027813/0fccd3f8838649c389ade97dd6acfa75.jpg-cover2");
        images.add("https://static2.ivwen.com/users/55516879/eaaca5d9913d4fee91aa85643e9ed786.jpg-cover2");
        images.add("https://static2.ivwen.com/user/65254030/c8729aa24e400001eb7f11de18f0c590.jpg-cover2");
        images.add("https://static2.ivwen.com/topic/6379e308b66e12a28486eb77b3bd6c45.jpg");

        // Argument order after the image list is joinCount, thumbCount, commentCount, status,
        // quality, iconUrl; all six samples share the same three counts.
        list.add(new Circle(Long.valueOf(1), "瑜伽", "瑜伽可以开发人们身体的潜意识，开发大脑，启动身体各种机能！可以打通身...", "乐师傅", smallImages,
                Long.valueOf(3787), Long.valueOf(19009), Long.valueOf(1001), 1, 1, "https://static2.ivwen.com/topic/6379e308b66e12a28486eb77b3bd6c45.jpg"));

        // Across the six samples, each of the four status and quality pairings of 0 and 1 appears
        // at least once.
        list.add(new Circle(Long.valueOf(2), "剪纸", "刀尖上的艺术，传统之瑰宝。三五七言/秋风词，【作者】李白【朝代】唐代，秋风清，秋月明，落叶聚还...", "云南老年大学", moreImages,
                Long.valueOf(3787), Long.valueOf(19009), Long.valueOf(1001), 0, 1, "https://ss2.meipian.me/topic/576635e77913c8b881f07f22ab44d070.jpg"));

        list.add(new Circle(Long.valueOf(3), "7月游学", "边游边学，怡然自得，充实自我，交流心声。", "久久乐享", images,
                Long.valueOf(3787), Long.valueOf(19009), Long.valueOf(1001), 0, 0, "https://static2.ivwen.com/users/2702733/ea544404ef5b4fb5afcaa8311f0f24d7.jpg"));

        list.add(new Circle(Long.valueOf(4), "书法", "运笔、顿笔、节奏、变化，书法如人生。陈宇航，汉族，1985年出生于安徽天长，毕业于安徽工程大学，自幼酷爱书", "书法达人",
                smallImages,Long.valueOf(3787), Long.valueOf(19009), Long.valueOf(1001), 1, 0, "https://ss2.meipian.me/topic/5d0417da6aaeefaf2b86a25b4f7b26bf.jpg"));

        list.add(new Circle(Long.valueOf(5), "艺术人生", "用艺术点亮生命，用情感温暖人心。", "乐师傅", images,
                Long.valueOf(3787), Long.valueOf(19009), Long.valueOf(1001), 1, 0, "https://ss2.meipian.me/topic/326fab9e0afe3ea8d6f8a41a6f09cd15.jpg"));

        list.add(new Circle(Long.valueOf(6), "瑜伽", "舒展身心，最优雅的健身方式。", "乐师傅", moreImages,
                Long.valueOf(3787), Long.valueOf(19009), Long.valueOf(1001), 1, 0, "https://static2.ivwen.com/topic/6379e308b66e12a28486eb77b3bd6c45.jpg"));

        // The caller owns this ArrayList; adding or removing items affects no later call.
        return list;
    }
}
