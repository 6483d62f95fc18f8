/*
 * Keeps three pairs of controls (a spinner and a seekbar each for overall size, width and height)
 * in step with one sticker's layout rectangle, all expressed as whole percentages of the paper.
 * setSize reads the sticker's rect, converts it to paper units and fills each spinner list and
 * seekbar from it. makeListener builds the handlers and setListener installs them, so makeListener
 * must run first. A spinner pick is forwarded to the matching seekbar, whose
 * StickerSizeSeekBarChangeListener resizes the sticker and then resyncs all six controls through
 * setRemoveListener, the get*Position lookups and setListener.
 */
package com.fenrorex._6_collage.fragment.edit_sticker;

import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._6_collage.view.StickerView;
import com.fenrorex.databinding.FragmentEditStickerSizeBinding;

import java.util.ArrayList;

public class StickerSizeManager {
    /**
     * Never assigned in this class, so it stays 0; every list then runs from 0 to 100 (101
     * entries), and an item's position equals its percentage.
     */
    private static int MIN_SIZE_VAL;

    private String TAG = "LayoutSizeManager";

    private ActEditCollage mActivity;
    public final EditStickerSizeFragment mFragment;

    /**
     * Package-private so StickerSizeSeekBarChangeListener can set their progress directly when it
     * resyncs the controls.
     */
    final SeekBar seekbar_size, seekbar_width, seekbar_height;
    public final CollageStickerDto mItemDto;
    public final StickerView stickerView;


    /**
     * Reads the seekbars and the sticker item from fields of the fragment, so those must be set
     * before construction; it fills the controls but installs no listeners.
     */
    public StickerSizeManager(ActEditCollage mActivity, EditStickerSizeFragment mFragment,
                              FragmentEditStickerSizeBinding binding) {
        this.mActivity = mActivity;
        this.mFragment = mFragment;

        this.seekbar_size = mFragment.sb_size;
        this.seekbar_width = mFragment.sb_width;
        this.seekbar_height = mFragment.sb_height;
        this.mItemDto = mFragment.mItem;
        this.stickerView = mItemDto.view;

        // No listener is attached yet, so the selections and progress set here resize nothing.
        setSize();
    }


    /**
     * Rebuilds the three lists and adapters on every call, replacing the ones the get*Position
     * lookups read, then selects values from the sticker's current rect.
     */
    public void setSize() {
        // Index 0 is compared against rect widths and index 1 against heights throughout.
        float[] maxWH = CollageUtils.getPaperWH(ActEditCollage.collage);

        // size
        RectF rectf = CollageUtils.getRealRect_600Rect(ActEditCollage.collage, mItemDto.getLayoutRectF());

        // The size value is the larger of the two fractions. For example, a 300x150 rect on
        // 600x600 paper gives max(0.25, 0.5) = 50. Unlike heightPercent and widthPercent it is
        // not clamped here; getSizePosition snaps the spinner to an end and the seekbar keeps
        // progress within its own range.
        int sizePercent = Math.round(Math.max((rectf.height() / maxWH[1]), (rectf.width() / maxWH[0])) * 100);

        // The list runs from MIN_SIZE_VAL to 100 inclusive with no gaps, which the position
        // lookups rely on.
        sizeLists = new ArrayList<>();
        for (int i = MIN_SIZE_VAL; i <= 100; i++) {
            sizeLists.add(i);
        }
        int pos = getSizePosition(sizePercent);
        sizeArrayAdapter =
                new ArrayAdapter<>(mActivity, R.layout.spinner_item_center, sizeLists);
        sizeArrayAdapter.setDropDownViewResource(R.layout.dropdown_item_center);
        mFragment.binding.spSize.setAdapter(sizeArrayAdapter);
        // Because the list has no gaps, getSizePosition never returns -1 here; the check only
        // keeps a bad index away from setSelection.
        if (pos != -1) mFragment.binding.spSize.setSelection(pos, false);
        seekbar_size.setProgress(sizePercent);

        // api 26 이상 때 '0' 설정 가능하도록
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekbar_size.setMin(MIN_SIZE_VAL);
        }


        // sizeH  height
        int heightPercent = Math.round(rectf.height() / maxWH[1] * 100);
        if (heightPercent < MIN_SIZE_VAL) heightPercent = MIN_SIZE_VAL;
        if (heightPercent > seekbar_height.getMax()) heightPercent = seekbar_height.getMax();

        sizeHeightLists = new ArrayList<>();
        for (int i = MIN_SIZE_VAL; i <= 100; i++) {
            sizeHeightLists.add(i);
        }

        // api 26 이상 때 '0' 설정 가능하도록
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekbar_height.setMin(MIN_SIZE_VAL);
        }

        pos = getSizeHeightPosition(heightPercent);
        sizeHeightAdapter =
                new ArrayAdapter<>(mActivity, R.layout.spinner_item_center, sizeHeightLists);
        sizeHeightAdapter.setDropDownViewResource(R.layout.dropdown_item_center);
        mFragment.binding.spSizeH.setAdapter(sizeHeightAdapter);
        if (pos != -1) mFragment.binding.spSizeH.setSelection(pos, false);
        seekbar_height.setProgress(heightPercent);


        // sizeW  width
        int widthPercent = Math.round(rectf.width() / maxWH[0] * 100);
        if (widthPercent < MIN_SIZE_VAL) widthPercent = MIN_SIZE_VAL;
        if (widthPercent > seekbar_width.getMax()) widthPercent = seekbar_width.getMax();

        sizeWidthLists = new ArrayList<>();
        for (int i = MIN_SIZE_VAL; i <= 100; i++) {
            sizeWidthLists.add(i);
        }
        pos = getSizeWidthPosition(widthPercent);
        sizeWidthAdapter =
                new ArrayAdapter<>(mActivity, R.layout.spinner_item_center, sizeWidthLists);
        sizeWidthAdapter.setDropDownViewResource(R.layout.dropdown_item_center);
        mFragment.binding.spSizeW.setAdapter(sizeWidthAdapter);
        if (pos != -1) mFragment.binding.spSizeW.setSelection(pos, false);
        seekbar_width.setProgress(widthPercent);

        // api 26 이상 때 '0' 설정 가능하도록
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekbar_width.setMin(MIN_SIZE_VAL);
        }

    }


    /**
     * Installs whatever makeListener created; before makeListener runs the fields are null and
     * this only clears the controls. The seekbar listener also calls it after each resync.
     */
    public void setListener() {
        mFragment.binding.spSize.setOnItemSelectedListener(onItemSelectedListener);
        seekbar_size.setOnSeekBarChangeListener(sizeSeekBarChangeListener);

        mFragment.binding.spSizeW.setOnItemSelectedListener(spWidthOnItemSelectedListener);
        seekbar_width.setOnSeekBarChangeListener(sizeWidthSeekBarChangeListener);

        mFragment.binding.spSizeH.setOnItemSelectedListener(spHeightOnItemSelectedListener);
        seekbar_height.setOnSeekBarChangeListener(sizeHeightSeekBarChangeListener);
    }

    /**
     * Clears all six handlers so that the setProgress and setSelection calls made during a resync
     * do not re-enter onProgressChanged.
     */
    public void setRemoveListener() {
        mFragment.binding.spSize.setOnItemSelectedListener(null);
        seekbar_size.setOnSeekBarChangeListener(null);
        mFragment.binding.spSizeW.setOnItemSelectedListener(null);
        seekbar_width.setOnSeekBarChangeListener(null);
        seekbar_height.setOnSeekBarChangeListener(null);
        mFragment.binding.spSizeH.setOnItemSelectedListener(null);
    }

    /**
     * Creates one seekbar listener per mode, all sharing this manager. The controls keep their old
     * handlers until setListener runs.
     */
    public void makeListener() {
        sizeSeekBarChangeListener =
                new StickerSizeSeekBarChangeListener(mActivity, this, StickerSizeSeekBarChangeListener.PROGRESS_MODE_SIZE);
        onItemSelectedListener = new OnItemSelectedListener();
        spWidthOnItemSelectedListener = new SpWidthOnItemSelectedListener();
        sizeWidthSeekBarChangeListener =
                new StickerSizeSeekBarChangeListener(mActivity, this, StickerSizeSeekBarChangeListener.PROGRESS_MODE_SIZE_W);
        spHeightOnItemSelectedListener = new SpHeightOnItemSelectedListener();
        sizeHeightSeekBarChangeListener =
                new StickerSizeSeekBarChangeListener(mActivity, this, StickerSizeSeekBarChangeListener.PROGRESS_MODE_SIZE_H);
    }

    private ArrayAdapter<Integer> sizeArrayAdapter;
    private ArrayList<Integer> sizeLists;
    private ArrayAdapter<Integer> sizeHeightAdapter;
    private ArrayList<Integer> sizeHeightLists;
    private ArrayAdapter<Integer> sizeWidthAdapter;
    private ArrayList<Integer> sizeWidthLists;

    private OnItemSelectedListener onItemSelectedListener;
    private SpWidthOnItemSelectedListener spWidthOnItemSelectedListener;
    private SpHeightOnItemSelectedListener spHeightOnItemSelectedListener;

    public StickerSizeSeekBarChangeListener sizeHeightSeekBarChangeListener;
    public StickerSizeSeekBarChangeListener sizeWidthSeekBarChangeListener;
    public StickerSizeSeekBarChangeListener sizeSeekBarChangeListener;


    ///////   // size_____________________________________________
    private class OnItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes into sizeLists, so the value comes from the list and not from
            // the position itself.
            Integer v = sizeLists.get(position);
            int p = seekbar_size.getProgress();

            // v is unboxed for the comparison, so this is a value check; a selection that already
            // matches the seekbar causes no further resize.
            if (v == p) return;

            // Only the spinner's handler is dropped. The seekbar's listener still fires on
            // setProgress and resizes the sticker, and its closing setListener reinstalls this
            // handler before the line below does so again.
            mFragment.binding.spSize.setOnItemSelectedListener(null);
            seekbar_size.setProgress(v);
            mFragment.binding.spSize.setOnItemSelectedListener(this);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Returns the index holding v, and snaps an out-of-range value to an end: 120 gives the last
     * index and -3 gives 0. Values above 100 occur when the sticker is larger than the paper on
     * one side. The lists must already exist, so setSize has to have run.
     */
    int getSizePosition(Integer v) {
        int pos = -1; // 값이 목록 범위 밖일 수도 있으니
        for (int i = 0; i < sizeLists.size(); i++) {
            if (sizeLists.get(i).equals(v)) {
                pos = i;
            }
        }
        if (pos == -1) {
            Integer min = sizeLists.get(0);
            Integer max = sizeLists.get(sizeLists.size() - 1);
            if (v >= max) {
                pos = sizeLists.size() - 1;
            } else if (v <= min) {
                pos = 0;
            }
        }

        return pos;
    }
    ///////     // size_____________________________________________



    ///////   // height_____________________________________________
    private class SpHeightOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Same flow as the size spinner, but for the height pair; the value comes from
            // sizeHeightLists.
            Integer v = sizeHeightLists.get(position);
            int p = seekbar_height.getProgress();
            if (v == p) return;

            // The height seekbar's listener still runs on setProgress and resizes only the height.
            mFragment.binding.spSizeH.setOnItemSelectedListener(null);
            seekbar_height.setProgress(v);
            mFragment.binding.spSizeH.setOnItemSelectedListener(this);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Same lookup as getSizePosition, over the height list; the seekbar listener calls it with
     * each recomputed height percentage.
     */
    public int getSizeHeightPosition(Integer v) {
        int pos = -1; // 값이 목록 범위 밖일 수도 있으니
        for (int i = 0; i < sizeHeightLists.size(); i++) {
            if (sizeHeightLists.get(i).equals(v)) {
                pos = i;
            }
        }
        if (pos == -1) {
            Integer min = sizeHeightLists.get(0);
            Integer max = sizeHeightLists.get(sizeHeightLists.size() - 1);
            // A height above 100 percent, such as a sticker taller than the paper, snaps to the
            // last index.
            if (v >= max) {
                pos = sizeHeightLists.size() - 1;
            } else if (v <= min) {
                pos = 0;
            }
        }

        return pos;
    }
    ///////     // height_____________________________________________



    ///////   // width_____________________________________________
    private class SpWidthOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Same flow for the width pair; the value comes from sizeWidthLists.
            Integer v = sizeWidthLists.get(position);
            int p = seekbar_width.getProgress();
            if (v == p) return;

            // The width seekbar's listener still runs on setProgress and resizes only the width.
            mFragment.binding.spSizeW.setOnItemSelectedListener(null);
            seekbar_width.setProgress(v);
            mFragment.binding.spSizeW.setOnItemSelectedListener(this);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Same lookup over the width list; a value below the first entry snaps to index 0.
     */
    public int getSizeWidthPosition(Integer v) {
        int pos = -1; // 값이 목록 범위 밖일 수도 있으니
        for (int i = 0; i < sizeWidthLists.size(); i++) {
            if (sizeWidthLists.get(i).equals(v)) {
                pos = i;
            }
        }
        if (pos == -1) {
            Integer min = sizeWidthLists.get(0);
            Integer max = sizeWidthLists.get(sizeWidthLists.size() - 1);
            if (v >= max) {
                pos = sizeWidthLists.size() - 1;
            } else if (v <= min) {
                pos = 0;
            }
        }

        return pos;
    }
    ///////     // width_____________________________________________

}
