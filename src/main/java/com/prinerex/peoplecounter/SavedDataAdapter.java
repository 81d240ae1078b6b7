/*
 * Shows the rows of a database cursor in a RecyclerView, one saved_data_row each with title, count
 * and id. bindViewHolder moves the cursor to the row's position and reads the three columns by
 * name, and getItemCount uses the cursor's row count. Each ViewHolder reports taps and delete-icon
 * presses to the ItemActionListener, passing text read back from its own views. swapCursor
 * replaces the data after a change.
 */
package com.prinerex.peoplecounter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SavedDataAdapter extends RecyclerView.Adapter {

    private Context context;
    private Cursor cursor;
    private ItemActionListener listener;

    public SavedDataAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.saved_data_row, parent, false);
        // The holder captures the listener at creation, so setListener must run before the
        // RecyclerView creates holders; holders made earlier keep null and ignore clicks.
        return new ViewHolder(view, listener);
    }

    public void bindViewHolder(final SavedDataAdapter.ViewHolder holder, final int position) {
        // An out-of-range position leaves the holder showing whatever it showed before.
        if (!cursor.moveToPosition(position)) {
            return; // no row at this position
        }

        String title = cursor.getString(cursor.getColumnIndex("title"));
        String counter = cursor.getString(cursor.getColumnIndex("counter"));
        // The id is bound into idView so the delete handler can read it back from the view.
        String id = cursor.getString(cursor.getColumnIndex("_id"));

        holder.titleView.setText(title);
        holder.counterView.setText(counter);
        holder.idView.setText(id);
    }

    @Override
    public int getItemCount() {
        // Reads the current cursor's row count, so the cursor must be non-null while the list is
        // shown.
        return cursor.getCount();
    }

    /**
     * Swaps in a new Cursor, closing the old one.
     */
    public void swapCursor(Cursor cursor) {
        // The old cursor is closed here, so callers must not use it after the swap.
        if (this.cursor != null) {
            this.cursor.close();
        }

        this.cursor = cursor;
        // No refresh is requested when null is swapped in.
        if (cursor != null) {
            this.notifyDataSetChanged();
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public interface ItemActionListener {

        void onItemClick(int position, String counter);

        void onItemDelete(int position, String id);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView deleteButton;

        public TextView titleView;
        public TextView counterView;
        public TextView idView;

        public ViewHolder(View itemView, final ItemActionListener listener) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvTitleSD);
            counterView = itemView.findViewById(R.id.tvCounterSD);
            idView = itemView.findViewById(R.id.tvIdSD);
            deleteButton = itemView.findViewById(R.id.ivDeleteSD);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // NO_POSITION means the holder's row is removed or awaiting a layout
                        // update, so the click is dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // Passes the shown count text, trimmed, without reading the cursor
                            // again.
                            listener.onItemClick(position, counterView.getText().toString().trim());
                        }
                    }
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        // Taken from the bound text, so the delete targets the row this holder
                        // currently shows.
                        String id = idView.getText().toString().trim();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemDelete(position, id);
                        }
                    }
                }
            });

        }
    }

}
