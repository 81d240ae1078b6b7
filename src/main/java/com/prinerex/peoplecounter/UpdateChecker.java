/*
 * Fetches a JSON document over HTTP with Volley and compares versionName in the first entry of its
 * people_counter array with the literal 3.1. Any other value shows an update dialog whose wording
 * and buttons depend on forceUpdate. A match hands over to AppRater, so the rate prompt is only
 * considered when the check succeeds and the version matches. Volley delivers responses on the
 * main thread, which lets the listeners build dialogs directly.
 */
package com.prinerex.peoplecounter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {

    public static void checkForUpdate(final Context context) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                "https://apps.example/apps/app-update-check.json",
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject updateData = response.getJSONArray("people_counter").getJSONObject(0);
                            String appVersion = updateData.getString("versionName");
                            boolean forceUpdate = updateData.getBoolean("forceUpdate");
                            // Plain string equality, so any different value counts as an update;
                            // 3.0 triggers the dialog just as 3.2 does.
                            if (!appVersion.equals("3.1")) {
                                showUpdateDialog(context, forceUpdate);
                            } else {
                                AppRater.maybeShowRatePrompt(context);
                            }
                        } catch (JSONException e) {
                            // A missing key, a wrong type or an empty array lands here, and
                            // neither dialog appears.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, so neither the update dialog nor the rate
                // prompt appears.
                error.printStackTrace();
            }
        });
        // Each call builds a new request queue.
        Volley.newRequestQueue(context).add(request);
    }

    private static void showUpdateDialog(final Context context, final boolean forceUpdate) {
        // Back presses and outside taps do not close the dialog, so one of the two buttons must be
        // chosen.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("Update Available")
                .setMessage(forceUpdate ? "You're using old version of \"" + context.getString(R.string.app_name) + "\" for Android that's no longer supported. Update to get the all latest features."
                        : "The new version is faster and more reliable than ever. Update and get better experience.")
                .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            // No app store handles market links, so nothing opens.
                        }
                    }
                })
                .setNegativeButton(forceUpdate ? "EXIT" : "LATER", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With forceUpdate the negative button reads EXIT and finishes the
                        // activity, so the context must be an Activity; MainActivity passes
                        // itself.
                        if (forceUpdate){
                            ((Activity) context).finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).show();
    }
}
