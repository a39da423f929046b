/*
 * Holds one conversation row: a label that may be styled CharSequence text, a time string and a
 * whoTalk code, all set by the constructor and read through getters.
 */
package com.pelrazo.model;

import android.graphics.Bitmap;

public class ListEntry {

    private String time;
    private CharSequence label;
    private String hint = "";
    private Bitmap icon;
    private int whoTalk;

    public ListEntry(CharSequence label, String time, int whoTalk) {
        this.label = label;
        this.time = time;
        this.whoTalk = whoTalk;
    }

    public CharSequence getLabel() {
        return label;
    }

    public String getTime() {
        return time;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public int getWhoTalk() {
        return whoTalk;
    }
}
