package com.pelrazo.model;

import android.graphics.Bitmap;

public class Banner {

    private String title, url, link, caption;
    private int count, capacity, priority, type;
    private long startTime, endTime;
    private Bitmap bitmap;

    public Banner(int type, String title, String url, String link, long start, int capacity,
            int count, String caption, int priority, long end) {
        this.title = title;
        this.url = url;
        this.link = link;
        this.startTime = start;
        this.capacity = capacity;
        this.count = count;
        this.caption = caption;
        this.priority = priority;
        this.type = type;
        this.endTime = end;
    }

    public String getTitle() {
        return title;
    }

    public void setBitmap(Bitmap b) {
        if (b != null) {
            this.bitmap = b;
        }
    }

    public int getCount() {
        return count;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getType() {
        return type;
    }

    public int getCapacity() {
        return capacity;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }
}
