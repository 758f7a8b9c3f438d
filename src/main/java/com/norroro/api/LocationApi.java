package com.norroro.api;

import com.norroro.utills.Constants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LocationApi {

	/**
	 * This api is calling the api for getting the tehsils by name
	 * 
	 * @param locationCode
	 *            tehsil name, empty for all tehsils
	 * @return String the json reply
	 */
	public static String getLocations(String locationCode)
	{
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		// The name is always sent, even when empty, so the server always gets the key.
		postParameters.add(new BasicNameValuePair("tehsilName", locationCode));
		return ApiManager.post(Constants.LOCATION_API, postParameters);
	}
}
