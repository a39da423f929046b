/*
 * Describes a topic: owner uid, id, owner name, creation time, a count and a photo list, all set
 * by the constructor. The photos list is stored as passed rather than copied, so getPhotos returns
 * the caller's own list and changes through it are shared.
 */
package com.pelrazo.model;

import java.util.ArrayList;

public class Topic {

    private String ownerUid;
    private String userName;
    private long id = 0;
    private String createTime;
    private int count = 0;
    private ArrayList photos = new ArrayList();
    private ArrayList extras = new ArrayList();

    public Topic(String ownerUid, long id, String userName, ArrayList photos, String createTime, int count) {
        this.ownerUid = ownerUid;
        this.id = id;
        this.userName = userName;
        this.createTime = createTime;
        this.count = count;
        this.photos = photos;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public ArrayList getPhotos() {
        return photos;
    }
}
