/*
 * Holds one row with id, name and content, plus either an image string or an InquryDataEntity,
 * depending on which of three constructors is used.
 */
package com.uh.medicine.tworecyclerview.bean.tizhi;

import com.uh.medicine.entity.physiexam.InquryDataEntity;

public class TizhiItem {

    public String name;
    public String content;
    public int id;
    public String imgrul = "";
    public int viewType;
    public int position = -1;
    public InquryDataEntity inqurydata;
    /**
     * Keeps imgrul at its empty default and leaves inqurydata null.
     */
    public TizhiItem(int viewType, int id, String name, String content, int position) {
        this.viewType = viewType;
        this.id = id;
        this.name = name;
        this.content = content;
        this.position = position;
    }

    /**
     * Sets imgrul but leaves inqurydata null.
     */
    public TizhiItem(int viewType, int id, String name, String content, String imgrul, int position) {
        this.viewType = viewType;
        this.id = id;
        this.name = name;
        this.content = content;
        this.position = position;
        this.imgrul = imgrul;
    }

    /**
     * Sets inqurydata while imgrul stays the empty string.
     */
    public TizhiItem(int viewType, int id, String name, String content, InquryDataEntity inqurydata, int position) {
        this.viewType = viewType;
        this.id = id;
        this.name = name;
        this.content = content;
        this.position = position;
        this.inqurydata = inqurydata;
    }
}
