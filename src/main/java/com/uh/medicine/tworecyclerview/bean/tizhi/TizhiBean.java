/*
 * Groups TizhiItem entries under an id and a name, both of which either constructor sets.
 */
package com.uh.medicine.tworecyclerview.bean.tizhi;

import java.util.List;

public class TizhiBean {

    public int bigSortId;
    public String bigSortName;
    public List<TizhiItem> list;
    public boolean isSelected;//最外层的选中状态实体里的bean属于可点击模块操作Item
    public TizhiBean(int bigSortId, String bigSortName, List<TizhiItem> stuItemList) {
        this.bigSortId = bigSortId;
        this.bigSortName = bigSortName;
        this.list = stuItemList;
    }
    /**
     * Leaves list null, so it reads as null until it is assigned.
     */
    public TizhiBean(int bigSortId, String bigSortName) {
        this.bigSortId = bigSortId;
        this.bigSortName = bigSortName;
    }
}
