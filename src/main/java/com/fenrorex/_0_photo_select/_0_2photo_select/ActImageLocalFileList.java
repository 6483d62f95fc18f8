/*
 * Shows a photo grid for picking images for an order and keeps the grid's checks in step with a
 * SelectedListView strip. onCreate runs setupData (reads extras, builds views, starts the load
 * chosen by order_kind), then setupActionBar, then setupUI. Device, cloud and painting loads all
 * fill passingDataList, which holds photo rows and, when sorted by taken date, date-title rows
 * flagged isTitle. After a load, setCheckSelectedPhoto, setDateItem, afterLoadData, setIsBasket
 * and setTitleCheck set check, title and basket flags. Results from cart, order, permission and
 * editor screens come back through onActivityResult and either refresh those flags or finish the
 * screen.
 */
package com.fenrorex._0_photo_select._0_2photo_select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.LastPositionInfo;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select.ToggleAsync;
import com.fenrorex._0_photo_select.adapter.PictureSelectImageAdapter;
import com.fenrorex._0_photo_select.comparator.DescSort_DateAdded;
import com.fenrorex._0_photo_select.comparator.DescSort_StorageRecentAddSort;
import com.fenrorex._0_photo_select.comparator.DescSort_TakenDateTime;
import com.fenrorex._0_photo_select.enum_.PhotoShowType;
import com.fenrorex._0_photo_select.enum_.PhotoSort;
import com.fenrorex._0_photo_select.utils.GridAnimUtils;
import com.fenrorex._0_photo_select.view.SelectedListView;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex._8_tradecard.utils.TradeUtils;
import com.fenrorex.activity.ActPinchZoomPopup;
import com.fenrorex.ar.ArUtils;
import com.fenrorex.data.RequestPaintingImageLists;
import com.fenrorex.manager.WrapGridLayoutManager;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.model.manager.permission.PermissionManager;
import com.fenrorex.network.request.GetCloudImages;
import com.fenrorex.network.response.ResponseImageStorageImageList;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.ZXGlideTransformation;
import com.fenrorex.view.AnimatingRecyclerFileListView;
import com.fenrorex.view.CheckableImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/** 사진 선택 , 갤러리 사진 트리형식 리스트 */
public class ActImageLocalFileList extends ZXBaseSimpleActivity implements View.OnClickListener {

    /**
     * Used as the log tag and passed as the caller tag when the fine-art cart screen is opened.
     */
    public static String TAG = ActImageLocalFileList.class.getSimpleName();
    private ActImageLocalFileList mActivity;
    private PermissionManager permissionManager;

    public GridAnimUtils gridAnimUtils;

    private ViewGroup view_picture_option;
    private ViewGroup btn_select_all;
    public ViewGroup btn_pic_select_bottom_layout;
    private TextView tv_title;
    public TextView btn_pic_select_bottom;
    public CheckableImageView ca_top_vh;
    public CheckableImageView ca_top_sort;

    public WrapGridLayoutManager mGridManager;
    public AnimatingRecyclerFileListView grid_view;
    public RelativeLayout view_grid_anim;
    public PictureSelectImageAdapter mGridAdapter;
    private RecyclerFastScroller recyclerFastScroller;
    public SelectedListView mSelectedListView;

    private TextView tv_select;
    public CheckableImageView cb_select;
    public TextView tv_cart;
    public View btn_cart;
    public View btn_ar;
    public View view_line2;

    public Collage collage;
    public FineArt fineArt;


    // params
    private String mMyHost;  // 클라우드 서버 주소 ( 클라우드 사진 )
    public String mAlbumId;
    private String mSize ="";
    /**
     * Chooses the loader in setupData: 1 and 3 read device images, 2 calls GetCloudImages, 4 uses
     * the painting list; it also picks the analytics event and the move step written on back.
     */
    public int mOrderKind = 1; //1, 휴대폰사진  2, 클라우드 사진
    /**
     * Read from the order_mode extra, which defaults to 0, so this initializer is always replaced;
     * checks against 2, 3, 4, 5, 7, 9 and PhotoUtils.isFrame branch the cart, AR, basket and
     * back-press logic.
     */
    public int mOrderMode = 2;//4, 5 > fine art, 3 > collage
    public String folderName;
    public String folderTitle;// 카테고리 탭 타이틀
    /**
     * When equal to 2, the selected strip is hidden, the bottom button layout is hidden on resume,
     * and cloud loads clear passingDataList first; the extra defaults to -1.
     */
    public int mUiMode;
    /**
     * Set from the extra and by getPaintingImage, and cleared by setDateItem whenever the list is
     * not empty; setupBaseUI reads it to decide whether the AR button is shown.
     */
    public boolean isPainting;
    /**
     * Request code whose result re-runs setIsBasket and redraws the grid.
     */
    public static final int REQ_CART =1003;

    //data
    public  ArrayList<ZXImageItem> passingDataList = new ArrayList<ZXImageItem>();

    /**
     * Must run before setupActionBar and setupUI, because it creates every view they use and fills
     * the mode fields they branch on.
     */
    protected boolean setupData() {
        mActivity = this;

        // The request code 1001 given here is the one matched in onRequestPermissionsResult and
        // onActivityResult, where granting all permissions re-runs loadDeviceImageInfo.
        permissionManager = new PermissionManager(mActivity, AndroidUtils.getCheckPermissionListsOfLoadImage(), 1001);
        Intent resultIntent = getIntent();
        mOrderKind = resultIntent.getIntExtra("order_kind", 1);
        mOrderMode = resultIntent.getIntExtra("order_mode", 0);
        Log.d(TAG, "Order kind: " + mOrderKind);


        mAlbumId = resultIntent.getStringExtra("album_id");
        mMyHost = resultIntent.getStringExtra("myhost");
        folderName = resultIntent.getStringExtra("folder_name");
        folderTitle = resultIntent.getStringExtra("folder_title");
        mUiMode = resultIntent.getIntExtra("ui_mode", -1);
        isPainting = resultIntent.getBooleanExtra("is_painting", false);
        fineArt = (FineArt) resultIntent.getSerializableExtra("fine_art");
        collage = (Collage) resultIntent.getSerializableExtra("collage");

        mSize = resultIntent.getStringExtra("size");

        // setupBaseUI has to come before updateSortUi and updateShowType, which set the checked
        // state of ca_top_sort, ca_top_vh and view_line2 and would fail on null views otherwise.
        setupBaseUI();//Base View 생성

        updateSortUi();
        updateShowType();

        // Kinds 1 and 3 share the device loader; any kind outside 1 to 4 loads nothing and leaves
        // the grid empty.
        switch (mOrderKind) {

            case 1:
                loadDeviceImageInfo();
                break;
            case 3:
                loadDeviceImageInfo();
                break;
            case 2:
                loadImageStorageImage(mAlbumId);
                break;
            case 4:
                getPaintingImage();
                break;
        }

        if(mSelectedListView != null){
            // Only kind 3 gets a custom empty message; the others keep whatever SelectedListView
            // shows by default.
            if(mOrderKind == 3)  mSelectedListView.setEmptyMessage(getString(R.string.zx_select_print_photo));

        }



        return true;
    }


    /** 액션바 커스텀 뷰 설정*/
    protected View setupActionBar() {
        // Returns null with no action bar; the result goes straight into setupActionBarSize in
        // onCreate.
        if (getSupportActionBar() == null) return null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);// actionbar에 백버튼 유무
        getSupportActionBar().setHomeButtonEnabled(false);//actionbar에 홈버튼 유무
        getSupportActionBar().setDisplayShowHomeEnabled(false);//actionbar에 홈버튼 이미지 유무
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        View view_actionbar_title = this.getLayoutInflater().inflate(R.layout.view_actionbar_title, null); // actionbar에 집어 넣을 view
        ViewGroup btn_prev = (ViewGroup) view_actionbar_title.findViewById(R.id.btn_prev);
        ImageView iv_next = (ImageView) view_actionbar_title.findViewById(R.id.iv_next);
        tv_cart = (TextView) view_actionbar_title.findViewById(R.id.tv_cart);
        btn_cart = (View) view_actionbar_title.findViewById(R.id.btn_cart);
        btn_cart.setOnClickListener(this);
        btn_cart.setVisibility(View.VISIBLE);
        btn_prev.setVisibility(View.VISIBLE);
        iv_next.setVisibility(View.GONE);
        btn_prev.setOnClickListener(v -> onBackPressed());
        tv_title = (TextView) view_actionbar_title.findViewById(R.id.tv_title);
        // The title text depends on the order mode and ui mode, both already read in setupData.
        AndroidUtils.setActSelectTitle(tv_title,mOrderMode,mUiMode);
        // MATCH_PARENT lets the inflated custom view fill the action bar, replacing the standard
        // title and home views turned off above.
        getSupportActionBar().setCustomView(view_actionbar_title, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view_actionbar_title;
    }
    /** 기본 뷰 만들기*/
    private void setupBaseUI() {
        // Inflates the layout, finds every view, attaches the adapter and grid manager, and sizes
        // controls through SizeUtilsNew.
        setContentView(R.layout.act_image_local_file_list);
        btn_select_all = (ViewGroup) findViewById(R.id.btn_select_all);
        btn_select_all.setOnClickListener(this);
        btn_select_all.setVisibility(View.GONE);
        cb_select = (CheckableImageView) findViewById(R.id.cb_select);
        tv_select = (TextView) findViewById(R.id.tv_select);
        btn_pic_select_bottom = (TextView) findViewById(R.id.btn_pic_select_bottom);
        btn_pic_select_bottom_layout = (ViewGroup) findViewById(R.id.btn_pic_select_bottom_layout);
        btn_ar = findViewById(R.id.btn_ar);

        btn_pic_select_bottom.setOnClickListener(this);
        recyclerFastScroller = (RecyclerFastScroller) findViewById(R.id.rv_fast_scroller);
        view_grid_anim = (RelativeLayout) findViewById(R.id.view_grid_anim);
        view_grid_anim.setVisibility(View.INVISIBLE);
        grid_view = (AnimatingRecyclerFileListView) findViewById(R.id.grid_view);
        mGridAdapter = new PictureSelectImageAdapter(this);
        grid_view.setAdapter(mGridAdapter);

        recyclerFastScroller.attachRecyclerView(grid_view);
        // The column count comes from ZXPreferences, so a change made through the grid animation
        // carries over to later visits.
        mGridManager = new WrapGridLayoutManager(mActivity, ZXPreferences.getInstance().getPhotoColumn());
        mGridManager.setScrollHori(false);
        grid_view.setLayoutManager(mGridManager);
        gridAnimUtils = new GridAnimUtils(mActivity,grid_view,view_grid_anim);
        grid_view.setScaleAnim(gridAnimUtils);

        mSelectedListView = (SelectedListView) findViewById(R.id.selectedListView);
        mSelectedListView.setVisibility(View.VISIBLE);

        ca_top_sort = (CheckableImageView) findViewById(R.id.ca_top_sort);
        view_line2 = (View) findViewById(R.id.view_line2);
        SizeUtilsNew.setSizeH(mActivity,view_line2,6);
        ca_top_vh = (CheckableImageView) findViewById(R.id.ca_top_vh);
        view_picture_option = (ViewGroup) findViewById(R.id.view_picture_option);

        SizeUtilsNew.setSizeWH(mActivity,ca_top_vh,80,40);
        SizeUtilsNew.setSizeWH(mActivity,ca_top_sort,110,40);
        SizeUtilsNew.setMarginRelativeLayout(mActivity,view_picture_option,0,0,10,0);
        SizeUtilsNew.setSizeH(mActivity,view_picture_option,50);
        SizeUtilsNew.setTextSizeDp(mActivity,tv_select,12);
        SizeUtilsNew.setSizeH(mActivity,cb_select,50);
        SizeUtilsNew.setPadding(mActivity,btn_select_all,10,0,0,0);


        // The AR button is shown only on Android N or later, for order modes 4 or 5, and only when
        // the list is not a painting list; every other case hides it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){// ar check
            if( (mOrderMode == 4 || mOrderMode == 5) && !isPainting){
                // The button is dimmed until a frame image is selected; onClick also returns early
                // in that case, so a dimmed tap does nothing.
                if(getZXImageItem_FineSelect() == null){
                    btn_ar.setAlpha(AndroidUtils.ALPHA_UNABLE);
                }else{
                    btn_ar.setAlpha(1.0F);
                }

                ArUtils.showBtnAr(btn_ar,getApplicationContext(),mActivity,new ArUtils.CheckArEnd(){
                    @Override
                    public void checkAr(String message) {
                    }
                });

                btn_ar.setOnClickListener(this);
            }else{
                btn_ar.setVisibility(View.GONE);
            }
        }else{
            btn_ar.setVisibility(View.GONE);
        }

    }
    /** 화면 데이터에 따른 분기처리*/
    protected void setupUI() {
        // Kind 4 hides the sort toggle because painting lists are never passed through
        // setDateItem; every kind keeps the view-type toggle.
        if (mOrderKind == 4) {
            view_picture_option.setVisibility(View.VISIBLE);
            ca_top_sort.setVisibility(View.GONE);
            ca_top_vh.setOnClickListener(this);

        } else {
            view_picture_option.setVisibility(View.VISIBLE);
            ca_top_sort.setOnClickListener(this);
            ca_top_vh.setOnClickListener(this);
        }

        // Select-all appears only for cloud lists (kind 2) in order mode 2 or 0.
        if(mOrderKind == 2){
            if(mOrderMode== 2 || mOrderMode== 0){
                btn_select_all.setVisibility(View.VISIBLE);
            }else{
                btn_select_all.setVisibility(View.GONE);
            }


        }else{
            btn_select_all.setVisibility(View.GONE);
        }


        // In ui mode 2 the selected strip is hidden and no delete listener is registered, so the
        // strip cannot change the grid.
        if (mUiMode == 2) {

            if (mSelectedListView != null) mSelectedListView.setVisible_(this, false, mOrderKind,mOrderMode, fineArt);
        } else {
            mSelectedListView.setVisible_(this, true, mOrderKind, mOrderMode, fineArt);


            mSelectedListView.setOnSelectedItemDeletedListener(new SelectedListView.OnSelectedItemDeletedListener() {
                @Override
                public void onSelectedItemDeleted(ZXImageItem zxImageItem) {
                    // Finds the first grid photo equal to the removed one and toggles only its
                    // index through ToggleAsync, so its check is cleared the same way a tap would
                    // clear it.
                    if (mUiMode != 2) {
                        for (ZXImageItem item : passingDataList) {
                            if (AndroidUtils.isEqualImage(zxImageItem, item)) {
                                ArrayList<Integer> list = new ArrayList<Integer>();
                                int index = passingDataList.indexOf(item);
                                list.add(index);
                                AndroidUtils.showProgress(mActivity);
                                new ToggleAsync(mActivity, mActivity.passingDataList, list, null).execute();
                                break;
                            }
                        }
                    }
                    // Runs whether or not a match was found, so the cart, AR and bottom buttons
                    // always reflect the strip after a delete.
                    AndroidUtils.setEnableCart(mActivity,btn_ar,btn_cart,btn_pic_select_bottom,mSelectedListView,mOrderMode,mOrderKind,collage, AndroidUtils.CART_ENABLE_NONE);
                }

                @Override
                public void onSelectedItemDeletedAll() {

                    if (mGridAdapter != null) {
                        // Clears grid checks before emptying the strip, then disables the cart
                        // outright with CART_ENABLE_FALSE instead of recomputing it.
                        mGridAdapter.setAllItemUnSelect();
                    }


                    mSelectedListView.removeAllZXImageItems();


                    AndroidUtils.setEnableCart(mActivity,btn_ar,btn_cart,btn_pic_select_bottom,mSelectedListView,mOrderMode,mOrderKind,collage, AndroidUtils.CART_ENABLE_FALSE);
                }
            });
        }


        // The pinch-zoom hint screen opens on every creation while the preference allows it.
        if(ZXPreferences.getInstance().getAllowPinchToZoomPopup()){
            startActivity(ActPinchZoomPopup.getIntent(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup runs before super.onCreate; the three setup calls must keep this order because
        // setupUI depends on views and modes that setupData creates.
        mActivity = this;
        setupData();
        setupActionBarSize(mActivity,setupActionBar());
        setupUI();
        super.onCreate(savedInstanceState);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();

        // Kind 4 logs nothing; kinds 1, 2 and 3 each have their own event, and any other kind
        // falls to the default event.
        switch(mOrderKind){
            default:
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "사진 선택 기타");
                mFirebaseAnalytics.logEvent("사진_선택_기타", bundle);
                break;
            case 4:
                break;
            case 1:
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "휴대폰 사진 선택");
                mFirebaseAnalytics.logEvent("휴대폰_사진_선택", bundle);
                break;
            case 2:
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "찍스클라우드 사진 선택");
                mFirebaseAnalytics.logEvent("찍스_클라우드_사진_선택", bundle);
                break;
            case 3:
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "찍스클라우드 업로드 사진 선택");
                mFirebaseAnalytics.logEvent("찍스_클라우드_업로드_사진_선택", bundle);
                break;
        }

    }


    @Override
    public void onBackPressed() {
        // An expanded selected strip (mode 1) takes the first back press and only collapses.
        if (mUiMode != 2 && mSelectedListView.getCurrentMode() == 1) {
            mSelectedListView.slideUp();
            return;
        }

        // 트레이딩카드 선택 사진 삭제
        if(mOrderMode == 9){
            // With a trade card active, the photos are cleared asynchronously and finish is called
            // from the callback; the return below keeps super.onBackPressed from also running.
            if(ActTrade.sTrade != null){
                AndroidUtils.showProgress(mActivity);
                TradeUtils.clearPhoto(this, new ToggleAsync.ToggleAsyncCallback() {
                    @Override
                    public void end(ToggleAsync.ToggleResult result) {
                        LastPositionInfo lastPositionInfo = ActTrade.getLastPositionInfo();
                        if(lastPositionInfo != null){
                            // The same rule as the calendar and collage branches: kind 4 stores
                            // move step 1, other kinds 2, and the folder, album and scroll
                            // position are reset to empty and 0.
                            if(mOrderKind == 4){
                                lastPositionInfo.setMoveStep(1);
                            }else {
                                lastPositionInfo.setMoveStep(2);
                            }
                            lastPositionInfo.setFolderName("");
                            lastPositionInfo.setAlbumId("");
                            lastPositionInfo.setScrollPosition(0);
                            ActTrade.setLastPositionInfo(lastPositionInfo);
                        }
                        AndroidUtils.dismissProgress();
                        finish();

                    }
                });
                return;
            }
        }else if(mOrderMode == 7){
            // This branch assumes the calendar item's LastPositionInfo is not null, unlike the
            // trade and collage branches, which check it.
            if(CalEditActivity1.sCalEditItem != null){
                LastPositionInfo lastPositionInfo = CalEditActivity1.sCalEditItem.getLastPositionInfo();

                if(mOrderKind == 4){
                    lastPositionInfo.setMoveStep(1);
                }else{
                    lastPositionInfo.setMoveStep(2);
                }

                lastPositionInfo.setFolderName("");
                lastPositionInfo.setAlbumId("");
                lastPositionInfo.setScrollPosition(0);
                CalEditActivity1.sCalEditItem.setLastPositionInfo(lastPositionInfo);

            }

        }else if((mOrderMode == 3 || PhotoUtils.isFrame(mOrderMode)) && ActEditCollage.collage != null){
            // Runs for mode 3 or any frame mode, and only while ActEditCollage.collage exists.
            LastPositionInfo lastPositionInfo =  ActEditCollage.collage.getLastPositionInfo();

            if(lastPositionInfo != null){
                if(mOrderKind == 4){
                    lastPositionInfo.setMoveStep(1);
                }else{
                    lastPositionInfo.setMoveStep(2);
                }

                lastPositionInfo.setFolderName("");
                lastPositionInfo.setAlbumId("");
                lastPositionInfo.setScrollPosition(0);
                ActEditCollage.collage.setCollageLastPositionInfo(lastPositionInfo);
            }

        }
        // Reached by every path except the strip collapse and the trade-card branch with a live
        // trade.
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        // Refreshes cart state each time the screen returns, because other screens may have
        // changed the cart.
        super.onResume();
        AndroidUtils.setTvCart(mActivity,btn_cart,tv_cart,mOrderMode);
        if(mUiMode == 2){
            if(btn_pic_select_bottom_layout != null) btn_pic_select_bottom_layout.setVisibility(View.GONE);
        }else{
            if(btn_cart != null) setEnableCart();
        }


        // The strip's top adapter is redrawn only while it is visible.
        if(mSelectedListView != null && mSelectedListView.topAdapter != null && mSelectedListView.getVisibility()== View.VISIBLE){
            mSelectedListView.topAdapter.notifyDataSetChanged_();
        }
    }
    /**
     * Recomputes button states with CART_ENABLE_NONE, meaning from the current strip, not forced
     * on or off.
     */
    public void setEnableCart(){
        AndroidUtils.setEnableCart(mActivity,btn_ar,btn_cart,btn_pic_select_bottom,mSelectedListView,mOrderMode,mOrderKind,collage, AndroidUtils.CART_ENABLE_NONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from this request passes RESULT_OK back to the caller and closes this
        // screen.
        if(requestCode == 6851){
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }

        }else if(requestCode == 1001){
            // Returning from the system settings screen; loads the images if all permissions are
            // now granted, otherwise closes.
            if(permissionManager.isAllAgreePermission_().isAllowGranted){
                loadDeviceImageInfo();
            }else{
                finish();
            }

        }else if(requestCode == 32894){
            // The result carries the order mode; the screen finishes only when the returned data
            // includes collagePictureLists, which is copied into the result.
            Intent intent = new Intent();
            intent.putExtra("orderMode",mActivity.mOrderMode);
            setResult(Activity.RESULT_OK,intent);
            if(data != null && data.getSerializableExtra("collagePictureLists")!=null){
                intent.putExtra("collagePictureLists",(ArrayList<ZXImageItem>)data.getSerializableExtra("collagePictureLists"));
                finish();
            }

        }else if(requestCode == SelectedListView.REQ_ORDER){
            // After the order screen, all grid checks are cleared, basket flags rebuilt, and the
            // select-all box matched to the adapter.
            allUnCheckLists_Bottom();
            setIsBasket();
            if(mGridAdapter != null){
                updateCbSelectAllCheck(mGridAdapter.isItemAllChecked());
                mGridAdapter.notifyDataSetChanged();
            }else{
                FirebaseCrashlytics.getInstance().recordException(new Exception("mGridAdapter= null \tmOrderKind: "+mOrderKind+"\torderMode: "+mOrderMode));
            }

        }else if (requestCode == 32896) {
            if (resultCode == Activity.RESULT_OK) {
                String inputHVR ="";
                // For free-size fine art, size, crop rectangle and the inputHVR text come from the
                // returned FineArt; otherwise inputHVR stays empty.
                if(FineArtUtils.isFreeSize_InPhotoSelect(fineArt)){
                    Serializable serializable = data.getSerializableExtra("fineArt");
                    if(serializable != null){
                        FineArt fineArtFree =  (FineArt)serializable;
                        fineArt.setFreeSize(fineArtFree);
                        fineArt.setCropRect(fineArtFree.getCropRect());
                        inputHVR = data.getStringExtra("inputHVR");
                    }
                }

                // The first photo in the selected strip becomes the fine item's image.
                ZXImageItem zxImageItem_old = mSelectedListView.getCollageImages().get(0);
                AndroidUtils.showProgress(mActivity);


                FineArtUtils.makeOrderFineItem(mActivity, zxImageItem_old, mAlbumId, fineArt, FineArtUtils.DEFAULT_FRAME_KEY_BASIC_OF_FINE_FRAME,inputHVR, new FineArtUtils.MakeOrderFineItemCallback() {
                    @Override
                    public void makeOrderFineEnd(FineItem item) {

                        // A null item is treated as a network failure: a toast is shown, the
                        // progress closes, and the selection is kept.
                        if(item == null){
                            ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                            AndroidUtils.dismissProgress();
                        }else{
                            // On success the strip is emptied, the item is saved and written to
                            // the cart order under its own id, and the cart opens for REQ_ORDER so
                            // its return runs the reset above.
                            mSelectedListView.removeAllZXImageItems();
                            item.save();

                            item.writeCartOrder(item.getId(),item.getId(),false);

                            Intent intent = ActCartFine.getIntent(mActivity,TAG,mOrderMode);
                            mActivity.startActivityForResult(intent, SelectedListView.REQ_ORDER);
                        }
                    }
                });

            }

        }else if(requestCode == REQ_CART){

            Log.d(TAG,"");
            // Coming back from the cart only rebuilds basket flags; checks are left as they were.
            setIsBasket();
            if(mGridAdapter != null) mGridAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request code other than 1001 reaches onBackPressed.
        if (requestCode == 1001) {
            PermissionManager.AgreePermission agreeAll =permissionManager.isAllAgreePermission_();
            if(agreeAll.isAllowGranted){
                loadDeviceImageInfo();
            }else{
                // If any permission is refused, a popup is shown using the same request code, so
                // the result comes back through onActivityResult.
                agreeAll.showPermissionPopup(mActivity, 1001);
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_select_all) {
            if (mGridAdapter == null) return;
            // The target state is the opposite of the current select-all box.
            boolean checkedResult = !cb_select.isChecked();

            ArrayList<Integer> tempLists = new ArrayList<>();
            // Only non-title rows whose state differs are collected; for example with an unchecked
            // box, target true, and rows [title, a checked, b unchecked, c unchecked], indexes 2
            // and 3 are toggled.
            for (int i = 0; i < passingDataList.size(); i++) {
                ZXImageItem item = passingDataList.get(i);
                if (item.isTitle) continue;
                if (item.isChecked != checkedResult) {
                    tempLists.add(i);
                }
            }
            new ToggleAsync(mActivity, passingDataList, tempLists, null).execute();

        } else if (v == btn_cart) {


            AndroidUtils.processBtnLock_();
            // Opens the cart path that PhotoUtils chooses from the ui mode and order mode.
            PhotoUtils.actBtnCart_photoSelect(mActivity,mUiMode,mOrderMode);


        }else if (v == btn_pic_select_bottom) {
            // A true result from processBtnLock_ skips this tap.
            if (AndroidUtils.processBtnLock_()) return;


            if (mGridAdapter == null) return;
            // Hands the selection and every upload-related field to AndroidUtils.uploadImages,
            // which continues the order from the chosen photos.
            AndroidUtils.uploadImages(this,mSelectedListView,mAlbumId,mMyHost,mOrderKind,mOrderMode,mSize,fineArt,collage);

        }else if (v == ca_top_vh) {
            PhotoShowType photoShowType = ZXPreferences.getInstance().getPhotoShowType();
            // Toggles the enum held by the preferences, then updates the button and redraws the
            // grid so each cell can follow the new show type.
            photoShowType.toggle();
            updateShowType();
            mGridAdapter.notifyDataSetChanged();

        } else if (v == ca_top_sort) {
            PhotoSort photoSort = ZXPreferences.getInstance().getPhotoSort();
            photoSort.toggle();
            updateSortUi();
            // setDateItem rebuilds the list for the new sort, adding or removing date titles, so
            // the grid scrolls back to the first row.
            setDateItem();
            grid_view.scrollToPosition(0);
            if(mGridAdapter != null) mGridAdapter.notifyDataSetChanged();

        } else if (v == btn_ar){
            // Needs both a fine-art model and a selected frame photo; otherwise the tap is
            // ignored.
            if(fineArt == null) return;
            ZXImageItem selectedOriginal =  getZXImageItem_FineSelect();

            if(selectedOriginal == null){ return; }
            new FineArtUtils().arShow(mActivity,selectedOriginal,fineArt);

        }

    }

    /**
     * Returns the first photo in the selected strip, but only for frame order modes; any other
     * mode, or an empty strip, gives null.
     */
    public ZXImageItem getZXImageItem_FineSelect(){
        if(PhotoUtils.isFrame(mOrderMode)){
            ArrayList<ZXImageItem> zxImageItems = mSelectedListView.getCollageImages();
            if(!zxImageItems.isEmpty())     return zxImageItems.get(0);
        }

        return null;

    }

    private void updateShowType() {
        // ca_top_vh is checked only when the preferred show type is IMAGE_FULL.
        boolean checked = ZXPreferences.getInstance().getPhotoShowType() == PhotoShowType.IMAGE_FULL;
        ca_top_vh.setChecked(checked);
    }

    private void updateSortUi() {
        // Only TAKEN_DATE checks the sort toggle and shows view_line2; INVISIBLE keeps its space
        // so the layout does not shift.
        boolean checked = ZXPreferences.getInstance().getPhotoSort() == PhotoSort.TAKEN_DATE;
        ca_top_sort.setChecked(checked);
        if(checked){
            view_line2.setVisibility(View.VISIBLE);
        }else{
            view_line2.setVisibility(View.INVISIBLE);
        }
    }

    private void loadDeviceImageInfo() {
       // When permission is still missing, this returns and the request result calls it again;
       // loading starts only when nothing is missing.
       if(!permissionManager.isNeedPermission_AndRequest(this)) {
           new  LoadDeviceInFolderImageInfoTask_Photo(this, passingDataList, folderName, new LoadDeviceInFolderImageInfoTask_Photo.GetDeviceImageCallback() {
               @Override
               public void getDeviceImage() {
                   // Order matters: mark selected photos, build date titles and their checks, then
                   // basket flags and final checks, then the select-all box, progress and count
                   // text.
                   setCheckSelectedPhoto();
                   setDateItem();
                   afterLoadData();
                   updateCbSelectAllCheck(mGridAdapter.isItemAllChecked());
                   AndroidUtils.dismissProgress();
                   updateTvAllSelectButton();
               }
           }).execute();
       }
    }

    /**
     * Clears the check on every row, titles included.
     */
    private void allUnCheckLists_Bottom() {
        for(int i=0; i<passingDataList.size();i++){
            ZXImageItem item = passingDataList.get(i);
            item.setChecked(false);
        }
    }

    /** 이미지 선택 리스트 화면에 클라우드에서 가져오는 데이터 */
    private void loadImageStorageImage(final String albumId) {
        // Builds ZXImageItem rows from a cloud album response and then runs the same marking steps
        // as the device loader.
        AndroidUtils.showProgress(this);
        GetCloudImages.getCloudImages(this, albumId, new GetCloudImages.GetCloudImagesCallback() {
            @Override
            public void getCloudImages(ResponseImageStorageImageList responseImageList, ArrayList<ResponseImageStorageImageList.Data> dataArrayList, String resultMessage) {
                AndroidUtils.dismissProgress();
                if (responseImageList != null) {
                    // When rtncode equals "100", no rows are built; the list is cleared only in ui
                    // mode 2, and flags and scroll position are refreshed over what remains.
                    if (responseImageList.rtncode != null && responseImageList.rtncode.equals("100")) {
                        if(mUiMode == 2) passingDataList.clear();
                        afterLoadData();
                        updateCbSelectAllCheck(mGridAdapter.isItemAllChecked());
                    } else {
                        if (mUiMode == 2) {
                            passingDataList.clear();
                        }
                        // Each response entry becomes one photo row tagged as storage type 1 and
                        // order kind 2, with the album id recorded so the row can be matched
                        // later.
                        for (int i = 0; i < dataArrayList.size(); i++) {
                            ResponseImageStorageImageList.Data item = dataArrayList.get(i);
                            ZXImageItem zxImageItem = new ZXImageItem();
                            zxImageItem.imageStorageType = 1;
                            zxImageItem.setOriginalPath(item.original_path);
                            zxImageItem.thumbnailPath = item.slide_path;
                            zxImageItem.width = item.getWpixel();
                            zxImageItem.height = item.getHpixel();
                            zxImageItem.setDateTime(item.shooting);
                            // Long.parseLong throws NumberFormatException when filesize is not a
                            // decimal number, which would stop the loop in this callback.
                            zxImageItem.fileSize = Long.parseLong(item.filesize);
                            zxImageItem.photoCode = item.photo_code;
                            zxImageItem.orientationExif = item.getRotate();
                            zxImageItem.setOrientationDegree(ZXGlideTransformation.convertOrientationExifIntToDegree(item.getRotate()));
                            zxImageItem.host = item.host;
                            zxImageItem.orderKind = 2;
                            zxImageItem.albumId = albumId;
                            // Storing the response index lets DescSort_StorageRecentAddSort
                            // restore the server order when RECENT_ADD is chosen.
                            zxImageItem.storageRecentAddSort = i;
                            zxImageItem.setTakenDateTime(item.date);
                            zxImageItem.setTakenDateTimeConv(mActivity, zxImageItem.takenDateTime);
                            zxImageItem.setIsNormal();

                            passingDataList.add(zxImageItem);
                        }

                        // The list is sorted here by the stored preference; setDateItem below
                        // sorts again and adds titles for TAKEN_DATE.
                        if (ZXPreferences.getInstance().getPhotoSort() == PhotoSort.TAKEN_DATE) {
                            Collections.sort(passingDataList, new DescSort_TakenDateTime());
                        } else if (ZXPreferences.getInstance().getPhotoSort() == PhotoSort.RECENT_ADD) {
                            Collections.sort(passingDataList, new DescSort_StorageRecentAddSort());
                        }


                        setCheckSelectedPhoto();
                        setDateItem();
                        afterLoadData();
                        updateCbSelectAllCheck(mGridAdapter.isItemAllChecked());
                        updateTvAllSelectButton();
                    }

                } else {
                    ToastUtils.showToastCenter(ActImageLocalFileList.this, resultMessage);
                }
            }
        });
    }


    /**
     * Applies basket flags, rechecks photos already in the strip, updates date-title checks,
     * resets the grid layout to the stored columns and restores the saved scroll position.
     */
    private void afterLoadData() {
        setIsBasket();

        // In ui mode 2 the strip is hidden, so its items are not matched and title checks are not
        // recomputed.
        if (mUiMode != 2) {

            List<ZXImageItem> itemLists = mSelectedListView.getItemLists(mOrderKind, mOrderMode);

            for (ZXImageItem sel : itemLists) {
                for (ZXImageItem item : passingDataList) {
                    if (!item.isTitle) {
                        if (AndroidUtils.isEqualImage(sel, item)) {
                            item.isChecked = true;
                        }
                    }

                }
            }
            setTitleCheck();
        }

        // Reapplies the column count from preferences so the grid matches the stored setting after
        // every load.
        gridAnimUtils.orientationBasedUI(ZXPreferences.getInstance().getPhotoColumn());
        LastPositionInfo lastPositionInfo = PhotoUtils.getLastInfo(mOrderMode);
        if(lastPositionInfo != null){
            // The saved position is used only when strictly between 0 and the list size; for
            // example 45 in a 120-row list scrolls to row 45, while 0 or 120 are ignored.
            if(lastPositionInfo.getScrollPosition() > 0 && lastPositionInfo.getScrollPosition() < passingDataList.size()){

                grid_view.scrollToPosition(lastPositionInfo.getScrollPosition());

                // Zeroing it after use means later reloads or sort changes do not jump back to
                // this row.
                lastPositionInfo.setScrollPosition(0);
            }

        }


    }

    /**
     * Walks the list once, checking each date title only if every photo under it is checked; it
     * starts with a throwaway title so photos before the first title affect nothing visible.
     */
    public void setTitleCheck( ) {
        ZXImageItem title= new ZXImageItem();
        boolean saveCheck = true;
        // Example: [T1, a checked, b checked, T2, c unchecked] checks T1 when T2 is reached, then
        // c clears T2.
        for(int i =0; i<passingDataList.size(); i++){
            ZXImageItem item = passingDataList.get(i);
            if(item.isTitle){
                if(saveCheck)title.isChecked =true;
                title = item;
                saveCheck = true;
            }else{
                // The first unchecked photo in a group clears its title and stops further checks
                // in that group.
                if(saveCheck && !item.isChecked){
                    title.isChecked = false;
                    saveCheck = false;
                }else if(i==passingDataList.size()-1 && saveCheck){
                    title.isChecked = true;
                }
            }
        }
    }


    /**
     * Only order mode 2 sets basket flags; modes 4 and 5 return at once, and other modes leave the
     * flags unchanged.
     */
    private void setIsBasket() {
        if(mOrderMode == 4 || mOrderMode == 5) return; // fine art

        // A photo whose original path equals any saved order item's path is marked as in the
        // basket and unchecked.
        if (mOrderMode == 2) {

            List<ZXOrderItem> zxOrderItems = ZXOrderItem.selectAll(0,false);

            FINED_IMAGE:      for (int i = 0; i < passingDataList.size(); i++) {
                ZXImageItem item = passingDataList.get(i);
                if (item == null) continue;
                for (ZXOrderItem zxOrderItem : zxOrderItems) {
                    // The flag is reset on every comparison, so it stays true only when the
                    // labeled continue leaves after a match; with no saved order items the inner
                    // loop never runs and the old flag is kept.
                    item.isBasket = false;
                    if (item.isTitle) continue;
                    if (item.getOriginal_path().equals(zxOrderItem.getOriginal_path())) {
                        // For kind 3 a match is passed over, so the next comparison resets the
                        // flag and photos of that kind never end up in the basket.
                        if(mOrderKind == 3) continue;
                        item.isBasket = true;
                        item.isChecked = false;
                        continue FINED_IMAGE;
                    }
                }
            }


        }
    }

    /**
     * Checks each photo that AndroidUtils.isEqualImage finds equal to an item in the strip for the
     * current kind and mode; it never unchecks anything and skips title rows.
     */
    private void setCheckSelectedPhoto() {

        List<ZXImageItem> itemLists = mSelectedListView.getItemLists(mOrderKind, mOrderMode);
        for (ZXImageItem sel : itemLists) {
            for (ZXImageItem item : passingDataList) {
                if(!item.isTitle){
                    if (AndroidUtils.isEqualImage(sel, item)) {
                        item.isChecked = true;
                    }
                }

            }
        }
    }


    /**
     * Rebuilds the list for the stored sort: TAKEN_DATE sorts by taken date and inserts a title
     * before each new date group, and RECENT_ADD removes all titles and sorts by add order.
     */
    private void setDateItem() {
        if (passingDataList == null || passingDataList.size() == 0) {
            return;
        }else{
            // Any non-empty list clears isPainting here; an empty list returns without touching
            // it.
            isPainting = false;
        }

        if (ZXPreferences.getInstance().getPhotoSort() == PhotoSort.TAKEN_DATE) {
            Collections.sort(passingDataList, new DescSort_TakenDateTime());

            // add titles
            HashSet<Object> totalTitles = new HashSet<>();

            // Inserting the title at i shifts the photo to i+1, where its date is already in the
            // set, so each date gets exactly one title ahead of its first photo.
            for (int i = 0; i < passingDataList.size(); i++) {
                ZXImageItem item = passingDataList.get(i);
                if (!totalTitles.contains(item.takenDateTimeConv)) {
                    totalTitles.add(item.takenDateTimeConv);
                    ZXImageItem title = new ZXImageItem(mActivity, item.takenDateTime);
                    title.isTitle = true;
                    passingDataList.add(i, title);
                }
            }

            // set title checked
            boolean hasT = false;
            boolean hasF = false;

            // Walking backward meets a group's photos before its title, so the title can be
            // decided as soon as it is reached.
            for (int i = passingDataList.size() - 1; i >= 0; i--) {
                ZXImageItem item = passingDataList.get(i);


                if (item.isTitle) {
                    ZXImageItem title = passingDataList.get(i);
                    // A title is checked only when its group has at least one checked photo and no
                    // unchecked ones; basket photos count for neither, and this pass never
                    // unchecks a title.
                    if (hasT && !hasF) {
                        title.isChecked = true;
                    }

                    hasT = false;
                    hasF = false;
                } else if (!item.isBasket) {
                    if (item.isChecked) {
                        hasT = true;
                    } else {
                        hasF = true;
                    }
                }
            }


        } else if (ZXPreferences.getInstance().getPhotoSort() == PhotoSort.RECENT_ADD) {
            // remove title
            Iterator<ZXImageItem> iter = passingDataList.iterator();
            // Titles are removed with the iterator so the list can change during the loop without
            // skipping rows.
            while (iter.hasNext()) {
                ZXImageItem item = iter.next();
                if (item.isTitle) {
                    iter.remove();
                }
            }

            // Cloud lists use the stored response order; device lists use DescSort_DateAdded.
            if (mOrderKind == 2) {
                Collections.sort(passingDataList, new DescSort_StorageRecentAddSort());
            } else {
                Collections.sort(passingDataList, new DescSort_DateAdded());

            }

        }
    }


    /**
     * Loads the painting list at once, replacing the current rows; no date titles are added, which
     * is why setupUI hides the sort toggle for kind 4.
     */
    private void getPaintingImage() {
        AndroidUtils.showProgress(this);

        ArrayList<ZXImageItem> zxImageItems = RequestPaintingImageLists.getPaintingImage_ZXImageItem();

        passingDataList.clear();
        passingDataList.addAll(zxImageItems);

        isPainting = true;
        setCheckSelectedPhoto();
        // The same marking steps as the other loaders, minus setDateItem and the count text
        // update.
        afterLoadData();
        updateCbSelectAllCheck(mGridAdapter.isItemAllChecked());
        AndroidUtils.dismissProgress();
        Log.d("test", "getPaintingImage in");
    }


    /**
     * Counts checked photos and all photos, skipping title rows; for example 3 checked among 10
     * photos formats cloud_select_count with "3" and "10".
     */
    public void updateTvAllSelectButton() {
        int selectAllPhotoCount = 0;
        int itemSize = 0;
        for (int i=0; i<passingDataList.size(); i++) {
            if(passingDataList.get(i).isTitle) continue;
            if (passingDataList.get(i).isChecked) {
                selectAllPhotoCount++;
            }
            itemSize++;
        }
        tv_select.setText(mActivity.getString(R.string.cloud_select_count, String.valueOf(selectAllPhotoCount), String.valueOf(itemSize)));

    }

    /**
     * Only sets the box's look; the actual toggling happens in onClick through ToggleAsync.
     */
    public void updateCbSelectAllCheck(boolean isChecked) {
        cb_select.setChecked(isChecked);
    }

    private void startDebugData(Intent intent){

    }

    /**
     * Sets only the kind, mode and album extras; the others fall back to setupData's defaults,
     * such as ui mode -1 and is_painting false.
     */
    public static Intent getIntent(Context context, int ORDER_KIND, int orderMode, String albumId){
        Intent intent = new Intent(context, ActImageLocalFileList.class);
        intent.putExtra("order_kind", ORDER_KIND);
        intent.putExtra("order_mode", orderMode);
        intent.putExtra("album_id", albumId);
        return intent;
    }

}
