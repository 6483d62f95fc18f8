/*
 * Screen for editing the print crop of one stored fine-art item, opened with the item's id and
 * list position. The item is loaded by id, and a SaveData snapshot holds its crop string and
 * orientation. The crop layout reports each edit through an EditEndListener that overwrites that
 * snapshot, and the reset popup re-initialises the layout with the snapshot's crop string.
 * Rotation is offered only when the size is not square and the image passes the resolution check
 * for the current orientation. Applying writes the snapshot to the item's row in a background
 * task, then finishes with RESULT_OK and the position.
 */
package com.fenrorex._7_fineart._3_crop;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._7_fineart._3_crop.crop.FineCustomFrameLayout;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.utils.utils.AndroidUtils;

public class ActFineCropList extends ZXBaseSimpleActivity implements View.OnClickListener {
    private String TAG = ActFineCropList.class.getSimpleName();
    private long mId;
    private FineCustomFrameLayout fine_crop_layout;
    private int mCurrentPos;
    private ViewGroup btn_init_trim;

    private ViewGroup btn_next;
    private ViewGroup btn_rotate;
    private FineItem mCurrentFineItem;

    private TextView tv_crop_size;
    public TextView tvWarning;

    private Activity mActivity;
    SaveData saveData;

    /**
     * Builds the intent read back in setupData; the same position is returned to the caller as
     * "current_pos".
     */
    public static Intent getIntent(Activity activity, long id, int mCurrentPos) {
        Intent intent = new Intent(activity, ActFineCropList.class);
        intent.putExtra("pos", mCurrentPos);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this ;


        // setupData must run before setupUI, because setTvSize in setupUI reads mCurrentFineItem
        // and saveData.
        setupData();
        setupActionBarSize(mActivity, setupActionBar());
        setupUI();
        super.onCreate(savedInstanceState);

        // Logs a screen-view analytics event once per creation.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("screen", "\uc778\ud654\uc601\uc5ed\ud3b8\uc9d1");
        mFirebaseAnalytics.logEvent("bigphoto_cart_img_edit", params);


    }

    /**
     * Returns whether an item exists for the id; saveData is created only in that case.
     */
    protected boolean setupData() {
        mActivity = this;
        Intent intent = getIntent();
        mCurrentPos = intent.getExtras().getInt("pos");
        this.mId = intent.getExtras().getLong("id");
        mCurrentFineItem = FineItem.findById(mId);

        if (mCurrentFineItem != null) {
            // Starting snapshot of the stored crop string and frame orientation, later overwritten
            // by each edit.
            saveData = new SaveData(mCurrentFineItem.getCrop_rectLTWHStr(), mCurrentFineItem.getFrameHVR());
        }
        return mCurrentFineItem != null;
    }

    protected View setupActionBar() {
        if (getSupportActionBar() == null)
            return null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        View mCustomView = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);

        TextView mTitle = mCustomView.findViewById(R.id.tv_title);
        mTitle.setText(R.string.zx_select_print_area);

        btn_next = mCustomView.findViewById(R.id.btn_next);
        ImageView iv_next = mCustomView.findViewById(R.id.iv_next);
        btn_next.setVisibility(View.VISIBLE);
        iv_next.setVisibility(View.GONE);

        TextView tv_next = mCustomView.findViewById(R.id.tv_next);
        tv_next.setText(getString(R.string.apply_crop));

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on apply are ignored while the crop layout reports touch as blocked.
                if(fine_crop_layout.isBlockTouch())
                    return;

                // Saves the shared snapshot, which holds the latest edit reported by the layout.
                new SaveDBAsyncTask(mActivity, saveData, mId, mCurrentPos).execute();
            }
        });

        getSupportActionBar().setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        return null;
    }

    protected void setupUI() {
        setContentView(R.layout.act_fine_crop_list);

        fine_crop_layout = findViewById(R.id.fine_crop_layout);

        btn_rotate = findViewById(R.id.btn_rotate);
        btn_init_trim = findViewById(R.id.btn_init_trim);
        tv_crop_size = findViewById(R.id.tv_crop_size);
        tvWarning = findViewById(R.id.tvWarning);

        // Posted to the view's queue so the layout has its size, because setCropItem reads
        // fine_crop_layout's width and height; the item is also reloaded from storage here.
        fine_crop_layout.post(new Runnable() {
            @Override
            public void run() {
                mCurrentFineItem = FineItem.findById(mId);
                String cropLTWHStr = mCurrentFineItem.getCrop_rectLTWHStr();
                fine_crop_layout.setCropLTWHStr(cropLTWHStr);

                fine_crop_layout.setPaperVertiHori();
                setCropItem();
            }
        });

        btn_init_trim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionReset();
            }
        });

        btn_rotate.setOnClickListener(this);

        // The label uses the snapshot's orientation and crop rect together with the item's size
        // and image pixels.
        setTvSize();
    }

    private void setTvSize() {
        SpannableStringBuilder cropSizeStr = FineArtUtils.getSizeTitle(mActivity, mCurrentFineItem.oid, mCurrentFineItem.getOidFreeObj(), saveData.hvr, saveData.getCropRect(), mCurrentFineItem.getImageWidth(), mCurrentFineItem.getImageHeight(), RequestFineArtOption.getFineArtOption());

        tv_crop_size.setText(cropSizeStr);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //초기 코드로 되돌린다.
    private void actionReset() {

        PopupUtil.showBasicPopup(mActivity,
                getString(R.string.cancel_crop),
                getString(R.string.zx_yes_cancel_crop),
                getString(R.string.zx_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The layout is reset first, then the item gets the snapshot's crop
                        // string, and setCropItem re-initialises the layout from that item.
                        fine_crop_layout.doInit();
                        //초기화를 하면 처음데이터로 돌려준다.
                        String cropStr = saveData.cropStr;
                        mCurrentFineItem.setCrop_rect_LTWH(cropStr);
                        setCropItem();
                    }
                },
                null,
                PopupBase.UI_MODE_CANCEL_DELETE);
    }

    private void actionRotate() {
        // Checked again on click, because the orientation or crop may have changed since the
        // button state was last set.
        if (!isRotatable()) {
            return;
        }

        // After turning the paper, the layout is re-initialised and the size label refreshed, so
        // both follow the new orientation.
        fine_crop_layout.doRotatePaper();
        setCropItem();
        setTvSize();

    }

    /**
     * When rotation is not allowed, the button is dimmed to half alpha and its listener removed,
     * so taps do nothing.
     */
    private void setRotateEnable() {
        if (isRotatable()) {
            btn_rotate.setOnClickListener(this);
            btn_rotate.setAlpha(1.0f);
        } else {
            btn_rotate.setAlpha(0.5f);
            btn_rotate.setOnClickListener(null);
        }

    }

    private boolean isRotatable() {
        //좌우반전이 가능한지 상태를 알아내야 한다.
        //가능하면
        //크롭이미지가 해상도 경고가 발생하는지 검사하는 코드가 필요하다.
        float largetPxWidth = mCurrentFineItem.getImageWidth();
        float largetPxHeight = mCurrentFineItem.getImageHeight();

        // For "7320" the squareness test uses the custom-size object's cm values instead of the
        // item's own.
        if (mCurrentFineItem.oid.equals("7320")) {
            FineItem.OidFreeObj oidFreeObj = mCurrentFineItem.getOidFreeObj();

            if (oidFreeObj != null && (oidFreeObj.getCMH() == oidFreeObj.getCMV())) {
                //난좌우반전을 할수 없다고 판단한다, 왜냐하면 정사각형이기 때문이다.
                return false;
            }
        }
        // For other sizes both cm strings must be non-empty and equal to count as square.
        if (!TextUtils.isEmpty(mCurrentFineItem.getCmH())
                && !TextUtils.isEmpty(mCurrentFineItem.getCmV())
                && mCurrentFineItem.getCmH().equals(mCurrentFineItem.getCmV())) {
            //난좌우반전을 할수 없다고 판단한다, 왜냐하면 정사각형이기 때문이다.
            return false;
        }

        // Vertical paper passes the larger then the smaller of the two minimum pixel values with
        // image width then height; minimums "3600" and "2400" give 3600, 2400.
        if (fine_crop_layout.getPaperVertiHori().equals(FineCustomFrameLayout.PaperVerticalHorizon.VERTI)) {
            boolean isErrorResolution = FineArtUtils.isErrorResolution(
                    false,
                    Math.max(Float.parseFloat(mCurrentFineItem.getImgMinPxH()), Float.parseFloat(mCurrentFineItem.getImgMinPxV())),
                    Math.min(Float.parseFloat(mCurrentFineItem.getImgMinPxH()), Float.parseFloat(mCurrentFineItem.getImgMinPxV())),
                    largetPxWidth,
                    largetPxHeight);

            return !isErrorResolution;
        } else if (fine_crop_layout.getPaperVertiHori().equals(FineCustomFrameLayout.PaperVerticalHorizon.HORI)) {
            // Horizontal paper reverses both pairs: smaller then larger minimum, and image height
            // then width, so the same 3600 and 2400 arrive as 2400, 3600.
            float max = Math.max(Float.parseFloat(mCurrentFineItem.getImgMinPxH()), Float.parseFloat(mCurrentFineItem.getImgMinPxV()));
            float min = Math.min(Float.parseFloat(mCurrentFineItem.getImgMinPxH()), Float.parseFloat(mCurrentFineItem.getImgMinPxV()));
            boolean isErrorResolution = FineArtUtils.isErrorResolution(
                    false,
                    min,
                    max,
                    largetPxHeight,
                    largetPxWidth);
            return !isErrorResolution;
        } else {
            return true;

        }
    }

    /**
     * Re-initialises the crop layout for the current item at its measured size and re-attaches the
     * edit listener, so it is called again after reset and rotation.
     */
    private void setCropItem() {
        int width = fine_crop_layout.getWidth();
        int height = fine_crop_layout.getHeight();

        AndroidUtils.showProgress(this);

        // Fine-tone mode is on exactly when the item has a non-empty photoCode.
        boolean bFineTone = !TextUtils.isEmpty(mCurrentFineItem.photoCode);

        fine_crop_layout.init(this, mCurrentFineItem, true, bFineTone, width, height);

        fine_crop_layout.setEditEndListener(new FineCustomFrameLayout.EditEndListener() {
            @Override
            public void onSaveTempData(FineItem item, String crop_rect, FineCustomFrameLayout.PaperVerticalHorizon paperVertiHori) {
                // Orientation is stored as a one-letter code: VERTI maps to "V", HORI to "H",
                // anything else to "R".
                String hvr;
                if (paperVertiHori.equals(FineCustomFrameLayout.PaperVerticalHorizon.VERTI)) {
                    hvr = "V";
                } else if (paperVertiHori.equals(FineCustomFrameLayout.PaperVerticalHorizon.HORI)) {
                    hvr = "H";
                } else {
                    hvr = "R";
                }

                saveData.setData(crop_rect, hvr);
                // Each edit can change the crop and orientation, so rotation availability is
                // re-evaluated after every save.
                setRotateEnable();
            }
        });

        setRotateEnable();
    }

    @Override
    public void onClick(View v) {
        if (v == btn_rotate) {
            actionRotate();
        }
    }

    /**
     * Holds the crop string and orientation code that apply will save; both setters turn null or
     * empty input into an empty string.
     */
    private static class SaveData {
        String cropStr;
        String hvr;

        public SaveData(String cropStr, String hvr) {
            if (TextUtils.isEmpty(cropStr)) {
                this.cropStr = "";
            } else {
                this.cropStr = cropStr;
            }

            if (TextUtils.isEmpty(hvr)) {
                this.hvr = "";
            } else {
                this.hvr = hvr;
            }


        }

        public void setData(String cropStr, String hvr) {
            if (TextUtils.isEmpty(cropStr)) {
                this.cropStr = "";
            } else {
                this.cropStr = cropStr;
            }

            if (TextUtils.isEmpty(hvr)) {
                this.hvr = "";
            } else {
                this.hvr = hvr;
            }
        }

        /**
         * Splits a comma list into four floats and passes them in order to the RectF constructor;
         * "10,20,300,400" yields RectF(10, 20, 300, 400). An empty string returns null, and fewer
         * than four or non-numeric parts throw.
         */
        public RectF getCropRect() {
            String[] parts = cropStr.split(",");

            if (!TextUtils.isEmpty(cropStr)) {
                float left = Float.parseFloat(parts[0]);
                float top = Float.parseFloat(parts[1]);
                float width = Float.parseFloat(parts[2]);
                float height = Float.parseFloat(parts[3]);

                return new RectF(left, top, width, height);
            }

            return null;
        }
    }

    /**
     * Static, so it holds no implicit reference to the outer activity; the activity and data are
     * passed in explicitly.
     */
    private static class SaveDBAsyncTask extends AsyncTask<Void, Void, Void> {
        private final Activity mActivity;
        private final SaveData saveData;
        private final long mId;
        private final int mCurrentPos;

        public SaveDBAsyncTask(final Activity mActivity, final SaveData saveData, final long mId, final int mCurrentPos) {
            this.mActivity = mActivity;
            this.saveData = saveData;
            this.mId = mId;
            this.mCurrentPos = mCurrentPos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AndroidUtils.showProgress(mActivity);
        }

        @Override
        protected Void doInBackground(Void[] voids) {

            // A null snapshot or a missing item skips the update, but onPostExecute still returns
            // RESULT_OK.
            if (saveData != null) {
                String cropStr = saveData.cropStr;
                String hvr = saveData.hvr;

                FineItem fineItem = FineItem.findById(mId);
                if (fineItem != null) {
                    // The snapshot's values go to the item's "crop_rect" and "frame_hvr" columns.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("crop_rect", cropStr);
                    contentValues.put("frame_hvr", hvr);
                    fineItem.update(mActivity, contentValues);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            AndroidUtils.dismissProgress();

            // The caller receives the list position so it can refresh that row.
            Intent intent = new Intent();
            intent.putExtra("current_pos", mCurrentPos);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
    }
}
