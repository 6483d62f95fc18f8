/*
 * Shows the photos the user has picked, as a horizontal strip that can expand into a five-column
 * grid filling its parent, and passes that selection on to the cart, calendar or order-loading
 * flows. The selections live in static lists, one per product flow, so every instance shares them.
 * getItemLists picks the list from a source type and an order kind, and setVisible_ binds that
 * list to the adapter. setVisible_ with isShow true must run first, because slideDown, onClick and
 * removeImageItem read topAdapter and mActivity. Expanding and collapsing swap the recycler's
 * layout manager and animate the root view's height.
 */
package com.fenrorex._0_photo_select.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select.view.adapter.SelectedListViewAdapter;
import com.fenrorex._0_share_sheet.cloud.ShareSheetMenuCloudActivity;
import com.fenrorex._0_share_sheet.print.ShareSheetMenuPrintActivity;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.manager.GetPictureDtoListManager;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.dialog.ZXBottomDialogOkCancel;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.manager.CartUploadManager;
import com.fenrorex.utils.OrderDataLoadingTask;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.view.EmptySupportedRecyclerView;
import com.fenrorex.view.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.List;

public class SelectedListView extends RelativeLayout implements View.OnClickListener {
    
    public static String TAG = "SelectedListView";
    public static final int REQ_COLLAGE_GALLERY = 1004;
    /**
     * Request code used when the cart screen is started for a result from
     * startOrderDataLoadingTask.
     */
    public static final int REQ_ORDER = 3526;

    /**
     * Mode values; the current mode is not stored but read back from the active layout manager in
     * getCurrentMode.
     */
    public static final int MODE_EXPAND = 1;
    public static final int MODE_COLLAPSE = 2;
    public OnSelectedItemDeletedListener onSelectedItemDeletedListener;
    private Activity mActivity;
    private View rootView;
    private RelativeLayout lay_emptyView;
    private EmptySupportedRecyclerView rv_selectedImage;
    public SelectedListViewAdapter topAdapter;
    private RelativeLayout btn_up;
    private RelativeLayout btn_remove_all;
    private ImageView iv_arrow;
    public TextView tv_select_count;
    /**
     * Static lists are shared by every SelectedListView and outlive any one view; the setters
     * below replace them for all instances, and each getter creates its list on first use.
     */
    public static ArrayList<ZXImageItem> orderImages;
    public static ArrayList<ZXImageItem> collageImages;
    public static ArrayList<ZXImageItem> storageImages;
    public static ArrayList<ZXImageItem> calendarImages;
    public static ArrayList<ZXImageItem> tradeImages;
    public static ArrayList<ZXImageItem> shareSheetImages;
    /**
     * Holds the empty view's own params object, which is also given to the root view, so the
     * height set in setVisible_ applies to both and is the collapsed height that slideUp returns
     * to.
     */
    private RelativeLayout.LayoutParams orgParams;
    public LinearLayoutManagerWrapper linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    /**
     * init must run before inflate, because inflate installs linearLayoutManager on the recycler
     * and would otherwise pass null.
     */
    public SelectedListView(Context context) {
        super(context);
        init();
        inflate();
    }

    public SelectedListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        inflate();
    }

    public SelectedListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        inflate();
    }

    public void setOnSelectedItemDeletedListener(OnSelectedItemDeletedListener onSelectedItemDeletedListener) {
        this.onSelectedItemDeletedListener = onSelectedItemDeletedListener;
    }

    private void inflate() {
        // Inflated without a parent, so the layout's own root params are dropped; the view is
        // attached with addView below using the params taken from the empty view.
        rootView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_selected_list, null, false);
        rv_selectedImage = rootView.findViewById(R.id.rv_selectedImage);
        lay_emptyView = rootView.findViewById(R.id.lay_emptyView);
        rv_selectedImage.setLayoutManager(linearLayoutManager);
        rv_selectedImage.setEmptyView(lay_emptyView);
        if (topAdapter != null) {
            rv_selectedImage.setAdapter(topAdapter);
        }
        btn_up = rootView.findViewById(R.id.btn_up);
        btn_up.setOnClickListener(this);
        tv_select_count = rootView.findViewById(R.id.tv_select_count);
        iv_arrow = rootView.findViewById(R.id.iv_arrow);
        orgParams = (RelativeLayout.LayoutParams) lay_emptyView.getLayoutParams();
        rootView.setLayoutParams(orgParams);

        btn_remove_all = rootView.findViewById(R.id.btn_remove_all);
        btn_remove_all.setOnClickListener(this);
        addView(rootView);
    }

    private void init() {
        // Horizontal list for the collapsed strip, five-column grid for the expanded state; the
        // recycler switches between these two instances.
        linearLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManagerWrapper.HORIZONTAL, false);
        gridLayoutManager = new GridLayoutManager(getContext(), 5);
    }

    /**
     * Clears the order, collage, storage and calendar lists; the trade and share-sheet lists are
     * left as they are. Each clear call also empties the adapter's list.
     */
    public void clearItemAllLists() {
        clearOrderImages();
        clearCollageImages();
        clearStorageImages();
        clearCalendarImages();
    }

    /**
     * Maps a source type and an order kind to a list. Types 0, 1, 2 and 4 choose by order kind: 2
     * gives order images, a frame kind or 3 gives collage images, 7 gives calendar images, 9 gives
     * trade images, and anything else gives null. Type 3 gives storage images, type 8 gives
     * share-sheet images, and any other type gives null. For example, type 1 with kind 7 returns
     * the calendar list. A matched list is never null, because the getters create it on demand.
     */
    public ArrayList<ZXImageItem> getItemLists(int type, int mOrderKind) {
        if(type == 1 || type == 2 || type == 4 || type == 0) {
            if(mOrderKind == 2) {
                return getOrderImages();
            } else if(PhotoUtils.isFrame(mOrderKind) || mOrderKind == 3) {
                return getCollageImages();
            } else if(mOrderKind == 7) {
                return getCalendarImages();
            } else if(mOrderKind == 9) {
                return getTradeImages();
            } else {
                return null;
            }
        } else if(type == 3){
            return getStorageImages();
        } else if(type == 8) {
            return getShareSheetImages();
        } else {
            return null;
        }
    }

    /**
     * Binds the chosen list to the adapter, creating the adapter once and afterwards only swapping
     * its list. It then sizes the strip. For example, if getSelectListViewSize returns 300 and the
     * button row is 40 tall, the strip becomes 340 tall and the placeholder image becomes 150 wide
     * and 300 tall.
     */
    public void setVisible_(Activity mActivity, boolean isShow, int fromType, int mOrderKind, FineArt fineArt) {
        if(isShow) {
            this.mActivity = mActivity;
            setVisibility(VISIBLE);

            ArrayList<ZXImageItem> items = getItemLists(fromType, mOrderKind);

            if(topAdapter == null) {
                topAdapter = new SelectedListViewAdapter(this.mActivity, this, items);
            } else {
                topAdapter.setmList(items);
            }

            rv_selectedImage.setAdapter(topAdapter);
            // Scrolls only when there are at least two items; a single item is already in view at
            // the start.
            int position = items.size() - 1;
            if(position > 0) {
                rv_selectedImage.scrollToPosition(position);
            }

            int size = AndroidUtils.getSelectListViewSize(mActivity);
            topAdapter.setLayoutParams(size);
            // orgParams is the same object the empty view uses, so this height applies to the root
            // view and the empty view together.
            orgParams.height = size + rootView.findViewById(R.id.rl_btn_up).getLayoutParams().height;
            rootView.setLayoutParams(orgParams);

            ImageView iv_pic = lay_emptyView.findViewById(R.id.iv_pic);
            lay_emptyView.setLayoutParams(orgParams);

            ViewGroup.LayoutParams params = iv_pic.getLayoutParams();
            params.width = (size / 2);
            params.height = size;
            iv_pic.setLayoutParams(params);

            Glide.with(this).load(R.drawable.album_mark).override(size).into(iv_pic);
            TextView tv_message = lay_emptyView.findViewById(R.id.tv_select_pic_message);
            tv_message.getLayoutParams().height = orgParams.height;
            SizeUtilsNew.setTextSizeDp(mActivity, tv_message, 15f);
            topAdapter.notifyDataSetChanged_();
        } else {
            setVisibility(GONE);
        }
        // Runs after either branch, so free-size fine art or order kind 9 hides the view even when
        // isShow is true.
        if(FineArtUtils.isFreeSize_InPhotoSelect(fineArt) || mOrderKind == 9) {
            setVisibility(GONE);
        }
    }

    /**
     * Appends the item only if no equal image is already present, and returns the index of the
     * last element, or -1 when no list matches. The loop adds the item only when it reaches the
     * last index without a match. For example, with three non-matching items the item is added and
     * 3 is returned. With a duplicate, nothing is added and size minus 1 is still returned, which
     * is the last item's index rather than the duplicate's. Existing entries are read through
     * topAdapter, so the adapter must already exist.
     */
    public int addZXImageItem(ZXImageItem item, int fromType, int orderKind) {
        int mPosition = 0;
        List<ZXImageItem> items = getItemLists(fromType, orderKind);
        if(items != null) {
            if(items.isEmpty()) {
                items.add(item);
            } else {
                for (int i = 0; i < items.size(); i++) {
                    if(AndroidUtils.isEqualImage(topAdapter.getItem(i), item)) {
                        break;
                    }
                    if(i == items.size() - 1) {
                        items.add(item);
                    }
                }
            }
        }

        if(items != null) {
            if(items.size() == 0) {
                mPosition = 0;
            } else {
                mPosition = items.size() - 1;
            }
        } else {
            mPosition = -1;
        }

        return mPosition;
    }

    /**
     * Restores the collapsed params, then animates down to their height. The grid layout manager
     * stays in place until the animation ends, so getCurrentMode still reports expanded while the
     * view shrinks.
     */
    public void slideUp() {
        rootView.setLayoutParams(orgParams);
        animate(this.rootView, 350, orgParams.height, MODE_COLLAPSE);
        btn_remove_all.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the list is empty. It switches to the grid at once and sizes the root to
     * match its parent. The height animates only when the parent is a RelativeLayout; otherwise
     * the grid appears without animation.
     */
    public void slideDown() {
        if(topAdapter.mList.size() == 0 ) return;
        btn_remove_all.setVisibility(View.VISIBLE);
        rv_selectedImage.setLayoutManager(gridLayoutManager);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if(getParent() != null && getParent() instanceof RelativeLayout) {
            int targetHeight = ((RelativeLayout) getParent()).getHeight();
            animate(this.rootView, 350, targetHeight, MODE_EXPAND);
        }
    }

    public int getCurrentMode() {
        // The mode follows the layout manager rather than the animation, so it flips to collapsed
        // only after a collapse animation ends or is cancelled.
        return rv_selectedImage.getLayoutManager() instanceof GridLayoutManager ? MODE_EXPAND : MODE_COLLAPSE;
    }

    @Override
    public void onClick(View view) {
        // The arrow button toggles between expanded and collapsed.
        if(view == btn_up) {
            if(getCurrentMode() == MODE_EXPAND) {
                slideUp();
            } else {
                slideDown();
            }
        } else if(view == btn_remove_all) {
            // Confirmation dialog for removing everything; on confirm, the adapter unselects all
            // items, then the strip collapses.
            ZXBottomDialogOkCancel zxBottomDialogOkCancel = new ZXBottomDialogOkCancel(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    btn_remove_all.setVisibility(View.GONE);
                    topAdapter.setAllItemUnSelect();
                    slideUp();
                }
            });
            zxBottomDialogOkCancel.show();
        }
    }

    /**
     * Animates the view's layout height from its current measured height to targetHeight, writing
     * each frame's value into the layout params and requesting a layout. It starts from getHeight,
     * so a toggle during a running animation begins from the midway height.
     */
    private void animate(final View v, int duration, int targetHeight, final int mode) {
        int currentHeight = v.getHeight();
        int[] params = new int[] {currentHeight, targetHeight};
        v.setVisibility(View.VISIBLE);
        ValueAnimator va = ValueAnimator.ofInt(params);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.requestLayout();
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}
            @Override
            public void onAnimationEnd(Animator animator) {
                if(mode ==  MODE_COLLAPSE) {
                    rv_selectedImage.setLayoutManager(linearLayoutManager);
                    iv_arrow.setRotation(270);
                } else {
                    iv_arrow.setRotation(90);
                }
                topAdapter.notifyDataSetChanged_();
            }
            @Override
            public void onAnimationCancel(Animator animator) {
                if(mode ==  MODE_COLLAPSE) {
                    rv_selectedImage.setLayoutManager(linearLayoutManager);
                    iv_arrow.setRotation(270);
                } else {
                    iv_arrow.setRotation(90);
                }
                topAdapter.notifyDataSetChanged_();
            }
            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(duration);
        va.start();
    }

    /**
     * Writes the static field, so the new list replaces the calendar selection for every instance.
     */
    public void setCalendarImages(ArrayList<ZXImageItem> calendarImages) {
        this.calendarImages = calendarImages;
    }

    /**
     * Chooses one of three routes. Source type 2 with a kind that is not a cloud upload goes
     * through CartUploadManager and then opens the cart. Source type 7 converts the selection to
     * PictureDto objects for the calendar editor. Everything else runs OrderDataLoadingTask.
     */
    public void startOrderDataLoadingTask(Activity mActivity, String titleName, String mPrintError, int mOrderKind, int fromType, String mSize, FineArt fineArt, Collage collage) {
        if(fromType == 2 && !AndroidUtils.isCloudUpload(mOrderKind)) {
            new CartUploadManager(mActivity, this, titleName, mPrintError, mOrderKind, fromType, mSize, new CartUploadManager.CartUploadCallback() {
                @Override
                public void end() {
                    // Once the cart upload finishes, every selection list is cleared and the
                    // chosen size is saved before the cart intent is requested.
                    removeAllZXImageItems();
                    ZXPreferences.getInstance().setSelectPhotoSize(mSize);
                    ActCart.getIntent(mActivity, mOrderKind, new ActCart.GetIntentCallback() {
                        @Override
                        public void success(Intent cartIntent) {
                            // The print share sheet shows the cart as a dialog; any other activity
                            // opens it for a result with REQ_ORDER.
                            if(mActivity instanceof ShareSheetMenuPrintActivity) {
                                ((ShareSheetMenuPrintActivity)mActivity).showShareSheetBasketDialog(cartIntent);
                            } else {
                                // The back-label text comes from the activity saved by
                                // setVisible_, not from the method parameter.
                                cartIntent.putExtra("prev_text", SelectedListView.this.mActivity.getString(R.string.zx_select_photo));
                                mActivity.startActivityForResult(cartIntent, REQ_ORDER);
                            }
                        }

                        @Override
                        public void fail() {
                            if(mActivity instanceof ShareSheetMenuCloudActivity) {
                            }
                        }
                    });
                }
            });
        } else if(fromType == 7) {
            // This route uses the activity saved by setVisible_. The progress indicator stays up
            // until the PictureDto conversion calls back.
            AndroidUtils.showProgress(this.mActivity);
            ArrayList<ZXImageItem> items = getItemLists(mOrderKind, fromType);
            new GetPictureDtoListManager(this.mActivity, items, new GetPictureDtoListManager.GetPictureDtoListManagerCallback() {
                @Override
                public void end(ArrayList<PictureDto> sPicLists) {
                    AndroidUtils.dismissProgress();
                    // The result is delivered only if the activity is still alive. The calendar
                    // editor receives the list through its static field, and this activity then
                    // closes with RESULT_OK.
                    if(!SelectedListView.this.mActivity.isFinishing()) {
                        CalEditActivity1.sPicLists = sPicLists;
                        SelectedListView.this.mActivity.setResult(Activity.RESULT_OK);
                        SelectedListView.this.mActivity.finish();
                    }
                }
            });
        } else {
            // Runs on the thread pool executor, so it can run in parallel with other AsyncTasks
            // instead of waiting on the default serial executor.
            new OrderDataLoadingTask(mActivity, this, titleName, mPrintError, mOrderKind, fromType, mSize, fineArt, collage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Removes the first adapter entry that matches by storage type: type 0 matches by id, and
     * types 1 and 2 match by original path. A null entry counts as a match, so an earlier null
     * entry is removed instead. Other storage types remove nothing. The adapter is not notified
     * here.
     */
    public void removeImageItem(ZXImageItem item) {
        List<ZXImageItem> items = topAdapter.mList;
        if(item.imageStorageType == 0) {
            for (int i = 0; i < items.size(); i++) {
                ZXImageItem imageItem = topAdapter.getItem(i);
                if(imageItem == null || (imageItem.imageStorageType == 0 && imageItem.id == item.id)) {
                    items.remove(i);
                    break;
                }
            }
        } else if(item.imageStorageType == 1) {
            for (int i = 0; i < items.size(); i++) {
                ZXImageItem imageItem = topAdapter.getItem(i);
                if(imageItem == null || (imageItem.imageStorageType == 1 && imageItem.getOriginal_path().equals(item.getOriginal_path()))) {
                    items.remove(i);
                    break;
                }
            }
        } else if(item.imageStorageType == 2) {
            for (int i = 0; i < items.size(); i++) {
                ZXImageItem imageItem = topAdapter.getItem(i);
                if (imageItem == null || (imageItem.imageStorageType == 2 && imageItem.getOriginal_path().equals(item.getOriginal_path()))) {
                    items.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Clears the four lists named in clearItemAllLists and the adapter's list, then refreshes the
     * adapter; a missing adapter or adapter list is skipped.
     */
    public void removeAllZXImageItems() {
        clearItemAllLists();
        if(topAdapter != null && topAdapter.mList != null) {
            topAdapter.mList.clear();
            topAdapter.notifyDataSetChanged_();
        }
    }

    public void setTradeCardImages(ArrayList<ZXImageItem> tradeImages) {
        this.tradeImages = tradeImages;
    }

    public ArrayList<ZXImageItem> getTradeImages() {
        if(tradeImages == null) {
            tradeImages = new ArrayList<>();
        }
        return tradeImages;
    }

    /**
     * Clearing any one list also empties whatever list the adapter currently shows. A null trade
     * list is replaced by a new empty one.
     */
    public void clearTradeImages() {
        if(tradeImages != null) {
            tradeImages.clear();
            if(topAdapter != null && topAdapter.mList != null) {
                topAdapter.mList.clear();
                topAdapter.notifyDataSetChanged_();
            }
        } else {
            tradeImages = new ArrayList<>();
        }
    }

    public void setCollageImages(ArrayList<ZXImageItem> collageImages) {
        this.collageImages = collageImages;
    }

    public ArrayList<ZXImageItem> getCollageImages() {
        if(collageImages == null) {
            collageImages = new ArrayList<>();
        }
        return collageImages;
    }

    /**
     * Created lazily, like the other getters, so callers always receive a list they can add to.
     */
    public ArrayList<ZXImageItem> getCalendarImages() {
        if(calendarImages == null) {
            calendarImages = new ArrayList<>();
        }
        return calendarImages;
    }

    public void clearCalendarImages() {
        if(calendarImages != null) {
            calendarImages.clear();
            if(topAdapter != null && topAdapter.mList != null) {
                topAdapter.mList.clear();
                topAdapter.notifyDataSetChanged_();
            }
        } else {
            calendarImages = new ArrayList<>();
        }
    }

    public void clearCollageImages() {
        if(collageImages != null) {
            collageImages.clear();
            if(topAdapter != null && topAdapter.mList != null) {
                topAdapter.mList.clear();
                topAdapter.notifyDataSetChanged_();
            }
        } else {
            collageImages = new ArrayList<>();
        }
    }

    public ArrayList<ZXImageItem> getOrderImages() {
        if(orderImages == null) {
            orderImages = new ArrayList<>();
        }
        return orderImages;
    }

    public void clearOrderImages() {
        if(orderImages != null) {
            orderImages.clear();
            if(topAdapter != null && topAdapter.mList != null) {
                topAdapter.mList.clear();
                topAdapter.notifyDataSetChanged_();
            }
        } else {
            orderImages = new ArrayList<>();
        }
    }

    /**
     * Unlike the order, collage, calendar and trade clears, a null storage list stays null here;
     * getStorageImages creates it when it is next needed.
     */
    public void clearStorageImages() {
        if(storageImages != null) {
            storageImages.clear();
            if(topAdapter != null && topAdapter.mList != null) {
                topAdapter.mList.clear();
                topAdapter.notifyDataSetChanged_();
            }
        }
    }

    public ArrayList<ZXImageItem> getStorageImages() {
        if(storageImages == null) {
            storageImages = new ArrayList<>();
        }
        return storageImages;
    }

    /**
     * A null share-sheet list is left null here; getShareSheetImages creates it on first use.
     */
    public void clearShareImages() {
        if(shareSheetImages != null) {
            shareSheetImages.clear();
            if(topAdapter != null && topAdapter.mList != null) {
                topAdapter.mList.clear();
                topAdapter.notifyDataSetChanged_();
            }
        }
    }
    public ArrayList<ZXImageItem> getShareSheetImages() {
        if(shareSheetImages == null) {
            shareSheetImages = new ArrayList<>();
        }
        return shareSheetImages;
    }

    public void setEmptyMessage(String message) {
    }

    /**
     * Receives either a single removed item or notice that every item was removed; the instance is
     * held by setOnSelectedItemDeletedListener.
     */
    public interface OnSelectedItemDeletedListener {
        void onSelectedItemDeleted(ZXImageItem item);
        void onSelectedItemDeletedAll();
    }
}
