/*
 * Builds a six-column emoji picker grid for a text entry. It inflates the shared recycler layout,
 * gives it the emoji background color, and makes it the screen width minus a side margin. It
 * passes the entry's current emoji id to the adapter, then attaches a fast scroller and scrolls to
 * that emoji. When the emoji manager has no list, the constructor returns early and the layout
 * stays empty.
 */
package com.fenrorex._5_calendar.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex._5_calendar.adapter.CalEmojiAdapter;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex.decoration.GridDecorationMargin;
import com.fenrorex.network.request.GetEmojiManager;
import com.fenrorex.utils.size.SizeUtilsNew;

public class CalEditEmojiView extends RelativeLayout {

    public CalEditEmojiView(Activity activity, CalTextDto item, CalEmojiAdapter.CalEmojiAdapterCallback callback) {
        super(activity);

        // Both the decoration's item count and the adapter depend on this list, so a missing list
        // yields an empty view.
        if (GetEmojiManager.getArrayEmojiLists() == null)
            return;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.recycler_view_layout, null);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv);

        RelativeLayout mRelativeLayout = rootView.findViewById(R.id.view_parent);
        mRelativeLayout.setBackgroundColor(getResources().getColor(R.color.calendar_edit_emoji_background));

        Point point = SizeUtilsNew.getScreenSize(activity);
        // Spacing is zero here, so cells sit edge to edge. The margin of 40 is narrower than the
        // 70 the color grid uses.
        int spacing = SizeUtilsNew.getW_Size(activity,0);
        int margin = SizeUtilsNew.getW_Size(activity,40);
        SizeUtilsNew.setMarginRelativeLayout(activity,recyclerView,0,20,0,20);

        // The column count of 6 must match the span of the GridLayoutManager below, and the item
        // count is read again from the emoji manager.
        GridDecorationMargin gridDecorationMargin = new GridDecorationMargin(point.x - margin, GetEmojiManager.getArrayEmojiLists().size(), 6, spacing, 1, false);

        recyclerView.getLayoutParams().width = point.x - margin;

        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(activity, 6);
        staggeredGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The entry's emoji id is handed to the adapter as its initial selection, so
        // scrollCurPosition can find it.
        String stickerId = item.getEmojiId();
        CalEmojiAdapter calEmojiAdapter = new CalEmojiAdapter(activity, recyclerView, gridDecorationMargin, stickerId, callback);
        recyclerView.setAdapter(calEmojiAdapter);

        // The root view is added before the findViewById below, because the fast scroller is found
        // only among this layout's children.
        addView(rootView);

        RecyclerFastScroller fastScroller = findViewById(R.id.rv_fast_scroller);
        fastScroller.attachRecyclerView(recyclerView);
        calEmojiAdapter.scrollCurPosition();
    }
}
