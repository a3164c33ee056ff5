/*
 * Plain holder for one store's profile and its StoreGoodsItem list. The contact and address
 * strings start empty, while store_name, store_mainbusiness and goodslist start null until
 * assigned. getGoodsList returns the goodslist field itself.
 */
package com.uh.medicine.tworecyclerview.bean.store_goods;

import java.util.List;

public class StoreGoodsBean {

    public int store_id;
    public String store_name;
    public String store_avatar = "";
    public String area_info = "";
    public String store_address = "";
    public String store_description = "";
    public String store_phone = "";
    public String store_wx = "";
    public String store_person = "";
    public String store_mainbusiness;
    public int bigSortId;
    public List<StoreGoodsItem> goodslist;
    public boolean isSelected;//最外层的选中状态实体里的bean属于可点击模块操作Item

    public List<StoreGoodsItem> getGoodsList() {
        return goodslist;
    }

    public void setGoodsList(List<StoreGoodsItem> stuItemList) {
        this.goodslist = stuItemList;
    }
}
