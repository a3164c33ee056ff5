/*
 * Callback pair an implementer uses to show or hide the child rows under the given
 * PusleResultItem.
 */
package com.uh.medicine.tworecyclerview.adapter.pusle;

import com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean.PusleResultItem;

/**
 * 展开、收起脉象详解
 */
public interface PusleItemClickListener {
    void onExpandChildren(PusleResultItem bean);

    void onHideChildren(PusleResultItem bean);
}
