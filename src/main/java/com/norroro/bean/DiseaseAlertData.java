/*
 * Carries one day of a disease alert for a place: the day split into name, number, month and
 * suffix, an integer severity value, and the place's latitude and longitude.
 */
package com.norroro.bean;

public class DiseaseAlertData {

	private String dayName;
	private int dayNum;
	private String monthName;
	private String daySuffix;
	private int severityValue;
	private String fDayStr;
	private String tehsilName;
	/**
	 * Coordinates are floats, so they keep about seven significant digits, which is ample for
	 * values such as 18.52 and 73.86.
	 */
	private float latitude;
	private float longitude;

	public String getDayName() {
		return dayName;
	}

	public void setDayName(String dayName) {
		this.dayName = dayName;
	}

	public int getDayNum() {
		return dayNum;
	}

	public void setDayNum(int dayNum) {
		this.dayNum = dayNum;
	}

	public String getMonthName() {
		return monthName;
	}

	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}

	public String getDaySuffix() {
		return daySuffix;
	}

	public void setDaySuffix(String daySuffix) {
		this.daySuffix = daySuffix;
	}

	public int getSeverityValue() {
		return severityValue;
	}

	public void setSeverityValue(int severityValue) {
		this.severityValue = severityValue;
	}

	public void setfDayStr(String fDayStr) {
		this.fDayStr = fDayStr;
	}

	public void setTehsilName(String tehsilName) {
		this.tehsilName = tehsilName;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}
}
