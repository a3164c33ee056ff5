/*
 * Placeholder-row state: a no-data flag and a height. Both are set-only, with no getters in this
 * class.
 */
package com.uh.medicine.entity.doctor;

import java.io.Serializable;

/**
 * 列表无数据时占位的条目
 */
public class TravelingEntity implements Serializable {
    private boolean isNoData;
    private int height;

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
