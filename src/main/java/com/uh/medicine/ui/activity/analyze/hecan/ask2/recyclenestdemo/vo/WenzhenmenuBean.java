/*
 * Root of the nested menu model, holding the list of MenuClassList entries; null until set.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.vo;

import java.util.ArrayList;

public class WenzhenmenuBean {
    private ArrayList<MenuClassList> menuClassList;

    public ArrayList<MenuClassList> getMenuClassList() {
        return menuClassList;
    }

    public void setMenuClassList(ArrayList<MenuClassList> menuClassList) {
        this.menuClassList = menuClassList;
    }
}
