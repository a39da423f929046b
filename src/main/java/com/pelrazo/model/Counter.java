/*
 * Holds a sort value fixed at construction and a type code that starts at 0 and can be changed
 * through setType.
 */
package com.pelrazo.model;

public class Counter {
    private int start = 1;
    private int sort = 1;
    private int type = 0;
    private String label = "";

    private int maxItems = 6;

    public Counter(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
