/*
 * Hosts the app's main screen: an action bar with a custom title view, a location spinner and a
 * navigation drawer whose positions 0–3 are Home, Disease Alert, Ask An Expert and Log Out. At
 * startup LocationsAsyncTask downloads the location list, fills the spinner and then opens Home
 * through selectItem(0). Drawer clicks and spinner changes both go through initAction: positions 1
 * and 2 first run CallBackThread, which fetches and parses data into dfsDataList or questionList
 * and then calls selectItem. selectItem swaps fragments into the content frame or, for Log Out,
 * clears the stored sign-in flag and finishes. screenPosition and locationPosition record the
 * current screen and location, so a new location reloads the screen already shown.
 */
package com.norroro.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norroro.api.ApiManager;
import com.norroro.bean.DiseaseAlertData;
import com.norroro.bean.Question;
import com.norroro.busness.ParserManager;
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

/**
 * Main Activity that works as main landing page of app
 */
public class MainActivity extends Activity {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private Context ActivityContext;
    /**
     * Parsed disease alerts, filled by CallBackThread before selectItem(1) passes them to the
     * fragment.
     */
    private List<DiseaseAlertData> dfsDataList;
    /**
     * Parsed questions, filled by CallBackThread before selectItem(2) passes them to the fragment.
     */
    private List<Question> questionList;
    /**
     * Last drawer position asked for, so that a location change can reload the same screen.
     */
    private int screenPosition = 0;
    /**
     * Spinner position last acted on; starting at 0 makes the spinner's first selection event a
     * no-op.
     */
    private int locationPosition = 0;

    final int SAVE_IMAGE = 100;
    final int CAPTURE_IMAGE = 101;
    private Uri picturefileUri;
    String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ActivityContext = this;
        final ActionBar mActionBar = getActionBar();
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);

        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setIcon(R.drawable.ic_action_home);

        LayoutInflater mInflater = LayoutInflater.from(this);

        View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);

        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);

       TextView txt_user_name_title = (TextView)findViewById(R.id.txt_user_name_title);

        // The greeting reads the user name from the same preferences file that selectItem updates
        // on logout.
        SharedPreferences preferences = getSharedPreferences("SKYMET_DISEASE_ALERT", MODE_PRIVATE);
        String username = preferences.getString("USERNAME", null);

        txt_user_name_title.setText("Hi "+username);

        final Spinner spinLocation = (Spinner)findViewById(R.id.spin_location);
        LocationsAsyncTask locAsyTask = new LocationsAsyncTask();
        // Argument order is fixed by doInBackground: index 0 is the request argument, index 1 the
        // spinner to fill, index 2 the JSON key used as each item's value and index 3 the key used
        // as its label.
        locAsyTask.execute("", spinLocation, "id", "name");

        // The listener is attached before the adapter exists; it only fires once onPostExecute has
        // set the adapter.
        spinLocation.setOnItemSelectedListener(new LocationSpinnerItemSelectedListener());

        findViewById(R.id.ly_show_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the location bar opens the spinner's drop-down as if the spinner itself
                // had been tapped.
                spinLocation.performClick();
            }
        });

        mTitle = mDrawerTitle = getTitle();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        if (mDrawerList != null) {

            ArrayList<DrawarListInfo> drawarList = new ArrayList<DrawarListInfo>();

            DrawarListAdapter adapter = new DrawarListAdapter(ActivityContext, drawarList);
            // The adapter wraps the same list object, so items added afterwards appear once
            // notifyDataSetChanged runs.
            mDrawerList.setAdapter(adapter);

            // The order of these four items sets the positions that initAction and the selectItem
            // switch depend on.
            drawarList.add(new DrawarListInfo("Home",R.drawable.ic_home));
            drawarList.add(new DrawarListInfo("Disease Alert",R.drawable.ic_alert));
            drawarList.add(new DrawarListInfo("Ask An Expert",R.drawable.ic_ask));
            drawarList.add(new DrawarListInfo("Log Out",R.drawable.ic_logout));
            adapter.notifyDataSetChanged();

            mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
            mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

            // The toggle swaps the action bar title between the drawer title and the screen title
            // as the drawer opens and closes.
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open,
                    R.string.drawer_close) {
                public void onDrawerClosed(View view) {
                    getActionBar().setTitle(mTitle);
                    invalidateOptionsMenu(); // creates call to
                    // onPrepareOptionsMenu()
                }

                public void onDrawerOpened(View drawerView) {
                    getActionBar().setTitle(mDrawerTitle);

                    invalidateOptionsMenu(); // creates call to
                    // onPrepareOptionsMenu()
                }
            };
            mDrawerLayout.setDrawerListener(mDrawerToggle);
        }

    }

    private void initAction(int position){

        // Recorded before the early return, so the requested screen is remembered even while no
        // locations are loaded.
        screenPosition = position;
        Spinner sp = (Spinner)findViewById(R.id.spin_location);
        // The item is null while the spinner has no locations, and then only the screens that
        // need no location open.
        SpinnerData selectedSpinnerItem = (SpinnerData) sp.getItemAtPosition(sp.getSelectedItemPosition());
        if (selectedSpinnerItem == null && position < 2) {
            return;
        }
        // The spinner item's value, not its label, is sent as the location; for example an item
        // built from id "12" sends "12".
        String location = selectedSpinnerItem == null ? null : selectedSpinnerItem.getValue();

        // Screens 1 and 2 need fresh data, so they open only after CallBackThread's fetch; other
        // positions switch at once.
        if (position == 1) {
            new CallBackThread(Constants.Mode.DISEASE_ALERT).execute(location);
        } else if (position == 2) {
            new CallBackThread(Constants.Mode.ASK_AN_EXPERT).execute(location);
        } else {
            selectItem(position);
        }
    }

    /* The click listener for ListView in the navigation drawer */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            initAction(position);
        }
    }

    public class LocationSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // The location already shown is skipped, so the first callback at position 0 does
            // not reload the screen that the locations load opened.
            if(pos != locationPosition) {
                locationPosition = pos;
                TextView tv = (TextView)findViewById(R.id.txt_topBarLocationTextView);
                // The top-bar label shows the item's toString, which is its display text.
                tv.setText(parent.getItemAtPosition(pos).toString());

                initAction(screenPosition);
            }
        }

        @Override
        public void onNothingSelected(AdapterView parent) {
            // Do nothing.
        }
    }

    private void selectItem(int position) {
        // update the main content by replacing fragments
        Fragment fragment = null;



        // Every case that shows a fragment also sets the location bar's visibility; Ask An Expert
        // uses INVISIBLE, which keeps the bar's space in the layout.
        switch (position) {
            case 0:
                LinearLayout ly_location_bar = (LinearLayout)findViewById(R.id.ly_show_location);
                ly_location_bar.setVisibility(View.VISIBLE);
                fragment = new TabsFragment();
                break;
            case 1:
                LinearLayout ly_location_bar_d = (LinearLayout)findViewById(R.id.ly_show_location);
                ly_location_bar_d.setVisibility(View.VISIBLE);
                fragment = new DiseaseAlertFragment(dfsDataList);
                break;
            case 2:
                LinearLayout ly_location_bar_a = (LinearLayout)findViewById(R.id.ly_show_location);
                ly_location_bar_a.setVisibility(View.INVISIBLE);
                fragment = new AskAnExpertFragment(questionList);
                break;
            case 3:
                SharedPreferences preferences = getSharedPreferences("SKYMET_DISEASE_ALERT", MODE_PRIVATE);
                // commit writes the cleared sign-in flag synchronously, before finish closes the
                // activity.
                preferences.edit().putBoolean("isUserAuthenticated", false).commit();

                finish();
                break;
            default:
                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            // replace removes whatever fragment is in content_frame, so only one screen is shown
            // at a time.
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();



            // update selected item, then close the drawer
            mDrawerList.setItemChecked(position, true);
            // Marks the chosen drawer row and closes the drawer only after a fragment has been
            // placed.
            mDrawerList.setSelection(position);

            mDrawerLayout.closeDrawer(mDrawerList);
        } else {
            Log.e("MainActivity", "Error in creating fragment");
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        // Keeps mTitle in step so that closing the drawer restores this title.
        getActionBar().setTitle(mTitle);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mDrawerLayout.isDrawerOpen(mDrawerList);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return true;
    }

    /**
     * Fetches data for one screen in the background: the mode chooses the API call and, after
     * parsing, the screen opened; the single parameter is the location value.
     */
    public class CallBackThread extends AsyncTask <String, String , String > {

        ProgressDialog dialog;
        Constants.Mode mode;
        String formattedDate;
        String message;

        public CallBackThread(Constants.Mode mode) {
            super();
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the fetch starts and dismissed at the end of
            // onPostExecute.
            dialog = ProgressDialog.show(ActivityContext, "", "Loading...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            String rtnMsg = null;

            // Without a connection the no-internet message becomes the result, and onPostExecute
            // shows it as an alert.
            if (!Utility.isInternetConnectionAvailable(ActivityContext)) {
                rtnMsg = Constants.messageDetails.NO_INTERNET.getMessage();

            } else {


                switch (mode){

                    case DISEASE_ALERT:
                        // Only the disease-alert request uses the location; the question list is
                        // requested without it.
                        rtnMsg = ApiManager.getDiseaseAlert(params[0]);
                        break;
                    case ASK_AN_EXPERT:
                        rtnMsg = ApiManager.getQuestionsAnswersList();
                        break;
                }
            }
            return rtnMsg;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(result!=null) {
                // A timeout or no-internet message is shown as an alert; anything else goes on to
                // the parser.
                if(result.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage())
                        || result.equals(Constants.messageDetails.NO_INTERNET.getMessage())) {

                    Alerts.showAlertDialog(ActivityContext, result);

                } else {

                    switch (mode){

                        case DISEASE_ALERT:
                            // The list is stored before selectItem, because selectItem builds the
                            // fragment from the activity field.
                            dfsDataList = ParserManager.createDiseaseAlertList(result);
                            selectItem(1);
                            break;
                        case ASK_AN_EXPERT:
                            questionList = ParserManager.createQuestionList(result);
                            selectItem(2);
                            break;
                    }
                }
            }
            // Any exception from dismissing the dialog is swallowed so it cannot escape the
            // callback.
            try
            {
                if(dialog!=null)
                {
                    dialog.dismiss();
                    dialog = null;

                }
            }
            catch(Exception e)
            {
            }
        }
    }
    /**
     * Downloads the location list, parses it into SpinnerData items and fills the spinner; a
     * success is reported by replacing the response text with the connection-established message.
     */
    public class LocationsAsyncTask extends AsyncTask <Object, String , String > {

        ProgressDialog dialog;
        ArrayList<SpinnerData> locationList = new ArrayList<SpinnerData>();
        /**
         * Looked up when the task is created; it is replaced by the spinner passed as params[1]
         * only when at least one item is parsed.
         */
        Spinner sp = (Spinner) findViewById(R.id.spin_location);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = ProgressDialog.show(ActivityContext, "", "Please Wait...", true);
        }

        @Override
        protected String doInBackground(Object... params) {
            String rtnMsg = null;

            if (!Utility.isInternetConnectionAvailable(ActivityContext)) {
                rtnMsg = Constants.messageDetails.NO_INTERNET.getMessage();

            } else {
                rtnMsg = ApiManager.getLocations(params[0].toString());
                // A timeout message is passed through unparsed so onPostExecute can show it as an
                // alert.
                if(!rtnMsg.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage())) {
                    try{
                    JSONParser parser = new JSONParser();
                    // The parser builds maps as LinkedHashMap through this factory, which the cast
                    // inside the loop depends on, and both containers keep the JSON order.
                    ContainerFactory containerFactory = new ContainerFactory(){
                        public List creatArrayContainer() {
                            return new LinkedList();
                        }

                        public Map createObjectContainer() {
                            return new LinkedHashMap();
                        }

                    };

                    Map json = (Map)parser.parse(rtnMsg, containerFactory);
                    // Expects an object with a "tehsilList" array of objects, such as
                    // {"tehsilList":[{"id":"12","name":"Pune"}]}, which becomes one item labelled
                    // "Pune" with value "12".
                    List list = (List)json.get("tehsilList");
                    Iterator iter = list.iterator();

                    while(iter.hasNext()){
                        LinkedHashMap map = (LinkedHashMap)iter.next();
                        locationList.add(new SpinnerData(map.get(params[3]).toString(), map.get(params[2]).toString()));
                        sp = (Spinner)params[1];
                    }
                    // Set only after the whole list is parsed; on a ParseException the raw
                    // response stays as the result and is shown as an alert.
                    rtnMsg = Constants.messageDetails.CONNECTION_STABLISHED.getMessage();
                }catch(ParseException pe){
                        System.out.println(pe);
                    }
                }

            }
            return rtnMsg;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(result!=null) {
                // Check for response message
                if (result.equals(Constants.messageDetails.CONNECTION_STABLISHED.getMessage())) {


                    try {
                        // Filling the spinner also opens Home; an empty list makes get(0) throw,
                        // which is caught and logged.
                        addValuesInSpinner(sp, locationList);
                        ((TextView) findViewById(R.id.txt_topBarLocationTextView)).setText(locationList.get(0).getSpinnerText());
                    } catch (Exception e) {
                        Log.e("JSON Parser", "Error parsing data " + e.toString());
                    }
                } else  {

                    // Any result other than success, such as a timeout, no-internet or unparsed
                    // text, is shown to the user.
                    Alerts.showAlertDialog(ActivityContext, result);
                }
            }
            try
            {
                if(dialog!=null)
                {
                    dialog.dismiss();
                    dialog = null;

                }
            }
            catch(Exception e)
            {
            }
        }
    }

    private void addValuesInSpinner(Spinner sp, ArrayList<SpinnerData> values){
        ArrayAdapter<SpinnerData> adapter = new ArrayAdapter<SpinnerData>(this, android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Calling selectItem(0) opens Home once the locations exist, since initAction returns
        // early for Home while the spinner is empty.
        sp.setAdapter(adapter);
        selectItem(0);
    }

    @Override
    public void onBackPressed() {



    }

    /**
     * One drawer row: the text shown and the drawable resource for its icon.
     */
    public class DrawarListInfo
    {
          public String MenuName;
          public int imageID;

          public DrawarListInfo(String n,int id)
          {
              MenuName = n;
              imageID = id;
          }

        public void setImageID(int imageID) {
            this.imageID = imageID;
        }
    }

    public class DrawarListAdapter extends ArrayAdapter<DrawarListInfo>
    {
        public DrawarListAdapter(Context context, ArrayList<DrawarListInfo> StringArrayList) {
            super(context, R.layout.drawer_list_item,StringArrayList);

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_item , null);
            }

          TextView menuName       = (TextView) convertView.findViewById(R.id.txtMenuName);
                   menuName.setText(getItem(position).MenuName);

           ImageView menuIcon      = (ImageView)convertView.findViewById(R.id.img_menuiIcon);
                   menuIcon.setImageResource(getItem(position).imageID);

            return convertView;
        }

    }
    /**
     * A spinner entry pairing the display text with the value sent to the disease-alert request.
     */
    class SpinnerData{
        String spinnerText;
        String value;

        public SpinnerData(String spinnerText, String value){
            this.spinnerText = spinnerText;
            this.value = value;
        }

        public String getSpinnerText(){
            return spinnerText;
        }

        public String getValue(){
            return value;
        }

        /**
         * ArrayAdapter shows each item's toString, so returning the text is what makes the label
         * appear in the spinner.
         */
        public String toString() {
            return spinnerText;
        }
    }

}
