/*
 * One question-bank symptom: public text fields ask2, ask2detail and menu_id, plus a row type,
 * select and expand flags and a child bean for the detail row.
 */
package com.uh.medicine.tworecyclerview.testquestion.model;

/**
 * 题库中的一个症状（zhengzhuanglist 的一项）：父项可勾选，展开后的子项显示症状说明
 */
public class TQBean {
    public String ask2;
    public String ask2detail;
    public String menu_id;
    private int type;
    /**
     * Selection and expansion both start false.
     */
    private boolean isSelect = false;
    private boolean isExpand = false;
    private TQBean childBean;

    public TQBean() {
    }

    /** 症状以 menu_id 为主键 */
    public String getID() {
        return menu_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Writes the public ask2 field despite the setter's name.
     */
    public void setask2_name(String ask2) {
        this.ask2 = ask2;
    }

    public void setask2detail(String ask2detail) {
        this.ask2detail = ask2detail;
    }

    public TQBean getChildBean() {
        return childBean;
    }
}
