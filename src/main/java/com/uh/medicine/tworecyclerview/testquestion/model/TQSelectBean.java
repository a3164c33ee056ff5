/*
 * Two public fields with no behavior: the symptom text and its menu_id.
 */
package com.uh.medicine.tworecyclerview.testquestion.model;

/**
 * 提交的已选症状
 */
public class TQSelectBean {
    public String ask2;
    public String menu_id;
}
