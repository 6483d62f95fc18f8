/*
 * Keeps a rotation spinner that lists angles 0 to 360 and a rotation seek bar in step with each
 * other and with the angle of one CollageBookTextDto. setAdapter binds the item and must run
 * before either listener fires, since both read mItem and rotateLists. Moving the seek bar stores
 * the angle on the item, rotates the item's view and selects the matching spinner entry. Picking a
 * spinner entry only moves the seek bar, whose listener then applies the angle.
 */
package com.fenrorex._6_collage.fragment.text_write;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.fenrorex.R;
import com.fenrorex._6_collage.dto.CollageBookTextDto;

import java.util.ArrayList;

public class TextRotateManger {

    private final Activity activity;
    private Spinner sp_rotate;
    private SeekBar sb_rotate_ratio;

    public TextRotateManger(Activity activity, Spinner sp_rotate, SeekBar sb_rotate_ratio ){
        this.activity = activity;
        this.sp_rotate = sp_rotate;
        this.sb_rotate_ratio = sb_rotate_ratio;
    }

    private ArrayAdapter<Integer> rotateAdapter;
    private ArrayList<Integer> rotateLists;

    private RotateSeekBarChangeListener rotateSeekBarChangeListener ;
    private OnItemSelectedListener onItemSelectedListener;
    private CollageBookTextDto mItem;


    public void setAdapter(CollageBookTextDto mItem) {
        this.mItem = mItem;

        // Each angle equals its index, so index i holds i degrees for i from 0 to 360.
        rotateLists = new ArrayList<>();
        for (int i=0; i<=360; i++)
            rotateLists.add(i);

        // The stored angle string is parsed as a float and truncated, so "45.7" becomes 45 and
        // spinner position 45.
        int position = getRotatePosition( (int)Float.parseFloat(mItem.Angle) );

        // The old seek bar listener is detached so the setProgress call below does not apply an
        // angle before the new listener is attached.
        rotateSeekBarChangeListener = null;
        sb_rotate_ratio.setOnSeekBarChangeListener( null );
        rotateAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item_center, rotateLists);
        rotateAdapter.setDropDownViewResource(R.layout.dropdown_item_center);
        sp_rotate.setAdapter(rotateAdapter);
        sp_rotate.setSelection( mItem.getAngle(), false );
        onItemSelectedListener = new OnItemSelectedListener();
        sp_rotate.setOnItemSelectedListener(onItemSelectedListener);
        sp_rotate.setSelection( position );

        rotateSeekBarChangeListener = new RotateSeekBarChangeListener();
        sb_rotate_ratio.setProgress(mItem.getAngle());
        sb_rotate_ratio.setOnSeekBarChangeListener(rotateSeekBarChangeListener);
    }

    /**
     * Returns the last index holding angle; an angle outside 0 to 360, such as 400, falls back to
     * the last index, 360.
     */
    private int getRotatePosition(Integer angle) {
        int ret = -1;
        for( int i=0; i<rotateLists.size(); i++ ) {
            if( rotateLists.get(i).equals(angle)) ret = i;
        }
        if( ret == -1 )
            return rotateLists.size()-1;
        return ret;
    }



    private class RotateSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Nothing is applied while the item's listener field is null.
            if( mItem.listener == null ) return;

            sp_rotate.setAdapter( rotateAdapter );
            int position = getRotatePosition(progress);
            sp_rotate.setSelection( position );

            // The angle is stored back as a whole-number string, so progress 90 gives "90", before
            // setRotate is called on the item's view.
            mItem.Angle = progress+"";
            mItem.getView().setRotate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private class OnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {

            Integer value = rotateLists.get(position);
            int progress = sb_rotate_ratio.getProgress();
            // Returning on equal values stops the two widgets from updating each other again.
            // Otherwise this listener is detached while the seek bar moves, and the seek bar's own
            // listener applies the angle.
            if( value == progress ) return;
            sp_rotate.setOnItemSelectedListener(null);
            sb_rotate_ratio.setProgress( value );
            sp_rotate.setOnItemSelectedListener(this);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }


}
