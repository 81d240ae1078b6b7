/*
 * Counts launches in private shared preferences and, from the third launch on, shows a dialog
 * asking the user to rate the app in the store. maybeShowRatePrompt records the count and the
 * first launch time through one editor. It passes that editor to showRatePrompt so that RATE NOW
 * can set the flag that stops every later prompt. LATER only closes the dialog, so the prompt
 * returns on the next launch.
 */
package com.prinerex.peoplecounter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

public class AppRater {

    private static final int DAYS_UNTIL_PROMPT = 0;

    public static void maybeShowRatePrompt(Context context) {
        final SharedPreferences sp = context.getSharedPreferences("sp_app_rater", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();

        // Do nothing if dialog already accepted
        if (sp.getBoolean("dontShowAgain", false)) {
            return;
        }

        // The stored count is raised before the check, so the first launch writes 1 and the prompt
        // first appears when this reaches 3.
        long launchCount = sp.getLong("launchCount", 0) + 1;
        editor.putLong("launchCount", launchCount);

        // Check if it's time to show the prompt
        long initialLaunchDate = sp.getLong("firstLaunchDate", 0);
        // On the first launch the current time is stored, while the comparison below still reads
        // the 0 fetched above.
        if (initialLaunchDate == 0) {
            editor.putLong("firstLaunchDate", System.currentTimeMillis());
        }

        if (launchCount >= 3 && System.currentTimeMillis() >= initialLaunchDate + DAYS_UNTIL_PROMPT) {
            showRatePrompt(context, editor);
        }

        // Runs right after showRatePrompt returns, because showing the dialog does not block. The
        // editor stays held by the dialog for its own later apply.
        editor.apply();
    }

    private static void showRatePrompt(final Context context, final SharedPreferences.Editor editor) {
        new AlertDialog.Builder(context)
                .setTitle("Rate this App")
                .setMessage("Is this app helpful to you. " +
                        "Take a moment to rate and review the app in GooglePlay Store. " +
                        "Thank you for your support!)")
                .setCancelable(false)
                .setPositiveButton("RATE NOW", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Setting dontShowAgain makes maybeShowRatePrompt return at once on every
                        // later launch.
                        editor.putBoolean("dontShowAgain", true);
                        editor.apply();
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            // No app store handles market links, so nothing opens.
                        }
                    }
                })
                .setNeutralButton("LATER", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
