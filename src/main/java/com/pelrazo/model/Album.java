package com.pelrazo.model;

import java.util.ArrayList;

public class Album {

    private long id;
    private String name;
    private ArrayList photos = new ArrayList();
    private ArrayList extras = new ArrayList();

    public Album(long id, ArrayList photos, String title) {
        this.photos = photos;
        name = title;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList getPhotos() {
        return photos;
    }
}
