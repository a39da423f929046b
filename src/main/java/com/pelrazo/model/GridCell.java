package com.pelrazo.model;

import android.graphics.RectF;

public class GridCell {

    RectF bounds;
    int position, column, row, span;

    public GridCell(RectF b, int p, int c, int r, int s) {
        bounds = b;
        position = p;
        column = c;
        row = r;
        span = s;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }
}
