/*
 * Holds one row's values with the same constructor mapping as Ask3bingItem, plus a menu_id string.
 * No constructor sets menu_id, so it stays null until assigned.
 */
package com.uh.medicine.tworecyclerview.bean.ask3question;

public class Ask3ZhengItem {

    public int viewType;
    public int store_id;
    public String menu_id;
    public String ask2;
    public String ask2detail;
    public int position = -1;
    public Ask3ZhengItem(int viewType, int store_id, String goods_name, String goods_advword, int position) {
        this.viewType = viewType;
        this.store_id = store_id;
        this.ask2 = goods_name;
        this.ask2detail = goods_advword;
        this.position = position;
    }

}
