package com.pelrazo.model;

public class Counter {
    private int start = 1;
    private int limit = 1;
    private int current = 0;
    private String label = "";

    private int maxItems = 6;

    public Counter(int c) {
        limit = c;
    }

    public int getLimit() {
        return limit;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getCurrent() {
        return current;
    }
}
