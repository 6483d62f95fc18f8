/*
 * Screen where the user picks a frame for one fine-art print item and saves the choice back to
 * that item. The item comes from the id in the launching intent. The frame list is requested
 * through RequestFineArtFrame, filtered to frames that have a size for the item's oid, and the
 * flag-Y subset is shown in a vertical list. initData builds a SaveFrameData from the item's
 * stored frame, and that object drives the size labels, the preview bitmap and the list adapter.
 * On save, saveFrameDB turns the selection into ContentValues, the item is updated, and the result
 * carries the frame key and list position back to the caller.
 */
package com.fenrorex._7_fineart._1_frame;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._7_fineart._1_frame.adapter.FineFrameAdapter;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex._7_fineart.model.SaveFrameData;
import com.fenrorex._7_fineart.network.RequestFineArtFrame;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex._7_fineart.util.fine_art_bitmap.DtoFineBitmap;
import com.fenrorex._7_fineart.util.fine_art_bitmap.FineArtBitmap;
import com.fenrorex.activity.ActMain;
import com.fenrorex.ar.ArUtils;
import com.fenrorex.data.AppData;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.dialog.data.MessageStrData;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.manager.CenterLayoutManager;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.PrefUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * description: 파인아트 액자 선택
 */
public class ActFineFrame extends ZXBaseSimpleActivity {
    public static final String TAG = ActFineFrame.class.getSimpleName();
    //absolute variables
    private ActFineFrame mActivity;

    //optional variables
    private FineItem fineItem;
    /**
     * Screen size in pixels, filled in setupUI. The field is static, so it is shared by every
     * instance and holds the last value written.
     */
    public static Point displayPt;
    /**
     * Row position of the item in the calling basket list, or -1 when the extra is missing. It is
     * returned unchanged as refreshPos.
     */
    private int pos;

    /**
     * Frames from the request after removing those with no size for fineItem.oid, either top-level
     * or in any category. Frames are looked up here by key, and that lookup includes frames whose
     * flag is not Y.
     */
    public ArrayList<FineArtFrame> fineArtFrameLists;
    /**
     * Frames with flag Y, which is the list the adapter shows. setInit may insert a blank no-frame
     * entry at index 0, which shifts every real frame down by one.
     */
    public ArrayList<FineArtFrame> fineArtFrameLists_yes;
    /**
     * Row of the stored frame in fineArtFrameLists_yes, set by initData and used to scroll the
     * list to it. It stays 0 for a first selection or when no key matches.
     */
    public int selectIndex = 0;
    /**
     * Set in setInit when FineArtUtils.isFrameExceed reports true for the item. It then puts the
     * _1 removal marker on the selection.
     */
    public boolean isFrameSizeExceed = false;

    /**
     * Builds the launch intent; setupData reads the id and position extras back.
     */
    public static Intent getIntent(ActCartFine activity, long id, int pos) {
        Intent intent = new Intent(activity, ActFineFrame.class);
        intent.putExtra("id", id);
        intent.putExtra("position", pos);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The setup steps run before super.onCreate. mActivity is assigned first because the
        // action bar and UI setup pass it to helpers.
        mActivity = ActFineFrame.this;
        //2. 액티비티 변수 세팅
        setupData();
        //3. 액션바 세팅
        setupActionBarSize(mActivity, setupActionBar());
        //4. UI 초기화,
        setupUI();

        super.onCreate(savedInstanceState);
    }


    /**
     * 액티비티 변수 세팅
     */
    protected boolean setupData() {
        mActivity = ActFineFrame.this;
        // Both extras default to -1 when absent. The id selects the FineItem that every later step
        // reads, and nothing here checks the lookup result.
        long id = getIntent().getLongExtra("id", -1);
        pos = getIntent().getIntExtra("position", -1);
        fineItem = FineItem.findById(id);

        return true;
    }

    protected View setupActionBar() {
        // The default home and up affordances are turned off, so only the custom title view with
        // its own back and home buttons appears.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        View v = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);
        ((TextView) v.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.fine_frame_select));

        //ActionBar Set Prev Button Event
        View btnPrev = v.findViewById(R.id.btn_prev);
        btnPrev.setVisibility(View.VISIBLE);

        // Home opens the main screen without finishing this one and without setting a result.
        v.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ActMain.getIntent(ActFineFrame.this);
                startActivity(intent);
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        return v;
    }

    protected void setupUI() {
        // The display size is captured into the static displayPt before the layout is set.
        getWindowManager().getDefaultDisplay().getSize(displayPt = new Point());
        setContentView(R.layout.act_fine_frame);
        //region ar btn click gone when a ar is not available
        ImageView btn_ar = findViewById(R.id.btn_ar);
        // The callback is empty. ArUtils.showBtnAr is given the button so it can set its
        // visibility, as the region note says.
        ArUtils.showBtnAr(btn_ar, getApplicationContext(), mActivity, new ArUtils.CheckArEnd() {
            @Override
            public void checkAr(String defaultFrameUrl) {
            }
        });
        btn_ar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter exists only after setInit succeeds. Taps before the frame list
                // arrives, or after initData returned null, therefore do nothing.
                if (fineFrameAdapter == null) return;
                AndroidUtils.showProgress(mActivity);

                // The selection is written into a copy and the returned ContentValues are
                // discarded. The AR preview sees the current choice, and fineItem.update is not
                // called on this path.
                FineItem fineItemNew = new FineItem().copy(ActFineFrame.this, fineItem, 3);

                saveFrameDB(RequestFineArtOption.getFineArtOption(), fineItemNew, fineFrameAdapter.saveFrameData, true);
                new FineArtUtils().arShow(mActivity, fineItemNew, null);
            }
        });
        //endregion

        ViewGroup rl_top = findViewById(R.id.rl_top);
        tv_paper_size = findViewById(R.id.tv_paper_size);
        tv_frame_size = findViewById(R.id.tv_frame_size);
        View rl_middle = findViewById(R.id.rl_middle);
        rv_list = findViewById(R.id.rv_list);
        TextView tv_save = findViewById(R.id.tv_save);
        btn_save = findViewById(R.id.btn_save);
        iv_frame = findViewById(R.id.iv_frame);
        iv_frame.bringToFront();
        card_view = findViewById(R.id.card_view);
        // Kept invisible until setBitmap has sized it to the preview bitmap.
        card_view.setVisibility(View.INVISIBLE);

        //region set Size
        SizeUtilsNew.setSizeH_ofDimen(mActivity, rl_top, R.dimen.fine_frame_iv_d);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, rl_top, 10, 10, 10, 0);
        SizeUtilsNew.setSizeH(mActivity, rl_middle, 40);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, rl_middle, 25, 10, 25, 10);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, rv_list, 10, 0, 10, 10);
        SizeUtilsNew.setTextSizeDp(mActivity, tv_paper_size, 15);
        SizeUtilsNew.setTextSizeDp(mActivity, tv_frame_size, 15);
        SizeUtilsNew.setSizeH(mActivity, btn_save, 50);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, btn_save, 10, 0, 10, 10);
        SizeUtilsNew.setTextSizeDp(mActivity, tv_save, 17);
        //endregion set size
        isDoShowProgreesOnce = false;
        AndroidUtils.showProgress(mActivity);
        RequestFineArtFrame.getFineArtFrame(this, fineItem, new RequestFineArtFrame.GetFineArtFrameCallBack() {
            @Override
            public void getFineArtFrame(ArrayList<FineArtFrame> fineArtFrameAl, String error) {
                //api data 초기세팅
                fineArtFrameLists = fineArtFrameAl;

                // fineArtFrameLists is the same list object as fineArtFrameAl, so removing through
                // this iterator also shrinks the list the next loop reads. A frame stays if it has
                // a top-level size for the item's oid or at least one category with such a size.
                Iterator<FineArtFrame> iterator = fineArtFrameLists.iterator();
                while (iterator.hasNext()) {
                    FineArtFrame frame = iterator.next();

                    FineArtFrame.OptionSize optionSize = frame.getOptionSize_OfOID(fineItem.oid);
                    ArrayList<FineArtFrame.OptionCate> optionCateLists = frame.getOptionCateLists();
                    boolean isExistCateSize = false;
                    for (int i = 0; i < optionCateLists.size(); i++) {
                        if (optionCateLists.get(i).getSize_ofOID(fineItem.oid) != null)
                            isExistCateSize = true;
                    }

                    if (optionSize == null && !isExistCateSize)
                        iterator.remove();
                }

                // Of the remaining frames, only those whose frame flag equals Y are shown. For
                // example, three frames flagged Y, N and Y give a shown list of two.
                ArrayList<FineArtFrame> fineArtFrameAls = new ArrayList<>();
                for (int i = 0; i < fineArtFrameAl.size(); i++) {
                    FineArtFrame fineArtFrame = fineArtFrameAl.get(i);
                    FineArtFrame.Frame frame = fineArtFrame.getFrame();
                    if (frame.flag.equals("Y")) {
                        fineArtFrameAls.add(fineArtFrame);
                    }
                }
                fineArtFrameLists_yes = fineArtFrameAls;
                // The error argument is not checked; setInit returns at once if the list is null.
                setInit();
            }
        });
    }

    private FineFrameAdapter fineFrameAdapter;
    boolean isDoShowProgreesOnce = false;

    private void setInit() {
        if (fineArtFrameLists == null){
            return;
        }
        // A second callback only dismisses the progress dialog. The list, adapter and listeners
        // are built once per setupUI.
        if(isDoShowProgreesOnce){
            AndroidUtils.dismissProgress();
            return;
        }
        isDoShowProgreesOnce = true;
        //액자 미적용인 경우 액자선택 리스트에 액자 미적용 추가 , 0 값은 인덱스 파라미터 입력자리
        if (FineArtUtils.isFrameNotMust_ExistsOnlyPrintSize(RequestFineArtOption.getFineArtOption(), fineItem.paperId, fineItem.oid, fineItem.frameKey))
            fineArtFrameLists_yes.add(0, new FineArtFrame());
        SaveFrameData saveFrameData = initData(fineItem);
        // initData returns null when the stored frame key is not in fineArtFrameLists. The screen
        // then keeps an empty list and no save handler.
        if (saveFrameData == null||saveFrameData.frame==null) {
            AndroidUtils.dismissProgress();
            return;
        }
        setPaperFrameSize(saveFrameData);
        fineFrameAdapter = new FineFrameAdapter(mActivity, fineItem, saveFrameData);
        linearLayoutManager = new CenterLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setAdapter(fineFrameAdapter);
        // scrollToPosition brings the row into range first. The posted step runs after layout,
        // when the list height is known, and offsets the row to the middle. For example, a list
        // 1000 px high with 200 px rows gives an offset of 400, leaving 400 px above and below the
        // row.
        rv_list.scrollToPosition(selectIndex);
        rv_list.post(new Runnable() {
            @Override
            public void run() {
                int h_recyclerView = rv_list.getHeight();
                int h_item = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.fine_frame_list_height);
                int h_margin = (h_recyclerView - h_item) / 2;
                linearLayoutManager.scrollToPositionWithOffset(selectIndex, h_margin);
        }});

        if (FineArtUtils.isFrameExceed(fineItem))
            isFrameSizeExceed = true;

        // The marker makes saveFrameDB blank the frame and its option fields when saving, and
        // makes setPaperFrameSize hide the frame size line.
        if (isFrameSizeExceed) saveFrameData.isFrameRemove = "_1";

        // setListener draws the first preview, which reads the adapter's saveFrameData, so it must
        // come after the adapter is created.
        setListener(saveFrameData);
        AndroidUtils.dismissProgress();
    }
    private CenterLayoutManager linearLayoutManager;
    private TextView tv_paper_size, tv_frame_size;
    private ViewGroup btn_save;
    private ImageView iv_frame;
    private CardView card_view;
    private RecyclerView rv_list;

    /**
     * Does nothing until setupUI has found the list view.
     */
    public void smoothScrollCenterToPosition(int position) {
        if (rv_list == null) return;
        rv_list.smoothScrollToPosition(position);
    }

    private void setListener(SaveFrameData saveFrameData) {
        // Draws the preview for the initial selection with a progress dialog.
        setBitmap(true);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "");
                // saveFrameData is the object that was handed to the adapter in setInit, and it is
                // read at the moment of the tap.
                String strSelectedPaperId = saveFrameData.getPaperId();
                String frameKey = saveFrameData.getFrame().frameKey;
                boolean isNotExistFrame = FineArtUtils.isFrameNotMust_ExistsOnlyPrintSize(RequestFineArtOption.getFineArtOption(), strSelectedPaperId, fineItem.oid, frameKey);
                //액자 미적용
                if (saveFrameData.frame.frameId.equals("_1") && !isNotExistFrame) {
                    FineArtOption.SizeObj sizeObj = RequestFineArtOption.getFineArtOption().getSizeObj(fineItem.oid);
                    ArrayList<FineArtOption.PaperObj> paperObjAls = RequestFineArtOption.getFineArtOption().getPaperObjList();
                    for (int i = 0; i < paperObjAls.size(); i++) {
                        FineArtOption.PaperObj paperObj = paperObjAls.get(i);
                        if (paperObj.getOnlyPrintSize_OfOid(sizeObj.oid) != null) {
                            String paperId = paperObj.paperId;
                            FineArtOption.PaperObj paperObj_choiceFrameNone_ofPaperId = RequestFineArtOption.getFineArtOption().getPaperObj_ofPaperId(paperId);
                            saveFrameData.optionCate = null;
                            if (paperObj_choiceFrameNone_ofPaperId != null) {
                                saveFrameData.setPaper(null);
                                saveFrameData.newOptionPaper();
                                if (saveFrameData.getOptionPaper() != null)
                                    saveFrameData.getOptionPaper().paperId = paperObj_choiceFrameNone_ofPaperId.paperId;
                            }
                            // Only the first matching paper is used.
                            break;
                        }
                    }
                }
                //db저장 값 설정
                FineItem fineItemNew = new FineItem().copy(ActFineFrame.this,fineItem, 3);
                ContentValues cvAl = saveFrameDB(RequestFineArtOption.getFineArtOption(), fineItemNew, saveFrameData, true);

                // With neither a paper nor an option paper there is nothing to save, and the
                // screen closes without setting a result.
                if (saveFrameData.getPaper() == null && saveFrameData.getOptionPaper() == null) {
                    mActivity.finish();
                } else {
                    // 인화지가 변경된 경우 확인 팝업 후 저장
                    if (saveFrameData.getPaperId().equals(fineItem.paperId)) {
                        // An oid column that is present but empty or the text null blocks the save
                        // with a toast and keeps the screen open. Here null is compared ignoring
                        // case, while the popup path below uses an exact comparison.
                        if(!AndroidUtils.isCVEmpty(cvAl)){
                            if(cvAl.containsKey("oid")){
                                String oidChk=(String)cvAl.get("oid");
                                if(TextUtils.isEmpty(oidChk) || oidChk.equalsIgnoreCase("null")){
                                    ToastUtils.showToastCenter(mActivity,getResources().getString(R.string.no_oid));
                                    return;
                                }
                            }
                            fineItem.update(ActFineFrame.this,cvAl);
                        }

                        // finishIntent also runs when cvAl is empty, and then returns the item's
                        // current frame key.
                        finishIntent(cvAl);
                    } else {
                        // With a changed paper and an empty change set, neither the popup nor any
                        // save happens.
                        if(AndroidUtils.isCVEmpty(cvAl))return;
                        PopupUtil.showBasicPopup(mActivity, getResources().getString(R.string.app_alert_option),
                                new MessageStrData(getResources().getString(R.string.fine_size_change_paper_frame)),
                                getResources().getString(R.string.fine_size_change_paper_frame_ok),
                                getResources().getString(R.string.fine_size_change_paper_frame_no),
                                // BTN OK
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirm repeats the oid check before updating fineItem.
                                        // Cancel has no handler, so nothing is saved on that path.
                                        if(!AndroidUtils.isCVEmpty(cvAl)){
                                            if(cvAl.containsKey("oid")){
                                                String oidChk=(String)cvAl.get("oid");
                                                if(TextUtils.isEmpty(oidChk) || oidChk.equals("null")){
                                                    ToastUtils.showToastCenter(mActivity,getResources().getString(R.string.no_oid));
                                                    return;
                                                }
                                            }
                                            fineItem.update(ActFineFrame.this,cvAl);
                                        }
                                        finishIntent(cvAl);
                                    }
                                },
                                // BTN CANCEL
                                null, PopupBase.UI_MODE_CANCEL_OPTION
                        );
                    }

                }
            }
        });
    }

    /**
     * The caller gets frameKey from the change set when it holds frame_key, otherwise the item's
     * current key. pos is also returned under refreshPos.
     */
    private void finishIntent(ContentValues cv) {
        Intent intent = new Intent();
        if(cv.containsKey("frame_key")){
            intent.putExtra("frameKey", (String)cv.get("frame_key"));
        }else{
            intent.putExtra("frameKey", fineItem.frameKey);
        }
        intent.putExtra("refreshPos", pos);
        setResult(RESULT_OK, intent);
        mActivity.finish();
    }

    /**
     * 파인아트 프레임 옵션 db저장
     *
     * @return 변경사항 저장값
     */
    public static ContentValues saveFrameDB(FineArtOption fineArtOption, FineItem fineItem, SaveFrameData saveFrameData, boolean isComparePreviousData) {
        // cv is created only when comparing; otherwise null is passed to every setter and
        // returned.
        ContentValues cv = null;
        if(isComparePreviousData)cv = new ContentValues();

        // A non-empty isFrameRemove turns the selection into no frame. frameId becomes _1 and the
        // identifying, price, category and colour fields are blanked. This changes saveFrameData
        // in place, so every holder of that object sees the blanked values.
        if (!TextUtils.isEmpty(saveFrameData.isFrameRemove)) {
            if (saveFrameData.frame != null) {
                saveFrameData.frame.frameId = "_1";
                saveFrameData.frame.frameKey = "";
                saveFrameData.frame.title = "";
                saveFrameData.frame.frameCode = "";
                saveFrameData.frame.DeliveryCode = "";
                saveFrameData.frame.tag = "";
            }
            if (saveFrameData.size != null) {
                saveFrameData.size.price = "";
                saveFrameData.size.price_event = "";
                saveFrameData.size.eventChk = "";
                saveFrameData.size.discountRate = "";
                saveFrameData.size.weight = "";
            }
            if (saveFrameData.optionSize != null) {
                saveFrameData.optionSize.price = "";
                saveFrameData.optionSize.price_event = "";
                saveFrameData.optionSize.eventChk = "";
                saveFrameData.optionSize.discountRate = "";
                saveFrameData.optionSize.weight = "";
            }
            if (saveFrameData.optionCate != null) {
                saveFrameData.optionCate.title = "";
                saveFrameData.optionCate.frameCateId = "";
                saveFrameData.optionCate.frameCateCode = "";
                saveFrameData.optionCate.inchRange = "";
                saveFrameData.optionCate.plusMM = "";
                saveFrameData.optionCate.coatingOption = "";
            }
            if (saveFrameData.optionColor != null) {
                saveFrameData.optionColor.title = "";
                saveFrameData.optionColor.colorId = "";
                saveFrameData.optionColor.img = "";
                saveFrameData.optionColor.EName = "";
            }
        }

        fineItem.setContentValue_Frame(cv, saveFrameData.frame);
        // Paper choice inside a category works as follows. The first paper is the default, a paper
        // equal to the item's paperId replaces it, and a paper whose permitted size list holds the
        // item's oid replaces that, with later papers overriding earlier ones. For example, A
        // first, B matching paperId and C permitting the oid gives C; with only A and B, the
        // result is B.
        if (saveFrameData.optionCate != null) {
            ArrayList<FineArtFrame.OptionCate.Paper> paperAl = saveFrameData.optionCate.getPaperLists();
            FineArtOption.PaperObj paperObj = null;
            for (int i = 0; i < paperAl.size(); i++) {
                FineArtFrame.OptionCate.Paper paper = paperAl.get(i);
                if (i == 0) paperObj = fineArtOption.getPaperObj_ofPaperId(paper.paperId);
                //인화지가 선택된 경우 예외
                if (fineItem.paperId.equals(paper.paperId))
                    paperObj = fineArtOption.getPaperObj_ofPaperId(paper.paperId);

                ArrayList<String> perMitSizeOIDAl = paper.getPerMitSizeOIDLists();
                for (int j = 0; j < perMitSizeOIDAl.size(); j++) {
                    if (perMitSizeOIDAl.get(j).equals(fineItem.oid)) {
                        paperObj = fineArtOption.getPaperObj_ofPaperId(paper.paperId);
                    }
                }
            }
            if (paperObj != null)
                fineItem.setContentValue_PaperObj_coatingOption(cv, paperObj, saveFrameData.optionCate, saveFrameData.coatingOption);
        }
        FineArtFrame.OptionCate.Size optionSize_ofOID_cate = null;
        FineArtFrame.OptionSize optionSize = null;
        // With a category, the size comes from the category entry for the oid. Without one, it
        // comes from the frame's top-level option size, and the paper comes from the option paper.
        if (saveFrameData.optionCate != null) {
            optionSize_ofOID_cate = saveFrameData.optionCate.getSize_ofOID(fineItem.oid);
            fineItem.setContentValue_OptionCate(cv, saveFrameData.optionCate, saveFrameData.frame.frameId);
        } else {
            FineArtFrame.OptionPaper optionPaper = saveFrameData.getOptionPaper();
            FineArtOption.PaperObj _paperObj = null;
            if (optionPaper != null) _paperObj = fineArtOption.getPaperObj_ofPaperId(optionPaper.paperId);

            optionSize = saveFrameData.optionSize;
            if (_paperObj != null)
                fineItem.setContentValue_PaperObj_coatingOption(cv, _paperObj, null, saveFrameData.coatingOption);
            fineItem.setContentValue_OptionCate(cv, null, saveFrameData.frame.frameId);
        }

        // Size columns are written only when at least one of the two size sources exists.
        if (optionSize != null || optionSize_ofOID_cate != null)
            fineItem.setContentValue_FrameSize_width_Size_OptionSize(cv, optionSize, optionSize_ofOID_cate);
        if (saveFrameData.optionColor != null) {
            fineItem.setContentValue_OptionColor(cv, saveFrameData.optionColor);
        }
        if(cv!=null)Log.d(TAG, "cv.toString:" + cv.toString());
        return cv;
    }

    /**
     * 액자 도면 사이즈 계산
     */
    public void setPaperFrameSize(SaveFrameData saveFrameData) {
        // Both sizes stay at 0,0 if the stored frame key is not found in fineArtFrameLists.
        PointF frameCenti = new PointF();
        PointF paperCenti = new PointF();
        String weight = "";

        // Weight comes from the category size first, then from the option size, and is empty when
        // neither exists.
        if (saveFrameData.size != null) {
            weight = saveFrameData.size.weight;
        } else if (saveFrameData.optionSize != null) {
            weight = saveFrameData.optionSize.weight;
        }

        //액자 미적용이 아닌 경우 해당 액자사이즈 설정, else 액자 미적용이면 사이즈 설정
        FineArtFrame.Frame frame = saveFrameData.getFrame();
        // The frame branch needs a frame with an id and no removal marker; anything else is
        // handled as no frame.
        if (frame != null && !TextUtils.isEmpty(frame.frameId) && TextUtils.isEmpty(saveFrameData.isFrameRemove) && !saveFrameData.isFrameRemove.equals("_1")) {
            if (fineArtFrameLists == null) return;
            FineArtFrame.Frame frameDB = saveFrameData.getFrame();
            for (int i = 0; i < fineArtFrameLists.size(); i++) {
                FineArtFrame fineArtFrame = fineArtFrameLists.get(i);
                FineArtFrame.Frame frame2 = fineArtFrame.getFrame();
                if (frameDB.frameKey.equals(frame2.frameKey)) {
                    //액자 선택으로 구성된 액자 사이즈가 있을 경우
                    if (saveFrameData.optionCate == null) {
                        // Without a category, the frame's own extra millimetres are used. With a
                        // category, plusMM is used, and it must parse as a float or parseFloat
                        // throws. The paper size is the print size with 0 extra.
                        frameCenti = FineArtUtils.getCentiFrame(fineItem, frame.getPlumMM());
                    } else {
                        float plusMM = Float.parseFloat(saveFrameData.optionCate.plusMM);
                        frameCenti = FineArtUtils.getCentiFrame(fineItem, plusMM);
                    }
                    paperCenti = FineArtUtils.getCentiFrame(fineItem, 0);

                    break;
                }
            }
        } else {
            // For no frame, the paper object is taken from the item's paperId, and the frame key
            // and id become _1. Frame and paper sizes then both equal the print size.
            saveFrameData.setPaperObj(RequestFineArtOption.getFineArtOption().getPaperObj_ofPaperId(fineItem.paperId));
            saveFrameData.getFrame().frameKey = "_1";
            saveFrameData.getFrame().frameId = "_1";
            frameCenti = FineArtUtils.getCentiFrame(fineItem, 0);
            paperCenti = FineArtUtils.getCentiFrame(fineItem, 0);
        }

        // Each float is turned into text and passed through stripZeros before the cm units are
        // added.
        String strPaperMsg = getString(R.string.picture_) + new AndroidUtils().stripZeros("" + paperCenti.x) + "cm x " + new AndroidUtils().stripZeros("" + paperCenti.y) + "cm";
        tv_paper_size.setText(strPaperMsg);

        //액자 미적용일 경우 frame msg gone
        if (saveFrameData.isFrameRemove.equals("_1")) {
            tv_frame_size.setVisibility(View.GONE);
        } else {
            // When the no-frame branch ran without the removal marker, this line is still shown
            // and equals the paper size.
            tv_frame_size.setVisibility(View.VISIBLE);
            String strFrameMsg = getString(R.string.frame_) + new AndroidUtils().stripZeros("" + frameCenti.x) + "cm x " + new AndroidUtils().stripZeros("" + frameCenti.y) + "cm";
            // Weight is appended in parentheses only when it is non-empty.
            if (!TextUtils.isEmpty(weight)) strFrameMsg += " (" + weight + ")";
            tv_frame_size.setText(strFrameMsg);
        }
        Log.d(TAG, "frameSize:" + frameCenti.toString() + "paperSize" + paperCenti.toString());
    }

    //add exceptional condition when a user has canvas of only mate that is free size
    public boolean isAbleBtnOptionOfSize(String frameKey) {
        // If a free-size mat is allowed for this frame key, the size option is enabled with no
        // message.
        if (FineArtUtils.isAbleMatOfFreeSize(fineItem.oid, fineItem.getOidFreeObj(), frameKey)) return true;

        RectF cropRectF = fineItem.getCropRect();
        if (cropRectF == null) cropRectF = fineItem.getCropRect_Default();

        // Otherwise a toast names the only mat size, and the option is refused. The order is 92 by
        // 61 for a landscape crop and 61 by 92 for a portrait or square crop.
        if (cropRectF.width() > cropRectF.height())
            ToastUtils.toastS(mActivity, getResources().getString(R.string.only_mate_of_size, "92", "61"));
        else ToastUtils.toastS(mActivity, getResources().getString(R.string.only_mate_of_size, "61", "92"));
        return false;
    }

    /**
     * 액자 데이터 초기화
     */
    private SaveFrameData initData(FineItem fineItem) {
        // No stored frame id means a first selection, so the first shown entry is used.
        if (TextUtils.isEmpty(fineItem.getFrameId())) {
            //처음 액자 선택시
            selectIndex = 0;
            // The shown list must not be empty here, or get(0) throws.
            FineArtFrame fineArtFrame = fineArtFrameLists_yes.get(0);
            FineArtFrame.Frame frame = null;
            FineArtFrame.OptionSize optionSize = null;
            FineArtFrame.OptionCate optionCate = null;
            FineArtFrame.OptionCate.Paper paper = null;
            FineArtFrame.OptionCate.Size size = null;
            FineArtFrame.OptionPaper optionPaper = null;
            FineArtFrame.OptionColor optionColor;

            // A real frame takes its first category, with that category's size and paper for the
            // item. If it has no categories, the top-level option size and paper are used. The
            // colour is the first of the sorted list. The blank no-frame entry fails this test and
            // yields frame id _1.
            if (fineArtFrame != null && fineArtFrame.getFrameJSONObject() != null && fineArtFrame.getFrame() != null) {
                frame = fineArtFrame.getFrame();
                ArrayList<FineArtFrame.OptionCate> optionCateLists = fineArtFrame.getOptionCateLists();
                if (optionCateLists.size() > 0) {
                    optionCate = optionCateLists.get(0);
                    size = optionCate.getSize_ofOID(fineItem.oid);
                    paper = optionCate.getPaper_ofPaperId(fineItem.paperId);
                } else {
                    //액자 우선 선택/ 사이즈 후 선택 기능 구현(단, 사이즈마다 각각 선택)
                    optionSize = fineArtFrame.getOptionSize_OfOID(fineItem.oid);
                    optionPaper = fineArtFrame.getOptionPaper_OfPaperId(fineItem.paperId);
                }
                ArrayList<FineArtFrame.OptionColor> optionColorlists = fineArtFrame.getOptionColorLists_sorted();
                optionColor = (optionColorlists.size() > 0) ? optionColorlists.get(0) : null;
                return new SaveFrameData(fineArtFrameLists_yes, fineItem, frame, optionCate, size, paper, optionSize, optionPaper, optionColor);
            } else {
                //액자 미적용
                frame = new FineArtFrame().new Frame();
                frame.frameId = "_1";
                return new SaveFrameData(fineArtFrameLists_yes, fineItem, frame, optionCate, size, paper, optionSize, optionPaper, null);
            }
        } else if (fineItem.getFrameId().equals("_1")) {
            FineArtFrame.Frame frame = new FineArtFrame().new Frame();
            frame.frameId = "_1";
            return new SaveFrameData(fineArtFrameLists_yes, fineItem, frame, null, null, null, null, null, null);
        } else {
            // The search starts at 1 when the blank no-frame entry sits at index 0, so that
            // entry's key is never compared. The last match wins, and no match leaves selectIndex
            // unchanged.
            int nonExistPrintSize = FineArtUtils.isFrameNotMust_ExistsOnlyPrintSize(RequestFineArtOption.getFineArtOption(), fineItem.paperId, fineItem.oid, fineItem.frameKey) ? 1 : 0;
            for (int i = nonExistPrintSize; i < fineArtFrameLists_yes.size(); i++) {
                FineArtFrame.Frame frame1 = fineArtFrameLists_yes.get(i).getFrame();
                String frameKey = frame1.frameKey;
                if (fineItem.getFrameKey().equals(frameKey)) {
                    selectIndex = i;
                }
            }
            // The data is built from the full filtered list, so a stored frame whose flag is not Y
            // is still restored. A key found nowhere makes the method return null.
            for (int i = 0; i < fineArtFrameLists.size(); i++) {
                FineArtFrame fineArtFrame = fineArtFrameLists.get(i);

                FineArtFrame.Frame frame = fineArtFrame.getFrame();
                String frameKey = frame.frameKey;
                if (fineItem.getFrameKey().equals(frameKey)) {
                    FineArtFrame.OptionCate optionCate = null;
                    FineArtFrame.OptionCate.Paper paper = null;
                    FineArtFrame.OptionCate.Size size = null;
                    FineArtFrame.OptionSize optionSize = null;
                    FineArtFrame.OptionPaper optionPaper = null;
                    // When categories exist, the saved frameCateId is looked up. Otherwise the
                    // top-level option size and paper are used, as in the first-selection branch.
                    if (fineArtFrame.getOptionCateLists().size() > 0) {
                        optionCate = fineArtFrame.getOptionCate_OfCateId(fineItem.frameCateId);
                        if (optionCate != null) {
                            size = optionCate.getSize_ofOID(fineItem.oid);
                            paper = optionCate.getPaper_ofPaperId(fineItem.paperId);
                        }
                    } else {
                        optionSize = fineArtFrame.getOptionSize_OfOID(fineItem.oid);
                        optionPaper = fineArtFrame.getOptionPaper_OfPaperId(fineItem.paperId);
                    }

                    // Unlike the first-selection branch, the colour comes from the stored colour
                    // id rather than from the first sorted colour.
                    FineArtFrame.OptionColor optionColor = null;
                    optionColor = fineArtFrame.getOptionColor_OfColorId(fineItem.frameColorId);

                    return new SaveFrameData(fineArtFrameLists_yes, fineItem, frame, optionCate, size, paper, optionSize, optionPaper, optionColor);
                }
            }
        }

        return null;
    }

    public void showCoatingMsg(FineArtFrame.OptionCate optionCate) {
        // Shows the stored coating message only when the item's coating is the off id and the
        // category's coatingOption is 1. The message defaults to empty text when none is stored.
        if (!TextUtils.isEmpty(fineItem.getCoatingId()) && fineItem.getCoatingId().equals(FineArtUtils.IS_COATING_OFF_ID) && optionCate != null && !TextUtils.isEmpty(optionCate.coatingOption) && optionCate.coatingOption.equals("1")) {
            String msgCoating = PrefUtil.getPrefData(mActivity, AppData.data_fine_art_coating_msg, "");
            ToastUtils.toastS(mActivity, msgCoating);
        }
    }

    public void setBitmap(boolean showProgress) {
        // Needs fineFrameAdapter, so it may run only after setInit has built it.
        SaveFrameData saveFrameData = fineFrameAdapter.saveFrameData;
        FineItem tempFineItem = new FineItem().copy(mActivity, fineItem, 3);
        DtoFineBitmap dtoFineBitmap = new DtoFineBitmap(tempFineItem);
        dtoFineBitmap.setSaveFrameData(saveFrameData);
        if (showProgress)AndroidUtils.showProgress(mActivity);
        // The preview box is the screen width less 80 scaled units, by 180 scaled units.
        final float viewW = SizeUtil.getScreenSize(mActivity).x - SizeUtilsNew.getW_Size(mActivity, 80);
        final float viewH = SizeUtilsNew.getW_Size(mActivity, 180);
        // Drawing is posted to card_view, so it runs from the UI message queue after the current
        // layout work.
        card_view.post(new Runnable() {
            @Override
            public void run() {

                FineArtBitmap.drawIvFrame(mActivity, dtoFineBitmap, (int) viewW, (int) viewH, false, true, new FineArtBitmap.Callback_Frame_Bitmap() {
                    @Override
                    public void getCropRect(RectF rectF) {
                    }

                    @Override
                    public void getBitmap(Bitmap bitmap) {
                        int bitmapW =bitmap.getWidth();
                        int bitmapH =bitmap.getHeight();
                        // The bitmap is fitted inside the box keeping its aspect ratio. A box
                        // wider than the bitmap limits by height; otherwise the width limits. For
                        // example, a 1000x360 box and an 800x600 bitmap give 480x360, while a
                        // 2000x500 bitmap gives 1000x250.
                        float deviceRatio = viewW / viewH;
                        float bitmapRatio = (float) bitmapW / bitmapH;
                        int setW = 0;
                        int setH = 0;
                        if(deviceRatio>bitmapRatio){
                            setH = (int) viewH;
                            setW = (int) (viewH*bitmapRatio);
                        }else{
                            setW = (int) viewW;
                            setH = (int) (viewW/bitmapRatio);
                        }
                        // Card and image get the same size so the frame image fills the card.
                        ViewGroup.LayoutParams layoutParams = card_view.getLayoutParams();
                        layoutParams.width = setW;
                        layoutParams.height = setH;
                        card_view.setLayoutParams(layoutParams);

                        ViewGroup.LayoutParams layoutParams2 = iv_frame.getLayoutParams();
                        layoutParams2.width = setW;
                        layoutParams2.height = setH;
                        iv_frame.setLayoutParams(layoutParams2);

                        iv_frame.setImageBitmap(bitmap);
                        card_view.setVisibility(View.VISIBLE);
                        AndroidUtils.dismissProgress();
                    }

                    @Override
                    public void onFail() {
                        // On failure the card is still shown with whatever image it held, and a
                        // network message appears.
                        card_view.setVisibility(View.VISIBLE);
                        ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                        AndroidUtils.dismissProgress();
                    }
                });
            }
        });
    }
}
