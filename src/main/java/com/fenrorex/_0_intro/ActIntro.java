/*
 * Runs the app's intro screen: it asks the server for an order count, stores it in preferences,
 * then plays a chain of view animations that ends on a counter display, and finishes itself 1.8
 * seconds later. setupUI runs before super.onCreate and sends the count request, so the animation
 * does not start until that request reports back. Success waits 300 ms and then starts the
 * animation, while failure starts it at once. Each later animation stage is started from the
 * onAnimationEnd of the stage before it, and the last stage reads the stored count back from
 * preferences under the same "order_count" key.
 */
package com.fenrorex._0_intro;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.network.request.OrderCntAndPresenter;
import com.fenrorex.network.response.ZXResponseOrderCntAnd;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.utils.PrefUtil;
import com.fenrorex.utils.utils.ResourceUtil;

public class ActIntro extends ZXBaseSimpleActivity {
    private String TAG = "ActIntro";
    /**
     * Main-thread handler used only for the delayed finish at the end of the animation chain.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private ImageView img_bg, img_dot, img_line, img_logo, img_t_text;
    private RelativeLayout layout_intro1,layout_intro2;

    private TextView text_counting;
    private RelativeLayout layout_splash;

    ActIntro mActivity;

    /**
     * Durations in milliseconds of the first cross-fade. Because the chain continues from the 300
     * ms fade-out, the 400 ms fade-in is still running for about 100 ms when the next stage
     * begins.
     */
    private final int fadeInAnimTime = 400;
    private final int fadeOutAnimTime = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupUI runs before super.onCreate, so the layout is inflated and the count request is
        // sent before the base class's onCreate runs.
        mActivity = this;
        setupUI();
        super.onCreate(savedInstanceState);

        // FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the normal screen bounds, so the
        // intro can draw under the system bars.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );

        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);
        // Display size and metrics are read here; only the metrics are logged, as a debug aid.
        DisplayMetrics metrix = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrix);

        Log.d(TAG, "metrix.desity :" + metrix);

        // Two analytics events are logged on each creation: a pop-up event carrying a "screen"
        // parameter, and an intro screen event carrying "screen_name".
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screen", "앱기동시 팝업");
        mFirebaseAnalytics.logEvent("event_pop_up", bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("screen_name", "앱 인트로");
        mFirebaseAnalytics.logEvent("앱_인트로", bundle2);

    }

    /**
     * Inflates the intro layout, binds every animated view, and applies the asset font to the
     * counter. It ends by sending the count request, whose callback is what starts the animation.
     */
    protected void setupUI() {
        setContentView(R.layout.act_intro_anim);

        layout_intro1 = findViewById(R.id.layout_intro1);
        layout_intro2 = findViewById(R.id.layout_intro2);
        layout_splash  = findViewById(R.id.layout_splash);
        img_bg= findViewById(R.id.img_bg);

        img_logo = findViewById(R.id.img_logo);
        img_line = findViewById(R.id.img_line);
        img_t_text = findViewById(R.id.img_t_text);
        img_dot = findViewById(R.id.img_dot);
        text_counting = findViewById(R.id.text_counting);

        // Typeface.createFromAsset throws a RuntimeException if the font asset cannot be loaded,
        // which would fail the activity's creation.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "NotoSansKR-DemiLight-Hestia.otf");
        text_counting.setTypeface(typeface);

        getOrderCntAnd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Both callbacks lead to animView, so a failed request only skips storing a fresh count. The
     * final stage then falls back to any previously stored value or to the default.
     */
    private void getOrderCntAnd() {
        OrderCntAndPresenter.getCount(new OrderCntAndPresenter.GetCountListener() {
            @Override
            public void onSuccess(ZXResponseOrderCntAnd response) {
                // The count is saved under "order_count" so the last animation stage can read it
                // back from preferences.
                PrefUtil.setPrefData(ActIntro.this, "order_count", response.order_count);

                // Adds a 300 ms pause after a successful response before the animation starts. The
                // failure path below has no such pause.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animView();
                    }
                },300);
            }

            @Override
            public void onFailure(int code) {
                animView();
            }
        });
    }

    /**
     * Plays the intro in order. First intro1 fades out while intro2 fades in. Then the splash
     * fades in and out twice, and the background image fades and scales. Next the line slides in
     * from the left while the dot slides out to the right. After the line, the logo rises from the
     * bottom while the "t" text drops from the top. After the logo, the counter shows and the
     * activity finishes. Only the listeners that start the next stage matter to the order.
     */
    private void animView() {

        Animation fadeInAnim = new AlphaAnimation(0, 1);
        fadeInAnim.setInterpolator(new DecelerateInterpolator());
        fadeInAnim.setDuration(fadeInAnimTime);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // intro2 is made visible as its fade-in starts; otherwise the alpha animation
                // would run on a hidden view.
                layout_intro2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation fadeOutAnim = new AlphaAnimation(1, 0);
        fadeOutAnim.setInterpolator(new AccelerateInterpolator());
        fadeOutAnim.setDuration(fadeOutAnimTime);
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade-out's end, not the fade-in's, drives the rest of the chain, so intro1
                // is removed from layout once it is fully transparent.
                layout_intro1.setVisibility(View.GONE);
                layout_intro2.setVisibility(View.VISIBLE);

                Animation fadeInOut = AnimationUtils.loadAnimation(ActIntro.this, R.anim.fade_in_out);
                // A repeat count of 1 makes fade_in_out play twice in total before its
                // onAnimationEnd fires.
                fadeInOut.setRepeatCount(1);
                fadeInOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        layout_splash.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The splash is hidden only after both plays of fade_in_out have finished.
                        layout_splash.setVisibility(View.GONE);

                        Animation fadeInScale = AnimationUtils.loadAnimation(ActIntro.this, R.anim.fade_in_scale);
                        fadeInScale.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                img_bg.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                img_bg.setVisibility(View.GONE);
                                // Once the scaled background image is hidden, intro2 takes the
                                // main color as a solid background behind the remaining logo
                                // elements.
                                layout_intro2.setBackgroundColor(ResourceUtil.setColorId(ActIntro.this,R.color.main_color));

                                //애니메이션 슬라이드 인(왼쪽) : 선
                                Animation slide_in_left = AnimationUtils.loadAnimation(ActIntro.this, R.anim.slide_in_left);
                                slide_in_left.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        img_line.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {

                                        //애니메이션 슬라이드 인(아래) : 로고
                                        Animation slide_in_bottom = AnimationUtils.loadAnimation(ActIntro.this, R.anim.slide_in_bottom);
                                        slide_in_bottom.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                                img_logo.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                text_counting.setVisibility(View.VISIBLE);

                                                // Reads back the count saved by getOrderCntAnd. An
                                                // empty value keeps the default 900000000. Otherwise
                                                // the string is parsed, so "1234" gives 1234, and a
                                                // non-numeric value would throw
                                                // NumberFormatException.
                                                String TextCnt = PrefUtil.getPrefData(ActIntro.this, "order_count", "");
                                                int countNum = 900000000;
                                                if (!TextUtils.isEmpty(TextCnt)) {
                                                    countNum = Integer.parseInt(TextCnt);
                                                }
                                                Log.d("test", "countNum : " + countNum);
                                                // The counter view was made visible just above, so
                                                // the count animation is seen as it starts.
                                                PhotoUtils.countAnimation(text_counting, countNum);

                                                // The activity finishes 1800 ms after the counter
                                                // starts, which sets how long the count stays on
                                                // screen.
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                    }
                                                }, 1800);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        // The logo and "t" text slides start together. Only the
                                        // logo's end continues the chain, so the text's timing
                                        // does not affect when the activity finishes.
                                        img_logo.startAnimation(slide_in_bottom);

                                        //애니메이션 슬라이드 인(위) : 텍스트 t
                                        Animation slide_in_top = AnimationUtils.loadAnimation(ActIntro.this, R.anim.slide_in_top);
                                        slide_in_top.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                                img_t_text.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        img_t_text.startAnimation(slide_in_top);

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                // The line's slide-in and the dot's slide-out start in the same
                                // callback and run at the same time.
                                img_line.startAnimation(slide_in_left);

                                //애니메이션 슬라이드 아웃(오른쪽) : 점
                                Animation slide_out_right = AnimationUtils.loadAnimation(ActIntro.this, R.anim.slide_out_right);
                                // Setting the repeat count to 0 makes the dot slide play once,
                                // whatever the animation resource specifies.
                                slide_out_right.setRepeatCount(0);
                                slide_out_right.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        img_dot.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The dot is hidden once it has slid out, so it does not
                                        // stay visible at its end position.
                                        img_dot.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                img_dot.startAnimation(slide_out_right);


                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        img_bg.startAnimation(fadeInScale);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                layout_splash.startAnimation(fadeInOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Both halves of the cross-fade start together; see the timing note on the durations
        // above.
        layout_intro1.startAnimation(fadeOutAnim);
        layout_intro2.startAnimation(fadeInAnim);
    }

}
