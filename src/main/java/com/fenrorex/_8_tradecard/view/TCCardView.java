/*
 * Wraps one trade card: it inflates its own layout and sizes every layer to the same width and
 * height. It forwards image, crop, touch and add-button work to the inner tcFrameLayout.
 * setInitData must run first, since it creates the binding. Before that, every other method does
 * nothing or returns a default: true for isBlockTouch, 0 for getCardRadius and null for
 * getCropFrameViewRect. The same w and h feed the card's corner radius, the border geometry and
 * the frame layout's init, so they must be re-sent together through setInitData when the card size
 * changes.
 */
package com.fenrorex._8_tradecard.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex.databinding.TradeCustomCardViewBinding;

public class TCCardView extends FrameLayout {
    private String TAG = "CustomCardImageView";
    private Activity mActivity;
    /**
     * Public and replaceable through setEditTrade without rebuilding the views.
     */
    public EditTrade mEditTrade;
    private TradeCustomCardViewBinding binding;
    public boolean mIsCropMode;

    public TCCardView(Context context) {
        super(context);
    }

    public TCCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Can be called again: it clears the old children and inflates a fresh binding each time.
     */
    public void setInitData(Activity activity, float w, float h, EditTrade editTrade,
                            boolean isCropMode) {
        mActivity = activity;
        removeAllViews();

        binding = TradeCustomCardViewBinding.inflate(mActivity.getLayoutInflater());
        // The progress image starts loading as soon as the layout is inflated. Its visibility is
        // controlled through showProgress.
        Glide.with(mActivity)
                .load(R.drawable.progress_padding)
                .into(binding.ivPb);

        addView(binding.getRoot());

        mEditTrade = editTrade;
        mIsCropMode = isCropMode;
        // The radius is derived from the same w and h, and it is applied to both the card and the
        // border so their corners match.
        float radius = EditTrade.getRadiusView(w, h);
        /*
         * setLayoutParams
         */
        setLayoutParams(this, w, h);
        setLayoutParams(binding.cardView, w, h);
        binding.cardView.setRadius(radius);
        setLayoutParams(binding.tcFrameLayout, w, h);
        setLayoutParams(binding.bg, w, h);
        setLayoutParams(binding.tcRoundBorder, w, h);
        // The border needs its width and height before its radius, because onDraw draws nothing
        // until setWidthHeight has built its rectangles.
        binding.tcRoundBorder.setWidthHeight(mActivity, w, h);
        binding.tcRoundBorder.setRadius(radius);

        // The frame layout gets this card as its parent reference, so it must run after the
        // binding is attached and sized.
        binding.tcFrameLayout.init(mActivity, this, w, h);
    }

    public boolean isBlockTouch() {
        if (binding == null) {
            return true;
        }
        return binding.tcFrameLayout.isBlockTouch();
    }

    public void set(float maxPixel, float minPixel) {
        if (binding != null) {
            binding.tcFrameLayout.setMaxMinPixel(maxPixel, minPixel);
        }
    }

    public float getCardRadius() {
        if (binding != null) {
            return binding.cardView.getRadius();
        }
        return 0;
    }

    public void setTCImageView(int resId) {
        if (binding == null) {
            return;
        }
        binding.tcFrameLayout.setTCImageView(resId);
    }

    public void setLayoutParams_tcFrameLayout_tcImageView(float x, float y, float w, float h) {
        if (binding == null) {
            return;
        }
        binding.tcFrameLayout.setLayoutParamsTcImageView(x, y, w, h);
    }

    public RectF getCropFrameViewRect() {
        if (binding == null) {
            return null;
        }
        return binding.tcFrameLayout.getCropFrameViewRect();
    }

    public void showImage(RecyclerView.ViewHolder viewHolder, int position, boolean isThumb,
                          ShowImageCallback showImageCallback) {
        if (binding != null) {
            binding.tcFrameLayout.showImage(viewHolder, position, isThumb, showImageCallback);
        }
    }

    public void removeImage() {
        if (binding != null) {
            binding.tcFrameLayout.removeImage();
        }
    }


    public interface ShowImageCallback {
        void end(String imagePath);

        void fail();
    }

    public void setChecked(boolean mIsCheck) {
        if (binding != null) {
            binding.tcRoundBorder.isShowRoundBorder(mIsCheck);
        }
    }

    /**
     * The view must already have layout params, such as one inflated from XML or added to a
     * parent. Floats are truncated: 100.7 becomes 100 pixels.
     */
    private void setLayoutParams(View v, float w, float h) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = (int) w;
        layoutParams.height = (int) h;
        v.setLayoutParams(layoutParams);
    }

    public void setEditTrade(EditTrade editTrade) {
        mEditTrade = editTrade;
    }

    /**
     * visible takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void showProgress(int visible) {
        if (binding != null) {
            binding.ivPb.setVisibility(visible);
        }
    }

    public void showAddBtn() {
        if (binding != null) {
            binding.tcFrameLayout.showAddBtn();
        }
    }

    public void removeAddBtn() {
        if (binding != null) {
            binding.tcFrameLayout.removeBtnAdd();
        }
    }

    public void removeBg() {
        if (binding != null) {
            binding.bg.setImageDrawable(null);
        }
    }

    public void setBg(Bitmap bg) {
        if (binding != null) {
            binding.bg.setImageBitmap(bg);
        }
    }
}
