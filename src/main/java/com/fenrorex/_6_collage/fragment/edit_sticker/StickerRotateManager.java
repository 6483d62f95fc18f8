/*
 * Keeps a rotation spinner and a rotation seek bar in step for one sticker and writes the chosen
 * angle back to it. The spinner lists every whole degree from 0 to 360, so each list index equals
 * its angle. A seek bar change updates the spinner, stores the angle and lays out the sticker view
 * again. A spinner change only moves the seek bar, whose listener then does the rest.
 */
package com.fenrorex._6_collage.fragment.edit_sticker;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.fenrorex.R;
import com.fenrorex._6_collage.dto.CollageStickerDto;

import java.util.ArrayList;

public class StickerRotateManager {
    private final CollageStickerDto mItem;
    private final Activity activity;
    private Spinner sp_rotate;
    private SeekBar sb_rotate_ratio;
    private OnItemSelectedListener onItemSelectedListener;
    private RotateSeekBarChangeListener rotateSeekBarChangeListener;
    private ArrayAdapter<Integer> rotateAdapter;
    private ArrayList<Integer> rotateLists;

    // 팝업 스티커 내 회전 각도 조정 스피너 관련 (0 ~ 360)
    public StickerRotateManager(Activity activity, Spinner sp_rotate, SeekBar sb_rotate_ratio, CollageStickerDto mItem) {
        this.activity = activity;
        this.mItem = mItem;
        this.sp_rotate = sp_rotate;
        this.sb_rotate_ratio = sb_rotate_ratio;
        this.setAdapter();
    }

    private void setAdapter() {
        rotateLists = new ArrayList<>();
        // 361 entries, with index i holding the value i.
        for (int i = 0; i <= 360; i++) {
            rotateLists.add(i);
        }

        // The stored angle is a string: "45.6" parses to 45.6, rounds to 46 and gives position 46.
        int position = this.getRotatePosition(Math.round(Float.parseFloat(mItem.angle)));
        // The seek bar listener is removed during setup, so setting the initial progress does not
        // write the angle back or redraw the sticker.
        this.rotateSeekBarChangeListener = null;
        this.sb_rotate_ratio.setOnSeekBarChangeListener(null);

        // init
        this.rotateAdapter = new ArrayAdapter<>(this.activity, R.layout.spinner_item_center, rotateLists);
        this.rotateAdapter.setDropDownViewResource(R.layout.dropdown_item_center);
        this.sp_rotate.setAdapter(this.rotateAdapter);

        this.sp_rotate.setSelection(this.mItem.getAngle(), false);

        this.onItemSelectedListener = new OnItemSelectedListener();
        this.sp_rotate.setOnItemSelectedListener(onItemSelectedListener);
        // The selection is set again with the listener attached, this time from the rounded string
        // angle rather than getAngle.
        this.sp_rotate.setSelection(position);

        this.rotateSeekBarChangeListener = new RotateSeekBarChangeListener();
        this.sb_rotate_ratio.setProgress(this.mItem.getAngle());
        this.sb_rotate_ratio.setOnSeekBarChangeListener(this.rotateSeekBarChangeListener);
    }

    private class RotateSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Without a sticker listener the change is ignored entirely: the spinner is not synced
            // and the angle is not stored.
            if (mItem.listener == null ) return;
            sp_rotate.setAdapter(rotateAdapter);
            sp_rotate.setSelection(getRotatePosition(progress));
            // The angle is stored as the decimal text of the progress, so 90 becomes "90".
            mItem.angle = "" + progress;
            mItem.view.setLayout();
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    }

    private class OnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View container, int position, long idx) {
            Integer item = rotateLists.get(position);
            int progress = sb_rotate_ratio.getProgress();

            // SeekBar 값과 Spinner값이 같은 경우 그냥 리턴
            if (item == progress) return;

            // 둘 중하나로 값을 바꿀때 나머지하나가 영향 받지 않도록 리스너 제거시켰다가 다시 붙여줌
            sp_rotate.setOnItemSelectedListener(null);
            // setProgress fires onProgressChanged, which syncs the spinner, stores the angle and
            // updates the sticker view.
            sb_rotate_ratio.setProgress(item);
            sp_rotate.setOnItemSelectedListener(this);

        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    }

    /**
     * Linear search for num. A value outside 0 to 360, such as 400 or -5, maps to the last index,
     * 360.
     */
    private int getRotatePosition(Integer num) {
        int _position = -1;
        for (int i = 0; i< rotateLists.size(); i++){
            if (rotateLists.get(i).equals(num))
                _position = i;
        }

        if (_position == -1) {
            _position = rotateLists.size() - 1;
        }

        return _position;
    }
}
