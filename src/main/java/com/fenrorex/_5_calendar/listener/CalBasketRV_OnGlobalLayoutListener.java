/*
 * Watches the basket list's layout to tell when the soft keyboard opens or closes, and acts on the
 * row the activity marks as current. When the keyboard opens, it selects the quantity text and
 * adds a new quantity watcher that is stored on the activity. When it closes, it removes that
 * watcher, shows the count again from the adapter's stored item, saves it, and refreshes the
 * activity's check count and check-all state. The cursor is only shown while the keyboard is open.
 */
package com.fenrorex._5_calendar.listener;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex._5_calendar._0_basket.CalBasketActivity;
import com.fenrorex._5_calendar.holder.CalenderBasketAdapterHolder;

/**
 * 화면에 보이는 영역 높이로 키보드 열림/닫힘을 판단한다
 */
public class CalBasketRV_OnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final RecyclerView mRecyclerView;
    private final CalBasketActivity mActivity;
    /**
     * Holds the last keyboard state seen, so each open or close is acted on once and not on every
     * layout pass.
     */
    private boolean isKeyboardOpen;

    public CalBasketRV_OnGlobalLayoutListener(CalBasketActivity mActivity, RecyclerView recyclerView) {
        this.mActivity = mActivity;
        this.mRecyclerView = recyclerView;
    }

    @Override
    public void onGlobalLayout() {

        // The current row is read again on each layout pass, so whatever the activity holds at
        // that moment is the row that is used.
        CalenderBasketAdapterHolder currentViewItemHolder = mActivity.currentViewItemHolder;

        Rect r = new Rect();


        mRecyclerView.getWindowVisibleDisplayFrame(r);
        int screenHeight = mRecyclerView.getRootView().getHeight();
        // For example, a 2000 px root with a visible bottom at 1200 gives 800, which is more than
        // 300 (15 percent), so the keyboard counts as open.
        int keypadHeight = screenHeight - r.bottom;


        if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
            // keyboard is opened
            if (!isKeyboardOpen) {
                isKeyboardOpen = true;

                if(currentViewItemHolder!=null){
                    String s = currentViewItemHolder.et_count.getText().toString();
                    // Setting the same text again before selectAll lets the first key typed
                    // replace the whole count.
                    currentViewItemHolder.et_count.setText(s);
                    currentViewItemHolder.et_count.selectAll();



                    // The watcher is made after setText, so it seeds its saved value from the
                    // current count and the set above does not reach it.
                    mActivity.onTextChangeListener = new CBOnTextChangedListener(mActivity, currentViewItemHolder);


                    currentViewItemHolder.et_count.addTextChangedListener(mActivity.onTextChangeListener);
                }

            }

        } else {
            // keyboard is closed
            if (isKeyboardOpen) {
                if(currentViewItemHolder!=null) {
                    currentViewItemHolder.et_count.setPadding(0,0,0,0);
                    currentViewItemHolder.btn_minus.setPadding(0,0,0,0);
                    currentViewItemHolder.btn_plus.setPadding(0,0,0,0);


                    // The same watcher object stored on the activity when the keyboard opened is
                    // removed here.
                    currentViewItemHolder.et_count.removeTextChangedListener(mActivity.onTextChangeListener);


                    // The count comes back from the adapter's stored item, so anything typed in
                    // the box only counts if the watcher already saved it.
                    int saveCnt = mActivity.calBasketAdapter.getEditItemOfHolder(currentViewItemHolder).getsOrderCnt(); // DB에 저장된 값

                    currentViewItemHolder.et_count.setText(""+saveCnt);
                    mActivity.calBasketAdapter.setBtnEnable(currentViewItemHolder, saveCnt);
                    mActivity.calBasketAdapter.saveNumberDB(currentViewItemHolder, saveCnt);


                    mActivity.setCheckCount();
                    mActivity.setCheckAll();

                }

            }
            // This is also reset when the keyboard was already closed, which keeps the flag false
            // on every later pass.
            isKeyboardOpen = false;
        }

        if(currentViewItemHolder!=null) {
            // Hides the cursor on any pass where the keyboard counts as closed.
            currentViewItemHolder.et_count.setCursorVisible(isKeyboardOpen);
        }
    }

}
