package com.norroro.api;

import android.util.Base64;

import com.norroro.utills.Constants;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Static calls for Ask an Expert. Each builds form pairs and posts them through ApiManager.
 */
public class AskExpertApi {

	/**
	 * This api is calling the api for getting the questions with their answers
	 * 
	 * @return String the json reply
	 */
	public static String getQuestionsAnswersList()
	{
		// An empty parameter list still makes this a POST.
		return ApiManager.post(Constants.ASK_EXPERT_API, new ArrayList<NameValuePair>());
	}

	/**
	 * This api is posting a question, with the photo at imagePath when there is one
	 * 
	 * @param userName
	 * @param question
	 * @param imagePath
	 *            path of the photo, empty or null for none
	 * @return String message
	 */
	public static String postQuestion(String userName, String question, String imagePath)
	{
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair(Constants.userCredentials.USER_NAME.getName(), userName));
		postParameters.add(new BasicNameValuePair("question", question));
		// Null and empty both mean no photo, and then no image pair is sent at all.
		if (imagePath != null && !imagePath.equals(""))
		{
			try
			{
				// The whole file is read into memory. NO_WRAP keeps the Base64 on one line, so the
				// bytes 1, 2, 3, 4 go as AQIDBA==.
				byte[] image = Files.readAllBytes(new File(imagePath).toPath());
				postParameters.add(new BasicNameValuePair("image", Base64.encodeToString(image, Base64.NO_WRAP)));
			} catch (IOException e)
			{
				// An unreadable photo stops the post: nothing is sent and the generic error
				// message comes back.
				return Constants.messageDetails.ERROR.getMessage();
			}
		}
		return ApiManager.postedMessage(ApiManager.post(Constants.ASK_EXPERT_POST_QUESTION_API, postParameters));
	}

	/**
	 * This api is posting an answer to a question
	 * 
	 * @param userName
	 * @param quesID
	 * @param answer
	 * @return String message
	 */
	public static String postAnswer(String userName, String quesID, String answer)
	{
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair(Constants.userCredentials.USER_NAME.getName(), userName));
		postParameters.add(new BasicNameValuePair("questionId", quesID));
		postParameters.add(new BasicNameValuePair("answer", answer));
		return ApiManager.postedMessage(ApiManager.post(Constants.ASK_EXPERT_POST_ANSWER_API, postParameters));
	}
}
