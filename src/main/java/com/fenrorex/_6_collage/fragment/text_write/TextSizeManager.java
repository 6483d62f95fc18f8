/*
 * Keeps a text size spinner that lists sizes 8 to 200 and a size seek bar in step for one
 * CollageBookTextDto. The constructor sets the seek bar maximum and builds the size list.
 * setSizeAdapter then binds an item and selects its rounded font size in both widgets before the
 * listeners are attached. Moving the seek bar starts an AsyncTask that stores the size on the item
 * and, back on the main thread, refreshes the item's view and the spinner selection. Picking a
 * spinner entry only moves the seek bar, which then follows that same path.
 */
package com.fenrorex._6_collage.fragment.text_write;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.fenrorex.R;
import com.fenrorex._6_collage.dto.CollageBookTextDto;

import java.util.ArrayList;

public class TextSizeManager {

    private Activity activity;

    public Spinner sp_size;
    public SeekBar sb_size_ratio;

    /**
     * Bounds of the selectable sizes; sizeLists holds 193 entries, so size s sits at index s - 8.
     */
    private static final int SB_MIN = 8;
    private static final int SB_MAX = 200;

    private ArrayAdapter<Integer> sizeAdapter;
    private ArrayList<Integer> sizeLists;

    public SizeSeekBarChangeListener sizeSeekBarChangeListener ;
    public OnItemSelectedListener onItemSelectedListener;

    private String TAG = "TextSizeManager";
    public TextSizeManager(Activity activity, Spinner sp_size, SeekBar sb_size_ratio ){
        this.activity = activity;
        this.sp_size = sp_size;
        this.sb_size_ratio = sb_size_ratio;

        sb_size_ratio.setMax(SB_MAX);

        sizeLists = new ArrayList<>();
        for (int i=SB_MIN; i<= SB_MAX; i++)
            sizeLists.add(i);
    }

    public void setSizeAdapter(CollageBookTextDto mItem) {
        // Rounded to a whole size, so 12.6 becomes 13.
        int fontSize = Math.round(mItem.getFontSize());
        // Listeners are detached first so the setProgress call below does not start a size update
        // before the new listener is attached.
        sizeSeekBarChangeListener = null;
        sb_size_ratio.setOnSeekBarChangeListener( null );

        int position = getSizePosition(fontSize);
        sizeAdapter = new ArrayAdapter<Integer>(activity, R.layout.spinner_item_center, sizeLists);
        sizeAdapter.setDropDownViewResource(R.layout.dropdown_item_center);
        sp_size.setAdapter(sizeAdapter);
        // Sizes outside 8 to 200 have no entry and leave the spinner's current selection as it is.
        if( position != -1 ) {
            sp_size.setSelection( position , false);
        }
        onItemSelectedListener = new OnItemSelectedListener();
        sp_size.setOnItemSelectedListener(onItemSelectedListener);

        sizeSeekBarChangeListener = new SizeSeekBarChangeListener(mItem);
        sb_size_ratio.setProgress(fontSize);
        // SeekBar.setMin exists only from API 26. On older versions the bar starts at 0, and
        // onProgressChanged raises low values to 8 instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sb_size_ratio.setMin(SB_MIN);
        }
        sb_size_ratio.setOnSeekBarChangeListener(sizeSeekBarChangeListener);
    }

    /**
     * Returns the index holding size, so 24 gives 16, or -1 when size is outside the list.
     */
    private int getSizePosition(Integer size) {
        int ret = -1;
        for( int i=0; i<sizeLists.size(); i++ ) {
            if( sizeLists.get(i).equals(size)) ret = i;
        }
        return ret;
    }

    private class SizeSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {


        private final CollageBookTextDto mItem;

        public SizeSeekBarChangeListener(CollageBookTextDto mItem){

            this.mItem = mItem;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Example: progress 3 becomes 8, which maps to index 0.
            if( progress <= SB_MIN ) progress = SB_MIN;

            int sizePosition = getSizePosition(progress);
            if( sizePosition != -1 ) {
                // A new task starts for every progress change that maps to a list entry.
                new SizeAsyncTask(mItem, progress, sizePosition).execute();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Log.d(TAG, "onStartTrackingTouch");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.d(TAG, "onStopTrackingTouch");
        }
    }

    class SizeAsyncTask extends AsyncTask<Void, Void, Void> {

        private final CollageBookTextDto mItem;
        private final int value;
        private final int sizePosition;

        public SizeAsyncTask( CollageBookTextDto mItem, int value, int sizePosition) {
            this.mItem = mItem;
            this.value = value;
            this.sizePosition = sizePosition;

        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Only the stored size is updated off the main thread; view work waits for
            // onPostExecute.
            mItem.setFontSize( value );

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Runs on the main thread. The item's view, when present, resizes, then the spinner is
            // rebound and shows the applied size without animation.
            if( mItem.getView() != null ) {
                mItem.getView().changeFontSize();
            }
            sp_size.setAdapter(sizeAdapter);
            sp_size.setSelection( sizePosition, false );
            super.onPostExecute(unused);
        }
    }

    private class OnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
            Integer value = sizeLists.get(position);
            int progress = sb_size_ratio.getProgress();
            // Returning on equal values stops the two widgets from updating each other again.
            // Otherwise the seek bar is moved with this listener detached, and the seek bar's
            // listener then applies the size.
            if( value == progress ) return;
            sp_size.setOnItemSelectedListener(null);
            sb_size_ratio.setProgress( value );
            sp_size.setOnItemSelectedListener(this);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }
}
