/*
 * An Android screen that lets the user pick a product size in one of four modes taken from the
 * launching intent: photo prints, two groups of fine-art sizes, or collage. onCreate reads the
 * extras, builds the custom action bar and the layout, and then starts one network request: the
 * print size list for print mode, or the shared fine-art option for the other three. The reply is
 * filtered by mode into the matching list. The first detail image found is then measured, and only
 * after that is the adapter created and scrolled so that the checked row sits near the middle. A
 * progress dialog shown at the start is dismissed once the list is built or a request fails.
 */
package com.fenrorex._0_select_size;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.model.SizeSelectUtils;
import com.fenrorex.model.SizeSelectUtils.SIZE_MODE;
import com.fenrorex.model.manager.CenterLayoutManager;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.model.fine_art_option.FineArtOption.SizeObj;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.network.request.RequestSizeSelect;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.response.ResponseSizeSelectList;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ActSizeSelect extends ZXBaseSimpleActivity {
    public static String TAG = "ActSizeSelect";

    /**
     * Builds the launch intent with the caller and mode extras. It puts no "order_kind" extra, so
     * setupData falls back to 1 for screens started this way.
     */
    public static Intent getIntent(Context context, String caller, SIZE_MODE mode) {
        Intent in = new Intent(context, ActSizeSelect.class);
        in.putExtra("caller", caller);
        in.putExtra("mode", mode);
        return in;
    }

    /**
     * Replaced by the server result in setPrint_init. It is never null after setupData, which is
     * why initLayout and the adapter can rely on it even in the other modes.
     */
    public ArrayList<ResponseSizeSelectList.SizeSelectListData> printItems;
    public ArrayList<SizeObj> fineItems1, fineItems2;// isOtherSize 값에 따른 파인아트 사이즈 구분
    public ArrayList<SizeObj> collageItems;
    private ArrayList<SizeObj> fineCollageItems;// 파인아트 + 콜라주 사이즈 목록

    /**
     * Holds the last option received in setFineCollage_init. Its sorted size list is copied into
     * fineCollageItems.
     */
    public FineArtOption fineArtOption;
    /**
     * Read once in setupData, and every mode branch compares against it. onResume calls
     * mode.equals, so the launching intent must carry a mode.
     */
    public SIZE_MODE mode;
    public String mCaller;
    public TextView btnDoOrder;

    private View btn_cart;
    private TextView tv_cart;

    private ZXBaseSimpleActivity mActivity;
    private RecyclerView recycler_view;
    private SizeListAdapter mAdapter;

    /**
     * Stays 1 when the intent has no "order_kind" extra.
     */
    protected int mOrderKind = 1;

    /**
     * Always returns true. It starts printItems as an empty list so setPrint_init can call isEmpty
     * without a null check.
     */
    protected boolean setupData() {
        mActivity = this;

        mOrderKind = getIntent().getIntExtra("order_kind", 1);
        mCaller = getIntent().getStringExtra("caller");
        mode = (SIZE_MODE) getIntent().getSerializableExtra("mode");

        printItems = new ArrayList<ResponseSizeSelectList.SizeSelectListData>();

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupData has to run before setupActionBar and setupUI, because both branch on mode and
        // setupUI starts the network request for that mode.
        mActivity = this;

        AndroidUtils.showProgress(this);
        setupData();

        View actionBarView = setupActionBar();
        setupActionBarSize(mActivity, actionBarView);

        setupUI();

        super.onCreate(savedInstanceState);

        // When the home-launched broadcast arrives, this screen closes itself.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenrorex.action.home.launched");
        registerBroadcastReceiver(filter, new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "home launched - finish");
                ActSizeSelect.this.finish();
            }
        });

        // 파이어베이스 - 사이즈선택
        FirebaseAnalytics mFA = FirebaseAnalytics.getInstance(this);
        // The general size-selection event is logged in every mode. Print and collage each log one
        // extra event, while the two fine modes log only the general one.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "상품 사이즈 선택");
        mFA.logEvent("상품사이즈선택", bundle);


        if (mode == SIZE_MODE.MODE_PRINT) {
            bundle = new Bundle();
            bundle.putString("screen", "사이즈선택");
            mFA.logEvent("photo_select_size", bundle);

        } else if (mode == SIZE_MODE.MODE_COLLAGE) {
            bundle = new Bundle();
            bundle.putString("screen", "사이즈선택");
            mFA.logEvent("collage_select_size", bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The cart button is made visible first and then hidden again for collage. Print mode
        // passes 2 and both fine modes pass 4 to setTvCart.
        if (btn_cart != null) {
            btn_cart.setVisibility(View.VISIBLE);

            if (mode.equals(SIZE_MODE.MODE_COLLAGE))
                btn_cart.setVisibility(View.GONE);
            else if (mode.equals(SIZE_MODE.MODE_PRINT))
                AndroidUtils.setTvCart(mActivity, btn_cart, tv_cart, 2);
            else if (mode.equals(SIZE_MODE.MODE_FINE1) || mode.equals(SIZE_MODE.MODE_FINE2))
                AndroidUtils.setTvCart(mActivity, btn_cart, tv_cart, 4);
        }
    }

    /**
     * The title starts as the generic size-selection string and is replaced for each of the four
     * known modes. Any other mode keeps the generic title.
     */
    protected View setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);// 뒤로가기 버튼을 안보이게
        getSupportActionBar().setHomeButtonEnabled(false);// 뒤로가기 버튼을 안보이게
        getSupportActionBar().setDisplayShowHomeEnabled(false);// 홈버튼을 안보이게
        getSupportActionBar().setDisplayShowCustomEnabled(true);// 액션바에 커스텀뷰 집어넣기 위한 설정

        View actionbar_view = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);
        btn_cart = actionbar_view.findViewById(R.id.btn_cart);
        tv_cart = actionbar_view.findViewById(R.id.tv_cart);
        TextView tv_title = (TextView) actionbar_view.findViewById(R.id.tv_title);
        tv_title.setText(R.string.title_size_select);
        if (mode == SIZE_MODE.MODE_PRINT) {
            tv_title.setText(R.string.title_size_select_photo);

        } else if (mode == SIZE_MODE.MODE_COLLAGE) {
            tv_title.setText(R.string.title_size_select_collage);

        } else if (mode == SIZE_MODE.MODE_FINE1) {
            tv_title.setText(R.string.title_size_select_fine);

        } else if (mode == SIZE_MODE.MODE_FINE2) {
            tv_title.setText(R.string.title_size_select_fine2);
        }
        // In collage mode a click does nothing, and onResume hides the button in that mode anyway.
        btn_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == SIZE_MODE.MODE_PRINT) {
                    actionCartItem(1);

                } else if (mode == SIZE_MODE.MODE_FINE1 || mode == SIZE_MODE.MODE_FINE2) {
                    actionCartFine(TAG, 0);
                }
            }
        });

        actionbar_view.findViewById(R.id.btn_prev).setVisibility(View.VISIBLE);
        actionbar_view.findViewById(R.id.btn_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getSupportActionBar().setCustomView(actionbar_view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));// 액션바에 커스텀뷰 설정

        return actionbar_view;
    }

    /**
     * Sets the content view, wires the order button and then starts the data request for the
     * current mode. The adapter is created later, in detailSizeAfter.
     */
    protected void setupUI() {
        setContentView(R.layout.act_size_select);

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Reacts only when the list's bottom edge moves up. After a 100 ms delay it
                // scrolls toward the end of the list, and does nothing if the adapter does not
                // exist yet.
                if(bottom < oldBottom) {
                    recycler_view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mAdapter != null)
                                recycler_view.smoothScrollToPosition(mAdapter.getItemCount());
                        }
                    }, 100);
                }
            }
        });

        View view_do_order = findViewById(R.id.view_do_order);
        btnDoOrder = (TextView) findViewById(R.id.btn_do_order);
        SizeUtilsNew.setSizeH(mActivity, view_do_order, 70.f);// 하단 주문버튼 Size 조절
        SizeUtilsNew.setTextSizeDp(mActivity, btnDoOrder, 18.f);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, btnDoOrder, 10);

        btnDoOrder.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_round_rect_blue_enable));
        btnDoOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before the adapter exists are ignored. After that, the adapter's actNext
                // decides what happens next.
                if (mAdapter != null)
                    mAdapter.actNext();
            }
        });

        // Print mode uses its own request. The fine and collage modes share the fine-art option
        // request and are split apart later in initLayout.
        if (mode == SIZE_MODE.MODE_PRINT) {
            setPrint_init();

        } else if (mode == SIZE_MODE.MODE_FINE1 || mode == SIZE_MODE.MODE_FINE2 || mode == SIZE_MODE.MODE_COLLAGE) {
            setFineCollage_init();

        }
    }

    /**
     * Fetches the fine-art option, re-sorts its size list and hands off to initLayout. Filtering
     * by mode happens there, not here.
     */
    private void setFineCollage_init() {
        if (fineCollageItems == null)
            fineCollageItems = new ArrayList<SizeObj>();

        RequestFineArtOption.requestFineArtOption(mActivity, new RequestFineArtOption.RequestFineArtOptionCallback() {
            @Override
            public void getFineArtOption(final FineArtOption option) {
                // A null option is treated as a network failure. A toast is shown, then after 100
                // ms on the main looper the progress is dismissed and the screen closes.
                if (option == null) {
                    ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AndroidUtils.dismissProgress();
                            finish();// 해당 액티비티 종료
                        }
                    }, 100);

                    return;
                }

                try {
                    fineArtOption = option;
                    fineCollageItems = option.getSizeObjLists_Sorted();

                    // Sorts ascending by the numeric value of the sort string, not its text. For
                    // example, "2", "10", "1" becomes 1, 2, 10, where text order would give "1",
                    // "10", "2". Collections.sort is stable, so entries with equal values keep the
                    // order returned by getSizeObjLists_Sorted.
                    Collections.sort(fineCollageItems, new Comparator<SizeObj>() {
                        @Override
                        public int compare(SizeObj lhs, SizeObj rhs) {
                            // The log call does not change the flow. An empty or non-numeric sort
                            // value makes parseInt throw, and the catch below handles it.
                            if (TextUtils.isEmpty(lhs.sort) || TextUtils.isEmpty(rhs.sort))
                                Log.d(TAG, "");
                            int lSort = Integer.parseInt(lhs.sort);
                            int rSort = Integer.parseInt(rhs.sort);

                            if (lSort != rSort)
                                return lSort - rSort;

                            return 0;
                        }
                    });

                    initLayout();

                } catch (Exception e) {
                    AndroidUtils.dismissProgress();

                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        // Two-step chain. The 32894 result goes to PhotoUtils, which can return an intent that is
        // started with 32895. The 32895 result is then passed to CollageUtils.
        if (requestCode == 32894) {
            PhotoUtils.onActivityResult_Collage(mActivity, i, new PhotoUtils.StartCollageIntent() {
                @Override
                public void getResultIntent(Intent resultIntent) {
                    mActivity.startActivityForResult(resultIntent, 32895);
                }
            });

        } else if (requestCode == 32895) {
            CollageUtils.onActivityResult_CollageComeBack(mActivity, i);

        }
    }

    /**
     * Fills the list for the current mode and picks the first non-empty detail image URL among the
     * kept entries. That image is measured before the adapter is built.
     */
    private void initLayout() {
        if (mode == SIZE_MODE.MODE_PRINT && (printItems == null || printItems.isEmpty())) // 사이즈에 대한 아이템이 없다면 리턴
            return;

        // If no kept entry has a detail image, the empty string is passed on to getDetailImgHeight
        // unchanged.
        String imgUrl = "";
        if (mode == SIZE_MODE.MODE_PRINT) {// 사진 인화 사이즈
            for (int i = 0; i < printItems.size(); i++) {
                ResponseSizeSelectList.SizeSelectListData item = printItems.get(i);
                if (!TextUtils.isEmpty(item.detail_img)) {
                    imgUrl = item.detail_img;
                    break;
                }
            }

        } else if (mode == SIZE_MODE.MODE_FINE1) {// isOtherSize 가 "1" 이 아닌 파인아트 사이즈
            fineItems1 = new ArrayList<SizeObj>();
            // The null check in the loop condition skips filtering when no option was stored,
            // leaving an empty list.
            for (int i = 0; fineCollageItems != null && i < fineCollageItems.size(); i++) {
                SizeObj sizeObj = fineCollageItems.get(i);
                // FINE1 keeps entries whose isOtherSize is non-empty and not "1". Entries with no
                // fineArtInfo or an empty isOtherSize fall into neither fine list.
                if (sizeObj.fineArtInfo != null && !TextUtils.isEmpty(sizeObj.fineArtInfo.isOtherSize) && !sizeObj.fineArtInfo.isOtherSize.equals("1")) {
                    // A sizeFlag of "N", in any letter case, drops the entry. The same rule
                    // applies in the FINE2 and collage branches.
                    if ("N".equalsIgnoreCase(sizeObj.sizeFlag))
                        continue;

                    fineItems1.add(sizeObj);

                    if (TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(sizeObj.fineArtInfo.detail_img))
                        imgUrl = sizeObj.fineArtInfo.detail_img;
                }
            }

        } else if (mode == SIZE_MODE.MODE_FINE2) {// isOtherSize 가 "1" 인 파인아트 사이즈
            fineItems2 = new ArrayList<SizeObj>();
            for (int i = 0; fineCollageItems != null && i < fineCollageItems.size(); i++) {
                SizeObj sizeObj = fineCollageItems.get(i);
                if (sizeObj.fineArtInfo != null && !TextUtils.isEmpty(sizeObj.fineArtInfo.isOtherSize) && sizeObj.fineArtInfo.isOtherSize.equals("1")) {
                    if ("N".equalsIgnoreCase(sizeObj.sizeFlag))
                        continue;

                    fineItems2.add(sizeObj);

                    if (TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(sizeObj.fineArtInfo.detail_img))
                        imgUrl = sizeObj.fineArtInfo.detail_img;
                }
            }

        } else if (mode == SIZE_MODE.MODE_COLLAGE) {// 콜라쥬 사이즈
            collageItems = new ArrayList<SizeObj>();
            for (int i = 0; fineCollageItems != null && i < fineCollageItems.size(); i++) {
                SizeObj sizeObj = fineCollageItems.get(i);
                // Any entry with collageInfo counts as a collage size, whatever its fineArtInfo
                // is, so one entry can qualify for both a fine list and the collage list.
                if (sizeObj.collageInfo != null) {
                    if ("N".equalsIgnoreCase(sizeObj.sizeFlag))
                        continue;

                    collageItems.add(sizeObj);

                    if (TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(sizeObj.collageInfo.detail_img))
                        imgUrl = sizeObj.collageInfo.detail_img;
                }
            }
        }

        // The image is measured against the screen width minus a 30-unit edge. For example, a
        // width of 1080 with getW_Size giving 90 leaves maxW 990.
        Point point = SizeUtil.getScreenSize(mActivity);
        int edge = SizeUtilsNew.getW_Size(mActivity, 30);
        int maxW = point.x - edge;

        // Adapter creation waits for this callback, so the rows are built with the measured image
        // size.
        SizeSelectUtils.getDetailImgHeight(mActivity, imgUrl, maxW, new SizeSelectUtils.GetItemHeightCallback() {
            @Override
            public void getHeight(int imgWidth, int imgHeight) {
                detailSizeAfter(imgWidth, imgHeight);
            }
        });
    }

    private void detailSizeAfter(int imgWidth, int imgHeight) {
        Point point = SizeUtil.getScreenSize(mActivity);
        float baseH = getResources().getDimension(R.dimen.navi_base_height);
        float dobH = SizeUtilsNew.getW_Size(this, 70);
        // This is the space left for the list: the screen height minus the navigation base height
        // minus the 70-unit order bar.
        float recyclerViewHeight = point.y - baseH - dobH;

        // The same height is passed to the adapter along with the measured image size.
        int orderBtnH = SizeUtilsNew.getW_Size(mActivity, 100);
        // Centres the selected row in the space left under the bar and order button. For example,
        // screen height 2000, baseH 150 and dobH 210 leave 1640. With imgHeight 900, 15 units = 45
        // and orderBtnH 300, the offset is (1640 - 1245) / 2 = 197. When the content is taller
        // than the space, the offset is clamped to 0.
        int offset = (int) ((recyclerViewHeight - (imgHeight + SizeUtilsNew.getW_Size(mActivity, 15) + orderBtnH)) / 2);
        if (offset < 0)
            offset = 0;

        // A cached update-check result is required. Without one, the check is requested again and
        // the screen closes before any list is shown.
        if (RequestUpdateChecker.getUpdateCheck() == null) {// updateCheck 가 없다면 업데이트 체크를 다시 요청하고 종료
            RequestUpdateChecker.getUpdateCheck(mActivity, false, null);
            finish();
            return;
        }

        // Lists not filled for the current mode are passed as null, except printItems, which
        // setupData always makes non-null.
        mAdapter = new SizeListAdapter(mActivity, printItems, fineItems1, fineItems2, collageItems, recycler_view,
                mode, orderBtnH, imgWidth, imgHeight);

        CenterLayoutManager mLayoutManager = new CenterLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setAdapter(mAdapter);
        // A negative checkPosition means no row is checked, so the list keeps its top position.
        if (mAdapter != null && mAdapter.checkPosition >= 0)
            mLayoutManager.scrollToPositionWithOffset(mAdapter.checkPosition, offset);

        AndroidUtils.dismissProgress();
    }

    /**
     * Clears any previous items, then replaces the list reference with the server result instead
     * of filling the cleared list.
     */
    protected void setPrint_init() {
        if (!printItems.isEmpty())
            printItems.clear();

        RequestSizeSelect.requestSizeSelect(mActivity, new RequestSizeSelect.GetSizeSelectCallback() {
            @Override
            public void getSizeSelect(ResponseSizeSelectList sizeSelectList, ArrayList<ResponseSizeSelectList.SizeSelectListData> result, String errMsg) {
                // At least one item is required. A missing or empty list is treated as a
                // failure: progress is dismissed, the server message is shown only if non-empty,
                // and the screen closes.
                if (result != null && result.size() > 0) {
                    printItems = result;

                    initLayout();

                } else {
                    AndroidUtils.dismissProgress();

                    if (!TextUtils.isEmpty(errMsg))
                        ToastUtils.showToastCenter(mActivity, errMsg);
                    finish();// 해당 액티비티 종료
                }
            }
        });
    }

}
