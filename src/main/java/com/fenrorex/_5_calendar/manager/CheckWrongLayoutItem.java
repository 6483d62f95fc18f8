/*
 * Marks layout photos stored on the device that no longer fit their layouts, and reports whether
 * any were found. doInBackground runs setWrongLayoutItem on each item in turn. That method resets
 * isErrorToastDone and sets it when one of the item's layouts is marked. The loop therefore ORs
 * the per-item results and stores the total back in the field, and onPostExecute passes that total
 * to the callback.
 */
package com.fenrorex._5_calendar.manager;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenrorex.R;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex.utils.exif.RotateWH;
import com.fenrorex.utils.toasts.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class CheckWrongLayoutItem extends AsyncTask<Void, Void, Void> {
    private final Activity mActivity;
    private final CheckWrongLayoutCallback checkWrongLayoutCallback;
    private final ArrayList<CalEditItem> calEditItemLists;
    private String TAG = "CheckWrongLayoutItem";
    /**
     * Holds the result for one item while setWrongLayoutItem runs, and the total for all items
     * after doInBackground finishes.
     */
    private boolean isErrorToastDone;

    public CheckWrongLayoutItem(Activity activity, ArrayList<CalEditItem> calEditItemLists, CheckWrongLayoutCallback checkWrongLayoutCallback) {
        mActivity = activity;
        this.checkWrongLayoutCallback = checkWrongLayoutCallback;
        this.calEditItemLists = calEditItemLists;
        isErrorToastDone = false;
    }

    public interface CheckWrongLayoutCallback {
        void end(boolean isDeviceWrongLayoutItems);
    }

    @Override
    protected Void doInBackground(Void... params) {
        boolean isAnyWrongLayout = false;
        for (int i = 0; i < calEditItemLists.size(); i++) {
            CalEditItem calEditItem = calEditItemLists.get(i);
            setWrongLayoutItem(mActivity, calEditItem);
            // The flag must be read right after each call, because the next call resets it.
            isAnyWrongLayout |= isErrorToastDone;
        }
        isErrorToastDone = isAnyWrongLayout;
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        checkWrongLayoutCallback.end(isErrorToastDone);
    }

    /**
     * Can also be called on its own; afterwards, isErrorToastDone tells whether this one item had
     * a marked layout. Layouts with no path, and layouts stored in the cloud, are skipped.
     */
    public void setWrongLayoutItem(Activity activity, CalEditItem calEditItem) {
        isErrorToastDone = false;
        for (int k = 0; k < calEditItem.getPageArray().size(); k++) {
            //클라우드가 아니면서. 파일이 있는것이 비율이 안맞는 경우를 체크해준다.
            CalPageDto calPageDto = calEditItem.getPageArray().get(k);
            for (int i = 0; i < calPageDto.getmLayoutLists().size(); i++) {
                CalLayoutDto calLayoutDto = calPageDto.getmLayoutLists().get(i);
                if (TextUtils.isEmpty(calLayoutDto.original_path)) continue;
                if (calLayoutDto.isCloud()) continue;

                float imageRectWidth = calLayoutDto.getImageRect().width();
                float imageRectHeight = calLayoutDto.getImageRect().height();


                File f = new File(calLayoutDto.original_path);
                // A missing file marks the layout and skips the size check for it.
                if (!f.exists()) {
                    //기기에서 찾을 수 없는 레이아웃 아이템 표시
                    calLayoutDto.setNoFile();
                    if (!isErrorToastDone) {
                        isErrorToastDone = true;

                    }
                    continue;
                }

                RotateWH rotateWH = new RotateWH();
                rotateWH = rotateWH.getRotateWH(activity, calLayoutDto.original_path);
                int width = 0;
                int height = 0;
                // When no size can be read, width and height stay 0, so any layout with a non-zero
                // image rect is marked.
                if (rotateWH != null) {
                    width = rotateWH.w;
                    height = rotateWH.h;
                }

                //파일의 크기가 레이아웃의 이미지 크기와 다르면 파일 없음으로 표시한다.
                if (imageRectWidth != width || imageRectHeight != height) {
                    calLayoutDto.setNoFile();
                    if (!isErrorToastDone) {
                        isErrorToastDone = true;

                    }
                }
            }
        }
    }

    /**
     * Shows the wrong-layout message as a long, centred toast; nothing in this class calls it.
     */
    public static void showToastErrorPage(Activity mActivity) {
        String msg = mActivity.getResources().getString(R.string.toast_wrong_layout_page);
        ToastUtils.showToastCenter_long(mActivity, msg);
    }

    private static void showToastErrorPage(Activity activity, CalEditItem calEditItem, int index) {
        String monthTitle = calEditItem.getPageArray().get(index).getMonthTitle(activity);
        TextUtils.isEmpty(monthTitle);
    }
}
