package com.norroro.api;

import android.content.Context;

import com.norroro.utills.Constants;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Static entry point for the server calls. Each public method hands off to one per-feature API
 * class and returns its message unchanged. The private constructor keeps the class from being
 * instantiated.
 */
public class ApiManager {
	
	/**
	 * This constructor is for hiding the implicit public .
	 * (if you are making any class a utility class so publicly constructor
	 * should not be given)
	 */
	private ApiManager() {
	}
	
	/**
	 * This api is calling the api for validating user
	 * 
	 * @param userName
	 *            username of the user
	 * 
	 * @param password
	 *            password of the user
	 * 
	 * @param context
	 *            
	 *            
	 * @return String message
	 *            
	 */
	public static String userAuthentication(String userName, String password,Context context)
	{
		return UserAuthenticationApi.userAuthentication(userName, password,context);	
	}
	
	
	/**
	 * This api is calling the api for getting the tehsils by name or code
	 * 
	 * @param locationCode
	 *            
	 *  @return String message
	 *            
	 */
	public static String getLocations(String locationCode)
	{
		return LocationApi.getLocations(locationCode);
	}
	
	/**
	 * This weather api is calling the api for getting the 
	 * seven days forecast and current weather data 
	 * and hourly weahter forecast
	 * 
	 * @param locationID
	 *            locationId of particular location
	 *  @return String message
	 *            
	 */
	public static String getForecast(String locationID)
	{
		return WeatherApi.getForecast(locationID);
	}
	
	/**
	 * This alert api is calling the api for getting the 
	 * disease alerts for particular location
	 * @param locationID
	 *            Id of particular location 
	 *  @return String message
	 *            
	 */
	public static String getDiseaseAlert(String locationID)
	{
		return DiseaseAlertApi.getDiseaseAlertData(locationID);
	}
	
	/**
	 * This api is calling the api for getting the 
	 * qusetions list with associated answer list
	 * @return String message
	 *            
	 */
	public static String  getQuestionsAnswersList() 
	{
		return AskExpertApi.getQuestionsAnswersList();
	}
	
	/**
	 * This api is calling the api for post qusetion information
	 * to server 
	 * @param userName
	 *            
	 * @param qusetion
	 *            
	 * @param imagePath
	 *            
	 * @return String message
	 *            
	 */
	public static String  postQuestion(String userName,String qusetion,String imagePath) 
	{
		return AskExpertApi.postQuestion(userName,qusetion,imagePath);
	}
	
	
	/**
	 * This api is calling the api for post answer information
	 * to server 
	 * @param userName
	 *            
	 * @param quesID
	 *            
	 * @param answer
	 *            
	 * @return String message
	 *            
	 */
	public static String  postAnswer(String userName,String quesID,String answer) 
	{
		return AskExpertApi.postAnswer(userName,quesID,answer);
	}
	
	/**
	 * This method posts the form parameters to the url, in the manner of
	 * UserAuthenticationApi
	 * 
	 * @param url
	 *            
	 * @param postParameters
	 *            
	 * @return the reply's text, or the connection time out message
	 *            
	 */
	static String post(String url, List<NameValuePair> postParameters)
	{
		// Both limits come from Constants and are 30000 ms each, so a call can wait about 30 s to
		// connect and again between reads.
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,Constants.TIME_OUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(httpParameters,Constants.TIME_OUT_SOCKET);

		// A fresh client is made per call and shut down in the finally block, so connections are
		// released on success and on failure alike.
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		try 
		{
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(postParameters, "UTF-8"));
			// Unlike the login call, this reads the whole reply body and not just its first line.
			// The body is read before the finally block shuts the client down.
			return EntityUtils.toString(httpClient.execute(httpPost).getEntity(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// Every IOException, not only a timeout, is reported with the time-out message.
			return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * @param reply
	 *            the reply of a post call
	 * @return the posted message on TRUE, else the error message
	 */
	static String postedMessage(String reply)
	{
		// Trimming lets a reply of "true" with a trailing newline or spaces still count as
		// success. The reply must not be null.
		if ("TRUE".equalsIgnoreCase(reply.trim()))
		{
			return Constants.messageDetails.POSTED.getMessage();
		}
		// The time-out text is passed through so callers can tell a connection problem from a
		// refused post. Any other reply becomes the generic error.
		return reply.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage()) ? reply
				: Constants.messageDetails.ERROR.getMessage();
	}

}
