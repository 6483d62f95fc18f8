/*
 * Links a size spinner (5 to 100 percent) and a size seek bar to the on-paper size of one collage
 * layout item. Size is the layout's inner width or height, with padding removed, as a share of the
 * paper's width or height, using whichever dimension limits the layout's shape. Touching the seek
 * bar or picking from the spinner first records the starting rectangle and ratio with
 * setStartValue. Each progress change then starts a SizeAsyncTask, which scales the recorded
 * rectangle about its center in the background and stores it on the item. On the main thread it
 * then redraws, re-sorts and reselects the spinner.
 */
package com.fenrorex._6_collage.fragment.layoutsize_fragment.manager;

import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._6_collage.view.LayoutView;

import java.util.ArrayList;

public class LayoutSizeManager {

    private String TAG = "LayoutSizeManager";

    private ActEditCollage mActivity;
    private LayoutView layoutView;
    public CollageLayoutDto mItem;

    public Spinner sp_size;
    public SeekBar sb_size;                                         // 기존 크기 SeekBar
    public SizeSeekBarChangeListener sizeSeekBarChangeListener;
    /**
     * Holds the whole percentages 5 to 100 in order, so a value v sits at index v - 5.
     */
    public ArrayList<Integer> sizeLists;
    public ArrayAdapter<Integer> sizeAdapter;
    public OnSizeItemSelectedListener onSizeItemSelectedListener;

    // 처음 시작 표시
    private RectF startDisRectF;
    /**
     * Together with startDisRectF, this is the start state captured by setStartValue that every
     * SizeAsyncTask measures its change from. It holds the seek bar position as a fraction of the
     * bar's max.
     */
    private float startRatioOfPaper;
    /**
     * Paper width and height distances, refreshed by setSizeAdapter and read by the task to
     * compare aspect ratios and to turn ratio changes into lengths.
     */
    private float[] paperWH_distance;

    public LayoutSizeManager(ActEditCollage activity, Spinner sp_size, SeekBar sb_size, CollageLayoutDto item) {
        this.mActivity = activity;
        this.mItem = item;
        this.layoutView = item.view;

        this.sp_size = sp_size;
        this.sb_size = sb_size;

        sizeLists = new ArrayList<>();
        for (int i = 5; i <= 100; i++) sizeLists.add(i);

        setSizeAdapter();
    }

    public void setSizeAdapter() {
        paperWH_distance = CollageUtils.getPaperWH_WidthDistance(ActEditCollage.collage);

        // 레이아웃 현재 넓이, 높이 / 용지 현재 넓이, 높이 를 구한다. 기존 비율을 구하기 위해!!
        float cWRatioOfPaper = paperWH_distance[0] / paperWH_distance[1];
        RectF layoutRectF = CollageUtils.getRealRect_600Rect(ActEditCollage.collage, mItem.getLayoutRect());
        float[] half_disPaddings_Layout = CollageUtils.getDis_Layout(ActEditCollage.collage);
        // Padding is subtracted in both dimensions, so only the visible layout area is compared
        // with the paper.
        float cWRatioOfLayout = (layoutRectF.width() - half_disPaddings_Layout[0]) / (layoutRectF.height() - half_disPaddings_Layout[1]);

        // size 지정 => 용지 대비 레이아웃 크기 비율
        float size = 0;

        // 용지 비율이 레이아웃 비율보다 크다면 => 높이 기준
        if (cWRatioOfPaper > cWRatioOfLayout) size = (layoutRectF.height() - half_disPaddings_Layout[1]) / paperWH_distance[1];       // 즉 기존 용지 높이와 레이아웃 높이를 알면 된다.
        else                                  size = (layoutRectF.width() - half_disPaddings_Layout[0])  / paperWH_distance[0];

            // Converts the ratio to a percentage. Example: a 400 by 600 paper gives 0.667 and a
            // 200 by 200 inner layout gives 1.0, so width is used: 200 / 400 = 0.5, size 50,
            // spinner position 45.
            size *= 100;

            int p = getSizePosition(Math.round(size));

            // 리스너 제거
            sizeSeekBarChangeListener = null;
            sb_size.setOnSeekBarChangeListener(null);

            sizeAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item_center, sizeLists);
            sizeAdapter.setDropDownViewResource(R.layout.dropdown_item_center);
            sp_size.setAdapter(sizeAdapter);

            // The spinner is left as it is when no list entry matches, and setSelection with false
            // does not animate.
            if (p != -1) sp_size.setSelection(p, false);

            onSizeItemSelectedListener = new OnSizeItemSelectedListener();
            sp_size.setOnItemSelectedListener(onSizeItemSelectedListener);

            sizeSeekBarChangeListener = new SizeSeekBarChangeListener(mItem);
            sb_size.setProgress(Math.round(size));
            // setMin exists only from API 26, so older devices keep the seek bar's default minimum
            // and rely on the clamps in the listener.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            sb_size.setMin(CollageUtils.SB_MIN_LAYOUT);
            // The listener is attached after setProgress, so the initial value does not start a
            // resize task.
            sb_size.setOnSeekBarChangeListener(sizeSeekBarChangeListener);
    }

    /**
     * Records the layout's current inner rectangle, centered where the full rectangle is centered,
     * and the given progress as a fraction of the seek bar's max. It must run before a resize
     * task, because the task reads both values.
     */
    private void setStartValue(float progress) {
        // 기존 시작 기본 값 구하기
        RectF startRectF = CollageUtils.getRealRect_600Rect(ActEditCollage.collage, mItem.getLayoutRect());
        // 현재 중점 구하기
        float startMidX = startRectF.centerX();
        float startMidY = startRectF.centerY();

        // 레이아웃 현재 넓이, 높이
        float[] fPaddings = CollageUtils.getDis_Layout(ActEditCollage.collage);
        float startWidth = startRectF.width() - fPaddings[0];
        float startHeight = startRectF.height() - fPaddings[1];
        startDisRectF = new RectF(startMidX - startWidth / 2, startMidY - startHeight / 2, startMidX + startWidth / 2,
                startMidY + startHeight / 2);

        // progress is a float, so this division keeps the fraction instead of truncating it to
        // zero.
        startRatioOfPaper = progress / sb_size.getMax();
    }


        /* =================================================================================
     *                                          크기
     * ================================================================================= */
    public class SizeSeekBarChangeListener  implements SeekBar.OnSeekBarChangeListener {
        private final CollageLayoutDto mItem;

        public SizeSeekBarChangeListener(CollageLayoutDto mItem) {
            this.mItem = mItem;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // 기존 비율 구하기
            int progress = seekBar.getProgress();
            // Values at or below SB_MIN_LAYOUT are raised to it, matching the clamp in
            // onProgressChanged.
            if(progress <= CollageUtils.SB_MIN_LAYOUT) progress = CollageUtils.SB_MIN_LAYOUT;
            setStartValue(progress);

            Log.d(TAG, "onStartTrackingTouch");
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if(progress <= CollageUtils.SB_MIN_LAYOUT) progress = CollageUtils.SB_MIN_LAYOUT;
            int position = getSizePosition(progress);
            // No resize is started when the value maps to no spinner position.
            if (position == -1) return;
            float afterRatioOfPaper = (float) progress / sb_size.getMax();
            // Each change starts a new task. AsyncTask.execute runs the tasks one after another on
            // a shared background thread, and each computes from the same recorded start rather
            // than from the previous step.
            new SizeAsyncTask(mItem, afterRatioOfPaper, position).execute();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.d(TAG, "onStopTrackingTouch");
        }
    }

    /**
     * Values below the first entry map to 0 and values above the last map to the last index.
     * Inside that range it returns the last matching index, or -1 if none matches.
     */
    private int getSizePosition(Integer progress) {
        // 목록 범위 밖의 값은 양 끝 위치로 바꾼다.
        Integer first = sizeLists.get(0);           // 맨 처음 값
        Integer last = sizeLists.get(sizeLists.size() - 1);

        if (first > progress) return 0;                  // 제일 작기 때문에 0 이다
        else if (last < progress) return sizeLists.size() - 1;  // 제일 크기 때문에 last보다 크다

        int idx = -1;
        for(int i=0; i < sizeLists.size(); i++) {
            if(sizeLists.get(i).equals(progress))
                idx = i;
        }
        return idx;
    }

    public class SizeAsyncTask extends AsyncTask<Void, Void, Void> {
        private final CollageLayoutDto mItem;
        private int position;
        private final float afterRatioOfPaper;

        public SizeAsyncTask(CollageLayoutDto mItem, float afterRatioOfPaper, int position) {
            this.mItem = mItem;
            this.position = position;

            this.afterRatioOfPaper = afterRatioOfPaper;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Example: a start ratio of 0.5 and a new ratio of 0.6 give a distance of 0.1.
            float distance = afterRatioOfPaper - startRatioOfPaper;         // sb 가 변화된 만큼 margin 도 더해줄거다.
            // When there is no change nothing is written, but onPostExecute still runs.
            if (distance == 0) return null;

            float startMidX = startDisRectF.centerX();
            float startMidY = startDisRectF.centerY();
            float width = startDisRectF.width();        // 기록된 start 넓이, 높이이다.
            float height = startDisRectF.height();
            float wRatioOfLayout = width / height;      // 레이아웃 가로/세로 비율

            // True when the paper is relatively wider than the layout, so height is the limiting
            // dimension. This is the same rule setSizeAdapter uses.
            boolean isCompareShort = (paperWH_distance[0] / paperWH_distance[1]) > wRatioOfLayout;

            // after width / height
            RectF affRectF = null;
            if (isCompareShort) {           // 높이 기준으로 크기 변경
                // Example: start height 300, paper height 600 and distance 0.1 give 360. With a
                // width/height of 0.8 the width becomes 288, and both are centered on the start
                // midpoint.
                float afterHeight = height + (distance * paperWH_distance[1]);
                float afterWidth = afterHeight * wRatioOfLayout;
                affRectF = new RectF(startMidX - afterWidth / 2, startMidY - afterHeight / 2,
                        startMidX + afterWidth / 2, startMidY + afterHeight / 2);
            } else {                       // 넓이 기준으로 크기 변경
                float afterWidth = width + (distance * paperWH_distance[0]);
                float afterHeight = afterWidth / wRatioOfLayout;
                affRectF = new RectF(startMidX - afterWidth / 2, startMidY - afterHeight / 2,
                        startMidX + afterWidth / 2, startMidY + afterHeight / 2);
            }

            // 너무 작다면 용지의 5% 크기로 고정하고 위치도 다시 구한다.
            float[] paperWH = CollageUtils.getPaperWH_WidthDistance(ActEditCollage.collage);
            // The lower bound is 5% of the paper in each dimension, matching the spinner's first
            // value.
            float minWidth = paperWH[0] * 0.05f;
            float minHeight = paperWH[1] * 0.05f;

            // 항상 padding 구해서 더하기 => 600 으로 고쳐야 한다!
            float[] dis_Layout = CollageUtils.getDis_Layout(ActEditCollage.collage);

            RectF rect600;
            // In the normal case, the padding is added back around the same center and the real
            // rectangle is converted to the 600-based rectangle that the item stores.
            if (!(affRectF.width() < minWidth) && !(affRectF.height() < minHeight)) {
                float midX = affRectF.centerX();
                float midY = affRectF.centerY();
                float realWidth = affRectF.width() + dis_Layout[0];
                float realHeight = affRectF.height() + dis_Layout[1];
                RectF realRect = new RectF(midX - realWidth / 2, midY - realHeight / 2, midX + realWidth / 2,
                        midY + realHeight / 2);
                rect600 = CollageUtils.get600Rect_OfRealRect(ActEditCollage.collage, realRect);
            } else {
                float afterWidth = 0;
                float afterHeight = minHeight;
                // A width that is too small takes priority: it is pinned to minWidth and height
                // follows the aspect ratio. Otherwise height is pinned to minHeight and width
                // follows.
                if (affRectF.width() < minWidth) {
                    afterHeight = minWidth / wRatioOfLayout;
                    afterWidth = minWidth;
                } else if (affRectF.height() < minHeight) {
                    afterWidth = minHeight * wRatioOfLayout;
                } else {
                    afterHeight = 0;
                }
                // The clamped size is turned back into a paper ratio, so the spinner shows the
                // percentage actually applied.
                float sizeRatio = isCompareShort ? afterHeight / paperWH_distance[1]
                        : afterWidth / paperWH_distance[0];
                RectF minRect = new RectF(startMidX - afterWidth / 2, startMidY - afterHeight / 2,
                        startMidX + afterWidth / 2, startMidY + afterHeight / 2);
                float realWidth = minRect.width() + dis_Layout[0];
                float realHeight = minRect.height() + dis_Layout[1];
                RectF realRect = new RectF(startMidX - realWidth / 2, startMidY - realHeight / 2,
                        startMidX + realWidth / 2, startMidY + realHeight / 2);
                rect600 = CollageUtils.get600Rect_OfRealRect(ActEditCollage.collage, realRect);
                // Example: a ratio of 0.05 rounds to 5, which is position 0.
                position = getSizePosition(Math.round(sizeRatio * 100));
            }

            // The rectangle is stored from the background thread, and views are only touched in
            // onPostExecute.
            mItem.setLayoutRect(rect600);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // startDisRectF stays null until setStartValue has run.
            if (startDisRectF == null) return;
            if(mItem == null) return;

            // Runs on the main thread. It redraws the item's view, reorders it among the layouts,
            // resets minimum lengths for the current fit scale, then calls checkLowImage on this
            // manager's layout view.
            mItem.getView().setViewLayout();

            // order 변경
            mActivity.editView.layoutViewManager.onSort(mItem);

            // 최소 길이 다시 설정
            ActEditCollage.collage.setViewLayoutMinLength(ActEditCollage.collage, mActivity.editView.fFitScale);
            layoutView.checkLowImage();

            // The spinner listener is removed while selecting, so showing the new position does
            // not move the seek bar again.
            sp_size.setAdapter(sizeAdapter);
            sp_size.setOnItemSelectedListener(null);
            sp_size.setSelection(position, false);
            sp_size.setOnItemSelectedListener(onSizeItemSelectedListener);

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Picking a value records the current size as the start, then moves the seek bar, whose
     * listener starts the resize task.
     */
    private class OnSizeItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Integer value = sizeLists.get(position);
            int progress = sb_size.getProgress();

            // Equal values mean the selection came from the task's own update, so nothing is done.
            if(value == progress) return;

            // on seek
            sp_size.setOnItemSelectedListener(null);
            // setStartValue must come before setProgress, because onProgressChanged runs inside
            // setProgress and the task measures from this start.
            setStartValue(progress);
            sb_size.setProgress(value);
            sp_size.setOnItemSelectedListener(this);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    }
}
