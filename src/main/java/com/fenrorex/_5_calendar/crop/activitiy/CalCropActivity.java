/*
 * Lets the user rotate, flip and crop one calendar photo layout, then return to the editor with a
 * result code only. A background task reads the layout from the static field
 * CalEditActivity1.cropLayoutDto_Popup into layoutItem, and once crop_layout has been laid out,
 * setCropItem builds the crop view from it. Every rotate or flip changes
 * layoutItem.uiImageOrientation and rebuilds the view. Crop rectangles reported by the view are
 * written back into that same shared object. Confirming or cancelling through the custom action
 * bar ends the screen.
 */
package com.fenrorex._5_calendar.crop.activitiy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.crop.CalendarCustomFrameLayout;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class CalCropActivity extends ZXBaseSimpleActivity implements View.OnClickListener {
    private CalendarCustomFrameLayout crop_layout;
    private CalLayoutDto layoutItem;
    private CalCropActivity mActivity;
    View btn_rotate;
    View btn_fliph;
    View btn_flipv;
    private String TAG = "CalCropActivity";

    /**
     * Builds the launch intent with no extras, because the layout to crop is read from
     * CalEditActivity1.cropLayoutDto_Popup instead.
     */
    public static Intent getIntent(Activity from) {
        return new Intent(from, CalCropActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept so the inner task and listeners can hand the activity to AndroidUtils progress
        // calls.
        mActivity = this;
        setupActionBarSize(this, setupActionBar());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        init();
    }

    /**
     * Swaps the default action bar for a custom title view. The left button goes through
     * onBackPressed to ask before cancelling, and the right button goes through actionSave. The
     * inflated view is returned so onCreate can pass it to setupActionBarSize.
     */
    protected View setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        // Action Bar에 배경에 출력시켜 주기
        View mActionBarView = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);
        TextView tv_title = mActionBarView.findViewById(R.id.tv_title);
        TextView tv_prev = mActionBarView.findViewById(R.id.tv_prev);
        TextView tv_next = mActionBarView.findViewById(R.id.tv_next);

        ImageView iv_next = mActionBarView.findViewById(R.id.iv_next);
        ImageView iv_prev = mActionBarView.findViewById(R.id.iv_prev);

        View btn_prev = mActionBarView.findViewById(R.id.btn_prev);
        View btn_next = mActionBarView.findViewById(R.id.btn_next);

        super.setIvPrevGone(iv_prev, tv_prev);
        super.setIvNextGone(iv_next, tv_next);

        tv_title.setText(R.string.calendar_edit_picture);
        tv_next.setText(R.string.calendar_edit_picture_ok);
        tv_prev.setText(R.string.calendar_edit_picture_cancel);
        tv_prev.setTextColor(getResources().getColor(R.color.red));

        btn_next.setVisibility(View.VISIBLE);
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_prev.setVisibility(View.VISIBLE);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSave();
            }
        });
        btn_next.setVisibility(View.VISIBLE);
        getSupportActionBar().setCustomView(mActionBarView,new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT));
        return mActionBarView;
    }

    /**
     * Asks for confirmation before leaving. Only the positive button finishes, and since no result
     * is set the caller receives the default cancelled result; the negative button has no
     * listener.
     */
    @Override
    public void onBackPressed() {
        PopupUtil.showBasicPopup(this, getString(R.string.calendar_cancel_crop_dialog),
                getString(R.string.calendar_zx_yes_out),getString(R.string.zx_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, null, PopupBase.UI_MODE_CANCEL_OPTION);
    }

    /**
     * Ignored while the crop view blocks touch. The returned intent carries no data: the chosen
     * rectangle is already stored on layoutItem, which is the same object the editor holds in its
     * static field.
     */
    private void actionSave() {
        if (!crop_layout.isBlockTouch()) {
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    private void init() {
        crop_layout = findViewById(R.id.crop_layout);
        btn_rotate = findViewById(R.id.btn_rotate);
        btn_fliph = findViewById(R.id.btn_fliph);
        btn_flipv = findViewById(R.id.btn_flipv);

        SizeUtilsNew.setMarginRelativeLayout(mActivity,btn_rotate, 0,0,20,0);
        SizeUtilsNew.setSizeWH(mActivity,btn_rotate, 40,40);
        SizeUtilsNew.setSizeWH(mActivity,btn_flipv, 40,40);
        SizeUtilsNew.setSizeWH(mActivity,btn_fliph, 40,40);
        SizeUtilsNew.setMarginRelativeLayout(mActivity,btn_fliph, 20,0,0,0);

        btn_rotate.setOnClickListener(this);
        btn_fliph.setOnClickListener(this);
        btn_flipv.setOnClickListener(this);
        // GetPageItem shows a progress indicator first, then either builds the crop view or closes
        // the screen.
        new GetPageItem().execute();
    }

    // 크롭에 필요한 레이아웃 그리기.
    private void initCrop() {
        // Posting runs setCropItem after crop_layout has had a chance to be measured. If its size
        // is still zero, setCropItem removes the progress and builds nothing.
        crop_layout.post(new Runnable() {
            @Override
            public void run() {
                setCropItem(true);
            }
        });
    }

    /**
     * Loads layoutItem off the main thread, then decides on the main thread whether the crop view
     * can be built.
     */
    public class GetPageItem extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AndroidUtils.showProgress(mActivity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Only the reference is copied, so later crop and orientation changes modify the
                // editor's shared object directly.
                layoutItem = CalEditActivity1.cropLayoutDto_Popup;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // With no layout to crop, the screen removes the progress it showed and closes at
            // once.
            if (layoutItem == null) {
                AndroidUtils.dismissProgress();
                finish();
                return;
            }
            initCrop();
        }
    }

    @Override
    public void onClick(View view) {
        // When AndroidUtils.processBtnLock_ reports true, the click is dropped.
        if(AndroidUtils.processBtnLock_()){
            return;
        }
        // 2: 회전, 3: 좌우 반전, 4: 상하 반전
        if(view == btn_rotate){
            AndroidUtils.showProgress(mActivity);
            layoutItem.setCropRectFStr("");
            layoutItem.uiImageOrientation= CalendarUtils.getChangeOrientation(CalLayoutDto.UI_IMAGE_ORIENTATION_TYPE_ROTATE, layoutItem.uiImageOrientation);
            setCropItem(false);
        }else if(view == btn_fliph){
            AndroidUtils.showProgress(mActivity);
            layoutItem.setCropRectFStr("");
            layoutItem.uiImageOrientation= CalendarUtils.getChangeOrientation(CalLayoutDto.UI_IMAGE_ORIENTATION_TYPE_FLIP_HORI, layoutItem.uiImageOrientation);
            setCropItem(false);
        }else if(view == btn_flipv){
            AndroidUtils.showProgress(mActivity);
            layoutItem.setCropRectFStr("");
            layoutItem.uiImageOrientation= CalendarUtils.getChangeOrientation(CalLayoutDto.UI_IMAGE_ORIENTATION_TYPE_FLIP_VERTI, layoutItem.uiImageOrientation);
            setCropItem(false);
        }
    }

    // 크롭 파트 이미지 작업 (크럽 파트 설정)
    private void setCropItem(final boolean isNew) {
        // The crop view is sized to crop_layout's current measured size.
        int width = crop_layout.getWidth();
        int height = crop_layout.getHeight();

        // A zero size means layout has not happened yet; the progress is removed and the view is
        // left unbuilt.
        if (width <= 0 || height <= 0) {
            AndroidUtils.dismissProgress();
            return;
        }

        // The saved crop string is given to the layout before init so it can start from the
        // earlier rectangle; after a rotate or flip it is empty.
        final String cropStr = layoutItem.getCropRectStr();
        crop_layout.setCropRectStr(cropStr);
        crop_layout.init(this, layoutItem, false, true, width, height);
        // Each time the layout reports an edit end, its rectangle replaces the one on layoutItem;
        // actionSave relies on this because it returns no extras.
        crop_layout.setEditEndListener(new CalendarCustomFrameLayout.EditEndListener() {
            @Override
            public void onSaveTempData(CalLayoutDto mItem, RectF cropStr) {
                Log.d(TAG, "mItem: " + mItem + "\t cropStr: " + cropStr);
                layoutItem.setCropRectF(cropStr);
            }
        });
    }
}
