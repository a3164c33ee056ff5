/*
 * Holds one question row for MineRadioAdapter, which shows title and questionName and picks the
 * check icon from the selection flag.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.recycleviewcheckboxdemo;

/**
 * 问诊症状：编号标题、症状名称、解释，以及是否选中
 */
public class MyLiveListBean {
    /**
     * This field is public, so it can be read or changed directly as well as through isSelect()
     * and setSelect().
     */
    public boolean isSelect;
    private String title;
    private String questionName;
    private String question_jieshi;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getQuestion_jieshi() {
        return question_jieshi;
    }

    public void setQuestion_jieshi(String question_jieshi) {
        this.question_jieshi = question_jieshi;
    }
}
