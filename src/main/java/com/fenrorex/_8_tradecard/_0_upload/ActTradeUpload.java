/*
 * Shows progress while a set of locally stored trade cards is sent to the server one after
 * another. The launching intent carries a comma-separated list of database ids. onCreate turns
 * these into Trade rows, builds the custom action bar and layout, and hands the list to
 * UploadTradeManager. The manager's callbacks drive the preview image, the progress bar and the
 * percentage text. They also end the screen: success opens a web page with the returned ids, while
 * failure just closes it.
 */
package com.fenrorex._8_tradecard._0_upload;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._8_tradecard.db.TradeDao;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex.activity.ActMain;
import com.fenrorex.data.AppData;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.network.request.RequestTradeInfo;
import com.fenrorex.utils.utils.PrefUtil;
import com.fenrorex.web.WebViewActivity;

import java.util.ArrayList;

public class ActTradeUpload extends ZXBaseSimpleActivity {
    TextView tv_percent;
    private ProgressBar pb_line;
    private ImageView iv_circle;
    private ImageView iv;

    private Activity mActivity;
    /**
     * Kept so onBackPressed can reach the current request handle; it stays null until
     * afterTradeInfo has run.
     */
    private UploadTradeManager uploadTradeManager;
    /**
     * Filled by setupData in the same order as the ids in the intent extra, and passed unchanged
     * to the manager.
     */
    private ArrayList<Trade> tradeLists;

    /**
     * dbarr must be ids joined by commas, such as "12,15". setupData splits it and parses each
     * piece with Long.parseLong, so a blank or non-numeric piece throws NumberFormatException and
     * a missing extra fails on split.
     */
    public static Intent getIntent(Activity activity, String dbarr) {
        Intent intent = new Intent(activity, ActTradeUpload.class);
        intent.putExtra("dbListArr", dbarr);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        if (setupData() == false) {
            PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.zx_weak_network), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            return;
        }
        // setupActionBar returns null when there is no support action bar, and that null is passed
        // on as is.
        View actionBarContent = setupActionBar();
        setupActionBarSize(this, actionBarContent);

        // Besides inflating the layout, setupUI starts the upload at once.
        setupUI();

        super.onCreate(savedInstanceState);
    }

    protected boolean setupData() {
        mActivity = this;

        Intent intent = getIntent();
        String dbStrArr = intent.getStringExtra("dbListArr");


        String[] selectedIdArr = dbStrArr.split(",");

        tradeLists = new ArrayList<Trade>();
        for (String eachIdStr : selectedIdArr) {
            // Runs one database lookup per id on the thread that runs onCreate.
            Trade trade = TradeDao.getInstance().selectTradeItem(Long.parseLong(eachIdStr));
            tradeLists.add(trade);
        }

        return true;
    }

    protected View setupActionBar() {
        // 액션바 타이틀 설정
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return null;
        }
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        View actionView =  getLayoutInflater().inflate(R.layout.view_actionbar_title, null);

        TextView tv_title = (TextView)actionView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.zx_upload_trade));

        View btn_prev = actionView.findViewById(R.id.btn_prev);
        btn_prev.setVisibility(View.VISIBLE);
        View btnHome = actionView.findViewById(R.id.btnHome);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ActMain.getIntent(ActTradeUpload.this);
                startActivity(intent);//android 명시적 intent
            }
        });

        btn_prev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        actionBar.setCustomView(actionView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        return actionView;
    }

    @Override
    public void onBackPressed() {
        // Both checks are needed. The manager exists only after setupUI, and requestHandler is set
        // only once the first request is posted, so it is still null if back is pressed early or a
        // file was missing.
        if (uploadTradeManager != null) {
            if (uploadTradeManager.requestHandler != null) {
                uploadTradeManager.requestHandler.cancel(true);
            }
        }

        super.onBackPressed();
    }

    protected void setupUI(){
        setContentView(R.layout.act_trade_upload);

        tv_percent = (TextView) findViewById(R.id.tv_percent);
        pb_line = (ProgressBar) findViewById(R.id.pb_line);
        iv_circle = (ImageView) findViewById(R.id.iv_circle);
        iv = (ImageView) findViewById(R.id.iv);

        // Starts the spinner before the first request, so it is already running when progress
        // callbacks arrive.
        setProgressDrawable(true);

        afterTradeInfo();

    }

    private void afterTradeInfo(){
        String upload_host = RequestTradeInfo.requestTradeInfo().getTradeCardInfo().uploadHost;

        uploadTradeManager = new UploadTradeManager();
        uploadTradeManager.uploadTrade(this, tradeLists, upload_host, new UploadTradeManager.UploadTradeInterface() {
            @Override
            public void uploadResult(int i, Bitmap bitmap) {
                // The bitmap is the thumbnail of the trade about to be sent; the 1-based index i
                // is not used here.
                iv.setImageBitmap(bitmap);
            }

            @Override
            public void onProgress(int tradeListSize, int position, long bytesWritten, long totalSize) {
                // The values are converted to float so the divisions keep their fractions.
                // position is 1-based, so finished trades count as position-1. With 3 trades,
                // position 2 and 500 of 1000 bytes written: 1/3*100 + 0.5*100/3 = 33.3 + 16.7 =
                // 50, shown as 50%.
                float selectedCntF = tradeListSize;
                float positionF = position;
                float bytesWrittenF = bytesWritten;
                float totalSizeF = (float) totalSize;
                // 프로그레스바 현재 진행률
                int progressPercentage = (int) ((positionF-1)/selectedCntF*100.0f + bytesWrittenF/totalSizeF*100.0f/selectedCntF);
                pb_line.setProgress(progressPercentage);
                tv_percent.setText(progressPercentage + "%");
            }

            @Override
            public void onSuccess(String bidArr, String dbArr) {
                // The page address is read from preferences and is empty if it was never stored.
                String successUrl = PrefUtil.getPrefData(ActTradeUpload.this, AppData.data_tradeSuccess, "");
                // Hands the page the comma-joined local ids and server bids that the manager
                // collected, in upload order.
                Intent intent = WebViewActivity.getIntent(ActTradeUpload.this, successUrl, dbArr, bidArr, 4);
                startActivity(intent);
                finish();
                setProgressDrawable(false);
            }

            @Override
            public void onFail() {
                // Failure shows no message here; the screen only stops the spinner and closes.
                setProgressDrawable(false);
                finish();
            }
        });

    }

    /**
     * When true, the resource is loaded through Glide so it can play as an animation during the
     * upload. When false, the same resource is set directly as a still drawable.
     */
    private void setProgressDrawable(boolean isAnim){
        if(isAnim) {
            Glide.with(ActTradeUpload.this).load(R.drawable.loading_bar_primary).into(iv_circle);
        } else {
            iv_circle.setImageDrawable(getResources().getDrawable(R.drawable.loading_bar_primary));
        }
    }

}
