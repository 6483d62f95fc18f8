/*
 * Shows each entry of CollageUtils.COLOR_PICKER_ARRAY as a square colored cell. Tapping a cell
 * writes that color into the current text item and asks the item's view to redraw. The item can be
 * swapped with setDto without rebuilding the adapter. The click handlers read the field when
 * tapped, so they act on whichever item was set last.
 */
package com.fenrorex._6_collage.edittext;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._6_collage.dto.CollageBookTextDto;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;

public class ColorListAdapter extends RecyclerView.Adapter {

    /**
     * Side length in pixels, applied to both the cell container and its card in every holder.
     */
    private final int mItemWidth;
    private CollageBookTextDto mItemDto;
    private final Activity ctx;

    public ColorListAdapter(Activity ctx, CollageBookTextDto itemDto, int _mItemWidth) {
        this.ctx = ctx;
        mItemDto = itemDto;
        mItemWidth = _mItemWidth;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_image_border_textfragment, null);
        return new OneImageListHolder(view, mItemWidth);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OneImageListHolder oneImageListHolder = (OneImageListHolder) holder;
        // The position is used directly as the palette index. getItemCount returns the array
        // length, so every bound position is in range.
        final int item = CollageUtils.COLOR_PICKER_ARRAY[position];
        oneImageListHolder.iv.setBackgroundColor(item);

        oneImageListHolder.layout_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no item set, a tap does nothing. The color is stored on the item first, and
                // the view is refreshed only if one is attached.
                if (mItemDto != null) {
                    mItemDto.setTextColor(item);

                    if (mItemDto.getView() != null) {
                        mItemDto.getView().setTextProperty();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollageUtils.COLOR_PICKER_ARRAY.length;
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

            // The XML sizes are overwritten so the container and card are exactly itemWidth
            // square. For example, 120 gives a 120×120 cell.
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
     * No rebind is needed, because cells draw nothing item-specific and clicks read this field
     * when tapped.
     */
    public void setDto(CollageBookTextDto dto){
        mItemDto = dto;
    }
}
