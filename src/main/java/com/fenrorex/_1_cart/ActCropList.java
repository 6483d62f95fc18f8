/*
 * Shows a crop editor for one cart photo above a horizontal strip of thumbnails of every cart
 * item, where the user can switch items, reset or rotate the crop and check print resolution. The
 * launching intent names the selected item by its cart-add-order value and carries JSON lists of
 * keys whose images are gone. setupData matches these against ZXOrderItem.selectAll before the UI
 * is built. Tapping a thumbnail updates mCurrentPos and mCurrentOrderItem, then setCropItem
 * reloads the crop layout from the stored TrimItem and installs a listener that writes each
 * finished edit back through ZXProvider. Leaving returns the selected item's cart-add-order as the
 * result.
 */
package com.fenrorex._1_cart;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import com.google.common.reflect.TypeToken;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._1_cart.crop.PhotoCustomFrameLayout;
import com.fenrorex.adapter.PageInfoArrayAdapter;
import com.fenrorex.db.ZXProvider;
import com.fenrorex.dialog.DialogResolutionInfo;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.model.TrimItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.model.manager.CenterLayoutManager;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.ContentResolverUtil;
import com.fenrorex.utils.utils.PaperUtils;
import com.fenrorex.utils.utils.PrefUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ActCropList extends ZXBaseSimpleActivity implements OnClickListener {
    private String TAG = "ActCropList";

    /**
     * Crop editor view; setCropItem loads it, and its isBlockTouch flag gates every button and
     * thumbnail tap.
     */
    private PhotoCustomFrameLayout crop_layout;

    protected RecyclerView listView;
    public PageInfoArrayAdapter topAdapter;
    /**
     * Layout manager actually attached to listView, kept so the selected thumbnail can be scrolled
     * to a centering offset.
     */
    private CenterLayoutManager mCenterLayoutManager;
    private  ZXBaseSimpleActivity mActivity;

    private RelativeLayout btn_init_trim;
    private RelativeLayout btn_resolution, btn_rotate;
    private TextView tv_resolution_status;
    private ImageView iv_resolution, iv_rotate;

    /**
     * mCurrentPos is the index into items of the item in the editor; mPrePos holds the previous
     * index so that thumbnail can be redrawn without its highlight.
     */
    private int mCurrentPos, mPrePos;
    /**
     * Cart-add-order values decoded from the intent; a matching local item is drawn as a
     * placeholder and cannot be selected. deleteStorageKeyLists does the same for network items.
     */
    public ArrayList<String> deleteKeyLists;
    public ArrayList<String> deleteStorageKeyLists;

    private ArrayList<ZXOrderItem> items;

    /**
     * Pixel gap CustomListDecoration puts on each side of a thumbnail, so neighbours end up 5 + 5
     * = 10 px apart.
     */
    public final int DEV_OFFSET = 5;

    /**
     * Builds the launch intent; each map is reduced to its key list by AndroidUtils.getKeyLists
     * and passed as a JSON string that setupData parses back.
     */
    public static Intent getIntent(Context context, String cartAddOrder, LinkedHashMap<String, ZXOrderItem> deleteKeyMap, LinkedHashMap<String, ZXOrderItem> deleteStorageKeyMap) {
        Intent intent = new Intent(context, ActCropList.class);
        intent.putExtra("cartAddOrder", cartAddOrder);

        ArrayList<String> deleteKeyLists = AndroidUtils.getKeyLists(deleteKeyMap);
        intent.putExtra("DELETE_KEY_LIST", new Gson().toJson(deleteKeyLists));

        ArrayList<String> deleteStorageKeyLists = AndroidUtils.getKeyLists(deleteStorageKeyMap);
        intent.putExtra("DELETE_STORAGE_KEY_LIST", new Gson().toJson(deleteStorageKeyLists));

        return intent;
    }
    private ZXOrderItem mCurrentOrderItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Data and views are prepared before super.onCreate; setupUI needs items and mCurrentPos
        // from setupData to build the adapter and scroll position.
        mActivity = this;
        setupData();
        setupActionBarSize(this, setupActionBar());
        setupUI();

        super.onCreate(savedInstanceState);

        // Close this screen when the home screen is launched
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenrorex.action.home.launched");
        // Any broadcast with this action finishes the screen, whatever item is being edited.
        registerBroadcastReceiver(intentFilter, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "home launched - finish");
                finish();
            }
        });

        // Two analytics events are logged each time the screen is created.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "인화영역(트리밍)선택");
        mFirebaseAnalytics.logEvent("인화영역선택", bundle);

        Bundle params = new Bundle();
        params.putString("screen", "인화영역편집");
        mFirebaseAnalytics.logEvent("photo_cart_img_edit", params);




    }

    /**
     * Returns true only when an item with the requested cart-add-order exists. Otherwise
     * mCurrentOrderItem stays null and mCurrentPos stays 0, and setCropItem then returns without
     * loading anything.
     */
    protected boolean setupData() {

        String cartAddOrder = getIntent().getStringExtra("cartAddOrder");

        String deleteKeyListJson = getIntent().getStringExtra("DELETE_KEY_LIST");
        String deleteStorageKeyListJson = getIntent().getStringExtra("DELETE_STORAGE_KEY_LIST");
        // Gson returns null for a missing extra, so either list can be null; the adapter checks
        // for null before each contains call.
        deleteKeyLists = (ArrayList<String>) new Gson().fromJson(deleteKeyListJson, new TypeToken<ArrayList<String>>() {}.getType());
        deleteStorageKeyLists = (ArrayList<String>) new Gson().fromJson(deleteStorageKeyListJson, new TypeToken<ArrayList<String>>() {}.getType());


        items =  ZXOrderItem.selectAll(1, false);
        for(int i=0; i<items.size(); i++){
            ZXOrderItem item = items.get(i);
            // The first match wins, so duplicate cart-add-order values resolve to the earliest
            // item in list order.
            if(item.getCartAddOrder().equals(cartAddOrder)){
                mCurrentOrderItem = item;
                mCurrentPos = i;
                break;
            }
        }

        return mCurrentOrderItem != null;
    }

    /**
     * Replaces the stock title with a custom view whose single button applies the crop. It does
     * this by going through onBackPressed, so the same result is set either way.
     */
    protected View setupActionBar() {
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        View mCustomView = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);

        TextView tv_title = (TextView) mCustomView.findViewById(R.id.tv_title);
        tv_title.setText(R.string.zx_select_print_area);
        ViewGroup group_next_btn = (ViewGroup) mCustomView.findViewById(R.id.btn_next);
        mCustomView.findViewById(R.id.iv_next).setVisibility(View.GONE);
        group_next_btn.setVisibility(View.VISIBLE);

        TextView tv_next = (TextView) mCustomView.findViewById(R.id.tv_next);
        tv_next.setText(R.string.apply_crop);
        group_next_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while the crop layout blocks touch, so the screen cannot close during an
                // edit in progress.
                if(crop_layout.isBlockTouch()) return;

                onBackPressed();

            }
        });


        getSupportActionBar().setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        return mCustomView;
    }

    protected void setupUI() {
        setContentView(R.layout.act_crop_list);

        crop_layout = (PhotoCustomFrameLayout) findViewById(R.id.crop_layout);


        listView = (RecyclerView) findViewById(R.id.listView);
        SizeUtilsNew.setMarginLinearLayout(mActivity, listView, 10, 0, 10, 0);
        CenterLayoutManager layoutManager = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false);
        layoutManager.setInitialPrefetchItemCount(10);
        layoutManager.setItemPrefetchEnabled(true);
        listView.setLayoutManager(layoutManager);

        btn_init_trim = (RelativeLayout) findViewById(R.id.btn_init_trim);
        btn_init_trim.setOnClickListener(this);
        tv_resolution_status = (TextView) findViewById(R.id.tv_resolution_status);
        iv_resolution = (ImageView) findViewById(R.id.iv_resolution);
        btn_resolution = (RelativeLayout) findViewById(R.id.btn_resolution);
        btn_rotate = (RelativeLayout) findViewById(R.id.btn_rotate);
        iv_rotate = (ImageView) findViewById(R.id.iv_rotate);


        mCenterLayoutManager = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mCenterLayoutManager.setInitialPrefetchItemCount(10);
        mCenterLayoutManager.setItemPrefetchEnabled(true);

        // This assignment replaces the layout manager set just above, so mCenterLayoutManager is
        // the one that scrollToPositionWithOffset acts on.
        listView.setLayoutManager(mCenterLayoutManager);

        topAdapter = setAdapter();

        // With change animations off, the notifyItemChanged calls made on selection swap the
        // highlight without a cross-fade.
        if (listView.getItemAnimator() != null) {
            ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        listView.setAdapter(topAdapter);

        CustomListDecoration contactListDecoration = new CustomListDecoration(DEV_OFFSET);
        listView.addItemDecoration(contactListDecoration);


        // Deferred until after layout so crop_layout.getWidth/getHeight, which setCropItem hands
        // to init, are measured rather than 0.
        crop_layout.post(new Runnable() {
            @Override
            public void run() {

                setCropItem(null);

                // Offset that centers the selected thumbnail in the list
                int padding = (SizeUtil.getScreenSize(mActivity).x - SizeUtilsNew.getW_Size(mActivity, 20) - (int) getResources().getDimension(R.dimen.act_crop_top_thumb)) / 2;


                mCenterLayoutManager.scrollToPositionWithOffset(mCurrentPos, padding);
            }
        });

    }

    @Override
    public void onClick(View v) {

        if(crop_layout.isBlockTouch()) return;

        // btn_rotate only gets this activity as its listener through setRotateEnable, so the
        // rotate branch runs only while rotation is allowed.
        if(v == btn_init_trim){
            actionReset();
        }
        else if(v == btn_rotate){
            actionRotate();
        }

    }
    /**
     * Returns the cart-add-order of whichever item is currently selected, which may differ from
     * the one the screen was opened with.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.putExtra("addOrder", items.get(mCurrentPos).getCartAddOrder());
        setResult(RESULT_OK, intent);
        finish();
    }





    /**
     * Caches the views of one thumbnail cell. The itemView field is assigned the same view passed
     * to the superclass.
     */
    public class ImgEditViewerHolder extends RecyclerView.ViewHolder {
        public ImageView img_item;
        public FrameLayout fl_background_red;
        public ImageView img_layer;
        public CardView cardview;
        public ViewGroup layout_root;
        public View itemView;

        public ImgEditViewerHolder(View v) {
            super(v);

            this.itemView = v;
            layout_root = (ViewGroup)itemView.findViewById(R.id.layout_root);
            fl_background_red = (FrameLayout) itemView.findViewById(R.id.fl_background_red);
            img_item = (ImageView) itemView.findViewById(R.id.img_item);
            img_layer = (ImageView) itemView.findViewById(R.id.img_layer);
            cardview = (CardView) itemView.findViewById(R.id.cardview);



        }
    }


    /**
     * Dims the rotate icon to alpha 50 of 255 and detaches the click listener when the layout
     * forbids rotation or the rotate level is 0; any other level restores full alpha and the
     * listener.
     */
    private void setRotateEnable(int rtn) {
        if(!crop_layout.isRotateEnable() || rtn == 0) {

            iv_rotate.getDrawable().setAlpha(50);
            iv_rotate.getBackground().setAlpha(50);
            btn_rotate.setOnClickListener(null);
        }
        else {
            btn_rotate.setOnClickListener(this);
            iv_rotate.getDrawable().setAlpha(255);
            iv_rotate.getBackground().setAlpha(255);
        }
    }

    /**
     * Builds the resolution label from the paper's recommendation text. Levels 0 and 2 append a
     * warning, and the resolution icon and info button stay active only for them.
     */
    private void setTvResolution(ZXOrderItem item, boolean isVertical) {

        RequestPhotoPriceMap.PaperData paperData = RequestPhotoPriceMap.getOrderSizePaperDataMap().get(item.getOrderSize());


        String recommend = getResources().getString(paperData.opt2);

        SpannableStringBuilder ss1 = new SpannableStringBuilder(recommend);

        // isVertical comes from the crop layout's current paper orientation, so the level is
        // rechecked after every rotation or edit.
        int rtn = PaperUtils.getInstance().getRecommendLevel_PaperVerti(item.getOrderSize(), item, isVertical);
        if (rtn == 0) {

            iv_resolution.setVisibility(View.VISIBLE);
            String text = recommend + " " + getResources().getString(R.string.zx_image_size_recommend_xx_order);

            // Only the appended warning is shown in red
            ss1 = new SpannableStringBuilder(text);
            // The span starts at the end of the recommendation text. With a 3-character
            // recommendation and a 7-character full text, characters 3 to 7 (the space and the
            // warning) turn red.
            ss1.setSpan(new ForegroundColorSpan(Color.RED), recommend.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        else if (rtn == 2) {
            iv_resolution.setVisibility(View.VISIBLE);
            String text = recommend + " " + getResources().getString(R.string.zx_image_size_recommend_normal);
            ss1 = new SpannableStringBuilder(text);
            ss1.setSpan(new ForegroundColorSpan(Color.RED), recommend.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        else{
            iv_resolution.setVisibility(View.GONE);
        }
        tv_resolution_status.setText(ss1);

        if (rtn == 0 || rtn == 2) {
            btn_resolution.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The info dialog is given the URL stored under "photo_resolution_url", or an
                    // empty string when none is saved.
                    String photo_resolution_url = PrefUtil.getPrefData(mActivity, "photo_resolution_url", "");
                    new DialogResolutionInfo(mActivity, photo_resolution_url).show();
                }
            });

        }
    }




    /**
     * After confirmation, the crop layout is reinitialised and the current item reloaded; if the
     * popup is dismissed nothing changes.
     */
    private void actionReset() {
        PopupUtil.showBasicPopup(mActivity, getString(R.string.cancel_crop), getString(R.string.zx_yes_cancel_crop), getString(R.string.zx_cancel), (dialog, which) -> {
            crop_layout.doInit();
            refreshUI();
        }, null, PopupBase.UI_MODE_CANCEL_DELETE);


    }

    /**
     * Rebinds the selected thumbnail so its crop marker and highlight reflect stored data, then
     * reloads the editor with the orientation reset to NONE.
     */
    protected void refreshUI() {

        topAdapter.notifyItemChanged(mCurrentPos);
        setCropItem(null);

    }

    protected PageInfoArrayAdapter setAdapter() {

        PageInfoArrayAdapter adapter = new PageInfoArrayAdapter(items , new PageInfoArrayAdapter.CustomAdapter(){

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_edit_view_thumbnail, null);

                ImgEditViewerHolder viewHolder = new ImgEditViewerHolder(view);


                return viewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder h, int position_org) {

                int position = position_org;

                // Positions index items directly; the adapter is given the same list.
                ZXOrderItem item = items.get(position);
                if(item == null) return;

                ImgEditViewerHolder holder = (ImgEditViewerHolder) h;

                SizeUtilsNew.setSizeWH_ofDimen(mActivity, holder.layout_root, R.dimen.act_crop_top_thumb, R.dimen.act_crop_top_thumb);

                // Items whose image is missing or deleted show a placeholder and can't be selected
                boolean isEnableClick = true;
                // Local items need their file on disk and must not be in deleteKeyLists. Network
                // items only need to be absent from deleteStorageKeyLists.
                if(!AndroidUtils.isNetwork(item.getOrderKind())){

                    File f = new File(item.getOriginal_path());
                    if(f.exists() && (deleteKeyLists == null || !deleteKeyLists.contains(item.getCartAddOrder()))) {
                        Cursor cursor = ContentResolverUtil.getImageCursor(mActivity, item.getOriginal_path());
                        RequestBuilder<Bitmap> requestBuilder = null;
                        if(cursor != null) {
                            String date_modified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                            // Path plus DATE_MODIFIED keys Glide's cache, so an edited file on
                            // disk gets a new bitmap while an unchanged one reuses the cached one.
                            requestBuilder = Glide.with(mActivity).asBitmap().signature(new ObjectKey(item.getOriginal_path() + date_modified));
                            cursor.close();
                        }
                        else{
                            // Without a media-store row there is no modification time, so the
                            // current time is used and each bind skips any cached bitmap.
                            requestBuilder = Glide.with(mActivity).asBitmap()
                                    .signature(new ObjectKey(System.currentTimeMillis()));
                        }


                        requestBuilder.load(item.getOriginal_path())
                                .override(200, 200)
                                .placeholder(R.drawable.place_holder)
                                .error(R.drawable.icon_album_no_image)
                                .centerCrop()
                                .dontAnimate()
                                .into(holder.img_item);

                    }
                    else{

                        Glide.with(mActivity).asBitmap().load(R.drawable.icon_album_no_image)
                                .override(200, 200)
                                .placeholder(R.drawable.place_holder)
                                .centerCrop()
                                .into(holder.img_item);

                        isEnableClick = false;
                    }
                }
                else{

                    if(deleteStorageKeyLists != null && deleteStorageKeyLists.contains(item.getCartAddOrder())){

                        Glide.with(mActivity).load(R.drawable.icon_album_no_image)
                                .override(200, 200)
                                .placeholder(R.drawable.place_holder)
                                .centerCrop()
                                .into(holder.img_item);

                        isEnableClick = false;
                    }
                    else {
                        String p = item.getThumbnailImage();
                        String path = item.getOriginal_path();
                        // Falls back to the original path when no thumbnail URL is stored.
                        if (TextUtils.isEmpty(p)) {
                            p = path;
                        }

                        Glide.with(mActivity)
                                .load(p)
                                .override(200, 200)
                                .placeholder(R.drawable.place_holder)
                                .error(R.drawable.icon_album_no_image)
                                .centerCrop()
                                .dontAnimate()
                                .into(holder.img_item);
                    }

                }

                // Cleared first because holders are recycled. If no trim item exists, the method
                // returns below and the cell stays unclickable with its previous overlay.
                holder.itemView.setOnClickListener(null);

                TrimItem trimItem = TrimItem.findByIdAndSize(item.getId(), item.getOrderSize());
                if(trimItem == null) return;
                // The red frame marks items that already have a saved crop rectangle.
                if(!TextUtils.isEmpty(trimItem.getCropRectStr())){
                    holder.fl_background_red.setVisibility(View.VISIBLE);
                }
                else{
                    holder.fl_background_red.setVisibility(View.GONE);
                }

                holder.cardview.invalidate();

                // Dim every thumbnail except the selected one
                Paint p = new Paint();

                if(mCurrentPos == position){
                    p.setColor(Color.parseColor("#00ffffff"));
                    p.setAlpha(0);
                }
                else{
                    // The alpha byte of this colour is 0, so setAlpha(175) makes it a grey overlay
                    // at about 69% opacity (175 / 255); the selected cell gets a fully transparent
                    // overlay instead.
                    p.setColor(Color.parseColor("#00333333"));
                    p.setAlpha(175);
                }


                holder.img_layer.setBackgroundColor(p.getColor());

                if(isEnableClick) {

                    // position is captured when the cell is bound; any later bind re-creates this
                    // listener with the new position.
                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (crop_layout.isBlockTouch()) return;

                            mPrePos = mCurrentPos;
                            mCurrentPos = position;

                            mCurrentOrderItem = items.get(mCurrentPos);

                            listView.smoothScrollToPosition(mCurrentPos);

                            // Both the old and new positions are rebound so the dim overlay moves
                            // to the new selection.
                            topAdapter.notifyItemChanged(mPrePos);
                            topAdapter.notifyItemChanged(mCurrentPos);


                            if(crop_layout != null){
                                // Orientation is reset before refreshUI so the newly chosen item
                                // opens in its default orientation.
                                crop_layout.setPaperVertiHori(PhotoCustomFrameLayout.PaperVertiHori.NONE);
                            }


                            refreshUI();
                        }
                    });
                }
            }
        });

        return adapter;
    }

    /**
     * Loads mCurrentOrderItem into the crop layout with orientation pvh, or NONE when pvh is null.
     * It then attaches the save listener and updates the resolution label and rotate button from
     * the stored crop.
     */
    public void setCropItem(PhotoCustomFrameLayout.PaperVertiHori pvh){


        if(mCurrentOrderItem == null) return;

        // Gives the existing trim record for this item and order size, or a new one, so the editor
        // always starts from persisted center and crop values.
        TrimItem item = TrimItem.makeOrLoadTrimItem(mCurrentOrderItem, mCurrentOrderItem.getOrderSize());

        crop_layout.setOrderType(mCurrentOrderItem.getOrderSize());

        crop_layout.setmCenter(item.getCenter());
        crop_layout.setCropLTWHStr(item.getCropRectStr());


        crop_layout.setPaperVertiHori(pvh != null ? pvh : PhotoCustomFrameLayout.PaperVertiHori.NONE);


        // The trim record's order type takes precedence; the order item's value is used only when
        // the trim record's is empty.
        String orderType = !TextUtils.isEmpty(item.getOrderType()) ? item.getOrderType() : mCurrentOrderItem.getOrderType();

        crop_layout.setOrderType(orderType);



        AndroidUtils.showProgress(mActivity);
        crop_layout.init(mActivity, mCurrentOrderItem, false, true, crop_layout.getWidth(), crop_layout.getHeight(), null);
        crop_layout.setEditEndListener(new PhotoCustomFrameLayout.EditEndListener() {
            @Override
            public void onSaveTempData(ZXOrderItem orderItem, String cropRectStr, int center, String orderSize, String orderType) {
                if(orderItem == null) return;

                PhotoCustomFrameLayout.PaperVertiHori pvh = crop_layout.getPaperVertiHori();
                setTvResolution(mCurrentOrderItem, pvh.equals(PhotoCustomFrameLayout.PaperVertiHori.VERTI));

                int rtn_rotate = PaperUtils.getInstance().getRecommendLevel_Rotate(orderItem.getOrderSize(), mCurrentOrderItem, cropRectStr);
                setRotateEnable(rtn_rotate);


                TrimItem item = TrimItem.makeOrLoadTrimItem(orderItem, orderItem.getOrderSize());

                // Changed columns of the trim item
                ContentValues cv = new ContentValues();

                // order_type is queued here but copied onto the trim item only after the update
                // succeeds.
                if(!item.getOrderType().equals(orderType)){
                    cv.put("order_type", orderType);
                }
                if(item.getCenter() != center){
                    item.setCenter(center);
                    cv.put("center", center);
                }
                if(!item.getCropRectStr().equals(cropRectStr)){
                    item.setCropRectStr(cropRectStr);
                    cv.put("crop_rect", cropRectStr);
                }
                if(!item.getOrderSize().equals(orderSize)){
                    item.setOrderSize(orderSize);
                    cv.put("order_size", orderSize);
                }


                // Changed columns of the order item
                ContentValues cv2 = new ContentValues();

                if(!orderItem.getOrderType().equals(orderType)){
                    orderItem.setOrderType(orderType);
                    cv2.put("order_type", orderType);
                }

                if(!orderItem.getOrderSize().equals(orderSize)) {
                    orderItem.setOrderSize(orderSize);
                    cv2.put("order_size", orderSize);
                }

                // Any crop edit resets file_upload to 0 whenever it was non-zero.
                if(orderItem.getFileUpload() != 0) {
                    orderItem.setFileUpload(0);
                    cv2.put("file_upload", 0);
                }

                if(!orderItem.getIsFaceDetected()){
                    orderItem.setIsFaceDetected("1");
                    cv2.put("is_face_detected", "1");
                }


                int rtn = ZXProvider.getInstance().updateCropRect(orderItem.getId(), item.getId(), cv2, cv);

                // Any result other than 1 counts as failure: a toast is shown and
                // mCurrentOrderItem is not replaced, though the in-memory setters above have
                // already run.
                if(rtn != 1){
                    ToastUtils.toastS(mActivity, R.string.crop_save_fail);
                }
                else{
                    orderItem.setOrderType(orderType);
                    orderItem.setOrderSize(orderSize);

                    item.setOrderType(orderType);
                    item.setOrderSize(orderSize);
                    mCurrentOrderItem = orderItem;
                }

                // The thumbnail is rebound whether or not the save succeeded, so its crop marker
                // follows the stored state.
                topAdapter.notifyItemChanged(mCurrentPos);

            }
        });

        // Read after init so the label and rotate button reflect the orientation the layout
        // actually settled on.
        PhotoCustomFrameLayout.PaperVertiHori pvh_now = crop_layout.getPaperVertiHori();

        setTvResolution(mCurrentOrderItem, pvh_now.equals(PhotoCustomFrameLayout.PaperVertiHori.VERTI));

        int rtn_rotate = PaperUtils.getInstance().getRecommendLevel_Rotate(mCurrentOrderItem.getOrderSize(), mCurrentOrderItem,  item.getCropRectStr());
        setRotateEnable(rtn_rotate);

    }

    /**
     * Rotation returns the new orientation, and passing it to setCropItem keeps that orientation
     * when the item reloads instead of resetting to NONE.
     */
    private void actionRotate() {
        PhotoCustomFrameLayout.PaperVertiHori c = crop_layout.doRotatePaper();
        setCropItem(c);
    }

    /**
     * Gives every thumbnail the same margin on all four sides.
     */
    public class CustomListDecoration extends RecyclerView.ItemDecoration {

        private final int mDivWidth;

        public CustomListDecoration(int DivWidth) {
            mDivWidth = DivWidth;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            outRect.left = mDivWidth;
            outRect.top = mDivWidth;
            outRect.right = mDivWidth;
            outRect.bottom = mDivWidth;


        }

    }

    /**
     * Reports every menu selection as handled without acting on it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return true;

    }



}
