/*
 * Recommended-goods category list; each GoodsTuijianBean's tuijian_gc_name is the row label, and
 * selection highlighting is inherited from SortLeftAdapter.
 */
package com.uh.medicine.tworecyclerview.adapter.tuijian;

import com.uh.medicine.tworecyclerview.base.SortLeftAdapter;
import com.uh.medicine.tworecyclerview.bean.tuijian.GoodsTuijianBean;

/**
 * 推荐商品左侧分类列表
 */
public class TuijianLeftAdapter extends SortLeftAdapter<GoodsTuijianBean> {

    @Override
    protected String sortName(GoodsTuijianBean data) {
        return data.tuijian_gc_name;
    }
}
