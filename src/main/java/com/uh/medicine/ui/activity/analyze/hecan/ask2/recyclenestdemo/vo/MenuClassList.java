/*
 * Middle level of a nested menu model: an id and a name plus a list of ZhengClassList children,
 * itself held in lists by WenzhenmenuBean. All fields are null until set.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.vo;

import java.util.ArrayList;

public class MenuClassList {
    private String keclassid;
    private String keclassname;
    /**
     * Public, so it can be read or replaced without the accessors.
     */
    public ArrayList<ZhengClassList> zhengClassList;

    public String getKeclassid() {
        return keclassid;
    }

    public void setKeclassid(String keclassid) {
        this.keclassid = keclassid;
    }

    public String getKeclassname() {
        return keclassname;
    }

    public void setKeclassname(String keclassname) {
        this.keclassname = keclassname;
    }

    public ArrayList<ZhengClassList> getZhengClassList() {
        return zhengClassList;
    }

    public void setZhengClassList(ArrayList<ZhengClassList> zhengClassList) {
        this.zhengClassList = zhengClassList;
    }
}
