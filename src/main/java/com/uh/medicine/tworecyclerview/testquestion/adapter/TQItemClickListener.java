package com.uh.medicine.tworecyclerview.testquestion.adapter;

import com.uh.medicine.tworecyclerview.testquestion.model.TQBean;

/**
 * RecyclerView中按钮的点击事件
 */
public interface TQItemClickListener {
    /**
     * 生成子列表项
     *
     * @param parentBean 父列表项
     */
    void onExpandChildren(TQBean parentBean);

    /**
     * 移除子列表项
     *
     * @param parentBean 父列表项
     */
    void onHideChildren(TQBean parentBean);

}
