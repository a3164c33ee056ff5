/*
 * Pairs one question's score with the constitution type it counts toward; the class has setters
 * only.
 */
package com.uh.medicine.entity;

/**
 * 问卷一题的得分及所属体质
 */
public class AnswerEntity {
    private int score;
    private String phyType;

    public void setScore(int score) {
        this.score = score;
    }

    public void setPhyType(String phyType) {
        this.phyType = phyType;
    }
}
