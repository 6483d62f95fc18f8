/*
 * Holds the views of one size-select list item so the adapter can bind them without repeated
 * lookups. Each reference is found once, by ID, when the holder is built.
 */
package com.fenrorex.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;

public class SizeSelectViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout view_top;
    public CheckableImageView ca;
    public RelativeLayout btn_item;
    public ViewGroup view_parent;

    public ImageView iv_detail;

    public ProgressBar pb_loading;
    public CardView card_view;
    public TextView text_size;
    public TextView text_cm_size;
    public TextView text_price;

    public ImageView img_badge;


    /**
     * Every lookup goes through itemView, so the inflated layout must contain these IDs. Any ID
     * that is missing leaves its field null.
     */
    public SizeSelectViewHolder(@NonNull View itemView) {
        super(itemView);

        ca = itemView.findViewById(R.id.ca);
        view_top = itemView.findViewById(R.id.view_top);

        btn_item = itemView.findViewById(R.id.btn_item);
        text_size = itemView.findViewById(R.id.text_size);
        text_cm_size = itemView.findViewById(R.id.text_cm_size);
        text_price = itemView.findViewById(R.id.text_price);
        img_badge = itemView.findViewById(R.id.img_badge);
        card_view = itemView.findViewById(R.id.card_view);

        iv_detail = itemView.findViewById(R.id.iv_detail);
        pb_loading = itemView.findViewById(R.id.pb_loading);
        view_parent = itemView.findViewById(R.id.view_parent);
    }
}
