/*
 * Stores a cell's integer position and size, which the setters can change, together with a RectF
 * passed in at construction. The setters never touch bounds, so after a set call the integers and
 * the RectF can disagree.
 */
package com.pelrazo.model;

import android.graphics.RectF;

public class GridCell {

    RectF bounds;
    int x, y, width, height;

    public GridCell(RectF b, int x, int y, int width, int height) {
        bounds = b;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
