/*
 * Models one questionnaire item: its number, its text, up to five answer strings, the chosen
 * answer, a constitution code and a score value. id, question, the answers and select_answer are
 * public, and some also have accessors.
 */
package com.uh.medicine.entity;

public class QuestionEntity {
    public int id;//题目的编号，

    public String question;//题目的具体内容，如“您平时惯常情绪如何？”

    /**
     * Stored exactly as given. setPhyType does not check the value against the codes listed below.
     */
    private String phytype;//体质代号，由后台给出，
    // 如果是其中一种可以识别的体质，则该项的值为"pinghe","qixu","yangxu","yinxu",“tanshi”，
    // "shire","xueyu","qiyu","tebing"中其中一个

    private int scoretype;//分数累加值，该值在问题中的含义为该题如果选择选项1，那么对所属类型加的分值

    public String answerA;
    public String answerB;
    public String answerC;
    public String answerD;
    public String answerE;
    /**
     * The getChosedAnswer and setChosedAnswer accessors read and write this field. It starts at 0
     * until an answer is set.
     */
    public int select_answer;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion() {
        return this.question;
    }

    /**
     * Performs no validation, so any string, including null, is stored.
     */
    public void setPhyType(String phytype){
        this.phytype = phytype;
    }

    public String getPhyType(){
        return this.phytype;
    }

    public void setScoreType(int scoretype){
        this.scoretype = scoretype;
    }

    public int getScoreType(){
        return this.scoretype;
    }

    public int getChosedAnswer() {
        return select_answer;
    }

    public void setChosedAnswer(int chosedAnswer) {
        this.select_answer = chosedAnswer;
    }
}
