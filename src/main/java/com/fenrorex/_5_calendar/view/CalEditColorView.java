/*
 * Builds a seven-column color picker grid for a text entry. It inflates the shared recycler layout
 * and makes it the screen width minus a side margin. It fills the grid from the shared edit item's
 * font color list and gives the adapter the entry's current text color. It then attaches a fast
 * scroller and scrolls to the current color. If no edit item is set, the constructor returns early
 * and leaves the layout empty.
 */
package com.fenrorex._5_calendar.view;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.adapter.CalColorAdapter;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex.decoration.GridDecorationMargin;
import com.fenrorex.utils.size.SizeUtilsNew;

import java.util.ArrayList;

public class CalEditColorView extends RelativeLayout {

    private GridDecorationMargin gridDecorationMargin;

    public CalEditColorView(CalEditActivity1 activity, @NonNull CalTextDto item, CalColorAdapter.CalendarColorAdapterCallback calendarColorAdapterCallback) {
        super(activity);

        // The color list is read from this static item, so without it the view is returned with no
        // children.
        if (CalEditActivity1.sCalEditItem == null)
            return;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.recycler_view_layout, null);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv);

        // The grid width is the screen width minus this margin, and the same width goes to both
        // the decoration and the recycler's layout params.
        int margin = SizeUtilsNew.getW_Size(activity, 70);
        Point point = SizeUtilsNew.getScreenSize(activity);
        int spacing = SizeUtilsNew.getW_Size(activity, 6);
        ArrayList<String> arrayList = CalEditActivity1.sCalEditItem.responseCalendarJsonUrl.fontColorLists.arrayList;
        // The column count of 7 passed to the decoration must match the GridLayoutManager span
        // below, or the spacing would not line up with the cells.
        gridDecorationMargin = new GridDecorationMargin(point.x - margin, arrayList.size(), 7, spacing, 1, false);
        recyclerView.getLayoutParams().width = point.x - margin;
        SizeUtilsNew.setMarginRelativeLayout(activity, recyclerView, 0, 20, 0, 20);

        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(activity, 7);
        staggeredGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        int nTextColor = item.getnTextColor();
        // The entry's current text color is handed to the adapter, so the adapter can locate it
        // when scrollCurPosition runs.
        CalColorAdapter colorAdapter = new CalColorAdapter(activity, recyclerView, gridDecorationMargin, arrayList, nTextColor, calendarColorAdapterCallback);
        recyclerView.setAdapter(colorAdapter);
        // The root view must be added before the findViewById below, because that lookup searches
        // only this layout's children and the fast scroller lives in the inflated root.
        addView(rootView);

        RecyclerFastScroller fastScroller = findViewById(R.id.rv_fast_scroller);
        fastScroller.attachRecyclerView(recyclerView);
        // This runs last, after the adapter and layout manager are attached, so the scroll has a
        // list to act on.
        colorAdapter.scrollCurPosition();
    }
}
