package com.norroro.api;

import com.norroro.utills.Constants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DiseaseAlertApi {

	/**
	 * This api is calling the api for getting the disease alerts
	 * 
	 * @param locationID
	 *            tehsil id
	 * @return String the json reply
	 */
	public static String getDiseaseAlertData(String locationID)
	{
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		// The id goes out under the key tehsilId, the same key WeatherApi uses.
		postParameters.add(new BasicNameValuePair("tehsilId", locationID));
		return ApiManager.post(Constants.DISEASE_ALERT_API, postParameters);
	}
}
