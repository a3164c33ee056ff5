/*
 * Groups TestBingBean entries under an integer id, with an ask2 string and a selection flag that
 * the constructor leaves as null and false. getAsk1slist and setAsk1slist read and replace
 * fenleilist directly.
 */
package com.uh.medicine.tworecyclerview.bean.testquestion;

import com.uh.medicine.tworecyclerview.test.model.TestBingBean;

import java.util.List;

public class TestQuestioniBean {

    public int bigSortId;
    public List<TestBingBean> fenleilist;
    public String ask2;
    public boolean isSelected;//最外层的选中状态实体里的bean属于可点击模块操作Item
    public TestQuestioniBean(int bigSortId, String bigSortName, List<TestBingBean> stuItemList) {
        this.bigSortId = bigSortId;
        this.fenleilist = stuItemList;
    }

    public List<TestBingBean> getAsk1slist() {
        return fenleilist;
    }

    public void setAsk1slist(List<TestBingBean> ask1list) {
        this.fenleilist = ask1list;
    }
}
