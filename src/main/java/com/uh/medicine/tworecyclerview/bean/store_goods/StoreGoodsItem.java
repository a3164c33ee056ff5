/*
 * Holds one goods row through three constructors that set progressively fewer fields. None of them
 * sets goods_price, so it stays 0.00 unless assigned directly.
 */
package com.uh.medicine.tworecyclerview.bean.store_goods;

public class StoreGoodsItem {

    public String goods_name;
    public String buy_url;
    public String goods_image = "";
    public String goods_advword;
    public double goods_price = 0.00;
    public int store_id;
    public int goods_id;
    public int viewType;
    public int position = -1;
    /**
     * The only constructor that fills store_id and buy_url.
     */
    public StoreGoodsItem(int viewType, int store_id, int goods_id, String goods_name, String goods_advword, String imgrul,String buy_url,int position) {
        this.viewType = viewType;
        this.store_id = store_id;
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.goods_advword = goods_advword;
        this.position = position;
        this.goods_image = imgrul;
        this.buy_url = buy_url;
    }

    /**
     * Leaves store_id at 0 and buy_url null, since neither is a parameter.
     */
    public StoreGoodsItem(int viewType, int goods_id, String goods_name, String goods_advword, String imgrul,int position) {
        this.viewType = viewType;
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.goods_advword = goods_advword;
        this.position = position;
        this.goods_image = imgrul;
    }

    /**
     * Like the previous constructor, but goods_advword is also left null; goods_image still takes
     * imgrul as given.
     */
    public StoreGoodsItem(int viewType, int goods_id, String goods_name, String imgrul,int position) {
        this.viewType = viewType;
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.position = position;
        this.goods_image = imgrul;
    }
}
