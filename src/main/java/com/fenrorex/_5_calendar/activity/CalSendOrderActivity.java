/*
 * Runs the calendar order upload screen: CalSendOrderAsyncTask hands over pairs of page bitmaps,
 * and each pair is added to two vertical ViewPager2 books that flip to the new page while a bar
 * shows the percentage. onCreate reads the extras and binds views, then getViewWH waits for
 * layout, sizes and configures both pagers and starts the task. Each image callback runs
 * afterGetImageInBackground on a new thread, which blocks until both pagers show and flip to the
 * new page before letting the task continue. A back press only forces portrait;
 * onConfigurationChanged then cancels the task and finishes.
 */
package com.fenrorex._5_calendar.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.wajahatkarim3.easyflipviewpager.BookFlipPageTransformer2;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex._5_calendar.adapter.CalUploadBookFlipAdapter;
import com.fenrorex._5_calendar.manager.CalSendOrderAsyncTask;
import com.fenrorex._5_calendar.test.SlowViewPagerAnimationUtils;
import com.fenrorex.network.detect_connect.ZXNetworkState;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public class CalSendOrderActivity extends ZXBaseSimpleActivity {
    private CalSendOrderActivity mActivity;
    private String TAG = CalSendOrderActivity.class.getSimpleName();

    /* Activity Value */
    public String sessionArrStr; // Intent 로 넘어온 해당 캘린더의 sessionArr 값

    /* Tread Value */
    private CalSendOrderAsyncTask orderTask;

    /* View */
    private View view_image;
    private ViewPager2 view_pager_left;
    private ViewPager2 view_pager_right;
    private TextView tv_unique_id; // 테스트 용
    private ProgressBar progress_bar;
    private TextView progress_text;

    private BookFlipPageTransformer2 leftBookFlipPageTransformer2;
    private CalUploadBookFlipAdapter leftRvAdapter;
    private BookFlipPageTransformer2 rightBookFlipPageTransformer2;
    private CalUploadBookFlipAdapter rightRvAdapter;

    /**
     * Builds a bare intent; onCreate reads the "sessionArr" and "popup_is_allow_lte" extras, which
     * this method does not set.
     */
    public static Intent getIntent(Activity act) {
        return new Intent(act, CalSendOrderActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);
        System.gc();

        if(getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Keeps the display on while this window is visible during the upload.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_calendar_send_order);

        // Absent extras give false and null respectively.
        popup_is_allowed_lte = getIntent().getBooleanExtra("popup_is_allow_lte", false);
        sessionArrStr = getIntent().getStringExtra("sessionArr");
        init();

        // Resets the bar and label to 0 % before any progress arrives.
        setImageProgress(0);
        getViewWH();
    }

    private void getViewWH() {
        // Posted so the code runs after the first layout pass, when view_image has a real width
        // and height to measure.
        view_image.post(new Runnable() {
            @Override
            public void run() {

                // margin
                int margin = SizeUtilsNew.getW_Size(mActivity, 20);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view_image.getLayoutParams();
                lp.leftMargin = margin;
                lp.topMargin = margin;
                lp.rightMargin = margin;
                lp.bottomMargin = margin;

                // image_view 세로 값 기준
                int vertical_value = view_image.getHeight();
                // Each page gets half the width left after four margins, capped at 1.3817878 times
                // the view height; height then follows from width by that ratio. For a 1000 x 400
                // view with a 40 px margin: (1000 - 160) / 2 = 420, the cap is 552, so 420 stays
                // and height is (int)(420 / 1.3817878) = 303. With a 2000 px width, 920 exceeds
                // 552, so the page becomes 552 x 399.
                int each_width = (int) ((float) (view_image.getWidth() - (margin * 4)) / 2f); // 예상치
                int max_width = (int) (vertical_value * 1.3817878f);
                int each_height;

                if(each_width > max_width) {
                    each_height = (int) (max_width / 1.3817878f);
                    each_width = max_width;
                } else {
                    each_height = (int) (each_width / 1.3817878f);
                }

                // Both pagers get the same size so the left and right pages match.
                view_pager_left.getLayoutParams().width = each_width;
                view_pager_left.getLayoutParams().height = each_height;

                view_pager_right.getLayoutParams().width = each_width;
                view_pager_right.getLayoutParams().height = each_height;

                leftBookFlipPageTransformer2 = new BookFlipPageTransformer2();
                leftBookFlipPageTransformer2.setEnableScale(true);
                leftRvAdapter = new CalUploadBookFlipAdapter(mActivity, each_width, each_height);

                view_pager_left.setPageTransformer(leftBookFlipPageTransformer2);
                // Paging is driven only by code in afterGetImageInBackground, so swipes are
                // disabled.
                view_pager_left.setUserInputEnabled(false);
                view_pager_left.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                view_pager_left.setAdapter(leftRvAdapter);
                // A limit of 100 keeps up to 100 pages on each side of the current one bound
                // instead of recycled.
                view_pager_left.setOffscreenPageLimit(100);

                rightBookFlipPageTransformer2 = new BookFlipPageTransformer2();
                rightBookFlipPageTransformer2.setEnableScale(true);
                rightRvAdapter = new CalUploadBookFlipAdapter(mActivity, each_width, each_height);

                view_pager_right.setPageTransformer(rightBookFlipPageTransformer2);
                view_pager_right.setUserInputEnabled(false);
                view_pager_right.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                view_pager_right.setAdapter(rightRvAdapter);
                view_pager_right.setOffscreenPageLimit(100);

                // Started only now, after both adapters exist, since the image callback adds pages
                // to them.
                startProcess();
            }
        });
    }

    private void startProcess() {

        // Creates the task, calls init on it and registers the callbacks through which it delivers
        // page bitmaps and progress.
        orderTask = new CalSendOrderAsyncTask(mActivity);
        orderTask.init();

        orderTask.setCallbackImage(new CalSendOrderAsyncTask.SendOrderImageCallback() {
            @Override
            public void getImage(final Bitmap leftResultBitmap, final Bitmap rightResultBitmap, final CalSendOrderAsyncTask.PageAnimationCallback pageAnimationCallback) {

                // A new thread per image, because afterGetImageInBackground blocks on Glide's
                // get() and on latches that wait for work posted to the UI thread; blocking the UI
                // thread there would keep those posts from ever running.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        afterGetImageInBackground(leftResultBitmap, rightResultBitmap, pageAnimationCallback);
                    }
                }).start();

            }

            @Override
            public void progress(int pro) {
                // setImageProgress posts to the UI thread itself, so this may be called from any
                // thread.
                setImageProgress(pro);
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Completes the back press: once portrait is applied and the flag is set, the task is
        // cancelled and the screen closes. Orientation changes not caused by onBackPressed only
        // reach super.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if(isCalledOnBackPressed) {
                if(orderTask != null) {
                    if(!orderTask.isCancelled()) {
                        // cancelAsyncTask runs before the standard cancel(true), which may
                        // interrupt the running work; the reference is then cleared.
                        orderTask.cancelAsyncTask();
                        orderTask.cancel(true);
                        orderTask = null;
                    }
                }
                AndroidUtils.dismissProgress();
                finish();
            }

        }

        super.onConfigurationChanged(newConfig);
    }

    public boolean isCalledOnBackPressed = false;
    @Override
    public void onBackPressed() {
        // Does not finish directly; it only requests portrait and leaves the finish to
        // onConfigurationChanged, which checks this flag.
        isCalledOnBackPressed = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 가로고정해제, 세로고정적용
    }

    private void init() {
        view_image = findViewById(R.id.view_image);
        view_pager_left = findViewById(R.id.view_pager_left);
        view_pager_right = findViewById(R.id.view_pager_right);
        tv_unique_id = findViewById(R.id.tv_unique_id);
        progress_bar = findViewById(R.id.progress_bar);
        progress_text = findViewById(R.id.progress_text);

        // Label text size, padding and margins are set once here; setImageProgress later changes
        // only its width.
        SizeUtilsNew.setTextSizeDp(mActivity, progress_text, 15);
        SizeUtilsNew.setPadding(mActivity, progress_text, 0, 0, 0, 0);
        SizeUtilsNew.setMarginLinearLayout(mActivity, progress_text, 10, 0, 10, 0);

        // 테스트 용 test mode
        tv_unique_id.setVisibility(View.GONE);
    }

    /**
     * Runs off the UI thread for one pair of bitmaps. A null bitmap is replaced by the cover
     * drawable, loaded synchronously through Glide. The pair is appended to both adapters, then
     * two latches of count two hold this thread: first until both adapters report the changed item
     * at nextIndex, then until both pagers have flipped to it. Only after that does
     * pageAnimationCallback.end let the task continue.
     */
    private void afterGetImageInBackground(
            Bitmap leftResultBitmap, Bitmap rightResultBitmap, CalSendOrderAsyncTask.PageAnimationCallback pageAnimationCallback
    ) {
        try {
            Bitmap leftBitmap, rightBitmap;

            if(leftResultBitmap == null) {
                // submit().get() blocks until the drawable is decoded, which is why this whole
                // method runs on a worker thread.
                leftBitmap = Glide.with(mActivity)
                        .asBitmap()
                        .load(R.drawable.calenar_cover2)
                        .submit().get();
            } else {
                leftBitmap = leftResultBitmap;
            }

            if(rightResultBitmap == null) {
                rightBitmap = Glide.with(mActivity)
                        .asBitmap()
                        .load(R.drawable.calenar_cover2)
                        .submit().get();
            } else {
                rightBitmap = rightResultBitmap;
            }

            leftRvAdapter.addImageView(leftBitmap, true);
            rightRvAdapter.addImageView(rightBitmap, true);

            // Both adapters receive one page on each call, so their lists stay equal in length and
            // the left list's last index also fits the right one; the first pair gives 0.
            int nextIndex = leftRvAdapter.getList().size() - 1;

            final CountDownLatch countDownLatchNotify = new CountDownLatch(2);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both callbacks are registered before notifyItemChanged is called for the
                    // same index; each end counts the first latch down once.
                    leftRvAdapter.getNotifyCallback(nextIndex, new CalUploadBookFlipAdapter.NotifyCallback() {
                        @Override
                        public void end() {
                            countDownLatchNotify.countDown();
                        }
                    });
                    rightRvAdapter.getNotifyCallback(nextIndex, new CalUploadBookFlipAdapter.NotifyCallback() {
                        @Override
                        public void end() {
                            countDownLatchNotify.countDown();
                        }
                    });
                    leftRvAdapter.notifyItemChanged(nextIndex);
                    rightRvAdapter.notifyItemChanged(nextIndex);
                }
            });
            countDownLatchNotify.await();

            final CountDownLatch countDownLatchAnimation = new CountDownLatch(2);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Index 0 is the first page and needs no flip, so both counts are released at
                    // once.
                    if(nextIndex == 0) {
                        countDownLatchAnimation.countDown();
                        countDownLatchAnimation.countDown();
                    } else {
                        new SlowViewPagerAnimationUtils().animatePagerTransition(view_pager_left, true, new SlowViewPagerAnimationUtils.SlowViewPager2AnimationUtilsCallback() {
                            @Override
                            public void endAnimation() {
                                // The current item is set after the slow animation ends, so each
                                // pager's position matches the page it flipped to.
                                view_pager_left.setCurrentItem(nextIndex);
                                countDownLatchAnimation.countDown();
                            }
                        });
                        new SlowViewPagerAnimationUtils().animatePagerTransition(view_pager_right, true, new SlowViewPagerAnimationUtils.SlowViewPager2AnimationUtilsCallback() {
                            @Override
                            public void endAnimation() {
                                view_pager_right.setCurrentItem(nextIndex);
                                countDownLatchAnimation.countDown();
                            }
                        });
                    }
                }
            });
            // Waits for both flips, whichever pager finishes last.
            countDownLatchAnimation.await();
            pageAnimationCallback.end();

        } catch (InterruptedException | ExecutionException e) {
            // Interruption or a failed Glide load ends this worker thread with an unchecked
            // exception, and end is not called.
            throw new RuntimeException(e);
        }
    }

    /**
     * Updates bar and label on the UI thread. The label's width tracks the filled part of the bar:
     * with a 600 px bar at 50 %, newWidth is 300; if getW_Size(20) were 40, the limit is 260, and
     * an 80 px wide text gets width 260. At 5 % the limit is 30 - 40 = -10, so the label falls
     * back to the text's own measured width.
     */
    private void setImageProgress(int pro) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Guards calls made before init has bound the views.
                if(progress_bar != null && progress_text != null) {
                    String text = pro + " %";
                    progress_bar.setProgress(pro);
                    progress_text.setText(text);

                    // Zero before the bar is first laid out, in which case the limit is negative
                    // and the label takes the text width.
                    int width = progress_bar.getWidth();
                    int newWidth = (int) (width * ((float) pro / 100));

                    float txtWidth = progress_text.getPaint().measureText(text);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progress_text.getLayoutParams();
                    int limitWidth = newWidth - SizeUtilsNew.getW_Size(mActivity, 20);
                    if(txtWidth < limitWidth) {
                        layoutParams.width = limitWidth;
                    } else {
                        layoutParams.width = (int) txtWidth;
                    }
                    progress_text.setLayoutParams(layoutParams);
                    progress_text.requestLayout();
                }
            }
        });
    }

    /* Ob Network */
    // 1. 액티비티 lte popup 확인 변수 => Intent 전달 : popup_is_allowed_lte
    public boolean popup_is_allowed_lte = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Listening only while resumed; onPause removes the callback before the activity leaves
        // the foreground.
        setNetworkChangeListener(mActivity);
    }

    @Override
    protected void onPause() {
        removeNetworkCallback();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Same cancellation as the back path, for any other way the activity is destroyed; the
        // null check covers the case where onConfigurationChanged already cleared orderTask.
        if(orderTask != null) {
            if(!orderTask.isCancelled()) {
                orderTask.cancelAsyncTask();
                orderTask.cancel(true);
                orderTask = null;
            }
        }
        AndroidUtils.dismissProgress();
        super.onDestroy();
    }

    @Override
    protected void onNetworkChanged(ZXNetworkState state) {
        // Toasts only when the state actually changed. A move to Wi-Fi always shows the Wi-Fi
        // message; a move to mobile data shows its message only when data use is allowed in
        // preferences or the intent flag allowed it. Other states show nothing.
        boolean is_change = state.stateChanged();
        boolean allow_data = ZXPreferences.getInstance().getAllowData();
        if (is_change) {
            // Network State true
            if (state.isWifi) {
                // WIFI 신호 변화
                ToastUtils.showToastCenter(mActivity, R.string.zx_send_wifi);
            } else {
                if (state.isMobile()) {
                    // WIFI -> LTE
                    Log.d(TAG, "WIFI -> LTE");
                    if (allow_data || popup_is_allowed_lte) {
                        ToastUtils.showToastCenter(mActivity, R.string.zx_send_wifi_to_cel);
                    }
                }
            }
        }
    }

}
