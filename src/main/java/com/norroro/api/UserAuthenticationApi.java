/*
 * Sends a user name and password to the authentication endpoint as a URL-encoded form POST and
 * turns the reply into one of three fixed messages. Only the first reply line counts: "TRUE" in
 * any letter case gives the authenticated message, anything else the error message, and an
 * IOException the connection time-out message.
 */
package com.norroro.api;

import android.content.Context;

import com.norroro.utills.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class UserAuthenticationApi {
	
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
		
		String message="";
		HttpPost httpPost = new HttpPost(Constants.USER_AUTHENTICATION_API);

		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,Constants.TIME_OUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(httpParameters,Constants.TIME_OUT_SOCKET);

		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		httpClient.setParams(httpParameters);

		try 
		{
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>(1);
			postParameters.add(new BasicNameValuePair(
					Constants.userCredentials.USER_NAME.getName(), userName));			
			postParameters.add(new BasicNameValuePair(
					Constants.userCredentials.PASSWORD.getName(), password));

			//UrlEncodedFormEntity : An entity composed of a list of url-encoded pairs. 
			//This is typically useful while sending an HTTP POST request
			httpPost.setEntity(new UrlEncodedFormEntity(postParameters));

			HttpResponse httpResponse = httpClient.execute(httpPost);
			BufferedReader rd = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
			
			// Only the first line is read; an empty body gives null here, and
			// equalsIgnoreCase(null) is false, so that case ends in the error message.
			String line = rd.readLine();
			rd.close();
			 
			 
			// No trimming is done, so "true" or "True" authenticates but " TRUE" with a leading
			// space does not.
			if("TRUE".equalsIgnoreCase(line))
			{
				message=Constants.messageDetails.USER_AUTHENTICATED.getMessage();
				
			}else
			{
				message=Constants.messageDetails.ERROR.getMessage();
			}	
			 	  
		} catch (IOException e) {
			e.printStackTrace();
			
			// Timeouts, refused connections and read failures are all IOExceptions, so they all
			// report the same time-out message.
			message=Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
		} finally {
			// Runs on success and failure alike, so each call's client releases its connections
			// and is not reused.
			httpClient.getConnectionManager().shutdown();
		}

		return message;
	}
}
