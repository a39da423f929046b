/*
 * Groups an album id, a creation time and a photo list; the constructor keeps the caller's list
 * itself rather than a copy, and getPhotos returns that same list.
 */
package com.pelrazo.model;

import java.util.ArrayList;

public class Album {

    private long id;
    private String createTime;
    private ArrayList photos = new ArrayList();
    private ArrayList extras = new ArrayList();

    public Album(long id, ArrayList photos, String createTime) {
        this.photos = photos;
        this.createTime = createTime;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ArrayList getPhotos() {
        return photos;
    }
}
