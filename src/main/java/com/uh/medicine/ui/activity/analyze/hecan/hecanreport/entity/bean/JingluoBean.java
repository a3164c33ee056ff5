/*
 * Plain holder pairing an id string with a zhenjiu string.
 */
package com.uh.medicine.ui.activity.analyze.hecan.hecanreport.entity.bean;

public class JingluoBean {

    public String id;
    public String zhenjiu;
}
