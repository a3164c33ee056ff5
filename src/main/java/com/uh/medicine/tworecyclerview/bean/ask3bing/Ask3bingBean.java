/*
 * Same shape as Ask1_Ask2_Bean, but keeps its Ask3bingItem list in zhengzhuanglist. isSelected
 * starts false because no constructor sets it, and the setter keeps the caller's list reference.
 */
package com.uh.medicine.tworecyclerview.bean.ask3bing;

import java.util.List;

public class Ask3bingBean {

    public int bigSortId;
    public List<Ask3bingItem> zhengzhuanglist;
    public boolean isSelected;//最外层的选中状态实体里的bean属于可点击模块操作Item
    public Ask3bingBean(int bigSortId, String bigSortName, List<Ask3bingItem> stuItemList) {
        this.bigSortId = bigSortId;
        this.zhengzhuanglist = stuItemList;
    }

    public List<Ask3bingItem> getAsk1slist() {
        return zhengzhuanglist;
    }

    public void setAsk1slist(List<Ask3bingItem> ask1list) {
        this.zhengzhuanglist = ask1list;
    }
}
