/*
 * Holds one day of a weather forecast: wind speed and direction, dew point, rain quantity and
 * probability, the temperature range, relative humidity, the sky, a day sequence with month, day
 * and two date strings, and the tehsil, district and state objects it belongs to. Every field is
 * set one at a time through its setter; several of them, such as the humidity bounds and the
 * dates, can be written but not read back through this class.
 */
package com.norroro.bean;

public class Forecast {

	private float windSpeed;
	private String windDirection;
	private float dewPoint;
	private float rainQty;
	/**
	 * Rain probability is a whole number, while rain quantity above it is a float, so fractional
	 * millimetres are kept.
	 */
	private int rainProb;
	private float tempMax;
	private float tempMin;
	private int rhMin;
	private int rhMax;
	/**
	 * rhMin and rhMax are whole numbers, but the average is a float so it can hold a fraction: the
	 * mean of 57 and 58 is stored as 57.5.
	 */
	private float rhAvg;
	private String sky;
	private int daySequence;
	private String month;
	private String day;
	private String t_date;
	private String f_date;
	/**
	 * Each of these three place objects is an id-and-name pair fixed by its constructor, so
	 * changing a forecast's place means setting a new object.
	 */
	private Tehsil tehsil;
	private District district;
	private State state;

	public float getWindSpeed() {
		return windSpeed;
	}

	public void setWindSpeed(float windSpeed) {
		this.windSpeed = windSpeed;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	public float getDewPoint() {
		return dewPoint;
	}

	public void setDewPoint(float dewPoint) {
		this.dewPoint = dewPoint;
	}

	public float getRainQty() {
		return rainQty;
	}

	public void setRainQty(float rainQty) {
		this.rainQty = rainQty;
	}

	public int getRainProb() {
		return rainProb;
	}

	public void setRainProb(int rainProb) {
		this.rainProb = rainProb;
	}

	public float getTempMax() {
		return tempMax;
	}

	public void setTempMax(float tempMax) {
		this.tempMax = tempMax;
	}

	public float getTempMin() {
		return tempMin;
	}

	public void setTempMin(float tempMin) {
		this.tempMin = tempMin;
	}

	public void setRhMin(int rhMin) {
		this.rhMin = rhMin;
	}

	public void setRhMax(int rhMax) {
		this.rhMax = rhMax;
	}

	public float getRhAvg() {
		return rhAvg;
	}

	public void setRhAvg(float rhAvg) {
		this.rhAvg = rhAvg;
	}

	public String getSky() {
		return sky;
	}

	public void setSky(String sky) {
		this.sky = sky;
	}

	public void setDaySequence(int daySequence) {
		this.daySequence = daySequence;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setT_date(String t_date) {
		this.t_date = t_date;
	}

	public void setF_date(String f_date) {
		this.f_date = f_date;
	}

	public void setTehsil(Tehsil tehsil) {
		this.tehsil = tehsil;
	}

	public void setDistrict(District district) {
		this.district = district;
	}

	public void setState(State state) {
		this.state = state;
	}
}
