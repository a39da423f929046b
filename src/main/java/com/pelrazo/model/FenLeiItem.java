package com.pelrazo.model;

import java.util.ArrayList;

public class FenLeiItem {

    private String id = "";
    public Photo sender, receiver;
    private String title, time, location, content = "";
    ArrayList images = new ArrayList(), attachments = new ArrayList();
    int type = 0;
    private long timestamp;

    public FenLeiItem(int type, Photo p) {
        this.type = type;
        if (type == 1) {
            sender = p;
        }
        if (type == 2) {
            receiver = p;
        }
    }

    public FenLeiItem(String mid, String time, ArrayList images, String location, long timestamp,
            String title){
        id = mid;
        this.time = time;
        this.images = images;
        this.location = location;
        this.timestamp = timestamp;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public Photo getPeer() {
        Photo p = null;
        if (type == 1) {
            p = sender;
        }
        if (type == 2) {
            p = receiver;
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

    public Long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getLocation() {
        return location;
    }
}
