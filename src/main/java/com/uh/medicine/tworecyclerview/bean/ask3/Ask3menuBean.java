/*
 * Groups a category id, its name (kept in fenlei), a selection flag and its list of Ask3menuItem
 * entries. isSelected is not set by the constructor, so it starts false, and the list reference
 * passed in is stored as given.
 */
package com.uh.medicine.tworecyclerview.bean.ask3;

import java.util.List;

public class Ask3menuBean {
    public int bigSortId;
    public String fenlei;
    public boolean isSelected;
    public List<Ask3menuItem> ask1slist;

    public Ask3menuBean(int bigSortId, String bigSortName,List<Ask3menuItem> list) {
        this.bigSortId = bigSortId;
        this.fenlei = bigSortName;
        this.ask1slist = list;
    }

    public List<Ask3menuItem> getAsk1slist() {
        return ask1slist;
    }

    public void setAsk1slist(List<Ask3menuItem> ask1slist) {
        this.ask1slist = ask1slist;
    }
}
