/*
 * Shows the shared font list held in GetFontListManager.arrayFontsList as rows of thumbnails. The
 * row whose filename matches selectFileName shows its "on" thumbnail and every other row shows its
 * "off" one. Tapping a different font selects it at once if its file is already on disk. Otherwise
 * a popup asks whether to download it, and the font is selected only after the download succeeds.
 * Each selection updates selectFileName, calls the callback and redraws the old and new rows.
 * setFontName and scrollCurPosition let the owning screen sync the highlight or scroll to it
 * without firing the callback.
 */
package com.fenrorex._5_calendar.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._6_collage.api.ResponseFontsList;
import com.fenrorex._6_collage.api.ResponseFontsList.FontsListInfo;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.manager.FontDownloadTask;
import com.fenrorex.model.manager.CenterLayoutManager;
import com.fenrorex.network.asyn.GetFontListManager;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.view.LockRelativeLayout;

import java.io.File;

public class CalFontsListAdapter extends RecyclerView.Adapter<CalFontsListAdapter.CalFontsListHolder> {

    private final RecyclerView rv;
    public final int VIEW_ITEM = 1;
    private final CalEditActivity1 mActivity;
    /**
     * Filename of the highlighted font; it must never be null because binding, clicks and lookups
     * all call methods on it.
     */
    private String selectFileName;
    private final OnClickFontCallback onClickFontCallback;

    public CalFontsListAdapter(CalEditActivity1 mActivity, RecyclerView rv, String selectFileName, OnClickFontCallback onClickFontCallback) {
        this.mActivity = mActivity;
        this.rv = rv;
        this.selectFileName = selectFileName;
        this.onClickFontCallback = onClickFontCallback;
    }

    public class CalFontsListHolder extends RecyclerView.ViewHolder {

        public LockRelativeLayout layout_parent;
        public ImageView img_item;
        public View view_bottom_line;

        public CalFontsListHolder(View itemView) {
            super(itemView);
            view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
            layout_parent = itemView.findViewById(R.id.layout_parent);
            img_item = itemView.findViewById(R.id.img_item);
        }
    }

    @NonNull
    @Override
    public CalFontsListHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing a null parent means the item layout's root params are not applied here; the row
        // height is set afterwards by setSize on every bind.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fonts_list, null);
        return new CalFontsListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CalFontsListHolder itemHolder, int position) {

        // With no list loaded, getItemCount also reports 0, so this only guards against the list
        // being cleared between counting and binding.
        if (GetFontListManager.arrayFontsList == null) return;
        setSize(itemHolder);

        // The holder's current adapter position is used to index the shared list instead of the
        // position argument.
        int pos = itemHolder.getAdapterPosition();
        FontsListInfo item = GetFontListManager.arrayFontsList.get(pos);

        // The match ignores case, so a selected "a.ttf" and an item filename "A.TTF" pick
        // fontthum_on, while the click and lookup checks below compare case-sensitively.
        String urlImg = selectFileName.equalsIgnoreCase(item.filename) ? item.fontthum_on : item.fontthum_off;
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        Glide.with(mActivity)
                .load(urlImg)
                .transition(DrawableTransitionOptions.withCrossFade(factory))
                .into(itemHolder.img_item);

        itemHolder.layout_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is read when the tap happens, so it reflects any moves since the
                // row was bound.
                int clickedPosition = itemHolder.getAdapterPosition();
                ResponseFontsList.FontsListInfo font = GetFontListManager.arrayFontsList.get(clickedPosition);
                // Tapping the font that is already selected does nothing: no callback and no
                // redraw.
                if(selectFileName.equals(font.filename)) return;

                // 폰트 파일이 없으면 다운로드 여부를 묻는다.
                String font_dir = font.getFilePath(mActivity);
                File font_file = new File(font_dir);
                if(!font_file.exists()) {


                    PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.download_font),
                            mActivity.getResources().getString(R.string.download_font_yes),
                            mActivity.getResources().getString(R.string.zx_no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    FontDownloadTask task = new FontDownloadTask(mActivity, font, new FontDownloadTask.FontDownloadTaskCallback() {
                                        @Override
                                        public void end(boolean result) {
                                            // Selection changes only when the download reports
                                            // success, and it uses the position captured at the
                                            // original tap; a failed download leaves everything
                                            // unchanged.
                                            if (result) setFont_beforeSelect(font, clickedPosition);

                                        }
                                    });
                                    task.execute();
                                }
                            }, null,PopupBase.UI_MODE_CANCEL_OPTION);



                } else {
                    setFont_beforeSelect(font, clickedPosition);
                }
            }
        });

    }

    private void setSize(CalFontsListHolder holder) {
        SizeUtilsNew.setSizeH(mActivity, holder.layout_parent, 60);
    }

    /**
     * The old position must be looked up before selectFileName is overwritten, or both rows would
     * resolve to the new font. For example, with the old font at row 2 and a click on row 5, rows
     * 2 and 5 are redrawn.
     */
    private void setFont_beforeSelect(FontsListInfo font, int clickedPosition){

        int oldFontPosition = getPositionSelectFont(selectFileName);

        selectFileName = font.filename;
        onClickFontCallback.onClickFont(font);

        // 이전 선택 position 과 클릭된 position 을 갱신
        this.notifyItemChanged(oldFontPosition);
        this.notifyItemChanged(clickedPosition);
    }

    /**
     * Calls the callback before storing the name and redraws only the clicked row, skipping -1.
     */
    private void setFont(FontsListInfo font, int clickedPosition) {

        onClickFontCallback.onClickFont(font);
        selectFileName = font.filename;
        if(clickedPosition != -1){
            this.notifyItemChanged(clickedPosition);
        }
    }

    /**
     * Moves the highlight to fontName without calling onClickFont. If neither the old name nor the
     * new one is in the list, both lookups return -1 and nothing is redrawn.
     */
    public void setFontName(String fontName){
        int oldPosition = getPositionSelectFont(selectFileName);
        int position = getPositionSelectFont(fontName);
        selectFileName = fontName;
        if(oldPosition == position) {
            // 기존과 position 이 다른 경우에만 반영한다.
            return;
        }

        this.notifyItemChanged(oldPosition);
        this.notifyItemChanged(position);
    }

    /**
     * Linear scan returning the first index whose filename equals fontName exactly, or -1 when the
     * list is missing or has no match; fontName must be non-null.
     */
    private int getPositionSelectFont(String fontName){
        if(GetFontListManager.arrayFontsList == null)return -1;
        for(int k = 0; k < GetFontListManager.arrayFontsList.size(); k++){
            FontsListInfo info = GetFontListManager.arrayFontsList.get(k);
            if(fontName.equals(info.filename)){
                return k;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return GetFontListManager.arrayFontsList == null ? 0 : GetFontListManager.arrayFontsList.size();
    }

    public void scrollCurPosition(CenterLayoutManager manager){
        int k = getPositionSelectFont(selectFileName);
        // Math.max turns a -1 "not found" into row 0, so a missing selection scrolls to the top.
        manager.scrollToPosition(Math.max(k, 0));
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public interface OnClickFontCallback {
        void onClickFont(ResponseFontsList.FontsListInfo font);
    }
}
