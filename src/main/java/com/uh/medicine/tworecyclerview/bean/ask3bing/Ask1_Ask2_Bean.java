/*
 * Groups a list of Ask3bingItem entries under an integer id with a selection flag. The list can be
 * read through the public field or through the getAsk1slist and setAsk1slist pair.
 */
package com.uh.medicine.tworecyclerview.bean.ask3bing;

import java.util.List;

public class Ask1_Ask2_Bean {

    public int bigSortId;
    public List<Ask3bingItem> ask2list;
    public boolean isSelected;//最外层的选中状态实体里的bean属于可点击模块操作Item
    public Ask1_Ask2_Bean(int bigSortId, String bigSortName, List<Ask3bingItem> stuItemList) {
        this.bigSortId = bigSortId;
        this.ask2list = stuItemList;
    }

    public List<Ask3bingItem> getAsk1slist() {
        return ask2list;
    }

    public void setAsk1slist(List<Ask3bingItem> ask1list) {
        this.ask2list = ask1list;
    }
}
