/*
 * Carries one banner record: icon URL, text, creation time, linked activity and product ids, type
 * and state codes, and a Bitmap attached later. Everything except the bitmap is fixed at
 * construction.
 */
package com.pelrazo.model;

import android.graphics.Bitmap;

public class Banner {

    private String iconUrl, content, createTime, userId;
    private int activityState, type, state, id;
    private long activityId, productId;
    private Bitmap bitmap;

    /**
     * The parameter order differs from the field order: id comes first, activityId fifth and
     * productId last, so callers must match positions carefully.
     */
    public Banner(int id, String iconUrl, String content, String createTime, long activityId, int type,
            int activityState, String userId, int state, long productId) {
        this.iconUrl = iconUrl;
        this.content = content;
        this.createTime = createTime;
        this.activityId = activityId;
        this.type = type;
        this.activityState = activityState;
        this.userId = userId;
        this.state = state;
        this.id = id;
        this.productId = productId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * A null argument is ignored, so once a bitmap is set this method cannot clear it.
     */
    public void setBitmap(Bitmap b) {
        if (b != null) {
            this.bitmap = b;
        }
    }

    public int getActivityState() {
        return activityState;
    }

    public long getActivityId() {
        return activityId;
    }

    public long getProductId() {
        return productId;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
