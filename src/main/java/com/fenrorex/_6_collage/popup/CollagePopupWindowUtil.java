/*
 * Shows a floating menu beside a touched collage cell and reports the chosen action through a
 * callback. showPopupWindow first dismisses any popup stored on the activity, picks the menu
 * strings by whether the cell has a picture, builds the enabled flags with checkActiveMenu, and
 * places the window left or right of the touch point. MODE_PIC_EXIST, the callback and the adapter
 * are static and overwritten on each call, so only the latest popup's values are live.
 */
package com.fenrorex._6_collage.popup;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.model.CollagePictureItem;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;

import java.util.ArrayList;

public class CollagePopupWindowUtil {
	private static final String TAG = CollagePopupWindowUtil.class.getSimpleName();
	/**
	 * Written by checkActiveMenu and forwarded to the callback on click, so it reflects the cell
	 * last passed to checkActiveMenu.
	 */
	public static boolean MODE_PIC_EXIST = false;
	private static View view;
	static PopupActionCallback popupActionCallback ;
	private static CollagePopupWindowAdapter mCollagePopupWindowAdapter;

	public static final int	MODE_PIC_ADD = 0;
	public static final int	MODE_LAYOUT_EDIT = 1;
	public static final int	MODE_PIC_EDIT = 2;
	public static final int	MODE_PIC_CHANGE = 3;
	public static final int	MODE_PIC_OR_LAYOUT_DELETE = 4;

	public interface PopupActionCallback {
	    void popupActionCallback(boolean isPicExist, int position, boolean isActive, String action);
	}
	
	/**
	 * Builds five flags indexed by the MODE_ constants. A cell counts as holding a picture only
	 * when its picture has a non-empty file path; then add is off and layout edit, edit, change
	 * and delete are on, otherwise only add, layout edit and delete are on.
	 */
	public static boolean[] checkActiveMenu(CollageLayoutDto collageLayoutDto) {
		boolean[] isActive;
		if(collageLayoutDto != null && collageLayoutDto.picture != null && !TextUtils.isEmpty(collageLayoutDto.picture.getFilePath())) {
			MODE_PIC_EXIST = true;
			isActive = new boolean[5];
			isActive[MODE_PIC_ADD] = false;
			isActive[MODE_LAYOUT_EDIT] = true;
			isActive[MODE_PIC_EDIT] = true;
			isActive[MODE_PIC_OR_LAYOUT_DELETE] = true;
			isActive[MODE_PIC_CHANGE] = true;
		}else {
			MODE_PIC_EXIST = false;
			isActive = new boolean[5];
			isActive[MODE_PIC_ADD] = true;
			isActive[MODE_LAYOUT_EDIT] = true;
			isActive[MODE_PIC_EDIT] = false;
			isActive[MODE_PIC_OR_LAYOUT_DELETE] = true;
			isActive[MODE_PIC_CHANGE] = false;
		}
		return isActive;
	}

	public static void showPopupWindow(final ActEditCollage mActivity, View v, final CollageLayoutDto data, float x, float y, PopupActionCallback callback) {
		popupActionCallback = callback;

		popupWindowDismiss(mActivity);
		CollagePictureItem picture = data.getPicture();

		final String[] stringList;

		ArrayList<CollageLayoutDto> collageLayoutDtoList = ActEditCollage.collage.collageEditItem.getLayoutItems();

		// The menu text set is chosen by the original path, while the enabled flags come from the
		// file path in checkActiveMenu.
		if(picture == null || TextUtils.isEmpty(picture.getOriginal_path())) {
			stringList = mActivity.getResources().getStringArray(R.array.collage_edit_popup2);
		}else {
			stringList = mActivity.getResources().getStringArray(R.array.collage_edit_popup);
		}

		boolean[] isActive = checkActiveMenu(data);
		// A collage with a single layout item never offers the change action.
		if(collageLayoutDtoList.size() == 1)
			isActive[MODE_PIC_CHANGE] = false;

		view = mActivity.getLayoutInflater().inflate(R.layout.collage_layout_popupwindow, null);

		mActivity.mLayoutPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mActivity.mLayoutPopupWindow.setOutsideTouchable(true);
		mActivity.mLayoutPopupWindow.setFocusable(true);
		mActivity.mLayoutPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ListView listView = view.findViewById(R.id.listView);
		final ImageView imgLeft = view.findViewById(R.id.img_left);
		final ImageView imgRight = view.findViewById(R.id.img_right);


		mCollagePopupWindowAdapter = new CollagePopupWindowAdapter(mActivity, stringList, isActive);

		listView.setAdapter(mCollagePopupWindowAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps on disabled rows are ignored; an enabled tap reports the row position,
				// which is also the MODE_ index into isActive, and then closes the popup.
				if(isActive[position]) {
					popupActionCallback.popupActionCallback(MODE_PIC_EXIST, position, isActive[position], stringList[position]);
					popupWindowDismiss(mActivity);
				}
			}
		});

		Point screenSize = SizeUtil.getScreenSize(mActivity);
		float padding = SizeUtilsNew.getW_Size(mActivity, 10);
		float listWidth = mActivity.getResources().getDimension(R.dimen.popupwindow_list_width);
		float arrowWidth = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.popupwindow_arrow_width);
		float arrowHeight = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.popupwindow_arrow_height);
		float textHeight = mActivity.getResources().getDimension(R.dimen.popupwindow_text_height);

		listView.getLayoutParams().width = Math.round(listWidth);
		imgLeft.getLayoutParams().width = Math.round(arrowWidth);
		imgLeft.getLayoutParams().height = Math.round(arrowHeight);
		imgRight.getLayoutParams().width = Math.round(arrowWidth);
		imgRight.getLayoutParams().height = Math.round(arrowHeight);

		SizeUtilsNew.setPaddingPixel(listView, 0f, padding, 0f, padding);

		int count = mCollagePopupWindowAdapter.getCount();
		// Right-side placement puts the popup's right edge at x; for example x = 800, listWidth =
		// 300 and arrowWidth = 20 give a left edge of 480.
		int overallXScroll = (int) (x - (listWidth + arrowWidth));
		// Centres the popup vertically on y using its estimated height of all rows plus top and
		// bottom padding; 5 rows of 40 px with padding 10 give 220, so y = 500 yields a top of
		// 390.
		int overallYScroll = (int) (y - (count * textHeight + padding * 2) / 2f);

		// Touches in the left half open the popup to the right of x with the left arrow shown; the
		// right half opens it to the left with the right arrow.
		if(x < screenSize.x / 2f) {
			mActivity.mLayoutPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, (int) x, overallYScroll);
			imgLeft.setVisibility(View.VISIBLE);
			imgRight.setVisibility(View.GONE);
		} else {
			mActivity.mLayoutPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, overallXScroll, overallYScroll);
			imgLeft.setVisibility(View.GONE);
			imgRight.setVisibility(View.VISIBLE);
		}

		// Every touch inside the popup is first passed to the activity's allUnSelectView;
		// returning false lets the popup handle the event as usual.
		mActivity.mLayoutPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				mActivity.allUnSelectView(event, true);
				Log.d(TAG, "asdf");
				return false;
			}
		});


	}
	
	/**
	 * Only acts when a popup is showing; it then clears the activity's reference and the adapter
	 * so a later isPopupWindowShowing returns false.
	 */
	private static void popupWindowDismiss(ActEditCollage mActivity) {
		if (isPopupWindowShowing(mActivity)) {
			mActivity.mLayoutPopupWindow.dismiss();
			mActivity.mLayoutPopupWindow = null;
			mCollagePopupWindowAdapter = null;
		}
	}

	public static boolean isPopupWindowShowing(ActEditCollage mActivity) {
		return mActivity.mLayoutPopupWindow != null && mActivity.mLayoutPopupWindow.isShowing();
	}

}
