/*
 * Serializable bundle of three filter columns. category and sorts are two-level lists, each entry
 * holding a heading and its items, while filters is a flat list of key-value items. Each list is
 * null until its setter runs, and the setters store the given reference.
 */
package com.uh.medicine.entity.doctor;

import java.io.Serializable;
import java.util.List;

/**
 * 医生筛选栏的数据：科室（二级）、地区（省-市）、筛选（一级）
 */
public class FilterDoctorData implements Serializable {
    private List<FilterTwoEntity> category;
    private List<FilterTwoEntity> sorts;
    private List<FilterEntity> filters;

    public List<FilterTwoEntity> getCategory() {
        return category;
    }

    public void setCategory(List<FilterTwoEntity> category) {
        this.category = category;
    }

    public List<FilterTwoEntity> getSorts() {
        return sorts;
    }

    public void setSorts(List<FilterTwoEntity> sorts) {
        this.sorts = sorts;
    }

    public List<FilterEntity> getFilters() {
        return filters;
    }

    public void setFilters(List<FilterEntity> filters) {
        this.filters = filters;
    }
}
