/*
 * Callback contract from calendar editing views back to their host. It covers zoom access, layout
 * lookup and refresh, text insert, update and delete, background setup, automatic picture placing,
 * and touch-based selection.
 */
package com.fenrorex._5_calendar.interface_;

import android.view.MotionEvent;

import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.view.CalLayoutView;
import com.fenrorex._5_calendar.zoom.ZoomManager;

public interface SetItemListener {

    public ZoomManager getZoomManager();

    public void onChangeModeLayoutPicChange();

    /**
     * Returns the layout view that is tied to the given layout data object.
     */
    public CalLayoutView getLayoutView_(CalLayoutDto calLayoutDto);

    public void onRefreshLayouts(CalLayoutDto _calLayoutDto_temp);

    public void onInsertUpdateText(CalTextDto calTextDto);       // 텍스트 값 업데이트
    public void onDeleteTextView(CalTextDto calTextDto);       // 텍스트 삭제

    public void onInitBackGround();       // 백그라운드 설정할때 쓰임

    // 자동 넣기
    public void putPic_Auto(int lastActionUpPagerPosition, PictureDto tempPictureDto, CalLayoutView.EndOnUpdateLayoutListener endOnUpdateLayoutListener);
    // 넣기위해 선택해 놓은 layoutDto 가져오기
    public CalLayoutDto getNowInsertLayoutDto();



    public void zoomAdjust();

    
    
    public void setNextLayoutInsertMode();

    /**
     * isDoubleTap tells the implementer whether the clearing touch was a double tap.
     */
    public void onAllUnSelectView(MotionEvent motionEvent, boolean isDoubleTap);

    /**
     * Finds the layout data under the touch point of the given event.
     */
    public CalLayoutDto onGetLayoutDto_InTouch(MotionEvent motionEvent);



}
