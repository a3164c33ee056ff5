/*
 * Lower level of the nested menu model: an id, a name and a list of ZhengMultipleList entries,
 * each null until set.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.vo;

import java.util.ArrayList;
import java.util.List;

public class ZhengClassList {
    private String zhengclassid;
    private String zhengclassname;
    private ArrayList<ZhengMultipleList> zhengMultipleList;

    public String getZhengclassid() {
        return zhengclassid;
    }

    public void setZhengclassid(String zhengclassid) {
        this.zhengclassid = zhengclassid;
    }

    public String getZhengclassname() {
        return zhengclassname;
    }

    public void setZhengclassname(String zhengclassname) {
        this.zhengclassname = zhengclassname;
    }

    /**
     * Returns the stored ArrayList typed as List, while the setter still requires an ArrayList.
     */
    public List<ZhengMultipleList> getZhengMultipleList() {
        return zhengMultipleList;
    }

    public void setZhengMultipleList(ArrayList<ZhengMultipleList> zhengMultipleList) {
        this.zhengMultipleList = zhengMultipleList;
    }
}
