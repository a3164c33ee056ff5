/*
 * Same layout as ShopBean, except the id and name go into bigSortId and storeclass. isSelected
 * starts false because the constructor leaves it alone, and getStoreList returns whatever list was
 * last passed in, including null.
 */
package com.uh.medicine.tworecyclerview.bean.store;

import java.util.List;

public class StoreBean {

    public int bigSortId;
    public String storeclass;
    public List<StoreItem> storelist;
    public boolean isSelected;//最外层的选中状态实体里的bean属于可点击模块操作Item
    public StoreBean(int bigSortId, String bigSortName, List<StoreItem> stuItemList) {
        this.bigSortId = bigSortId;
        this.storeclass = bigSortName;
        this.storelist = stuItemList;
    }

    public List<StoreItem> getStoreList() {
        return storelist;
    }

    public void setStoreList(List<StoreItem> stuItemList) {
        this.storelist = stuItemList;
    }
}
