/*
 * Serializable record naming four face landmarks that bound a rectangular region on its left, top,
 * right and bottom sides.
 */
package com.uh.medicine.ui.activity.analyze.face;

import java.io.Serializable;

/**
 * 面部一个区域：用四个面部关键点的名称框出（左、上、右、下）
 */
public class Recpoint implements Serializable {
    public String left;
    public String top;
    public String right;
    public String bottom;

    public Recpoint(String left, String top, String right, String bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
