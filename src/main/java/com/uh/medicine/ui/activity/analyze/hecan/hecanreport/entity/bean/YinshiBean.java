/*
 * Plain holder for one yinshi entry, used by both the fancai and zhoutang lists.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.bean;

public class YinshiBean {

    public String id;
    public String type;
    public String yinshi_name;
    public String shop;
    public String detail;
}
