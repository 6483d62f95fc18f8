/*
 * Binds the font list held in the static GetFontListManager.arrayFontsList to a RecyclerView, and
 * shows each font as a thumbnail whose on or off image tells whether it is the selected font. The
 * selection is kept only as a file name in selectFileName. A tap toggles or switches the
 * selection. A font file that is not on disk is first downloaded after a confirmation popup. The
 * chosen font, or null when the selection is cleared, goes to OnClickFontCallback, and the
 * affected rows are then redrawn. Callers can change the selection from outside with setFontName
 * and bring the selected row into view with scrollCurPosition.
 */
package com.fenrorex._6_collage.fragment.text_write;

import android.content.DialogInterface;
import android.text.TextUtils;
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
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._6_collage.api.ResponseFontsList;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.manager.FontDownloadTask;
import com.fenrorex.network.asyn.GetFontListManager;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.view.LockRelativeLayout;

import java.io.File;

public class FontsListAdapter extends RecyclerView.Adapter {

    private final ZXBaseSimpleActivity mActivity;
    private final RecyclerView rv;
    /**
     * Filename of the selected font; null or empty means nothing is selected. Each row's filename
     * is compared with it to pick the thumbnail and to find the selected row's index.
     */
    private String selectFileName ;
    private final OnClickFontCallback onClickFontCallback;
    /**
     * Sole view type; getItemViewType returns it for every row.
     */
    public final int VIEW_ITEM = 1;
    public FontsListAdapter(ZXBaseSimpleActivity mActivity, RecyclerView rv, String selectFileName,
                            OnClickFontCallback onClickFontCallback ) {
        super();
        this.mActivity = mActivity;
        this.rv = rv;
        this.selectFileName = selectFileName;
        this.onClickFontCallback = onClickFontCallback;
    }

    /**
     * With no selection getPositionSelectFont gives -1, which Math.max turns into 0, so the list
     * then scrolls to its first row.
     */
    public void scrollCurPosition() {
        int positionSelectFont = getPositionSelectFont(selectFileName);
        rv.scrollToPosition( Math.max(positionSelectFont, 0) );
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fonts_list, null);
        return new FontsListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // Nothing is bound while the shared font list is null.
        if( GetFontListManager.arrayFontsList == null ) return;
        // adapterPosition is captured by the click handlers below and used to redraw this row
        // after a selection change.
        final int adapterPosition = holder.getAdapterPosition();
        final ResponseFontsList.FontsListInfo font = GetFontListManager.arrayFontsList.get(adapterPosition);

        final FontsListHolder fontsListHolder = (FontsListHolder) holder;
        // 글씨 폰트
        final String resource;
        // The selected row shows fontthum_on and every other row fontthum_off; this name match
        // ignores case.
        if( !TextUtils.isEmpty(selectFileName) && selectFileName.equalsIgnoreCase(font.filename) ) {
            resource = font.fontthum_on;
        } else {
            resource = font.fontthum_off;
        }


        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)
                .build();

        // Glide loads the thumbnail URL or path into the row image with a cross-fade transition.
        Glide.with(mActivity).load(resource).transition(DrawableTransitionOptions.withCrossFade(factory)).into(fontsListHolder.img_item);


        fontsListHolder.layout_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a font already selected, tapping that same font clears the selection and
                // reports null. Tapping another font switches to it through setFont_beforeSelect,
                // so the previously selected row is redrawn as well.
                if( !TextUtils.isEmpty(selectFileName) ) {
                    if( selectFileName.equals(font.filename) ) {
                        selectFileName = "";
                        onClickFontCallback.onClickFont(null);
                        notifyItemChanged(adapterPosition);
                    } else {
                        String filePath = font.getFilePath(mActivity);
                        File file = new File(filePath);
                        // A font not yet on disk is applied only after the user agrees to download
                        // it. The selection is applied once the download has succeeded.
                        if (!file.exists()) {
                            PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.download_font),
                                    mActivity.getResources().getString(R.string.download_font_yes),
                                    mActivity.getResources().getString(R.string.zx_no),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            new FontDownloadTask(mActivity, font, new FontDownloadTask.FontDownloadTaskCallback() {
                                                @Override
                                                public void end(boolean succ) {
                                                    if (succ) setFont_beforeSelect(font, adapterPosition);
                                                }
                                            }).execute();
                                        }
                                    }, null, PopupBase.UI_MODE_CANCEL_OPTION);
                        } else {
                            setFont_beforeSelect(font, adapterPosition);
                        }
                    }
                } else {
                    // With nothing selected there is no old row to redraw, so setFont refreshes
                    // only the tapped row; a missing file is downloaded first, as in the branch
                    // above.
                    String filePath = font.getFilePath(mActivity);
                    File file = new File(filePath);
                    if (!file.exists()) {
                        PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.download_font),
                                mActivity.getResources().getString(R.string.download_font_yes),
                                mActivity.getResources().getString(R.string.zx_no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new FontDownloadTask(mActivity, font, new FontDownloadTask.FontDownloadTaskCallback() {
                                            @Override
                                            public void end(boolean succ) {
                                                if (succ) setFont(font, adapterPosition);
                                            }
                                        }).execute();
                                    }
                                }, null, PopupBase.UI_MODE_CANCEL_OPTION);
                    } else {
                        setFont(font, adapterPosition);
                    }
                }
            }
        });
    }

    /**
     * The old position must be looked up before selectFileName is overwritten, or the lookup would
     * find the new font. Example: if row 2 is selected and row 5 is tapped, the callback receives
     * row 5's font, then rows 2 and 5 are redrawn.
     */
    private void setFont_beforeSelect(ResponseFontsList.FontsListInfo font, int position) {
        int positionSelectFont = getPositionSelectFont(selectFileName);
        selectFileName = font.filename;
        onClickFontCallback.onClickFont(font);
        notifyItemChanged(positionSelectFont);
        notifyItemChanged(position);
    }

    /**
     * Reports the font, stores its filename as the selection and redraws only the given row; a
     * position of -1 skips the redraw.
     */
    private void setFont(ResponseFontsList.FontsListInfo font, int position) {
        onClickFontCallback.onClickFont(font);
        selectFileName = font.filename;
        if (position != -1) {
            notifyItemChanged( position );
        }
    }

    /**
     * Redraws the old and new rows only when they differ. A null fontname matches no row.
     */
    public void setFontName(String fontname) {
        // Both positions are found before the field changes. Moving from row 3 to row 7 redraws
        // rows 3 and 7, while setting the same font again redraws nothing.
        int oldPosition = getPositionSelectFont(selectFileName);
        int newPosition = getPositionSelectFont(fontname);
        selectFileName = fontname;
        if( oldPosition != newPosition ) {
            notifyItemChanged( oldPosition );
            notifyItemChanged( newPosition );
        }
    }

    /**
     * Linear scan that returns the index of the first entry whose filename equals fontname
     * exactly. It returns -1 when the list is null, when fontname is null or when no entry
     * matches.
     */
    private int getPositionSelectFont(String fontname) {
        if( GetFontListManager.arrayFontsList == null ) return -1;

        for( int i = 0; i < GetFontListManager.arrayFontsList.size(); i++ ) {
            ResponseFontsList.FontsListInfo font = GetFontListManager.arrayFontsList.get(i);
            if( fontname != null && fontname.equals(font.filename) ) return i;
        }

        return -1;
    }

    @Override
    public int getItemCount()
    {
        // An empty list is shown while the shared font list has not been set.
        if( GetFontListManager.arrayFontsList == null ) return 0;
        return GetFontListManager.arrayFontsList.size();
    }

    @Override
    public int getItemViewType(int position )
    {
        return VIEW_ITEM;
    }


    /**
     * Holds the clickable row container and its thumbnail image view.
     */
    public class FontsListHolder extends RecyclerView.ViewHolder{

        public LockRelativeLayout layout_parent;
        public ImageView img_item;

        public FontsListHolder(View itemView)
        {
            super(itemView);
            layout_parent = (LockRelativeLayout) itemView.findViewById(R.id.layout_parent);
            img_item = (ImageView) itemView.findViewById(R.id.img_item);
            // Sets the row container's height through SizeUtilsNew with the value 55.
            SizeUtilsNew.setSizeH(mActivity, layout_parent, 55);
        }
    }


    /**
     * Receives the font the user chose, or null when the selection was cleared by tapping the
     * selected font again.
     */
    public interface OnClickFontCallback {
        void onClickFont(ResponseFontsList.FontsListInfo fontsListInfo);
    }
}
