/*
 * Shows the collage editor's layout chooser: a row of image counts, a row of layout thumbnails for
 * the chosen count, and a rotate button. Choices are written into
 * ActEditCollage.collage.collageEditItem as fragment_select_img_cnt and fragment_select_img_pos,
 * which the activity shares. Each applied choice goes through change_Layouts, then an undo backup,
 * then a Next-button refresh. Picking a count in the text row resets the position to 0, refreshes
 * both adapters, then runs the thumbnail callback with autoSelect set. Both rows are scrolled into
 * place once the lists have been laid out.
 */
package com.fenrorex._6_collage.fragment.edit_layout_count;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.api.ResponseLayoutCounts;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.model.manager.CenterLayoutManager;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;

import java.util.ArrayList;

public class EditLayoutCountFragment extends Fragment {
    public static final String TAG = "EditLayoutCountFragment";
    private ActEditCollage mActivity;
    public RecyclerView rv_layout_cnt_img;
    public RecyclerView rv_layout_text_cnt;
    private View view_layout_cnt_img;
    private ImageView iv_rotate;
    private CountTextAdapter counterTextAdapter;
    private CountImgAdapter countImgAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null gives the fragment no view, so the framework skips onViewCreated and none
        // of the later setup runs without an activity or a current collage.
        if (getActivity() == null) {
            return null;
        }
        mActivity = (ActEditCollage) getActivity();
        if (ActEditCollage.collage == null) {
            return null;
        }

        View v = inflater.inflate(R.layout.edit_layout_count_fragment, container, false);
        view_layout_cnt_img = v.findViewById(R.id.view_layout_cnt_img);
        iv_rotate = v.findViewById(R.id.iv_rotate);
        rv_layout_cnt_img = v.findViewById(R.id.rv_layout_cnt_img);
        rv_layout_text_cnt = v.findViewById(R.id.rv_layout_text_cnt);

        // A collage whose getHVR() is RECT cannot be rotated, so the button is disabled and drawn
        // at half opacity; any other value re-enables it at full opacity.
        if (ActEditCollage.collage.getHVR() == CollageUtils.RECT) {
            iv_rotate.setEnabled(false);
            iv_rotate.setAlpha(0.5f);
        } else {
            iv_rotate.setEnabled(true);
            iv_rotate.setAlpha(1f);
        }
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without the count map nothing below runs: no sizing, listeners or adapters. The rows
        // stay empty, and notifyAdapterImagePos and the scroll methods find null adapters and do
        // nothing.
        if (mActivity.count_CollageLayoutCountMap_maxCut == null) {
            return;
        }
        SizeUtilsNew.setPadding(mActivity, view_layout_cnt_img, 16f, 0f, 16f, 0f);
        SizeUtilsNew.setMarginLinearLayout(mActivity, rv_layout_cnt_img, 15f, 0f, 0f, 0f);
        // Long screens get taller rows: 65 for the rotate button and thumbnails and 50 for the
        // count text, against 50 and 40 otherwise.
        if (CollageUtils.isLongDevice(mActivity)) {
            SizeUtilsNew.setSizeH(mActivity, iv_rotate, 65f);
            SizeUtilsNew.setSizeH(mActivity, rv_layout_cnt_img, 65f);
            SizeUtilsNew.setSizeH(mActivity, rv_layout_text_cnt, 50f);
        } else {
            SizeUtilsNew.setSizeH(mActivity, iv_rotate, 50f);
            SizeUtilsNew.setSizeH(mActivity, rv_layout_cnt_img, 50f);
            SizeUtilsNew.setSizeH(mActivity, rv_layout_text_cnt, 40f);
        }

        iv_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If rotatePaper returns false the click stops here, with no layout change, backup
                // or button refresh.
                if (!mActivity.rotatePaper()) {
                    return;
                }

                // After rotating, the layout at the stored count and position is looked up again
                // and passed back through change_Layouts; for count 3 and position 2 that is the
                // third entry of the list stored under key 3.
                ArrayList<ResponseLayoutCounts> list = mActivity.count_CollageLayoutCountMap_total.get(ActEditCollage.collage.collageEditItem.fragment_select_img_cnt);
                int pos = ActEditCollage.collage.collageEditItem.fragment_select_img_pos;
                // the position is -1 when no layout is selected
                if (list != null && pos >= 0 && pos < list.size()) {
                    ResponseLayoutCounts item = list.get(pos);
                    if (item != null) {
                        mActivity.change_Layouts(item);
                    }
                }

                // The backup is saved even when no layout was reapplied, so the rotation alone
                // still becomes an undo step.
                mActivity.undoRedoManager.saveBackup();
                mActivity.setBtnNextEnable();
            }
        });

        CenterLayoutManager layoutManager = new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_layout_cnt_img.setLayoutManager(layoutManager);
        countImgAdapter = new CountImgAdapter((ActEditCollage) getActivity(), this);
        countImgAdapter.setCnt();
        rv_layout_cnt_img.setAdapter(countImgAdapter);

        countImgAdapter.setOnSetLayoutCnt(new CountImgAdapter.OnSetLayoutCnt() {
            @Override
            public void setLayoutPos(int select_img_cnt, int select_img_pos, boolean autoSelect) {
                // A position of -1 only clears the highlight; the selection stored in
                // collageEditItem is left as it was.
                if (select_img_pos == -1) {
                    countImgAdapter.select_img_pos = -1;
                    countImgAdapter.notifyDataSetChanged();
                } else {
                    ArrayList<ResponseLayoutCounts> list = mActivity.count_CollageLayoutCountMap_total.get(select_img_cnt);
                    if (list == null) {
                        return;
                    }

                    ResponseLayoutCounts item = list.get(select_img_pos);
                    if (item == null) {
                        return;
                    }
                    ActEditCollage.collage.collageEditItem.fragment_select_img_cnt = select_img_cnt;
                    // With autoSelect, a layout whose layoutArr length equals the current number
                    // of layout items is not applied. The highlight is cleared and -1 is stored,
                    // so switching to the count already in use keeps the current arrangement and
                    // adds no undo step. For example, 4 layout items and a 4-slot first layout
                    // stop here.
                    if (autoSelect && ActEditCollage.collage.collageEditItem.getLayoutItems().size() == item.layoutArr.length) {
                        countImgAdapter.select_img_pos = -1;
                        ActEditCollage.collage.collageEditItem.fragment_select_img_pos = countImgAdapter.select_img_pos;
                        countImgAdapter.notifyDataSetChanged();
                        return;
                    }

                    // Otherwise the position is stored before change_Layouts runs; then a backup
                    // is saved, the Next button is refreshed and the thumbnails are redrawn to
                    // show the highlight.
                    ActEditCollage.collage.collageEditItem.fragment_select_img_pos = select_img_pos;
                    mActivity.change_Layouts(item);

                    mActivity.undoRedoManager.saveBackup();
                    mActivity.setBtnNextEnable();
                    countImgAdapter.notifyDataSetChanged();
                }
            }
        });

        // Cell size for the count text row is one 8.8th of the x value from getScreenSize: 1080 /
        // 8.8 = 122.7, which rounds to 123.
        int wh = Math.round(SizeUtil.getScreenSize(mActivity).x / 8.8f);
        CenterLayoutManager text_layout = new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_layout_text_cnt.setLayoutManager(text_layout);
        counterTextAdapter = new CountTextAdapter(mActivity, this, text_layout, wh);
        counterTextAdapter.setCnt(rv_layout_text_cnt);
        rv_layout_text_cnt.setAdapter(counterTextAdapter);
        counterTextAdapter.setOnItemSelectListener(new CountTextAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(Integer item) {
                if (countImgAdapter == null) return;
                // A count pick always starts at that count's first layout. The adapters are
                // refreshed first, so the thumbnail row shows that count's list before the first
                // layout is tried with autoSelect.
                ActEditCollage.collage.collageEditItem.fragment_select_img_cnt = item;
                ActEditCollage.collage.collageEditItem.fragment_select_img_pos = 0;
                notifyAdapterImagePos();
                countImgAdapter.onSetLayoutCnt.setLayoutPos(item, 0, true);
            }
        });

        // Scrolling is posted to each list so it runs after the adapters set above have been
        // attached and the lists laid out.
        rv_layout_cnt_img.post(new Runnable() {
            @Override
            public void run() {
                setScrollImage();
            }
        });

        rv_layout_text_cnt.post(new Runnable() {
            @Override
            public void run() {
                setScrollText();
            }
        });
    }

    /**
     * Brings both rows in line with the stored count and position: first the text row, then the
     * thumbnail list for the count, then its selected position. Call it after
     * fragment_select_img_cnt or fragment_select_img_pos is changed elsewhere.
     */
    public void notifyAdapterImagePos() {
        if (counterTextAdapter != null) {
            counterTextAdapter.setCnt(rv_layout_text_cnt);
        }
        if (countImgAdapter != null) {
            countImgAdapter.setListChange(ActEditCollage.collage.collageEditItem.fragment_select_img_cnt);
        }
        if (countImgAdapter != null) {
            countImgAdapter.setPosCnt(ActEditCollage.collage.collageEditItem.fragment_select_img_pos, ActEditCollage.collage.collageEditItem.fragment_select_img_cnt, rv_layout_cnt_img);
        }
    }

    /**
     * Both scroll helpers do nothing until onViewCreated has created the adapters.
     */
    public void setScrollImage() {
        if (countImgAdapter != null) {
            countImgAdapter.setScroll();
        }
    }

    public void setScrollText() {
        if (counterTextAdapter != null) {
            counterTextAdapter.setScroll();
        }
    }
}
