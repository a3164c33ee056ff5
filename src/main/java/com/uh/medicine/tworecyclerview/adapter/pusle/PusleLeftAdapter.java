package com.uh.medicine.tworecyclerview.adapter.pusle;

import com.uh.medicine.tworecyclerview.base.SimpleLeftAdapter;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean.PusleResultBean;

/**
 * 脉诊报告左侧列表：左手、右手、相兼脉、商家推荐
 */
public class PusleLeftAdapter extends SimpleLeftAdapter<PusleResultBean> {

    @Override
    protected String nameOf(PusleResultBean item) {
        return item.bigSortName;
    }

    @Override
    protected boolean isSelected(PusleResultBean item) {
        return item.isSelected;
    }

    @Override
    protected void setSelected(PusleResultBean item, boolean selected) {
        item.isSelected = selected;
    }
}
