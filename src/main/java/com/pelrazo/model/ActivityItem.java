package com.pelrazo.model;

import com.pelrazo.utils.AppUtils;

/**
 * A featured activity of a list. Its status label is worked out from its dates when it is made,
 * as the detail screen does.
 */
public class ActivityItem {

    public long activityId;
    private String imageUrl, title, startTime, endTime, status;
    // isjoin: 1 when the user has signed up.
    private int signFlag;

    /**
     * isJoin becomes signFlag; applyStart and applyEnd are only used to work out the status and
     * are not kept.
     */
    public ActivityItem(long id, String imageUrl, String title, String startTime, String endTime,
            int isJoin, String applyStart, String applyEnd) {
        this.activityId = id;
        this.imageUrl = imageUrl;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.signFlag = isJoin;
        // Computed once here, so the label does not change as time passes; a fresher status needs
        // a new item.
        this.status = AppUtils.getActivityStatus(startTime, endTime, applyStart, applyEnd, true);
    }

    public long getId() {
        return activityId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getSignFlag() {
        return signFlag;
    }

    public String getStatus() {
        return status;
    }
}
