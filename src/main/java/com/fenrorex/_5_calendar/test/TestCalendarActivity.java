/*
 * Test screen showing a vertical ViewPager2 with a book-flip page transformer, paged one step at a
 * time by two buttons. Each press updates curPos and starts a new fake-drag animation through
 * SlowViewPagerAnimationUtils: backward for the left button, forward for the right. After setup, a
 * background thread posts back to the UI thread, which reads the screen size and refreshes the
 * adapter once. Two private helpers build calendar-year data and request the anniversary data
 * through a callback.
 */
package com.fenrorex._5_calendar.test;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.wajahatkarim3.easyflipviewpager.BookFlipPageTransformer2;
import com.fenrorex.R;
import com.fenrorex._5_calendar.adapter.CalUploadBookFlipAdapter;
import com.fenrorex._5_calendar.calendarutil.AnniversaryInfo;
import com.fenrorex._5_calendar.data.CalendarYearData;
import com.fenrorex.utils.size.SizeUtil;

public class TestCalendarActivity extends AppCompatActivity {
    private String TAG = "TestCalendarActivity";
    /**
     * Counts button presses: minus one for the left button and plus one for the right.
     */
    int curPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_calendal);

        ViewPager2 viewpager_left = findViewById(R.id.viewpager_left);
        View btnLeft = findViewById(R.id.btn_left);
        View btnRight = findViewById(R.id.btn_right);

        BookFlipPageTransformer2 transformer = new BookFlipPageTransformer2();

        // Setting up the adapter
        CalUploadBookFlipAdapter leftRvAdapter = new CalUploadBookFlipAdapter(TestCalendarActivity.this,0,0);

        // Setting the transformer
        viewpager_left.setPageTransformer(transformer);
        viewpager_left.setAdapter(leftRvAdapter);
        // Because the orientation is vertical, SlowViewPagerAnimationUtils uses the pager's height
        // as the drag distance for each step.
        viewpager_left.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing false drags toward the previous page. The empty callback means nothing
                // further happens when the animation finishes.
                curPos -= 1;
                SlowViewPagerAnimationUtils animationUtils = new SlowViewPagerAnimationUtils();
                animationUtils.animatePagerTransition(viewpager_left,false, new SlowViewPagerAnimationUtils.SlowViewPager2AnimationUtilsCallback() {
                    @Override
                    public void endAnimation() {

                    }
                });
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing true drags toward the next page, one full pager height per press.
                curPos += 1;
                SlowViewPagerAnimationUtils animationUtils = new SlowViewPagerAnimationUtils();
                animationUtils.animatePagerTransition(viewpager_left,true, new SlowViewPagerAnimationUtils.SlowViewPager2AnimationUtilsCallback() {
                    @Override
                    public void endAnimation() {

                    }
                });
            }
        });

        TestCalendarActivity mActivity =this;
        // The screen-size read and notifyDataSetChanged run inside runOnUiThread, because adapter
        // notifications have to happen on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                View view = findViewById(R.id.view_img);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Point screenSize = SizeUtil.getScreenSize(mActivity);
                        int width = screenSize.x;
                        int height = screenSize.y;
                        leftRvAdapter.notifyDataSetChanged();
                    }
                });

            }
        }).start();

    }

    private void getDayOfWeekTest() {
        // Builds a year-data object from fixed arguments. The log line then writes an empty
        // message under the tag.
        CalendarYearData calendarYearData = new CalendarYearData(1,1);

        Log.d(TAG, "");
    }

    // api 공휴일,기념일정보 받아오기
    private void getAnniversaryAPITest() {
        // On success this only logs an empty message under the tag, and fail does nothing.
        AnniversaryInfo.getAnniversaryJson(new AnniversaryInfo.GetAnniversaryJsonCallback() {
            @Override
            public void success() {
                Log.d(TAG, "");
            }

            @Override
            public void fail() {

            }
        });



    }

}
