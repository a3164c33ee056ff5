/*
 * Groups Ask3FenleiItem entries under an integer id, with a selection flag and an ask2 string. The
 * constructor sets neither ask2 nor isSelected, so they start as null and false.
 */
package com.uh.medicine.tworecyclerview.bean.ask3question;

import java.util.List;

public class Ask3QuestioniBean {

    public int bigSortId;
    public List<Ask3FenleiItem> fenleilist;
    public String ask2;
    public boolean isSelected;//最外层的选中状态实体里的bean属于可点击模块操作Item
    public Ask3QuestioniBean(int bigSortId, String bigSortName, List<Ask3FenleiItem> stuItemList) {
        this.bigSortId = bigSortId;
        this.fenleilist = stuItemList;
    }

    public List<Ask3FenleiItem> getAsk1slist() {
        return fenleilist;
    }

    public void setAsk1slist(List<Ask3FenleiItem> ask1list) {
        this.fenleilist = ask1list;
    }
}
