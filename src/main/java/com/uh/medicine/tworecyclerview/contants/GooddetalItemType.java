package com.uh.medicine.tworecyclerview.contants;

import android.support.annotation.IntDef;

/**
 * describe: 类型
 */

@IntDef({GooddetalItemType.Text_SORT, GooddetalItemType.IMAGE_SORT})
public @interface GooddetalItemType {

    /**
     * 文字类型
     */
    int Text_SORT = 0;
    /**
     * 图片类型
     */
    int IMAGE_SORT = 1;
}
