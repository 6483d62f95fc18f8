/*
 * Holds the views of one grid cell, looked up once at construction so the adapter can set the
 * swatch image and click listener on each bind.
 */
package com.fenrorex._6_collage.dialog.colorpicker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;

public class ColorPickerHolder  extends RecyclerView.ViewHolder {
    RelativeLayout view;
    public ImageView img_item;
    public CardView card_View;

    public ColorPickerHolder(Context context, View view) {
        super(view);

        // The cast requires the root of item_color_picker to be a RelativeLayout; any other root
        // type throws ClassCastException here.
        this.view = (RelativeLayout) view;
        init();
    }

    private void init() {
        img_item = (ImageView) view.findViewById(R.id.img_item);
        card_View = (CardView)view.findViewById(R.id.card_View);
    }
}
