/*
 * Pins ConversionManager's formatting rules under Robolectric, which supplies the Context for
 * string resource lookups. The tests cover which weather types get a min/max temperature, how
 * readings are rounded and labelled, and how dates depend on the type and the day index. Expected
 * dates are built from today's Calendar, so the tests hold on any run date.
 */
package com.norroro.busness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConversionManagerTest {

    @Test
    public void tempIsMinOverMaxForWeeklyAndWholeDayHourlyOnly() {
        // Min comes first: 16.2 gives 16 and 28.5 rounds up to 29. Weekly rows get the pair for
        // any day, hourly only for index -1, and current never does.
        assertEquals("16/29\u00B0C", ConversionManager.getTemp("weekly", 3, 28.5f, 16.2f));
        assertEquals("16/29\u00B0C", ConversionManager.getTemp("hourly", -1, 28.5f, 16.2f));
        assertNull(ConversionManager.getTemp("hourly", 3, 28.5f, 16.2f));
        assertNull(ConversionManager.getTemp("current", -1, 28.5f, 16.2f));
    }

    @Test
    public void unitsAreRoundedAndLabelled() {
        // Halves round up (57.5 to 58, 49.5 to 50), while -0.6 goes to -1 and 2.4 to 2.
        assertEquals("-1\u00B0", ConversionManager.getTempStr(-0.6f));
        assertEquals("58%", ConversionManager.getHumidity("current", 57.5f));
        assertEquals("2 mm", ConversionManager.getRainQuantity(2.4f));
        assertEquals("50%", ConversionManager.getRainProb(49.5f));
        assertEquals("13 kmph/NW", ConversionManager.getWind(12.5f, "NW"));
        // Coordinates are rounded to two decimals, so 73.8567 shows as 73.86.
        assertEquals("Latitude/Longitude : 18.52\u00B0/73.86\u00B0", ConversionManager.getLatLongStr(18.5249, 73.8567));
    }

    @Test
    public void dateFormatDependsOnTheWeatherTypeAndDay() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar day = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("EEEE, dd MMMM", Locale.ENGLISH).format(day.getTime()),
                ConversionManager.getDateFormat(context, "current", 0));
        // Weekly day 1 is today and gets a resource label. Day 3 is today plus two days, which is
        // why the calendar is moved by 2 below.
        assertEquals("Today", ConversionManager.getDateFormat(context, "weekly", 1));
        day.add(Calendar.DAY_OF_YEAR, 2);
        assertEquals(new SimpleDateFormat("EEEE MMMM dd", Locale.ENGLISH).format(day.getTime()),
                ConversionManager.getDateFormat(context, "weekly", 3));
        // Hourly rows get an empty date. An unknown resource name makes getResID return -1 rather
        // than throw.
        assertEquals("", ConversionManager.getDateFormat(context, "hourly", 3));
        assertEquals(-1, ConversionManager.getResID("Someday", context, com.norroro.activity.R.string.class));
    }
}
