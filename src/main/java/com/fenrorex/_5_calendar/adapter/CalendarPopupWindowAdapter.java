/*
 * Supplies the menu rows of the calendar popup as text rows inflated from ItemPopupwindowBinding.
 * It picks the string array by list type and greys out rows by the isActive flags. A recycled row
 * view carries its binding in its view tag, so getView inflates only when no view is passed in.
 */
package com.fenrorex._5_calendar.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenrorex.R;
import com.fenrorex._5_calendar.calendarutil.CalendarPopupWindowUtil;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex.databinding.ItemPopupwindowBinding;
import com.fenrorex.utils.size.SizeUtilsNew;

/**
 * Menu list of the calendar popup. The Edit list holds the picture actions (edit, change layout,
 * delete; CalendarPopupWindowUtil.POPUP_*_PICTURE), the Total list the page actions. Row i is
 * shown enabled only when isActive[i] is true; the popup's click listener checks the same flags.
 */
public class CalendarPopupWindowAdapter extends BaseAdapter {
    private final Activity mActivity;
    private final String[] mMenus;
    private final boolean[] mIsActive;

    public CalendarPopupWindowAdapter(Activity activity, CalLayoutDto dto, CalendarPopupWindowUtil.ListType type, boolean[] isActive) {
        this.mActivity = activity;
        // Kept by reference, so flags the caller changes later show at the next getView.
        this.mIsActive = isActive;
        // Every type other than Total gets the Edit menu.
        if (type == CalendarPopupWindowUtil.ListType.Total) {
            mMenus = activity.getResources().getStringArray(R.array.calendar_popup_total);
        } else {
            mMenus = activity.getResources().getStringArray(R.array.calendar_popup_edit);
        }
    }

    @Override
    public int getCount() {
        return mMenus.length;
    }

    @Override
    public Object getItem(int position) {
        return mMenus[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, matching the index into the menu and flag arrays.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemPopupwindowBinding binding;
        // A new view stores its binding as its tag; a recycled view gives it back from there.
        if (convertView == null) {
            binding = ItemPopupwindowBinding.inflate(mActivity.getLayoutInflater(), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemPopupwindowBinding) convertView.getTag();
        }

        // Text size and row height are set on every call, so a recycled view is laid out the same
        // as a new one.
        SizeUtilsNew.setTextSizeDp(mActivity, binding.text, 14);
        binding.text.getLayoutParams().height = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.popupwindow_text_height);
        binding.text.setText(mMenus[position]);
        // A flag array shorter than the menu leaves the extra rows enabled.
        boolean isActive = mIsActive == null || position >= mIsActive.length || mIsActive[position];
        // setEnabled changes only the row's look; whether a click acts is decided by the popup's
        // listener.
        binding.text.setEnabled(isActive);
        return convertView;
    }
}
