/*
 * Holds one row of a group table: zheng_ID ties it to the checklist item titled "NO." plus that
 * number, fenzhi is the points the row adds when that item is selected, and zhenghou is the
 * group's name.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.recycleviewcheckboxdemo;

public class ZhenghouBean {
    public boolean isSelect;

    private int zheng_ID;
    private int fenzhi;
    private String zhenghou;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getzheng_ID() {
        return zheng_ID;
    }

    public void setzheng_ID(int zheng_ID) {
        this.zheng_ID = zheng_ID;
    }

    public int getfenzhi() {
        return fenzhi;
    }

    public void setfenzhi(int fenzhi) {
        this.fenzhi = fenzhi;
    }

    public String getzhenghou() {
        return zhenghou;
    }

    public void setzhenghou(String zhenghou) {
        this.zhenghou = zhenghou;
    }
}
