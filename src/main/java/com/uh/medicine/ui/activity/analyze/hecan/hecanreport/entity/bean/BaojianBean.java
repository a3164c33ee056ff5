/*
 * Plain holder for one baojian entry: id, type and detail strings.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.bean;

public class BaojianBean {

    public String id;
    public String type;
    public String detail;
}
