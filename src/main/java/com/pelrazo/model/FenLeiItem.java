/*
 * Represents one list item that is either an advertisement holding a single Photo or a user post
 * with avatar, name, images, time and product id. The first constructor builds ad items; the
 * second builds posts, which keep type 0.
 */
package com.pelrazo.model;

import java.util.ArrayList;

public class FenLeiItem {

    private String avatarUrl = "";
    public Photo outsideAd, activityAd;
    private String userId, userName, createTime, content = "";
    ArrayList images = new ArrayList(), attachments = new ArrayList();
    int type = 0;
    private long productId;

    /**
     * Type 1 stores p as outsideAd and type 2 as activityAd; any other type stores nothing.
     */
    public FenLeiItem(int type, Photo p) {
        this.type = type;
        if (type == 1) {
            outsideAd = p;
        }
        if (type == 2) {
            activityAd = p;
        }
    }

    public FenLeiItem(String avatarUrl, String userName, ArrayList images, String createTime, long productId,
            String userId){
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.images = images;
        this.createTime = createTime;
        this.productId = productId;
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Picks the Photo field that matches type, so posts and any type other than 1 or 2 get null.
     */
    public Photo getAd() {
        Photo p = null;
        if (type == 1) {
            p = outsideAd;
        }
        if (type == 2) {
            p = activityAd;
        }

        return p;
    }

    public int getType() {
        return type;
    }

    public ArrayList getImages() {
        return images;
    }

    public String getContent() {
        return content;
    }

    /**
     * Boxes the primitive field, so an ad item, which never sets productId, returns 0 rather than
     * null.
     */
    public Long getProductId() {
        return productId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
