/*
 * Plain data holder for one menu entry, with a view type, a store id, a category name, text and an
 * optional detail. position defaults to -1, but both constructors overwrite it. The five-argument
 * constructor leaves ask1detail null.
 */
package com.uh.medicine.tworecyclerview.bean.ask3;

public class Ask3menuItem {
    public int viewType;
    public int store_id;
    public String fenlei;
    public String ask1;
    public String ask1detail;
    public int position = -1;

    public Ask3menuItem(int viewType, int store_id, String fenlei, String ask1, int position) {
        this.viewType = viewType;
        this.store_id = store_id;
        this.fenlei = fenlei;
        this.ask1 = ask1;
        this.position = position;
    }

    public Ask3menuItem(int viewType, int store_id, String fenlei, String ask1, String ask1detail, int position) {
        this.viewType = viewType;
        this.store_id = store_id;
        this.fenlei = fenlei;
        this.ask1 = ask1;
        this.ask1detail = ask1detail;
        this.position = position;
    }


}
