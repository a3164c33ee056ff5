/*
 * Same two-phase counter for tongue samples: left_add counts up to 12 while stage_sample is
 * sample_left, then right_add counts up to 12 and the stage becomes sample_compelete. Call
 * set_init first, since until then stage_sample is null and both add methods throw.
 */
package com.uh.medicine.ui.activity.analyze.hecan.utils.entity;

public class TongueStageBean {
    private int left_count;
    private int right_count;
    private String stage_sample;   //sample_left

    public int getleft_count() {
        return left_count;
    }

    public void setleft_count(int left_count) {
        this.left_count = left_count;
    }

    public int getright_count() {
        return right_count;
    }

    public void setright_count(int right_count) {
        this.right_count = right_count;
    }


    public String getstage_sample() {
        return stage_sample;
    }

    public void setstage_sample(String stage_sample) {
        this.stage_sample = stage_sample;
    }

    public void set_init() {
        left_count = 0;
        right_count = 0;
        stage_sample = "sample_left";
    }

    public void left_add() {
        if (stage_sample.equals("sample_left")) {
            left_count++;
            if (left_count >= 12) {
                left_count = 12;
                stage_sample = "sample_right";
            }
        }
    }

    /**
     * Does nothing unless in sample_right; once right_count reaches 12 it stays there and the
     * stage is final, since only set_init or setstage_sample can move it back.
     */
    public void right_add() {
        if (stage_sample.equals("sample_right")) {
            right_count++;
            if (right_count >= 12) {
                if (stage_sample.equals("sample_right")) {
                    right_count = 12;
                    stage_sample = "sample_compelete";
                }
            }
        }
    }
}
