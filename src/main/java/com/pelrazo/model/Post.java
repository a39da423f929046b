/*
 * Holds one post: id, photo URL, sender name and uid, creation time, text and a published flag,
 * all fixed at construction, plus a Bitmap attached later. Unlike Banner.setBitmap, setBitmap here
 * accepts null and so can clear the image.
 */
package com.pelrazo.model;

import android.graphics.Bitmap;

public class Post {

    private String photoUrl, senderName, createTime, content, senderUid;
    private long id;
    private boolean published;
    private Bitmap bitmap;

    /**
     * id comes first in the parameter list although the other values follow their field order.
     */
    public Post(long id, String photoUrl, String senderName, String createTime, String content, String senderUid,
            boolean published) {
        this.photoUrl = photoUrl;
        this.senderName = senderName;
        this.createTime = createTime;
        this.content = content;
        this.senderUid = senderUid;
        this.published = published;
        this.id = id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
