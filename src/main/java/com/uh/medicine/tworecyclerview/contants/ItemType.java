package com.uh.medicine.tworecyclerview.contants;

import android.support.annotation.IntDef;

/**
 * describe: 类型
 */

@IntDef({ItemType.BIG_SORT, ItemType.SMALL_SORT,ItemType.TITLE_SORT, ItemType.INQUIRY_SORT,ItemType.TUIJIAN_SORT})
public @interface ItemType {

    /**
     * 大分类
     */
    int BIG_SORT = 0;
    /**
     * 小分类
     */
    int SMALL_SORT = 1;
    /**
     * 小分类 title
     */
    int TITLE_SORT = 2;
    /**
     * 快速问诊
     */
    int INQUIRY_SORT = 3;

    /**
     * tuijian
     */
    int TUIJIAN_SORT = 4;
}
