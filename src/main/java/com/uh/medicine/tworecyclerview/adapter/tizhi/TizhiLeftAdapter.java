package com.uh.medicine.tworecyclerview.adapter.tizhi;

import com.uh.medicine.tworecyclerview.base.SimpleLeftAdapter;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiBean;

/**
 * 报告左侧分类列表
 */
public class TizhiLeftAdapter extends SimpleLeftAdapter<TizhiBean> {

    @Override
    protected String nameOf(TizhiBean item) {
        return item.bigSortName;
    }

    @Override
    protected boolean isSelected(TizhiBean item) {
        return item.isSelected;
    }

    @Override
    protected void setSelected(TizhiBean item, boolean selected) {
        item.isSelected = selected;
    }
}
