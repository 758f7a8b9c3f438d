/*
 * Hosts two tabs, a current forecast and a seven-day forecast, and loads the data both show. After
 * onCreateView builds the tabs, onActivityCreated takes the selected location value from the
 * activity's spinner and starts CallBackThread, which fetches the forecast through ApiManager,
 * parses the JSON array into Forecast objects and stores them in forecastList. On success the
 * first tab is refilled; each later tab change puts a new content fragment built from the same
 * shared list into the tab. A static reference to the last instance lets getCurrentTag report
 * which tab is shown.
 */
package com.norroro.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.norroro.api.ApiManager;
import com.norroro.bean.District;
import com.norroro.bean.Forecast;
import com.norroro.bean.State;
import com.norroro.bean.Tehsil;
import com.norroro.utills.Alerts;
import com.norroro.utills.Constants;
import com.norroro.utills.Utility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class TabsFragment extends Fragment implements TabHost.OnTabChangeListener{
	private static final String TAG = "FragmentTabs";

	public static final String TAB_FORECAST = "forecast";
	public static final String TAB_SEVENDAYFORECAST  = "sevendayforecast";

	protected Activity ActivityContext;
	
	/**
	 * 0 for the forecast tab, 1 for the seven-day tab; kept by onTabChanged and reapplied in
	 * onActivityCreated.
	 */
	private int mCurrentTab;
	private View mRoot;
	private TabHost mTabHost;

	// Indicator views of the tabs
	private List<View> indicators = new ArrayList<View>();

	private List<Forecast> forecastList = null;
	
	/**
	 * Assigned in onActivityCreated; getCurrentTag dereferences it, so it must not be called
	 * before then.
	 */
	static TabsFragment MainTabsFragment;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.tabs_fragment, null);
		mTabHost = (TabHost) mRoot.findViewById(android.R.id.tabhost);
		setupTabs();
		return mRoot;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// either use the retained instance or show this most important tab
		setRetainInstance(true);	

		mTabHost.setOnTabChangedListener(this);
		// The listener is attached first so that switching tabs from here on goes through
		// onTabChanged.
		mTabHost.setCurrentTab(mCurrentTab);
		
		ActivityContext = getActivity();

		Spinner sp = ((Spinner) ActivityContext.findViewById(R.id.spin_location));
		MainTabsFragment = this;
		// The value of the selected spinner entry is the argument for the forecast request; with no
		// selection yet, as in a recreated activity whose locations still load, nothing is loaded.
		if (sp.getSelectedItem() != null)
			new CallBackThread().execute(((MainActivity.SpinnerData)sp.getItemAtPosition(sp.getSelectedItemPosition())).getValue());
	}

	/*
	 *  For each tab, we have an entry: 
	 *  - tag: tab identifier
	 *  - labelId: label for the tab text
	 *  - tabContentId: the id of the tab content
	 */
	private void setupTabs() {
		mTabHost.setup(); // you must call this before adding your tabs!
		mTabHost.addTab(newTab(TAB_FORECAST, R.string.tab_forecast, R.id.tab_1));
		mTabHost.addTab(newTab(TAB_SEVENDAYFORECAST, R.string.tab_seven_day_forecast, R.id.tab_2));		
	}

	private TabHost.TabSpec newTab(String tag, int labelId, int tabContentId) {
		Log.d(TAG, "buildTab(): tag=" + tag);

		View indicator = LayoutInflater.from(getActivity()).inflate(
				R.layout.tab,
				(ViewGroup) mRoot.findViewById(android.R.id.tabs), false);
		// Each indicator is kept in creation order, so index 0 is the forecast tab and index 1 the
		// seven-day tab.
		indicators.add(indicator);
		((TextView) indicator.findViewById(R.id.text)).setText(labelId);
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;		            
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		// Each of the two tabs gets half the screen width, and the height is an eighth of the
		// screen height capped at 80 pixels: on a 1080 by 1920 screen that is 540 wide and 80
		// high, while a height of 480 gives 60.
		params.width = width/2;
		params.height = (height/8) > 80 ? 80 : (height/8);
		indicator.setLayoutParams(params);
		
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);
		tabSpec.setIndicator(indicator);
		tabSpec.setContent(tabContentId);		
		return tabSpec;
	}

	@Override
	public void onTabChanged(String tabId) {
		if (TAB_FORECAST.equals(tabId)) {
			// A new content fragment is built on every switch from the current forecastList, which
			// is still null before the first load finishes, so the tab then starts empty.
			updateTab(tabId, R.id.tab_1, new ForecastFragment(forecastList));
			mCurrentTab = 0;
		} else if (TAB_SEVENDAYFORECAST.equals(tabId)) {
			updateTab(tabId, R.id.tab_2, new SevenDayForecastFragment(forecastList));
			mCurrentTab = 1;
		}		
	}

	private void updateTab(String tabId, int placeholder, Fragment fragment) {
		FragmentManager fm = getChildFragmentManager();
		// Replacement goes through the child fragment manager, tagged with the tab id, so the
		// tab's content is nested inside this fragment.
		fm.beginTransaction().replace(placeholder, fragment, tabId).commit();
	}

	/**
	 * Returns the tag of the currently selected tab, or null if none matches.
	 */
	
	public static String getCurrentTag() {
		switch(MainTabsFragment.mCurrentTab) {
			case 0:
				return TAB_FORECAST;
			case 1:
				return TAB_SEVENDAYFORECAST;
			
		}
		return null;
	}
	
	public void switchToHomeView() {
		try{
			if(mCurrentTab == 0){
				getFragmentManager();
			}
			// Selecting index 0 triggers onTabChanged, which rebuilds the forecast content; any
			// exception is only logged.
			mTabHost.setCurrentTab(0);
		}
		catch(Exception ex){
			Log.e("TabsFragment","Exception occured in SwitchtoHomeView : " + ex.getMessage());			
		}

	}
	
	public void switchToCurrentView(){
		getFragmentManager();
	}
	 
	/**
	 * Runs one forecast load per execute call: args[0] is the location value, the work runs off
	 * the UI thread, and the result string decides in onPostExecute between refreshing the first
	 * tab and showing an alert.
	 */
	public class CallBackThread extends AsyncTask<String, String, String> 
	{
		int resID;
		String formattedDate, str;
		
		//Progress Dialog to maintain background thread state.
		ProgressDialog dialog;
		boolean wasCallSuccessful;
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// Shown indeterminate over the activity until onPostExecute dismisses it.
			dialog = ProgressDialog.show(ActivityContext, "", "Loading...", true);
			
			wasCallSuccessful = true;
		}

		@Override
		protected String doInBackground(String... args) 
		{
			String rtnMsg = "";
			// Without a connection no request is made and the no-internet message becomes the
			// result, which onPostExecute shows as an alert.
			if (!Utility.isInternetConnectionAvailable(ActivityContext)) {
				rtnMsg = Constants.messageDetails.NO_INTERNET.getMessage();
			} else {

				rtnMsg = ApiManager.getForecast(args[0]);

				// A timeout message is returned unchanged for the alert; any other response is
				// parsed as a JSON array of forecast objects.
				if(!rtnMsg.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage())){

					try {
						JSONParser parser=new JSONParser();
						// Objects become LinkedHashMap so the cast in the loop below holds and key
						// order is kept; arrays become LinkedList.
						ContainerFactory containerFactory = new ContainerFactory(){
							public List creatArrayContainer() {
								return new LinkedList();
							}

							public Map createObjectContainer() {
								return new LinkedHashMap();
							}

						};

						List jsonList = (List)parser.parse(rtnMsg, containerFactory);
						// A new list replaces the shared field, so tab switches after this point
						// see the newly parsed forecasts.
						forecastList = new ArrayList<Forecast>();
						
						Iterator iter = jsonList.iterator();
						while(iter.hasNext()){
							LinkedHashMap map = (LinkedHashMap)iter.next();
							Forecast forecast = new Forecast();
							// json-simple yields Double for numbers written with a fraction or
							// exponent and Long otherwise, so each cast here requires that form in
							// the response; a mismatch throws ClassCastException, which the
							// ParseException handler does not catch.
							forecast.setWindSpeed(((Double)map.get("windSpeed")).floatValue());
							forecast.setWindDirection(map.get("windDirection").toString());
							forecast.setDewPoint(((Double)map.get("dewPoint")).floatValue());
							forecast.setRainQty(((Double)map.get("rainQty")).floatValue());
							forecast.setRainProb(((Long)map.get("rainProb")).intValue());
							forecast.setTempMax(((Double)map.get("tempMax")).floatValue());
							forecast.setTempMin(((Double)map.get("tempMin")).floatValue());
							forecast.setRhMin(((Long)map.get("rhMin")).intValue());
							forecast.setRhMax(((Long)map.get("rhMax")).intValue());
							forecast.setRhAvg(((Double)map.get("rhAvg")).floatValue());
							forecast.setSky(map.get("sky").toString());
							forecast.setDaySequence(((Long)map.get("daySequence")).intValue());
							forecast.setMonth(map.get("rhMin").toString());
							forecast.setDay(map.get("rhMin").toString());
							forecast.setT_date(map.get("t_date").toString());
							forecast.setF_date(map.get("f_date").toString());
							
							// Each forecast object must hold tehsil, district and state objects
							// with a numeric id and a name; a missing one throws on dereference.
							Map tehsilList = (Map)map.get("tehsil");
							Tehsil tehsil = new Tehsil(((Long)(tehsilList.get("id"))).intValue(), tehsilList.get("name").toString());
							
							Map distlList = (Map)map.get("district");
							District district = new District(((Long)(distlList.get("id"))).intValue(),  distlList.get("name").toString());
							
							Map stateList = (Map)map.get("state");
							State state = new State(((Long)(stateList.get("id"))).intValue(),  stateList.get("name").toString());

							forecast.setTehsil(tehsil);
							forecast.setDistrict(district);
							forecast.setState(state);
							forecastList.add(forecast);

						}

						// This exact message is what onPostExecute compares against to treat the
						// load as successful.
						rtnMsg = Constants.messageDetails.CONNECTION_STABLISHED.getMessage();

					}
					catch(ParseException pe){
						// rtnMsg still holds the response text here, so onPostExecute shows that
						// text in an alert.
						System.out.println(pe);
					}
				}
			}
			return rtnMsg;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			if (result != null) 
			{
				if (result.equals(Constants.messageDetails.CONNECTION_STABLISHED.getMessage())) {
					try {
						// Only the first tab is refilled; the seven-day tab picks up the new list
						// the next time it is selected.
						updateTab(TAB_FORECAST, R.id.tab_1, new ForecastFragment(forecastList));
						
					} catch (Exception e) {
						Log.e("JSON Parser", "Error parsing data " + e.toString());
					}
				} else {
					Alerts.showAlertDialog(ActivityContext, result);
				}
			}
			// Dismiss the loading dialog; any failure while dismissing is ignored
			try 
			{
				// Clearing the reference after dismissing makes a second pass through here skip
				// the dismissal.
				if (null != dialog)
				{
					dialog.dismiss();
					dialog = null;
				}
			}
			catch (Exception e) {
			}
		}
	}
}
