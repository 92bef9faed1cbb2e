/*
 * Describes a course chapter or section, with its length and free-preview time in seconds, a
 * watched state and playback progress. The same type nests through children, so a chapter holds
 * its sections as EduChapter entries. The checked flag marks the item playing now.
 */
package com.android.lelife.ui.edu.model.bean;

import java.util.List;

/**
 * 课程章节; a chapter holds its sections in children.
 */
public class EduChapter {

    private Long id;
    private String title;
    /**
     * Both values are in seconds: duration 600 with freeSeconds 60 means one minute of a
     * ten-minute item is free to watch.
     */
    private Integer duration;    // 时长(秒)
    private Integer freeSeconds;    // 可试看秒数
    private Boolean watched;    // 已看完
    /**
     * This field is null until set, so code that walks the sections must check it first.
     */
    private List<EduChapter> children;
    private boolean checked;    // 当前播放
    private Long secProgress;    // 播放进度

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getFreeSeconds() {
        return freeSeconds;
    }

    public void setFreeSeconds(Integer freeSeconds) {
        this.freeSeconds = freeSeconds;
    }

    public Boolean getWatched() {
        return watched;
    }

    public void setWatched(Boolean watched) {
        this.watched = watched;
    }

    public List<EduChapter> getChildren() {
        return children;
    }

    public void setChildren(List<EduChapter> children) {
        this.children = children;
    }

    /**
     * Takes a primitive long, so once set through this method the field is never null.
     */
    public void setSecProgress(long secProgress) {
        this.secProgress = secProgress;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
