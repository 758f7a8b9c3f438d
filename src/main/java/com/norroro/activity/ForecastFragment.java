/*
 * Shows a two-day weather forecast from a list passed in at construction: entry 0 fills the
 * current-forecast views and entry 1 fills the next-day views of the inflated layout. Each day's
 * sky text is turned into a drawable resource name, and the partly-cloudy image is used when that
 * lookup fails. Numeric values go through ConversionManager or String.valueOf before display.
 * Three helper methods shift the top and bottom bar layouts horizontally by a whole screen width,
 * or back to the origin.
 */
package com.norroro.activity;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norroro.bean.Forecast;
import com.norroro.busness.ConversionManager;

import java.util.List;

/**
 * Fragment that shows the forecast for today and the next day
 */
public class ForecastFragment extends Fragment {

    public static ForecastFragment HomeInstance;

    ImageView imageViewUmbrella, imageViewskyCondition;
    TextView textViewNow;

    RelativeLayout infoLayout;

    protected Activity ActivityContext;
    static boolean isThreadRunning = false;
    boolean isAddLocationThreadRunning = false;
    TextView textViewTemp, textViewRain, textViewHumidity, textViewDate, textViewMainPageDate, textViewCondition, textViewLocation;
    TextView textViewMainPageLocationName;


    String condition, night;
    Float temp;
    int rain;
    int humidity;
    String Location_Name;

    Location currentLocation;

    Drawable drawableButton;

    Button buttonHome;
    Spinner locSpinner;
    Animation anim;
    int currentLocationSpinnerPosition;

    /* screen width */
    int screenWidth;

    /*
     * Declarations of Top bar views
     */

    LinearLayout topLayoutBar;

    /*
     * Declarations of bottom bar views
     */
    LinearLayout bottomLayoutBar;

    /**
     * Touch coordinates and a swipe flag for gesture tracking; the methods of this class never
     * read or write them.
     */
    float touchAtX = 0, touchAtY = 0, movedX = 0, movedY = 0;
    boolean swipeGestureShouldStart = false;
    /**
     * Forecast entries by day: index 0 is today and index 1 is the next day; null leaves the
     * layout unfilled.
     */
    private List<Forecast> forecastList = null;

    public ForecastFragment() {
    }

    /**
     * Only this constructor supplies data, and the list must hold at least two entries because
     * onCreateView reads indexes 0 and 1 without checking the size.
     */
    public ForecastFragment(List<Forecast> forecastList) {
        this.forecastList = forecastList;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // With the no-argument constructor the list stays null, so the layout is returned with its
        // default content.
        if(forecastList != null){
            /* Todays Forecast Values */
            Forecast data = forecastList.get(0);
            // An empty or null sky value leaves the layout's own image in place rather than
            // forcing the fallback.
            if(data.getSky() != null && !data.getSky().equals("")){
                int resId;
                Drawable image;
                try{
                    // Spaces are stripped to form the resource name, so "partly cloudy" looks up
                    // the drawable "partlycloudy"; getIdentifier returns 0 for an unknown name,
                    // getDrawable then throws, and the catch below supplies the fallback image.
                    resId = getResources().getIdentifier(data.getSky().replace(" ", ""), "drawable", "com.norroro.activity");
                    image = getResources().getDrawable(resId);
                }catch(Exception ex){
                    image = getResources().getDrawable(R.drawable.partlycloudy);
                }
                ImageView imageView = (ImageView) rootView.findViewById(R.id.img_cf_sky_condition);
                imageView.setImageDrawable(image);
            }

            TextView textView = (TextView) rootView.findViewById(R.id.txt_cf_max_temp);
            // Temperatures, wind, rain probability and rain quantity are formatted by
            // ConversionManager, while humidity and dew point are shown as plain numbers.
            textView.setText(ConversionManager.getTempStr(data.getTempMax()));

            textView = (TextView) rootView.findViewById(R.id.txt_cf_min_temp);
            textView.setText(ConversionManager.getTempStr(data.getTempMin()));

            textView = (TextView) rootView.findViewById(R.id.txt_cf_rh);
            textView.setText(String.valueOf(data.getRhAvg()));

            textView = (TextView) rootView.findViewById(R.id.txt_cf_wind);
            textView.setText(ConversionManager.getWind(data.getWindSpeed(), data.getWindDirection()));

            textView = (TextView) rootView.findViewById(R.id.txt_cf_rain_prob);
            textView.setText(ConversionManager.getRainProb(data.getRainProb()));

            textView = (TextView) rootView.findViewById(R.id.txt_cf_rain_qty);
            textView.setText(ConversionManager.getRainQuantity(data.getRainQty()));

            textView = (TextView) rootView.findViewById(R.id.txt_cf_dew_point);
            textView.setText(String.valueOf(data.getDewPoint()));

            /* Next day Forecast Values */
            data = forecastList.get(1);

            // Same sky-to-drawable lookup and fallback as for today's image, applied to the
            // next-day image view.
            if(data.getSky() != null && !data.getSky().equals("")){
                int resId;
                Drawable image;
                try{
                    resId =  getResources().getIdentifier(data.getSky().replace(" ", ""), "drawable", "com.norroro.activity");
                    image = getResources().getDrawable(resId);
                }catch(Exception ex){
                    image = getResources().getDrawable(R.drawable.partlycloudy);
                }
                ImageView imageView = (ImageView) rootView.findViewById(R.id.img_ndf_sky_condition);
                imageView.setImageDrawable(image);
            }

            textView = (TextView) rootView.findViewById(R.id.txt_ndf_max_temp);
            textView.setText(ConversionManager.getTempStr(data.getTempMax()));

            textView = (TextView) rootView.findViewById(R.id.txt_ndf_min_temp);
            textView.setText(ConversionManager.getTempStr(data.getTempMin()));

            textView = (TextView) rootView.findViewById(R.id.txt_ndf_rh);
            textView.setText(String.valueOf(data.getRhAvg()));

            textView = (TextView) rootView.findViewById(R.id.txt_ndf_wind);
            textView.setText(ConversionManager.getWind(data.getWindSpeed(), data.getWindDirection()));

            textView = (TextView) rootView.findViewById(R.id.txt_ndf_rain_prob);
            textView.setText(ConversionManager.getRainProb(data.getRainProb()));

            textView = (TextView) rootView.findViewById(R.id.txt_ndf_rain_qty);
            textView.setText(ConversionManager.getRainQuantity(data.getRainQty()));

            textView = (TextView) rootView.findViewById(R.id.txt_ndf_dew_point);
            textView.setText(String.valueOf(data.getDewPoint()));
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept for later use as a Context once the fragment is attached to its activity.
        ActivityContext = getActivity();

    }


    /**
     * Scrolling both bars to (0, 0) puts their content back at its laid-out position.
     */
    public void resetView(){
        topLayoutBar.scrollTo(0, 0);
        bottomLayoutBar.scrollTo(0, 0);
    }

    public void removeViewFromLeftHandside(){
        // A scroll offset of minus one screen width draws the bars' content a full width to the
        // right, out of view.
        topLayoutBar.scrollTo(screenWidth*-1, 0);
        bottomLayoutBar.scrollTo(screenWidth*-1, 0);
    }

    public void removeViewFromRightHandside(){
        // A positive screen-width offset moves the bars' content a full width to the left, out of
        // view.
        topLayoutBar.scrollTo(screenWidth, 0);
        bottomLayoutBar.scrollTo(screenWidth, 0);
    }
}
