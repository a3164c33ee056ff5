/*
 * Holds one store row built by either of two constructors, both of which set viewType, store_id,
 * store_name, store_avatar and position.
 */
package com.uh.medicine.tworecyclerview.bean.store;

public class StoreItem {

    public String store_name;
    public String store_avatar="";
    public String store_mainbusiness;
    public int store_id;
    public int viewType;
    public int position = -1;
    /**
     * store_mainbusiness is left null here. store_avatar's empty default is replaced by imgrul
     * even when imgrul is null.
     */
    public StoreItem(int viewType, int store_id, String goods_name, String imgrul,int position) {
        this.viewType = viewType;
        this.store_id = store_id;
        this.store_name = goods_name;
        this.store_avatar = imgrul;
        this.position = position;
    }

    public StoreItem(int viewType, int store_id, String goods_name, String store_mainbusiness, String imgrul,int position) {
        this.viewType = viewType;
        this.store_id = store_id;
        this.store_name = goods_name;
        this.store_mainbusiness = store_mainbusiness;
        this.position = position;
        this.store_avatar = imgrul;
    }
}
