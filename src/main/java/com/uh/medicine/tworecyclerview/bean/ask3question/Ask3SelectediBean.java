/*
 * Holds a list of TQSelectBean entries plus an ask2 string and a selection flag. It is built
 * either from an id and a list or from the string alone.
 */
package com.uh.medicine.tworecyclerview.bean.ask3question;

import com.uh.medicine.tworecyclerview.testquestion.model.TQSelectBean;

import java.util.ArrayList;
import java.util.List;

public class Ask3SelectediBean {

    public int bigSortId;
    public List<TQSelectBean> ask2list = new ArrayList<>();
    public String ask2;
    public boolean isSelected;//最外层的选中状态实体里的bean属于可点击模块操作Item
    public Ask3SelectediBean(int bigSortId, String bigSortName, List<TQSelectBean> stuItemList) {
        this.bigSortId = bigSortId;
        this.ask2list = stuItemList;
    }

    /**
     * ask2list keeps the empty ArrayList from its initializer, because field initializers run
     * before this body, so getAsk1slist returns an empty list rather than null until the setter
     * replaces it.
     */
    public Ask3SelectediBean(String ask2) {
        this.ask2 = ask2;
    }

    public List<TQSelectBean> getAsk1slist() {
        return ask2list;
    }

    public void setAsk1slist(List<TQSelectBean> ask1list) {
        this.ask2list = ask1list;
    }
}
