/*
 * Mutable record holding an int id, three strings and a boolean selection flag, each with a plain
 * getter and setter. The strings stay null and the flag stays false until set.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.sqlite;

public class Ask2Zheng {
    private int ID;
    private String zheng;
    private String wenzheng;
    private String jieshi;

    private boolean chosedAnswer;

    public void setId(int id){
        this.ID = id;
    }
    public int getId() {
        return ID;
    }

    public void setzheng(String zheng){
        this.zheng = zheng;
    }
    public String getzheng() {
        return zheng;
    }

    public void setwenzheng(String wenzheng){
        this.wenzheng = wenzheng;
    }
    public String getwenzheng() {
        return wenzheng;
    }

    public void setjieshi(String jieshi){
        this.jieshi = jieshi;
    }
    public String getjieshi() {
        return jieshi;
    }

    public boolean getChosedAnswer() {
        return chosedAnswer;
    }
    public void setChosedAnswer(boolean chosedAnswer) {
        this.chosedAnswer = chosedAnswer;
    }

}
