/*
 * Plain holder for one daichayin entry: id, type, chaname, shop, detail strings.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.bean;

public class DaichayinBean {

    public String id;
    public String type;
    public String chaname;
    public String shop;
    public String detail;
}
