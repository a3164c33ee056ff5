/*
 * Gives the shared left-list adapter each bean's fenlei string as the label to show; selection and
 * highlighting come from the base class.
 */
package com.uh.medicine.tworecyclerview.adapter.ask3;

import com.uh.medicine.tworecyclerview.base.SortLeftAdapter;
import com.uh.medicine.tworecyclerview.bean.ask3.Ask3menuBean;

/**
 * 核查问询左侧分类列表，选中项高亮
 */
public class Ask3FenleiLeftAdapter extends SortLeftAdapter<Ask3menuBean> {

    @Override
    protected String sortName(Ask3menuBean data) {
        return data.fenlei;
    }
}
