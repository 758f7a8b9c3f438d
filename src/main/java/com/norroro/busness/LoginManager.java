package com.norroro.busness;

import android.content.Context;

import com.norroro.api.UserAuthenticationApi;

/**
 * Login step of the business layer. It returns UserAuthenticationApi's message unchanged.
 */
public class LoginManager
{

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

}
