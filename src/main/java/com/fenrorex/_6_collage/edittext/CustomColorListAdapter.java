/*
 * Lists saved colors, kept as hex strings without '#', behind a leading add button. Position 0
 * opens ColorPickerDialog. Every other position shows arrayCustomColor[position - 1], and tapping
 * it sets that color on the current text item and redraws the item's view. After the picker
 * returns a color, and whenever setDto switches items, the list is reloaded from
 * CollagePref.getSelectedColor() and every cell is rebound. The item count is always the saved
 * count plus one.
 */
package com.fenrorex._6_collage.edittext;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._6_collage.dialog.colorpicker.ColorPickerDialog;
import com.fenrorex._6_collage.dto.CollageBookTextDto;
import com.fenrorex._6_collage.mode.ColorMode;
import com.fenrorex._6_collage.utils.collage_data.CollagePref;
import com.fenrorex.utils.size.SizeUtilsNew;

import java.util.ArrayList;

public class CustomColorListAdapter extends RecyclerView.Adapter<CustomColorListAdapter.OneImageListHolder> {

    private String TAG = "CustomColorListAdapter";

    private final int mItemWidth;
    private CollageBookTextDto mItemDto;
    private final Activity mActivity;
    /**
     * Hex strings such as "FF0000". The list is replaced wholesale on reload, not edited in place,
     * and is offset by one from adapter positions because of the add button.
     */
    private ArrayList<String> arrayCustomColor;
    /**
     * dp15 and dp50 are sizes scaled by SizeUtilsNew from 15 and 50. The smaller one sizes the
     * plus icon and the larger one a color swatch.
     */
    private final int dp15;
    private final int dp50;
    /**
     * There is only one view type, so the same holders are recycled between the add button and the
     * swatches.
     */
    public final int VIEW_ITEM = 1;

    public CustomColorListAdapter(Activity ctx, CollageBookTextDto dto, ArrayList<String> arrayColor, int _mItemWidth) {
        mActivity = ctx;
        mItemDto = dto;
        arrayCustomColor = arrayColor;

        mItemWidth = _mItemWidth;
        dp15 = SizeUtilsNew.getW_Size(mActivity, 15f);
        dp50 = SizeUtilsNew.getW_Size(mActivity, 50f);
    }

    @Override
    public OneImageListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_one_image_border_textfragment, null);
        return new OneImageListHolder(view, mItemWidth);
    }

    @Override
    public void onBindViewHolder(OneImageListHolder oneImageListHolder, final int position) {
        // The image size is set in both branches because a recycled holder may last have shown the
        // other kind of cell.
        ViewGroup.LayoutParams layoutParams = oneImageListHolder.iv.getLayoutParams();

        // position 0 is the "add custom color" button, the rest are saved colors
        if (position == 0) {
            layoutParams.width = dp15;
            layoutParams.height = dp15;
            oneImageListHolder.iv.setLayoutParams(layoutParams);

            Glide.with(mActivity).load(R.drawable.custom_color_plus).into(oneImageListHolder.iv);
            oneImageListHolder.layout_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionColorPicker();
                }
            });

        } else {
            layoutParams.width = dp50;
            layoutParams.height = dp50;
            oneImageListHolder.iv.setLayoutParams(layoutParams);

            oneImageListHolder.iv.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
            // Prefixing '#' lets Color.parseColor read the stored hex, and position 3 reads saved
            // entry 2. A string that parseColor cannot read makes it throw an
            // IllegalArgumentException.
            final int color = Color.parseColor("#" + arrayCustomColor.get(position - 1));
            oneImageListHolder.iv.setBackgroundColor(color);

            oneImageListHolder.layout_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemDto != null) {
                        mItemDto.setTextColor(color);

                        if (mItemDto.getView() != null) {
                            mItemDto.getView().setTextProperty();
                        }

                        // Rebinds every cell after the color is applied to the item.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Opens the picker in WRITE mode. The callback applies the chosen color to the current item if
     * there is one, refreshes its view, reloads the saved list and rebinds all cells, which can
     * change getItemCount.
     */
    private void actionColorPicker() {
        new ColorPickerDialog(mActivity, ColorMode.ApplyMode.WRITE, new ColorPickerDialog.SelectColorCallback() {
            @Override
            public void onSelectColor(int color, ColorMode.ApplyMode mode) {
                Log.d(TAG, "asdf");
                if (mItemDto != null) {
                    mItemDto.setTextColor(color);
                }
                if (mItemDto != null && mItemDto.getView() != null) {
                    mItemDto.getView().setTextProperty();
                }

                arrayCustomColor = CollagePref.getInstance().getSelectedColor();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra entry is the add button, so an empty saved list still shows one cell.
        return arrayCustomColor.size() + 1;
    }

    public class OneImageListHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout_parent;
        public ImageView iv;
        public CardView cv;

        public OneImageListHolder(View view, int itemWidth) {
            super(view);
            layout_parent = (RelativeLayout) view.findViewById(R.id.layout_parent);
            iv = (ImageView) view.findViewById(R.id.iv);
            cv = (CardView) view.findViewById(R.id.cv);

            ViewGroup.LayoutParams layoutParams = layout_parent.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            layout_parent.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams cardViewParams = cv.getLayoutParams();
            cardViewParams.width = itemWidth;
            cardViewParams.height = itemWidth;
            cv.setLayoutParams(cardViewParams);
        }
    }

    /**
     * Switching items also reloads the saved colors, so the list reflects whatever CollagePref
     * holds now.
     */
    public void setDto(CollageBookTextDto dto) {
        mItemDto = dto;
        arrayCustomColor = CollagePref.getInstance().getSelectedColor();

        notifyDataSetChanged();
    }
}
