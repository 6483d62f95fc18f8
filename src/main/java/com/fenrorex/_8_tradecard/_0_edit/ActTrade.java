/*
 * Runs the trade card editor screen. It loads card templates over the network, then fills the
 * static sTrade according to the launch mode: built from templates, read from temporary
 * preferences, or read from the database. It checks the card images, picks the first card with no
 * image, and only then builds the layout. The layout has a top RecyclerView of cards and a bottom
 * RecyclerView of backgrounds, both sized from the screen width and the card aspect ratio. Each
 * bundle occupies two consecutive list entries, front at index 2n and back at 2n+1. The next
 * button re-applies the template data, checks the images again and hands the list to
 * SaveManager_Trade; its callbacks and onActivityResult decide when the screen closes.
 */
package com.fenrorex._8_tradecard._0_edit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.LastPositionInfo;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._8_tradecard._0_edit.adapter.RV_Trade_Bottom_Adapter;
import com.fenrorex._8_tradecard._0_edit.adapter.RV_Trade_Top_Adapter;
import com.fenrorex._8_tradecard._0_edit_pic.ActTradeEditPic;
import com.fenrorex._8_tradecard.db.TradeDao;
import com.fenrorex._8_tradecard.manager.ActTradeManager;
import com.fenrorex._8_tradecard.manager.SaveManager_Trade;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo.FrontBack;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo.FrontBack.Back;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo.FrontBack.Front;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo.TradeCardTemplate;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex._8_tradecard.utils.TradePref;
import com.fenrorex._8_tradecard.utils.TradeUtils;
import com.fenrorex._8_tradecard.utils.image_check.TradeImageCheckUtils;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.dialog.data.MessageStrData;
import com.fenrorex.manager.CenterGridLayoutManager;
import com.fenrorex.manager.CenterLinearLayoutManager;
import com.fenrorex.network.request.RequestTradeInfo;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;

/**
 * Handles the custom action bar's previous and next buttons itself through onClick.
 */
public class ActTrade extends ZXBaseSimpleActivity implements View.OnClickListener {

    /**
     * Self reference used inside the anonymous callbacks, where this would point at the callback
     * object.
     */
    private ActTrade mActivity;
    public static String TAG = ActTrade.class.getSimpleName();
    /**
     * Request code for the picture editor started by putPic; onActivityResult applies the result
     * to the current selection.
     */
    private final int REQ_EDIT_PIC = 1000;
    /**
     * Values of the "mode" extra; MODE_NONE_ITEM is the fallback when the extra is absent, and
     * requestTradeInfo then leaves sTrade as it was.
     */
    public static final int MODE_NONE_ITEM = 0;
    public static final int MODE_BASKET_ITEM = 1;
    public static final int MODE_KEEP_ITEM = 2;
    public static final int MODE_TEMP_ITEM = 3;
    public static final int MODE_NEW_ITEM = 4;


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // member
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public RecyclerView rv_top, rv_bottom;
    public RV_Trade_Top_Adapter rvTopAdapter;
    public RV_Trade_Bottom_Adapter rvBottomAdapter;
    /**
     * Set in setupUI so a top card fits both a half-screen width and a fixed maximum height while
     * keeping the card's aspect ratio.
     */
    public float rvTopItemWidth, rvTopItemHeight;
    /**
     * Holds the combined top and bottom margin, subtracted from the bottom list height to get the
     * item height.
     */
    public float rvBottomItem_MarginHeight;     // 상, 하 마진
    public float rvBottomHeight, rvBottomWidth, rvBottom_itemWidth, rvBottom_itemHeight;
    /**
     * Pixel values from SizeUtilsNew.getW_Size; their sum is taken from the screen width before it
     * is halved for the top card width.
     */
    public int rvItemCardViewMarginRL, rvItemItemCenterMargin, rvItemItemSideMargin;

    /**
     * Static, so it can be reached without an activity reference and stays set until the next load
     * replaces it; its list holds front entries at even indexes and back entries at odd ones.
     */
    public static Trade sTrade;
    private ArrayList<EditTrade> tempTradeLists;
    /**
     * A value of i + 1 points at template i, so bottom adapter position 0 stands for "no template
     * matched".
     */
    public int selectedBgPos = 0;       // 현재 배경포지션 0 : 기본배경
    /**
     * Bundle index, equal to list index / 2; getListIndex maps it back.
     */
    public int selectBundleIndex = 0;        // 셋트 정보 장수
    public int selectCardFB = 0;    // 0 : 카드 앞 / 1 : 카드 뒤

    /**
     * Glide signature built from the creation time; onCreate gives it a fresh value, so loads
     * keyed on it miss images cached under an earlier key.
     */
    public static ObjectKey editObjectKey;
    /**
     * Cleared in each onCreate and read and written through the static accessors near the end of
     * the class.
     */
    public static LastPositionInfo lastPositionInfo;


    /**
     * Overload with parameters, so the no-argument getIntent() in setupData still returns the
     * launching intent; only "mode" is put here, and any "dbId" must be added by the caller.
     */
    public static Intent getIntent(Activity activity,  int mode) {
        Intent intent = new Intent(activity, ActTrade.class);
        intent.putExtra("mode", mode);
        return intent;
    }


    // KEY
    public long dbId = -1;	    // 장바구니 dbId
    /**
     * Decides how requestTradeInfo fills sTrade, the action bar title, the back confirmation and
     * what moveBasketPopup_afterSave does.
     */
    public int mode = MODE_NONE_ITEM;       // 1:장바구니, 2:보관함, 3:임시저장, 4:새로제작
    private TextView tv_next;
    private ImageView iv_next;
    private View btn_next;
    private View btn_prev;
    /**
     * Kept as a field because rvBottomScroll needs scrollToPositionWithOffset on it.
     */
    private LinearLayoutManager rvBottom_centerManager;

    /**
     * setupData runs first because setupActionBar reads mode for the title. The content view is
     * not set here; setupUI sets it only after the trade info and image check callbacks complete.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        editObjectKey = new ObjectKey("" + System.currentTimeMillis());
        lastPositionInfo = null;
        mActivity = this;
        setupData();
        // ActionBar (타이틀 용) 셋팅 // trade만 따로 빼서 액션바 만듦

        // *** 액션 바 크기를 변경하는 function
        setupActionBarSize(this, setupActionBar());

        // The progress indicator stays up until a callback of the request dismisses it.
        AndroidUtils.showProgress(mActivity);
        requestTradeInfo();
        super.onCreate(savedInstanceState);
    }

    /**
     * Fills sTrade according to mode once the template response arrives, then continues to
     * checkStorage_init; on a null response or failure it shows a network popup whose button
     * closes the screen.
     */
    private void requestTradeInfo() {
        new RequestTradeInfo().requestTradeInfo(this, true, new RequestTradeInfo.GetTradeInfoCallback() {

            @Override
            public void getTradeInfo(ResponseTradeInfo tradeInfo) {
                AndroidUtils.dismissProgress();
                // A null response goes down the same path as a transport failure.
                if(tradeInfo == null) {
                    onFail();
                    return;
                }
                // Each FrontBack pair other than indexInfo adds two entries, a front then a back.
                // For example, pairs [A, indexInfo, B] give four entries and two bundles.
                if(mode == MODE_NEW_ITEM) {     // 카드 새로 만들때

                    sTrade = new Trade();
                    ArrayList<EditTrade> editTradeLists = new ArrayList<>();

                    // The pairs come from the static accessor RequestTradeInfo.requestTradeInfo()
                    // rather than the callback argument.
                    ArrayList<FrontBack> frontBackLists = RequestTradeInfo.requestTradeInfo().getFrontBackLists();
                    for(int i=0; i<frontBackLists.size(); i++) {
                        FrontBack fb = frontBackLists.get(i);
                        Front front = fb.getFront();
                        Back back = fb.getBack();

                        // A pair with an empty front type is reported to Crashlytics, and the
                        // method returns before the list is set or checkStorage_init runs; the
                        // popup button then closes the screen.
                        if(TextUtils.isEmpty(front.type)) {
                            FirebaseCrashlytics.getInstance().recordException(new Exception("type null"));
                            PopupUtil.showBasicPopup(mActivity, getResources().getString(R.string.zx_weak_network), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    AndroidUtils.dismissProgress();
                                }
                            });

                            return;
                        }

                        // indexInfo pairs produce no editable cards; setIndexRectF skips them in
                        // the same way, so the two walks stay aligned.
                        if(!front.type.equals("indexInfo")) {
                            EditTrade et = new EditTrade();
                            et.setFront(front);
                            editTradeLists.add(et);

                            et = new EditTrade();
                            et.setBack(back);
                            editTradeLists.add(et);
                        }
                    }
                    sTrade.setEditTradeLists(editTradeLists);
                } else if(mode == MODE_TEMP_ITEM) {     // 임시저장 들어 왔을때
                    sTrade = new Trade();

                    // The list saved earlier in preferences is used directly;
                    // moveBasketPopup_afterSave removes it after a confirmed save in new or temp
                    // mode.
                    tempTradeLists = TradePref.getInstance().getTempEditTradeLists();
                    sTrade.setEditTradeLists(tempTradeLists);
                } else if(mode == MODE_KEEP_ITEM) {     // 보관함 들어 왔을때
                    // The stored item is loaded and then detached from its row: dbId becomes -1
                    // and the stored front, back, thumbnail and basket strings are emptied.
                    sTrade = TradeDao.getInstance().selectTradeItem(dbId);

                    sTrade.dbId = -1;
                    sTrade.front = "";
                    sTrade.back = "";
                    sTrade.thum = "";
                    sTrade.basket = "";

                } else if(mode == MODE_BASKET_ITEM) {     // 장바구니 들어 왔을때
                    // Basket mode keeps the row's dbId, so the result intent in
                    // moveBasketPopup_afterSave carries it back to the caller.
                    sTrade = TradeDao.getInstance().selectTradeItem(dbId);
                }

                // Reached for every mode, including MODE_NONE_ITEM, where sTrade is whatever the
                // static field already held.
                checkStorage_init();
            }

            @Override
            public void onFail() {
                AndroidUtils.dismissProgress();
                PopupUtil.showBasicPopup(mActivity, getResources().getString(R.string.zx_weak_network), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Re-applies the current template front and back data onto the existing list. i walks the
     * template pairs and j walks the list two entries at a time. For example, pairs [A, indexInfo,
     * B] put A on entries 0 and 1 and B on entries 2 and 3. The list needs two entries for each
     * non-index pair, in template order.
     */
    private void setIndexRectF() {
        ArrayList<EditTrade> editTradeLists = sTrade.getEditTradeLists();

        ArrayList<FrontBack> frontBackLists = RequestTradeInfo.requestTradeInfo().getFrontBackLists();
        for(int i=0, j=0; i<frontBackLists.size(); i++) {
            FrontBack fb = frontBackLists.get(i);
            Front front = fb.getFront();
            Back back = fb.getBack();

            if(!front.type.equals("indexInfo")) {
                EditTrade et = editTradeLists.get(j);
                et.setFront(front);

                EditTrade et2 = editTradeLists.get(j + 1);
                et2.setBack(back);

                j += 2;
            }
        }


    }

    /**
     * Checks that every card's image is still usable, then chooses the starting selection and
     * builds the UI; a failure shows a popup whose button closes the screen.
     */
    private void checkStorage_init() {
        TradeImageCheckUtils.checkImageALLOk(mActivity, sTrade, new TradeImageCheckUtils.CheckImageAllOk() {
            @Override
            public void onCheck(ArrayList<Integer> changeImgPosList) {
                // A non-empty list means some images were replaced, so the user is told before
                // editing.
                if(!changeImgPosList.isEmpty()) {
                    ToastUtils.toastS(mActivity, R.string.img_changed);
                }

                // Empty cards are removed before the selection search, so the chosen indexes refer
                // to the trimmed list.
                ActTradeManager.setRemoveEmptyCardLists();

                selectCardFB = 0;
                selectBundleIndex = 0;

                // 이미지가 비어 있는 첫 카드를 선택
                for(int i=0; i<sTrade.editTradeLists.size(); i++) {
                    if(TextUtils.isEmpty(sTrade.editTradeLists.get(i).imagePath)) {
                        // The first entry with an empty imagePath sets the selection. For example,
                        // i = 5 gives bundle 2 and the back side. If every card has an image,
                        // bundle 0 front stays selected.
                        selectBundleIndex = i / 2;
                        if(i % 2 == 0)  selectCardFB = 0;
                        else selectCardFB = 1;
                        break;
                    }
                }

                // The layout is built only here, after sTrade is complete, because setupUI reads
                // entry 0 for the card ratio.
                setupUI();

                AndroidUtils.dismissProgress();
            }

            @Override
            public void onFail() {
                PopupUtil.showBasicPopup(mActivity, getResources().getString(R.string.zx_weak_network), new DialogInterface.OnClickListener() {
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
     * Reads the launch mode and the row id from the intent; it always returns true.
     */
    protected boolean setupData() {
        // 2. 데이터 셋팅
        selectBundleIndex = 0;
        Intent intent = getIntent();
        mode = intent.getIntExtra("mode", MODE_NONE_ITEM);
        dbId = intent.getLongExtra("dbId", 0);

        return true;
    }


    /**
     * 액션바 구현
     */
    protected View setupActionBar() {
        // Returns the inflated custom view for setupActionBarSize, or null when there is no
        // support action bar, in which case the next and previous views stay unassigned.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);
            ab.setDisplayShowHomeEnabled(false);
            ab.setDisplayShowCustomEnabled(true);
            // res/layout/ 에서 하나 만들어서 불러옴!
            View actionBarView = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);

            TextView tvActionTitle = (TextView) actionBarView.findViewById(R.id.tv_title);
            // Basket mode edits an existing cart item, so it gets the re-edit title; every other
            // mode uses the plain title.
            tvActionTitle.setText(mode == MODE_BASKET_ITEM ? getResources().getString(R.string.trade_title_re_edit) : getResources().getString((R.string.trade_title)));

            tv_next = (TextView) actionBarView.findViewById(R.id.tv_next);
            iv_next = (ImageView) actionBarView.findViewById(R.id.iv_next);
            // Hidden until startSaveProcess swaps it in as a loading animation in place of the
            // text.
            iv_next.setVisibility(View.GONE);

            btn_prev = actionBarView.findViewById(R.id.btn_prev);
            btn_next = actionBarView.findViewById(R.id.btn_next);
            btn_prev.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.VISIBLE);

            btn_next.setOnClickListener(this);
            btn_prev.setOnClickListener(this);

            // MATCH_PARENT lets the custom view take the whole action bar area.
            ab.setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            return actionBarView;
        }

        return null;
    }

    /**
     * Builds the content view, attaches both adapters and layout managers, sizes the cards, then
     * scrolls to the selected bundle. It needs a non-empty sTrade list because entry 0 supplies
     * the aspect ratio.
     */
    protected void setupUI() {

        setContentView(R.layout.act_trade);

        rv_top = (RecyclerView) findViewById(R.id.rv_top);
        RecyclerFastScroller rvScroller = (RecyclerFastScroller) findViewById(R.id.rv_fast_scroller);
        rvScroller.attachRecyclerView(rv_top);

        rv_bottom = (RecyclerView) findViewById(R.id.rv_bottom);

        Point point = SizeUtil.getScreenSize(this);
        // 기존 소스
        getResources().getDimension(R.dimen.navi_base_height);


        // ================================================================================================================================================
        // bottom 셋팅
        // ================================================================================================================================================
        RecyclerView.LayoutManager rvTopLayoutManager = new CenterGridLayoutManager(this, 1);

        rvTopAdapter = new RV_Trade_Top_Adapter(this);

        // The bottom list height is set from a dimension scaled by screen width and written into
        // its layout params before layout.
        float bottomHeight = SizeUtilsNew.getW_SizeOfDimenResId(this, R.dimen.trade_bottom_height);
        ViewGroup.LayoutParams rvBottomLayoutParams = rv_bottom.getLayoutParams();
        rvBottomLayoutParams.height = (int)bottomHeight;
        rvBottomHeight = bottomHeight;
        rvBottomWidth = point.x;
        rvBottomItem_MarginHeight = SizeUtilsNew.getW_Size(this, 20);
        // Item height is the list height minus the margin. For example, 200 px minus a 20 px
        // margin gives 180.
        rvBottom_itemHeight = (int)(rvBottomHeight - rvBottomItem_MarginHeight);
        // The bottom sizes are assigned before this adapter is attached to the list.
        rvBottomAdapter = new RV_Trade_Bottom_Adapter(this);

        rv_bottom.setAdapter(rvBottomAdapter);

        rvBottom_centerManager = new CenterLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_bottom.setLayoutManager(rvBottom_centerManager);


        rv_top.setLayoutManager(rvTopLayoutManager);

        setBtnNextEnable();

        // 아래 너비 애서 세로형 가로형 구별 가능
        RectF cardRectF = sTrade.getEditTradeLists().get(0).getTradeCardRectF();
        // A ratio above 1 means a landscape card and below 1 a portrait card.
        float cardWidthRatio = cardRectF.width() / cardRectF.height();

        rvItemCardViewMarginRL = SizeUtilsNew.getW_Size(mActivity, 20);        // start, end 마진 합
        rvItemItemCenterMargin = SizeUtilsNew.getW_Size(mActivity, 10);
        rvItemItemSideMargin = SizeUtilsNew.getW_Size(mActivity, 50);

        // Two cards share the width left after the three margins. For example, a 1080 px screen
        // with margins summing to 80 gives (1080 - 80) / 2 = 500.
        int maxWidth = (int)((point.x - rvItemCardViewMarginRL - rvItemItemCenterMargin - rvItemItemSideMargin) / 2.0f);
        int maxHeight = SizeUtilsNew.getW_Size(mActivity, 230);
        float calcHeightWidth = maxWidth / cardWidthRatio;
        float calcWidthHeight = maxHeight * cardWidthRatio;
        // The fit that stays inside both limits is taken. For example, with width 500, max height
        // 690 and ratio 0.7, 500 / 0.7 ≈ 714 is not below 690, so the card becomes 690 * 0.7 = 483
        // wide and 690 high.
        if(calcHeightWidth < maxHeight) {
            rvTopItemWidth = maxWidth;
            rvTopItemHeight = calcHeightWidth;
        } else {
            rvTopItemWidth = calcWidthHeight;
            rvTopItemHeight = maxHeight;
        }

        rv_top.setAdapter(rvTopAdapter);

        // Background items keep the card ratio at the bottom item height; rvBottomScroll uses this
        // width to centre them.
        rvBottom_itemWidth = rvBottom_itemHeight * cardWidthRatio;

        // getBgPostion
        ActTradeManager.setSelectBgPosScroll(mActivity);

        // The bundle index is passed as the top list position.
        rvTopScroll(selectBundleIndex);

        setBtnNextEnable();
        rvBottomAdapter.notifyDataSetChanged();
    }



    /**
     * Maps the card's background path to template index + 1. Unlike refreshBottomAdapterCheck, it
     * leaves selectedBgPos unchanged when nothing matches, and a null bgPath matches nothing.
     */
    public void setSelectedBgPos(EditTrade card) {
        ArrayList<ResponseTradeInfo.TradeCardTemplate> cardTemplateLists = RequestTradeInfo.requestTradeInfo().getTradeCardTemplateLists();
        for(int i=0; i<cardTemplateLists.size(); i++) {
            ResponseTradeInfo.TradeCardTemplate template = cardTemplateLists.get(i);
            if(template.bgImg.equals(card.bgPath)) {
                selectedBgPos = i + 1;
                break;
            }
        }
    }

    /**
     * The edit result updates only the current selection. Returning from the new-trade flow always
     * closes this screen with RESULT_OK, and returning from the keep flow closes it without a
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2. 이미지 수정 결과
        if(requestCode == REQ_EDIT_PIC) {
            if(resultCode == RESULT_OK) {
                // Runs only on RESULT_OK, so a cancelled edit leaves the card as it was.
                ActTradeManager.changeEditPic(mActivity, selectBundleIndex, selectCardFB);
            }
        } else if(requestCode == TradeUtils.REQ_TRADE_NEW) {
            setResult(RESULT_OK);
            finish();
        } else if(requestCode == TradeUtils.REQ_TRADE_KEEP) {
            finish();
        }
    }

    /**
     * Next first re-applies the template data and shows the loading state, then checks the images
     * again before saving. Every path through the callbacks ends with endSaveProcess.
     */
    @Override
    public void onClick(View view) {
        if(view == btn_next) {
            setIndexRectF();
            startSaveProcess();
            TradeImageCheckUtils.checkImageALLOk(this, sTrade, new TradeImageCheckUtils.CheckImageAllOk() {
                @Override
                public void onCheck(ArrayList<Integer> changeImgPosList) {
                    // An empty list means no image was replaced since the last check, so saving
                    // can start.
                    if(changeImgPosList.isEmpty()) {    // 빈 카드 이미지 없음
                        SaveManager_Trade.AsyncEndCallback callback = new SaveManager_Trade.AsyncEndCallback() {
                            @Override
                            public void success() {
                                endSaveProcess();
                            }

                            @Override
                            public void fail() {
                                ToastUtils.toastS(mActivity, R.string.error_make_trade);
                                endSaveProcess();
                            }

                            @Override
                            public void cropNull(EditTrade midTradeCropErrorCard, FrontBack.Back.IndexListImageRect indexListImageRect) {
                                // The index type number is turned into text for the message
                                // placeholder.
                                final String INDEX_KR = "" + indexListImageRect.getType();
                                String cropSideMsg = "";
                                int midTradeCropSideCardFB = midTradeCropErrorCard.frontBack;
                                if(midTradeCropSideCardFB == EditTrade.FRONT) {
                                    cropSideMsg = getResources().getString(R.string.picture_crop_crop_left, INDEX_KR);
                                    // Both sides scroll to (type - 1) * 3; for example, type 2
                                    // goes to position 3. Only the message differs between front
                                    // and back.
                                    rvTopScroll((indexListImageRect.getType() - 1) * 3);
                                } else {
                                    cropSideMsg = getResources().getString(R.string.picture_crop_crop_right, INDEX_KR);
                                    rvTopScroll((indexListImageRect.getType() - 1) * 3);
                                }

                                ToastUtils.toastS(mActivity, cropSideMsg);

                                endSaveProcess();
                            }
                        };

                        // The save runs through SaveManager_Trade, and its callback ends the
                        // loading state.
                        SaveManager_Trade saveManager = new SaveManager_Trade(mActivity, callback);
                        saveManager.startExecute();
                    } else {
                        // Images changed since loading, so the cards are redrawn and the list
                        // returns to the start instead of saving.
                        ToastUtils.toastS(mActivity, R.string.img_changed);
                        rvTopAdapter.notifyDataSetChanged();
                        setBtnNextEnable();
                        endSaveProcess();
                        rvTopScroll(0);
                    }
                }

                @Override
                public void onFail() {
                    ToastUtils.toastS(mActivity, R.string.zx_weak_network);
                    endSaveProcess();
                }
            });
        }else if(view == btn_prev) {
            // Previous shares the back-key confirmation logic.
            onBackPressed();
        }
    }

    /**
     * Replaces the next text with an animated Glide image 20 scaled units high with a 10-unit
     * right margin, and shows the progress indicator.
     */
    private void startSaveProcess() {
        iv_next.setVisibility(View.VISIBLE);
        SizeUtilsNew.setSizeH(this, iv_next, 20);
        SizeUtilsNew.setMarginLinearLayout(this, iv_next, 0, 0, 10, 0);
        Glide.with(this).load(R.drawable.loading_bar_primary).into(iv_next);
        tv_next.setVisibility(View.GONE);
        AndroidUtils.showProgress(this);
    }

    /**
     * Restores the image height from the navi_iv_height dimension and brings back the next text;
     * the margin set in startSaveProcess is left in place.
     */
    private void endSaveProcess() {
        iv_next.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = iv_next.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.navi_iv_height);
        iv_next.setLayoutParams(layoutParams);

        tv_next.setVisibility(View.VISIBLE);
        AndroidUtils.dismissProgress();
    }

    /**
     * Basket and keep modes ask for confirmation before leaving, and other modes close at once.
     * Both messages colour from character 12 to the end in red, so each string must be at least 12
     * characters long or setSpan throws.
     */
    @Override
    public void onBackPressed() {
        if(mode == MODE_BASKET_ITEM) {
            SpannableStringBuilder content = new SpannableStringBuilder();
            content.append(getResources().getString(R.string.popup_edit_finish));
            content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_red)), 12, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            PopupUtil.showBasicPopup(mActivity
                    , getResources().getString(R.string.app_alert)
                    , new MessageStrData(content)
                    , getResources().getString(R.string.popup_edit_finish_ok)
                    , getResources().getString(R.string.popup_edit_finish_no)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }
                    , null
                    , PopupBase.UI_MODE_CONTENT_RED_BOTTOM_TEXT_BLACK);
        } else if(mode == MODE_KEEP_ITEM) {
            SpannableStringBuilder content = new SpannableStringBuilder();
            content.append(getResources().getString(R.string.trade_storage_popup_bg_layout_edit_finish));
            content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_red)), 12, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            PopupUtil.showBasicPopup(mActivity
                    , getResources().getString(R.string.app_alert)
                    , new MessageStrData(content)
                    , getResources().getString(R.string.trade_storage_popup_bg_layout_edit_finish_ok)
                    , getResources().getString(R.string.trade_storage_popup_bg_layout_edit_finish_no)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }
                    , null
                    , PopupBase.UI_MODE_CONTENT_RED_BOTTOM_TEXT_BLACK);
        } else {
            finish();
        }
    }

    // 다음 활성화 상태 바꾸기
    private void setBtnNextEnable(){
        // Always enables the button and sets its colour and label, whatever state the cards are
        // in.
        btn_next.setEnabled(true);
        tv_next.setTextColor(getResources().getColor(R.color.app_main_color));

        String arrow = getResources().getString(R.string.trade_next);
        tv_next.setText(arrow);
    }

    /**
     * The result is applied to selectBundleIndex and selectCardFB at return time, so the selection
     * must not change while the editor is open.
     */
    public void putPic() {
        Intent intent = ActTradeEditPic.getIntent(this);
        startActivityForResult(intent, REQ_EDIT_PIC);
    }

    //////////////////////////////////////////////////////////////////////
    // RecyclerView Scroll
    //////////////////////////////////////////////////////////////////////

    public void rvTopScroll(final int position) {
        // Posted so the scroll runs after pending layout, which lets it work right after
        // setAdapter in setupUI.
        rv_top.post(new Runnable() {
            @Override
            public void run() {
                rv_top.smoothScrollToPosition(position);
            }
        });
    }

    public void rvBottomScroll(final int position) {
        rv_bottom.post(new Runnable() {
            @Override
            public void run() {
                // The offset centres the item. For example, a 1080 px list with a 200 px item
                // gives (1080 - 200) / 2 = 440.
                int offset = ((int)(rvBottomWidth - rvBottom_itemWidth)/2);
                rvBottom_centerManager.scrollToPositionWithOffset(position, offset);
            }
        });
    }


    /**
     * Runs immediately, not posted, with the layout manager's smooth scrolling.
     */
    public void rvBottomScrollAnim(final int position) {
        rv_bottom.smoothScrollToPosition(position);
    }

    //////////////////////////////////////////////////////////////////////


    public EditTrade getTradeCard_Selected() {
        // Reads the entry for the current bundle and side through getListIndex.
        return sTrade.getEditTradeLists().get(getListIndex(selectBundleIndex, selectCardFB));
    }

    public void setTradeCard_selected(EditTrade editTrade) {
        // Replaces the list entry at the same index that getTradeCard_Selected reads.
        sTrade.getEditTradeLists().set(getListIndex(selectBundleIndex, selectCardFB), editTrade);
    }

    // list index 리틴
    private int getListIndex(int bundleIndex, int fb) {
        // The front of bundle n is at 2n and the back at 2n + 1. For example, bundle 3 back gives
        // index 7.
        int listIndex = bundleIndex * 2;
        if(fb != 0) listIndex++;
        return listIndex;
    }

    /**
     * Does nothing before setupUI creates the adapter. It resets to 0, then looks for a template
     * whose bgImg equals the card's bgPath; a match at template 2 gives position 3. Only on a
     * change are the old and new rows redrawn with a payload, and the list scrolls to the new one.
     */
    public void refreshBottomAdapterCheck() {
        if(rvBottomAdapter == null) return;
        int oldBgPos = selectedBgPos;
        String cardBg = getTradeCard_Selected().bgPath;
        selectedBgPos = 0;
        if(!TextUtils.isEmpty(cardBg)) {
            ArrayList<TradeCardTemplate> tradeCardTemplateLists = RequestTradeInfo.requestTradeInfo().getTradeCardTemplateLists();
            for(int i=0; i<tradeCardTemplateLists.size(); i++) {
                if(tradeCardTemplateLists.get(i).bgImg.equals(cardBg)) {
                    selectedBgPos = i + 1;
                    break;
                }
            }
        }

        if(oldBgPos != selectedBgPos) {
            rvBottomAdapter.notifyItemChanged(oldBgPos, "PAYLOAD_CARD_CHANGE");
            rvBottomAdapter.notifyItemChanged(selectedBgPos, "PAYLOAD_CARD_CHANGE");
            rvBottomScrollAnim(selectedBgPos);
        }
    }

    /**
     * Static, so code outside this activity can store and read the value without an instance;
     * onCreate resets it.
     */
    public static void setLastPositionInfo(LastPositionInfo info) {
        lastPositionInfo = info;
    }

    public static LastPositionInfo getLastPositionInfo() {
        return lastPositionInfo;
    }


    /**
     * Side 0 is the front and any other value is the back, matching getListIndex.
     */
    public boolean isSelectCardFront() {
        return this.selectCardFB == 0;
    }

    /**
     * The mode parameter hides the field. After a new trade is made, the user is asked whether to
     * continue. Confirming in new or temp mode clears the saved temporary list and starts the next
     * screen with REQ_TRADE_NEW. Keep mode uses REQ_TRADE_KEEP, basket mode does nothing, and
     * cancelling does nothing.
     */
    public void moveBasketPopup_afterSave(Intent returnIntent, boolean isMakeTrade, int mode) {
        if(isMakeTrade) {
            PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.saved_trade)
                    , mActivity.getResources().getString(R.string.saved_trade_ok)
                    , mActivity.getResources().getString(R.string.saved_trade_no)
                    , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(mode == MODE_NEW_ITEM || mode == MODE_TEMP_ITEM) {
                        TradePref.getInstance().removeTempTradeLists();
                        mActivity.startActivityForResult(returnIntent, TradeUtils.REQ_TRADE_NEW);
                    } else if(mode == MODE_KEEP_ITEM) {
                        mActivity.startActivityForResult(returnIntent, TradeUtils.REQ_TRADE_KEEP);
                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }, PopupBase.UI_MODE_CANCEL_OPTION);
        } else {
            if(mode == MODE_NEW_ITEM || mode == MODE_TEMP_ITEM || mode == MODE_BASKET_ITEM) {
                Intent intent = new Intent();
                // The id returned is whatever sTrade.dbId holds after the save.
                intent.putExtra("dbId", sTrade.dbId);
                setResult(RESULT_OK, intent);
                finish();
            }
            else if(mode == MODE_KEEP_ITEM) {
                finish();
            }
        }
    }
}
