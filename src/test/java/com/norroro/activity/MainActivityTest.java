/*
 * Tests MainActivity for the signed-in user "farmer" against SdaServer. It checks the greeting,
 * the four-item drawer, the tehsil spinner, the home and seven-day forecast values, reloading on
 * another tehsil, disease alert tiles and dates, log out, the server-down and offline alerts, and
 * data kept across recreation. Expected dates are computed from today's calendar in English, so
 * the checks hold on any day.
 */
package com.norroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;

import com.norroro.utills.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import sdaserver.SdaServer;

public class MainActivityTest extends AppTestBase {

    @Test
    public void mainScreenGreetsFillsTheSpinnerAndShowsHome() {
        MainActivity activity = signedIn();

        assertEquals("Hi farmer", text(activity.getActionBar().getCustomView(), R.id.txt_user_name_title));
        // Drawer positions used elsewhere follow this order: 1 opens Disease Alert, 2 opens Ask An
        // Expert and 3 logs out.
        String[] menu = {"Home", "Disease Alert", "Ask An Expert", "Log Out"};
        assertEquals(4, ((ListView) activity.findViewById(R.id.left_drawer)).getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(menu[i], text(row(activity.getWindow().getDecorView(), R.id.left_drawer, i), R.id.txtMenuName));
        }
        Spinner spinner = (Spinner) activity.findViewById(R.id.spin_location);
        // Three tehsils are listed, and the top bar shows "Haveli", item 0, before any choice is
        // made.
        assertEquals(3, spinner.getCount());
        assertEquals("Niphad", spinner.getItemAtPosition(1).toString());
        assertEquals("Haveli", text(activity.getWindow().getDecorView(), R.id.txt_topBarLocationTextView));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof TabsFragment);
    }

    @Test
    public void homeTabShowsTodayAndTheNextDay() {
        View home = signedIn().findViewById(R.id.tab_1);

        // These values are the first two forecast days for the default tehsil: temperatures carry
        // a degree sign, and wind is shown as speed, "kmph/" and direction.
        assertEquals("29\u00B0", text(home, R.id.txt_cf_max_temp));
        assertEquals("16\u00B0", text(home, R.id.txt_cf_min_temp));
        assertEquals("57.5", text(home, R.id.txt_cf_rh));
        assertEquals("9 kmph/NW", text(home, R.id.txt_cf_wind));
        assertEquals("0%", text(home, R.id.txt_cf_rain_prob));
        assertEquals("0 mm", text(home, R.id.txt_cf_rain_qty));
        assertEquals("12.1", text(home, R.id.txt_cf_dew_point));
        assertEquals("59.0", text(home, R.id.txt_ndf_rh));
        assertEquals("10 kmph/W", text(home, R.id.txt_ndf_wind));
        assertEquals("10%", text(home, R.id.txt_ndf_rain_prob));
    }

    @Test
    public void sevenDayTabShowsARowADay() {
        MainActivity activity = signedIn();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ShadowLooper.idleMainLooper();

        View tab = activity.findViewById(R.id.tab_2);
        assertEquals(7, ((ListView) tab.findViewById(R.id.seven_day_list)).getCount());
        // Row 0 reads "Today"; the other rows show the full English day name, month and two-digit
        // date, so row 6 is today plus six days.
        assertEquals("Today", text(row(tab, R.id.seven_day_list, 0), R.id.txt_sevenday_forecast_day));
        View last = row(tab, R.id.seven_day_list, 6);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 6);
        assertEquals(new SimpleDateFormat("EEEE MMMMMMMMM dd", Locale.ENGLISH).format(day.getTime()),
                text(last, R.id.txt_sevenday_forecast_day));
        assertEquals("33\u00B0", text(last, R.id.txt_sevenday_forecast_temp_max));
        assertEquals("15 kmph/E", text(last, R.id.txt_sevenday_forecast_wind));
        assertEquals("3 mm", text(last, R.id.txt_sevenday_forecast_rain));
    }

    @Test
    public void anotherTehsilReloadsTheCurrentScreen() {
        MainActivity activity = signedIn();
        ((Spinner) activity.findViewById(R.id.spin_location)).setSelection(1);
        // Selection handling runs through the main looper, so it is idled before the reloaded
        // values are read.
        ShadowLooper.idleMainLooper();

        assertEquals("Niphad", text(activity.getWindow().getDecorView(), R.id.txt_topBarLocationTextView));
        // Niphad's "12 kmph/S" replaces Haveli's wind, and selecting item 0 again brings back "9
        // kmph/NW", so each selection reloads the screen.
        assertEquals("12 kmph/S", text(activity.findViewById(R.id.tab_1), R.id.txt_cf_wind));
        ((Spinner) activity.findViewById(R.id.spin_location)).setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals("Haveli", text(activity.getWindow().getDecorView(), R.id.txt_topBarLocationTextView));
        assertEquals("9 kmph/NW", text(activity.findViewById(R.id.tab_1), R.id.txt_cf_wind));

        // On the disease alert screen a new tehsil reloads that screen instead of home, so the
        // coordinates become those of item 2.
        clickDrawer(activity, 1);
        ((Spinner) activity.findViewById(R.id.spin_location)).setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals("Latitude/Longitude : 29.69\u00B0/76.99\u00B0", text(activity.findViewById(R.id.content_frame), R.id.txt_da_lat_long));
    }

    @Test
    public void diseaseAlertTilesAreColouredBySeverity() {
        MainActivity activity = signedIn();
        clickDrawer(activity, 1);

        View alert = activity.findViewById(R.id.content_frame);
        assertEquals("Latitude/Longitude : 18.52\u00B0/73.86\u00B0", text(alert, R.id.txt_da_lat_long));
        // The five tiles are expected in order of rising risk, one colour each, from no risk to
        // very high risk.
        int[] colours = {R.color.no_risk, R.color.low_risk, R.color.medium_risk, R.color.high_risk, R.color.very_high_risk};
        int[] tiles = {R.id.ly_da_1, R.id.ly_da_2, R.id.ly_da_3, R.id.ly_da_4, R.id.ly_da_5};
        for (int i = 0; i < 5; i++) {
            assertEquals(activity.getResources().getColor(colours[i]), ((ColorDrawable) alert.findViewById(tiles[i]).getBackground()).getColor());
        }
        // Tile 5 is four days after today: a three-letter day name, the day of the month without
        // padding, and a three-letter month.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 4);
        assertEquals(new SimpleDateFormat("EEE", Locale.ENGLISH).format(day.getTime()), text(alert, R.id.txt_da_dayname5));
        assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), text(alert, R.id.txt_da_date5));
        assertEquals(new SimpleDateFormat("MMM", Locale.ENGLISH).format(day.getTime()), text(alert, R.id.txt_da_month5));
    }

    @Test
    public void logOutClearsTheFlagAndFinishes() {
        MainActivity activity = signedIn();
        clickDrawer(activity, 3);

        // The default passed is true, so a false result shows the flag was written as false, not
        // merely removed.
        assertFalse(activity.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(Constants.IS_USER_AUTHENTICATED, true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stoppedServerShowsTheTimeOut() throws Exception {
        // With the server stopped, loading fails with the time-out alert; the finally block
        // restarts the server so later tests have one.
        SdaServer.stop();
        try {
            signedIn();
            assertEquals("Connection time out !!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            SdaServer.start();
        }
    }

    @Test
    public void turnedScreensKeepTheirData() throws Exception {
        signedIn();
        assertEquals("29\u00B0", text(turned().findViewById(R.id.tab_1), R.id.txt_cf_max_temp));

        // signedIn() builds a new controller each time, so each section starts from the home
        // screen before its drawer click.
        clickDrawer(signedIn(), 1);
        assertEquals("Latitude/Longitude : 18.52\u00B0/73.86\u00B0", text(turned().findViewById(R.id.content_frame), R.id.txt_da_lat_long));

        clickDrawer(signedIn(), 2);
        assertTrue(((ListView) turned().findViewById(R.id.ask_list)).getCount() > 0);
    }

    @Test
    public void noNetworkShowsTheNoInternetMessage() {
        // Offline from the start: the alert appears, yet the drawer still responds and log out
        // still finishes the activity.
        offline();
        MainActivity activity = signedIn();

        assertEquals("No Internet connection available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickDrawer(activity, 1);
        clickDrawer(activity, 3);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNetworkOnADrawerItemKeepsTheScreenAndSaysSo() {
        MainActivity activity = signedIn();
        // Going offline after start: the Disease Alert item fails with the alert, and the home
        // tabs stay in the content frame.
        offline();
        clickDrawer(activity, 1);

        assertEquals("No Internet connection available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof TabsFragment);
    }
}
