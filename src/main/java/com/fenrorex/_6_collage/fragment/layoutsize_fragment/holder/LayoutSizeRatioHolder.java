/*
 * Holds a recycler list row's item view and its checkable image view, which is looked up once by
 * id when the holder is created.
 */
package com.fenrorex._6_collage.fragment.layoutsize_fragment.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;

public class LayoutSizeRatioHolder extends RecyclerView.ViewHolder {
    public CheckableImageView iv_item;

    public LayoutSizeRatioHolder(View itemView) {
        super(itemView);
        this.iv_item = itemView.findViewById(R.id.iv_item);
    }
}
