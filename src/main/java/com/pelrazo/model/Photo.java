/*
 * Describes one picture by id, name and optional URL, with a public bitmap field for a loaded
 * image.
 */
package com.pelrazo.model;

import android.graphics.Bitmap;

public class Photo {

    private long id = 0;

    private String name = "";
    private String url = "";

    public Bitmap bitmap;

    public Photo(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Photo(long id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
    }

    public String getUrl() {
        return url;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
