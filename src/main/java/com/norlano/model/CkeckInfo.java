/*
 * Holds one row of the check_project table: the week it belongs to and three text columns, all
 * kept as strings, so a numeric week must be parsed before any arithmetic.
 */
package com.norlano.model;

/**
 * 一周的产检项目（旧版，本地数据库 check_project 表）。
 */
public class CkeckInfo {
	private String week;
	private String check_and_ask;// 检查与询问
	private String test;// 化验
	private String diagnostic_test;// 辅助检查

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getCheck_and_ask() {
		return check_and_ask;
	}

	public void setCheck_and_ask(String check_and_ask) {
		this.check_and_ask = check_and_ask;
	}

	public String getTest() {
		return test;
	}

	public void setTest(String test) {
		this.test = test;
	}

	public String getDiagnostic_test() {
		return diagnostic_test;
	}

	public void setDiagnostic_test(String diagnostic_test) {
		this.diagnostic_test = diagnostic_test;
	}
}
