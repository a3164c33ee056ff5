/*
 * Plain holder for one symptom row: an ID, a row type, the symptom name and detail, a linked child
 * bean, and expand and select flags, all read and written through simple accessors with no checks.
 */
package com.uh.medicine.tworecyclerview.ask3question.model;

/**
 * 核查问询的症状条目：父项（症状名称）与展开后的子项（症状说明）
 */
public class Ask3BingBean {
    private String ID;
    /**
     * The type is an int left at 0 until setType is called; this class gives it no meaning.
     */
    private int type;
    private String zhengzhuang_name;
    private String zhengzhuang_detail;
    /**
     * Child row object kept by reference; it stays null until setChildBean is called.
     */
    private Ask3BingBean childBean;
    /**
     * Both flags start false; only isExpand has a setter in this class.
     */
    private boolean isExpand = false;
    private boolean isSelect = false;

    public Ask3BingBean() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getzhengzhuang_name() {
        return zhengzhuang_name;
    }

    public void setzhengzhuang_name(String zhengzhuang_name) {
        this.zhengzhuang_name = zhengzhuang_name;
    }

    public String getzhengzhuang_detail() {
        return zhengzhuang_detail;
    }

    public void setzhengzhuang_detail(String zhengzhuang_detail) {
        this.zhengzhuang_detail = zhengzhuang_detail;
    }

    public Ask3BingBean getChildBean() {
        return childBean;
    }

    public void setChildBean(Ask3BingBean childBean) {
        this.childBean = childBean;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isSelect() {
        return isSelect;
    }
}
