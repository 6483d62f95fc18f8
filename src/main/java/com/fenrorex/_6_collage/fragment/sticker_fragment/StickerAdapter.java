/*
 * Drives a grid of stickers with sticky category headers. setItems flattens the response's folders
 * into one list: each category starts with a header entry, followed by its stickers except SVG
 * files. That same list drives binding, view types, header lookup and scrolling to a category.
 * Header rows show a full-width title. Item rows show a square image sized by setSize and loaded
 * through Glide, from a thumbnail URL first and from the full image if that fails. Tapping an item
 * starts an AddNewSticker task, and when the task ends an undo backup is saved and the zoom is
 * reset.
 */
package com.fenrorex._6_collage.fragment.sticker_fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.api.ResponseStickerList;
import com.fenrorex._6_collage.api.StickerApi;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.utils.decoration.StickerItemDecoration;
import com.fenrorex.network.request.RequestUploadInfo;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> implements
        StickerItemDecoration.StickyHeaderInterface {

    /**
     * Header rows report VIEW_TYPE_TITLE, which the fragment's span lookup turns into a row that
     * spans every column.
     */
    public static final int VIEW_TYPE_TITLE = 1;
    public static final int VIEW_TYPE_ITEM = 2;

    private String TAG = "StickerAdapter";

    /**
     * Label outside the grid; bindHeaderData sets it to the category of the current sticky header.
     */
    private final TextView tv_theme;
    private final ActEditCollage mActivity;
    /**
     * Flat list of headers and stickers in display order; every position used by this adapter and
     * by the decoration is an index into it.
     */
    private ArrayList<StickerApi> lists;
    /**
     * mItemWidth, headerHeight and bottomMargin stay 0 until setSize is called, so rows bound
     * before then get zero-sized views.
     */
    private float mItemWidth;
    private int headerHeight;
    private int bottomMargin;

    private final DrawableCrossFadeFactory factory =
            new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

    private GridLayoutManager gridManager_Sticker;

    public StickerAdapter(ActEditCollage mActivity, final TextView tv_theme, GridLayoutManager gridLayoutManager) {
        this.mActivity = mActivity;
        this.tv_theme = tv_theme;
        this.gridManager_Sticker = gridLayoutManager;
        lists = new ArrayList<>();
    }

    /**
     * Called by the fragment once the screen width is known; notifyDataSetChanged must follow so
     * rows already bound pick up the new sizes.
     */
    public void setSize(float mItemWidth, int headerHeight, int bottomMargin) {
        this.mItemWidth = mItemWidth;
        this.headerHeight = headerHeight;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers and stickers share one layout and one holder type; binding hides whichever of
        // the two views a row does not use.
        View view = ((LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_sticker, parent, false);
        return new StickerHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerHolder holder_, int position) {
        if (mActivity == null || mActivity.isFinishing()) { return; }

        final StickerHolder holder = holder_;
        // The holder's adapter position is captured here so the failure handler below can check
        // whether the holder still shows this row.
        final int position_ = holder.getAdapterPosition();
        final StickerApi stickerApi = lists.get(position_);

        if (stickerApi.isHeader) {
            holder.iv_sticker.setVisibility(View.GONE);
            holder.tv_header.setVisibility(View.VISIBLE);
            holder.tv_header.setText(stickerApi.category);

            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.tv_header.getLayoutParams();
            param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            param.height = headerHeight;
            holder.tv_header.setLayoutParams(param);
        } else  {
            holder.tv_header.setVisibility(View.GONE);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.iv_sticker.getLayoutParams();
            param.width = (int) mItemWidth;
            param.height = (int) mItemWidth;
            param.bottomMargin = bottomMargin;
            holder.iv_sticker.setLayoutParams(param);
            holder.iv_sticker.setVisibility(View.VISIBLE);

            // isThumbNull starts false for every sticker; after a thumbnail fails the flag is set,
            // so later binds of that row go straight to the full image in the else branch.
            if (!stickerApi.isThumbNull) {
                Glide.with(mActivity)
                        .load(stickerApi.file_thumb)
                        .thumbnail(Glide.with(mActivity).load(R.drawable.progress_padding))
                        .fitCenter()
                        .listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                // thumbnail missing: fall back to the full image
                                Handler handler = new Handler(Looper.getMainLooper());
                                // The retry is posted to the main looper, so the list and the
                                // ImageView are touched on the UI thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int postion_ = holder.getAdapterPosition();
                                        // If the holder has since been rebound to another
                                        // position, or the activity is finishing, the retry is
                                        // dropped so a late failure cannot load an image into the
                                        // wrong row.
                                        if (position_ == postion_ && !mActivity.isFinishing()) {
                                            StickerApi stickerApi = lists.get(postion_);
                                            stickerApi.isThumbNull = true;

                                            Glide.with(mActivity)
                                                    .load(stickerApi.file_url)
                                                    .fitCenter()
                                                    .into(holder.iv_sticker);
                                        }
                                    }
                                });

                                // Returning false leaves Glide to carry on with its normal failure
                                // handling for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                return false;
                            }
                        })
                        .into(holder.iv_sticker);
            } else {
                // Full-image path: the image is decoded at the square item size and fades in over
                // whatever the view showed before.
                Glide.with(mActivity)
                        .load(stickerApi.file_url)
                        .override((int) mItemWidth, (int) mItemWidth)
                        .transition(DrawableTransitionOptions.withCrossFade(factory))
                        .into(holder.iv_sticker);
            }

            holder.iv_sticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final CollageStickerDto dto = stickerApi.getDto();
                    // A millisecond timestamp string becomes the DTO's id, so each tap gives the
                    // DTO it adds a new id.
                    dto.id = "" + System.currentTimeMillis();

                    AddNewSticker.AddStickerCallback callback = new AddNewSticker.AddStickerCallback() {
                        @Override
                        public void addStickerEnd() {
                            // Runs after the task ends, including when no sticker was added: an
                            // undo backup is saved, then the editor's zoom is set back to its
                            // starting scale.
                            mActivity.undoRedoManager.saveBackup();
                            mActivity.editView.collageZoomManager.doScaleInit();
                        }
                    };

                    new AddNewSticker(mActivity, mActivity.editView.stickerAddManager, ActEditCollage.collage, dto, callback).execute();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null list and an empty list.
        if (lists != null && lists.size() > 0) {
            return lists.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return lists.get(position).isHeader ? VIEW_TYPE_TITLE : VIEW_TYPE_ITEM;
    }

    public void setItems(ResponseStickerList responseStickerList) {
        // Without upload info there is no base URL to build sticker addresses from, so the current
        // list is left as it is.
        if (mActivity == null || RequestUploadInfo.uploadInfo == null) {
            return;
        }

        if (lists == null) {
            lists = new ArrayList<>();
        } else {
            lists.clear();
        }

        // Example: a folder "A" holding a.png, b.svg and c.png adds header A, a.png and c.png to
        // the list, in that order.
        int length = responseStickerList.ClipArts.Folder.length;
        for (int i = 0; i < length; i++) {

            ResponseStickerList.StickerFolder folder = responseStickerList.ClipArts.Folder[i];
            String category_ = folder.Category;
            ArrayList<StickerApi> stickers = new ArrayList<>();

            StickerApi header = new StickerApi();
            header.category = category_;
            header.isHeader = true;
            stickers.add(header);

            for (ResponseStickerList.StickerFileName fileName : folder.FileName) {
                if (!fileName.text.endsWith(".svg")) {
                    StickerApi stickerApi = new StickerApi();
                    stickerApi.category = category_;
                    stickerApi.file_name = fileName.text;
                    // Both addresses come from the first result's ClipArts base: base +
                    // "/Image/a.png" for the image and base + "/Image/thum_a.png" for its
                    // thumbnail.
                    stickerApi.file_url = RequestUploadInfo.uploadInfo.result[0].ClipArts + "/Image/" + fileName.text;
                    stickerApi.file_thumb = RequestUploadInfo.uploadInfo.result[0].ClipArts + "/Image/thum_" + fileName.text;
                    stickerApi.isThumbNull = false;
                    stickerApi.isHeader = false;
                    stickers.add(stickerApi);
                }
            }
            lists.addAll(stickers);
        }
    }

    public String getCategoryNameForSticky(int position) {
        // Positions past the end return null rather than throwing.
        if (position >= getItemCount()) { return null; }
        return lists.get(position).category;
    }

    /**
     * Walks back from itemPosition to the nearest header; if none is found it returns 0. Example:
     * for [H1, a, b, H2, c], item 4 gives 3 and item 2 gives 0.
     */
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        int headerPosition = 0;

        do {
            if (this.isHeader(itemPosition)) {
                headerPosition = itemPosition;
                break;
            }
            itemPosition -= 1;
        } while (itemPosition >= 0);

        return headerPosition;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        TextView tv_header = (TextView) header.findViewById(R.id.tv_header);
        tv_header.setText(lists.get(headerPosition).category);
        // Also updates the theme label, so the label follows the sticky header as the grid
        // scrolls.
        tv_theme.setText(lists.get(headerPosition).category);
    }

    @Override
    public boolean isHeader(int itemPosition) {
        if (lists == null) { return false; }
        if (lists.get(itemPosition) != null) {
            return lists.get(itemPosition).isHeader;
        } else {
            return false;
        }
    }

    public ArrayList<StickerApi> getItems() {
        return lists;
    }

    /**
     * Scrolls so the first header whose category matches sits at the top, with an offset of 0. An
     * unknown category leaves the scroll position unchanged, and nothing happens while no layout
     * manager is set.
     */
    public void setCategory(String selectCategory) {
        if (gridManager_Sticker == null) { return; } {
            for (int i = 0; i < lists.size(); i++) {
                StickerApi stickerApi = lists.get(i);
                if (stickerApi.category.equals(selectCategory) && stickerApi.isHeader) {
                    gridManager_Sticker.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }
    }

    /**
     * Replaces the layout manager that setCategory scrolls; the fragment calls this once its grid
     * is configured.
     */
    public void gridAdapter(GridLayoutManager gridManager_sticker) {
        this.gridManager_Sticker = gridManager_sticker;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        return R.layout.view_sticker_header;
    }

    static class StickerHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_sticker;
        private final TextView tv_header;

        public StickerHolder(View itemView) {
            super(itemView);
            iv_sticker = (ImageView) itemView.findViewById(R.id.iv_sticker);
            tv_header = (TextView) itemView.findViewById(R.id.tv_header);
        }
    }
}
