/*
 * Pairs a time string, an image URL and an id, all given to the constructor, with a bitmap slot;
 * getImageUrl and getBitmap read them back.
 */
package com.pelrazo.model;

import android.graphics.Bitmap;

public class Thumbnail {
    private String time;
    private String imageUrl;
    private long id;
    private Bitmap bitmap;

    public Thumbnail(String time, String imageUrl, long id) {
        this.time = time;
        this.imageUrl = imageUrl;
        this.id = id;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }
}
