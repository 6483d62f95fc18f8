/*
 * Shows a list of photo folders to pick pictures from. The list is built either from the device's
 * MediaStore images (order kinds 1 and 3, after a permission check) or from albums fetched from
 * the server (order kind 2). Device loading runs on a worker thread: it groups images by bucket
 * name into mPictureMap, sorts each group, and turns each group into an OrderFolderListItem in
 * mFolderList, while the server path receives mFolderList ready-made. Both paths then build or
 * refresh the adapter and call autoMove, which may jump straight into a remembered folder.
 * startFileLists opens a folder's file list with a request code chosen by order kind and mode, and
 * onActivityResult matches those codes to pass results back or finish; mOrderKind, mOrderMode and
 * mUiMode come from the launching Intent and steer most branches.
 */
package com.fenrorex._0_photo_select._0_1folder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.LastPositionInfo;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select._0_1folder.adapter.OrderFolderAdapter;
import com.fenrorex._0_photo_select._0_2photo_select.ActImageLocalFileList;
import com.fenrorex._0_photo_select._0_3photo_storage.ActImageStorageFileList;
import com.fenrorex._0_photo_select.comparator.DescSort_TakenDateTime;
import com.fenrorex._0_photo_select.view.SelectedListView;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex.activity.ActMain;
import com.fenrorex.data.AppData;
import com.fenrorex.dialog.ZXDialogImageStorageNewAlbum;
import com.fenrorex.dto.FolderDto;
import com.fenrorex.model.OrderFolderListItem;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.model.manager.permission.PermissionManager;
import com.fenrorex.network.request.ZXImageStoragePresenter;
import com.fenrorex.network.response.ZXResponseBase;
import com.fenrorex.network.response.ZXResponseImageStorageAlbumList;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.ContentResolverUtil;
import com.fenrorex.view.EmptySupportedRecyclerView;
import com.fenrorex.view.LinearLayoutManagerWrapper;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

/**
 *
 * 이미지가 있는 폴더 리스트
 * 사진, 액자, 달력,
 */
public class ActImageFolderList extends ZXBaseSimpleActivity implements View.OnClickListener {
    public static final String TAG = "ActImageFolderList";

    /**
     * Self reference set in both onCreate and setupData, so anonymous listeners, the worker thread
     * in loadDeviceInfo and the dialog callbacks can reach the activity and its public fields.
     */
    private ActImageFolderList mActivity;
    /**
     * permission관련.
     */
    private int REQ_CODE_PERMISSION = 1002;
    /**
     * Created only in setupData for order kinds 1 and 3; onActivityResult and
     * onRequestPermissionsResult dereference it whenever the request code equals
     * REQ_CODE_PERMISSION, so those paths rely on one of those kinds having been set up.
     */
    private PermissionManager permissionManager;

    /**
     * Default request code used by startFileLists and autoMove; a RESULT_OK on it only sets this
     * screen's result and does not finish it.
     */
    public static final int REQ_LOADING = 5000;
    /**
     * Used when the order mode is 7; onActivityResult recomputes the cart state for it and
     * finishes on RESULT_OK.
     */
    public static final int REQ_CALENDER_GALLERY= 5002;
    /**
     * Used when the order mode is 9; onActivityResult forwards the returned orderTradePicList
     * extra to this screen's caller.
     */
    public static final int REQ_TRADE_GALLERY= 5003;

    /*폴더별 사진 맵 데이터*/
    private HashMap<String, ArrayList<PictureDto>> mPictureMap = new HashMap<>();

    /**
     * Intermediate per-folder summaries built by loadDeviceInfo, with the all-images entry
     * inserted at index 0, then copied one to one into mFolderList.
     */
    public ArrayList<FolderDto> mFolderArray = new ArrayList<>();

    /*storage 폴더 추가 호스트*/
    public String mFolderAddHost;
    /**
     * Read from the "myhost" Intent extra; passed to AndroidUtils.uploadImages and forwarded to
     * the file list for order kind 3.
     */
    public String mMyHost;
    public EmptySupportedRecyclerView rv;
    /**
     * Stays null until setupAdapter runs; loadImageStorageAlbums uses that null to choose between
     * building the adapter and just notifying it.
     */
    public OrderFolderAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupData and the action bar setup run before super.onCreate; setupData must come first
        // because it reads mOrderMode and mUiMode from the Intent, which setupActionBar then uses
        // to pick the title.
        mActivity = this;
        setupData();
        setupActionBarSize(mActivity, setupActionBar());
        super.onCreate(savedInstanceState);

        // Kept for dispatchTouchEvent, which hides the soft keyboard when a tap lands outside the
        // focused EditText.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //클라우드인경우
        if(mOrderKind == 2) {
            Bundle params_childlock_cloudfolder = new Bundle();
            params_childlock_cloudfolder.putString("screen", "클라우드폴더");
            firebaseAnalytics.logEvent("cloud_folder", params_childlock_cloudfolder);
        }
        // Logged on every entry regardless of order kind, after the optional cloud-folder event
        // above.
        Bundle params_tab_folder = new Bundle();
        params_tab_folder.putString("screen_name", "사진 카테고리/폴더선택");
        firebaseAnalytics.logEvent("사진_카테고리_폴더선택", params_tab_folder);
    }

    /** 이 화면을 여는 Intent 생성 */
    public static Intent getIntent(Context context, int selectType, int orderMode, int type, String albumId) {
        // Only these four extras are set here; setupData also reads myhost, fine_art, collage,
        // size and result_folder_name, which callers must add to the returned Intent themselves,
        // otherwise they come back null.
        Intent intent = new Intent(context, ActImageFolderList.class);
        intent.putExtra("order_kind", selectType);
        intent.putExtra("order_mode", orderMode);
        intent.putExtra("ui_mode", type);
        intent.putExtra("album_id", albumId);
        return intent;
    }

    /**
     * Binds the views, reads every Intent extra into fields, configures the selected-photo strip
     * for the UI mode, and starts whichever folder load fits the order kind; it always returns
     * true.
     */
    protected boolean setupData() {
        mActivity = this;

        setContentView(R.layout.act_image_folder_list);

        this.tv_storage_limit_total_size = findViewById(R.id.tv_storage_limit_total_size);
        this.tv_storage_limit_total_size.setVisibility(View.GONE);
        this.btn_pic_select_bottom = (TextView)findViewById(R.id.btn_pic_select_bottom);
        this.view_parent_bottom_btn_select = findViewById(R.id.view_parent_bottom_btn_select);
        this.btn_pic_select_bottom.setOnClickListener(this);
        View ivCloudPlus = findViewById(R.id.iv_cloud_plus);
        TextView tvAddFolder = (TextView)findViewById(R.id.tv_add_folder);
        SizeUtilsNew.setSizeWH(mActivity, ivCloudPlus, 80f, 80f);
        SizeUtilsNew.setTextSizeDp(mActivity, tvAddFolder, 16f);

        rv = (EmptySupportedRecyclerView) findViewById(R.id.rv);
        RecyclerFastScroller fastScroller = (RecyclerFastScroller) findViewById(R.id.rv_fast_scroller);
        // Attaches the fast scroller to the same RecyclerView that setupAdapter later configures.
        fastScroller.attachRecyclerView(rv);

        btn_new_folder = (ViewGroup) findViewById(R.id.btn_new_folder);
        btn_new_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new-folder dialog needs mAlbums.folder_add_host, so a missing member id or
                // an album list not loaded yet ends in the weak-network toast instead of opening
                // the dialog.
                if(TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId()) || mAlbums == null) {
                    Log.e(TAG, "unreachable code here");
                    ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                } else {
                    // dialog open
                    ZXDialogImageStorageNewAlbum dialog = new ZXDialogImageStorageNewAlbum(mActivity, mAlbums.folder_add_host, new ZXDialogImageStorageNewAlbum._Callback() {
                        @Override
                        public void onOk(String result_datafolder_add) {
                            // After the dialog reports success, the album list is reloaded on the
                            // main looper 200 ms later so the new folder appears in the list.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadImageStorageAlbums();
                                }
                            }, 200);
                        }
                    });
                    dialog.show();
                }
            }
        });

        mSelectedListView = (SelectedListView)findViewById(R.id.selectedListView);

        Intent intent = getIntent();
        // Defaults when the extras are absent: order kind 1, order mode 2, UI mode 1; the album id
        // may be null.
        mOrderKind = intent.getIntExtra("order_kind", 1);
        mOrderMode = intent.getIntExtra("order_mode", 2);
        this.mUiMode = intent.getIntExtra("ui_mode", 1);
        this.mAlbumId = intent.getStringExtra("album_id");
        this.mMyHost = intent.getStringExtra("myhost");
        this.fineArt = (FineArt) intent.getSerializableExtra("fine_art");
        this.collage = (Collage) intent.getSerializableExtra("collage");
        this.mSize = intent.getStringExtra("size");
        // The result folder name is read only for order kind 3, the same kind that startFileLists
        // forwards it for.
        if(mOrderKind == 3){
            this.mResultFolderName = intent.getStringExtra("result_folder_name");
        }

        // Any UI mode other than 2 is the selection mode: the selected-photo strip is shown and
        // its delete listener re-evaluates the cart and bottom select buttons, with a delete-all
        // clearing the items and forcing the cart off.
        if (mUiMode != 2) {
            btn_new_folder.setVisibility(View.GONE);
            mSelectedListView.setVisible_(ActImageFolderList.this,true, mOrderKind, mOrderMode, this.fineArt);
            mSelectedListView.setOnSelectedItemDeletedListener(new SelectedListView.OnSelectedItemDeletedListener() {
                @Override
                public void onSelectedItemDeleted(ZXImageItem zxImageItem) {
                    AndroidUtils.setEnableCart(mActivity, null, btn_cart, btn_pic_select_bottom,mSelectedListView, mOrderMode, mOrderKind, collage,
                            AndroidUtils.CART_ENABLE_NONE);
                }
                @Override
                public void onSelectedItemDeletedAll() {
                    mSelectedListView.removeAllZXImageItems();
                    AndroidUtils.setEnableCart(mActivity, null, btn_cart, btn_pic_select_bottom, mSelectedListView, mOrderMode, mOrderKind, collage,
                            AndroidUtils.CART_ENABLE_FALSE);
                }
            });
        } else{
            // UI mode 2 shows the new-folder button and hides the selected-photo strip, so no
            // delete listener is registered.
            btn_new_folder.setVisibility(View.VISIBLE);
            mSelectedListView.setVisible_(ActImageFolderList.this, false, mOrderKind,mOrderMode, this.fineArt);
        }

        if(mSelectedListView != null && mOrderKind == 3) {
            mSelectedListView.setEmptyMessage(getString(R.string.zx_select_print_photo));
        }

        //클라우드 업로드인 경우 선택값 삭제
        if(3 == mOrderKind){
            // Clears earlier kind-3 selections before the user starts picking again on this
            // screen.
            ZXOrderItem.deleteAll_cloudUpload(3);
        }

        // Kinds 1 and 3 read device images; when isNeedPermission_AndRequest returns true a
        // permission request is pending and loading waits for onRequestPermissionsResult. Kind 2
        // fetches server albums, and any other kind loads nothing here.
        switch (mOrderKind) {
            case 1:
            case 3: {
                permissionManager = new PermissionManager(mActivity, AndroidUtils.getCheckPermissionListsOfLoadImage(), REQ_CODE_PERMISSION);
                if (!permissionManager.isNeedPermission_AndRequest(this)) {
                    loadDeviceInfo();
                }
                break;
            }
            case 2: {
                loadImageStorageAlbums();
                break;
            }
        }

        return true;
    }

    /**
     * Set from the "order_kind" extra in setupData; compared against 1, 2 and 3 throughout to pick
     * the data source and the next screen.
     */
    public int mOrderKind = 1;
    // 상단 타이틀과 하단 카트 or 확인 버튼 구성 (1: 사진선택, 2: 폴더 편집)
    public int mUiMode = 1;

    /**
     * Returns null when there is no support action bar; otherwise inflates the custom title view,
     * wires back, home and cart, and returns the view so setupActionBarSize can size it.
     */
    protected View setupActionBar() {
        if (getSupportActionBar() == null)  return null;

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater mInflater = getLayoutInflater();
        View mCustomView = mInflater.inflate(R.layout.view_actionbar_title, null);
        TextView tv_title = (TextView) mCustomView.findViewById(R.id.tv_title);
        // The title text depends on mOrderMode and mUiMode, which is why setupData has to run
        // before this method.
        AndroidUtils.setActSelectTitle(tv_title, mOrderMode, mUiMode);
        this.tv_title = tv_title;
        ViewGroup btn_prev = (ViewGroup) mCustomView.findViewById(R.id.btn_prev);
        this.btnHome = (ViewGroup) mCustomView.findViewById(R.id.btnHome);
        this.tv_cart = (TextView) mCustomView.findViewById(R.id.tv_cart);
        this.btn_cart = mCustomView.findViewById(R.id.btn_cart);
        btn_cart.setVisibility(View.VISIBLE);
        btn_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtils.processBtnLock_();
                // The cart button hands the UI and order modes to PhotoUtils, which decides where
                // the cart leads.
                PhotoUtils.actBtnCart_photoSelect(mActivity, mUiMode, mOrderMode);
            }
        });
        ImageView iv_next = (ImageView) mCustomView.findViewById(R.id.iv_next);
        btn_prev.setVisibility(View.VISIBLE);
        iv_next.setVisibility(View.GONE);

        if (mUiMode == 2) {
            iv_next.setVisibility(View.GONE);
            btnHome.setVisibility(View.GONE);
        } else {
            btnHome.setVisibility(View.GONE);
        }

        // Back on the custom bar goes through onBackPressed, so the strip collapse and position
        // reset below also apply to it.
        btn_prev.setOnClickListener(v -> onBackPressed());
        btnHome.setOnClickListener(v -> homeButtonPressed());

        getSupportActionBar().setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        return mCustomView;
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen: refreshes the cart badge, hides the bottom select
        // bar in UI mode 2, recomputes the cart enabled state in selection modes, and redraws the
        // selected thumbnails when the strip is visible.
        if(this.tv_cart != null){
            AndroidUtils.setTvCart(mActivity, this.btn_cart, this.tv_cart, this.mOrderMode);
        }
        if(mUiMode == 2) {
            if(this.view_parent_bottom_btn_select != null) {
                this.view_parent_bottom_btn_select.setVisibility(View.GONE);
            }
        }
        if(this.btn_cart != null && mUiMode != 2) {
            AndroidUtils.setEnableCart(this, null, btn_cart, this.btn_pic_select_bottom,this.mSelectedListView, mOrderMode, mOrderKind, this.collage,
                    AndroidUtils.CART_ENABLE_NONE);
        }
        if(mSelectedListView != null && mSelectedListView.topAdapter != null && mSelectedListView.getVisibility() == View.VISIBLE){
            mSelectedListView.topAdapter.notifyDataSetChanged_();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: an expanded strip (mode 1) only collapses; order kind
        // 3 discards its selection and finishes; UI mode 2 clears an editing row first; otherwise
        // the saved position of the item being edited is reset.
        if (mSelectedListView.getCurrentMode() == 1) {
            mSelectedListView.slideUp();
            return;
        }else if(mOrderKind == 3) {
            mSelectedListView.removeAllZXImageItems();
            finish();
            return;
        }

        if (mUiMode == 2) {
            // UiMode 2: 편집 or 저장
            if(mFolderList != null && !mFolderList.isEmpty()) {
                // Only the first row found editing is reset, then the loop stops before the normal
                // back handling.
                for(OrderFolderListItem item : this.mFolderList) {
                    if(item.isEditing) {
                        item.isEditing = false;
                        if(this.mAdapter != null) {
                            this.mAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
            super.onBackPressed();
        } else {
            // UiMode=1 : 사진선택
            if(this.mOrderMode != 2) {
                // Order mode 2 skips the reset entirely; other modes set the move step of the
                // saved LastPositionInfo to 1, while autoMove jumps into a folder only when the
                // step it reads is 3.
                if (PhotoUtils.isFrame(this.mOrderMode) || this.mOrderMode == 3) {
                    if (ActEditCollage.collage != null) {
                        LastPositionInfo lastPositionInfo = ActEditCollage.collage.getLastPositionInfo();
                        if (lastPositionInfo != null) {
                            lastPositionInfo.setMoveStep(1);
                            ActEditCollage.collage.setCollageLastPositionInfo(lastPositionInfo);
                        }
                    }
                } else if (this.mOrderMode == 7) {
                    // 달력인 경우
                    if (CalEditActivity1.sCalEditItem != null) {
                        LastPositionInfo lastPositionInfo = CalEditActivity1.sCalEditItem.getLastPositionInfo();
                        lastPositionInfo.setMoveStep(1);
                        CalEditActivity1.sCalEditItem.setLastPositionInfo(lastPositionInfo);
                    }
                } else if (this.mOrderMode == 9) {
                    if (ActTrade.sTrade != null) {
                        LastPositionInfo lastPositionInfo = ActTrade.getLastPositionInfo();
                        if (lastPositionInfo != null) {
                            lastPositionInfo.setMoveStep(1);
                            ActTrade.setLastPositionInfo(lastPositionInfo);
                        }
                    }
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * Collage and fine-art objects come from the launching Intent and are forwarded unchanged to
     * every file-list screen and to uploads.
     */
    public TextWatcher textWatcher_;
    public Collage collage;
    public FineArt fineArt;
    public String mResultFolderName;
    /**
     * Starts as the Intent's album id and is replaced by autoMove with the album id of the saved
     * last position.
     */
    public String mAlbumId;
    public String mSize;

    @Override
    public void onClick(View view) {
        // processBtnLock_ returning true drops the click; only the bottom select button is
        // handled, and it uploads the current selection with every mode and context field.
        if(AndroidUtils.processBtnLock_()) return;
        if(view == btn_pic_select_bottom){
            AndroidUtils.uploadImages(mActivity, mSelectedListView, mAlbumId, mMyHost, mOrderKind, mOrderMode, mSize, fineArt, collage);
        }
    }

    /** Activity가 호출 되었을 때 결과값을 확인하기 위한 콜백 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any progress dialog is dismissed first, whichever request finished.
        AndroidUtils.dismissProgress();
        // 6851 comes from startFileLists for order kind 2 in UI mode 2 and for kind 3. Kind 2
        // reloads the albums whatever the result code, and any other kind finishes with RESULT_OK
        // only when the child returned OK.
        if (requestCode == 6851) {
            Log.d(TAG, "mOrderKind:" + mOrderKind);
            if (mOrderKind == 2) {
                // 클라우드인 경우 다시 로딩해야함
                loadImageStorageAlbums();
            }
            else if(resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == REQ_CODE_PERMISSION) {
            // The permission request code also arrives here as an activity result; the grants are
            // re-read, loading proceeds if all are granted, and otherwise the screen closes.
            if (permissionManager.isAllAgreePermission_().isAllowGranted){
                loadDeviceImageInfo();
            } else {
                finish();
            }
        } else if(requestCode == REQ_TRADE_GALLERY) {
            // Forwards the returned trade picture list to this screen's caller and finishes, but
            // only when the result is OK and the list extra is present.
            if(resultCode == RESULT_OK && data != null) {
                if (data.getSerializableExtra("orderTradePicList") != null) {

                    ArrayList pictureLists = (ArrayList) data.getSerializableExtra("orderTradePicList");
                    Intent intent = new Intent();
                    intent.putExtra("orderTradePicList", pictureLists);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

        } else if (requestCode == 32894) {
            // 32894 is used for frame modes and mode 3. The result is set to OK with the order
            // mode before the optional extras are copied in, and the screen finishes only when
            // collagePictureLists came back.
            Intent intent = new Intent();
            intent.putExtra("orderMode", mActivity.mOrderMode);
            setResult(RESULT_OK, intent);

            if (data != null && data.getSerializableExtra("lastPositionInfo") != null) {
                LastPositionInfo lastPositionInfo = (LastPositionInfo) data.getSerializableExtra("lastPositionInfo");
                intent.putExtra("lastPositionInfo", lastPositionInfo);
            }
            if (data != null && data.getSerializableExtra("collagePictureLists") != null) {
                ArrayList collagePictureLists = (ArrayList) data.getSerializableExtra("collagePictureLists");
                intent.putExtra("collagePictureLists", collagePictureLists);
                finish();
            }
        }else if(requestCode == REQ_CALENDER_GALLERY) {
            // The cart state is recomputed whatever the result, because this screen stays open
            // when the calendar child was cancelled.
            AndroidUtils.setEnableCart(this, null, btn_cart, btn_pic_select_bottom,mSelectedListView, mOrderMode, mOrderKind, this.collage,
                    AndroidUtils.CART_ENABLE_NONE);
            if(resultCode == RESULT_OK) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if(requestCode == REQ_LOADING && resultCode == RESULT_OK) {
            // REQ_LOADING with OK only records RESULT_OK for the caller; the user stays on the
            // folder list.
            setResult(RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant, loadDeviceImageInfo re-checks the permissions and loads the images; on a
        // refusal, showPermissionPopup is called with the same request code.
        if (requestCode == REQ_CODE_PERMISSION) {
            PermissionManager.AgreePermission agree = permissionManager.isAllAgreePermission_();
            if(agree.isAllowGranted)  loadDeviceImageInfo();
            else agree.showPermissionPopup(mActivity, REQ_CODE_PERMISSION);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A tap outside the focused EditText (such as a folder name being edited) hides the
        // keyboard and clears focus; raw screen coordinates are used because getGlobalVisibleRect
        // reports screen-space bounds. The event is still dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Rows for the adapter; setFolderName and startFileLists index and scan it. The server load
     * replaces the whole list, while loadDeviceInfo clears it and refills it from the worker
     * thread.
     */
    public ArrayList<OrderFolderListItem> mFolderList = new ArrayList<>();
    public int mOrderMode;
    public SelectedListView mSelectedListView;

    /**
     * Vertical scrolling is blocked while any row is editing, which keeps the edited row on screen
     * for setFolderName's findViewByPosition lookup; the item animator is turned off and stable
     * ids are enabled before the adapter is attached.
     */
    private void setupAdapter() {
        mAdapter = new OrderFolderAdapter(mActivity);
        LinearLayoutManagerWrapper lm = new LinearLayoutManagerWrapper(getApplicationContext(), LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                for(OrderFolderListItem item :mFolderList) {
                    if(item.isEditing) {
                        return false;
                    }
                }

                return true;
            }
        };

        lm.setScrollHori(false);

        rv.setLayoutManager(lm);
        rv.setItemAnimator(null);
        //어댑터의 setHasStableIds를 true 로 설정한다.
        mAdapter.setHasStableIds(true);
        rv.setAdapter(mAdapter);
    }

    private TextView tv_storage_limit_total_size;
    private TextView tv_title;
    private TextView btn_pic_select_bottom;
    private View btn_cart;
    private TextView tv_cart;
    public InputMethodManager imm;
    private ViewGroup btn_new_folder;
    private ViewGroup view_parent_bottom_btn_select;
    private ViewGroup btnHome;

    /**
     * Opens the main screen on top without finishing this one.
     */
    private void homeButtonPressed() {
        Intent intent = ActMain.getIntent(this);
        startActivity(intent);
    }

    /**
     * Reopens the last-used folder when the saved LastPositionInfo for this order mode has move
     * step 3. A null info changes nothing; any other step still copies its album id into mAlbumId.
     */
    private void autoMove() {
        LastPositionInfo info = PhotoUtils.getLastInfo(mOrderMode);
        if(info == null) return;

        mAlbumId = info.getAlbumId();
        if(info.getMoveStep() != 3) {
            return;
        }

        Intent intent;
        // Unlike startFileLists, order kind 3 falls to the default branch here and opens the
        // storage file list.
        switch (mOrderKind) {
            case 1 : intent = ActImageLocalFileList.getIntent(this, mOrderKind, mOrderMode, mAlbumId);
                break;
            case 2: {
                if(mUiMode == 2) {
                    intent = ActImageStorageFileList.getIntent(this, mOrderKind, mOrderMode, mAlbumId);
                } else {
                    // A known album with no images shows a toast but is still opened; getAlbum
                    // returns null for an unknown id, which skips the toast.
                    ZXResponseImageStorageAlbumList.ZXResponseImageStorageAlbumListData album = getAlbum(mAlbumId);
                    if(album != null && album.getImgCnt() <= 0) {
                        ToastUtils.showToastCenter(mActivity, R.string.zx_toast_no_image);
                    }
                    intent = ActImageLocalFileList.getIntent(this, mOrderKind, mOrderMode, mAlbumId);
                }
            }
            break;
            default:
                intent = ActImageStorageFileList.getIntent(this, mOrderKind, mOrderMode, mAlbumId);
                break;
        }

        // The folder name and album id come from the saved position, not from a tapped row.
        intent.putExtra("folder_name", info.getFolderName());
        intent.putExtra("album_id", info.getAlbumId());
        intent.putExtra("fine_art", this.fineArt);
        intent.putExtra("collage", this.collage);
        intent.putExtra("ui_mode", this.mUiMode);
        intent.putExtra("size", this.mSize);

        // The request code follows the order mode as in startFileLists, so onActivityResult
        // handles both kinds of entry the same way.
        if(PhotoUtils.isFrame(mOrderMode) || mOrderMode == 3) {
            // 프레임
            startActivityForResult(intent, 32894);
        }
        else if (mOrderMode == 7) {
            // 달력
            startActivityForResult(intent, REQ_CALENDER_GALLERY);
        }
        else if (mOrderMode == 9) {
            // 교환카드
            startActivityForResult(intent, REQ_TRADE_GALLERY);
        }
        else {
            startActivityForResult(intent, REQ_LOADING);
        }
    }

    private ZXResponseImageStorageAlbumList mAlbums;
    /**
     * Linear search of the loaded albums by id; returns null when no album list is loaded yet or
     * no id matches.
     */
    private ZXResponseImageStorageAlbumList.ZXResponseImageStorageAlbumListData getAlbum(String albumId) {
        if(mAlbums != null && mAlbums.data != null) {
            for(ZXResponseImageStorageAlbumList.ZXResponseImageStorageAlbumListData album : mAlbums.data) {
                if(album.getAlbumId().equals(albumId)) return album;
            }
        }
        return null;
    }

    /**
     * Shows progress and resets the storage usage label, which is visible only in UI mode 2,
     * before requesting the album list from ZXImageStoragePresenter.
     */
    public void loadImageStorageAlbums(){
        AndroidUtils.showProgress(mActivity);
        if(mUiMode == 2) {
            this.tv_storage_limit_total_size.setVisibility(View.VISIBLE);
        }
        tv_storage_limit_total_size.setText("");
        SizeUtilsNew.setPadding(mActivity, tv_storage_limit_total_size, 0, 0, 20, 0);
        SizeUtilsNew.setSizeH(mActivity, tv_storage_limit_total_size, 30f);
        SizeUtilsNew.setTextSizeDp(mActivity, tv_storage_limit_total_size, 14f);
        ZXImageStoragePresenter.getAlbums(mActivity, new ZXImageStoragePresenter.GetAlbumsListener() {
            @Override
            public void end(ZXResponseImageStorageAlbumList albums, ArrayList<OrderFolderListItem> folderList) {
                AndroidUtils.dismissProgress();

                if(albums != null) {
                    // An empty or missing rtncode counts as -1, the same code used below for a
                    // null response, so both show the same message without a code.
                    int rtn_code = -1;
                    if(!TextUtils.isEmpty(albums.rtncode)) {
                        rtn_code = Integer.parseInt(albums.rtncode);
                    }
                    // Only code 200 is treated as success: it stores the albums, shows total and
                    // limit sizes, adopts the presenter's folder list, records the add-folder host
                    // in UI mode 2, builds or refreshes the adapter, and then calls autoMove.
                    if(rtn_code == 200) {
                        mAlbums = albums;
                        tv_storage_limit_total_size.setText(getResources().getString(R.string.cloud_total_size,
                                albums.total_album_size, albums.limit_album_size));
                        mFolderList = folderList;

                        if(mUiMode == 2) {
                            mFolderAddHost = mAlbums.folder_add_host;
                        }
                        if(mAdapter == null) setupAdapter();
                        else mAdapter.notifyDataSetChanged();

                        autoMove();
                    } else{
                        showImageStorageLoadFailedAlertDialog(rtn_code);
                    }
                } else{
                    showImageStorageLoadFailedAlertDialog(-1);
                }
            }
        });
    }

    /**
     * The message names the cloud title stored in preferences, falling back to a default string.
     * Code -1 gets a message without a code, and any other code is appended, e.g. 500 gives "...
     * (Code: 500)". Yes retries the load, while No or cancelling closes the screen.
     */
    private void showImageStorageLoadFailedAlertDialog(int returnCode) {
        String cloudTitle = ZXPreferences.getInstance().getPrefData(AppData.data_cloud_title,
                mActivity.getResources().getString(R.string.zx_image_storage_default));
        String message;
        if(returnCode == -1) {
            message = getString(R.string.zx_err_image_storage_load_failed, cloudTitle);
        } else{
            message = getString(R.string.zx_err_image_storage_load_failed_err_code, cloudTitle) + " (Code: " + returnCode + ")";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        AlertDialog alertDialog = builder.setMessage(message)
                .setPositiveButton(R.string.zx_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadImageStorageAlbums();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.zx_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Re-checks the permissions and, if any are still missing, requests them again instead of
     * loading.
     */
    private void loadDeviceImageInfo() {
        if (!permissionManager.isNeedPermission_AndRequest(mActivity))  {
            loadDeviceInfo();
        }
    }

    /**
     * Runs the MediaStore query and grouping off the main thread, then returns to the UI thread to
     * build the adapter and call autoMove, which runs even if the load failed.
     */
    private void loadDeviceInfo(){
        AndroidUtils.showProgress(mActivity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursorImage = ContentResolverUtil.getImageCursor(mActivity);
                try {
                    // The name and row lists are emptied before being refilled.
                    if (!mFolderNameList.isEmpty()) mFolderNameList.clear();
                    if (!mFolderList.isEmpty()) mFolderList.clear();

                    ArrayList<PictureDto> tmpList = new ArrayList<>();
                    while (cursorImage != null && cursorImage.moveToNext()) {
                        PictureDto pictureDto = new PictureDto();
                        try {
                            // The file path comes from the DATA column; getColumnIndexOrThrow
                            // throws for a missing column, and the catch below then skips that
                            // row.
                            String path = cursorImage.getString(cursorImage.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));

                            pictureDto.setCursorDate_inGallery(cursorImage);
                            pictureDto.setOriginalPath(path);

                            String folderName = cursorImage.getString(cursorImage.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                            // Without a bucket name, the last segment of the parent directory is
                            // used, e.g. "/sdcard/DCIM/Camera/a.jpg" gives parent
                            // "/sdcard/DCIM/Camera" and then "Camera". A path with no parent
                            // leaves folderName null, and the photo is left out of every list.
                            if(TextUtils.isEmpty(folderName)) {
                                File file = new File(pictureDto.getOriginal_path());
                                folderName = file.getParent();
                                if(folderName != null) {
                                    String[] list = folderName.split("/");
                                    folderName = list[list.length - 1];
                                }
                            }

                            if(folderName != null) {
                                // Each picture is appended to its folder's list in mPictureMap; a
                                // new folder starts a one-element list, so no list in the map is
                                // ever empty.
                                if (mPictureMap.containsKey(folderName)) {
                                    ArrayList<PictureDto> pictureList = mPictureMap.get(folderName);
                                    if (pictureList != null) {
                                        pictureList.add(pictureDto);
                                        mPictureMap.put(folderName, pictureList);
                                    }
                                } else {
                                    ArrayList<PictureDto> pictureList = new ArrayList<>();
                                    pictureList.add(pictureDto);
                                    mPictureMap.put(folderName, pictureList);
                                }
                                // tmpList collects every grouped picture in cursor order for the
                                // all-images entry.
                                tmpList.add(pictureDto);
                            }
                        } catch (Exception e) {
                            // A failure on one row is recorded and only that row is skipped; the
                            // loop continues.
                            FirebaseCrashlytics.getInstance().recordException(e);
                            Log.d(TAG, "");
                        }
                    }
                    /** 폴더별로 정렬 */
                    TreeMap<String, ArrayList<PictureDto>> tMap = new TreeMap<>(mPictureMap);
                    // The TreeMap orders folders by natural String order, so "Camera" sorts before
                    // "camera". It shares the list objects with mPictureMap, so sorting here also
                    // sorts mPictureMap's lists.
                    Set setKey = tMap.keySet();
                    for (Object keyValue : setKey) {
                        ArrayList<PictureDto> pictureList = tMap.get(keyValue.toString());
                        if (pictureList != null) Collections.sort(pictureList, new DescSort_TakenDateTime());
                    }

                    for (String keyValue : tMap.keySet()) {
                        ArrayList<PictureDto> pictureList = tMap.get(keyValue);
                        if (pictureList != null) {
                            // The folder's representative is its first picture, unless that one
                            // has no positive taken time; then the first picture with a positive
                            // time is used, and if none has one the first stays. get(0) holds
                            // because every list has at least one element.
                            PictureDto dto = pictureList.get(0);
                            if(dto.getTakenDateTime() <= 0){
                                for(int i=0;i<pictureList.size();i++){
                                    PictureDto temp_dto = pictureList.get(i);
                                    if(temp_dto.getTakenDateTime() > 0) {
                                        dto = temp_dto;
                                        break;
                                    }
                                }
                            }

                            FolderDto folderDto = new FolderDto();
                            folderDto.name = keyValue;
                            folderDto.count = pictureList.size();
                            // The folder date uses the representative's date-added value, while
                            // the all-images entry below uses a taken time.
                            folderDto.date = String.valueOf(dto.getDateAdded());
                            folderDto.path = dto.getOriginal_path();

                            mFolderArray.add(folderDto);

                        }
                    }

                    // The all-images list is stored in mPictureMap under the localized all-album
                    // label, but its row gets the fixed name "!ALL_DIRECTORY_VIEW". Its thumbnail
                    // and date come from the first picture in cursor order, and the entry is
                    // placed at index 0.
                    if (!tmpList.isEmpty()) {
                        PictureDto dto = tmpList.get(0);

                        String allDirectoryView = getString(R.string.zx_all_album);
                        mPictureMap.put(allDirectoryView, tmpList);
                        FolderDto folderDto = new FolderDto();
                        folderDto.name = "!ALL_DIRECTORY_VIEW";
                        folderDto.count = tmpList.size();
                        folderDto.date = String.valueOf(dto.getTakenDateTime());
                        folderDto.path = dto.getOriginal_path();

                        /** 해당 폴더를 가장 위로 */
                        mFolderArray.add(0, folderDto);
                    }

                    for ( FolderDto folder : mFolderArray ) {
                        // Folder Item setting.
                        OrderFolderListItem item = new OrderFolderListItem();
                        item.folder_name = folder.name;
                        item.image_count = String.valueOf(folder.count);
                        try {
                            // A date that does not parse as a long becomes 0.
                            item.date_take = Long.parseLong(folder.date);
                        }catch (Exception e){
                            item.date_take = 0;
                        }
                        item.image_url = folder.path;
                        item.orientationExif = folder.rotate;
                        // mFolderNameList stays parallel to mFolderList, one name per row.
                        mFolderNameList.add(item.folder_name);
                        mFolderList.add(item);
                    }
                } catch (Exception e) {
                    // Any failure outside the per-row catch records the exception and shows a
                    // toast; the finally block always closes the cursor.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    ToastUtils.showToastCenter(ActImageFolderList.this, R.string.cannot_load_image);
                } finally {
                    if (cursorImage != null) cursorImage.close();
                }
                // Each device load builds a fresh adapter rather than reusing the existing one.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AndroidUtils.dismissProgress();
                        setupAdapter();
                        autoMove();
                    }
                });
            }
        }).start();
    }

    /**
     * Folder names in the same order as mFolderList, filled only by loadDeviceInfo.
     */
    protected ArrayList<String> mFolderNameList = new ArrayList<>();

    /**
     * Commits the rename typed in row pos. It clears the editing flag, then rejects an empty name
     * or one over 30 bytes in the default charset, e.g. 10 Korean syllables in UTF-8 are 30 bytes
     * and pass while 11 are 33 and fail. An unchanged name only redraws the row; anything else is
     * posted to the server.
     */
    public void setFolderName(final int pos){
        mAdapter.getItem(pos).isEditing = false;
        // findViewByPosition only returns rows that are laid out, which is why setupAdapter blocks
        // scrolling while a row is editing.
        final EditText et_folder_name = (EditText) rv.getLayoutManager().findViewByPosition(pos).findViewById(R.id.et_folder_name);
        if(TextUtils.isEmpty(et_folder_name.getText().toString())) {
            ToastUtils.showToastCenter(this, getString(R.string.zx_image_storage_folder_name_empty));
            mAdapter.notifyItemChanged(pos);
            return;
        } else if(et_folder_name.getText().toString().getBytes().length > 30) {
            Log.d("test", "bytes = " + et_folder_name.getText().toString().getBytes().length);
            ToastUtils.showToastCenter(this, getString(R.string.zx_image_storage_folder_name_length));
            mAdapter.notifyItemChanged(pos);
            return;
        }

        if(et_folder_name.getText().toString().equals(mAdapter.getItem(pos).folder_name)) {
            mAdapter.notifyItemChanged(pos);
            return;
        }

        // The server result is handled in this handler; the local row text changes only after the
        // server answers.
        final ZXTextHttpResponseHandler fileDeleteHandler = new ZXTextHttpResponseHandler(mActivity, true){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);

                // 폴더명 변경 api
                // member_id, album_id, album_name
                try {
                    final ZXResponseBase response = new Gson().fromJson(responseString, ZXResponseBase.class);
                    if (response != null) {
                        // On rtncode "200" the new name is written into mFolderList at the same
                        // index that the adapter supplied the album id from; any other code shows
                        // the server's message. The row is redrawn in both cases so the edit field
                        // closes.
                        if (response.rtncode.equals("200")) {
                            mFolderList.get(pos).folder_name = et_folder_name.getText().toString();
                        } else {
                            ToastUtils.showToastCenter(mActivity, response.msg);
                        }

                        mAdapter.notifyItemChanged(pos);
                    }
                } catch (Exception e) {
                    // A response that Gson cannot parse is only printed, and the row keeps its
                    // editing state cleared but is not redrawn.
                    e.printStackTrace();
                }
            }
        };

        // The request sends the member id, the row's album id and the new name.
        RequestParams requestParams = new RequestParams();
        requestParams.put("member_id", ZXPreferences.getInstance().getMemberId());
        requestParams.put("album_id", mAdapter.getItem(pos).album_id);
        requestParams.put("album_name", et_folder_name.getText().toString());
        ZXRestService.post("https://m.photoapp.example/api/img_warehouse/archive_change.php", requestParams, fileDeleteHandler);
    }

    /**
     * Opens the file list for a folder row. Kind 1 uses the local list with this screen's album
     * id. Kind 2 does nothing while any row has isBlockBtn set; otherwise it uses the row's album
     * id, opening the storage list with the row's host and code 6851 in UI mode 2. Kind 3 uses the
     * local list with code 6851 and forwards the result folder and host.
     */
    public void startFileLists(OrderFolderListItem item, String title) {
        int requestCode = REQ_LOADING;

        Intent intent;
        switch (mActivity.mOrderKind) {
            case 1 : {
                intent = ActImageLocalFileList.getIntent(mActivity, mOrderKind, mActivity.mOrderMode, mActivity.mAlbumId);
            } break;
            case 2:{
                boolean checkUpload = false;
                for(OrderFolderListItem listItem : mActivity.mFolderList) {
                    if(listItem.isBlockBtn) {
                        checkUpload = true;
                        break;
                    }
                }

                if(checkUpload == true) {
                    return;
                }

                if(mActivity.mUiMode == 2) {
                    intent = ActImageStorageFileList.getIntent(mActivity, mOrderKind, mActivity.mOrderMode, item.album_id);
                    intent.putExtra("myhost", item.myhost);
                    requestCode = 6851;
                } else {
                    intent = ActImageLocalFileList.getIntent(mActivity, mOrderKind, mActivity.mOrderMode, item.album_id);
                }

            }break;
            case 3:{
                intent = ActImageLocalFileList.getIntent(mActivity, mOrderKind, mActivity.mOrderMode, mActivity.mAlbumId);
                intent.putExtra("result_folder_name", mActivity.mResultFolderName);
                intent.putExtra("myhost", mActivity.mMyHost);
                requestCode = 6851;
            }break;
            default:
                intent = ActImageStorageFileList.getIntent(mActivity, mOrderKind, mActivity.mOrderMode, mActivity.mAlbumId);
                break;
        }

        // Every branch that gets this far shares these extras, so each child receives the size, UI
        // mode, folder name, title and the collage and fine-art objects.
        intent.putExtra("size", mActivity.mSize);

        intent.putExtra("ui_mode", this.mActivity.mUiMode);

        intent.putExtra("folder_name", item.folder_name);
        intent.putExtra("title", title);
        intent.putExtra("fine_art", this.mActivity.fineArt);
        intent.putExtra("collage", this.mActivity.collage);

        // The order mode takes priority over the code picked above, so 6851 is used only when the
        // mode is not a frame mode, 3, 7 or 9; e.g. kind 3 with mode 7 starts with
        // REQ_CALENDER_GALLERY.
        if (PhotoUtils.isFrame(this.mActivity.mOrderMode) || mActivity.mOrderMode == 3) {
            // 프레임
            mActivity.startActivityForResult(intent, 32894);
        }
        else if (mActivity.mOrderMode == 9) {
            // 교환카드
            mActivity.startActivityForResult(intent, REQ_TRADE_GALLERY);
        }
        else if (mActivity.mOrderMode == 7) {
            // 달력
            mActivity.startActivityForResult(intent, REQ_CALENDER_GALLERY);
        }
        else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }
}
