/*
 * Builds and manages the editable view of one calendar page, taken by position from the page list
 * of the activity's shared edit item. onCreateView sizes a scalable target and five layer
 * containers (background, picture layouts, text, date, stickers) to one fitted size, wires a
 * ZoomManager and fills each layer from the page data. onViewCreated then creates the
 * SetItemListener through which the activity and other components reach this page: refreshing
 * layouts or texts, auto-inserting pictures, zoom access and hit testing. Picture insertion tracks
 * a single target layout, chosen as the top-most, left-most empty layout, and a layout-change mode
 * swaps pictures between two layouts.
 */
package com.fenrorex._5_calendar.fragment;

import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.calendarutil.LayoutDrawSortingComparator;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.CalStickerDto;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.data.CalTextPositionDto;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.enum_.EditMode;
import com.fenrorex._5_calendar.interface_.SetItemListener;
import com.fenrorex._5_calendar.listener.OperationListener;
import com.fenrorex._5_calendar.view.CalDateView;
import com.fenrorex._5_calendar.view.CalLayoutView;
import com.fenrorex._5_calendar.view.CalStickerView;
import com.fenrorex._5_calendar.view.CalTextView;
import com.fenrorex._5_calendar.zoom.ParentFrameLayout;
import com.fenrorex._5_calendar.zoom.ZoomManager;
import com.fenrorex.utils.bitmap.BitmapUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Every layer is rebuilt from the page's data objects, and views are matched back to those objects
 * by their item, so the data lists stay the source of truth for what is shown.
 */
public class CalBookFragment extends Fragment {
    private static final String TAG = "CalBookFragment";
    /**
     * Index into the shared page array; it comes from the "position" argument and falls back to -1
     * when that key is absent.
     */
    private int mPagePosition;
    private ZoomManager zoomManager;
    /**
     * Ratio between the fitted on-screen height and the 1197-unit design height; text, date and
     * sticker views receive it to scale their content.
     */
    public float fFitScale;
    public SetItemListener setItemListener;
    /**
     * Last layout view the user clicked; onClickView uses it as the previous selection when the
     * next click arrives.
     */
    private CalLayoutView nowSelectedView;
    public Point viewWHCalendar;
    FrameLayout scale_target;
    ParentFrameLayout view_parent;
    ViewGroup view_bg_parent;
    ViewGroup view_layout_parent;
    ViewGroup view_text_parent;
    ViewGroup view_date_parent;
    ViewGroup view_sticker_parent;
    private CalEditActivity1 mActivity;
    /**
     * Empty layout that the next automatic picture goes into; insertNextLayout keeps it while it
     * is still empty and otherwise replaces it.
     */
    private CalLayoutDto nowInsertCalLayoutDto;
    /**
     * True only after insertNextLayout has found at least one empty layout on this page;
     * putPic_Auto refuses pictures while it is false.
     */
    private boolean isInsertPossible;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast ties this fragment to CalEditActivity1, whose sizes, modes and shared edit item
        // are read throughout.
        mActivity = (CalEditActivity1) getActivity();
        Bundle data = getArguments();
        // Without a live activity, the shared edit item or the arguments there is nothing to draw,
        // so the base implementation is returned instead of the page layout.
        if(mActivity != null && !mActivity.isFinishing() && CalEditActivity1.sCalEditItem != null && data != null){
            mPagePosition = data.getInt("position", -1);
        }else{
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        View view = inflater.inflate(R.layout.layout_framgent_calendar, container, false);
        view_parent = view.findViewById(R.id.view_parent);
        scale_target = view.findViewById(R.id.scale_target);

        view_bg_parent = view.findViewById(R.id.view_bg_parent);
        view_layout_parent = view.findViewById(R.id.view_layout_parent);
        view_text_parent = view.findViewById(R.id.view_text_parent);
        view_date_parent = view.findViewById(R.id.view_date_parent);
        view_sticker_parent = view.findViewById(R.id.view_sticker_parent);

        CalIndividualViewFragment calIndividualViewFragment = mActivity.getIndividualViewFragment();
        int width = mActivity.editCalendarViewParentW;
        int height = mActivity.editCalendarViewParentH;

        // Fits the 1654 x 1197 aspect into the parent area minus the margin; the result is the
        // on-screen size used for the target and every layer.
        viewWHCalendar = BitmapUtils.resizeWHInsideParentWH(width-mActivity.editCalendarViewMargin, height-mActivity.editCalendarViewMargin, 1654, 1197 );
        // For example, a fitted height of 600 gives a scale of 600 / 1197, about 0.501.
        fFitScale = viewWHCalendar.y / 1197F;

        // The target and all five layer containers get the same width and height, so every layer
        // shares one coordinate space.
        scale_target.getLayoutParams().width = viewWHCalendar.x;
        scale_target.getLayoutParams().height = viewWHCalendar.y;

        view_layout_parent.getLayoutParams().width = viewWHCalendar.x;
        view_layout_parent.getLayoutParams().height = viewWHCalendar.y;
        view_bg_parent.getLayoutParams().width = viewWHCalendar.x;
        view_bg_parent.getLayoutParams().height = viewWHCalendar.y;
        view_text_parent.getLayoutParams().width = viewWHCalendar.x;
        view_text_parent.getLayoutParams().height = viewWHCalendar.y;
        view_date_parent.getLayoutParams().width = viewWHCalendar.x;
        view_date_parent.getLayoutParams().height = viewWHCalendar.y;
        view_sticker_parent.getLayoutParams().width = viewWHCalendar.x;
        view_sticker_parent.getLayoutParams().height = viewWHCalendar.y;

        // 타겟의 초기 X, Y 위치 설정
        RectF rectF = AndroidUtils.getRect_OfParentCenter( width, height, viewWHCalendar.x, viewWHCalendar.y);
        // The rect's left and top become the target's starting position, and the same rect is
        // handed to ZoomManager as its initial frame.
        scale_target.setX(rectF.left);
        scale_target.setY(rectF.top);

        // The ZoomManager has to exist before initLayout runs, because each layout view is
        // constructed with it.
        zoomManager = new ZoomManager(mActivity, view_parent, scale_target, rectF);
        zoomManager.setCalendarFragment(calIndividualViewFragment, this);

        // Layers are filled after sizing, since the text, date and sticker views are built with
        // fFitScale.
        initBackground();
        initLayout();
        initTextView();
        initStickerLayout();
        initDateView();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is the page's outward interface; until it is set here, allUnSelectView does
        // nothing.
        setItemListener = new SetItemListener() {
            @Override
            public void onInitBackGround() {
                initBackground();
            }

            @Override
            public CalLayoutDto getNowInsertLayoutDto() {
                return nowInsertCalLayoutDto;
            }

            @Override
            public void setNextLayoutInsertMode() {
                // Clearing the target first makes insertNextLayout pick afresh instead of keeping
                // the current empty layout.
                nowInsertCalLayoutDto = null;
                insertNextLayout();
            }

            @Override
            public void onChangeModeLayoutPicChange() {
                setModeLayoutPicChange();
            }

            @Override
            public ZoomManager getZoomManager() {
                return zoomManager;
            }

            @Override
            public void zoomAdjust() {
                if(scale_target != null && zoomManager != null){
                    // Posting defers the rescale until after the pending layout pass has applied
                    // the sizes set in onCreateView.
                    scale_target.post(()->{
                        zoomManager.setInitTargetScale();
                    });
                }
            }

            @Override
            public void putPic_Auto(int pageNo, PictureDto pictureDtoReal, CalLayoutView.EndOnUpdateLayoutListener endOnUpdateLayoutListener) {
                // Only the page whose position matches pageNo accepts the picture;
                // insertNextLayout refreshes the target before it is used, and every refusal still
                // reports inputEnd(null).
                if(isInsertPossible && pageNo == mPagePosition){
                    insertNextLayout();
                }else{
                    endOnUpdateLayoutListener.inputEnd(null);
                    return;
                }
                // Proceeds only when there is a target and it still has no picture; otherwise the
                // caller is told nothing was inserted.
                if(nowInsertCalLayoutDto != null && TextUtils.isEmpty(nowInsertCalLayoutDto.original_path)){

                }else{
                    endOnUpdateLayoutListener.inputEnd(null);
                    return;
                }
                CalLayoutView calLayoutView = getLayoutView_(nowInsertCalLayoutDto);
                if(calLayoutView != null){
                    // The picture info is written into the target's data before the view is asked
                    // to insert it, and the caller's listener is passed on to the view.
                    nowInsertCalLayoutDto.setPicDtoInfo(pictureDtoReal);
                    calLayoutView.picInsert(endOnUpdateLayoutListener);
                }else{
                    endOnUpdateLayoutListener.inputEnd(null);
                }
            }

            @Override
            public void onRefreshLayouts(CalLayoutDto nowInsertCalLayoutDto) {
                reFreshLayouts(nowInsertCalLayoutDto);
            }

            @Override
            public void onAllUnSelectView(MotionEvent event, boolean byOutSideTouch) {
            }

            @Override
            public CalLayoutDto onGetLayoutDto_InTouch(@NonNull MotionEvent event) {
                return getLayoutDto_InTouch(event);
            }

            @Override
            public void onInsertUpdateText(CalTextDto calTextDto) {
                insertUpdateText(calTextDto);
            }

            @Override
            public void onDeleteTextView(CalTextDto calTextDto) {
                deleteTextView(calTextDto);
            }


            @Override
            public CalLayoutView getLayoutView_(CalLayoutDto calLayoutDto) {
                return getLayoutView(calLayoutDto);
            }
        };
        // Picks the first insert target as soon as the listener exists, even if initLayout already
        // chose one.
        setItemListener.setNextLayoutInsertMode();
    }

    /**
     * Marks only the layout of the currently selected view as waiting to be changed, clears the
     * flag on all others, then lets each layout view refresh its background.
     */
    private void setModeLayoutPicChange(){
        CalPageDto pageDto = getPageDto();
        if(pageDto == null)return;
        ArrayList<CalLayoutDto> layoutDtoLists = pageDto.getmLayoutLists();
        for(int i = 0 ; i < layoutDtoLists.size(); i++){
            CalLayoutDto dto = layoutDtoLists.get(i);
            dto.isWaitChanged(dto.equals(nowSelectedView.getItem()));
            CalLayoutView layoutView = getLayoutView(dto);
            if(layoutView != null) layoutView.setBackgroundResource_();
        }
    }

    /**
     * Hit test over the layout views in child order; the first one whose item is set and that
     * contains the touch wins, and null means the touch hit no layout.
     */
    private CalLayoutDto getLayoutDto_InTouch(@NonNull MotionEvent event){
        for(int i = 0; i < view_layout_parent.getChildCount(); i++){
            CalLayoutView layoutView = (CalLayoutView) view_layout_parent.getChildAt(i);
            if(layoutView != null && layoutView.getItem() != null && layoutView.isInMove_ofScreenMotionEvent(event)){
                return layoutView.getItem();
            }
        }
        return null;
    }

    /**
     * Replaces the list entry and the view of every layout whose ID matches the given DTO, but
     * only for a DTO belonging to this page; entries without an ID are skipped.
     */
    private void reFreshLayouts(CalLayoutDto nowInsertCalLayoutDto) {
        if(mActivity.isFinishing()) return;
        CalPageDto pageDto = getPageDto();
        if(pageDto == null) return;
        String pageId = pageDto.getsPageId();
        // pageid 이면 바꾸고, layout id 이면 바꾸고
        if(nowInsertCalLayoutDto == null)return;
        if(! Objects.equals(pageId, nowInsertCalLayoutDto.getPageId())) return;
        ArrayList<CalLayoutDto> layoutDtoLists = pageDto.getmLayoutLists();
        for(int i = 0; i < layoutDtoLists.size(); i++){
            CalLayoutDto calLayoutDto = layoutDtoLists.get(i);
            String layoutId = calLayoutDto.getsLayoutID();
            if(TextUtils.isEmpty(layoutId)) continue;

            if(layoutId.equals(nowInsertCalLayoutDto.getsLayoutID())){
                CalLayoutView removeView = getLayoutView(calLayoutDto);
                // The old view is removed and a new one appended, so the replaced layout moves to
                // the end of the container's children.
                view_layout_parent.removeView(removeView);
                layoutDtoLists.set(i, nowInsertCalLayoutDto);
                addLayoutView(nowInsertCalLayoutDto);

            }
        }
    }

    /**
     * Swaps in an updated text DTO by text ID: the first matching entry in the page's text list is
     * replaced and its view rebuilt, then the loop stops.
     */
    private void insertUpdateText(CalTextDto calTextDto) {
        if(mActivity.isFinishing()) return;
        if(CalEditActivity1.sCalEditItem == null) return;
        CalPageDto pageDto = getPageDto();
        // The position manager and its list are not used below, yet the update is skipped when
        // either is missing.
        if(pageDto == null || pageDto.calTextPositionManager == null || pageDto.calTextPositionManager.calTextPositionDtoLists == null) return;
        ArrayList<CalTextDto> calTextArray = CalEditActivity1.sCalEditItem.getmCalTextArrayOfPage(pageDto, pageDto.getPageType());
        if(calTextArray == null) return;
        for(int i = 0; i < calTextArray.size(); i++){
            CalTextDto dto = calTextArray.get(i);
            String textId = dto.getsTextId();
            if(TextUtils.isEmpty(textId)) continue;

            if(textId.equals(calTextDto.getsTextId())){
                CalTextView removeView = getTextView(dto);
                view_text_parent.removeView(removeView);
                calTextArray.set(i, calTextDto);
                addTextView(calTextDto);
                return;
            }
        }
    }

    /**
     * Finds the text view whose item equals the given DTO by equals, returning null when none
     * matches or the container is not created.
     */
    private CalTextView getTextView(CalTextDto calTextDto){
        if(view_text_parent == null) return null;
        for(int i = 0 ; i < view_text_parent.getChildCount(); i++){
            CalTextView textView = (CalTextView) view_text_parent.getChildAt(i);
            CalTextDto textDto = textView.getItem();
            if(textDto == null) continue;
            if(textDto.equals(calTextDto)){
                return textView;
            }
        }
        return null;
    }

    /**
     * Chooses the next empty layout to receive a picture and records whether any empty layout
     * exists.
     */
    private void insertNextLayout() {
        // Reset first so that a page without layouts, or whose layouts all have pictures, rejects
        // automatic inserts.
        isInsertPossible = false;
        CalPageDto pageDto = getPageDto();
        if (pageDto == null || pageDto.getmLayoutLists() == null || pageDto.getmLayoutLists().size() == 0) {
            return;
        }

        ArrayList<CalLayoutDto> layoutArraysOrigin = pageDto.getmLayoutLists();
        ArrayList<CalLayoutDto> layoutArrays = new ArrayList<>();

        for (int i = 0; i < layoutArraysOrigin.size(); i++) {
            CalLayoutDto layoutDto = layoutArraysOrigin.get(i);
            // A layout counts as empty when its original_path is null or empty.
            if (TextUtils.isEmpty(layoutDto.original_path)) {
                layoutArrays.add(layoutDto);
            }
        }

        if (layoutArrays.size() == 0) {
            // With no empty layout, insertLayoutStateChange(null) makes no change, so the previous
            // target stays recorded.
            insertLayoutStateChange(null);
            return;
        }else{
            isInsertPossible = true;
        }

        CalLayoutDto findLayout = null;

        // An existing target that is still empty is kept, so repeated calls do not jump between
        // layouts.
        if(nowInsertCalLayoutDto != null && TextUtils.isEmpty(nowInsertCalLayoutDto.original_path)){
            findLayout = nowInsertCalLayoutDto;
        }
        else {
            // 가장 위쪽, 왼쪽에 있는 빈 레이아웃을 찾음
            float cx1, cy1;
            for (int i = 0; i < layoutArrays.size(); i++) {
                float x1, y1;
                CalLayoutDto dto = layoutArrays.get(i);
                RectF rectF = dto.getLayoutRectF();
                x1 = rectF.left;
                y1 = rectF.top;
                cx1 = rectF.centerX();
                cy1 = rectF.centerY();

                if (findLayout != null) {
                    float x2, y2;
                    RectF rectF_f = findLayout.getLayoutRectF();
                    x2 = rectF_f.left;
                    y2 = rectF_f.top;
                    float cx2, cy2;
                    cx2 = rectF_f.centerX();
                    cy2 = rectF_f.centerY();

                    // Skips dto when the current best is ahead by centre Y, then centre X, then
                    // top, then left; e.g. centres (100, 50) and (40, 50) tie on Y, so the one at
                    // X 40 wins. A full tie lets the later layout win.
                    if (cy2 < cy1 || cy2 == cy1 && cx2 < cx1 || cy2 == cy1 && cx2 == cx1 && (y2 < y1 || y2 == y1 && x2 < x1)) {
                        continue;
                    }
                }
                findLayout = dto;
            }
        }
        insertLayoutStateChange(findLayout);
    }

    /**
     * Sets the insert target only in EDIT_PICTURE mode and only for a non-null layout, then has
     * every layout view refresh its background.
     */
    private void insertLayoutStateChange(CalLayoutDto findLayout) {
        CalPageDto pageDto = getPageDto();
        if(pageDto == null)return;
        ArrayList<CalLayoutDto> layoutDtoLists = pageDto.getmLayoutLists();

        if(findLayout != null) {
            if(CalEditActivity1._sEditMode.equals(EditMode.EDIT_PICTURE)){
                nowInsertCalLayoutDto = findLayout;
                for(int i = 0; i < layoutDtoLists.size(); i++){
                    CalLayoutView layoutView = getLayoutView(layoutDtoLists.get(i));
                    if(layoutView != null) layoutView.setBackgroundResource_();
                }
            }
        }
    }

    /**
     * Rebuilds the sticker layer with one view per sticker DTO, in list order; each view is
     * attached before its sticker is drawn.
     */
    private void initStickerLayout() {
        CalPageDto pageDto = getPageDto();
        if(pageDto == null) return;;
        view_sticker_parent.removeAllViews();
        ArrayList<CalStickerDto> calStickerLists = pageDto.calStickerDtoLists;
        for(int i = 0 ; i < calStickerLists.size(); i++){
            CalStickerDto calStickerDto = calStickerLists.get(i);
            CalStickerView calStickerView = new CalStickerView(mActivity, fFitScale);
            view_sticker_parent.addView(calStickerView);
            calStickerView.drawStickerDto(calStickerDto);
        }
    }

    /**
     * Rebuilds the layout layer from calLayoutDtoLists and then picks an insert target from the
     * page's layout list.
     */
    private void initLayout() {
        view_layout_parent.removeAllViews();
        CalPageDto pageDto = getPageDto();
        if(pageDto == null) return;;
        ArrayList<CalLayoutDto> layoutDtoLists = pageDto.calLayoutDtoLists;
        for(int i = 0 ; i < layoutDtoLists.size(); i++){
            addLayoutView(layoutDtoLists.get(i));
        }
        insertNextLayout();
    }

    /**
     * Rebuilds the text layer from the edit item's text list for this page and type; addTextView
     * adds views only on front pages.
     */
    private void initTextView() {
        view_text_parent.removeAllViews();
        CalPageDto pageDto = getPageDto();
        if(CalEditActivity1.sCalEditItem == null || pageDto == null) return;
        ArrayList<CalTextDto> calTextArray = CalEditActivity1.sCalEditItem.getmCalTextArrayOfPage(pageDto, pageDto.getPageType());
        if(calTextArray == null) return;
        for(int i = 0; i < calTextArray.size(); i++){
            CalTextDto calTextDto = calTextArray.get(i);
            addTextView(calTextDto);
        }
    }

    /**
     * Date views exist only on pages of type "front": one CalDateView per text position entry,
     * each filled by setData once attached.
     */
    private void initDateView() {
        view_date_parent.removeAllViews();
        CalPageDto pageDto = getPageDto();
        if(pageDto == null || pageDto.calTextPositionManager == null || pageDto.calTextPositionManager.calTextPositionDtoLists == null) return;
        if(!pageDto.getPageType().equals("front")) return;
        for(int i = 0; i < pageDto.calTextPositionManager.calTextPositionDtoLists.size(); i++){
            CalTextPositionDto calTextPositionDtoLists = pageDto.calTextPositionManager.calTextPositionDtoLists.get(i);
            CalDateView calDateView = new CalDateView(mActivity, fFitScale, pageDto, calTextPositionDtoLists);
            view_date_parent.addView(calDateView);
            calDateView.setData();
        }
    }

    /**
     * Creates a layout view for one DTO, attaches it, sizes it, shows its image and wires its
     * click, selection and sort callbacks back into this fragment.
     */
    private void addLayoutView(CalLayoutDto layoutDto_) {
        CalLayoutView layoutView = new CalLayoutView(mActivity, CalBookFragment.this, zoomManager, layoutDto_);
        view_layout_parent.addView(layoutView);
        layoutView.setLayoutWH();
        layoutView.showImage(null);
        layoutView.setOperationListener(new OperationListener() {
            @Override
            public void onOnclickView(CalLayoutView calLayoutView) {
                onClickView(calLayoutView);
            }

            @Override
            public void unSelectOtherView(CalLayoutDto layoutDto) {
                CalPageDto pageDto = getPageDto();
                if(pageDto == null)return;
                ArrayList<CalLayoutDto> layoutDtoLists = pageDto.getmLayoutLists();
                for(int i = 0; i < layoutDtoLists.size(); i++){
                    CalLayoutDto dto = layoutDtoLists.get(i);
                    String layoutId = dto.getsLayoutID();
                    // Layouts without an ID and the one sharing the caller's ID keep their
                    // selection; every other layout is deselected.
                    if(layoutId == null || layoutId.equals(layoutDto.getsLayoutID())) continue;
                    CalLayoutView calLayoutView = getLayoutView(dto);
                    if(calLayoutView != null){
                        calLayoutView.setSelectMode(false);
                    }
                }
            }

            @Override
            public void onSort(CalLayoutDto layoutDto) {
                // Sorts using the view created in this call rather than the DTO passed to the
                // callback.
                sortingLayoutDrawNo(layoutView);
            }

            @Override
            public void onCheckOutTransparent(CalLayoutDto layoutDto) {
            }
        });
    }

    /**
     * Adds a text view for the DTO on front pages; on other page types nothing is added.
     */
    private void addTextView(CalTextDto calTextDto) {
        CalPageDto pageDto = getPageDto();
        if(pageDto == null) return;
        if(pageDto.getPageType().equals("front")){
            CalTextView calTextView = new CalTextView(mActivity, fFitScale);
            view_text_parent.addView(calTextView);
            calTextView.setTextDto(mActivity, pageDto, calTextDto);
        }
    }


    /**
     * Removes the first text view whose item is the same object as calTextDto; unlike getTextView
     * this uses identity, not equals.
     */
    private void deleteTextView(CalTextDto calTextDto){
        CalPageDto pageDto = getPageDto();
        if(pageDto == null) return;
        if(pageDto.getPageType().equals("front")){
            for(int i = 0; i < view_text_parent.getChildCount(); i++){
                View tempView = view_text_parent.getChildAt(i);
                if(tempView instanceof CalTextView){
                    CalTextView calTextView = (CalTextView) tempView;
                    if(calTextView.getItem() == calTextDto){
                        view_text_parent.removeView(calTextView);
                        return;
                    }
                }
            }
        }
    }
    /**
     * Brings a moved layout to the top of the draw order, then lifts above it every other layout
     * fully inside its total rect, so a layout placed over smaller ones does not hide them.
     */
    private void sortingLayoutDrawNo(View view){
        // 이미지 레이아웃 변경 중에는 사용금지
        if(mActivity.isLayoutChangeMode) return;
        if(view == null)return;
        if( !(view instanceof CalLayoutView)) return;
        CalPageDto pageDto = getPageDto();
        if(pageDto == null)return;
        ArrayList<CalLayoutDto> layoutDtoLists = pageDto.getmLayoutLists();
        CalLayoutDto nowMovedLayoutDto = ((CalLayoutView) view).getItem();
        RectF moveRectF = nowMovedLayoutDto.getTotalRectF();
        // Not a copy: reordering resultLists reorders the page's own layout list.
        ArrayList<CalLayoutDto> resultLists = layoutDtoLists;

        // Remove then add moves the layout to the end; draw numbers are then set from list
        // positions before sorting.
        resultLists.remove(nowMovedLayoutDto);
        resultLists.add(nowMovedLayoutDto);

        for(int i = 0; i < resultLists.size(); i++){
            CalLayoutDto targetDto = resultLists.get(i);
            targetDto.setnDrawNo(i);
        }
        Collections.sort(resultLists, new LayoutDrawSortingComparator());

        Log.d(TAG, "테스트 로그\tsortLayout before:");
        Map<Integer, CalLayoutDto> hmResult = new LinkedHashMap<Integer, CalLayoutDto>();

        //totalRect 를 이용해서 하는 방법
        for(int i = 0; i < resultLists.size()-1; i++){
            CalLayoutDto dto = resultLists.get(i);
            RectF totalRect = dto.getTotalRectF();

            boolean isChild = moveRectF.contains(totalRect);

            if(isChild){
                // The LinkedHashMap keeps matches in ascending index order, so contained layouts
                // keep their relative order when moved to the end.
                hmResult.put(i, dto);
            }
        }
        synchronized (this){
            Set<Integer> keySet = hmResult.keySet();
            for(Integer index: keySet){
                CalLayoutDto dto = hmResult.get(index);
                // For example, with the sorted list [B, C, A] and B inside A's rect, B goes to the
                // end and the list becomes [C, A, B].
                resultLists.remove(dto);
                resultLists.add(dto);
                Log.d(TAG, "result");
            }
        }

        Log.d(TAG, "테스트 로그\tsortLayout after:");
        for(int i = 0; i < resultLists.size(); i++){
            CalLayoutDto dto = resultLists.get(i);
            // Renumbering and bringToFront follow list order, so the final list position matches
            // the view stacking, last on top.
            dto.setnDrawNo(i);
            CalLayoutView calLayoutView = getLayoutView(dto);
            if(calLayoutView != null) calLayoutView.bringToFront();
            Log.d(TAG, "테스트 로그\tsortLayout after:");
        }
        Collections.sort(resultLists, new LayoutDrawSortingComparator());
    }

    /**
     * Handles a tap on a layout view: deselects the previous layout, then either swaps pictures in
     * layout-change mode or sets the insert target.
     */
    private void onClickView(CalLayoutView view) {
        CalPageDto pageDto = getPageDto();
        if(pageDto == null)return;
        CalLayoutView prevSelectedView = nowSelectedView;

        if(nowSelectedView != null){
            // The stored view and the view found by its item are both deselected, since after a
            // refresh they can be different objects.
            if(((String)(nowSelectedView.getTag())).equalsIgnoreCase("layout")){
                CalLayoutDto prevLayoutDto = prevSelectedView.getItem();
                prevSelectedView.setSelectMode(false);
                CalLayoutView realListView = getLayoutView(prevLayoutDto);
                if(realListView != null) realListView.setSelectMode(false);
                prevSelectedView.setBackgroundResource_();
            }
        }

        nowSelectedView = view;

        if(((String) nowSelectedView.getTag()).equalsIgnoreCase("layout")){

            // Outside EDIT_PICTURE mode the click only changes the selection.
            if(CalEditActivity1._sEditMode != EditMode.EDIT_PICTURE) return;
            if(mActivity.isLayoutChangeMode){
                // A swap needs an earlier selection; without one, layout-change mode is ended
                // instead.
                if( nowSelectedView != null && prevSelectedView != null){
                } else{
                    Log.e(TAG, "사진 변경 모드 종료");
                    CalIndividualViewFragment calIndividualViewFragment = mActivity.getIndividualViewFragment();
                    if(calIndividualViewFragment != null) calIndividualViewFragment.actionLayoutChangeMode(false);
                    return;
                }
                CalLayoutDto nowMovedLayoutDto = nowSelectedView.getItem();
                PictureDto pictureDto1 = nowMovedLayoutDto.getPicDto_this();

                ArrayList<CalLayoutDto> layoutDtoLists = pageDto.getmLayoutLists();
                CalLayoutDto waitChangeDto = null;
                for(int i = 0 ; i < layoutDtoLists.size(); i++){
                    CalLayoutDto dto = layoutDtoLists.get(i);
                    // The first layout flagged by setModeLayoutPicChange is the partner of the
                    // swap; it must differ from the clicked layout, or the mode ends with no
                    // change.
                    if(dto.isWaitChanged){
                        waitChangeDto = dto;
                        break;
                    }
                }

                if(waitChangeDto != null && waitChangeDto != nowMovedLayoutDto){
                } else{
                    Log.e(TAG, "사진 변경 모드 종료");
                    CalIndividualViewFragment calIndividualViewFragment = mActivity.getIndividualViewFragment();
                    if(calIndividualViewFragment != null) calIndividualViewFragment.actionLayoutChangeMode(false);
                    return;
                }

                PictureDto pictureDto2 = waitChangeDto.getPicDto_this();

                AndroidUtils.showProgress(mActivity);
                // One flag per picture insert; whichever callback finishes second sees both set
                // and calls afterChangePic, so it runs once. E.g. flags [false, true] return
                // early, then [true, true] proceed.
                boolean[] countDown = new boolean[2];
                // The clicked layout takes the waiting layout's picture, and the waiting layout's
                // data takes the clicked layout's picture.
                nowMovedLayoutDto.setPicDtoInfo(pictureDto2);
                nowSelectedView.picInsert(new CalLayoutView.EndOnUpdateLayoutListener() {
                    @Override
                    public void inputEnd(CalLayoutDto dto) {
                        countDown[0] = true;
                        for(boolean end: countDown){
                            if(!end)return;
                        }
                        afterChangePic();
                    }
                });

                waitChangeDto.setPicDtoInfo(pictureDto1);
                prevSelectedView.picInsert(new CalLayoutView.EndOnUpdateLayoutListener() {
                    @Override
                    public void inputEnd(CalLayoutDto dto) {
                        countDown[1] = true;
                        for(boolean end: countDown){
                            if(!end)return;
                        }
                        afterChangePic();

                    }
                });

            } else{
                // Outside layout-change mode, tapping an empty layout makes it the insert target.
                CalLayoutDto layoutDto = view.getItem();
                // 사진 추가 모드
                if(TextUtils.isEmpty(layoutDto.original_path)){
                    insertLayoutStateChange(layoutDto);
                }
                // 사진 교체 모드
                else{
                    // 기존꺼는 놔두고 다음꺼가 있으면 다음빈 레이아웃으로 변경해줌.
                    if(prevSelectedView != null){
                        // Tapping a filled layout right after another filled one moves the target
                        // to the next empty layout; otherwise the target is unchanged.
                        if(!TextUtils.isEmpty(prevSelectedView.getItem().original_path)){
                            this.insertNextLayout();
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends layout-change mode and picks the next insert target when the individual view fragment
     * exists, and hides the progress shown before the swap in every case.
     */
    private void afterChangePic(){
        CalIndividualViewFragment calIndividualViewFragment = mActivity.getIndividualViewFragment();
        if(calIndividualViewFragment != null) {
            calIndividualViewFragment.actionLayoutChangeMode(false);
            insertNextLayout();
        }
        AndroidUtils.dismissProgress();
    }

    /**
     * Maps a layout DTO to its view by equals over the layout container's children, returning null
     * when none matches.
     */
    private CalLayoutView getLayoutView(CalLayoutDto calLayoutDto){
        if(view_layout_parent == null ) return null;
        for(int i = 0 ; i< view_layout_parent.getChildCount(); i++){
            CalLayoutView calLayoutView = (CalLayoutView) view_layout_parent.getChildAt(i);
            if(calLayoutView.getItem().equals(calLayoutDto)){
                return calLayoutView;
            }
        }
        return null;
    }

    /**
     * Looks the page up in the shared edit item on each call, so changes to the page array are
     * seen without caching.
     */
    private CalPageDto getPageDto(){
        if(CalEditActivity1.sCalEditItem == null) return null;
        return CalEditActivity1.sCalEditItem.pageArray.get(mPagePosition);
    }


    /**
     * Forwards to the listener; before onViewCreated it does nothing.
     */
    public void allUnSelectView(MotionEvent event, boolean byOutSideTouch) {
        if(setItemListener == null) return;
        setItemListener.onAllUnSelectView(event, byOutSideTouch);
    }
    /**
     * Replaces the background layer with a single full-size ImageView and loads the page's
     * calendar URL into it through Glide.
     */
    public void initBackground() {
        if(mActivity.isFinishing()) return;
        CalPageDto pageDto = getPageDto();
        if(pageDto == null)return;
        view_bg_parent.removeAllViews();

        ImageView bg_view = new ImageView(mActivity);
        view_bg_parent.addView(bg_view);
        bg_view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        bg_view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        bg_view.setAdjustViewBounds(true);

        String url = pageDto.getCalendarUrl();
        // Glide.with(activity) ties the load to the activity's lifecycle; the drawable is set when
        // ready, and onLoadCleared leaves the current image in place.
        Glide.with(mActivity).load(url)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        bg_view.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
