package com.pelrazo.model;

import android.graphics.Bitmap;

public class Post {

    private String title, summary, city, time, category;
    private long id;
    private boolean published;
    private Bitmap bitmap;

    public Post(long id, String title, String summary, String city, String time, String category,
            boolean published) {
        this.title = title;
        this.summary = summary;
        this.city = city;
        this.time = time;
        this.category = category;
        this.published = published;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getCategory() {
        return category;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getSummary() {
        return summary;
    }

    public String getCity() {
        return city;
    }

    public String getTime() {
        return time;
    }
}
