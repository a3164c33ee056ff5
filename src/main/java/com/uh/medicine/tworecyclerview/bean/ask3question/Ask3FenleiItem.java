/*
 * Plain holder with no constructor, so position stays -1 and zhengzhuanglist stays null until
 * assigned.
 */
package com.uh.medicine.tworecyclerview.bean.ask3question;

import java.util.List;

public class Ask3FenleiItem {

    public int viewType;
    public int store_id;
    public String fenlei;
    public int position = -1;
    public List<Ask3ZhengItem> zhengzhuanglist;


}
