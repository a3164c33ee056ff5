/*
 * Left category list for constitution reports; the label is each TizhiBean's bigSortName, and the
 * rest comes from SortLeftAdapter.
 */
package com.uh.medicine.tworecyclerview.adapter.tizhi;

import com.uh.medicine.tworecyclerview.base.SortLeftAdapter;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiBean;

/**
 * 报告左侧分类列表
 */
public class TizhiLeftAdapter extends SortLeftAdapter<TizhiBean> {

    @Override
    protected String sortName(TizhiBean data) {
        return data.bigSortName;
    }
}
