/*
 * Holds one named, numbered group of pulse result items; its child list stays null unless the
 * three-argument constructor supplies it, and isSelected starts false.
 */
package com.uh.medicine.ui.activity.fenzhen.fragment.pusle.bean;

import java.util.List;

/**
 * 分组模型
 */
public class PusleResultBean {

    public int bigSortId;//父项id以对该项目进行分类
    public String bigSortName;
    public boolean isSelected;

    public List<PusleResultItem> list;//子项


    public PusleResultBean(int bigSortId, String bigSortName) {
        this.bigSortId = bigSortId;
        this.bigSortName = bigSortName;
    }
    public PusleResultBean(int bigSortId, String bigSortName, List<PusleResultItem> list) {
        this.bigSortId = bigSortId;
        this.bigSortName = bigSortName;
        this.list = list;
    }

}
