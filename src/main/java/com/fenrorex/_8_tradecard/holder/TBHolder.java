/*
 * View holder for one item of the bottom list on the trade edit screen: the constructor looks up
 * the image, progress image, card, checkable image and parent views, then sizes the card from
 * dimensions the ActTrade has already computed.
 */
package com.fenrorex._8_tradecard.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex.view.CheckableImageView;

public class TBHolder extends RecyclerView.ViewHolder {
    public ImageView iv;
    public ImageView iv_pb;
    public CardView cv;
    public CheckableImageView ca;
    public final ViewGroup view_parent;

    public TBHolder(final ActTrade act, View view) {
        super(view);
        iv = view.findViewById(R.id.iv);
        iv_pb = view.findViewById(R.id.iv_pb);
        cv = view.findViewById(R.id.cv);
        ca = view.findViewById(R.id.ca);
        view_parent = view.findViewById(R.id.view_parent);

        // The cast needs the card's parent to be a RelativeLayout, and the float sizes are
        // truncated, so a width of 120.7 becomes 120.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cv.getLayoutParams();
        params.width = (int) act.rvBottom_itemWidth;
        params.height = (int) act.rvBottom_itemHeight;
        cv.setLayoutParams(params);
    }
}
