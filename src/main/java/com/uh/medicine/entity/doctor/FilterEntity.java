/*
 * Immutable pair of a shown key and a value string. Both are fixed by the constructor and stay
 * null if null is passed.
 */
package com.uh.medicine.entity.doctor;

import java.io.Serializable;

/**
 * 筛选项：key 显示的名称，value 提交给服务器的 id
 */
public class FilterEntity implements Serializable {
    private String key;
    private String value;

    public FilterEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
