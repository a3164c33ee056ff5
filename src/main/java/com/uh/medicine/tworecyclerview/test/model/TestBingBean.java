/*
 * One question-bank category: public fenlei and zhengzhuanglist hold its name and its TQBean
 * symptoms, and private fields hold the row ID, type, symptom name, child row and expand state.
 */
package com.uh.medicine.tworecyclerview.test.model;

import com.uh.medicine.tworecyclerview.testquestion.model.TQBean;

import java.util.List;

/**
 * 题库的一个分类（fenleilist 的一项）：父项显示分类名，展开后的子项是该分类下的症状列表
 */
public class TestBingBean {
    /**
     * Public fields are read and written directly, without accessors.
     */
    public String fenlei;
    public List<TQBean> zhengzhuanglist;
    private String ID;
    private int type;
    private String zhengzhuang_name;
    /**
     * Has a getter but no setter here, so it stays null unless assigned in this class.
     */
    private TestBingBean childBean;
    private boolean isExpand = false;

    public TestBingBean() {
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

    public void setzhengzhuang_name(String zhengzhuang_name) {
        this.zhengzhuang_name = zhengzhuang_name;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public TestBingBean getChildBean() {
        return childBean;
    }
}
