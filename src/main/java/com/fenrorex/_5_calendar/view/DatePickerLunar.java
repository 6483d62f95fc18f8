/*
 * Inflates the date_picker_custom layout into this RelativeLayout, so the layout's views become
 * its children; it adds no behaviour of its own.
 */
package com.fenrorex._5_calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.fenrorex.R;

public class DatePickerLunar extends RelativeLayout {
	public DatePickerLunar(Context context) {
		super(context);

		// 리소스에 정의 된 레이 아웃을 로드합니다.
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.date_picker_custom, this);
	}


}
