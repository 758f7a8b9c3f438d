/*
 * Runs the app's launcher activity under Robolectric, with the local server started first, then
 * writes the visible text of its window to standard output. The test asserts nothing. It makes
 * async tasks run inline, finds the launcher class through the package manager, takes the activity
 * through setup and drains the main looper before print walks the view tree.
 */
package com.norroro.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import sdaserver.SdaServer;

/** Starts the app: the server stand-in, then the manifest's launcher activity; prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SdaServer.start();
        // InlineExecutorService runs each AsyncTask's background work on the calling thread, so
        // loads started during setup finish at once instead of waiting on a worker thread.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // The intent comes from the manifest's MAIN/LAUNCHER entry; without one it is null and the
        // next statement throws a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.norroro.activity");
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Task results and other posts are queued on the paused main looper, so they are run here
        // before the screen is read.
        ShadowLooper.idleMainLooper();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden TextViews are skipped, and an empty text prints its hint in brackets, or "[null]"
        // when no hint is set; Button and EditText extend TextView, so they print through this
        // branch too.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
