/*
 * Keeps a spinner of whole-degree angles from 0 to 360 and a rotation seek bar in step with each
 * other and with the layout item's angle. The constructor fills the list, selects the item's
 * current angle and only then attaches the listeners. The seek bar listener writes the new angle
 * into the item and redraws its view. The spinner listener only moves the seek bar, so every
 * change takes the seek bar path.
 */
package com.fenrorex._6_collage.fragment.layoutsize_fragment.manager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageLayoutDto;

import java.util.ArrayList;

public class LayoutRotateManager {
    private final ActEditCollage activity;
    private Spinner sp_rotate;
    private SeekBar sb_rotate_ratio;

    private OnRotateItemSelectedListener onRotateItemSelectedListener;
    private RotateSeekBarChangeListener rotateSeekBarChangeListener; // 회전 슬라이더 리스너

    private final CollageLayoutDto mItem;
    private ArrayAdapter<Integer> rotateAdapter;
    private ArrayList<Integer> rotateLists;

    public LayoutRotateManager(ActEditCollage activity, Spinner sp_rotate, SeekBar sb_rotate_ratio, CollageLayoutDto item) {
        this.activity = activity;
        this.mItem = item;
        this.sp_rotate = sp_rotate;
        this.sb_rotate_ratio = sb_rotate_ratio;

        setAdapter();
    }

    private void setAdapter() {
        rotateLists = new ArrayList<>();
        // The list holds 361 entries and each value equals its index, so a position and an angle
        // in degrees are the same number.
        for (int i = 0; i <= 360; i++) rotateLists.add(i);

        // The item's angle is a string, which is parsed and rounded: "45.6" maps to position 46,
        // and a non-numeric string makes parseFloat throw.
        int position = getRotatePosition(Math.round(Float.parseFloat(mItem.angle)));

        // 리스너 제거
        rotateSeekBarChangeListener = null;
        // The seek bar listener is detached so the setProgress call below cannot write the angle
        // back or redraw the layout during setup.
        sb_rotate_ratio.setOnSeekBarChangeListener(null);

        rotateAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item_center, rotateLists);
        rotateAdapter.setDropDownViewResource(R.layout.dropdown_item_center);
        sp_rotate.setAdapter(rotateAdapter);
        sp_rotate.setSelection(mItem.getAngle(), false);
        onRotateItemSelectedListener = new OnRotateItemSelectedListener();
        sp_rotate.setOnItemSelectedListener(onRotateItemSelectedListener);

        sp_rotate.setSelection(position);

        // The listener is attached only after setProgress, so the initial value does not trigger
        // onProgressChanged.
        rotateSeekBarChangeListener = new RotateSeekBarChangeListener();
        sb_rotate_ratio.setProgress(mItem.getAngle());
        sb_rotate_ratio.setOnSeekBarChangeListener(rotateSeekBarChangeListener);
    }

    private class RotateSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override public void onStartTrackingTouch(SeekBar seekBar) { }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress changes are ignored while the edit view's layout manager has not been
            // created.
            if(activity.editView.layoutViewManager == null) return;

            sp_rotate.setAdapter(rotateAdapter);
            sp_rotate.setSelection(getRotatePosition(progress));

            // The angle is stored back as a string of whole degrees.
            mItem.angle = "" + progress;

            // 레이아웃 모양 설정
            mItem.view.setViewLayout();
        }

        @Override public void onStopTrackingTouch(SeekBar seekBar) { }

    }

    private class OnRotateItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Integer value = rotateLists.get(position);
            int progress = sb_rotate_ratio.getProgress();

            // Equal values mean the selection came from the seek bar itself, which ends the
            // spinner and seek bar round trip.
            if(value == progress) return;

            // on seek
            sp_rotate.setOnItemSelectedListener(null);
            // The spinner listener is removed while the seek bar moves, because onProgressChanged
            // reselects the spinner and would otherwise call back in here.
            sb_rotate_ratio.setProgress(value);
            sp_rotate.setOnItemSelectedListener(this);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    }

    /**
     * Returns the last index whose value equals progress. Values outside 0 to 360 fall back to the
     * last index, so 400 gives 360.
     */
    private int getRotatePosition(Integer progress) {
        int idx = -1;
        for(int i=0; i < rotateLists.size(); i++) {
            if(rotateLists.get(i).equals(progress))
                idx = i;
        }

        // 만약 없다면 최대값
        if (idx == -1) idx = rotateLists.size() - 1;

        return idx;
    }

}
