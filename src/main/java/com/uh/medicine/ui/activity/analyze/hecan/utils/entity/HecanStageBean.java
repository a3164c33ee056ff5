/*
 * Plain holder of per-stage status strings and counters for pulse, tongue and voice; strings start
 * empty, counters at 0.
 */
package com.uh.medicine.ui.activity.analyze.hecan.utils.entity;

public class HecanStageBean {
    public String Pusle_stage="";
    public String Tongue_stage="";
    public String Voice_stage="";
    public String Ask2_result="";
    public String Ask2_stage="";
    public int pusle_analyze_stage=0;
    public int tongue_analyze_stage=0;
    public int voice_analyze_stage=0;
}
