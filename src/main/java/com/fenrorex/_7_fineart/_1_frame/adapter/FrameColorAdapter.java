/*
 * Shows one frame's color options as a row of circular image buttons and turns taps into selection
 * changes. Each bind sizes the row and the circle from pixel values given to the constructor,
 * loads the color image with Glide, and marks the circle checked when saveFrameData names this
 * frame and this color. A tap is ignored while the activity's isFrameSizeExceed flag is set. A
 * color with an empty id clicks parentView instead. Any other new choice is passed to
 * FineFrameAdapter.setChangeItem with the frame and color positions.
 */
package com.fenrorex._7_fineart._1_frame.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenrorex.R;
import com.fenrorex._7_fineart._1_frame.ActFineFrame;
import com.fenrorex._7_fineart.model.SaveFrameData;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.view.CheckableCircleImageView;

public class FrameColorAdapter extends RecyclerView.Adapter<FrameColorAdapter.ColorHolder> {
    private final String TAG = "FrameColorAdapter";
    public ActFineFrame mActivity;
    private final FineFrameAdapter fineFrameAdapter;
    private final int parentViewH;
    private final int itemW;
    private final int itemSideMargin;
    private final FineArtFrame fineArtFrame;
    /**
     * Position of the owning frame row; it is sent back with every change and written to the log.
     */
    private final int framePosition;
    /**
     * May be null; when it is, tapping a color with an empty id falls through to the normal change
     * check.
     */
    private final ViewGroup parentView;
    /**
     * Saved selection that each image load and each click compare against; null means nothing is
     * selected.
     */
    private SaveFrameData saveFrameData;

    public FrameColorAdapter(ActFineFrame mActivity, FineFrameAdapter fineFrameAdapter, int parentViewH, int itemW, int itemSideMargin, FineArtFrame fineArtFrame, SaveFrameData saveFrameData, ViewGroup parentView, int framePosition) {
        this.mActivity = mActivity;
        this.fineFrameAdapter = fineFrameAdapter;
        this.parentViewH = parentViewH;
        this.itemW = itemW;
        this.itemSideMargin = itemSideMargin;
        this.fineArtFrame = fineArtFrame;
        this.saveFrameData = saveFrameData;
        this.parentView = parentView;
        this.framePosition = framePosition;
    }

    @NonNull
    @Override
    public FrameColorAdapter.ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root is null, so layout params on the item XML's root are not applied;
        // onBindViewHolder sets the sizes in pixels instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fine_frame_item_color, null);
        return new ColorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameColorAdapter.ColorHolder colorHolder, int position) {
        // The image callback and the click listener below both capture this position and the color
        // item read from it.
        int colorPosition = colorHolder.getAdapterPosition();
        colorHolder.ca_circle_iv.setActivity(mActivity);
        FineArtFrame.OptionColor colorItem = fineArtFrame.getOptionColorLists().get(colorPosition);
        FineArtFrame.Frame frameItem = fineArtFrame.getFrame();

        // Row height and a square circle of itemW pixels are set on every bind, so itemW 40 gives
        // a 40x40 circle.
        SizeUtilsNew.setSizeHPixel(colorHolder.view_parent, parentViewH);
        SizeUtilsNew.setSizeWHPixel(colorHolder.ca_circle_iv, itemW, itemW);
        // Only circles after the first get a left margin, so circles are spaced apart without a
        // gap before the first one.
        if (colorPosition != 0) {
            SizeUtilsNew.setMarginRelativeLayoutPixel(colorHolder.ca_circle_iv, itemSideMargin, 0, 0, 0);
        }

        // override(itemW) asks Glide for an itemW-sized image; the checked flag is cleared and
        // worked out again only when the image arrives.
        Glide.with(mActivity).load(colorItem.img).override(itemW).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                //색 선택된 상태인지 확인
                colorHolder.ca_circle_iv.setChecked(false);
                // All five tests must pass: the data exists, it has a color, the frame keys match,
                // the color ids match, and isFrameRemove is empty.
                if (saveFrameData != null && saveFrameData.optionColor != null && saveFrameData.frame.frameKey.equals(frameItem.frameKey)
                        && saveFrameData.optionColor.colorId.equals(colorItem.colorId) && TextUtils.isEmpty(saveFrameData.isFrameRemove)) {
                    //선택되어있고 이미지 받아졌다는걸로 선택되어있다 표시
                    colorHolder.ca_circle_iv.setChecked(true);
                }
                colorHolder.ca_circle_iv.setImage(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });

        // Enabled and focusable follow the flag at bind time; the click handler checks the flag
        // again because it can change later.
        if (mActivity.isFrameSizeExceed) {
            colorHolder.ca_circle_iv.setEnabled(false);
            colorHolder.ca_circle_iv.setFocusable(false);
        } else {
            colorHolder.ca_circle_iv.setEnabled(true);
            colorHolder.ca_circle_iv.setFocusable(true);
        }
        colorHolder.ca_circle_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //범위초과면 터치불가
                if (mActivity.isFrameSizeExceed) return;
                //각 프레임의 색상 == none(아이디 없음)인 색상 선택하면 삭제로 간주, 사진영역 선택으로 바뀜
                if (TextUtils.isEmpty(colorItem.colorId) && parentView != null) {
                    parentView.performClick();
                    return;
                }
                //이미 선택된 프레임의 선택된 색과 다른 색이 선택되었을 때만 변경
                if (saveFrameData == null || "_1".equals(saveFrameData.isFrameRemove) || !fineArtFrame.getFrame().frameKey.equals(saveFrameData.frame.frameKey) || saveFrameData.optionColor == null || !saveFrameData.optionColor.colorId.equals(colorItem.colorId)) {
                    fineFrameAdapter.setChangeItem(fineArtFrame, colorItem, framePosition, colorPosition);
                }
            }
        });
        Log.d(TAG, "position" + framePosition);
    }

    @Override
    public int getItemCount() {
        // The count is taken from the sorted option list.
        return fineArtFrame.getOptionColorLists_sorted().size();
    }

    /**
     * Holds the row container, which takes the height, and the checkable circle, which takes the
     * image.
     */
    public static class ColorHolder extends RecyclerView.ViewHolder {
        ViewGroup view_parent;
        CheckableCircleImageView ca_circle_iv;

        public ColorHolder(@NonNull View view) {
            super(view);
            view_parent = view.findViewById(R.id.view_parent);
            ca_circle_iv = view.findViewById(R.id.ca_circle_iv);
        }
    }
}
