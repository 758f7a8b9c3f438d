package com.norroro.busness;

import android.content.Context;

import com.norroro.activity.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Formats weather values as display strings. Temperatures, humidity, rain and wind are rounded to
 * whole numbers; latitude and longitude keep two decimals.
 */
public class ConversionManager
{

    /**
     * weatherType
     */
    public enum weatherType
    {
        /**
         * The String arguments below are compared to these names through toString(), so renaming a
         * constant changes which strings are accepted.
         */
        current, weekly, hourly, widget
    }

    /**
     * This method handles the short description weather condition
     *
     * @param weatherType1
     *            : current, weekly, hourly, widget
     * @param sequence
     *            : integer value
     * @param tempMax
     *            : max temp
     * @param tempMin
     *            : min temp
     * @return : string representation "min/max" if weatherType is weekly,
     *         or hourly with sequence -1; otherwise null
     */
    public static String getTemp(String weatherType1, int sequence, float tempMax, float tempMin)
    {
        String strTemp = null;
        // weatherType1 must not be null. Hourly data gets the min/max form only for sequence -1.
        if (weatherType1.equals(weatherType.weekly.toString())
                || (weatherType1.equals(weatherType.hourly.toString()) && (sequence == -1)))
        {
            // For example, min 21.6 and max 33.4 give "22/33°C".
            strTemp = ConvertionHelper.roundoff(tempMin) + "/" + ConvertionHelper.roundoff(tempMax) + "\u00B0C";
        }
        return strTemp;
    }

    /**
     * This method target to handle the single degree value
     *
     * @param temp
     *            : temperature value
     * @return : string representation that has only one degree
     */
    public static String getTempStr(float temp)
    {
        // For example, 27.5 gives "28°", because halves round up.
        return ConvertionHelper.roundoff(temp) + "\u00B0";
    }

    public static String getLatLongStr(double latitude, double longitude)
    {
        // For example, 28.6139 and 77.209 give "Latitude/Longitude : 28.61°/77.21°". The decimal
        // separator follows the default locale.
        return "Latitude/Longitude : " + ConvertionHelper.roundoff(latitude) + "\u00B0/"
                + ConvertionHelper.roundoff(longitude) + "\u00B0";
    }

    /**
     * This method target to handle the percentage value
     *
     * @param weatherType
     *            : current, weekly, hourly, widget
     * @param rh
     *            : relative humidity value
     * @return : string representation that has percentage
     */
    public static String getHumidity(String weatherType, float rh)
    {
        return ConvertionHelper.roundoff(rh) + "%";
    }

    /**
     * This method target to handle the unit
     *
     * @param rainQty
     *            : rain quantity
     * @return : string with rain quantity in Milimetre
     */
    public static String getRainQuantity(float rainQty)
    {
        return ConvertionHelper.roundoff(rainQty) + " mm";
    }

    /**
     * This method target to handle the Rain probability percentage
     *
     * @param rain_prob
     *            : rain probability
     * @return : string with rain probability in percentage
     */
    public static String getRainProb(float rain_prob)
    {
        return ConvertionHelper.roundoff(rain_prob) + "%";
    }

    /**
     * This method target to handle the Unit
     *
     * @param wind_spd
     *            : wind speed
     * @return : string with wind speed in kmph and wind direction
     */
    public static String getWind(float wind_spd, String windDirection)
    {
        // For example, 12.4 and "NE" give "12 kmph/NE".
        return ConvertionHelper.roundoff(wind_spd) + " kmph/"+ windDirection;
    }

    /**
     * @param VariableName
     * @param context
     * @param c
     * @return : resource id looked up by field name, or -1 if not found
     */
    public static int getResID(String VariableName, Context context, Class<?> c)
    {
        // Stays -1 when the field is missing or cannot be read.
        int i = -1;
        try
        {
            Field idField = c.getDeclaredField(VariableName);
            // Resource ids are static fields, so the object passed to getInt is not used.
            i = idField.getInt(idField);
        } catch (Exception e)
        {
            // not found: keep -1
        }
        return i;
    }

    /**
     * This method target to handle the date text
     *
     * @param context    : application context to get resource value
     * @param weatherType1
     *            : current, weekly, hourly, widget
     * @param sequenceDate
     *            : date in weekly weatherType
     * @return : "day, dd month" for current, "day month dd" for weekly
     *         (home tab text for the first day), otherwise empty
     */
    public static String getDateFormat(Context context, String weatherType1, int sequenceDate)
    {
        Calendar c = Calendar.getInstance();
        // Both 0 and 1 mean today; n means n-1 days ahead, so 3 is two days from now.
        if (sequenceDate != 0)
        {
            c.add(Calendar.DAY_OF_YEAR, sequenceDate - 1);
        }

        // English names are needed because the current-day text looks them up as R.string field
        // names, such as a field named after the weekday.
        SimpleDateFormat day_string = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        SimpleDateFormat day_num = new SimpleDateFormat("dd", Locale.ENGLISH);
        // Four or more M letters give the full month name.
        SimpleDateFormat month = new SimpleDateFormat("MMMMMMMMM", Locale.ENGLISH);
        return

                weatherType1.equals(weatherType.current.toString()) ?

                        context.getResources().getString(getResID(day_string.format(c.getTime()), context, R.string.class)) +
                                ", " +
                                day_num.format(c.getTime()) + " " +
                                context.getResources().getString(getResID(month.format(c.getTime()), context, R.string.class)) :

                        weatherType1.equals(weatherType.weekly.toString())
                                ? (sequenceDate == 1) ? context.getResources().getString(R.string.tab_home) :
                                day_string.format(c.getTime()) + " "
                                        + month.format(c.getTime()) + " "
                                        + day_num.format(c.getTime()) : "";
    }

}
