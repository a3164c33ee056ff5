/*
 * Gson target for a list reply: a boolean code flag plus a typed data list that stays null when
 * absent.
 */
package com.uh.medicine.model.doctor;

import java.util.List;

/**
 * 列表接口返回：code 成功与否，data 数据
 */
public class ListProResult<T> {
    private boolean code;
    private List<T> data;

    public boolean getCode() {
        return code;
    }

    public List<T> getData() {
        return data;
    }
}
