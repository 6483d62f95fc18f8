/*
 * Builds and hosts the collage editing surface: a card sized to the paper holds stacked layers for
 * the background, photo layouts, stickers, text, alignment guide lines and a cutting line. Every
 * layer size in pixels comes from paper distances multiplied by fFitScale. The constructor only
 * inflates and finds the layers, and init() must run afterwards to compute the scale, size the
 * layers, set up zooming and create one child view per DTO in collage.collageEditItem. The
 * remaining methods react to edit-mode, selection, layout-count, background and touch events by
 * walking those DTO lists or the layers' children. Several of them read the static
 * ActEditCollage.collage rather than the instance field.
 */
package com.fenrorex._6_collage.view;

import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.api.CollageBackGroundDto;
import com.fenrorex._6_collage.api.ResponseLayoutCounts;
import com.fenrorex._6_collage.dto.CollageBookTextDto;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.fragment.text_write.CollageEditTextFragment;
import com.fenrorex._6_collage.listener.BookTextViewListener;
import com.fenrorex._6_collage.listener.LayoutViewManager;
import com.fenrorex._6_collage.listener.StickerViewListener;
import com.fenrorex._6_collage.manager.StickerAddManager;
import com.fenrorex._6_collage.mode.LayoutEditMode;
import com.fenrorex._6_collage.mode.StickerEditMode;
import com.fenrorex._6_collage.mode.TextEditMode;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.model.CollageEditItem;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._6_collage.zoom.CollageZoomManager;
import com.fenrorex._6_collage.zoom.ParentFrameLayout;
import com.fenrorex.utils.size.SizeUtilsNew;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class EditView extends FrameLayout {
    private String TAG = "EditView";
    private final ActEditCollage mActivity;
    private final Collage collage;
    /**
     * Root of the inflated collage layout. It is created without a parent and only becomes a child
     * of this view when init() calls addView.
     */
    private final View collage_view;
    /**
     * The group that CollageZoomManager scales. init() insets it by half the side margin and sizes
     * it to parentViewW x parentViewH.
     */
    public final ViewGroup scale_target;
    public final ParentFrameLayout parent_view;
    public final CardView card_view;
    public StickerAddManager stickerAddManager;
    /**
     * On a LayoutEditMode EXIT this list replaces collage.collageEditItem.layoutItems, so it must
     * already hold the rollback state before EXIT is signalled.
     */
    public ArrayList<CollageLayoutDto> tempLayoutItems; // 레이아웃 사이즈 이전 값
    public ArrayList<CollageStickerDto> tempStickerItems; // 스티커 이전 값
    /**
     * Filled with copies of every text DTO each time text EDIT_MODE starts.
     */
    public ArrayList<CollageBookTextDto> tempTextItems; // 텍스트 이전 값
    public CollageZoomManager collageZoomManager;
    public ViewGroup view_layout_parent;
    public ViewGroup view_sticker_parent;
    public ViewGroup view_text_parent;
    public ViewGroup view_background_parent;
    public ViewGroup view_other_view_line; // 다른 뷰에 붙었을때 나오는 Line
    public ViewGroup view_cutting_line; //작업 라인
    public LayoutViewManager layoutViewManager;
    /**
     * Full size passed to the constructor; init() uses it to center the inner parent rect.
     */
    private final int viewEditW;
    private final int viewEditH;
    /**
     * Set once in init(); the background, layout, sticker, text and cutting-line setup all read
     * it.
     */
    public float fFitScale; // 종이 거리 값 -> View 크기로 만들어주는 비율
    public float dbPaperWidth_DISMAX;  // dbPaperWidth_View = dbPaperWidth_DISMAX * fFitScale
    public float dbPaperHeight_DISMAX;
    public float dbPaperWidth;
    public float dbPaperHeight;
    /**
     * The edit size minus sideMargin in each dimension; the paper is fitted inside this box.
     */
    private int parentViewW;
    private int parentViewH;

    /**
     * SizeUtilsNew.getW_Size(…, 20) is subtracted once from each dimension, so after centering
     * half of it lies on each side.
     */
    private int sideMargin;

    /**
     * Only inflates and looks up views here; nothing is attached or sized until init() runs.
     */
    public EditView(ActEditCollage activity, Collage collage, int w, int h) {
        super(activity);
        // With clipping off, children can draw outside this view's bounds instead of being cut at
        // its edge.
        this.setClipChildren(false);
        this.setClipToPadding(false);
        mActivity = activity;
        this.viewEditW = w;
        this.viewEditH = h;
        sideMargin = SizeUtilsNew.getW_Size(mActivity, 20);
        parentViewW = w - sideMargin;
        parentViewH = h - sideMargin;

        this.collage = collage;
        // Because the root is inflated with a null parent, the XML root's layout_ attributes are
        // not applied.
        collage_view = LayoutInflater.from(activity).inflate(R.layout.collage_view, null);
        parent_view = collage_view.findViewById(R.id.parent_view);
        scale_target = collage_view.findViewById(R.id.scale_target);
        card_view = collage_view.findViewById(R.id.card_view);
        view_background_parent = collage_view.findViewById(R.id.view_background_parent);
        view_layout_parent = collage_view.findViewById(R.id.view_layout_parent);
        view_sticker_parent = collage_view.findViewById(R.id.view_sticker_parent);
        view_text_parent = collage_view.findViewById(R.id.view_text_parent);
        view_other_view_line = collage_view.findViewById(R.id.view_other_view_line);
        view_cutting_line = collage_view.findViewById(R.id.view_cutting_line);
        // Receives the layout parent group and the collage's edit item.
        layoutViewManager = new LayoutViewManager(activity, this, collage.collageEditItem, view_layout_parent);
    }

    /**
     * Call once after construction. It computes fFitScale from the maximum paper size, sizes and
     * centers the layers, creates the zoom manager on a rect inset by half the side margin, then
     * adds background, layout, sticker, text and cutting-line views, clearing each kind's
     * selection as it goes.
     */
    public void init() {
        float[] arSize = CollageUtils.getPaperWH_WidthDistance_MAX(collage);
        dbPaperWidth_DISMAX = arSize[0];
        dbPaperHeight_DISMAX = arSize[1];

        float paperRatio = dbPaperWidth_DISMAX / dbPaperHeight_DISMAX;
        // Fits the paper to whichever side is binding. With a 1000x1500 parent and a 200x100
        // paper, the parent ratio 0.667 is below the paper ratio 2.0, so the width of 1000 is used
        // and fFitScale = 1000/200 = 5, giving a 500px height. With a 100x300 paper, the ratio is
        // 0.333, so 0.333*1500 = 500 is used and the scale is again 5.
        float fSideMargin = (float) parentViewW / (float) parentViewH < paperRatio ? parentViewW : paperRatio * parentViewH;
        fFitScale = fSideMargin / dbPaperWidth_DISMAX; // 비율 계산하기

        // Sizing runs before any layout, sticker or text views are created below, so its setXY
        // loops only touch children already present in the inflated layout.
        this.addView(collage_view);
        setLayoutParam_withDistance();


        // Half the side margin. For example, with viewEditW 1080 and sideMargin 40, parentViewW is
        // 1040 and the pivot is 20.
        float parentPivotX = (this.viewEditW - parentViewW) / 2.0f;
        float parentPivotY = (this.viewEditH - parentViewH) / 2.0f;
        RectF freeRect = new RectF(parentPivotX, parentPivotY, parentPivotX + parentViewW, parentPivotY + parentViewH);
        scale_target.setX(parentPivotX); scale_target.setY(parentPivotY);
        scale_target.getLayoutParams().width = Math.round(parentViewW);
        scale_target.getLayoutParams().height = Math.round(parentViewH);

        // Setup runs in this order: setInit, the minimum and initial target scale of 1.0, then
        // doScaleInit.
        collageZoomManager = new CollageZoomManager(parent_view, scale_target, freeRect);
        collageZoomManager.setInit();
        collageZoomManager.setMinScale(1.0f);
        collageZoomManager.setInitTargetScale(1.0f);
        collageZoomManager.doScaleInit();
        this.stickerAddManager = new StickerAddManager(activity());

        // Each kind of view is added and then deselected, so editing opens with nothing selected.
        addBackgroundView();
        addAllLayoutView();
        unSelectAllLayoutView();
        addStickerAllView();
        unSelectAllStickerView();
        addBookTextViewAll();
        unSelectAllTextView();
        // Clearing first keeps repeated init() calls from stacking cutting-line views; the border
        // call then reads child 0.
        if(view_cutting_line.getChildCount() > 0) {
            view_cutting_line.removeAllViews();
        }
        CuttingLineView cuttingLineView = new CuttingLineView(mActivity);
        view_cutting_line.addView(cuttingLineView);
        setCuttingLineBorder();
    }

    private ActEditCollage activity() {
        return mActivity;
    }

    /**
     * Reads the first child of the cutting-line layer as a CuttingLineView and does nothing when
     * the layer is empty. This lets setLayoutParam_withDistance reapply the border whenever sizes
     * are recomputed.
     */
    private void setCuttingLineBorder() { // 다시 계산해서 적용해주기 위해서 메서드로 만듬
        CuttingLineView cuttingLineView = null;
        if(view_cutting_line != null && view_cutting_line.getChildCount() > 0) {
            cuttingLineView = (CuttingLineView) view_cutting_line.getChildAt(0);
        }
        if(cuttingLineView == null) { return; }
        cuttingLineView.setBorder(mActivity, fFitScale);
    }

    /**
     * 종이 거리 값을 fFitScale로 px 단위로 바꿔서 각 뷰의 크기와 위치를 맞춘다.
     */
    private void setLayoutParam_withDistance() {
        setCuttingLineBorder();
        // Uses the _View paper size, whereas the background add and change paths use the _MAX_View
        // size.
        float arSize[] = CollageUtils.getPaperWH_WidthDistance_View(collage, fFitScale);
        float dbPaperWidth_DIS = arSize[0];
        float dbPaperHeight_DIS = arSize[1];
        // CardView 리사이즈
        FrameLayout.LayoutParams card_layoutparam = (FrameLayout.LayoutParams) card_view.getLayoutParams();
        // Centers the card in the parent box. For example, a parent width of 1040 and a paper
        // width of 800 give x = 120.
        float card_pivotX = (parentViewW-dbPaperWidth_DIS)/2.f;
        float card_pivotY = (parentViewH-dbPaperHeight_DIS)/2.f;
        card_layoutparam.width = Math.round(dbPaperWidth_DIS); card_layoutparam.height = Math.round(dbPaperHeight_DIS);
        card_view.setX(card_pivotX); card_view.setY(card_pivotY);
        card_view.setLayoutParams(card_layoutparam);

        FrameLayout.LayoutParams layout_background_parent_layoutparam = (FrameLayout.LayoutParams) view_background_parent.getLayoutParams();
        // The background layer sits at the card origin with the card's size; an existing
        // BackgroundView child is resized to match.
        view_background_parent.setX(0); view_background_parent.setY(0);
        layout_background_parent_layoutparam.width = Math.round(dbPaperWidth_DIS); layout_background_parent_layoutparam.height = Math.round(dbPaperHeight_DIS);
        view_background_parent.setLayoutParams(layout_background_parent_layoutparam);
        if(view_background_parent.getChildCount() > 0) {
            ((BackgroundView)view_background_parent.getChildAt(0)).setLayoutParams_(dbPaperWidth_DIS, dbPaperHeight_DIS);
        }

        // All overlay layers share the card's origin and size, so children of every layer use the
        // same paper coordinate space.
        setLayoutParamsView(view_layout_parent, 0, 0, dbPaperWidth_DIS, dbPaperHeight_DIS);
        setLayoutParamsView(view_sticker_parent, 0, 0, dbPaperWidth_DIS, dbPaperHeight_DIS);
        setLayoutParamsView(view_text_parent, 0, 0, dbPaperWidth_DIS, dbPaperHeight_DIS);
        setLayoutParamsView(view_other_view_line, 0, 0, dbPaperWidth_DIS, dbPaperHeight_DIS);
        setLayoutParamsView(view_cutting_line, 0, 0, dbPaperWidth_DIS, dbPaperHeight_DIS);

        // The children are repositioned after the parent sizes change. The casts assume each layer
        // holds only its own view type.
        for (int i = 0; i < view_layout_parent.getChildCount(); i++) {
            LayoutView layoutView = (LayoutView) view_layout_parent.getChildAt(i);
            layoutView.setXY();
        }
        for (int i = 0; i < view_sticker_parent.getChildCount(); i++) {
            StickerView v = (StickerView) view_sticker_parent.getChildAt(i);
            v.setXY();
        }
        for (int i = 0; i < view_text_parent.getChildCount(); i++) {
            BookTextView v = (BookTextView) view_text_parent.getChildAt(i);
            v.setXY();
        }
    }

    /**
     * Stores the ratio on the edit item and pushes it to each layout's view. Every layout DTO must
     * already have a view, as it does after addAllLayoutView.
     */
    public void setRound(float fRound) {
        collage.collageEditItem.setRoundRatio(fRound);
        ArrayList<CollageLayoutDto> layouts = collage.collageEditItem.getLayoutItems();
        for (int i=0; i<layouts.size(); i++) {
            CollageLayoutDto layoutItem = layouts.get(i);
            layoutItem.view.setBorderRadius(fRound);
        }
    }

    public void setDistanceBackground() {
        // Without a background DTO nothing is resized or relaid out at all.
        if(collage.collageEditItem.getBackGroundDto() == null) { return; }
        setLayoutParam_withDistance();
        ArrayList<CollageLayoutDto> layouts = collage.collageEditItem.getLayoutItems();
        for (int i=0; i<layouts.size(); i++) {
            CollageLayoutDto layoutItem = layouts.get(i);
            // Runs after the parent sizes are recomputed so each layout view lays out against the
            // new card size.
            layoutItem.view.setViewLayout();
        }
    }

    /**
     * EDIT hands the DTO to the layout edit fragment. Any other mode clears each layout's edit
     * flag and hides the size panel; EXIT first rebuilds the views from tempLayoutItems, while
     * SAVE keeps the current items.
     */
    public void setEditLayoutMode(LayoutEditMode lEMode) {
        if(lEMode.mode == LayoutEditMode.MODE.EDIT) {
            mActivity.fragmentLayoutEdit.setData(lEMode.collageLayoutDto);
        }
        else {
            if(lEMode.mode == LayoutEditMode.MODE.EXIT) { // 다시 돌려놓기
                // The old views are removed before the list is swapped so that addAllLayoutView
                // recreates views for the restored DTOs only.
                removeAllLayoutView();
                collage.collageEditItem.layoutItems = (this.tempLayoutItems);
                addAllLayoutView();
            }
            else if(lEMode.mode == LayoutEditMode.MODE.SAVE) {
            }

            ArrayList<CollageLayoutDto> layouts = ActEditCollage.collage.collageEditItem.getLayoutItems();
            for (int i=0; i<layouts.size(); i++) {
                CollageLayoutDto layoutItem = layouts.get(i);
                layoutItem.setLayoutEditMode(false);
            }
            mActivity.layout_edit_layout_size.setVisibility(View.GONE);
        }
    }

    /**
     * EDIT opens the sticker size editor. Any other mode hides the size panel and can record an
     * undo step.
     */
    public void actionEditStickerModeChange(StickerEditMode sEMode) {
        if(sEMode.mode == StickerEditMode.MODE.EDIT) { // 스티커 사이즈 조절 사이드 edit
            mActivity.fragmentStickerEdit.setData(sEMode.collageStickerDto);
        }
        else {
            mActivity.layout_edit_layout_size.setVisibility(View.GONE);

            if(sEMode.isUndoRedoSave) {
                if (mActivity.mBeautyEditUndoRedoManager != null) {
                    // The pending manager is nulled after saving, so a later call finds null and
                    // records nothing twice.
                    mActivity.mBeautyEditUndoRedoManager.save_checkDiff(collage.collageEditItem, mActivity.undoRedoManager);
                    mActivity.mBeautyEditUndoRedoManager = null;
                }
            }
        }
    }


    /**
     * EDIT_MODE drops empty texts, snapshots copies for rollback, then either adds a new text in
     * keyboard mode or selects an existing one in ADJ mode. SAVE drops empty texts, switches the
     * fragment to NONE and can record an undo step.
     */
    public void actionEditTextModeChange(TextEditMode tEMode) {
        if(tEMode.mode == TextEditMode.MODE.EDIT_MODE) {
            removeEmptyText();
            tempTextItems = new ArrayList<CollageBookTextDto>(); // 이전 값 보관용 리스트 만들기
            ArrayList<CollageBookTextDto> copyTextItems = ActEditCollage.collage.collageEditItem.getmTextArray(); // 원본
            for (int i=0; i<copyTextItems.size(); i++) {
                CollageBookTextDto bookTextDto = copyTextItems.get(i);
                // The copies are added through mActivity.editView, which reaches the list created
                // above only when that field refers to this view.
                mActivity.editView.tempTextItems.add(bookTextDto.copy()); // 복사
            }
            if(tEMode.isAddNewText) {
                addNewText(); // 추가 후 자동 Select
                mActivity.editTabManger.getEditTextFragment().switchWriteMode(CollageEditTextFragment.WriteMode.KEYBOARD);
            }
            else {
                if(tEMode.clickTextItem != null) {
                    ArrayList<CollageBookTextDto> items = ActEditCollage.collage.collageEditItem.getmTextArray();
                    for (int i=0; i<items.size(); i++) {
                        CollageBookTextDto item = items.get(i);
                        if(item.listener != null) {
                            // When a specific text was tapped, its own listener selects it.
                            tEMode.clickTextItem.listener.onClick(tEMode.clickTextItem);
                        }
                    }
                }
                else {
                    // With no tapped item, the last text in the list is selected; nothing is
                    // selected when the list is empty.
                    ArrayList<CollageBookTextDto> items = ActEditCollage.collage.collageEditItem.getmTextArray();
                    int lastTextPosition = items.size() -1;
                    if(lastTextPosition >= 0) {
                        CollageBookTextDto lastTextItem = items.get(lastTextPosition);
                        if(lastTextItem != null && lastTextItem.listener != null) {
                            lastTextItem.listener.onClick(lastTextItem);
                        }
                    }
                }
                mActivity.editTabManger.getEditTextFragment().switchWriteMode(CollageEditTextFragment.WriteMode.ADJ);
            }

        }
        else if(tEMode.mode == TextEditMode.MODE.SAVE) {
            removeEmptyText();
            mActivity.editTabManger.getEditTextFragment().switchWriteMode(CollageEditTextFragment.WriteMode.NONE);

            if(tEMode.isUndoRedoSave) {
                if (mActivity.mBeautyEditUndoRedoManager != null) {
                    mActivity.mBeautyEditUndoRedoManager.save_checkDiff(collage.collageEditItem, mActivity.undoRedoManager);
                    mActivity.mBeautyEditUndoRedoManager = null;
                }
            }
        }
    }

    /**
     * Removes only the text views and leaves the DTO list untouched.
     */
    private void removeAllTextView() {
        ArrayList<CollageBookTextDto> arBookTextEdit = collage.collageEditItem.getmTextArray();
        for (int i=0; i<arBookTextEdit.size(); i++) {
            CollageBookTextDto bookTextDto = arBookTextEdit.get(i);
            BookTextView v = bookTextDto.getView();
            if(v != null) { view_text_parent.removeView(v); }
        }
    }

    /**
     * 처음 add and setLayoutData
     */
    public void addAllLayoutView() {
        // This method never clears existing views, so callers such as layoutCountChange and the
        // EXIT path call removeAllLayoutView first. A null collage, edit item or layout list
        // returns without adding anything.
        if(collage == null || collage.collageEditItem == null) { return; }
        ArrayList<CollageLayoutDto> layouts = collage.collageEditItem.getLayoutItems();
        if(layouts == null) {
            return;
        }
        for (int i=0; i<layouts.size(); i++) {
            LayoutView layoutView = new LayoutView(mActivity);
            // The view is attached to its parent before setLayoutData binds it to this view, the
            // collage and its DTO.
            view_layout_parent.addView(layoutView);
            CollageLayoutDto item = layouts.get(i);
            layoutView.setLayoutData(this, collage, item);
        }

        // Runs only after every layout view exists, because the minimum length is computed across
        // all layouts.
        collage.setViewLayoutMinLength(collage, mActivity.editView.fFitScale); // 모든 레이아웃뷰를 다 만든 후 , 최소 edgeQuad 길이를 맞춘다.

        for (int i=0; i<layouts.size(); i++) {
            CollageLayoutDto layoutItem = layouts.get(i);
            LayoutView layoutView = layoutItem.getView();
            // Applies the stored round ratio to each new view, skipping DTOs without a view.
            if(layoutView != null) { layoutView.setBorderRadius(collage.collageEditItem.getRoundRatio()); }
        }
    }

    /**
     * Uses setModeUnSelect, whereas unSelectStickerView uses setSelectMode(false).
     */
    public void unSelectAllStickerView() {
        ArrayList<CollageStickerDto> allStickers = ActEditCollage.collage.collageEditItem.getmStickerArray();
        for (int i=0; i<allStickers.size(); i++) {
            allStickers.get(i).setModeUnSelect();
        }
    }

    public void unSelectAllLayoutView() {
        ArrayList<CollageLayoutDto> allLayout = ActEditCollage.collage.collageEditItem.getLayoutItems();
        for (int i=0; i<allLayout.size(); i++) {
            allLayout.get(i).setSelectMode(false);
        }
    }

    /**
     * 레이아웃 개수 변경
     * @param collageEditItem
     * @param layoutCountSize -> 어디서 받아온 값이든 상관 없음
     */
    public void layoutCountChange(CollageEditItem collageEditItem, ResponseLayoutCounts layoutCountSize) {
        /**
         * 사진 순서 및 레이아웃 바꾸기
         */
        collageEditItem.setLayoutItems_withCropInit(layoutCountSize);
        removeAllLayoutView();
        addAllLayoutView();
    }

    /**
     * Removes views only; the DTO list in collageEditItem is left as it is.
     */
    public void removeAllLayoutView() {
        view_layout_parent.removeAllViews();
    }

    /**
     * 처음 1번만 add
     */
    private void addBackgroundView() {
        // The size is computed before the null check. With no background DTO, no BackgroundView is
        // created, and changeBackground then has no child to update.
        float arSize[] = CollageUtils.getPaperWH_WidthDistance_MAX_View(collage, fFitScale);
        float dbPaperWidth_DIS = arSize[0];
        float dbPaperHeight_DIS = arSize[1];
        CollageBackGroundDto backGroundDto = collage.collageEditItem.getBackGroundDto();
        if(backGroundDto == null) {
            return;
        }

        BackgroundView backgroundView = new BackgroundView(mActivity);
        view_background_parent.addView(backgroundView);
        // The cast works only because view_background_parent supplies RelativeLayout params to
        // children added without explicit params.
        RelativeLayout.LayoutParams rl_params = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
        rl_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        rl_params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        rl_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundView.setBackgroundData(mActivity, backGroundDto, dbPaperWidth_DIS, dbPaperHeight_DIS);
    }

    /**
     * Requires a BackgroundView created by addBackgroundView; otherwise getChildAt(0) returns
     * null. The DTO is stored on the edit item before the view is redrawn.
     */
    public void changeBackground(CollageBackGroundDto collageBackGroundDto) {
        float arSize[] = CollageUtils.getPaperWH_WidthDistance_MAX_View(collage, fFitScale);
        float dbPaperWidth_DIS = arSize[0];
        float dbPaperHeight_DIS = arSize[1];
        collage.collageEditItem.setBackGroundDto(collageBackGroundDto);
        BackgroundView backgroundView = (BackgroundView) view_background_parent.getChildAt(0);
        backgroundView.setBackgroundData(mActivity, collageBackGroundDto, dbPaperWidth_DIS, dbPaperHeight_DIS);
    }

    /**
     * 스티커 전체 선택 해제
     */
    public void unSelectStickerView() {
        ArrayList<CollageStickerDto> allStickers = ActEditCollage.collage.collageEditItem.getmStickerArray();
        for(int i=0; i<allStickers.size(); i++) {
            allStickers.get(i).setSelectMode(false);
        }
    }

    /**
     * 스티커 전체삭제
     */
    public void removeAllStickerView() {
        view_sticker_parent.removeAllViews();
    }

    /**
     * Each sticker gets its own new StickerViewListener on its DTO before its view is bound with
     * the current scale and paper fields.
     */
    private void addStickerAllView() {
        ArrayList<CollageStickerDto> sticker_list = collage.collageEditItem.getmStickerArray();
        if(sticker_list == null) {
            Log.d(TAG, "asdf");
            return;
        }
        for (int i=0; i<sticker_list.size(); i++) {
            StickerViewListener listener = new StickerViewListener(mActivity, this, collage.collageEditItem, view_sticker_parent);

            StickerView stickerView = new StickerView(mActivity);
            view_sticker_parent.addView(stickerView);
            CollageStickerDto item = sticker_list.get(i);
            item.listener = listener;
            stickerView.setStickerData(item, fFitScale, dbPaperWidth, dbPaperHeight);
        }
    }

    /**
     * The order matters: empty texts are removed, then the view is created, which assigns the
     * listener. Other texts are deselected before the new DTO joins the list, so that loop does
     * not touch it. The listener's onClick at the end selects the new text.
     */
    public void addNewText() {
        removeEmptyText();
        CollageBookTextDto bookTextItem = new CollageBookTextDto();

        addBookTextView(bookTextItem);
        unSelectAllTextView();
        mActivity.editTabManger.getEditTextFragment().setData(bookTextItem);
        BookTextView bookTextView = bookTextItem.getView();
        bookTextView.setLayoutRect_XY();
        collage.collageEditItem.getmTextArray().add(bookTextItem); // add
        bookTextItem.listener.onClick(bookTextItem); // 자동 Select
    }

    private void addBookTextViewAll() {
        ArrayList<CollageBookTextDto> bookTextList = collage.collageEditItem.getmTextArray();
        if(bookTextList == null) {
            Log.d(TAG, "asdf");
            return;
        }
        for (int i=0; i<bookTextList.size(); i++) {
            CollageBookTextDto bookTextDto = bookTextList.get(i);
            addBookTextView(bookTextDto);
        }
    }

    /**
     * Adds the view before binding data, and gives every text DTO a fresh BookTextViewListener.
     */
    private void addBookTextView(CollageBookTextDto itemBookText) {
        BookTextView bookTextView = new BookTextView(mActivity);
        view_text_parent.addView(bookTextView);
        itemBookText.listener = new BookTextViewListener(mActivity, view_text_parent);
        bookTextView.setData(mActivity, itemBookText, fFitScale, dbPaperWidth, dbPaperHeight);
    }

    public void unSelectAllTextView() {
        ArrayList<CollageBookTextDto> bookTextList = collage.collageEditItem.getmTextArray();
        for(int i=0; i<bookTextList.size(); i++) {
            unSelectTextView(bookTextList.get(i));
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. Iterator.remove deletes during the walk
     * without a ConcurrentModificationException.
     */
    public void removeEmptyText() {
        Iterator<CollageBookTextDto> iterator = collage.collageEditItem.getmTextArray().iterator(); // 순회 중 삭제를 위해 iterator 사용
        while (iterator.hasNext()) {
            CollageBookTextDto item = iterator.next();
            if(TextUtils.isEmpty(item.getText())) {
                BookTextView v = item.getView();
                if(v != null) { view_text_parent.removeView(v); }
                iterator.remove();
            }
        }
    }

    /**
     * Selects the last, most recently appended text when it has a listener; an empty or null list
     * does nothing.
     */
    public void autoSelectTextView() {
        ArrayList<CollageBookTextDto> bookTextList = collage.collageEditItem.getmTextArray();
        if(bookTextList != null && bookTextList.size() > 0) {
            CollageBookTextDto lastItem = bookTextList.get(bookTextList.size()-1);
            if(lastItem.listener != null) {
                lastItem.listener.onClick(lastItem);
            }
        }
    }

    /**
     * Width and height are rounded to whole pixels, for example 799.6 becomes 800. The cast
     * requires v's parent to give FrameLayout params.
     */
    private void setLayoutParamsView(ViewGroup v, float x, float y, float w, float h) {
        FrameLayout.LayoutParams itemView_layoutparam = (FrameLayout.LayoutParams) v.getLayoutParams();
        itemView_layoutparam.width = Math.round(w); itemView_layoutparam.height = Math.round(h);
        v.setX(x); v.setY(y);
        v.setLayoutParams(itemView_layoutparam);
    }

    /**
     * Layouts are skipped while layout edit mode is on, and stickers while sticker edit mode is
     * on. isAll deselects every item; otherwise only items the touch lies outside are deselected.
     * When isAll is false and ev is null, nothing changes. Text views are not handled here.
     */
    public void allUnSelectView(MotionEvent ev, boolean isAll) {
        if(view_layout_parent != null && !mActivity.isEditLayoutMode) {
            for (int i = 0; i < view_layout_parent.getChildCount(); i++) {
                LayoutView layoutView = (LayoutView) view_layout_parent.getChildAt(i);
                if(layoutView == null || layoutView.mItem == null) { continue; }

                if(isAll) {
                    layoutView.mItem.setSelectMode(false);
                }
                else {
                    if(ev != null && layoutView.isInMove_rawXY(ev) == false) { // 터치한 화면 외부
                        layoutView.mItem.setSelectMode(false);
                    }
                }
            }
        }
        if(view_sticker_parent != null && !mActivity.isEditStickerMode) {
            for (int i = 0; i < view_sticker_parent.getChildCount(); i++) {
                StickerView stickerView = (StickerView) view_sticker_parent.getChildAt(i);
                if(stickerView == null || stickerView.mItem == null) { continue; }

                if(isAll) {
                    stickerView.mItem.setModeUnSelect();
                }
                else {
                    if(ev != null && stickerView.isInMove_rawXY(ev) == false) {
                        stickerView.mItem.setModeUnSelect();
                    }
                }
            }
        }
    }

    /**
     * Returns the first layout in child order that contains the touch, whatever its z value, or
     * null when no layout contains it.
     */
    public CollageLayoutDto getLayoutDto_InTouch(MotionEvent ev) {
        for(int i = 0; i < view_layout_parent.getChildCount(); i++) {
            LayoutView layoutView = (LayoutView) view_layout_parent.getChildAt(i);
            if(layoutView == null || layoutView.mItem == null) { continue; }
            Log.d(TAG, "z:"+layoutView.getZ());
            if(layoutView.isInMove_rawXY(ev)) {
                return layoutView.mItem;
            }
        }
        return null;
    }

    public void animLowLayout() {
        for(int i = 0; i < view_layout_parent.getChildCount(); i++) {
            LayoutView layoutView = (LayoutView) view_layout_parent.getChildAt(i);
            if(layoutView == null || layoutView.mItem == null) { continue; }

            // Plays the low-resolution animation only on layouts whose image CollageUtils judges
            // too small for the collage.
            if(CollageUtils.isLowResolution(layoutView.mItem, collage)) {
                layoutView.custom_card_img_view.animLow();
            }
        }
    }

    /**
     * 다른 뷰와 일치하는 가로/세로 라인을 보여주거나 숨긴다.
     */
    public void showCheckMoveOutLine(boolean isShow, HashSet<Float> paperYs, HashSet<Float> paperXs) {
        // Guide lines are rebuilt from scratch on each call. When isShow is false, the layer is
        // only hidden.
        if(view_other_view_line.getChildCount() > 0) {
            view_other_view_line.removeAllViews();
        }
        if(isShow) { // true면 Create
            float arSize[] = CollageUtils.getPaperWH_WidthDistance_View(collage, fFitScale);
            float minusW = arSize[0];
            float minusH = arSize[1];

            float arSize2[] = CollageUtils.getDis_Paper_WH_View(collage, fFitScale);
            // Each value is offset by half the paper size, so 0 maps to the paper center. For
            // example, with a 600 height, pivotY is 300 and a Y of -100 is drawn at 200.
            float pivotX = arSize2[0] / 2.f;
            float pivotY = arSize2[1] / 2.f;

            view_other_view_line.setVisibility(View.VISIBLE);
            if(paperYs != null && !paperYs.isEmpty()) {
                Iterator<Float> iterator = paperYs.iterator();
                while (iterator.hasNext()) {
                    Float i = iterator.next();

                    // One thin line at 0.2 alpha spans the full paper width for each distinct Y.
                    // The HashSet means equal values draw only once.
                    ImageView view = new ImageView(mActivity);
                    view_other_view_line.addView(view);
                    view.setBackgroundColor(mActivity.getResources().getColor(R.color.app_main_color));
                    view.setAlpha(0.2f);
                    view.setY(i + pivotY);
                    view.getLayoutParams().width = Math.round(minusW);
                    view.getLayoutParams().height = SizeUtilsNew.getW_Size(mActivity, 1);
                }
            }

            if(paperXs != null && !paperXs.isEmpty()) {
                Iterator<Float> iterator = paperXs.iterator();
                while (iterator.hasNext()) {
                    Float i = iterator.next();

                    // Vertical counterpart of the Y loop: a thin line spans the full paper height
                    // at each distinct X, offset by pivotX.
                    ImageView view = new ImageView(mActivity);
                    view_other_view_line.addView(view);
                    view.setBackgroundColor(mActivity.getResources().getColor(R.color.app_main_color));
                    view.setAlpha(0.2f);
                    view.setX(i + pivotX);
                    view.getLayoutParams().width = SizeUtilsNew.getW_Size(mActivity, 1);
                    view.getLayoutParams().height = Math.round(minusH);
                }
            }
            Log.d(TAG, "");

        }
        else {
            view_other_view_line.setVisibility(View.GONE);
        }
    }

    public void onShowCheckMoveOutLine(boolean isShow, HashSet<Float> paperYs, HashSet<Float> paperXs) {
        showCheckMoveOutLine(isShow, paperYs, paperXs);
    }

    /**
     * A null argument deselects every sticker. Otherwise every sticker whose id differs from the
     * argument's is deselected, and stickers with a null id keep their state.
     */
    public void unSelectStickerView(CollageStickerDto destStickerAddItem) {
        ArrayList<CollageStickerDto> sticker_list = ActEditCollage.collage.collageEditItem.getmStickerArray();
        for (int i=0; i<sticker_list.size(); i++) {
            CollageStickerDto sticker_item = sticker_list.get(i);
            String sticker_item_id = sticker_item.getsStickerId();
            if(destStickerAddItem == null) {
                sticker_item.setSelectMode(false);
            }
            else if(sticker_item_id != null && !sticker_item_id.equals(destStickerAddItem.getsStickerId())) {
                sticker_item.setSelectMode(false);
            }
        }
    }

    /**
     * Same rule as for stickers: null deselects all, a non-null item keeps only layouts with its
     * id (or a null id) untouched.
     */
    public void unSelectLayoutView(CollageLayoutDto selectedItem) {
        ArrayList<CollageLayoutDto> layouts = ActEditCollage.collage.collageEditItem.getLayoutItems();
        for (int i=0; i<layouts.size(); i++) {
            CollageLayoutDto item = layouts.get(i);
            String itemId = item.getId();
            if(selectedItem == null) {
                item.setSelectMode(false);
            }
            else if(itemId != null && !itemId.equals(selectedItem.getId())) {
                item.setSelectMode(false);
            }
        }
    }

    /**
     * Same rule keyed on text ids.
     */
    public void unSelectTextView(CollageBookTextDto selectedItem) {
        ArrayList<CollageBookTextDto> bookTextArray = ActEditCollage.collage.collageEditItem.getmTextArray();
        for (int i=0; i<bookTextArray.size(); i++) {
            CollageBookTextDto item = bookTextArray.get(i);
            String itemId = item.getmTextId();
            if(selectedItem == null) {
                item.setSelectMode(false);
            }
            else if(itemId != null && !itemId.equals(selectedItem.getmTextId())) {
                item.setSelectMode(false);
            }
        }
    }

    /**
     * Matches by sticker id and returns null when no child matches.
     */
    public StickerView getStickerView(CollageStickerDto collageStickerDto) {
        for (int i = 0; i < view_sticker_parent.getChildCount(); i++) {
            StickerView stickerView = (StickerView) view_sticker_parent.getChildAt(i);
            CollageStickerDto itemTmp = stickerView.getItem();
            if(itemTmp.getsStickerId().equals(collageStickerDto.getsStickerId())) {
                return stickerView;
            }
        }
        return null;
    }

    /**
     * Matches with equals on the DTO itself, not by id, and returns null when no child matches.
     */
    public BookTextView getBookTextView(CollageBookTextDto collageItem) {
        for (int i = 0; i < view_text_parent.getChildCount(); i++) {
            BookTextView bookTextView = (BookTextView) view_text_parent.getChildAt(i);
            CollageBookTextDto itemTmp = bookTextView.getItem();
            if(itemTmp.equals(collageItem)) {
                return bookTextView;
            }
        }
        return null;
    }


    public void unSelectAllView() {
        unSelectLayoutView(null);
        unSelectStickerView(null);
        unSelectTextView(null);
    }

    /**
     * Calls initTouch on every layout view that is bound to a DTO.
     */
    public void disPatchInitTouch() {
        for (int i = 0; i < view_layout_parent.getChildCount(); i++) {
            LayoutView layoutView = (LayoutView) view_layout_parent.getChildAt(i);
            if(layoutView == null || layoutView.mItem == null) { continue; }

            layoutView.initTouch();
        }
    }
}
