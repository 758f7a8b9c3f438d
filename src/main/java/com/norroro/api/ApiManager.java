package com.norroro.api;

import android.content.Context;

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
	
}
