/*
 * Lets a caller supply row creation and binding through CustomAdapter, while the adapter itself
 * reports the size of the order item list and one fixed view type.
 */
package com.fenrorex.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.model.ZXOrderItem;

import java.util.ArrayList;

public class PageInfoArrayAdapter extends RecyclerView.Adapter {
    /**
     * The only view type returned, so CustomAdapter.onCreateViewHolder always receives 1.
     */
    public final int VIEW_ITEM = 1;


    /**
     * Read here only for the item count; the CustomAdapter binds each row by position.
     */
    protected ArrayList <ZXOrderItem> items;
    protected final CustomAdapter customAdapter;

    public PageInfoArrayAdapter(ArrayList<ZXOrderItem> items, CustomAdapter customAdapter) {
        this.items = items;
        this.customAdapter = customAdapter;
    }

    /**
     * The caller's implementation does the actual view inflation and binding for each row.
     */
    public interface CustomAdapter {
        RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

        void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return customAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        customAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets VIEW_ITEM regardless of its content.
        return VIEW_ITEM;
    }
}
