/*
 * The user's profile as saved to JSON. Every field, age and weight included, is a string, so
 * numbers must be parsed before use. Of the two city id fields, city is the one compared with
 * HospitalInfo.getCity().
 */
package com.norlano.model;

/**
 * 用户信息（旧版，fastjson，存于 UserInfo.json）。
 */
public class UserInfo {
	private String id;
	private String name;
	private String age;
	private String weight;
	private String date;// 末次月经 yyyy-MM-dd
	private String cityId;
	private String city;// 城市id，与 HospitalInfo.getCity() 比较
	private String cityName;// 本地按城市id填写
	/**
	 * Kept as text, so leading zeros and a plus sign survive.
	 */
	private String phonenum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
}
