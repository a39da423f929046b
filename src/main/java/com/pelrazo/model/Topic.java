package com.pelrazo.model;

import java.util.ArrayList;

public class Topic {

    private String name;
    private String description;
    private long id = 0;
    private String type;
    private int count = 0;
    private ArrayList items = new ArrayList();
    private ArrayList extras = new ArrayList();

    public Topic(String name, long id, String desc, ArrayList items, String type, int count) {
        this.name = name;
        this.id = id;
        description = desc;
        this.type = type;
        this.count = count;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList getItems() {
        return items;
    }
}
