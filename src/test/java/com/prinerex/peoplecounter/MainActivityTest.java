/*
 * Tests the counter screen: the text of tvCounter, the buttons, the volume keys, the options menu,
 * and the dialogs and intents the menu leads to. Menu clicks go through the activity's shadow
 * followed by an idle main looper. Started activities are read back from the same shadow. Saved
 * rows are read through DatabaseHelper's readable database, from table data.
 */
package com.prinerex.peoplecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Created, started and resumed anew for every test, because JUnit makes a new instance per
     * test method, so each count starts at 0.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private String count() {
        return ((TextView) activity.findViewById(R.id.tvCounter)).getText().toString();
    }

    /**
     * Buttons are found by their position in the root layout of the content view. Index 1
     * increments and index 2 decrements, so reordering the layout breaks these tests.
     */
    private void tapButton(int index) {
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(index).performClick();
    }

    /**
     * Clicks the item, runs the work it posted, and returns the intent of the next started
     * activity, or null when none was started.
     */
    private Intent menu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchShowsZeroMenuAndBanner() {
        assertEquals("0", count());
        assertNotNull(activity.getSupportActionBar());
        MenuBuilder menu = new MenuBuilder(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        // Eight items come from the menu; adding or removing one changes this count.
        assertEquals(8, menu.size());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void buttonsCountAndGoBelowZero() {
        tapButton(1);
        assertEquals("1", count());
        tapButton(2);
        tapButton(2);
        // One increment and two decrements give -1, so the count is not held at zero or above.
        assertEquals("-1", count());
    }

    @Test
    public void countSurvivesRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().ocBtnIncrement(null);
        // The increment handler is called directly with a null view, and the recreated activity
        // must still show 1.
        assertEquals("1", ((TextView) controller.recreate().get().findViewById(R.id.tvCounter)).getText().toString());
    }

    @Test
    public void volumeKeysCountAndOtherKeysFallThrough() {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        // Each volume key press is consumed and counts: up, up, down gives 1.
        assertEquals("1", count());
        // Any other key returns false and leaves the count alone.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals("1", count());
    }

    @Test
    public void tapOnCountCopiesIt() {
        tapButton(1);
        // Tapping the count copies its current text, here 1, and shows a toast.
        activity.findViewById(R.id.tvCounter).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Counter copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearResetsCount() {
        tapButton(2);
        // The clear item resets the count from -1 to 0.
        menu(R.id.menu_clear_counter);
        assertEquals("0", count());
    }

    /**
     * Opens the save dialog from the menu and types title into etTitle. The same dialog holds
     * etCounter, prefilled with the current count.
     */
    private AlertDialog saveDialog(String title) {
        menu(R.id.menu_save_counter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etTitle)).setText(title);
        return dialog;
    }

    @Test
    public void saveStoresTrimmedTitleAndTypedCount() {
        tapButton(1);
        // The title is stored trimmed. The stored count is the one typed into the dialog (12), not
        // the 1 shown on screen.
        AlertDialog dialog = saveDialog("  Gate A ");
        EditText counter = dialog.findViewById(R.id.etCounter);
        assertEquals("1", counter.getText().toString());
        counter.setText("12");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button before the table is read.
        shadowOf(Looper.getMainLooper()).idle();

        Cursor rows = new DatabaseHelper(activity).getReadableDatabase().query("data", null, null, null, null, null, null);
        assertTrue(rows.moveToFirst());
        assertEquals("Gate A", rows.getString(rows.getColumnIndex("title")));
        assertEquals("12", rows.getString(rows.getColumnIndex("counter")));
        // Exactly one row was written, so the first row is the saved one.
        assertEquals(1, rows.getCount());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelSavesNothing() {
        // The negative button must write no row.
        saveDialog("Gate B").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new DatabaseHelper(activity).getReadableDatabase().query("data", null, null, null, null, null, null).getCount());
    }

    @Test
    public void viewSavedDataOpensTheScreenDirectlyOrOnceTheAdCloses() throws Exception {
        // No ad loads here, so the menu opens the screen directly.
        assertEquals(SavedDataActivity.class.getName(), menu(R.id.menu_view_saved_data).getComponent().getClassName());
        // The interstitial is private, so reflection reaches it in order to fire its closed
        // callback by hand. Closing the ad must also open the saved-data screen.
        Field field = MainActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        ((InterstitialAd) field.get(activity)).getAdListener().onAdClosed();
        assertEquals(SavedDataActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void handOffsFromTheMenu() {
        // Each hand-off is checked by the data URI of the intent it starts. Share goes through a
        // chooser that wraps a text intent.
        assertEquals("market://details?id=com.prinerex.peoplecounter", menu(R.id.menu_rate_app).getDataString());
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", menu(R.id.menu_more_apps).getDataString());
        assertEquals("https://apps.example/apps/ppc-privacy-policy.html", menu(R.id.menu_privacy_policy).getDataString());
        Intent chooser = menu(R.id.menu_share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I use People Counter App"));
    }

    @Test
    public void feedbackIsSentOnlyWhenSomeAppHandlesMailto() {
        // While no app resolves a mailto: SENDTO intent, feedback starts nothing.
        assertNull(menu(R.id.menu_send_feedback));

        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = "mail.example";
        mail.activityInfo.name = "Compose";
        // Registers a handler for the same action and data that the activity resolves. After that,
        // feedback starts a mailto: intent whose text carries the version and device details.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO).setData(android.net.Uri.parse("mailto:")), mail);
        Intent feedback = menu(R.id.menu_send_feedback);
        assertEquals("mailto:", feedback.getDataString());
        String text = feedback.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("App Version: v3.1, 5") && text.contains("Device Info: "));
    }
}
