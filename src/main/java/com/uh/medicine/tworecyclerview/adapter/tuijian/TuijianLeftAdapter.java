package com.uh.medicine.tworecyclerview.adapter.tuijian;

import com.uh.medicine.tworecyclerview.base.SimpleLeftAdapter;
import com.uh.medicine.tworecyclerview.bean.tuijian.GoodsTuijianBean;

/**
 * 推荐商品分类列表
 */
public class TuijianLeftAdapter extends SimpleLeftAdapter<GoodsTuijianBean> {

    @Override
    protected String nameOf(GoodsTuijianBean item) {
        return item.tuijian_gc_name;
    }

    @Override
    protected boolean isSelected(GoodsTuijianBean item) {
        return item.isSelected;
    }

    @Override
    protected void setSelected(GoodsTuijianBean item, boolean selected) {
        item.isSelected = selected;
    }
}
