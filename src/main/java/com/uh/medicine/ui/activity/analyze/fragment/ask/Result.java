/*
 * One questionnaire item: text, five option labels, a score type, and the chosen option, its score
 * and whether it has been answered; QuestionFragment fills in the answer fields.
 */
package com.uh.medicine.ui.activity.analyze.fragment.ask;

/**
 * 问卷的一道题及其作答结果
 */
public class Result {
    private String id;
    private String question;
    private String phytype;
    /**
     * Value 1 makes QuestionFragment score options in reverse (6 minus the option).
     */
    private int scoretype;
    private String item1, item2, item3, item4, item5;
    /**
     * The score for the chosen option, after any reversal.
     */
    private int result_score;
    private int chosedAnswer; // 所选答案 1~5
    private boolean finishAnswer; // 是否答过

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion() {
        return question;
    }

    public void setPhytype(String phytype) {
        this.phytype = phytype;
    }

    public String getPhytype() {
        return phytype;
    }

    public void setScoretype(int scoretype) {
        this.scoretype = scoretype;
    }

    public int getScoretype() {
        return scoretype;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }

    public void setItem2(String item2) {
        this.item2 = item2;
    }

    public void setItem3(String item3) {
        this.item3 = item3;
    }

    public void setItem4(String item4) {
        this.item4 = item4;
    }

    public void setItem5(String item5) {
        this.item5 = item5;
    }

    /** 第which(1~5)个选项 */
    public String getItem(int which) {
        // Valid for 1 to 5, where 3 gives item3; any other value throws
        // ArrayIndexOutOfBoundsException.
        return new String[]{item1, item2, item3, item4, item5}[which - 1];
    }

    public void setResult_score(int result_score) {
        this.result_score = result_score;
    }

    public int getResult_score() {
        return result_score;
    }

    public void setChosedAnswer(int chosedAnswer) {
        this.chosedAnswer = chosedAnswer;
    }

    public int getChosedAnswer() {
        return chosedAnswer;
    }

    public void setFinishAnswer(boolean finishAnswer) {
        this.finishAnswer = finishAnswer;
    }

    public boolean isFinishAnswer() {
        return finishAnswer;
    }
}
