package com.norroro.utills;

import android.app.AlertDialog;
import android.content.Context;

public class Alerts
{

	/**
	 * This method shows the message in an alert with an OK button
	 * 
	 * @param context
	 * @param message
	 */
	public static void showAlertDialog(Context context, String message)
	{
		// A null listener on OK just closes the dialog. The context must be able to show a window,
		// such as an Activity.
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
	}
}
