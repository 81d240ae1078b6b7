/*
 * Tests the update check that runs at launch, against a local HTTPS server that answers with the
 * JSON each test writes. launch() builds a new MainActivity and polls the main looper for up to
 * five seconds for a showing dialog. A served versionName of 3.2 with forceUpdate gives an
 * update-or-exit dialog, and 3.0 gives an optional one. With 3.1 no update dialog appears, and the
 * rate prompt counts launches instead.
 */
package com.prinerex.peoplecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import apps.example.UpdateServer;

/** Launches MainActivity against the update-check stand-in, serving each test's answer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private HttpsServer server;
    /**
     * Holds the most recently launched activity, which the presses and the started intents are
     * checked against.
     */
    private MainActivity activity;

    /**
     * Writes the answer to a temp file and serves it. Every test calls this before launching,
     * because stop() needs server to be set.
     */
    private void serve(String json) throws Exception {
        Path file = Files.createTempFile("update", ".json");
        Files.writeString(file, json);
        server = UpdateServer.start(file);
    }

    /**
     * Runs after each test, even a failed one, so the next test can bind port 443.
     */
    @After
    public void stop() {
        server.stop(0);
    }

    /** Launches the app and waits up to five seconds for a dialog; null when none shows. */
    private AlertDialog launch() throws InterruptedException {
        // Forgets earlier dialogs, so one from a previous launch in the same test is not taken for
        // this launch's.
        ShadowDialog.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing counts. After five seconds with none, the method
            // returns null.
            if (dialog != null && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void forcedUpdateOffersUpdateOrExit() throws Exception {
        serve("{\"people_counter\": [{\"versionName\": \"3.2\", \"forceUpdate\": true}]}");
        AlertDialog dialog = launch();
        assertTrue(message(dialog).startsWith("You're using old version of \"People Counter\""));
        assertEquals("EXIT", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Positive opens the store page. The negative button, EXIT, then finishes the activity.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.prinerex.peoplecounter", shadowOf(activity).getNextStartedActivity().getDataString());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionalUpdateLaterOnlyCloses() throws Exception {
        serve("{\"people_counter\": [{\"versionName\": \"3.0\", \"forceUpdate\": false}]}");
        AlertDialog dialog = launch();
        assertTrue(message(dialog).startsWith("The new version is faster"));
        // The negative button only dismisses the dialog and leaves the activity running.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sameVersionPromptsRatingFromTheThirdLaunchUntilRated() throws Exception {
        serve("{\"people_counter\": [{\"versionName\": \"3.1\", \"forceUpdate\": false}]}");
        // The first two launches show nothing and the third shows the rate prompt. Launch counts
        // persist between launches within this test.
        assertNull(launch());
        assertNull(launch());
        AlertDialog dialog = launch();
        assertEquals("Rate this App", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Neutral closes the prompt without rating, so the fourth launch shows it again.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());

        dialog = launch();
        // Positive opens the store, and after that the fifth launch shows nothing.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.prinerex.peoplecounter", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(launch());
    }

    @Test
    public void answerWithoutTheExpectedKeysShowsNothing() throws Exception {
        serve("{\"people_counter\": [{\"versionName\": \"3.2\"}]}");
        // Without forceUpdate this first launch shows no dialog, although 3.2 gave the forced
        // dialog when the key was present.
        assertNull(launch());
    }
}
