/*
 * Serializable summary of a product's comment statistics: a total, a good-rating percentage, and
 * counts for picture, good, middle and poor ratings. Every getter turns a null field into 0 (0F
 * for the percentage) and stores it, so a summary with missing fields reads as all zeros.
 */
package com.android.lelife.ui.shop.model.bean;

import java.io.Serializable;

public class PmsCommentCondition implements Serializable {


    private Integer totalComment;
    private Float goodPercent;
    private Integer picRating;
    private Integer middleRating;
    private Integer goodRating;
    private Integer poorRating;

    /**
     * Counts are not checked against each other, so totalComment need not equal the sum of the
     * rating counts.
     */
    public Integer getTotalComment() {
        if (totalComment == null) {
            totalComment = 0;
        }
        return totalComment;
    }

    public void setTotalComment(Integer totalComment) {
        this.totalComment = totalComment;
    }

    /**
     * goodPercent is held as the setter gave it. This class does not derive it from goodRating and
     * totalComment.
     */
    public Float getGoodPercent() {
        if (goodPercent == null) {
            goodPercent = 0F;
        }
        return goodPercent;
    }

    public void setGoodPercent(Float goodPercent) {
        this.goodPercent = goodPercent;
    }

    public Integer getPicRating() {
        if (picRating == null) {
            picRating = 0;
        }
        return picRating;
    }

    public void setPicRating(Integer picRating) {
        this.picRating = picRating;
    }

    public Integer getMiddleRating() {
        if (middleRating == null) {
            middleRating = 0;
        }
        return middleRating;
    }

    public void setMiddleRating(Integer middleRating) {
        this.middleRating = middleRating;
    }

    public Integer getGoodRating() {
        if (goodRating == null) {
            goodRating = 0;
        }
        return goodRating;
    }

    public void setGoodRating(Integer goodRating) {
        this.goodRating = goodRating;
    }

    public Integer getPoorRating() {
        if (poorRating == null) {
            poorRating = 0;
        }
        return poorRating;
    }

    public void setPoorRating(Integer poorRating) {
        this.poorRating = poorRating;
    }
}
