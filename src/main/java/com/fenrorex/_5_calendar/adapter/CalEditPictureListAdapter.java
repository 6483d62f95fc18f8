/*
 * Lists the edit fragment's mNowSelectedImages as square cells: real pictures plus button-like
 * entries (open gallery, auto-put, none) told apart by btn_type. Each bind writes the item's
 * current index back onto it as gridview_position, sets the cell square and loads the matching
 * image. A tap is routed by type: a picture goes to the individual view fragment's putPic, the
 * gallery entry either clicks the fragment's load button or starts MoreLoadPicAsyncTask, and the
 * auto entry calls putPicAuto with the static picture list. A single isLockButton flag drops
 * further taps on every cell for 500 ms after one is handled.
 */
package com.fenrorex._5_calendar.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.fragment.CalEditPictureFragment;
import com.fenrorex._5_calendar.fragment.CalIndividualViewFragment;
import com.fenrorex._5_calendar.manager.MoreLoadPicAsyncTask;
import com.fenrorex.utils.utils.AndroidUtils;

public class CalEditPictureListAdapter extends RecyclerView.Adapter {

    private String TAG = CalEditPictureListAdapter.class.getSimpleName();


    private final CalEditActivity1 mActivity;
    private final CalIndividualViewFragment calIndividualViewFragment;
    private final CalEditPictureFragment calEditPictureFragment;
    /**
     * Side length used both for the square cell layout and as the target size of every image load.
     */
    private final int itemWidth;

    /**
     * Shared by all cells: set when a tap is handled and cleared 500 ms later on the main thread,
     * so any tap in that window is ignored.
     */
    private boolean isLockButton;

    public CalEditPictureListAdapter(CalEditActivity1 activity, CalEditPictureFragment calEditPictureFragment, int itemWidth) {
        this.mActivity = activity;
        // Fetched once at construction; if it is null here, every later tap is ignored by the
        // click guard.
        this.calIndividualViewFragment = activity.getIndividualViewFragment();
        this.calEditPictureFragment = calEditPictureFragment;
        this.itemWidth = itemWidth;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_picture_list, parent, false);

        return new EditPictureListHolder(mActivity, v);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(mActivity==null || mActivity.isFinishing()) {
            return;
        }

        // getItemCount already reports 0 without the list; this guard covers the list disappearing
        // after the count was taken.
        if (calEditPictureFragment == null || calEditPictureFragment.mNowSelectedImages == null) {
            return;
        }

        int adapterPosition = holder.getAdapterPosition();
        final PictureDto picture = calEditPictureFragment.mNowSelectedImages.get(adapterPosition);
        // The index is stored on the item itself and rewritten on every bind, so it follows the
        // item's latest position.
        calEditPictureFragment.mNowSelectedImages.get(adapterPosition).gridview_position = adapterPosition;

        final EditPictureListHolder h = (EditPictureListHolder) holder;

        Glide.with(mActivity).clear(h.itemView);

        // Width and height are both set to itemWidth, keeping each cell square.
        h.setResize(itemWidth);
        // Only the gallery branch sets an image background, so it is cleared first; without this a
        // recycled gallery cell would keep its rounded background when bound to a picture.
        h.img_item.setBackground(null);
        // Pictures are loaded from their local path or thumbnail, with the cloud flag passed
        // through, at itemWidth by itemWidth.
        if (picture.btn_type == PictureDto.BTN_TYPE.BTN_TYPE_PICTURE) {
            //이미지

            AndroidUtils.setImage_LocalPath_Accurate_ImagePaperFull(
                    mActivity, picture.getOriginal_path(), picture.thumbnailPath, null, picture.isCloud(), true, h.img_item, itemWidth, itemWidth, true, false);


        } else if (picture.btn_type == PictureDto.BTN_TYPE.BTN_TYPE_OPEN_GALL) {
            //갤러리 열기
            h.layout_parent.setBackground(null);
            Glide.with(mActivity).load(R.drawable.edit_add)
                    .placeholder(R.drawable.icon_album_load)
                    .error(R.drawable.icon_album_no_image)
                    .override(itemWidth)
                    .fitCenter()
                    .into(h.img_item);

            // The gallery entry alone gets a rounded background on the image, while its parent
            // background is cleared.
            h.img_item.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_round_rect_select_pic_open_gall));
            h.layout_parent.setBackground(null);
        } else if (picture.btn_type == PictureDto.BTN_TYPE.BTN_TYPE_AUTO_PUT) {
            //auto버튼
            Glide.with(mActivity).load(R.drawable.auto_seleted)
                    .placeholder(R.drawable.icon_album_load)
                    .error(R.drawable.icon_album_no_image)
                    .override(itemWidth)
                    .fitCenter()
                    .into(h.img_item);
            h.layout_parent.setBackground(null);
        } else if (picture.btn_type == PictureDto.BTN_TYPE.BTN_TYPE_NONE) {
            //none 버튼
            Glide.with(mActivity).load(R.drawable.btn_empty_picture)
                    .placeholder(R.drawable.icon_album_load)
                    .error(R.drawable.icon_album_no_image)
                    .override(itemWidth)
                    .fitCenter()
                    .into(h.img_item);
            h.layout_parent.setBackground(null);
        }


        h.btn_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A finishing activity, a missing view fragment or an active lock drops the tap
                // before any state changes.
                if(mActivity.isFinishing() || calIndividualViewFragment==null||isLockButton){//중복클릭 방지
                    return;
                }

                // Position and item are looked up again at tap time rather than reusing the bound
                // item, since the holder may show another entry by now.
                int adapterPosition = holder.getAdapterPosition();
                final PictureDto picture = calEditPictureFragment.mNowSelectedImages.get(adapterPosition);

                // The lock is set before dispatch, so it also applies when the branch does
                // nothing, such as a none entry or a picture while a put is in progress.
                isLockButton =true;

                if (picture.btn_type == PictureDto.BTN_TYPE.BTN_TYPE_PICTURE) {
                    clickPicture(picture);
                } else if (picture.btn_type == PictureDto.BTN_TYPE.BTN_TYPE_OPEN_GALL) {
                    // When the static edit item asks for the load button, its click is replayed
                    // instead of loading more pictures in the background.
                    if (CalEditActivity1.sCalEditItem !=null && CalEditActivity1.sCalEditItem.isShowLoadImgBtn) {
                        Log.e(TAG, "sEditItem.isShowLoadImgBtn");
                        calEditPictureFragment.btn_load_img.performClick();
                    } else {
                        loadMorePicture();
                    }
                } else if (picture.btn_type == PictureDto.BTN_TYPE.BTN_TYPE_AUTO_PUT) {
                    calIndividualViewFragment.putPicAuto(CalEditActivity1.sPicLists);
                }

                // A new main-thread Handler per tap releases the lock after 500 ms, whatever the
                // dispatched action did.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLockButton=false;
                    }
                },500);
            }

        });



    }

    /**
     * Only acts when the view fragment is editable; isPuttingPic is raised before putPic so a
     * second picture tap is ignored, and this adapter never lowers it again.
     */
    private void clickPicture(PictureDto picture) {
        if(calIndividualViewFragment.isEditable){
            if(calIndividualViewFragment.isPuttingPic){
                return;
            }
            calIndividualViewFragment.isPuttingPic=true;
            calIndividualViewFragment.putPic(picture);
        }
    }

    @Override
    public int getItemCount() {
        // Reports 0 when the fragment or its list is null, so nothing is bound.
        if (calEditPictureFragment!=null && calEditPictureFragment.mNowSelectedImages!=null) {
            return calEditPictureFragment.mNowSelectedImages.size();
        } else {
            return 0;
        }
    }


    public class EditPictureListHolder extends RecyclerView.ViewHolder {
        public ImageView img_item;
        public RelativeLayout layout_parent;
        public RelativeLayout btn_item;

        public EditPictureListHolder(Activity activity, View itemView) {
            super(itemView);

            img_item = itemView.findViewById(R.id.img_item);
            layout_parent = itemView.findViewById(R.id.layout_parent);
            btn_item = itemView.findViewById(R.id.btn_item);
        }

        /**
         * Applies the same value to width and height on the parent layout and sets the params
         * again so the change takes effect.
         */
        public void setResize(int width) {
            ViewGroup.LayoutParams p = layout_parent.getLayoutParams();
            p.width = width;
            p.height = width;
            layout_parent.setLayoutParams(p);
        }
    }


    /**
     * Each call creates and starts a fresh MoreLoadPicAsyncTask for the activity.
     */
    public void loadMorePicture() {
        new MoreLoadPicAsyncTask(mActivity).execute();
    }
}
