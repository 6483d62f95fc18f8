/*
 * Shows a grid of color swatches built from a list of hex strings, checks the swatch whose parsed
 * value equals the selected color, and reports taps through a callback. The constructor turns the
 * starting color into a position with a linear scan. Each bind sizes the cell through the grid
 * decoration, picks a border drawable and paints the swatch. A tap stores the new color and
 * position, calls the callback, and rebinds the previous and the tapped cells so the checked mark
 * moves. scrollCurPosition scrolls to the stored position.
 */
package com.fenrorex._5_calendar.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex.decoration.GridDecorationMargin;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.view.CheckableImageView;

import java.util.ArrayList;

public class CalColorAdapter extends RecyclerView.Adapter<CalColorAdapter.ColorViewHolder> {
    private String TAG = CalColorAdapter.class.getSimpleName();
    private final CalEditActivity1 mActivity;
    private final RecyclerView rv;
    private final GridDecorationMargin gridDecorationMargin;
    private final ArrayList<String> colorArray;
    /**
     * Current color as a parsed int; each bind compares every swatch's parsed value against it to
     * decide the checked state.
     */
    private int selectColor;
    /**
     * Index of the selected swatch, kept for scrolling and so the previously checked cell can be
     * rebound after a tap; 0 when the starting color is not in the list.
     */
    private int selectColorPosition;
    private final CalendarColorAdapterCallback calendarColorAdapterCallback;

    public CalColorAdapter(CalEditActivity1 mActivity, RecyclerView rv, GridDecorationMargin gridDecorationMargin, ArrayList<String> colorArray, int selectColor, CalendarColorAdapterCallback calendarColorAdapterCallback) {
        this.mActivity = mActivity;
        this.rv = rv;
        this.gridDecorationMargin = gridDecorationMargin;
        this.colorArray = colorArray;
        this.selectColor = selectColor;
        // Must run after colorArray is assigned, because getPositionOfColor reads it.
        this.selectColorPosition = getPositionOfColor(selectColor);
        this.calendarColorAdapterCallback = calendarColorAdapterCallback;
    }

    /**
     * Before any tap this is the position found in the constructor, or 0 if the color was not
     * found.
     */
    public void scrollCurPosition() {
        rv.smoothScrollToPosition(selectColorPosition);
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.iv_ca_item, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // Once the activity is finishing the view is left as it was, unsized and unbound.
        if(mActivity.isFinishing()){
            return;
        }

        // Cell size comes from the decoration before content is applied, so recycled cells are
        // resized for their new position.
        gridDecorationMargin.setWidthHeight_InViewHold(holder.getAdapterPosition(), holder.view_parent);//item사이즈 설정

        int adapterPosition = holder.getAdapterPosition();
        if(adapterPosition==0){
            Log.d(TAG, "");
        }
        int rgb = AndroidUtils.hexStrToInt(colorArray.get(adapterPosition));

        // A parsed value of -1, which setBackgroundColor draws as opaque white, gets the grey
        // selector frame; every other color gets the black one.
        if (rgb == -1) {
            holder.ca.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.selector_cal_color_adapter_rect_grey, null));
        }else{
            holder.ca.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.selector_rect_black, null));
        }

        // Checked by color equality, not by position, so a swatch whose value matches selectColor
        // is checked wherever it sits in the list.
        holder.ca.setChecked(selectColor == rgb);

        holder.iv_color.setBackgroundColor(rgb);

        holder.iv_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no static edit item the tap is ignored and no state changes.
                if(CalEditActivity1.sCalEditItem ==null)return;

                // Position is read again at tap time because the holder may have moved since it
                // was bound.
                int adapterPosition = holder.getAdapterPosition();
                int rgb = AndroidUtils.hexStrToInt(colorArray.get(adapterPosition));

                calendarColorAdapterCallback.selectColor(rgb);

                // The local copy keeps the old position before the field is overwritten; for
                // example with swatch 2 checked and swatch 5 tapped, cells 2 and 5 are both
                // rebound and 2 comes back unchecked.
                int selectColorPosition = CalColorAdapter.this.selectColorPosition;
                selectColor = rgb;
                CalColorAdapter.this.selectColorPosition = adapterPosition;

                notifyItemChanged(selectColorPosition);
                notifyItemChanged(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colorArray.size();
    }


    public interface CalendarColorAdapterCallback {
        void selectColor(int color);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout view_parent;
        private final CheckableImageView ca;
        private final ImageView iv_color;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            view_parent = itemView.findViewById(R.id.view_parent);
            iv_color = itemView.findViewById(R.id.iv);
            ca = itemView.findViewById(R.id.ca);
        }
    }

    /**
     * Returns the first index whose parsed value equals the color, or 0 when nothing matches or
     * the list is empty, so scrolling then goes to the first swatch even though no swatch is
     * checked.
     */
    private int getPositionOfColor(int color) {
        for (int i = 0; i < colorArray.size(); i++) {
            if (AndroidUtils.hexStrToInt(colorArray.get(i)) == color) {
                return i;
            }
        }
        return 0;
    }
}
