/*
 * Pairs one day's question with its answer; day is kept as a string, so a numeric day must be
 * parsed before any arithmetic.
 */
package com.norlano.model;

/**
 * 每日一问（旧版，本地数据库 everyday_question 表）。
 */
public class EverydayQuestionInfo {
	private String day;
	private String question;
	private String answer;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
