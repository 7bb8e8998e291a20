/*
 * One week's content in the warns table: how the baby and the mother are doing, an expert
 * reminder, a diet plan, and an exercise with a title and a body. All are strings, week included,
 * so week must be parsed before counting, and any column missing from the row stays null.
 */
package com.norlano.model;

/**
 * 一周的提醒内容（旧版，本地数据库 warns 表）。
 */
public class WarnsInfo {
	private String week;
	private String babyState;
	private String motherState;
	private String remind;// 专家提醒
	private String dietPlan;
	private String exerciseTitle;
	private String exerciseContent;

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getBabyState() {
		return babyState;
	}

	public void setBabyState(String babyState) {
		this.babyState = babyState;
	}

	public String getMotherState() {
		return motherState;
	}

	public void setMotherState(String motherState) {
		this.motherState = motherState;
	}

	public String getRemind() {
		return remind;
	}

	public void setRemind(String remind) {
		this.remind = remind;
	}

	public String getDietPlan() {
		return dietPlan;
	}

	public void setDietPlan(String dietPlan) {
		this.dietPlan = dietPlan;
	}

	public String getExerciseTitle() {
		return exerciseTitle;
	}

	public void setExerciseTitle(String exerciseTitle) {
		this.exerciseTitle = exerciseTitle;
	}

	public String getExerciseContent() {
		return exerciseContent;
	}

	public void setExerciseContent(String exerciseContent) {
		this.exerciseContent = exerciseContent;
	}
}
