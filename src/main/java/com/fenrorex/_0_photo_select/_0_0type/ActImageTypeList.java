/*
 * Lets the user pick where photos come from (a device row, a cloud row and, in frame modes or mode
 * 3, a PAINT row) for the order mode passed in the intent, while SelectedListView shows the images
 * already chosen. onCreate runs setupData (layout, views, intent extras, seeding the selection,
 * analytics), then the custom action bar, then setupUI, which fills the source list and may jump
 * straight to a remembered source through autoMove. Child screens are opened by
 * startFolderListActivity with a request code chosen by mode, and onActivityResult then finishes,
 * forwards picked lists to the caller or refreshes the cart. Back navigation resets per-mode saved
 * position state in static or preference storage before leaving, and a home-launched broadcast
 * closes the screen.
 */
package com.fenrorex._0_photo_select._0_0type;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.LastPositionInfo;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex._0_photo_select.view.SelectedListView;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex.data.AppData;
import com.fenrorex.log.airbridge.event._0_productview.ProductViewed;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.ZXImageTypeItem;
import com.fenrorex.model.manager.permission.PermissionManager;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

import java.security.MessageDigest;
import java.util.ArrayList;

public class ActImageTypeList extends ZXBaseSimpleActivity implements OnClickListener {
    /**
     * These request codes must stay distinct from the codes 6851, 32894 and 3526 handled
     * in onActivityResult, or results would reach the wrong branch.
     */
    public static final int REQ_CLOUD = 51, REQ_LOADING = 5000, REQ_TRADE_GALLERY = 5002, REQ_CALENDAR_GALLERY = 5003;
    /**
     * One code serves both the runtime permission dialog result and the activity result after the
     * permission popup; both paths re-check the grants and open permissionMovePosition when all
     * are allowed.
     */
    public static final int REQ_CODE_PERMISSION = 5004; // 권한요청

    public static final String TAG = "ActImageTypeList";
    /**
     * Created lazily by initPermissionManager_ifNull. permissionMovePosition is public so it can
     * be set from outside; this class only reads it, as the adapter row to open once every
     * permission is granted.
     */
    public PermissionManager permissionManager;
    public int permissionMovePosition;

    private TextView tv_title;
    /**
     * Read from the "order_mode" extra with a default of 0; it decides the seeded images, the
     * analytics event, whether the PAINT row exists, the child request code and the back
     * behaviour.
     */
    public int mOrderMode;
    /**
     * Never reassigned in this class, so 1 is what gets written into the last-position info on
     * back and passed to uploading.
     */
    private int mOrderKind = 1;
    private SelectedListView mSelectedListView;
    private RecyclerView rv_image_type;
    private ZXImageTypeListAdapter mAdapter;


    /**
     * Sets only "order_mode"; the "fine_art", "collage" and "size" extras read in setupData must
     * be added by the caller. Having parameters, it does not override Activity.getIntent().
     */
    public static Intent getIntent(Activity act, int order_mode) {
        Intent intent = new Intent(act, ActImageTypeList.class);
        intent.putExtra("order_mode", order_mode);
        return intent;
    }


    private TextView btn_pic_select_bottom;
    private View btn_cart;
    private TextView tv_cart;
    private ActImageTypeList mActivity;

    public Collage collage;
    public FineArt fineArt;
    public String mSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupData must run first: it calls setContentView, finds the views and reads mOrderMode,
        // which setupActionBar and setupUI then use; in the other order those fields would still
        // be null or 0.
        this.mActivity = this;
        setupData();
        setupActionBarSize(mActivity,setupActionBar());
        setupUI();
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenrorex.action.home.launched");
        // The receiver only calls finish, so this screen closes whenever the home-launched action
        // is broadcast.
        registerBroadcastReceiver(filter, homeLauncherReceiver);

        getAppKeyHash();
    }

    protected boolean setupData() {
        mActivity = this;

        setContentView(R.layout.act_image_type_list);

        rv_image_type = findViewById(R.id.rv_image_type);

        btn_pic_select_bottom = findViewById(R.id.btn_pic_select_bottom);
        View view_parent_bottom_btn_select = findViewById(R.id.view_parent_bottom_btn_select);
        SizeUtilsNew.setSizeH(mActivity, view_parent_bottom_btn_select, 70);

        mSelectedListView = findViewById(R.id.selectedListView);
        // Clears leftovers before the mode-specific seeding below.
        if (mSelectedListView != null) mSelectedListView.clearItemAllLists();

        mOrderMode = getIntent().getIntExtra("order_mode", 0);
        fineArt = (FineArt)getIntent().getSerializableExtra("fine_art");
        collage = (Collage)getIntent().getSerializableExtra("collage");
        mSize = getIntent().getStringExtra("size");

        // Frame modes and mode 3 take the images from the collage's edit item, converted by
        // CollageUtils; an empty list is set when the picture item is null, and nothing is set
        // when collage or its edit item is null.
        if (PhotoUtils.isFrame(mOrderMode) || mOrderMode == 3) {
            if(collage != null) {
                if(collage.collageEditItem != null) {
                    if(collage.collageEditItem.collagePictureItem != null) {
                        ArrayList<ZXImageItem> arrayList = CollageUtils.ZXImageItem_to_collageItem(collage.collageEditItem.collagePictureItem);
                        mSelectedListView.setCollageImages(arrayList);
                    } else {
                        mSelectedListView.setCollageImages(new ArrayList<>());
                    }
                }
            }
        } else if(mOrderMode == 7) {
            // The copy is shallow, so marking each item checked also marks the same objects held
            // in the static CalEditActivity1.sPicLists.
            ArrayList<ZXImageItem> zxImageItems = new ArrayList<>(CalEditActivity1.sPicLists);
            for(ZXImageItem zxImageItem : zxImageItems){
                zxImageItem.isChecked = true;
            }
            mSelectedListView.setCalendarImages(zxImageItems);
        }
        mSelectedListView.setVisible_(this, true, 1, mOrderMode, fineArt);
        mSelectedListView.setOnSelectedItemDeletedListener(new SelectedListView.OnSelectedItemDeletedListener() {
            @Override
            public void onSelectedItemDeleted(ZXImageItem zxImageItem) {
                // Removing one image re-evaluates the cart with CART_ENABLE_NONE; removing all
                // first empties the list, then uses CART_ENABLE_FALSE.
                AndroidUtils.setEnableCart(ActImageTypeList.this, null, btn_cart, btn_pic_select_bottom, mSelectedListView, mOrderMode, 1, collage, AndroidUtils.CART_ENABLE_NONE);
            }

            @Override
            public void onSelectedItemDeletedAll() {
                mSelectedListView.removeAllZXImageItems();
                AndroidUtils.setEnableCart(ActImageTypeList.this, null, btn_cart, btn_pic_select_bottom, mSelectedListView, mOrderMode, 1, collage, AndroidUtils.CART_ENABLE_FALSE);
            }
        });

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Modes 5, 4, 2, 3 and 9 each log their own Firebase event with the same screen parameter.
        // Modes 5, 4 and 2 also log a product view; mode 3 logs it only for a non-null collage
        // that is not isMorePic and isFirst; mode 9 logs none, and other modes log nothing.
        if (mOrderMode == 5) {
            Bundle params = new Bundle();
            params.putString("screen", "사진선택 메인");
            firebaseAnalytics.logEvent("print_frame_select_img", params);
            ProductViewed.frameLog(mActivity.getApplicationContext(), fineArt);
        } else if (mOrderMode == 4) {
            Bundle params = new Bundle();
            params.putString("screen", "사진선택 메인");
            firebaseAnalytics.logEvent("bigprint_select_img", params);
            ProductViewed.fineFrameLog(mActivity.getApplicationContext(), fineArt);
        } else if (mOrderMode == 2) {
            Bundle params = new Bundle();
            params.putString("screen", "사진선택 메인");
            firebaseAnalytics.logEvent("photo_select_img", params);
            ProductViewed.photoLog(mActivity.getApplicationContext(), mSize);
        } else if (mOrderMode == 3) {

            Bundle params = new Bundle();
            params.putString("screen", "사진선택 메인");
            firebaseAnalytics.logEvent("collage_select_img", params);
            if (collage != null && !collage.isMorePic && collage.isFirst()) ProductViewed.collageLog(mActivity.getApplicationContext(), collage);
        } else if (mOrderMode == 9) {
            Bundle params = new Bundle();
            params.putString("screen", "사진선택 메인");
            firebaseAnalytics.logEvent("traddcard_select_img", params);
        }

        return true;
    }

    protected View setupActionBar() {
        // The default home and up buttons are hidden because the inflated custom view supplies its
        // own back button and cart.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent, so its layout params are given explicitly in setCustomView
        // below.
        View actionBarView = inflater.inflate(R.layout.view_actionbar_title, null);
        tv_title = actionBarView.findViewById(R.id.tv_title);

        // Title text depends on the mode at step 1, which is why setupData must already have set
        // mOrderMode.
        AndroidUtils.setActSelectTitle(tv_title, mOrderMode, 1);

        ViewGroup btn_prev = actionBarView.findViewById(R.id.btn_prev);
        ViewGroup btnHome = actionBarView.findViewById(R.id.btnHome);
        btn_cart = actionBarView.findViewById(R.id.btn_cart);
        btn_cart.setVisibility(View.VISIBLE);
        tv_cart = actionBarView.findViewById(R.id.tv_cart);
        btn_cart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtils.processBtnLock_();
                // Opens the cart for step 1 of the current mode.
                PhotoUtils.actBtnCart_photoSelect(mActivity, 1, mOrderMode);
            }
        });

        btn_prev.setVisibility(View.VISIBLE);
        btnHome.setVisibility(View.GONE);

        btn_prev.setOnClickListener(v -> onBackPressed());

        getSupportActionBar().setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        return actionBarView;
    }

    @Override
    public void onClick(View v) {
        // When processBtnLock_ returns true the click is dropped.
        if (AndroidUtils.processBtnLock_()) return;
        if (v == btn_pic_select_bottom) {
            // The bottom button uploads the current selection with two empty strings and the
            // screen's kind, mode, size, fineArt and collage.
            AndroidUtils.uploadImages(mActivity, mSelectedListView, "", "", mOrderKind, mOrderMode, mSize, fineArt, collage);
        }
    }

    protected void setupUI() {
        SizeUtilsNew.setTextSizeDp(mActivity, btn_pic_select_bottom, 17);
        btn_pic_select_bottom.setOnClickListener(this);

        ArrayList<ZXImageTypeItem> list = new ArrayList<>();
        // Row order matters: device is position 0, cloud 1 and PAINT 2, and autoMove and
        // permissionMovePosition address rows by these positions. The cloud title comes from the
        // stored preference, falling back to the default storage string.
        list.add(new ZXImageTypeItem(R.drawable.album_gallery, getString(R.string.zx_local_photo), true,null , ZXImageTypeItem.TYPE.DEVICE));
        list.add(new ZXImageTypeItem(R.drawable.album_cloud, ZXPreferences.getInstance().getPrefData(AppData.data_cloud_title, getResources().getString(R.string.zx_image_storage_default)), true, getString(R.string.service_confirming), ZXImageTypeItem.TYPE.CLOUD));
        if (PhotoUtils.isFrame(mOrderMode) || mOrderMode == 3)
            list.add(new ZXImageTypeItem(R.drawable.album_famous, getString(R.string.zx_famous_image), true, null , ZXImageTypeItem.TYPE.PAINT));
        rv_image_type.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ZXImageTypeListAdapter(this, list);
        rv_image_type.setAdapter(mAdapter);

        // Runs after the adapter is attached, so actPosition has rows to act on.
        autoMove();
    }

    /** 자동이동
     *
     */
    private void autoMove() {
        LastPositionInfo lastPositionInfo = PhotoUtils.getLastInfo(mOrderMode);
        if (lastPositionInfo == null || mAdapter == null) return;

        // Only a saved moveStep of 2 or 3 triggers the jump; a null info or adapter also stops it.
        if (lastPositionInfo.moveStep != 2 && lastPositionInfo.moveStep != 3)
            return;

        int position = 0;

        int orderKind = lastPositionInfo.getOrderKind();
        // orderKind 2 maps to the cloud row (1), 4 to position 2, any other value to the device
        // row (0). Example: moveStep 3, orderKind 4 gives actPosition(2), the third row, which
        // setupUI adds only in frame modes or mode 3.
        switch (orderKind) {
            case 2:
                position = 1;
                break;

            case 4:
                position = 2;
                break;
        }

        mAdapter.actPosition(position);
    }

    @Override
    public void onBackPressed() {
        // While the selected list is in mode 1, back only slides it up and the screen stays.
        if (mSelectedListView.getCurrentMode() == 1) {
            mSelectedListView.slideUp();
            return;
        }

        // Frame modes and mode 3 do plain back when there is no collage or no static collage
        // position; an isMorePic collage goes back with RESULT_OK, a first collage with result
        // 1000, and any other does plain back. This branch returns before the main-page event
        // below.
        if (PhotoUtils.isFrame(mOrderMode) || mOrderMode == 3) {
            //콜라쥬 초기상태로 저장
            if(collage == null || ActEditCollage.collage == null || ActEditCollage.collage.lastPositionInfo == null) {
                super.onBackPressed();
            } else {
                if(collage.isMorePic) {
                    boolean isFirstItem = false;
                    onBackPressedCollage(isFirstItem);
                } else {
                    if(collage.isFirst()) {
                        boolean isFirstItem = true;
                        onBackPressedCollage(isFirstItem);
                    } else {
                        super.onBackPressed();
                    }
                }
            }
            return;
        } else if(mOrderMode == 7 ) {
            // Calendar back clears the calendar images and resets the shared edit item's position
            // to step 1 with empty folder and album and scroll 0.
            mSelectedListView.clearCalendarImages();
            if (CalEditActivity1.sCalEditItem != null){
                LastPositionInfo lastPositionInfo = CalEditActivity1.sCalEditItem.getLastPositionInfo();
                lastPositionInfo.setMoveStep(1);
                lastPositionInfo.setOrderKind(mOrderKind);
                lastPositionInfo.setFolderName("");
                lastPositionInfo.setAlbumId("");
                lastPositionInfo.setScrollPosition(0);
                CalEditActivity1.sCalEditItem.setLastPositionInfo(lastPositionInfo);
            }
        } else if(mOrderMode == 9){
            // Trade mode drops its static saved position.
            ActTrade.lastPositionInfo = null;
        } else if(mOrderMode == 2) {
            // Mode 2 clears the position kept in preferences.
            ZXPreferences.getInstance().setLastPositionInfo(null);
        }

        // Reached by every mode outside frame modes and mode 3, logging the main event just before
        // leaving.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("screen", "앱메인페이지");
        firebaseAnalytics.logEvent("main", params);

        super.onBackPressed();
    }

    /**
     * Expects ActEditCollage.collage and its lastPositionInfo to be non-null, which onBackPressed
     * checks first. Resets the same position fields as the calendar path, clears the collage
     * images, refreshes the top list and sets the result before finishing through super.
     */
    private void onBackPressedCollage(boolean isFirstItem) {
        LastPositionInfo lastPositionInfo = ActEditCollage.collage.lastPositionInfo;
        lastPositionInfo.setMoveStep(1);
        lastPositionInfo.setOrderKind(mOrderKind);
        lastPositionInfo.setFolderName("");
        lastPositionInfo.setAlbumId("");
        lastPositionInfo.setScrollPosition(0);
        ActEditCollage.collage.setCollageLastPositionInfo(lastPositionInfo);
        mSelectedListView.clearCollageImages();
        mSelectedListView.topAdapter.notifyDataSetChanged();


        // 1000 marks a first-collage back; RESULT_OK marks an isMorePic back.
        if(isFirstItem) setResult(1000);
        else setResult(RESULT_OK);

        super.onBackPressed();
    }

    private BroadcastReceiver homeLauncherReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onResume() {

        super.onResume();
        // On every return the top list is refreshed only while visible, then the cart label and
        // the cart enable state are updated, the latter with step -1.
        if (mSelectedListView != null && mSelectedListView.topAdapter != null && mSelectedListView.getVisibility() == View.VISIBLE)
            mSelectedListView.topAdapter.notifyDataSetChanged_();
        if (tv_cart != null) {
            AndroidUtils.setTvCart(mActivity, btn_cart, tv_cart, mOrderMode);
        }
        if (btn_cart != null) {
            AndroidUtils.setEnableCart(this, null, btn_cart, btn_pic_select_bottom, mSelectedListView, mOrderMode, -1, collage, AndroidUtils.CART_ENABLE_NONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the permission code is handled; when a grant is missing the popup is shown again
        // with the same code, so its outcome comes back through onActivityResult.
        switch (requestCode) {
            case REQ_CODE_PERMISSION:

                initPermissionManager_ifNull();
                PermissionManager.AgreePermission agreePermission = permissionManager.isAllAgreePermission_();
                if (agreePermission.isAllowGranted) {
                    // 모두 허용 클릭시
                    mAdapter.actPosition(permissionMovePosition);
                } else {
                    agreePermission.showPermissionPopup(mActivity, REQ_CODE_PERMISSION);
                }
                return;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case REQ_CODE_PERMISSION:

                initPermissionManager_ifNull();
                PermissionManager.AgreePermission agreePermission = permissionManager.isAllAgreePermission_();
                // Unlike the dialog path, a denial here shows no popup, so the user stays on this
                // screen.
                if (agreePermission.isAllowGranted) {
                    // 모두 허용 클릭시
                    mAdapter.actPosition(permissionMovePosition);
                }
                return;

            case 6851 :
                // Closes the screen whatever the resultCode.
                finish();
                break;
            case REQ_CLOUD:
                // The folder list opens only when a non-empty member id is stored.
                if(!TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId())) {
                    startFolderListActivity();
                }
                break;

            case 32894: {
                //데이터 전달
                Intent data = new Intent();
                data.putExtra("orderMode", mActivity.mOrderMode);
                setResult(RESULT_OK, data);

                if(intent != null) {
                    if(intent.getSerializableExtra("lastPositionInfo") != null) data.putExtra("lastPositionInfo", (LastPositionInfo)intent.getSerializableExtra("lastPositionInfo"));

                    if(intent != null && intent.getSerializableExtra("collagePictureLists") != null) {
                        ArrayList collagePictureLists = (ArrayList)intent.getSerializableExtra("collagePictureLists");
                        data.putExtra("collagePictureLists", collagePictureLists);
                        data.putExtra("collage", collage);
                        data.putExtra("fine_art", fineArt);

                        finish();
                    }
                }
                break;
            }

            case REQ_CALENDAR_GALLERY:
                if(resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;

            case REQ_TRADE_GALLERY:
                if(resultCode == RESULT_OK) {
                    // The cart is refreshed on any OK result, but the screen passes
                    // "orderTradePicList" back and finishes only when that extra is present.
                    AndroidUtils.setEnableCart(mActivity, null, btn_cart, btn_pic_select_bottom, mSelectedListView, mOrderMode, mOrderKind, collage, AndroidUtils.CART_ENABLE_NONE);
                    if(intent != null && intent.getSerializableExtra("orderTradePicList") != null) {
                        ArrayList pictureLists = (ArrayList)intent.getSerializableExtra("orderTradePicList");
                        Intent data = new Intent();
                        data.putExtra("orderTradePicList", pictureLists);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
                break;

            case REQ_LOADING:

                // Only RESULT_OK closes this screen; cancelling keeps the user on the source list.
                if(resultCode == RESULT_OK) finish();

                break;

            case SelectedListView.REQ_ORDER:
                // Listed so this code is not reported to Crashlytics by the default branch.
                break;

            default:
                // 처리하지 않는 요청코드 기록
                FirebaseCrashlytics.getInstance().recordException(new Exception("Unexpected value: " + requestCode));
                break;
        }
    }

    public void initPermissionManager_ifNull() {
        // mActivity is this, so the check and assignment act on this instance's field.
        if (mActivity.permissionManager == null) {
            mActivity.permissionManager = new PermissionManager(this.mActivity, AndroidUtils.getCheckPermissionListsOfLoadImage(), REQ_CODE_PERMISSION);
        }
    }

    public void startFolderListActivity(){
        // Folder list opened with fixed arguments 2, 1 and null, plus the size, fineArt and
        // collage extras.
        Intent intent = ActImageFolderList.getIntent(this, 2, mOrderMode, 1, null);
        intent.putExtra("size", mSize);
        intent.putExtra("fine_art", fineArt);
        intent.putExtra("collage", collage);
        
        // Without a collage and outside frame modes, mode 9 uses REQ_TRADE_GALLERY, 7 uses
        // REQ_CALENDAR_GALLERY and others REQ_LOADING; otherwise 32894 is used so the collage
        // lists come back. Example: mode 3 with no collage gives REQ_LOADING, mode 3 with a
        // collage gives 32894.
        if(collage == null && !PhotoUtils.isFrame(mOrderMode)) {
            if(mOrderMode == 9) {
                startActivityForResult(intent, REQ_TRADE_GALLERY);
            } else if (mOrderMode == 7){
                startActivityForResult(intent, REQ_CALENDAR_GALLERY);
            } else startActivityForResult(intent, REQ_LOADING);
        } else {
            startActivityForResult(intent, 32894);
        }
    }

    private void getAppKeyHash(){
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                // "SHA" selects SHA-1; flag 0 is Base64.DEFAULT, whose output ends with a newline.
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String something = new String(Base64.encode(md.digest(), 0));
                Log.d("Hash key", something);
            }
        } catch (Exception e) {
            // Any failure is only logged, so onCreate continues.
            Log.e("name not found", e.toString());
        }
    }



}
