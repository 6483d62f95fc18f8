/*
 * Shows a single shared menu popup for the calendar editor, anchored at a touch point, with an
 * arrow on the side that faces the point. showPopupWindow first dismisses any current popup, then
 * inflates the layout, fills the list from CalendarPopupWindowAdapter and places the window left
 * or right of the point depending on which half of the screen the point is in. The window, binding
 * and adapter live in static fields, so at most one popup is tracked at a time across all callers.
 * popupWindowDismiss and isPopupWindowShowing work on that same state.
 */
package com.fenrorex._5_calendar.calendarutil;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.adapter.CalendarPopupWindowAdapter;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex.databinding.CalendarLayoutPopupwindowBinding;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;

public class CalendarPopupWindowUtil {
    /**
     * The picture codes and the page codes below reuse the same numbers, so a value only has
     * meaning together with the list it came from.
     */
    public static final int POPUP_EDIT_PICTURE = 0;
    public static final int POPUP_CHANGE_PICTURE = 1;
    public static final int POPUP_DELETE_PICTURE = 2;

    public static final int POPUP_ADD_PAGE = 0;
    public static final int POPUP_DELETE_PAGE = 1;
    public static final int POPUP_MOVE_UP_PAGE = 2;
    public static final int POPUP_MOVE_DOWN_PAGE = 3;
    public static final int POPUP_COPY_PAGE = 4;
    public static final int POPUP_PASTE_PAGE = 5;

    public enum ListType {
        Edit, Total
    }

    private static CalendarLayoutPopupwindowBinding binding;
    private static CalendarPopupWindowAdapter mPopupWindowAdapter;
    private static String TAG = "CalendarPopupWindowUtil";
    public static void popupWindowDismiss(){
        // Fields are cleared only while the popup is on screen. A popup that was created but is
        // already closed keeps its references until the next show.
        if(isPopupWindowShowing()){

            mPopupWindow.dismiss();
            mPopupWindow = null;
            mPopupWindowAdapter = null;
        }
    }

    public static void showPopupWindow(final CalEditActivity1 mActivity, final View view, final CalLayoutDto dto, ListType type, boolean[] result, final float x, final float y, final AdapterView.OnItemClickListener listener){

        popupWindowDismiss();

        binding = CalendarLayoutPopupwindowBinding.inflate(mActivity.getLayoutInflater());
        mPopupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a touch outside the popup, or the back
        // key, close it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A transparent background means only the inflated layout's own drawing shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mPopupWindowAdapter = new CalendarPopupWindowAdapter(mActivity, dto, type, result);

        binding.listView.setAdapter(mPopupWindowAdapter);
        binding.listView.setOnItemClickListener(listener);

        float padding = SizeUtilsNew.getW_Size(mActivity, 10.0F);
        float list_width = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.popupwindow_list_width);
        float Arrow_width = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.popupwindow_arrow_width);
        float Arrow_height = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.popupwindow_arrow_height);
        float text_height = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.popupwindow_text_height);

        binding.listView.getLayoutParams().width = (int)list_width;

        binding.imgLeft.getLayoutParams().width = (int)Arrow_width;
        binding.imgLeft.getLayoutParams().height = (int)Arrow_height;

        binding.imgRight.getLayoutParams().width = (int)Arrow_width;
        binding.imgRight.getLayoutParams().height = (int)Arrow_height;

        SizeUtilsNew.setPaddingPixel(binding.listView, 0, padding, 0, padding);
        int count = mPopupWindowAdapter.getCount();
        int dx = (int)(x - (list_width + Arrow_width));
        // dy centres the list vertically on y, estimating its height as count rows plus top and
        // bottom padding. For example, 3 rows of 40 with padding 10 give 140, so dy = y - 70.
        int dy = (int)(y - (count*text_height + padding*2)/2);

        // 화면 가로 중앙
        final float screenCenterX = SizeUtil.getScreenSize(mActivity).x/2f;

        View rootView = mActivity.getWindow().getDecorView();

        // Left of centre, the popup starts at x and shows its left arrow. Otherwise its right edge
        // is placed at x: for example, x 800, list 300 and arrow 20 give dx 480, and the right
        // arrow is shown.
        if(x < screenCenterX) {
            mPopupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, (int)x, dy);
            binding.imgLeft.setVisibility(View.VISIBLE);
            binding.imgRight.setVisibility(View.GONE);
        } else {
            mPopupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, dx, dy);
            binding.imgLeft.setVisibility(View.GONE);
            binding.imgRight.setVisibility(View.VISIBLE);
        }

        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch that reaches the popup first clears the editor's selection. Returning
                // false lets the popup handle the touch as usual.
                mActivity.allUnSelectView(event, true);
                Log.d(TAG, "asdf");
                return false;
            }
        });
    }

    private static PopupWindow mPopupWindow;
    /**
     * True only when a popup exists and is currently on screen.
     */
    public static boolean isPopupWindowShowing(){
        //팝업윈도우 표시 여부
        if(mPopupWindow != null && mPopupWindow.isShowing()){
            return true;
        }
        return false;
    }
}
