package com.norroro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norroro.utills.Constants;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import sdaserver.SdaServer;

/** Starts the server stand-in and runs the app's AsyncTasks inline, as on a device. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Shared so turned() recreates the activity that signedIn() last built. Each signedIn()
     * replaces it.
     */
    static ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        SdaServer.start();
        // Background work now runs on the calling thread. onPostExecute still waits on the main
        // looper until a test idles it.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    /** MainActivity as LoginActivity leaves it for the signed-in user "farmer". */
    static MainActivity signedIn() {
        // Stores what a successful login stores, apart from the password.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(Constants.PREF_USERNAME, "farmer").putBoolean(Constants.IS_USER_AUTHENTICATED, true).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the loads started in onCreate deliver their results.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The activity recreated, as when the device turns, while the server is down, so no location load replaces the screen. */
    static MainActivity turned() throws Exception {
        // The finally block restarts the server even if recreation throws, so later steps can
        // reach it.
        SdaServer.stop();
        try {
            controller.recreate();
            ShadowLooper.idleMainLooper();
        } finally {
            SdaServer.start();
        }
        return controller.get();
    }

    static void offline() {
        // With no active network, Utility.isInternetConnectionAvailable returns false.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void clickDrawer(MainActivity activity, int position) {
        shadowOf((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(position);
        ShadowLooper.idleMainLooper();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of a list as the list shows it. */
    static View row(View root, int listId, int position) {
        ListView list = (ListView) root.findViewById(listId);
        // A null convertView builds a fresh row, so this works even before the list is laid out.
        return list.getAdapter().getView(position, null, list);
    }
}
