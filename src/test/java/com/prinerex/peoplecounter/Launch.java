/*
 * Starts the app as a launcher would and prints what the first screen shows, asserting nothing.
 * The update-check server is started on the JSON file first and stopped in finally. After launch,
 * the code polls the main looper for at most five seconds until a dialog appears or sp_app_rater
 * records a launch. It then prints the action bar title, the view tree, the options menu titles
 * and how the check ended.
 */
package com.prinerex.peoplecounter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

import apps.example.UpdateServer;

/**
 * The README's start, not a test: launches MainActivity as a launcher would, with the update-check
 * stand-in serving stubs/app-update-check.json, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        HttpsServer server = UpdateServer.start(Paths.get("stubs/app-update-check.json"));
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
            // Waits for the update check: it answers with a dialog, or counts a launch for the rate prompt.
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                    && ShadowDialog.getLatestDialog() == null
                    && activity.getSharedPreferences("sp_app_rater", 0).getLong("launchCount", 0) == 0; ) {
                // Idling runs the main-thread work posted by the check, and the short sleep gives
                // its HTTPS round trip time to finish between idles.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
            print(activity.findViewById(android.R.id.content), "  ");
            // The menu is filled by calling onCreateOptionsMenu on a fresh MenuBuilder, so its
            // titles can be listed without opening the action bar.
            MenuBuilder menu = new MenuBuilder(activity);
            activity.onCreateOptionsMenu(menu);
            for (int n = 0; n < menu.size(); n++) {
                System.out.println("Menu: " + menu.getItem(n).getTitle());
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("Update check: " + (dialog != null ? "dialog shown"
                    : "launch " + activity.getSharedPreferences("sp_app_rater", 0).getLong("launchCount", 0) + " counted for the rate prompt"));
        } finally {
            // Stopping with delay 0 releases port 443 at once, even when the launch threw, so a
            // later run can bind the port again.
            server.stop(0);
        }
    }

    /**
     * Prints the view tree depth first, indenting two more spaces per level and quoting the text
     * of each TextView.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName()
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                print(((ViewGroup) view).getChildAt(n), indent + "  ");
            }
        }
    }
}
