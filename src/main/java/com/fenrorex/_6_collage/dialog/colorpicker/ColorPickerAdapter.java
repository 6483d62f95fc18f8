/*
 * Binds a list of opaque ARGB colors to the cells of a grid owned by ColorPickerDialog. Every
 * position except the last fills its image with that color and shows a checkmark when it matches
 * selectedPosition. The last position is drawn as a transparent random-color button instead. A tap
 * records the position here first and then passes it to the dialog's setItemClick, which refreshes
 * the affected rows so the checkmark is redrawn.
 */
package com.fenrorex._6_collage.dialog.colorpicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;

import java.util.ArrayList;

public class ColorPickerAdapter extends RecyclerView.Adapter {

	private final ColorPickerDialog colorPickerDialog;

	private final Activity activity;
    /**
     * This is the same list instance the dialog clears and refills in place, so its contents
     * change without this field being reassigned.
     */
    private ArrayList<Integer> items;
	int selectedPosition = -1;

    public ColorPickerAdapter(Activity activity, ColorPickerDialog colorPickerDialog, ArrayList<Integer> items ) {
        this.activity = activity;
        this.colorPickerDialog = colorPickerDialog;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    	// With a null parent, the item root's layout_ attributes are not applied against the
    	// RecyclerView.
    	@SuppressLint("InflateParams") View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_color_picker, null);
        return new ColorPickerHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final int adapterPosition = holder.getAdapterPosition();
        final ColorPickerHolder colorPickerHolder = (ColorPickerHolder) holder;

		// With 12 items, positions 0 to 10 are swatches and position 11 is the button.
		if(adapterPosition < items.size() - 1) {
	        final int color = items.get(adapterPosition);
			colorPickerHolder.img_item.setBackgroundColor(color);
			if(adapterPosition == selectedPosition) colorPickerHolder.img_item.setImageResource(R.drawable.icon_randomcolor_c);
			else colorPickerHolder.img_item.setImageDrawable(null);
		}
		else{
			colorPickerHolder.img_item.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
			colorPickerHolder.img_item.setImageResource(R.drawable.btn_randomcolor);
		}

        colorPickerHolder.card_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// This is set before the dialog call so the rebinds that call triggers already see
            	// the new selection.
            	selectedPosition = adapterPosition;
                colorPickerDialog.setItemClick(adapterPosition);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
