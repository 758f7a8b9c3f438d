package com.norroro.utills;

/**
 * Shared configuration: server endpoints, timeouts, user messages and request keys.
 */
public class Constants
{
	public static final String PREFS_NAME = "SKYMET_DISEASE_ALERT";
	public static final String PREF_USERNAME = "USERNAME";
	public static final String PREF_PASSWORD = "PASSWORD";
	public static final String IS_USER_AUTHENTICATED = "isUserAuthenticated";

	/**
	 * All endpoints share one host, port and /sda base path.
	 */
	public static final String LOCATION_API = "http://data.example:8081/sda/json/getTehsil";
	
	public static final String WEATHER_API = "http://data.example:8081/sda/rest/weatherdata";

	public static final String DISEASE_ALERT_API = "http://data.example:8081/sda/rest/diseasealertdata";

	public static final String USER_AUTHENTICATION_API = "http://data.example:8081/sda/rest/authenticateUser";

	public static final String ASK_EXPERT_API = "http://data.example:8081/sda/rest/askanexpert/questionslist";
	
	public static final String ASK_EXPERT_POST_QUESTION_API = "http://data.example:8081/sda/rest/askanexpert/postqusetion";

	public static final String ASK_EXPERT_POST_ANSWER_API = "http://data.example:8081/sda/rest/askanexpert/postanswer";
	
	
	

	/**
	 * 30000 ms is 30 s to establish the connection.
	 */
	public static final int TIME_OUT_CONNECTION = 30000;// this is in
															// milliseconds
	public static final int TIME_OUT_SOCKET = 30000;// this is in milliseconds

	/**
	 * This enum constant is for the holding different type of message.
	 */
	public enum messageDetails
	{
		/**
		 * ApiManager compares reply text against CONNECTION_TIME_OUT_MSG with equals, so that
		 * message must never read "TRUE". The login and post calls use CONNECTION_TIME_OUT_MSG
		 * rather than INTERNET for their time-outs.
		 */
		FILE_NOT_FOUND("is either not available or not accessible"), SYNC_SUCCESS(
				"Sync Successfully"), UPLOAD_ERROR("Error in uploading!!"), SD_CARD_NOT_FOUND(
				"SD Card is not accessible"), NO_INTERNET(
				"No Internet connection available"), GPS_DISABLE(
				"GPS is disabled in your device. Please enable it"), POSTED(
				"Posted"), USER_AUTHENTICATED("User Authenticated"), ERROR(
				"Error !!"), INTERNET("Connection TimeOut !!"), CONNECTION_TIME_OUT_MSG(
				"Connection time out !!"), CONNECTION_STABLISHED(
				"Connection stablished"), EXCEPTION("some Exception occur"), NO_UPDATE(
				"No Update Available !!"), UPDATE_AVIALABLE(
				"New Version of App. Do you want to update it ?"), DOWNLOAD_FAILED(
				"Downlaoding Failed");
		private String message;

		/**
		 * This constructor set the appropriate message to the particular object
		 * creation.
		 * 
		 * @param message
		 *            {Message that contains the information about the
		 *            situation}
		 */
		messageDetails(String message)
		{
			this.message = message;
		}

		/**
		 * This method return the message related to the particular object call
		 * 
		 * @return Message
		 */
		public String getMessage()
		{
			return message;
		}
	}

	/**
	 * This enum class is stating the request parameter keys
	 * 
	 */
	public enum userCredentials

	{
		/**
		 * These strings become the form field names in the login request, so changing them changes
		 * what the server receives.
		 */
		USER_NAME("userName"), PASSWORD("password");

		private String name;

		/**
		 * This constructor set the constant value to the name variable.
		 * 
		 * @param name
		 *            {key value given to the name}
		 * 
		 */
		userCredentials(String name)
		{
			this.name = name;
		}

		/**
		 * This method return the key name related to the particular object call
		 * which is used as the request parameter name
		 * 
		 * @return String
		 */
		public String getName() {
			return name;
		}
	}
	
	public static final String ASK_AN_EXPERT="ask_an_expert";
	public static final String DISEASE_ALERT="disease_alert";
	
	public enum Mode
	{
		DISEASE_ALERT,
		ASK_AN_EXPERT,
		ASK_AN_EXPERT_POST_QUSETION,
		ASK_AN_EXPERT_POST_ANSWER
		;
	}
	

}
