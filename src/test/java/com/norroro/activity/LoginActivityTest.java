/*
 * Tests LoginActivity against SdaServer. The right password starts MainActivity and finishes the
 * login screen, a wrong one shows the server's error text in an alert, an empty field only shows a
 * toast, and a stored authenticated flag skips the form altogether.
 */
package com.norroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.norroro.utills.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    /**
     * Fills both fields and clicks login; idling the main looper lets the inline task's
     * onPostExecute run before the test checks the outcome.
     */
    private LoginActivity signIn(String userName, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_user_name)).setText(userName);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void rightPasswordOpensMainActivityWithTheGreeting() {
        LoginActivity activity = signIn("farmer", "green123");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // MainActivity is built from the intent that was actually started, so its greeting has to
        // come from the user name that the login stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Hi farmer", text(main.getActionBar().getCustomView(), R.id.txt_user_name_title));
    }

    @Test
    public void wrongPasswordShowsTheError() {
        LoginActivity activity = signIn("farmer", "wrong");

        assertEquals("Error !!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A null next activity means the failed login started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsShowAToastAndSendNothing() {
        signIn("farmer", "");

        assertEquals("Please enter user name and password", ShadowToast.getTextOfLatestToast());
        // No dialog at all means the progress dialog never opened, so no login task ran.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signedInUserGoesStraightToTheMainScreen() {
        // Only the flag is set, with no user name, so the skip depends on that flag alone.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(Constants.IS_USER_AUTHENTICATED, true).commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
