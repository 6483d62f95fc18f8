package com.fenrorex._5_calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.data.CalTextDto;

import java.util.Calendar;

/**
 * Shows a DatePicker limited to the editing item's month range and preset to a text entry's date,
 * and reports each change to a ChangeDateInterface. The constructor reads the range from the
 * static CalEditActivity1.sCalEditItem, so that must be set before the view is built; otherwise
 * the view stays empty with no picker and no listener.
 */
public class DataPickerView extends RelativeLayout {
	// 선언
	private String TAG = "DataPickerView";

	private DatePicker datePicker;
	private ChangeDateInterface changeDateInterface;

	public DataPickerView(CalEditActivity1 mActivity, CalTextDto calTextDto, ChangeDateInterface changeDateInterface) {
		super(mActivity);

		if (CalEditActivity1.sCalEditItem == null)
			return;

		//region 기본 설정
		this.changeDateInterface = changeDateInterface;

		// 리소스에 정의 된 레이 아웃을 로드합니다.
		LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.date_picer_layout, this);
        //endregion

        datePicker = view.findViewById(R.id.datePicker);
        int start_year = CalEditActivity1.sCalEditItem.getStart_year();
        int start_month = CalEditActivity1.sCalEditItem.getStart_month();
        int last_year = CalEditActivity1.sCalEditItem.getLast_year();
        int last_month = CalEditActivity1.sCalEditItem.getLast_month();

        int year = calTextDto.getYear();
        int month = calTextDto.getMonth();
        int day = calTextDto.getDayFrontInt();

	    Calendar lastCal = Calendar.getInstance();
	    Calendar lastMonth = Calendar.getInstance();
	    Calendar startMonth = Calendar.getInstance();
	    // Data months are 1-based and Calendar months 0-based, hence the minus one; the minimum is
	    // the first day of the start month.
	    startMonth.set(start_year, start_month - 1, 1);
	    lastMonth.set(last_year, last_month - 1, 1);
	    // The maximum is the last day of the last month: last_month 4 becomes Calendar month 3,
	    // day 30.
	    lastCal.set(last_year, last_month - 1, lastMonth.getActualMaximum(Calendar.DATE));

	    datePicker.setMinDate(startMonth.getTimeInMillis());
        datePicker.setMaxDate(lastCal.getTimeInMillis());
        initDatePicker(year, month - 1, day);
	}

	private void initDatePicker(int year, int month, int day) {
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
				// The picker's 0-based month is turned back into a 1-based month before it is
				// reported.
				changeDateInterface.select(year, month + 1, day, datePicker.getFirstDayOfWeek());
			}
		});
		// Keeps the picker's child views from taking focus.
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
	}

	public interface ChangeDateInterface {
		void select(int year, int month, int day, int firstDayOfWeek);
	}
}
