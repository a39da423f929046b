package com.pelrazo.model;

import android.graphics.Bitmap;

public class ListEntry {

    private String key;
    private CharSequence label;
    private String hint = "";
    private Bitmap icon;
    private int count;

    public ListEntry(CharSequence label, String key, int count) {
        this.label = label;
        this.key = key;
        this.count = count;
    }

    public CharSequence getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public int getCount() {
        return count;
    }
}
