/*
 * Shows a people counter that the user raises or lowers with on-screen buttons or the volume keys,
 * then copies, clears or saves under a title. onCreate restores the count after a recreation,
 * loads a banner and an interstitial ad, and starts the update check, which may lead to the rate
 * prompt. Opening the saved list shows the interstitial first when one is loaded; its close
 * listener then opens the list, so both paths reach SavedDataActivity. Other menu items open the
 * store, a feedback mail, a privacy page or a share chooser.
 */
package com.prinerex.peoplecounter;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * The count lives in this field; onSaveInstanceState keeps it across a recreation, and
     * showSaveDialog is the only path that stores it.
     */
    private int counter = 0;
    private TextView counterView;
    private AdView adView;
    private InterstitialAd interstitialAd;


    /**
     * Bound from the layout as a click handler; nothing bounds the count, so it can go below zero.
     */
    public void ocBtnDecrement(View view) {
        counter--;
        counterView.setText(String.valueOf(counter));
    }

    public void ocBtnIncrement(View view) {
        counter++;
        counterView.setText(String.valueOf(counter));
    }

    /**
     * Copies the shown text rather than the field; the two match after any change, since each
     * change updates both.
     */
    public void ocTvCounter(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text copy", counterView.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Counter copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        counterView = findViewById(R.id.tvCounter);
        // A saved state exists only after a recreation; on a fresh start the view keeps the text
        // from the layout.
        if (savedInstanceState != null) {
            counter = savedInstanceState.getInt("counter");
            counterView.setText(String.valueOf(counter));
        }

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        adView = findViewById(R.id.adView);
        // One request is shared by the banner, the first interstitial load and every reload after
        // the interstitial closes.
        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_main));
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the interstitial is what opens the saved list, so the list always
                // follows the ad.
                startActivity(new Intent(MainActivity.this, SavedDataActivity.class));
                // An interstitial shows once per load, so a fresh one is requested for the next
                // visit.
                interstitialAd.loadAd(adRequest);
            }
        });

        // Runs on every creation, including each one after a rotation.
        UpdateChecker.checkForUpdate(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is read back in onCreate; without it a rotation would reset the count to zero.
        outState.putInt("counter", counter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume keys are consumed here, so they change the count instead of the volume; other
            // keys fall through to the default handling.
            case KeyEvent.KEYCODE_VOLUME_UP:
                counter++;
                counterView.setText(String.valueOf(counter));
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                counter--;
                counterView.setText(String.valueOf(counter));
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save_counter:
                showSaveDialog();
                return true;
            case R.id.menu_view_saved_data:
                // If no interstitial has loaded yet, the list opens directly without an ad.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(MainActivity.this, SavedDataActivity.class));
                }
                return true;
            case R.id.menu_clear_counter:
                // Only the shown count is reset; saved rows in the database are untouched.
                counter = 0;
                counterView.setText("0");
                return true;
            case R.id.menu_rate_app:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // No app store handles market links, so nothing opens.
                }
                return true;
            case R.id.menu_more_apps:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                return true;
            case R.id.menu_send_feedback:
                Intent feedback = new Intent(Intent.ACTION_SENDTO);
                feedback.setData(Uri.parse("mailto:"));
                feedback.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@apps.example"});
                feedback.putExtra(Intent.EXTRA_SUBJECT, "People Counter App Feedback");
                // The footer gives the reply the version text and the device's language, country,
                // maker, brand and model.
                feedback.putExtra(Intent.EXTRA_TEXT, "\n\n-----Do not remove/change these lines-----" +
                        "\nApp Version: v3.1, 5" +
                        "\nDevice Language: " + Locale.getDefault().getDisplayLanguage() + ", " + Locale.getDefault().getCountry() +
                        "\nDevice Info: " + Build.MANUFACTURER + ", " + Build.BRAND + ", " + Build.MODEL);

                // The mail app is started only when some app can handle the intent, so no
                // ActivityNotFoundException is raised.
                if (feedback.resolveActivity(getPackageManager()) != null) {
                    startActivity(feedback);
                }
                return true;
            case R.id.menu_privacy_policy:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://apps.example/apps/ppc-privacy-policy.html")));
                return true;
            case R.id.menu_share_app:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "People Counter App");
                share.putExtra(Intent.EXTRA_TEXT, "I use People Counter App and I Love it.\n" +
                        "Download it at https://link.example/pcounter");
                startActivity(Intent.createChooser(share, "Share using"));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showSaveDialog() {
        // Inflated without a parent, since the AlertDialog supplies its own container.
        View view = getLayoutInflater().inflate(R.layout.save_data, null);
        final EditText title = view.findViewById(R.id.etTitle);
        // This local EditText shadows the counter field, so inside this method counter means the
        // input box.
        final EditText counter = view.findViewById(R.id.etCounter);
        // Prefilled with the shown count; the user can edit it, and the edited text is what gets
        // stored.
        counter.setText(counterView.getText().toString());
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle("Save Data");
        alertDialog.setView(view);
        // Not cancelable, so only SAVE or CANCEL closes the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens a new DAO for each save and closes it after; the title is trimmed and the
                // count is stored as entered text.
                CounterDao dao = new CounterDao(MainActivity.this);
                dao.open();
                dao.insertCounter(title.getText().toString().trim(), counter.getText().toString());
                dao.close();
                Toast.makeText(MainActivity.this, "Saved", Toast.LENGTH_SHORT).show();
            }
        });
        alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }
}
