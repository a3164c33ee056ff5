/*
 * Supplies SortLeftAdapter with each StoreBean's storeclass as the row label; layout and
 * selected-row highlight come from the base class.
 */
package com.uh.medicine.tworecyclerview.adapter.store;

import com.uh.medicine.tworecyclerview.base.SortLeftAdapter;
import com.uh.medicine.tworecyclerview.bean.store.StoreBean;

/**
 * 左侧店铺分类列表，选中项高亮
 */
public class StoreLeftAdapter extends SortLeftAdapter<StoreBean> {

    @Override
    protected String sortName(StoreBean data) {
        return data.storeclass;
    }
}
