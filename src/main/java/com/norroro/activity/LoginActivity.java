/*
 * Decides at start whether the sign-in form is needed at all: a stored authenticated flag in the
 * app's private preferences sends the user straight on to MainActivity. Otherwise the login button
 * checks that both fields are filled and runs LoginAsyncTask. The task checks connectivity and
 * calls LoginManager off the main thread. On the expected success message it stores the user name,
 * password and flag, then opens MainActivity; any other result is shown in an alert.
 */
package com.norroro.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norroro.busness.LoginManager;
import com.norroro.utills.Alerts;
import com.norroro.utills.Constants;
import com.norroro.utills.Utility;

/**
 * Sign-in screen that starts the app; a signed-in user goes straight to MainActivity
 */
public class LoginActivity extends Activity {

    /**
     * Kept so the click listener and the inner task, whose own this is not a Context, can show
     * toasts and dialogs and reach system services.
     */
    private Context ActivityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityContext = this;

        SharedPreferences preferences = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);
        // Defaults to false, so a fresh install or a cleared flag shows the form; the return skips
        // setContentView, so the finishing activity never inflates its layout.
        if (preferences.getBoolean(Constants.IS_USER_AUTHENTICATED, false)) {
            startMainActivity();
            return;
        }

        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = ((EditText) findViewById(R.id.edit_user_name)).getText().toString();
                String password = ((EditText) findViewById(R.id.edit_password)).getText().toString();

                // Only exact empty strings are rejected; a field holding spaces passes and is sent
                // as typed.
                if (userName.equals("") || password.equals("")) {
                    Toast.makeText(ActivityContext, "Please enter user name and password", Toast.LENGTH_SHORT).show();
                } else {
                    // doInBackground reads the arguments by position, so the order matters: index
                    // 0 is the user name and index 1 is the password.
                    new LoginAsyncTask().execute(userName, password);
                }
            }
        });
    }

    /**
     * finish() takes this screen off the back stack, so Back from MainActivity does not lead back
     * to the form.
     */
    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Its result is always a message string, either the no-internet text or LoginManager's reply,
     * and onPostExecute compares it with the success message to choose between opening
     * MainActivity and showing an alert.
     */
    public class LoginAsyncTask extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        /**
         * Copied from params on the background thread and read later in onPostExecute, which the
         * framework runs only after doInBackground returns.
         */
        String userName, password;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(ActivityContext, "", "Loading...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            userName = params[0];
            password = params[1];

            // Without a connected network no request is made, and the no-internet message becomes
            // the result, which onPostExecute then shows in an alert like any other failure.
            if (!Utility.isInternetConnectionAvailable(ActivityContext)) {
                return Constants.messageDetails.NO_INTERNET.getMessage();
            }
            return LoginManager.userAuthentication(userName, password, ActivityContext);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();

            // The constant is the receiver, so a null result goes to the alert branch instead of
            // throwing.
            if (Constants.messageDetails.USER_AUTHENTICATED.getMessage().equals(result)) {
                // commit() writes synchronously, so the flag and the user name are stored before
                // MainActivity starts and reads them.
                getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE).edit()
                        .putString(Constants.PREF_USERNAME, userName)
                        .putString(Constants.PREF_PASSWORD, password)
                        .putBoolean(Constants.IS_USER_AUTHENTICATED, true).commit();
                startMainActivity();
            } else {
                Alerts.showAlertDialog(ActivityContext, result);
            }
        }
    }
}
