/*
 * Runs the collage editor screen. Launch extras are read into fields, and the collage comes from
 * the intent, from a stored temporary collage or from a collage saved with a cart item. Once
 * CollageRequestWaitManager reports that its requests are done, the pictures are placed into
 * layouts and remote or local pictures that no longer exist are dropped. Only after that are
 * EditView, EditTabManager and UndoRedoManager built. Shared state lives in the static collage and
 * in the flags isLayoutChangeMode, isEditLayoutMode, isEditStickerMode and isEditTextMode, which
 * steer back presses, touch dispatch and the top-right button. Child screens report back through
 * onActivityResult with REQ_MORE_ORDER, REQ_CROP or request code 32895.
 */
package com.fenrorex._6_collage._0edit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.LastPositionInfo;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._0_photo_select._0_0type.ActImageTypeList;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex._6_collage.api.CollageBackGroundDto;
import com.fenrorex._6_collage.api.ResponseBackground;
import com.fenrorex._6_collage.api.ResponseLayoutCounts;
import com.fenrorex._6_collage.dto.CollageBookTextDto;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.fragment.edit_background.EditBackgroundFragment;
import com.fenrorex._6_collage.fragment.edit_layout_count.EditLayoutCountFragment;
import com.fenrorex._6_collage.fragment.edit_sticker.EditStickerSizeFragment;
import com.fenrorex._6_collage.fragment.layoutsize_fragment.EditLayoutSizeFragment;
import com.fenrorex._6_collage.fragment.text_write.CollageEditTextFragment;
import com.fenrorex._6_collage.manager.CollageRequestWaitManager;
import com.fenrorex._6_collage.manager.CollageSizeChangeManager;
import com.fenrorex._6_collage.manager.save.SaveManager_Collage;
import com.fenrorex._6_collage.manager.undoredo.BeautyEditUndoRedoManager;
import com.fenrorex._6_collage.manager.undoredo.UndoRedoManager;
import com.fenrorex._6_collage.mode.LayoutEditMode;
import com.fenrorex._6_collage.mode.StickerEditMode;
import com.fenrorex._6_collage.mode.TextEditMode;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.model.CollageEditItem;
import com.fenrorex._6_collage.model.CollagePictureItem;
import com.fenrorex._6_collage.tab.EditTabManager;
import com.fenrorex._6_collage.utils.CheckImageStorage;
import com.fenrorex._6_collage.utils.collage_data.CollagePref;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._6_collage.view.CustomIndicatorSeekbar;
import com.fenrorex._6_collage.view.EditView;
import com.fenrorex._6_collage.view.indicator.IndicatorSeekBar;
import com.fenrorex._6_collage.view.indicator.OnSeekChangeListener;
import com.fenrorex._6_collage.view.indicator.SeekParams;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.databinding.EditCollageActivityBinding;
import com.fenrorex.dialog.DialogFineResolutionInfo;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.dialog.data.MessageStrData;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.network.request.RequestUploadInfo;
import com.fenrorex.network.response.ResponseCheckStorageImg;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.view.CheckableImageView;
import com.fenrorex.view.SwipeViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Most fields are public so that the fragments, managers and views given this activity can read
 * and change editor state directly.
 */
public class ActEditCollage extends ZXBaseSimpleActivity {
    // 장바구니에서 왔을 때라고 구분짓는 용도
    public final static int MODE_IS_BASKET_PRINT = 1;
    public final static int MODE_IS_BASKET_FINE = 2;

    /**
     * Result code a child opened with REQ_MORE_ORDER can return to close this editor as well. It
     * shares its value with REQ_CROP, but one is compared with resultCode and the other with
     * requestCode, so they do not clash.
     */
    public final static int RESULT_FINISH = 1000;

    /**
     * Set first in onCreate so that anonymous listeners and callbacks below can refer to the
     * activity without a qualified this.
     */
    private ActEditCollage mActivity;
    /**
     * setIsLayoutChangeMode shows this view and makes it clickable and focusable while the layout
     * change mode is on, and hides it again when that mode ends.
     */
    private ImageView viewBlockBottom;// 레이아웃을 움직일때는 밑에 뷰를 터치할 수 없게 한는 용도

    /**
     * Set in setupUI to the screen width in pixels and passed unchanged to each new EditView.
     */
    private int viewEditW;                  // editView의 넓이 [값이 고정인 상수]
    /**
     * Chosen in setupUI from one of three device-length classes, so the editing area is taller on
     * longer screens.
     */
    private int viewEditH;                  // editView의 높이
    /**
     * Its layout params are cast to FrameLayout.LayoutParams in setEditView, so this container
     * must stay a FrameLayout.
     */
    private ViewGroup view_edit;     // 편집창 사진, 레이아웃등을 붙이는 뷰
    /**
     * Stays null until the removeNoImage callback in initUi calls setEditView, and is replaced
     * whenever setEditView runs again, for example after rotatePaper. Listeners that can fire
     * earlier check it for null.
     */
    public EditView editView;

    /**
     * A fresh binding is inflated on every setupUI call, including the call from onNewIntent, so
     * view references taken earlier become stale.
     */
    public EditCollageActivityBinding binding;
    public EditLayoutSizeFragment fragmentLayoutEdit;
    public EditStickerSizeFragment fragmentStickerEdit;

    /**
     * Lets initUi continue only after the asynchronous storage check in removeNoImage has finished
     * pruning missing pictures.
     */
    public interface RemoveNoImage{
        void removeNoImage();
    }


    /**
     * Together with isLayoutChangeMode, these flags pick the branch in onBackPressed_ and
     * setBtnNextEnable. setBtnNextEnable tests layout edit first, then sticker, then text, so only
     * the first true flag counts there.
     */
    public boolean isEditLayoutMode = false;
    public boolean isEditStickerMode = false;
    public boolean isEditTextMode = false;
    /**
     * Reset to false at the start of initCollage. It becomes true only when a fine-art cart item
     * had no stored collage and one was built from the cart item itself. The setupUI callback then
     * rebuilds the layout from the full count map and restores the crop.
     */
    public boolean isFineBasketCollageNull = false;

    public static final String TAG = "ActEditCollage";

    /**
     * Changed only through setIsLayoutChangeMode. While it is true, dispatchTouchEvent handles
     * touches itself instead of passing every event on.
     */
    private boolean isLayoutChangeMode;

    public TextView tv_title;
    public ImageView iv_next;
    public TextView tv_next;

    public View btn_prev;
    public View btn_next;

    private CheckableImageView cv_undo;
    private CheckableImageView cv_redo;
    private View btn_undo;
    private View btn_redo;

    public CustomIndicatorSeekbar seek_bar_distance;
    private CustomIndicatorSeekbar seek_bar_round;
    public TabLayout tab_layout;

    public ViewGroup view_layout;
    public ViewGroup view_undo_redo;

    public ViewGroup view_bottom;
    public SwipeViewPager view_pager_edit;

    public ViewGroup layout_edit_layout_size;
    public ViewGroup layout_edit_sticker_size;

    /**
     * Because it is static, one value is shared by every instance of this activity and outlives
     * any of them. setupData overwrites it from the intent, and initCollage may replace it with a
     * stored collage.
     */
    public static Collage collage;


    /**
     * Non-null only when initCollage fell back to the temporary collage. onBackPressed_ then
     * leaves without asking for confirmation.
     */
    public Collage collage_temp;
    /**
     * Created in the removeNoImage callback of initUi. Until then it is null, which is why the
     * seek bar and activity-result handlers check it before calling saveBackup.
     */
    public UndoRedoManager undoRedoManager;
    /**
     * Tag of the launching screen. Equal to ActCartFine.TAG or ActCart.TAG, it makes initCollage
     * load the matching cart collage and dbid. Any other value gives dbid -1.
     */
    public String history_back;

    /**
     * Routes the message to FineArtUtils together with binding.tvWarning, which setupUI styles and
     * leaves INVISIBLE until then.
     */
    public void showTvWarning(String message){
        FineArtUtils.showTvWarning(mActivity, binding.tvWarning, message);
    }

    /**
     * Builds the launch intent using the same extra keys that setupData reads back. It does not
     * put "change_collage_SizeObj", so an editor started through it gets a null afterFineItem. As
     * a side effect, it starts clearing Glide's disk cache.
     */
    public static Intent getIntent(Activity activity, Collage collage, FineArt fineArt,
                                   ArrayList<CollagePictureItem> tempLists, long savedDbId_print,
                                   long savedDbId_fine, int orderMode, String history_back){

        // Glide's clearDiskCache must not run on the main thread, so it gets its own thread. The
        // thread is not joined, so clearing may still be running while the editor loads images.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(activity).clearDiskCache();
            }
        }).start();


        Intent intent = new Intent(activity, ActEditCollage.class);
        intent.putExtra("fine_art",fineArt);
        intent.putExtra("collage",collage);
        intent.putExtra("collagePictureLists",tempLists);
        intent.putExtra("history_back",history_back);
        intent.putExtra("orderMode",orderMode);
        intent.putExtra("dbid_print",savedDbId_print);
        intent.putExtra("dbid_fine",savedDbId_fine);

        return intent;
    }
    /**
     * Loaded by id in initCollage only when history_back is ActCartFine.TAG. The print-cart path
     * sets it to null.
     */
    public FineItem basketOrderFineItem;
    /**
     * Read from the "change_collage_SizeObj" extra. When non-null, initUi resizes the collage to
     * this item's oid, and the item is also passed to SaveManager_Collage.
     */
    public FineItem afterFineItem;
    public ZXOrderItem basketOrderItem;
    /**
     * The current picture selection. It starts from the intent, is swapped for the stored
     * collage's picture list in cart mode, and is replaced by the list returned from the picker on
     * REQ_MORE_ORDER.
     */
    private ArrayList<CollagePictureItem> tempSelectPictureLists;

    public boolean existsBasket;
    /**
     * Keyed by picture count. setLayoutPicture looks up the entry for
     * tempSelectPictureLists.size() and uses the first layout in it.
     */
    public TreeMap<Integer, ArrayList<ResponseLayoutCounts>> count_CollageLayoutCountMap_total;
    public ArrayList<ResponseLayoutCounts> responseLayoutCounts_total;

    public EditTabManager editTabManger;
    /**
     * Rebuilt in initUi from collage.getMaxCut() and responseLayoutCounts_total, and used when a
     * collage is entered for the first time.
     */
    public TreeMap<Integer, ArrayList<ResponseLayoutCounts>> count_CollageLayoutCountMap_maxCut;
    public ArrayList<ResponseLayoutCounts> responseLayoutCounts_maxCut;
    public FineArt mFineArt;
    public ResponseBackground responseBackground;
    public PopupWindow mLayoutPopupWindow;

    /**
     * setupData must run before setupUI because setupUI and initCollage read the ids, history_back
     * and collage it fills. super.onCreate is called only after the content view and action bar
     * have been set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        setupData();
        setupActionBarSize(this, setupActionBar());
        setupUI();
        super.onCreate(savedInstanceState);
    }

    /**
     * Copies each launch extra into a field. A missing id or orderMode defaults to -1, which the
     * rest of the class reads as "not opened from a cart". It returns true in every case.
     */
    protected boolean setupData() {
        Intent intent = getIntent();

        history_back = intent.getStringExtra("history_back");
        mFineArt = (FineArt) intent.getSerializableExtra("fine_art");
        collage = (Collage) intent.getSerializableExtra("collage");
        afterFineItem = (FineItem) intent.getSerializableExtra("change_collage_SizeObj");
        tempSelectPictureLists = (ArrayList<CollagePictureItem>) intent.getSerializableExtra("collagePictureLists");
        savedDbId_print = intent.getLongExtra("dbid_print", -1);
        savedDbId_fine = intent.getLongExtra("dbid_fine", -1);
        orderMode = intent.getIntExtra("orderMode", -1);

        return true;
    }

    /**
     * setIntent must come before setupData, otherwise getIntent would still return the old intent.
     * setupUI then inflates a new content view and restarts the whole loading chain.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (setupData()) {
            setupActionBar();
            setupUI();
        } else {
            Log.e(TAG, "setupData failed!!!");
            finish();
        }
    }

    /**
     * Inflates the custom action bar and returns it so setupActionBarSize can size it. The next
     * listener set here is replaced later by setBtnNextEnable and setEditLayoutMode, while back
     * goes through onBackPressed.
     */
    protected View setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false); // ActionBar에 표시되는 홈(HOME) 표시를 제거
        getSupportActionBar().setHomeButtonEnabled(false);      // 홈 버튼 비활성화
        getSupportActionBar().setDisplayShowHomeEnabled(false); // 홈 아이콘 숨김
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        View abv = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);
        btn_prev = abv.findViewById(R.id.btn_prev);
        btn_prev.setVisibility(View.VISIBLE);
        tv_title = abv.findViewById(R.id.tv_title);
        iv_next = abv.findViewById(R.id.iv_next);
        btn_next = abv.findViewById(R.id.btn_next);
        tv_next = abv.findViewById(R.id.tv_next);
        btn_next.setVisibility(View.VISIBLE);
        tv_next.setVisibility(View.VISIBLE);
        // Starts in text form; actionSave later hides tv_next and shows iv_next with a progress
        // image.
        tv_next.setText(R.string.zx_done);
        tv_next.setTypeface(null, Typeface.BOLD);

        iv_next.setVisibility(View.GONE);
        btn_next.setVisibility(View.VISIBLE);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSave();
            }
        });

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getSupportActionBar().setCustomView(abv, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT
        ));
        return abv;
    }


    /**
     * Inflates the screen, sizes the bars and the editing area, shows a progress indicator,
     * resolves the collage, and then hands off to CollageRequestWaitManager. Every step after that
     * runs in its callbacks.
     */
    protected void setupUI() {
        binding = EditCollageActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Hidden until setBtnNextEnable finds a layout whose picture CollageUtils.isLowResolution
        // reports as low resolution.
        binding.btnCollageLow.setVisibility(View.GONE);
        SizeUtilsNew.setSizeWH(mActivity, binding.btnCollageLow, 20, 20);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, binding.btnCollageLow, 0, 0, 17, 0);

        viewBlockBottom = (ImageView) findViewById(R.id.viewBlockBottom);
        view_undo_redo = (ViewGroup) findViewById(R.id.view_undo_redo);
        view_edit = (ViewGroup) findViewById(R.id.view_edit);

        SizeUtilsNew.setTextSizeDp(mActivity, binding.tvWarning, 15);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, binding.tvWarning, 0, 0, 0, 5);
        binding.tvWarning.setVisibility(View.INVISIBLE);

        btn_redo = findViewById(R.id.btn_redo);
        btn_undo = findViewById(R.id.btn_undo);
        cv_undo = (CheckableImageView) findViewById(R.id.cv_undo);
        cv_redo = (CheckableImageView) findViewById(R.id.cv_redo);
        seek_bar_distance = (CustomIndicatorSeekbar) findViewById(R.id.seek_bar_distance);
        seek_bar_round = (CustomIndicatorSeekbar) findViewById(R.id.seek_bar_round);
        view_layout = (ViewGroup) findViewById(R.id.view_layout);
        view_bottom = (ViewGroup) findViewById(R.id.view_bottom);
        view_pager_edit = (SwipeViewPager) findViewById(R.id.view_pager_edit);

        view_pager_edit.setPagingEnabled(false);
        layout_edit_layout_size = (ViewGroup) findViewById(R.id.layout_edit_layout_size);
        layout_edit_sticker_size = (ViewGroup) findViewById(R.id.layout_edit_sticker_size);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);


        // Both size panels start INVISIBLE, so they keep their space, and only become VISIBLE on
        // entering layout or sticker edit mode.
        layout_edit_layout_size.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams layoutParams = layout_edit_sticker_size.getLayoutParams();
        layout_edit_sticker_size.setLayoutParams(layoutParams);
        layout_edit_sticker_size.setVisibility(View.INVISIBLE);

        viewEditW = SizeUtilsNew.getScreenSize(mActivity).x;
        SizeUtilsNew.setSizeH(mActivity, view_undo_redo, 40);
        SizeUtilsNew.setSizeW(mActivity, btn_undo, 50);
        SizeUtilsNew.setSizeW(mActivity, btn_redo, 50);
        SizeUtilsNew.setSizeWH(mActivity, cv_undo, 20, 25);
        SizeUtilsNew.setSizeWH(mActivity, cv_redo, 20, 25);
        SizeUtilsNew.setPadding(mActivity, seek_bar_distance, 15, 10, 15, 10);
        SizeUtilsNew.setPadding(mActivity, seek_bar_round, 15, 10, 15, 10);


        // isLongLongDevice is tested before isLongDevice, so it wins if both would return true. On
        // that class, for example, viewEditH becomes SizeUtilsNew.getW_Size(mActivity, 340) and
        // both bars get height 60.
        if (CollageUtils.isLongLongDevice(mActivity)) {
            viewEditH = SizeUtilsNew.getW_Size(mActivity, 340);
            SizeUtilsNew.setSizeH(mActivity, view_layout, 60);

            SizeUtilsNew.setSizeH(mActivity, tab_layout, 60);
        } else if (CollageUtils.isLongDevice(mActivity)) {
            viewEditH = SizeUtilsNew.getW_Size(mActivity, 300);
            SizeUtilsNew.setSizeH(mActivity, view_layout, 50);

            SizeUtilsNew.setSizeH(mActivity, tab_layout, 50);
        } else {
            viewEditH = SizeUtilsNew.getW_Size(mActivity, 230);
            SizeUtilsNew.setSizeH(mActivity, view_layout, 45);

            SizeUtilsNew.setSizeH(mActivity, tab_layout, 45);
        }

        SizeUtilsNew.setPadding(mActivity, view_layout, 16, 0, 16, 0);

        // The container must be sized before any EditView is built, because each EditView receives
        // the same viewEditW and viewEditH.
        view_edit.getLayoutParams().height = viewEditH;
        view_edit.getLayoutParams().width = viewEditW;


        // Dismissed at the end of the removeNoImage callback or in either fail handler.
        AndroidUtils.showProgress(mActivity);

        // editView is still null here, so only viewBlockBottom is hidden and the zoom flag is left
        // alone.
        setIsLayoutChangeMode(false);
        // Must run before the wait manager is created, because its success callback reads collage.
        initCollage();

        // Creating the manager is the only call made on it; from here on, its responseWaitManager
        // or fail callback drives loading.
        CollageRequestWaitManager requestWaitManager = new CollageRequestWaitManager(mActivity, new CollageRequestWaitManager.ResponseWaitManagerCallback() {
            @Override
            public void responseWaitManager() {

                // Applies only to a fine-art cart item that had no stored collage. The layout is
                // rebuilt from the full count map, and the first layout's crop is restored from
                // the cart item. This needs afterFineItem to be non-null because its id is read.
                if (savedDbId_fine != -1 && isFineBasketCollageNull) {
                    collage.setInitLayoutBatchEditItem(tempSelectPictureLists, count_CollageLayoutCountMap_total, true);
                    // 장바구니 항목의 크롭 영역 복구
                    CollageLayoutDto layoutDto = collage.collageEditItem.getLayoutItems().get(0);
                    FineItem fineItem = FineItem.select(afterFineItem.getId());
                    // The cart crop is reused only if the FineItem stored under afterFineItem's id
                    // still has the same oid. Otherwise the crop is set to null.
                    if (fineItem != null && fineItem.oid.equals(afterFineItem.oid)) {
                        RectF cropRect_basket = basketOrderFineItem.getCropRect();
                        layoutDto.setCropRectF(cropRect_basket);
                    } else {
                        layoutDto.setCropRectF(null);
                    }
                }

                initUi();
            }

            @Override
            public void fail() {
                PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.zx_weak_network), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                AndroidUtils.dismissProgress();
            }
        });
    }

    /**
     * -1 means the editor was not opened for a print cart item. setTvTitle_Default and initCollage
     * compare against it.
     */
    public long savedDbId_print = -1; // 장바구니 항목의 DB 아이디 (프린트)
    public long savedDbId_fine = -1; // 장바구니 항목의 DB 아이디 (파인아트)
    public int orderMode = -1;
    public int mode_is_basket = -1;


    /**
     * Resolves collage in one of three ways: from the intent as a new collage, from the temporary
     * collage, or from the cart. It then sets collage.dbid from history_back. If no collage
     * results, the error is reported to Crashlytics and the activity finishes.
     */
    private void initCollage() {
        isFineBasketCollageNull = false;
        // With no cart ids, an intent collage gets a fresh CollageEditItem and is marked first.
        // Without one, the temporary collage for the current temp order mode is loaded and marked
        // not first.
        if (savedDbId_print == -1 && savedDbId_fine == -1) {
            if (collage != null) {
                collage.collageEditItem = new CollageEditItem();
                collage.setIsFirst(true);
            } else {
                // 임시콜라주 불러오기
                collage_temp = CollagePref.getInstance().getTempCollage(CollagePref.getInstance().getTempCollageOrderMode());
                if (collage_temp != null) {
                    collage = collage_temp;
                    collage.setIsFirst(false);
                }
            }
        } else {
            // For a fine-art cart item, the stored collage is tried first. If there is none, a
            // collage is built from the cart item's size and its single image.
            if(history_back.equals(ActCartFine.TAG)){
                basketOrderFineItem = FineItem.findById(savedDbId_fine);
                basketOrderItem = null;
                collage = CollagePref.getInstance().getDB_Collage_fine(savedDbId_fine);

                if (collage == null) { // 저장된 콜라주가 없으면 장바구니 데이터로 새로 만든다
                    CollagePictureItem pictureItem = null;
                    ZXImageItem imageItem = null;
                    // If building the image item throws, the exception is reported and pictureItem
                    // stays null, so the new collage gets an empty picture list.
                    try {
                        imageItem = new ZXImageItem(mActivity, basketOrderFineItem);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    if (imageItem != null) {
                        pictureItem = CollageUtils.setImageData(mActivity, imageItem);
                    }

                    isFineBasketCollageNull = true;
                    // Oid "7320" takes its size from the item's OidFreeObj. Any other oid looks up
                    // a SizeObj from the fine-art options and may be rotated to match the crop.
                    if (basketOrderFineItem.oid.equals("7320")) {
                        FineItem.OidFreeObj oidFreeObj = basketOrderFineItem.getOidFreeObj();
                        collage = new Collage(oidFreeObj);
                    } else {
                        FineArtOption.SizeObj sizeObj = RequestFineArtOption.getFineArtOption().getSizeObj(basketOrderFineItem.oid);        // 파인아트 사이즈
                        collage = new Collage(sizeObj);
                        RectF cropRect = basketOrderFineItem.getCropRect();
                        if (cropRect == null) {
                            cropRect = basketOrderFineItem.getCropRect_Default();
                        }
                        // Rotates when the crop's orientation and the collage's orientation
                        // disagree. A 400×300 crop gives true. If getImgMinPxH() is 1000 and
                        // getImgMinPxV() is 1500, the other side is false, so collage.rotate()
                        // runs.
                        boolean beforeHorizity = cropRect.width() > cropRect.height();
                        boolean afterHorizity = collage.getImgMinPxH() > collage.getImgMinPxV();
                        if (beforeHorizity != afterHorizity) {
                            collage.rotate();
                        }
                    }
                    collage.collageEditItem = new CollageEditItem();
                    collage.collageEditItem.collagePictureItem = new ArrayList<>();
                    if (pictureItem != null) {
                        collage.collageEditItem.collagePictureItem.add(pictureItem);
                    }
                }
            } else if (history_back.equals(ActCart.TAG)) {
                basketOrderItem = ZXOrderItem.findById(savedDbId_print);
                basketOrderFineItem = null;
                collage = CollagePref.getInstance().getDB_Collage_print(savedDbId_print);
            }

            // In cart mode, the collage's own pictures become the selection, and isFirst is
            // cleared so initUi fills the existing layouts instead of auto-generating them.
            if (collage != null) {
                tempSelectPictureLists = collage.collageEditItem.collagePictureItem;
                collage.setIsFirst(false);
            } else {
                FirebaseCrashlytics.getInstance().recordException(new Exception("no collage"));
            }
        }

        if (collage == null) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("collage null"));
            finish();
        } else {
            // dbid ties the collage to its cart row; -1 marks a collage that is not stored for a
            // cart item.
            if (history_back.equals(ActCartFine.TAG)) {
                collage.dbid = savedDbId_fine;
            } else if (history_back.equals(ActCart.TAG)) {
                collage.dbid = savedDbId_print;
            } else {
                collage.dbid = -1;
            }
        }


    }

    /**
     * Applies a pending size change or the initial orientation, places the pictures, saves a
     * temporary copy on first entry, and then prunes missing pictures before building the editor
     * views.
     */
    private void initUi() {
        if (afterFineItem != null) {
            String afterOid = afterFineItem.getOid();

            FineArtOption.SizeObj sizeObj = null;
            // For oid "7320" the SizeObj is built from the cart item's OidFreeObj together with
            // the "7110" paper size. This path reads basketOrderFineItem, so it needs that item to
            // be set.
            if (afterOid.equals("7320")) {
                FineArtOption.SizeObj sizeObj_paper = RequestFineArtOption.getFineArtOption().getSizeObj("7110");
                FineItem.OidFreeObj oidFreeObj = basketOrderFineItem.getOidFreeObj();

                sizeObj = new FineArtOption.SizeObj();
                sizeObj.setCollageWH(oidFreeObj, sizeObj_paper);
            } else {
                sizeObj = RequestFineArtOption.getFineArtOption().getSizeObj(afterOid);        // 파인아트 사이즈
            }

            new CollageSizeChangeManager(mActivity, collage, sizeObj, RequestUploadInfo.uploadInfo, responseBackground);
        } else {
            FineArtOption.SizeObj sizeObj = RequestFineArtOption.getFineArtOption().getSizeObj(collage.oid);
            // On first entry with one picture, a 4000×3000 image gives orientation 2, 3000×4000
            // gives 1, and a square gives 0. With several pictures, orientation is 0 when imgPxH
            // equals imgPxV and 2 otherwise.
            if (collage.isFirst()) {
                int orientation = 2;
                if (tempSelectPictureLists.size() == 1) {
                    CollagePictureItem pictureItem = tempSelectPictureLists.get(0);

                    if (pictureItem.getWidth() > pictureItem.getHeight())
                        orientation = 2;
                    else if (pictureItem.getHeight() > pictureItem.getWidth())
                        orientation = 1;
                    else
                        orientation = 0;
                } else {
                    if (collage.imgPxH.equals(collage.imgPxV)) {
                        orientation = 0;
                    } else
                        orientation = 2;
                }

                sizeObj.setHvr(orientation);
                collage.setSizeObj(sizeObj);
            }
        }

        count_CollageLayoutCountMap_maxCut = CollageUtils.setLayoutCount_toMapSort(collage.getMaxCut(), mActivity.responseLayoutCounts_total);

        // A first entry lets the collage generate layouts and fill them automatically. Otherwise,
        // setLayoutPicture merges the current selection into the existing layouts.
        if (collage.isFirst()) {
            // 콜라주에 이미지가 아무것도 없는 상태로 에디터에 들어왔을 때, 레이아웃 생성해주고 이미지 채워주는 메서드 (레이아웃에 이미지 자동채움)
            collage.setInitLayoutBatchEditItem(tempSelectPictureLists, count_CollageLayoutCountMap_maxCut, isFineBasketCollageNull);
        } else {
            // 콜라주편집이 한번이라도 진행된 이후에 추가 이미지를 선택하고 편집 창으로 왔을 때, 레이아웃에 사진들 채워주기
            setLayoutPicture();
        }


        // Saved only on first entry, so backing out and reopening can recover the collage through
        // getTempCollage in initCollage.
        if (collage.isFirst()) {
            // 임시 콜라주 저장
            CollagePref.getInstance().setTempCollage_WhenNoDB(collage, CollagePref.getInstance().getTempCollageOrderMode());
        }
        setTvTitle_Default();


        // 없어진 이미지를 정리한 뒤 편집 화면 구성
        removeNoImage(new RemoveNoImage()
        {
            @Override
            public void removeNoImage() {
                setEditView();      // editView

                editTabManger = new EditTabManager(ActEditCollage.this, view_pager_edit, tab_layout);
                undoRedoManager = new UndoRedoManager(ActEditCollage.this, collage, btn_undo, btn_redo,cv_undo, cv_redo);

                setBtnNextEnable();

                setListener();

                AndroidUtils.dismissProgress();
            }
        });
    }

    /**
     * Binds the two seek bars to collage.collageEditItem. It is called again from change_Layouts,
     * replacing both listeners and recomputing the ratio from the new distanceMax.
     */
    public void setListener() {
        // xml판 distance seekBar
        final float distance = collage.collageEditItem.getDistance();
        seek_bar_distance.setMax(1000);
        // Progress is the distance divided by this ratio. If the ratio comes to 0.05, a stored
        // distance of 10 shows as progress 200, and progress 600 maps back to distance 30.
        final float maxDisRatio = collage.collageEditItem.distanceMax / CollageUtils.DISTANCE_PROGRESS_MAX;      // 최대 distance Max를 기준으로 ratio를 구함.
        seek_bar_distance.setProgress(distance / maxDisRatio);
        seek_bar_distance.setOnSeekChangeListener(new OnSeekChangeListener() {
            // progress change 이벤트
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Truncated to an int before CollageUtils.getDistance may adjust it for this
                // collage.
                int progresedDis = (int) (seekParams.progress * maxDisRatio);
                Log.d(TAG, "progressDistance: " + progresedDis);
                float tempDis = CollageUtils.getDistance(collage, progresedDis);
                collage.collageEditItem.setDistance(tempDis);                                    // 편집용 파라미터 distance setting
                editView.setRound(collage.collageEditItem.getRoundRatio());

                // 수정된 distance에 다시 progress 값 적용
                if (progresedDis != tempDis) {
                    float newProgress = tempDis / maxDisRatio;
                    seek_bar_distance.setOnSeekChangeListener(null);
                    seek_bar_distance.setProgress(newProgress);
                    editView.setDistanceBackground();

                    ToastUtils.toastS(mActivity, R.string.toast_distance_warning);
                    seek_bar_distance.setOnSeekChangeListener(this);
                } else {
                    editView.setDistanceBackground();
                }

                // A new gap changes every layout's size, so the next button and each layout's
                // low-image mark are recomputed.
                mActivity.setBtnNextEnable();
                // 저화질 체크 갱신
                ArrayList<CollageLayoutDto> layoutItems = collage.collageEditItem.getLayoutItems();
                for (int i = 0; i < layoutItems.size(); i++) {
                    CollageLayoutDto item = layoutItems.get(i);
                    item.getView().checkLowImage();
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // A backup is taken only when the finger lifts, so one drag becomes a single undo
                // step.
                if (undoRedoManager != null)
                    undoRedoManager.saveBackup();
            }
        });

        // xml판 radius seekBar
        final float round = collage.collageEditItem.getRoundRatio();
        // The round ratio runs from 0 to 1 and is scaled by the bar's maximum. With a maximum of
        // 100, a ratio of 0.25 shows as 25, and seeking to 40 stores a ratio of 0.4.
        final float maxRound = seek_bar_round.getMax();
        seek_bar_round.setProgress(Math.round(round * maxRound));
        seek_bar_round.setOnSeekChangeListener(new OnSeekChangeListener() {

            // progress change 이벤트
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (editView != null) {
                    float ratio = seekParams.progress / maxRound;
                    collage.collageEditItem.setRoundRatio(ratio);
                    editView.setRound(ratio);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (undoRedoManager != null)
                    undoRedoManager.saveBackup();
            }
        });

    }

    /**
     * Touch-down position, recorded so that ACTION_UP can tell a tap from a drag while the layout
     * change mode is on.
     */
    float layoutChangeMoveCntX;
    float layoutChangeMoveCntY;

    /**
     * While the layout change mode is on, ACTION_DOWN records the position and ACTION_MOVE is
     * passed on. ACTION_UP over a layout is passed on. ACTION_UP outside any layout is swallowed,
     * and if it moved no more than the touch slop on both axes, it also ends the mode. Every other
     * action is swallowed by returning true.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev_) {
        if (isLayoutChangeMode) {

            switch (ev_.getAction()){
                case MotionEvent.ACTION_DOWN:
                    layoutChangeMoveCntX = ev_.getX();
                    layoutChangeMoveCntY = ev_.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_UP:
                    CollageLayoutDto layoutDto = editView.getLayoutDto_InTouch(ev_);
                    // With a slop of 24 px, a touch from (100,100) to (110,130) moved 30 px
                    // vertically, so it counts as a drag. The event is still swallowed, but the
                    // mode stays on.
                    float layoutChangeMoveX = Math.abs(layoutChangeMoveCntX - ev_.getX());
                    float layoutChangeMoveY = Math.abs(layoutChangeMoveCntY - ev_.getY());
                    int layoutChangeMoveSlop = ViewConfiguration.get(mActivity).getScaledTouchSlop();

                    if(layoutDto == null){
                        if(!(layoutChangeMoveY > layoutChangeMoveSlop) && !(layoutChangeMoveX > layoutChangeMoveSlop)){
                            editView.layoutViewManager.changeLayoutDto(null);
                        }
                        return false;
                    }
                    break;

                default:
                    return true;
            }
        }

        return super.dispatchTouchEvent_(ev_);
    }

    /**
     * With all set, everything is deselected without an event. Otherwise, a null event or
     * ACTION_DOWN is ignored, and any other event is forwarded so editView can deselect based on
     * where the touch happened.
     */
    public void allUnSelectView(MotionEvent event, boolean all) {
        if (all) {
            if (editView != null)
                editView.allUnSelectView(null, true);
        } else {
            if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) {
            } else {
                if (editView != null)
                    editView.allUnSelectView(event, false);
            }
        }
    }
    public final int REQ_CROP = 1000;
    private final int REQ_MORE_ORDER = 1001;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 32895 returns collage, fine_art and orderMode to the caller with RESULT_OK
        // and finishes, whatever resultCode the child returned.
        if (requestCode == 32895) {
            Intent anotherIntent = new Intent();
            anotherIntent.putExtra("collage", collage);
            anotherIntent.putExtra("fine_art", mFineArt);
            anotherIntent.putExtra("orderMode", orderMode);

            setResult(RESULT_OK, anotherIntent);
            mActivity.finish();
        } else {
            // After the picker returns with RESULT_OK, its last position and picture list are
            // applied. If the layout count map is not available yet, a new wait manager is created
            // and afterReqMoreOrder runs from its success callback. On failure only a toast
            // appears, and the new selection is left unapplied.
            if (requestCode == REQ_MORE_ORDER) {       // 콜라주 이미지 추가 요청 리스폰
                if (resultCode == RESULT_FINISH) {
                    finish();
                } else if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getSerializableExtra("lastPositionInfo") != null) {
                        LastPositionInfo lastPositionInfo = (LastPositionInfo) data.getSerializableExtra("lastPositionInfo");
                        collage.setCollageLastPositionInfo(lastPositionInfo);
                    }

                    if (data != null && data.getSerializableExtra("collagePictureLists") != null) {
                        tempSelectPictureLists = (ArrayList<CollagePictureItem>) data.getSerializableExtra("collagePictureLists");

                        if (count_CollageLayoutCountMap_total == null) {
                            CollageRequestWaitManager requestWaitManager = new CollageRequestWaitManager(this, new CollageRequestWaitManager.ResponseWaitManagerCallback() {
                                @Override
                                public void responseWaitManager() {
                                    afterReqMoreOrder();
                                }

                                @Override
                                public void fail() {
                                    ToastUtils.showToastCenter(ActEditCollage.this, R.string.zx_weak_network);
                                }
                            });

                        } else {
                            afterReqMoreOrder();
                        }
                    }
                }
            } else if (requestCode == REQ_CROP) {          // 사진 크롭 화면 '완료' 버튼 리스폰
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        CollageLayoutDto layoutDto = (CollageLayoutDto) data.getSerializableExtra("CollageLayoutDto");
                        if (layoutDto != null) {
                            ArrayList<CollageLayoutDto> layoutItems = collage.collageEditItem.getLayoutItems();
                            for (int i = 0; i < layoutItems.size(); i++) {
                                CollageLayoutDto layoutItem = layoutItems.get(i);

                                if (layoutItem.id.equals(layoutDto.id)) {
                                    RectF cropRectF = layoutDto.getCropRectF();
                                    float angle = layoutDto.getPictureAngle();

                                    layoutItem.setCropRect(cropRectF);
                                    layoutItem.setPictureAngle(angle);

                                    layoutItem.view.setPicture();
                                }
                            }
                        }

                        if (undoRedoManager != null)        // 백업
                            undoRedoManager.saveBackup();

                        setBtnNextEnable();
                    }
                }
            }
        }
    }

    /**
     * Merges the picker's selection into the layouts. A backup is recorded only if the set of
     * original paths changed.
     */
    private void afterReqMoreOrder() {
        // Captured before setLayoutPicture, which stores the new selection with setPictureList.
        ArrayList<CollagePictureItem> oldPictureLists = collage.collageEditItem.getPictureList();

        setLayoutPicture();

        // TreeSets ignore order and duplicates. Old paths [a, b] and new paths [b, a] compare
        // equal, so no undo step is added for a reorder.
        TreeSet<String> oldUrl = new TreeSet<>();
        TreeSet<String> newUrl = new TreeSet<>();

        for (int i = 0; i < oldPictureLists.size(); i++) {
            CollagePictureItem pictureItem = oldPictureLists.get(i);
            oldUrl.add(pictureItem.getOriginal_path());
        }
        for (int i = 0; i < tempSelectPictureLists.size(); i++) {
            CollagePictureItem pictureItem = tempSelectPictureLists.get(i);
            newUrl.add(pictureItem.getOriginal_path());
        }

        if (undoRedoManager != null) {
            if (!oldUrl.equals(newUrl))
                undoRedoManager.saveBackup();
        }
        setBtnNextEnable();

    }

    @Override
    public void onBackPressed() {
        onBackPressed_();
    }

    /**
     * Does nothing before a collage exists. Otherwise it either leaves an active sub-mode or
     * decides how to leave the editor.
     */
    private void onBackPressed_() {
        if (collage == null)
            return;

        // With no sub-mode active: a collage loaded from the temporary store closes at once, any
        // other non-first collage asks for confirmation, and a first-entry collage goes back to
        // picture selection through actionMoreOrder.
        if (!isLayoutChangeMode && !isEditLayoutMode && !isEditStickerMode && !isEditTextMode) {
            if (!collage.isFirst()) {
                if (collage_temp != null) {
                    super.onBackPressed();
                } else {
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append(getResources().getString(R.string.popup_edit_finish));
                    // Colours the message red from character 12 to its end, so the message string
                    // must be at least 12 characters long.
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_red)),
                            12, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    PopupUtil.showBasicPopup(mActivity, getResources().getString(R.string.app_alert), new MessageStrData(ssb), getResources().getString(R.string.popup_edit_finish_ok), getResources().getString(R.string.popup_edit_finish_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActEditCollage.super.onBackPressed();
                        }
                    }, null, PopupBase.UI_MODE_CONTENT_RED_BOTTOM_TEXT_BLACK);
                }

            } else {
                actionMoreOrder(null);
            }

        } else if (isLayoutChangeMode) {
            // A back press in the layout change mode only ends that mode through
            // changeLayoutDto(null).
            editView.layoutViewManager.changeLayoutDto(null);
        } else if (isEditLayoutMode) {

            // Confirming calls setEditLayoutMode with EXIT, which takes the non-EDIT branch there
            // and also records a backup.
            PopupUtil.showBasicPopup(mActivity, getResources().getString(R.string.collage_not_saved), getResources().getString(R.string.collage_not_saved_cancel), getResources().getString(R.string.collage_not_saved_continue), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LayoutEditMode layoutEditMode = new LayoutEditMode(LayoutEditMode.MODE.EXIT);
                    setEditLayoutMode(layoutEditMode);
                }
            }, null, PopupBase.UI_MODE_CANCEL_DELETE);

        } else if (isEditStickerMode) {
            // Back in sticker or text edit mode ends it with SAVE instead of discarding.
            StickerEditMode stickerEditMode = new StickerEditMode(StickerEditMode.MODE.SAVE, null, true);
            actionEditStickerModeChange(stickerEditMode);
        } else if (isEditTextMode) {
            TextEditMode textEditMode = new TextEditMode(TextEditMode.MODE.SAVE, null, false, true);
            actionEditTextModeChange(textEditMode);
        }
    }

    /**
     * Opens the picture picker. A non-null layout is flagged so that setLayoutPicture later puts
     * the first newly added picture into it. The collage is saved to the temporary store before
     * leaving.
     */
    public void actionMoreOrder(CollageLayoutDto layoutDto_maxCut) {

        if (collage == null)
            return;

        if (layoutDto_maxCut != null) {
            layoutDto_maxCut.isMoreWaitPutPic = true;
            collage.isMorePic = true;
        } else {
            collage.isMorePic = false;
        }

        CollagePref.getInstance().setTempCollage_WhenNoDB(collage, CollagePref.getInstance().getTempCollageOrderMode());       // 백업

        Intent anoterIntent = ActImageTypeList.getIntent(this, 3);
        anoterIntent.putExtra("collage", collage);
        startActivityForResult(anoterIntent, REQ_MORE_ORDER);
    }

    /**
     * Asks CheckImageStorage about every picture in the collage. The callback clears layouts whose
     * pictures are gone, removes them from the picture list, and then calls callback. On failure,
     * a popup finishes the editor instead.
     */
    private void removeNoImage(RemoveNoImage callback) {
        ArrayList<CollagePictureItem> pictureItems = collage.collageEditItem.collagePictureItem;

        CheckImageStorage checkImageStorage = new CheckImageStorage(this, new CheckImageStorage.CheckImageStorageCallback() {

            @Override
            public void callback(ResponseCheckStorageImg.ZXPhotoCodeData[] responseZxPhotoCodeDatas) {
                ArrayList<CollageLayoutDto> layoutDtos = collage.collageEditItem.layoutItems;

                for (int i = 0; i < layoutDtos.size(); i++) {
                    CollageLayoutDto layoutDto = layoutDtos.get(i);

                    CollagePictureItem pictureItem = layoutDto.getPicture();
                    if (pictureItem == null)
                        continue;

                    // With a server answer, only pictures whose getOrderKind() is 2 are checked. A
                    // matching entry with status "0" removes the first picture with that photo
                    // code and empties its layout. Any other status replaces the thumbnail and
                    // original paths with the server URLs.
                    if (responseZxPhotoCodeDatas != null) {
                        if (pictureItem.getOrderKind() == 2) {                           //Preview 만
                            for (ResponseCheckStorageImg.ZXPhotoCodeData data : responseZxPhotoCodeDatas) {
                                if (pictureItem.photoCode.equals(data.photo_code)) {
                                    if (data.status.equals("0")) {
                                        for (int j = 0; j < pictureItems.size(); j++) {
                                            CollagePictureItem pictureItem_j = pictureItems.get(j);
                                            if (pictureItem_j.photoCode.equals(pictureItem.photoCode)) {
                                                collage.collageEditItem.collagePictureItem.remove(pictureItem_j);
                                                break;
                                            }
                                        }

                                        layoutDto.setInitPicData();
                                        layoutDto.setPicture(null);
                                    } else {
                                        pictureItem.thumbnailPath = data.slide_url;
                                        pictureItem.setOriginalPath(data.img_url);
                                    }
                                }
                            }
                        }
                    } else {                                                                                  //모든 데이터에 에러...
                        // Without a server answer, only pictures whose getOrderKind() is 1 are
                        // checked, against the local file system. A missing file empties the
                        // layout and removes every picture list entry with the same original path.
                        if (pictureItem.getOrderKind() == 1) {                      //서버이미지 아닌것들
                            String original_path = pictureItem.getOriginal_path();
                            if (!(new File(original_path).exists())) {
                                layoutDto.setInitPicData();
                                layoutDto.setPicture(null);

                                if (pictureItems != null) {
                                    Iterator<CollagePictureItem> iterator = pictureItems.iterator();
                                    while (iterator.hasNext()) {
                                        CollagePictureItem pictureItem_iterator = iterator.next();
                                        String url_it = pictureItem_iterator.getOriginal_path();
                                        if (url_it.equals(pictureItem.getOriginal_path())) {
                                            for (int j = 0; j < pictureItems.size(); j++) {
                                                String url_j = pictureItems.get(j).getOriginal_path();
                                                if (url_j.equals(pictureItem.getOriginal_path())) {
                                                    iterator.remove();
                                                    break;
                                                }
                                            }

                                        }
                                    }
                                }
                            }

                        }

                    }
                }

                callback.removeNoImage();
            }

            @Override
            public void fail() {
                PopupUtil.showBasicPopup(mActivity, getResources().getString(R.string.zx_weak_network), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.finish();
                    }
                });
                AndroidUtils.dismissProgress();
            }
        });
        // Handing over the picture list starts the check; its result arrives later through the
        // callback above.
        checkImageStorage.setPhotoCode_PictureItem(pictureItems);
    }

    /**
     * Matches the layouts to tempSelectPictureLists. If there are more pictures than layouts, it
     * switches to the first layout variant for that picture count. Otherwise it keeps placed
     * pictures, empties layouts whose picture was deselected, and places new pictures.
     */
    private void setLayoutPicture() {
        ArrayList<CollageLayoutDto> layoutDtos = collage.collageEditItem.layoutItems;
        int layoutDtos_size = collage.collageEditItem.layoutItems.size();

        if (tempSelectPictureLists != null && layoutDtos_size < tempSelectPictureLists.size()) {        // 선택한 이미지가 레이아웃 수보다 많으면 레이아웃 수를 바꾼다

            // If the map has no variant for this count, the layouts stay as they are, but the
            // picture list is not replaced in this branch.
            ArrayList<ResponseLayoutCounts> responseLayoutCounts = count_CollageLayoutCountMap_total.get(tempSelectPictureLists.size());
            if (responseLayoutCounts != null && !responseLayoutCounts.isEmpty()) {
                collage.collageEditItem.setPictureList(tempSelectPictureLists);
                editView.layoutCountChange(collage.collageEditItem, responseLayoutCounts.get(0));
            }

            collage.collageEditItem.fragment_select_img_cnt = tempSelectPictureLists.size();
            collage.collageEditItem.fragment_select_img_pos = 0;

            // The tab manager is null during the first load, so the count fragment is refreshed
            // only for later selections.
            if (editTabManger != null) {
                EditLayoutCountFragment fragment = editTabManger.getLayoutCountFragment();
                fragment.notifyAdapterImagePos();
                fragment.setScrollImage();
            }

        } else {
            // Example: layouts holding A, B and C with a new selection of A, C and D. B's layout
            // is emptied and D is collected as unplaced.
            for (int i = 0; i < layoutDtos_size; i++) {
                CollageLayoutDto collageLayoutDto = layoutDtos.get(i);
                boolean isSelected = false;
                for (int j = 0; j < tempSelectPictureLists.size(); j++) {
                    CollagePictureItem pictureItem = tempSelectPictureLists.get(j);
                    if (collageLayoutDto.getPicture() != null) {
                        if (collageLayoutDto.getPicture().getOriginal_path().equals(pictureItem.getOriginal_path())) {
                            isSelected = true;
                        }
                    }
                }

                if (!isSelected) {
                    collageLayoutDto.setPicture(null);
                }
            }
            ArrayList<CollagePictureItem> pictures = new ArrayList<>();
            for (int i = 0; i < tempSelectPictureLists.size(); i++) {
                CollagePictureItem pictureItem = tempSelectPictureLists.get(i);
                boolean isPlaced = false;
                for (int j = 0; j < layoutDtos.size(); j++) {
                    CollageLayoutDto collageLayoutDto = layoutDtos.get(j);
                    if (collageLayoutDto.getPicture() == null)
                        continue;

                    if (collageLayoutDto.getPicture().getOriginal_path().equals(pictureItem.getOriginal_path())) {
                        isPlaced = true;

                    }
                }
                if (!isPlaced) {
                    pictures.add(pictureItem);
                }
            }

            // The first unplaced picture goes into the layout that actionMoreOrder flagged, and
            // the flag is cleared.
            if (pictures.size() != 0) {
                for (int j = 0; j < layoutDtos.size(); j++) {
                    CollageLayoutDto collageLayoutDto = layoutDtos.get(j);
                    if (collageLayoutDto.isMoreWaitPutPic) {
                        collageLayoutDto.isMoreWaitPutPic = false;
                        collageLayoutDto.setInitPicData();
                        collageLayoutDto.setPicture(pictures.get(0));
                        pictures.remove(0);
                        break;
                    }
                }
            }


            // The remaining pictures fill empty layouts in order. Pictures left over when no empty
            // layout remains stay unplaced but are kept in the picture list.
            if (pictures.size() != 0) {
                Iterator<CollagePictureItem> iterator = pictures.iterator();

                while (iterator.hasNext()) {
                    CollagePictureItem pictureItem = iterator.next();
                    for (int j = 0; j < layoutDtos.size(); j++) {
                        CollageLayoutDto collageLayoutDto = layoutDtos.get(j);
                        if (collageLayoutDto.getPicture() == null || collageLayoutDto.getPicture().getOriginal_path() == null) {
                            collageLayoutDto.setPicture(pictureItem);
                            iterator.remove();
                            break;
                        }
                    }
                }
            }

            collage.collageEditItem.setPictureList(tempSelectPictureLists);
        }
    }


    /**
     * Recomputes distanceMax, clamps the distance to it, and replaces any existing child with a
     * new EditView sized viewEditW by viewEditH. init() runs after addView, and the view is then
     * centred in the frame.
     */
    public void setEditView() {

        collage.collageEditItem.setDistanceMax(collage);
        // Example: after distanceMax drops to 30, a stored distance of 45 becomes 30.
        if (collage.collageEditItem.getDistance() > collage.collageEditItem.distanceMax) {    // distance가 최대값을 넘지 않게 한다
            collage.collageEditItem.setDistance(collage.collageEditItem.distanceMax);
        }

        if (view_edit.getChildCount() > 0)
            view_edit.removeAllViews();     // 회전이후 edit뷰 변화

        if (collage.collageEditItem == null)
            return;

        editView = new EditView(this, collage, viewEditW, viewEditH);
        view_edit.addView(editView);
        editView.init();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        editView.setLayoutParams(params);
    }


    /**
     * Applies a layout variant. Its distance is stored, the seek bar is moved to distance divided
     * by distanceMax / DISTANCE_PROGRESS_MAX, the seek listeners are rebound, the layout is
     * rebuilt, and zoom is reset.
     */
    public void change_Layouts(ResponseLayoutCounts responseLayoutCounts) {

        float distance = responseLayoutCounts.distance(collage);

        collage.collageEditItem.setDistance(distance);

        float max = collage.collageEditItem.distanceMax / CollageUtils.DISTANCE_PROGRESS_MAX;
        float seekValue = distance / max;

        mActivity.seek_bar_distance.setProgress(seekValue);
        mActivity.setListener();

        editView.layoutCountChange(collage.collageEditItem, responseLayoutCounts);
        editView.collageZoomManager.doScaleInit();
    }

    /**
     * Returns false without changing anything until the background fragment has both adapters and
     * all three background lists. Otherwise it resets the distance bar, rotates the collage, keeps
     * each sticker's and text's real size, rebuilds the EditView and returns true.
     */
    public boolean rotatePaper() {
        EditBackgroundFragment backgroundFragment = editTabManger.getBackgroundFragment();
        if (backgroundFragment.backgroundDesignAdapter == null)
            return false;
        if (backgroundFragment.backgroundColorAdapter == null)
            return false;
        if (backgroundFragment.backgroundDesignAdapter.backGroundLists == null || backgroundFragment.backgroundDesignAdapter.backGroundLists.backgroundHoriLists == null || backgroundFragment.backgroundDesignAdapter.backGroundLists.backgroundVertiLists == null || backgroundFragment.backgroundDesignAdapter.backGroundLists.backgroundRectLists == null)
            return false;

        seek_bar_distance.setProgress(0);

        CollageEditItem collageEditItem = collage.collageEditItem;

        // Real-size rectangles are saved before rotation, because after collage.rotate() the same
        // stored rect would convert to a different real size.
        ArrayList<RectF> beforeTempArrayListCrop = new ArrayList<>();
        for (int i = 0; i < collageEditItem.getmTextArray().size(); i++) {
            CollageBookTextDto textDto = collageEditItem.getmTextArray().get(i);
            RectF beforeRect = textDto.getLayoutRectF();
            RectF rectRealRect = CollageUtils.getRealRect_600Rect(collage, beforeRect);

            float beforeCenterX = beforeRect.centerX();
            float beforeCenterY = beforeRect.centerY();

            Log.d(TAG, "!@#beforeCenterX:" + beforeCenterX + "\tbeforeCenterY:" + beforeCenterY);

            beforeTempArrayListCrop.add(rectRealRect);
        }

        ArrayList<RectF> beforeTempArrayListCrop_sticker = new ArrayList<>();
        for (int i = 0; i < collageEditItem.getmStickerArray().size(); i++) {
            CollageStickerDto stickerDto = collageEditItem.getmStickerArray().get(i);
            RectF rectF = stickerDto.getLayoutRectF();
            RectF rectRealRect = CollageUtils.getRealRect_600Rect(collage, rectF);

            beforeTempArrayListCrop_sticker.add(rectRealRect);
        }


        collage.rotate();       // 회전 됨


        float width;
        float height;

        // Each item keeps the top-left corner its stored rect maps to after rotation, plus its old
        // real width and height. For a 200×100 sticker whose new corner is (50,80), the real rect
        // becomes (50,80,250,180) and is converted back for storage.
        for (int i = 0; i < collageEditItem.getmStickerArray().size(); i++) {
            RectF beforeRectFOfSticker = beforeTempArrayListCrop_sticker.get(i);
            width = beforeRectFOfSticker.width();
            height = beforeRectFOfSticker.height();

            CollageStickerDto stickerDto = collageEditItem.getmStickerArray().get(i);
            RectF afftterRectF_600 = stickerDto.getLayoutRectF();
            RectF afftterRectF_Real = CollageUtils.getRealRect_600Rect(collage, afftterRectF_600);
            RectF afterRect = new RectF(afftterRectF_Real.left, afftterRectF_Real.top, afftterRectF_Real.left + width, afftterRectF_Real.top + height);

            RectF realRect_600 = CollageUtils.get600Rect_OfRealRect(collage, afterRect);
            stickerDto.setmLayoutRect(realRect_600);
        }


        float afterCenterX;
        float afterCenterY;
        for (int i = 0; i < collageEditItem.getmTextArray().size(); i++) {
            RectF beforeRectFOfText = beforeTempArrayListCrop.get(i);
            width = beforeRectFOfText.width();
            height = beforeRectFOfText.height();

            CollageBookTextDto textDto = collageEditItem.getmTextArray().get(i);
            RectF afftterRectF_600 = textDto.getLayoutRectF();
            RectF afftterRectF_Real = CollageUtils.getRealRect_600Rect(collage, afftterRectF_600);

            RectF afterRect = new RectF(afftterRectF_Real.left, afftterRectF_Real.top, afftterRectF_Real.left + width, afftterRectF_Real.top + height);

            RectF realRect_600 = CollageUtils.get600Rect_OfRealRect(collage, afterRect);
            afterCenterX = realRect_600.centerX();
            afterCenterY = realRect_600.centerY();

            Log.d(TAG, "!@#afterCenterX:" + afterCenterX + "\tafterCenterY:" + afterCenterY);

            textDto.setLayoutRectF(realRect_600);
        }


        // The old view is removed and the background fragment is told about the rotation before
        // setEditView builds the replacement.
        view_edit.removeView(editView);
        backgroundFragment.rotateChanged();
        setEditView();

        return true;
    }

    public void changeBackground(CollageBackGroundDto backGroundDto) {
        editView.changeBackground(backGroundDto);
    }


    public enum EditMode {
        EDIT_MODE_PIC,
        EDIT_MODE_BACKGROUND,
        EDIT_MODE_STICKER,
        EDIT_MODE_TEXT
    }

    /**
     * beforeEditMode holds the mode that was active before the latest setEditMode call. Saving
     * text edits moves the tab back to it.
     */
    public EditMode editMode = EditMode.EDIT_MODE_PIC;
    public EditMode beforeEditMode = EditMode.EDIT_MODE_PIC;

    /**
     * Resets the next button, tabs and undo/redo bar to visible, then hides and deselects what the
     * chosen mode does not use. Text mode hides the layout bar, undo/redo and tabs, and makes the
     * next button unclickable.
     */
    public void setEditMode(EditMode editMode) {
        btn_next.setClickable(true);
        tab_layout.setVisibility(View.VISIBLE);
        view_undo_redo.setVisibility(View.VISIBLE);

        if (editMode.equals(EditMode.EDIT_MODE_PIC) || editMode.equals(EditMode.EDIT_MODE_BACKGROUND)) {
            beforeEditMode = this.editMode;

            view_layout.setVisibility(View.VISIBLE);
            editView.unSelectStickerView();
            editView.unSelectAllTextView();
        } else if (editMode.equals(EditMode.EDIT_MODE_STICKER)) {
            beforeEditMode = this.editMode;

            view_layout.setVisibility(View.GONE);
            editView.unSelectAllLayoutView();
            editView.unSelectAllTextView();

        } else if (editMode.equals(EditMode.EDIT_MODE_TEXT)) {
            beforeEditMode = this.editMode;

            editView.autoSelectTextView();
            editView.unSelectAllLayoutView();
            editView.unSelectStickerView();

            view_layout.setVisibility(View.GONE);
            view_undo_redo.setVisibility(View.GONE);
            tab_layout.setVisibility(View.GONE);
            btn_next.setClickable(false);
        }

        this.editMode = editMode;
    }

    /**
     * EDIT shows the size panel and rebinds the next button to apply the change with SAVE. Any
     * other mode, SAVE or EXIT, restores the title and undo bar, passes the mode to editView and
     * records a backup.
     */
    public void setEditLayoutMode(LayoutEditMode mode) {
        if (mode.mode == LayoutEditMode.MODE.EDIT) {
            view_undo_redo.setVisibility(View.GONE);
            tv_title.setText(R.string.edit_layout);
            isEditLayoutMode = true;

            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEditLayoutMode(new LayoutEditMode(LayoutEditMode.MODE.SAVE));
                    allUnSelectView(null, true);
                    setBtnNextEnable();
                }
            });

            layout_edit_layout_size.setVisibility(View.VISIBLE);
            editView.setEditLayoutMode(mode);
        } else {
            view_undo_redo.setVisibility(View.VISIBLE);
            setTvTitle_Default();

            isEditLayoutMode = false;
            layout_edit_layout_size.setVisibility(View.INVISIBLE);
            editView.setEditLayoutMode(mode);
            undoRedoManager.saveBackup();
        }

        setBtnNextEnable();
    }

    /**
     * Any cart id above -1 selects the cart title.
     */
    private void setTvTitle_Default() {
        if (savedDbId_print > -1 || savedDbId_fine > -1) {
            tv_title.setText(getResources().getString(R.string.edit_collage_title_basket));
        } else {
            tv_title.setText(getResources().getString(R.string.edit_collage_title));
        }
    }

    /**
     * Ignored while mLayoutPopupWindow is showing. EDIT shows the sticker size panel. Any other
     * mode hides it and deselects everything.
     */
    public void actionEditStickerModeChange(StickerEditMode stickerEditMode) {
        if (mActivity.mLayoutPopupWindow != null && mActivity.mLayoutPopupWindow.isShowing()) {
            return;
        }

        if (stickerEditMode.mode == StickerEditMode.MODE.EDIT) {
            view_undo_redo.setVisibility(View.GONE);
            tv_title.setText(R.string.sticker);
            isEditStickerMode = true;

            layout_edit_sticker_size.setVisibility(View.VISIBLE);
            editView.actionEditStickerModeChange(stickerEditMode);
        } else {
            view_undo_redo.setVisibility(View.VISIBLE);
            setTvTitle_Default();
            isEditStickerMode = false;

            layout_edit_sticker_size.setVisibility(View.INVISIBLE);
            editView.actionEditStickerModeChange(stickerEditMode);

            allUnSelectView(null, true);
        }
        setBtnNextEnable();
    }

    /**
     * The title is reset first. The method stops there until initUi has created the tab manager
     * and its text fragment. Modes other than EDIT_MODE and SAVE only refresh the title and
     * button.
     */
    public void actionEditTextModeChange(TextEditMode textEditMode) {
        setTvTitle_Default();

        if (editTabManger == null)
            return;
        CollageEditTextFragment fragment = editTabManger.getEditTextFragment();
        if (fragment == null)
            return;

        if (textEditMode.mode == TextEditMode.MODE.EDIT_MODE) {
            tv_title.setText(R.string.edit_text);
            isEditTextMode = true;
            fragment.setKeyboardManager(textEditMode);

            editView.actionEditTextModeChange(textEditMode);
            editView.collageZoomManager.doScaleInit();

        } else if (textEditMode.mode == TextEditMode.MODE.SAVE) {
            isEditTextMode = false;

            fragment.switchWriteMode(CollageEditTextFragment.WriteMode.NONE);

            editView.actionEditTextModeChange(textEditMode);

            // Returns the tab bar to the mode that was active before text editing began.
            editTabManger.moveTab(beforeEditMode);
            editView.unSelectAllView();
        }

        setBtnNextEnable();
    }

    /**
     * Recomputes the low-resolution flag and empty-layout state and restyles the next button for
     * the active mode. The click listener captures these flags at this moment, so any change to
     * pictures, crops or distance must call this again.
     */
    public void setBtnNextEnable() {
        binding.btnCollageLow.setVisibility(View.GONE);
        boolean layoutLowResolution = false;
        ArrayList<CollageLayoutDto> layoutItems = collage.collageEditItem.getLayoutItems();
        for (int i = 0; i < layoutItems.size(); i++) {
            CollageLayoutDto layoutItem = layoutItems.get(i);
            // Only layouts with a picture and a non-empty original path are tested for low
            // resolution; empty layouts are handled below.
            if (layoutItem.picture != null && !TextUtils.isEmpty(layoutItem.picture.getOriginal_path())) {
                if (CollageUtils.isLowResolution(layoutItem, collage))
                    layoutLowResolution = true;
            }
        }

        if (layoutLowResolution) {
            tv_next.setTextColor(getResources().getColor(R.color.text_unable_color));

            binding.btnCollageLow.setVisibility(View.VISIBLE);
            binding.btnCollageLow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCollageLow();
                }
            });
        } else {
            binding.btnCollageLow.setVisibility(View.GONE);
        }

        boolean hasEmptyLayout;

        tv_next.setText(R.string.zx_done);
        // In layout edit mode, the button becomes "apply" in the main colour even when a
        // low-resolution layout was found.
        if (isEditLayoutMode) {
            btn_next.setVisibility(View.VISIBLE);
            btn_next.setEnabled(true);
            tv_next.setTextColor(getResources().getColor(R.color.main_color));
            tv_next.setText(getString(R.string.apply));
            tv_next.setTypeface(null, Typeface.NORMAL);
        } else if (isEditStickerMode) {
            btn_next.setVisibility(View.GONE);
        } else if (isEditTextMode) {
            btn_next.setVisibility(View.GONE);
            btn_next.setEnabled(false);
            tv_next.setTextColor(getResources().getColor(R.color.text_unable_color));
            tv_next.setText(R.string.zx_done);
            tv_next.setTypeface(null, Typeface.NORMAL);
        } else {
            if (collage == null || collage.collageEditItem == null || collage.collageEditItem.layoutItems == null)
                return;

            tv_next.setTypeface(null, Typeface.BOLD);

            btn_next.setVisibility(View.VISIBLE);
            btn_next.setEnabled(true);

            hasEmptyLayout = false;

            ArrayList<CollageLayoutDto> layoutDtos = collage.collageEditItem.getLayoutItems();
            for (int i = 0; i < layoutDtos.size(); i++) {
                CollageLayoutDto layoutDto = layoutDtos.get(i);
                if (layoutDto.picture == null || (TextUtils.isEmpty(layoutDto.picture.getOriginal_path())))
                    hasEmptyLayout = true;
            }

            // The button is greyed when any layout is empty or low resolution. A tap then opens
            // the resolution dialog if a picture is low resolution, saves if every layout is
            // filled, and otherwise does nothing.
            if (hasEmptyLayout || layoutLowResolution) {
                tv_next.setTextColor(getResources().getColor(R.color.text_unable_color));
            } else {
                tv_next.setTextColor(getResources().getColor(R.color.main_color));
            }

            boolean finalLayoutLowResolution = layoutLowResolution;
            boolean finalHasEmptyLayout = hasEmptyLayout;
            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalLayoutLowResolution) {
                        showCollageLow();
                    } else if (!finalHasEmptyLayout) {
                        actionSave();
                    }
                }
            });
        }
    }

    /**
     * Shows the resolution dialog; 150 ms after it is dismissed, editView.animLowLayout runs on
     * the main thread.
     */
    private void showCollageLow() {
        DialogFineResolutionInfo resolutionInfo = new DialogFineResolutionInfo(mActivity);
        resolutionInfo.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.d(TAG, "");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editView.animLowLayout();
                    }
                }, 150);
            }
        });
        resolutionInfo.show();
    }

    /**
     * When AndroidUtils.processBtnLock_() returns true, the tap is dropped. Otherwise the next
     * text is swapped for a progress image, and constructing SaveManager_Collage with the collage
     * and afterFineItem is the only further step taken.
     */
    private void actionSave() {
        if (AndroidUtils.processBtnLock_()) {
            return;
        }

        if (collage == null || collage.collageEditItem == null)
            return;

        iv_next.setVisibility(View.VISIBLE);
        SizeUtilsNew.setSizeWH(mActivity, iv_next, 25, 25);
        Glide.with(this).load(R.drawable.progress).into(iv_next);
        tv_next.setVisibility(View.GONE);


        AndroidUtils.showProgress(this);

        SaveManager_Collage save = new SaveManager_Collage(this, collage, afterFineItem);
    }

    /**
     * While the mode is on, the blocker view takes taps meant for the bottom controls, and zooming
     * is blocked if an EditView exists. Turning it off hides the blocker and lifts the zoom block.
     */
    public void setIsLayoutChangeMode(boolean isLayoutChangeMode) {
        this.isLayoutChangeMode = isLayoutChangeMode;

        if (isLayoutChangeMode) {
            viewBlockBottom.setVisibility(View.VISIBLE);
            viewBlockBottom.setClickable(true);
            viewBlockBottom.setFocusable(true);
            if (editView != null && editView.collageZoomManager != null)
                editView.collageZoomManager.isBlockZooming = true;
        } else {
            viewBlockBottom.setVisibility(View.GONE);
            if (editView != null && editView.collageZoomManager != null)
                editView.collageZoomManager.isBlockZooming = false;
        }
    }

    public boolean getIsLayoutChangeMode() {
        return isLayoutChangeMode;
    }

    public BeautyEditUndoRedoManager mBeautyEditUndoRedoManager ;
}
