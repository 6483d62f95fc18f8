/*
 * Feeds a popup menu list in which each row shows one string from the given array and is enabled
 * or disabled by the boolean at the same index. Rows are reused through a ViewHolder stored as the
 * view tag, and every bind reapplies text size, row height and left margin.
 */
package com.fenrorex._6_collage.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrorex.R;
import com.fenrorex.utils.size.SizeUtilsNew;

public class CollagePopupWindowAdapter extends BaseAdapter {
	
	/**
	 * Runs parallel to stringList and must hold at least as many entries as stringList, since
	 * getView reads it by row position.
	 */
	private boolean[] mIsActive;
	private String[] stringList;
	private Activity mActivity;
	
	public CollagePopupWindowAdapter(Activity mActivity, String[] stringList, boolean[] isActive) {
		this.mActivity = mActivity;
		this.stringList = stringList;
		this.mIsActive = isActive;
	}
	
	@Override
	public int getCount() {
		return stringList.length;
	}
	@Override
	public Object getItem(int i) {
		return i;
	}
	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Returns no row once the activity is gone or finishing, so nothing is inflated against a
		// dying context.
		if(mActivity == null || mActivity.isFinishing())
			return null;
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.collage_item_popupwindow, parent, false);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		boolean isActive = mIsActive[position];

		SizeUtilsNew.setTextSizeDp(mActivity, holder.text, 14);
		holder.text.getLayoutParams().height = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.popupwindow_text_height);
		SizeUtilsNew.setMarginRelativeLayout(mActivity, holder.text, 12f, 0f, 0f, 0f);

		// 메뉴 문자열을 불러온다.
		String name = stringList[position];
		holder.text.setText(name);

		// 선택할수 있는지 상태를 체크한다.
		if(isActive){
			holder.text.setEnabled(true);
		} else {
			holder.text.setEnabled(false);
		}

		return convertView;
	}

	public class ViewHolder {
		TextView text;
	}

}
