/*
 * Plain holder for one fangji entry; every field is a String starting as null.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.bean;

public class FangjiBean {

    public String id;
    public String zhuzhi;
    public String changyongfangji;
    public String peifang;
    public String gongyong;
}
