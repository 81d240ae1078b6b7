/*
 * Tests the screen that lists saved counters. Rows are written through CounterDao before the
 * activity is built, then the RecyclerView rv is read child by child. Each saved count is the
 * length of its title, so every expected count follows from the title. The tests cover ordering,
 * the empty message, the up arrow, copying a count, and deleting with confirmation.
 */
package com.prinerex.peoplecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavedDataActivityTest {

    /**
     * Inserts come before the activity is built, so the list set up with it already holds them.
     * Each count is the title's length as text, so Gate A stores 6.
     */
    private SavedDataActivity launch(String... titles) {
        CounterDao dao = new CounterDao(RuntimeEnvironment.getApplication()).open();
        for (String title : titles) {
            dao.insertCounter(title, String.valueOf(title.length()));
        }
        return Robolectric.buildActivity(SavedDataActivity.class).setup().get();
    }

    private static View row(SavedDataActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.rv)).getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRowsByTitleWithBothBanners() {
        SavedDataActivity activity = launch("Hall", "Door", "Gate A");
        RecyclerView list = activity.findViewById(R.id.rv);
        assertEquals(3, list.getChildCount());
        assertEquals("Door", text(row(activity, 0), R.id.tvTitleSD));
        assertEquals("4", text(row(activity, 0), R.id.tvCounterSD));
        // Rows are sorted by title. Door comes first although it was inserted second, with count 4
        // (its length) and id 2 (its insertion order).
        assertEquals("2", text(row(activity, 0), R.id.tvIdSD));
        assertEquals("Gate A", text(row(activity, 1), R.id.tvTitleSD));
        // While rows exist, the empty message is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tvEmpty).getVisibility());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // There are two banners: the gms AdView found by id, and a com.facebook.ads AdView as the
        // first child of banner_container.
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void emptyMessageWhenNothingIsSaved() {
        assertEquals(View.VISIBLE, launch().findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void upArrowFinishes() {
        SavedDataActivity activity = launch();
        // The home item is the up arrow, and clicking it must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOnRowCopiesItsCount() {
        SavedDataActivity activity = launch("Gate A");
        // Tapping the row copies its count, 6 for Gate A.
        row(activity, 0).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Taps the row's delete icon and checks the wording of the confirmation before returning the
     * dialog.
     */
    private static AlertDialog askDelete(SavedDataActivity activity, int position) {
        row(activity, position).findViewById(R.id.ivDeleteSD).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to delete this?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /**
     * Idles so that the work posted by the button runs before anything is asserted.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAsksThenDeletesByIdAndShowsEmptyMessage() {
        SavedDataActivity activity = launch("Gate A");
        RecyclerView list = activity.findViewById(R.id.rv);

        // Cancel keeps the row. Confirm removes it from the adapter and from table data, shows the
        // Deleted toast and reveals the empty message.
        press(askDelete(activity, 0), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, list.getAdapter().getItemCount());

        press(askDelete(activity, 0), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, new DatabaseHelper(activity).getReadableDatabase().query("data", null, null, null, null, null, null).getCount());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmpty).getVisibility());
    }
}
