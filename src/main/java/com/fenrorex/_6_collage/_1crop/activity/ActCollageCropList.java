/*
 * Runs the collage crop screen. It reads a layout item and its collage from the launching intent
 * and hands them to a CollageCustomFrameLayout once that view has a measured size. The layout
 * reports crop changes through an EditEndListener that writes the rectangle into the item, and
 * rotating clears the crop and turns the picture right before the layout is reinitialized. The
 * apply button returns the item with RESULT_OK, while reset confirmation and the back key finish
 * without setting a result.
 */
package com.fenrorex._6_collage._1crop.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage._1crop.CollageCustomFrameLayout;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;

/**
 * 인화 영역 편집 Activity
 */

public class ActCollageCropList extends ZXBaseSimpleActivity implements View.OnClickListener{

    private String TAG = "ActCollageCropList";
    private Activity mActivity;

    private CollageLayoutDto mItem;
    private Collage collage;


    //UI
    private ViewGroup btn_init_trim;
    private ViewGroup btn_next;
    private ViewGroup btn_rotate;
    private CollageCustomFrameLayout collage_crop_layout;


    /**
     * The extra keys must match those read in setupData, and both objects travel as Serializable
     * extras.
     */
    public static Intent getIntent(ActEditCollage context, Collage collage,CollageLayoutDto item) {
        Intent intent = new Intent(context, ActCollageCropList.class);
        intent.putExtra("CollageLayoutDto", item);
        intent.putExtra("collage", collage);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.mActivity = this;

        // setupData runs before setupUI because the runnable posted there reads mItem; the content
        // and action bar are set up before super.onCreate.
        setupData();
        setupActionBarSize(this, setupActionBar());
        setupUI();

        super.onCreate(savedInstanceState);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("screen", "인화영역편집");
        firebaseAnalytics.logEvent("collage_cart_img_edit", params);
    }

    protected boolean setupData() {
        Intent intent = getIntent();
        mItem = (CollageLayoutDto) intent.getSerializableExtra("CollageLayoutDto");
        collage = (Collage) intent.getSerializableExtra("collage");

        return true;
    }

    protected View setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        View v = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText(R.string.zx_select_collage_area);

        btn_next = (ViewGroup) v.findViewById(R.id.btn_next);
        ImageView iv_next = (ImageView) v.findViewById(R.id.iv_next);
        btn_next.setVisibility(View.VISIBLE);
        iv_next.setVisibility(View.GONE);
        TextView t_next = (TextView) v.findViewById(R.id.tv_next);
        t_next.setText(getString(R.string.apply_crop));
        btn_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Taps are dropped while the layout blocks touch; otherwise the item is returned
                // from SaveDBAsyncTask's onPostExecute.
                if(collage_crop_layout.isBlockTouch()){
                    return;
                }

                new SaveDBAsyncTask().execute();
            }
        });

        getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return v;
    }


    protected void setupUI() {
        setContentView(R.layout.act_collage_crop_list);

        collage_crop_layout = (CollageCustomFrameLayout)findViewById(R.id.collage_crop_layout);
        btn_rotate = (ViewGroup) findViewById(R.id.btn_rotate);
        btn_init_trim = (ViewGroup)findViewById(R.id.btn_init_trim);
        // Posting defers initialization until after layout, so getWidth and getHeight in
        // setCropItem return measured sizes rather than 0.
        collage_crop_layout.post(new Runnable() {
            @Override
            public void run() {
                collage_crop_layout.setCropRectStr(mItem.getCropRectF());
                setCropItem();
            }
        });

        btn_init_trim.setOnClickListener(

                new View.OnClickListener() {
                    public void onClick(View view) {
                        actionReset();
                    }

                }
        );

        btn_rotate.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED, so the edited item
        // is not returned.
        finish();
    }

    //private

    private void actionReset() {
        // Confirming finishes without a result, the same way the back key does.
        PopupUtil.showBasicPopup(
                mActivity, getString(R.string.cancel_crop_collage), getString(R.string.zx_yes_cancel_crop), getString(R.string.zx_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, null, PopupBase.UI_MODE_CANCEL_DELETE);
    }

    /**
     * 의도: 회전하면 crop 데이터만 즉 angle을 변경
     */
    private void actionRotate(){

        // The old crop is cleared in both the item and the layout before setCropItem reinitializes
        // the layout with the rotated angle.
        mItem.cropRect = "0,0,0,0";//init
        mItem.setPictureAngle_RotateRight();


        collage_crop_layout.doSave = true;//set true
        collage_crop_layout.setCropRectStr(new RectF(0,0,0,0));

        setCropItem();
    }


    private void setCropItem(){

        // The layout's current size is only meaningful after it has been measured, which the
        // posted call in setupUI arranges for the first init.
        int width = collage_crop_layout.getWidth();
        int height = collage_crop_layout.getHeight();
        collage_crop_layout.init(this,collage, mItem, true,false, width,height);
        collage_crop_layout.setEditEndListener(
                new CollageCustomFrameLayout.EditEndListener() {
                    @Override
                    public void onSaveTempData(CollageLayoutDto data, RectF rect) {
                        // Each report overwrites the crop rect of the item that the layout passes
                        // back.
                        data.setCropRect(rect);
                    }
                }
        );

    }

    @Override
    public void onClick(View v) {
        // Only the rotate button is routed here; the apply and reset buttons have their own
        // listeners.
        if(v == btn_rotate){
            actionRotate();
        }

    }

    //--------------------------------------
    // Internal Class
    //--------------------------------------

    private class SaveDBAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            //finish
            Intent intent = new Intent();
            // Returns the item under the same key used to launch this screen, with any crop and
            // angle changes applied.
            intent.putExtra("CollageLayoutDto", mItem);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
