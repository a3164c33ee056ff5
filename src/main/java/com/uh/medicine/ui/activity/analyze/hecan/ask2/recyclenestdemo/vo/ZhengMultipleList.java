/*
 * Holds one selectable type. Its id and name have getters only, and only the selection flag can be
 * changed; KeAdapter reads all three.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.vo;

/**
 * 证型：typeid 为问诊题库目录（mu_lu_3）的编号
 */
public class ZhengMultipleList {
    private String typeid;
    private String typename;
    private boolean isSelect;

    public String getTypeid() {
        return typeid;
    }

    public String getTypename() {
        return typename;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
