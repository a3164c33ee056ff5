/*
 * Carries one chart row, a display name and an integer score, which InquiryView reads through
 * getTizhiNames and getScore when it draws each bar.
 */
package com.uh.medicine.widget.chart.inquiry;

import java.io.Serializable;

public class InquiryEntity implements Serializable {

    /**体质分数*/
    private int tizhiScore;
    private String answer;
    /**对应的每一行的名字*/
    private String tizhiNames;
    /**
     * 设置分数
     * @param mScore
     */
    public void setScore(int mScore){
        // Stored as given; InquiryView later multiplies it by 5 to get the bar length in pixels.
        this.tizhiScore=mScore;
    }
    public int getScore(){

        return tizhiScore;
    }
    /**
     * 设置名字
     * @param mNames
     */
    public void setTizhiNames(String mNames){
        this.tizhiNames=mNames;
    }
    public String getTizhiNames(){

        return tizhiNames;
    }
}
