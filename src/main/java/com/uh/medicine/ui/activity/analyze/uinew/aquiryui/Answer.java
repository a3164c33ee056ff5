/*
 * Plain mutable record with one private field per value and a getter and setter for each, none of
 * which checks or converts its argument, so any value passed in, including null strings, is stored
 * as is.
 */
package com.uh.medicine.ui.activity.analyze.uinew.aquiryui;

public class Answer {
	private String id;
	private int question_id;
	private String question;
	private String phytype;
	private int scoretype;
	private int score;
	/**
	 * Kept apart from score; nothing in this class derives one from the other.
	 */
	private int result_score;

	/**
	 * Stays 0 until set, since an unset int field defaults to zero.
	 */
	private int chosedAnswer; // 所选答案
	/**
	 * Stays false until set, the default for a boolean field.
	 */
	private boolean finishAnswer; // 是否答过

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setQuestion_id(int question_id) {
		this.question_id = question_id;
	}

	public int getQuestion_id() {
		return this.question_id;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestion() {
		return this.question;
	}

	public void setPhytype(String phytype) {
		this.phytype = phytype;
	}

	public String getPhytype() {
		return this.phytype;
	}

	public void setScoretype(int scoretype) {
		this.scoretype = scoretype;
	}

	public int getScoretype() {
		return this.scoretype;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return this.score;
	}

	public void setResult_score(int result_score) {
		this.result_score = result_score;
	}

	public int getResult_score() {
		return this.result_score;
	}

	public int getChosedAnswer() {
		return chosedAnswer;
	}

	public void setChosedAnswer(int chosedAnswer) {
		this.chosedAnswer = chosedAnswer;
	}

	public boolean isFinishAnswer() {
		return finishAnswer;
	}

	public void setFinishAnswer(boolean finishAnswer) {
		this.finishAnswer = finishAnswer;
	}

}
