/*
 * Wraps a list of GoodDetailItem entries and a selection flag; getGoodsList and setGoodsList read
 * and replace the detail field itself.
 */
package com.uh.medicine.tworecyclerview.bean.goodcommon;

import java.util.List;

public class GoodDetailBean {

    public List<GoodDetailItem> detail;
    public boolean isSelected;

    public List<GoodDetailItem> getGoodsList() {
        return detail;
    }

    public void setGoodsList(List<GoodDetailItem> stuItemList) {
        this.detail = stuItemList;
    }
}
