/*
 * Builds the collage editor's panel for resizing, rotating and changing the aspect ratio of one
 * selected layout. onCreateView scales margins, heights, icon and text sizes through SizeUtilsNew,
 * then loads one thumb bitmap with Glide and gives each seek bar its own drawable of it. setData
 * must run after the binding exists and while an ActEditCollage is attached: it stores the item,
 * binds size and rotate managers to their view and seek-bar pairs, and installs a fresh ratio
 * adapter on a 6-column grid. The ratio adapter reads mItem and isChanged from here and calls
 * layoutSizeManager after each resize.
 */
package com.fenrorex._6_collage.fragment.layoutsize_fragment;

import static com.fenrorex.utils.size.SizeUtilsNew.setMarginRelativeLayout;
import static com.fenrorex.utils.size.SizeUtilsNew.setMarginRelativeLayoutPixel;
import static com.fenrorex.utils.size.SizeUtilsNew.setPadding;
import static com.fenrorex.utils.size.SizeUtilsNew.setSizeH_ofDimen;
import static com.fenrorex.utils.size.SizeUtilsNew.setSizeWH;
import static com.fenrorex.utils.size.SizeUtilsNew.setSizeWH_ofDimen;
import static com.fenrorex.utils.size.SizeUtilsNew.setTextSizeOfDimenResId;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.fragment.layoutsize_fragment.adapter.LayoutRatioListAdapter;
import com.fenrorex._6_collage.fragment.layoutsize_fragment.manager.LayoutRotateManager;
import com.fenrorex._6_collage.fragment.layoutsize_fragment.manager.LayoutSizeManager;
import com.fenrorex.databinding.FragmentEditLayoutSizeBinding;
import com.fenrorex.manager.WrapGridLayoutManager;
import com.fenrorex.utils.bitmap.BitmapUtils;
import com.fenrorex.utils.size.SizeUtilsNew;

public class EditLayoutSizeFragment extends Fragment {
    public static final String TAG = "EditLayoutSizeFragment";
    public static final int EDIT_LAYOUT_ID = 100;

    private ActEditCollage mActivity;

    public LayoutSizeManager layoutSizeManager; // 스프레드 크기 조정
    private LayoutRotateManager layoutRotateManager; // 스프레드 회전
    private LayoutRatioListAdapter layoutRatioListAdapter; // 비율 조정

    public FragmentEditLayoutSizeBinding binding;

    /**
     * Set to true by the ratio adapter on every ratio click, even when the chosen ratio already
     * matches and nothing is resized.
     */
    public boolean isChanged = false; // 레이아웃이 변경되었는지 확인

    /**
     * Null until setData runs; the ratio adapter's check marks and resize both read the layout
     * rect from this item.
     */
    public CollageLayoutDto mItem; // 선택된 스프레드


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Any other host leaves mActivity null, and the isFinishing check in onCreateView would
        // then fail.
        if (context instanceof ActEditCollage) {
            mActivity = (ActEditCollage) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Takes the host again here, so the view is built against the activity the fragment
        // currently has.
        FragmentActivity activity = getActivity();
        if (activity instanceof ActEditCollage) {
            mActivity = (ActEditCollage) activity;
        }

        // Returning null gives the fragment no view, so binding stays null and onViewCreated is
        // not called.
        if (mActivity.isFinishing()) {
            return null;
        }

        binding = FragmentEditLayoutSizeBinding.inflate(getLayoutInflater());

        setMarginRelativeLayout(mActivity, binding.llSize, 20, 20, 20, 15);
        setMarginRelativeLayout(mActivity, binding.llRotate, 20, 0, 20, 15);
        setMarginRelativeLayout(mActivity, binding.viewFrame, 20, 0, 20, 5);

        setSizeH_ofDimen(mActivity, binding.rlTvRotate, R.dimen.edit_fragment_sp_view_height);
        setSizeH_ofDimen(mActivity, binding.rlTvRatio, R.dimen.edit_fragment_sp_view_height);
        setSizeH_ofDimen(mActivity, binding.rlFrame, R.dimen.edit_fragment_sp_view_height);

        setSizeWH_ofDimen(mActivity, binding.ivSize, R.dimen.edit_fragment_iv_size, R.dimen.edit_fragment_iv_size);
        setSizeWH_ofDimen(mActivity, binding.ivRotate, R.dimen.edit_fragment_iv_size, R.dimen.edit_fragment_iv_size);
        setSizeWH_ofDimen(mActivity, binding.ivFrame, R.dimen.edit_fragment_iv_size, R.dimen.edit_fragment_iv_size);
        // Resolved once in pixels and reused as the left margin of all three labels.
        int margin_left = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.edit_frame_tv_margin_left);
        setMarginRelativeLayoutPixel(binding.tvSize, margin_left, 0, 0, 0);
        setMarginRelativeLayoutPixel(binding.tvRotate, margin_left, 0, 0, 0);
        setMarginRelativeLayoutPixel(binding.tvFrame, margin_left, 0, 0, 0);

        setTextSizeOfDimenResId(mActivity, binding.tvSize, R.dimen.edit_tv_size);
        setTextSizeOfDimenResId(mActivity, binding.tvRotate, R.dimen.edit_tv_size);
        setTextSizeOfDimenResId(mActivity, binding.tvFrame, R.dimen.edit_tv_size);

        setSizeH_ofDimen(mActivity, binding.sbSizeRatio, R.dimen.frag_sb_ratio_height);
        setSizeH_ofDimen(mActivity, binding.sbRotateRatio, R.dimen.frag_sb_ratio_height);
        // seekbar 여백
        setPadding(mActivity, binding.sbSizeRatio, 10);
        setPadding(mActivity, binding.sbRotateRatio, 10);

        setSizeWH_ofDimen(mActivity, binding.spSize, R.dimen.edit_sp_width, R.dimen.edit_sp_height);
        setSizeWH_ofDimen(mActivity, binding.spRotate, R.dimen.edit_sp_width, R.dimen.edit_sp_height);
        // seek bar thumb
        int dimen = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.seekbar_icon_dimen);
        // The thumb is requested at dimen pixels, the same width-based size the other panel parts
        // use.
        Glide.with(mActivity)
                .asBitmap()
                .override(dimen)
                .load(R.drawable.seek_bar_thumb)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmap;
                        // When Glide returns a bitmap that is not exactly dimen by dimen, it is
                        // scaled to that square so both thumbs match.
                        if (resource.getWidth() == dimen && resource.getHeight() == dimen) {
                            bitmap = resource;
                        } else {
                            bitmap = BitmapUtils.bitmap_resize(resource, dimen, dimen);
                        }
                        // Each seek bar gets its own BitmapDrawable over the shared bitmap,
                        // because a single Drawable instance holds only one set of bounds and
                        // state.
                        Drawable rotateThumb = new BitmapDrawable(mActivity.getResources(), bitmap);
                        binding.sbRotateRatio.setThumb(rotateThumb);
                        Drawable sizeThumb = new BitmapDrawable(mActivity.getResources(), bitmap);
                        binding.sbSizeRatio.setThumb(sizeThumb);
                    }
                });

        // These run after the dimen-based sizing of the same two views above, so the 50 by 30
        // values are the ones that stay.
        setSizeWH(mActivity, binding.spSize, 50, 30);
        setSizeWH(mActivity, binding.spRotate, 50, 30);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mActivity.isFinishing()) {
            return;
        }

        // A span of 2 with horizontal orientation lays the items out in two rows, and scrolling is
        // turned off. The adapter set here is whatever setData last created.
        WrapGridLayoutManager layoutGridMgr = new WrapGridLayoutManager(mActivity, 2, LinearLayoutManager.HORIZONTAL, false);
        layoutGridMgr.setScrollAble(false);
        binding.rvFrameRatio.setLayoutManager(layoutGridMgr);
        binding.rvFrameRatio.setAdapter(layoutRatioListAdapter);
    }

    /**
     * Calling this again replaces both managers and the adapter, all built over the new item.
     */
    public void setData(CollageLayoutDto item) {
        mItem = item;

        layoutSizeManager = new LayoutSizeManager(((ActEditCollage) getActivity()), binding.spSize, binding.sbSizeRatio, item);
        layoutRotateManager = new LayoutRotateManager(((ActEditCollage) getActivity()), binding.spRotate, binding.sbRotateRatio, item);

        // 비율 조정 adapter
        layoutRatioListAdapter = new LayoutRatioListAdapter(((ActEditCollage) getActivity()), this);

        // Replaces the layout manager from onViewCreated; the 12 ratio entries fill 6 columns,
        // which gives two rows of 6.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6, GridLayoutManager.VERTICAL, false);
        binding.rvFrameRatio.setLayoutManager(gridLayoutManager);
        binding.rvFrameRatio.setAdapter(layoutRatioListAdapter);
    }
}
