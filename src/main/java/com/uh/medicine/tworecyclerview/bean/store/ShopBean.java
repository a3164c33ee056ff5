/*
 * Groups StoreItem entries under a class id and name taken from the constructor's bigSortId and
 * bigSortName. The list setter keeps the caller's list reference, so later edits to that list show
 * through getStoreList.
 */
package com.uh.medicine.tworecyclerview.bean.store;

import java.util.List;

public class ShopBean {

    public int storeclass_id;
    public String storeclass_name;
    public List<StoreItem> storelist;
    public boolean isSelected;//最外层的选中状态实体里的bean属于可点击模块操作Item
    public ShopBean(int bigSortId, String bigSortName, List<StoreItem> stuItemList) {
        this.storeclass_id = bigSortId;
        this.storeclass_name = bigSortName;
        this.storelist = stuItemList;
    }

    public List<StoreItem> getStoreList() {
        return storelist;
    }

    public void setStoreList(List<StoreItem> stuItemList) {
        this.storelist = stuItemList;
    }
}
