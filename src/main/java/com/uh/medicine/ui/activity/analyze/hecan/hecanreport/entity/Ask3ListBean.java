/*
 * Plain holder with one public String field, zhengzhuang, and no behaviour.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity;

public class Ask3ListBean {
    public String zhengzhuang;
}
