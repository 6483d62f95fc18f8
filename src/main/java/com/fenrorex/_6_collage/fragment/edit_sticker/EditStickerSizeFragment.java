/*
 * Builds the sticker edit panel, with spinners and seek bars for size, width, height and rotation
 * plus delete and confirm buttons, all sized through SizeUtilsNew in onCreateView. setData binds
 * the panel to one CollageStickerDto. It hands the size controls to a StickerSizeManager and the
 * rotation controls to a StickerRotateManager, so it must run after onCreateView, since both use
 * binding. Confirm and delete both leave through the activity's onBackPressed; delete first passes
 * the sticker to its own listener.
 */
package com.fenrorex._6_collage.fragment.edit_sticker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.databinding.FragmentEditStickerSizeBinding;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class EditStickerSizeFragment extends Fragment {
    public static final String TAG = "EditStickerSizeFragment";
    public static final int EDIT_STICKER_ID = 101;
    public FragmentEditStickerSizeBinding binding;
    private ActEditCollage mActivity;

    private ViewGroup layout_menu_parent;
    public SeekBar sb_size;
    public SeekBar sb_width;
    public SeekBar sb_height;
    private SeekBar sb_rotate;
    public CollageStickerDto mItem; // 현재 선택된 스티커

    public StickerSizeManager stickerSizeManager;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // mActivity is taken only from an ActEditCollage host; onCreateView repeats the same
        // check.
        FragmentActivity act = getActivity();
        if (act instanceof ActEditCollage) {
            mActivity = (ActEditCollage) act;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding and the findViewById lookups below reach the same inflated views, so sb_size
        // and binding.sbSize are one SeekBar.
        binding = FragmentEditStickerSizeBinding.inflate(getLayoutInflater());

        View view = binding.getRoot();
        FragmentActivity act = getActivity();
        if (act instanceof ActEditCollage) {
            mActivity = (ActEditCollage) act;
        }
        layout_menu_parent = view.findViewById(R.id.layout_menu_parent);
        sb_size = view.findViewById(R.id.sb_size);
        sb_width = view.findViewById(R.id.sb_width);
        sb_height = view.findViewById(R.id.sb_height);
        sb_rotate = view.findViewById(R.id.sb_rotate);
        SizeUtilsNew.setSizeH(mActivity, binding.layoutMenuParent, 30f);
        CollageUtils.setWriteEditView(mActivity, binding.btnIvDelete);
        CollageUtils.setWriteEditView(mActivity, binding.btnCheck);

        SizeUtilsNew.setMarginRelativeLayout(mActivity, layout_menu_parent, 20f, 12f, 20f, 0f);
        SizeUtilsNew.setSizeWH_ofDimen(mActivity, binding.spSize, R.dimen.edit_sp_width, R.dimen.edit_sp_height);
        SizeUtilsNew.setSizeWH_ofDimen(mActivity, binding.spSizeW, R.dimen.edit_sp_width, R.dimen.edit_sp_height);
        SizeUtilsNew.setSizeWH_ofDimen(mActivity, binding.spSizeH, R.dimen.edit_sp_width, R.dimen.edit_sp_height);
        SizeUtilsNew.setSizeWH_ofDimen(mActivity, binding.spRotate, R.dimen.edit_sp_width, R.dimen.edit_sp_height);
        SizeUtilsNew.setSizeWH_ofDimen(mActivity, binding.ivSize, R.dimen.edit_fragment_iv_size, R.dimen.edit_fragment_iv_size);
        SizeUtilsNew.setSizeWH_ofDimen(mActivity, binding.ivRotate, R.dimen.edit_fragment_iv_size, R.dimen.edit_fragment_iv_size);
        SizeUtilsNew.setSizeWH_ofDimen(mActivity, binding.ivHeight, R.dimen.edit_fragment_iv_size, R.dimen.edit_fragment_iv_size);
        SizeUtilsNew.setSizeWH_ofDimen(mActivity, binding.ivWidth, R.dimen.edit_fragment_iv_size, R.dimen.edit_fragment_iv_size);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, binding.llSize, 20f, 10f, 20f, 0f);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, binding.llWidth, 20f, 0f, 20f, 0f);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, binding.llHeight, 20f, 0f, 20f, 0f);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, binding.llRotate, 20f, 0f, 20f, 10f);

        // Every seek bar gets padding 10 and every control row the shared sp view height
        // dimension, so the four rows match.
        SizeUtilsNew.setPadding(mActivity, binding.sbSize, 10f);
        SizeUtilsNew.setPadding(mActivity, binding.sbWidth, 10f);
        SizeUtilsNew.setPadding(mActivity, binding.sbHeight, 10f);
        SizeUtilsNew.setPadding(mActivity, binding.sbRotate, 10f);
        SizeUtilsNew.setSizeH_ofDimen(mActivity, binding.rlSize, R.dimen.edit_fragment_sp_view_height);
        SizeUtilsNew.setSizeH_ofDimen(mActivity, binding.rlRotate, R.dimen.edit_fragment_sp_view_height);
        SizeUtilsNew.setSizeH_ofDimen(mActivity, binding.rlHeight, R.dimen.edit_fragment_sp_view_height);
        SizeUtilsNew.setSizeH_ofDimen(mActivity, binding.rlWidth, R.dimen.edit_fragment_sp_view_height);

        return view;
    }

    // 스티커 사이즈 조절 수행
    public void setData(CollageStickerDto item) {
        // Nothing is rebound once the activity is finishing.
        if (mActivity.isFinishing()) return;

        mItem = item;
        // Each call builds fresh managers. The previous StickerSizeManager has its listeners
        // removed first, so the old sticker stops reacting to the size controls.
        if (stickerSizeManager != null )stickerSizeManager.setRemoveListener();
        stickerSizeManager = new StickerSizeManager(mActivity, this, binding);
        // The rotate manager is not kept; it acts only through the listeners it sets on spRotate
        // and sb_rotate, and the next call replaces them.
        new StickerRotateManager(getActivity(), binding.spRotate, sb_rotate, mItem);
        stickerSizeManager.makeListener();
        stickerSizeManager.setListener();

        binding.btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 이전 프래그먼트로 이동
                mActivity.onBackPressed();
            }
        });

        binding.btnIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    // processBtnLock_ is given 300 ms; when it returns true the tap is ignored.
                    if (AndroidUtils.processBtnLock_(300L)) {
                        return;
                    }

                    // mItem is the sticker from the latest setData. Its listener carries out the
                    // deletion, and then the panel closes.
                    if (mItem != null) {
                        mItem.listener.onDeleteClick(mItem);
                        mActivity.onBackPressed();
                    }
                }
            }
        });
    }
}
