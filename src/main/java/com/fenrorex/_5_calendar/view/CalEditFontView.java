/*
 * Builds a vertical font list for a text entry, laid out by a CenterLayoutManager. The adapter
 * receives the entry's current font name and a click callback. After the inflated root is added, a
 * fast scroller is attached, and the adapter scrolls to the current font through the same layout
 * manager. Unlike the color and emoji views, it has no early return, so the list is always built.
 */
package com.fenrorex._5_calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.adapter.CalFontsListAdapter;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex.model.manager.CenterLayoutManager;

public class CalEditFontView extends RelativeLayout {

    public CalEditFontView(CalEditActivity1 activity, @NonNull CalTextDto item, CalFontsListAdapter.OnClickFontCallback onClickFontCallback) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.recycler_view_layout, null);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv);

        // The layout manager is kept in a local variable because scrollCurPosition needs this same
        // instance to position the list.
        CenterLayoutManager staggeredGridLayoutManager = new CenterLayoutManager(activity, CenterLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The current font name lets the adapter find the entry's font in its own list.
        String font = item.getTextFont();
        CalFontsListAdapter fontsListAdapter = new CalFontsListAdapter(activity, recyclerView, font, onClickFontCallback);
        recyclerView.setAdapter(fontsListAdapter);
        // The root view must be attached first, since the fast scroller lookup below searches only
        // this layout's children.
        addView(rootView);

        RecyclerFastScroller fastScroller = findViewById(R.id.rv_fast_scroller);
        fastScroller.attachRecyclerView(recyclerView);
        // This scroll runs after the adapter and layout manager are both set, so it acts on the
        // populated list.
        fontsListAdapter.scrollCurPosition(staggeredGridLayoutManager);
    }
}
