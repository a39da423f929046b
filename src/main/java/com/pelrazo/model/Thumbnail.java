package com.pelrazo.model;

import android.graphics.Bitmap;

public class Thumbnail {
    private String path;
    private String name;
    private long timestamp;
    private Bitmap bitmap;

    public Thumbnail(String path, String name, long timestamp) {
        this.path = path;
        this.name = name;
        this.timestamp = timestamp;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getName() {
        return this.name;
    }
}
