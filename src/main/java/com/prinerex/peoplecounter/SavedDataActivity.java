/*
 * Lists saved counters from the data table sorted by title, with an empty-state text when there
 * are none. onCreate loads two banner ads and opens a database it keeps for the activity's
 * lifetime. It hands a cursor from queryAll to SavedDataAdapter. The adapter's listener copies a
 * row's count on tap. After confirmation, it deletes a row through a separate CounterDao and swaps
 * in a fresh query. onDestroy closes the last cursor and the helper.
 */
package com.prinerex.peoplecounter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class SavedDataActivity extends AppCompatActivity {

    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private SavedDataAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private com.facebook.ads.AdView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_data);

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder()
                .build());

        // A second banner, from the com.facebook.ads library, is built in code at a height of 50
        // and placed in banner_container.
        bannerAd = new com.facebook.ads.AdView(this, getString(R.string.fan_banner_saveddata), AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(bannerAd);
        bannerAd.loadAd();

        // Shows the up arrow, which onOptionsItemSelected handles with finish().
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.rv);
        emptyView = findViewById(R.id.tvEmpty);
        dbHelper = new DatabaseHelper(this);
        // Stays open for every queryAll until onDestroy closes the helper.
        database = dbHelper.getWritableDatabase();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SavedDataAdapter(SavedDataActivity.this, queryAll());
        recyclerView.setAdapter(adapter);

        // INVISIBLE hides the empty text but keeps its layout space.
        if (adapter.getItemCount() == 0) emptyView.setVisibility(View.VISIBLE);
        else emptyView.setVisibility(View.INVISIBLE);


        // Set after setAdapter but within onCreate, before the first layout pass creates the row
        // holders that capture this listener.
        adapter.setListener(new SavedDataAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int position, String counter) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text copy", counter);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(SavedDataActivity.this, "Counter copied to clipboard", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onItemDelete(int position, final String id) {
                new AlertDialog.Builder(SavedDataActivity.this)
                        .setMessage("Are you sure want to delete this?")
                        .setCancelable(true)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CounterDao dao = new CounterDao(SavedDataActivity.this);
                                dao.open();
                                // Integer.valueOf parses the id text that the adapter bound from
                                // the _id column.
                                dao.deleteById(Integer.valueOf(id));
                                dao.close();
                                // A cursor does not follow later table changes, so the list is
                                // requeried; swapCursor closes the old cursor and refreshes the
                                // rows.
                                adapter.swapCursor(queryAll());
                                Toast.makeText(SavedDataActivity.this, "Deleted", Toast.LENGTH_SHORT).show();
                                // Rechecked because the delete may have removed the last row.
                                if (adapter.getItemCount() == 0)
                                    emptyView.setVisibility(View.VISIBLE);
                                else emptyView.setVisibility(View.INVISIBLE);
                            }
                        })
                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the adapter's cursor and the database kept open since onCreate.
        adapter.swapCursor(null);
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private Cursor queryAll() {
        // Selects every column of every row, ordered by title ascending; an empty table gives a
        // cursor with zero rows.
        return database.query("data", null, null, null, null, null, "title");
    }
}
