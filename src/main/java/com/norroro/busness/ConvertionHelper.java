package com.norroro.busness;

/**
 * Unit conversions, each rounded to the nearest whole number.
 */
public class ConvertionHelper {



	/**
	 * This method handles the unit conversion from celsius to farenheit
	 * @param celsius : celsius value
	 * @return : farenheit value in integer
	 */
	static int convertCelsiusToFarenheit(float celsius) {
		// For example, 30 °C gives 86.
		return  roundoff(((9*celsius)/5)+32);
	}

	/**
	 * @param farenheit
	 * @return : celsius value in integer
	 */
	static int convertFarenheitToCelsius(float farenheit) {
		// For example, 100 °F is 37.78, which gives 38.
		return  roundoff(((farenheit-32)*5)/9);
	}
	
	/**
	 * @param km
	 * @return : mile
	 */
	static int convertKmToMile(float km) {
		return  roundoff(km/1.60934f);
	}
	/**
	 * @param mile
	 * @return : km
	 */
	static int convertMileToKm(float mile) {
		return  roundoff(mile*1.60934f);
	}
	
	/**
	 * @param mm
	 * @return : inch
	 */
	static int convertMMToInch(float mm) {
		return  roundoff(mm/25.4f);
	}
	
	/**
	 * @param inch
	 * @return : mm
	 */
	static int convertInchToMM(float inch) {
		return  roundoff(inch*25.4f);
	}
	
	/**
	 * 
	 * @param f
	 * @return : round off value
	 */
	static int roundoff(float f) {
		// Halves round up, so 2.5 gives 3 and -2.5 gives -2. NaN gives 0.
		return Math.round(f);
	}
	
	/**
	 * 
	 * @param f
	 * @return : value formatted with two decimals
	 */
	static String roundoff(double f) {
		// The decimal separator depends on the default locale.
		return String.format("%.2f", f);
	}

}
