/*
 * Holds one recommendation category: its id, display name and the list of StoreGoodsItem entries
 * under it, plus a public selection flag that the constructor leaves false.
 */
package com.uh.medicine.tworecyclerview.bean.tuijian;

import com.uh.medicine.tworecyclerview.bean.store_goods.StoreGoodsItem;

import java.util.List;

public class GoodsTuijianBean {

    public boolean isSelected;




    public int tuijian_gc_id;
    public String tuijian_gc_name;

    public List<StoreGoodsItem> goodslist;

    public GoodsTuijianBean(int tuijian_gc_id, String tuijian_gc_name,List<StoreGoodsItem> goodslist) {
        this.tuijian_gc_id = tuijian_gc_id;
        this.tuijian_gc_name = tuijian_gc_name;
        this.goodslist = goodslist;
    }

    public List<StoreGoodsItem> getGoodslist() {
        return goodslist;
    }

    /**
     * Replaces the list that getGoodslist returns.
     */
    public void setStoreList(List<StoreGoodsItem> goodslist) {
        this.goodslist = goodslist;
    }
}
