/*
 * Immutable pairing of a first-level type name with its FilterEntity items. The list reference is
 * stored exactly as passed, so later changes to that list show through here.
 */
package com.uh.medicine.entity.doctor;

import java.io.Serializable;
import java.util.List;

/**
 * 二级筛选：一级名称及其下的二级筛选项
 */
public class FilterTwoEntity implements Serializable {
    private String type;
    private List<FilterEntity> list;

    public FilterTwoEntity(String type, List<FilterEntity> list) {
        this.type = type;
        this.list = list;
    }

    public String getType() {
        return type;
    }

    public List<FilterEntity> getList() {
        return list;
    }
}
