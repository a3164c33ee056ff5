/*
 * Left category list for pulse results: the row label is each bean's bigSortName, while layout,
 * clicks and highlighting come from SortLeftAdapter.
 */
package com.uh.medicine.tworecyclerview.adapter.pusle;

import com.uh.medicine.tworecyclerview.base.SortLeftAdapter;
import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean.PusleResultBean;

/**
 * 脉诊报告左侧分类列表
 */
public class PusleLeftAdapter extends SortLeftAdapter<PusleResultBean> {

    @Override
    protected String sortName(PusleResultBean data) {
        return data.bigSortName;
    }
}
