/*
 * RecyclerView adapter for background color swatches. The list holds a plus button at position 0,
 * then an optional custom color taken from the first entry of CollagePref's selected colors, then
 * every color in CollageUtils.COLOR_PICKER_ARRAY. setData rebuilds itemLists and then calls
 * selectData, which sets the isCheck flags from the collage's current background color and
 * notifies the rows that changed. A click on the plus button opens ColorPickerDialog, and the
 * callback reloads the data. A click on a swatch passes its hex code to the listener and scrolls
 * the fragment's list to that swatch.
 */
package com.fenrorex._6_collage.fragment.edit_background.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.api.CollageBackGroundDto;
import com.fenrorex._6_collage.dialog.colorpicker.ColorPickerDialog;
import com.fenrorex._6_collage.fragment.edit_background.EditBackgroundFragment;
import com.fenrorex._6_collage.fragment.edit_background.holder.CollageEditBgImageHolder;
import com.fenrorex._6_collage.mode.ColorMode;
import com.fenrorex._6_collage.utils.collage_data.CollagePref;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.utils.size.SizeUtilsNew;

import java.util.ArrayList;
import java.util.List;

// 배경색
public class BackgroundColorAdapter extends RecyclerView.Adapter<CollageEditBgImageHolder>{

    private String TAG = BackgroundColorAdapter.class.getSimpleName();

    private final ActEditCollage mActivity;
    private final EditBackgroundFragment editBackgroundFragment;
    /**
     * Payload token: a bind that carries it only refreshes the check mark, through payLoadSelect,
     * and leaves image, size and color alone.
     */
    private final String PAYLOAD_SELECT = "PAYLOAD_SELECT";


    /**
     * The listener is stored before setData runs, and setData fills itemLists here, so
     * getItemCount has a list to count once the adapter is attached.
     */
    public BackgroundColorAdapter(ActEditCollage mActivity, EditBackgroundFragment editBackgroundFragment, OnClickBackgroundItemListener onClickBackgroundItemListener) {
        this.mActivity = mActivity;
        this.editBackgroundFragment = editBackgroundFragment;
        this.onClickBackgroundItemListener = onClickBackgroundItemListener;

        // Long devices get 15 and 52 width units and other devices get 10 and 42, both passed
        // through SizeUtilsNew.getW_Size. imgW sizes the plus icon and imgWMargin sizes each color
        // swatch.
        if(CollageUtils.isLongDevice(mActivity)){
            //롱폰
            imgW = SizeUtilsNew.getW_Size(mActivity, 15);
            imgWMargin = SizeUtilsNew.getW_Size(mActivity, 52);

        } else {
            //롱폰제외
            imgW = SizeUtilsNew.getW_Size(mActivity, 10);
            imgWMargin = SizeUtilsNew.getW_Size(mActivity, 42);

        }

        setData();
    }

    OnClickBackgroundItemListener onClickBackgroundItemListener;
    /**
     * Receives a hex color without '#'. For a swatch it is Integer.toHexString(color), so opaque
     * red 0xFFFF0000 arrives as "ffff0000", with alpha included. After the picker it is the first
     * stored string from CollagePref.
     */
    public interface OnClickBackgroundItemListener{
        void onClickItem(String code);
    }

    /**
     * Reloaded from CollagePref by setData and by the picker callback. Only its first entry
     * becomes a list item.
     */
    private ArrayList<String> customColorLists;
    // + 버튼, 커스텀 컬러, 추천 컬러 배열
    ArrayList<CheckItem> itemLists;

    /**
     * Set by each CheckItem constructor. Binding still chooses the layout by position, not by
     * mode.
     */
    enum MODE {
        BTN_PLUS,
        CUSTOM,
        DEFAULT
    }

    public class CheckItem {
        MODE mode;
        public int color;
        public boolean isCustomColor;
        public boolean isCheck = false;

        public CheckItem(){
            mode = MODE.BTN_PLUS;
        }
        public CheckItem(int color){
            this.color = color;
            this.isCustomColor = false;
            this.mode = MODE.DEFAULT;
        }
        /**
         * Color.parseColor throws IllegalArgumentException if the stored string with '#' prefixed
         * is not a valid color. Such a string would fail setData.
         */
        public CheckItem(String color){
            this.color = Color.parseColor("#" + color);
            this.isCustomColor = true;
            this.mode = MODE.CUSTOM;
        }
    }

    /**
     * Index of the last item whose color matched in selectData, or -1 when nothing matched. It is
     * left untouched when the collage has no background DTO.
     */
    public int notifySelectPosition;

    private int imgW;
    private int imgWMargin;

    @NonNull
    @Override
    public CollageEditBgImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_bg_color_design, parent, false);
        return new CollageEditBgImageHolder(mActivity, view);
    }

    /**
     * A PAYLOAD_SELECT payload short-circuits to a check-only update. Any other payload, or none,
     * falls through to a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull CollageEditBgImageHolder holder, int position, @NonNull List<Object> payloads) {
        for(int i = 0 ; i < payloads.size() ; i++){
            if(payloads.get(i).equals(PAYLOAD_SELECT)){
                payLoadSelect(holder, position);
                return;
            }
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull CollageEditBgImageHolder holder, int i) {
        // The click listener below captures this adapter position, not the i argument.
        int position = holder.getAdapterPosition();
        ViewGroup.LayoutParams params = holder.iv.getLayoutParams();

        // The check state comes from itemLists, so it has to be correct before binding. selectData
        // keeps it current.
        payLoadSelect(holder, position);

        // Holders are recycled, and only position 0 loads a drawable. Clearing it stops a swatch
        // from showing a leftover plus icon.
        holder.iv.setImageDrawable(null);

        if (position == 0) {
            params.width = imgW;
            params.height = imgW;
            holder.iv.setLayoutParams(params);
            Glide.with(mActivity).load(R.drawable.custom_color_plus).into(holder.iv);
        } else {
            params.width = imgWMargin;
            params.height = imgWMargin;
            holder.iv.setLayoutParams(params);
            holder.iv.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
            holder.ca_iv_round_rect.setVisibility(View.VISIBLE);
        }

        final CheckItem item = itemLists.get(position);

        //색상
        if (customColorLists != null && customColorLists.size() > 0) {
            if(position == 1){
                holder.iv.setBackgroundColor(item.color);
            } else if (position >= 2) {
                holder.iv.setBackgroundColor(item.color);
            }
        } else {
            if (position >= 1) {
                holder.iv.setBackgroundColor(item.color);
            }
        }

        // Makes the plus button's background transparent after the color steps above.
        if (position == 0) {
            holder.iv.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback ignores pickColor and reads the code from the first entry of
                // CollagePref's list, so get(0) throws if that list is empty. setData then
                // rebuilds the list with the custom color at index 1, and notifyDataSetChanged
                // redraws every row.
                if (position == 0) {
                    new ColorPickerDialog(mActivity, ColorMode.ApplyMode.BACKGROUND, new ColorPickerDialog.SelectColorCallback() {
                        @Override
                        public void onSelectColor(int pickColor, ColorMode.ApplyMode applyMode) {
                            // custom colors 호출
                            customColorLists = CollagePref.getInstance().getSelectedColor();

                            // 첫번째 꺼만 넣기.
                            final String code = customColorLists.get(0);
                            onClickBackgroundItemListener.onClickItem(code);
                            setData();
                            notifyDataSetChanged();
                            Log.d(TAG , "asdf");
                        }
                    });

                }

                // Swatch clicks report the color as hex and smooth-scroll the fragment's color
                // list to the tapped row.
                if (position >= 1) {
                    final String code = Integer.toHexString(item.color);
                    onClickBackgroundItemListener.onClickItem(code);
                    editBackgroundFragment.rv_background_color.smoothScrollToPosition(holder.getAdapterPosition());
                }
            }
        });
    }

    private void payLoadSelect(CollageEditBgImageHolder holder, int position){
        CheckItem item = itemLists.get(position);
        if(item.isCheck){
            holder.ca_iv_round_rect.setChecked(true);
        } else {
            holder.ca_iv_round_rect.setChecked(false);
        }
    }

    /**
     * Plus button plus optional custom color plus all defaults. For example, 20 defaults with a
     * custom color give 22 items.
     */
    @Override
    public int getItemCount() {
        return itemLists.size();
    }


    // 텍스트가 없는 배경색일 때만 색상으로 선택 표시
    public void selectData() {

        // Reads the background of the shared static collage. A null DTO returns without touching
        // any check flag.
        CollageBackGroundDto backGroundDto = ActEditCollage.collage.collageEditItem.getBackGroundDto();

        if (backGroundDto == null) return;

        notifySelectPosition = -1;

        String color = backGroundDto.getColor();
        // Colors are marked only for plain color backgrounds: a color code and no text. For
        // example, color "FF0000" parses to 0xFFFF0000 and checks every item with that int, so a
        // custom color equal to a default checks both rows. notifySelectPosition keeps the last
        // match.
        if (!TextUtils.isEmpty(color) && TextUtils.isEmpty(backGroundDto.text)) {
            final int selectColor = Color.parseColor("#" + color);
            for (int i = 0; i < itemLists.size(); i++) {
                final CheckItem item = itemLists.get(i);
                final boolean isCheck = item.isCheck;
                if (item.color == selectColor) {
                    item.isCheck = true;
                    notifySelectPosition = i;
                } else {
                    item.isCheck = false;
                }

                // Notifies only rows whose flag actually flipped.
                if(isCheck != item.isCheck) notifyItemChanged(i);
            }
        } else {
            // With text or no color, every check is cleared, and only rows that were checked are
            // redrawn.
            for (int i = 0 ; i < itemLists.size() ; i++) {
                final CheckItem item = itemLists.get(i);
                final boolean isCheck = item.isCheck;
                item.isCheck = false;
                if(isCheck) notifyItemChanged(i);
            }
        }
    }

    /**
     * Always rebuilds the list from scratch, so earlier check flags are lost. selectData at the
     * end marks the selection again.
     */
    public void setData() {
        customColorLists = CollagePref.getInstance().getSelectedColor();

        itemLists = new ArrayList<>();
        itemLists.add(new CheckItem());

        if (customColorLists.size() != 0) {
            itemLists.add(new CheckItem(customColorLists.get(0)));
            for (int color : CollageUtils.COLOR_PICKER_ARRAY) {
                itemLists.add(new CheckItem(color));
            }
        } else {
            for (int color : CollageUtils.COLOR_PICKER_ARRAY) {
                itemLists.add(new CheckItem(color));
            }
        }

        selectData();
    }
}
