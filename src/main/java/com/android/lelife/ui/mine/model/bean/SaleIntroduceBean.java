/*
 * Pairs a promotion rule question with the id of the video that explains it. It is Serializable,
 * so it can be passed to another screen.
 */
package com.android.lelife.ui.mine.model.bean;

import java.io.Serializable;

/**
 * 推广规则问题
 */
public class SaleIntroduceBean implements Serializable {
    private String questionName; //问题名称
    /**
     * Boxed, so it may be null when a question has no video.
     */
    private Long momentId; //讲解视频id

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public Long getMomentId() {
        return momentId;
    }

    public void setMomentId(Long momentId) {
        this.momentId = momentId;
    }
}
