/*
 * Builds a collage cell by inflating one layout that holds a card with its image, a full-size
 * overlay, an add button, a lower indicator image and a drawn round border, then places each of
 * them by hand with FrameLayout sizes and margins. setWidthHeightDistance stores the inset
 * distances and margin. setWidthHeight then derives every child's size and offset from the cell
 * size w×h and those stored values, and passes the inner size on to CustomRoundBorder. The image
 * and button setters load through Glide and show or hide the border depending on whether a bitmap
 * is present, and animLow gives the lower image a springy pop.
 */
package com.fenrorex._6_collage.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex.utils.size.SizeUtilsNew;

public class CustomCardImageView extends FrameLayout {

    private String TAG = CustomCardImageView.class.getSimpleName();

    public CardView card_view;
    private ImageView iv_img;
    public ImageView iv_change_view;
    public CustomRoundBorder customRoundBorder;
    public ImageView iv_add_btn, img_low;

    private Paint paint;

    /**
     * Total horizontal and vertical inset of the card from the cell, split half on each side; both
     * stay 0 until setWidthHeightDistance runs.
     */
    private float distanceView_W, distanceView_H;
    /**
     * Extra offset added to the left and top margins of the card, add button, lower image and
     * border, but not to the image or the overlay.
     */
    private float marginViewLeftTop;

    public CustomCardImageView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CustomCardImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomCardImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // setWidthHeight casts each child's params to FrameLayout.LayoutParams, so in this layout
        // every positioned child must have a FrameLayout as its parent or the cast throws.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.custom_round_border, null);
        iv_img = v.findViewById(R.id.iv_img);
        iv_change_view = v.findViewById(R.id.iv_change_view);
        card_view = v.findViewById(R.id.card_view);
        card_view.setPadding(0, 0, 0, 0);
        customRoundBorder = v.findViewById(R.id.customRoundBorder);
        iv_add_btn = v.findViewById(R.id.iv_add_btn);
        img_low = v.findViewById(R.id.img_low);
        addView(v);

        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.light_grey));
    }

    /**
     * Stores the insets before delegating because setWidthHeight reads them from the fields, not
     * from its arguments; calling setWidthHeight on its own reuses the last stored insets.
     */
    public void setWidthHeightDistance(float w, float h, float marginViewLeftTop, float distance_view_w, float distance_view_h, float borderWidth) {
        this.distanceView_W = distance_view_w;
        this.distanceView_H = distance_view_h;
        this.marginViewLeftTop = marginViewLeftTop;

        setWidthHeight(w, h, borderWidth);
    }

    public void setWidthHeight(float w, float h, float borderWidth) {
        float distance_w   = distanceView_W;
        float margin_top_l = marginViewLeftTop;
        float distance_h   = distanceView_H;

        // The card is the cell minus the insets, shifted by half of each inset plus the margin;
        // e.g. w=200, h=100, distances 40 and 10, margin 5 give a 160×90 card at (25, 10).
        float card_w       = w - distance_w;
        float card_h       = h - distance_h;
        float card_l       = distance_w / 2 + margin_top_l;
        float card_t       = distance_h / 2 + margin_top_l;
        FrameLayout.LayoutParams cardParam = (FrameLayout.LayoutParams) card_view.getLayoutParams();
        cardParam.width = Math.round(card_w);
        cardParam.height = Math.round(card_h);
        cardParam.leftMargin = Math.round(card_l);
        cardParam.topMargin = Math.round(card_t);
        card_view.setLayoutParams(cardParam);

        // img
        float imgCenterX = -distanceView_W/2 + (w)/2;
        float imgCenterY = -distanceView_H/2 + (h)/2;
        // card_w and card_h are reused after the card's params are already set, growing one side
        // so the image keeps the cell's w:h ratio while covering the card; in the example 160/90
        // is below 2, so the width becomes 90×2 = 180 and the image is 180×90 at (−10, 0).
        if(w/h > card_w/card_h) {
            card_w = card_h * (w/h);
        } else {
            card_h = card_w / (w / h);
        }
        float img_w   = card_w;
        float img_h   = card_h;
        float img_l   = imgCenterX - img_w/2;
        float img_top = imgCenterY - img_h/2;
        FrameLayout.LayoutParams imgParam = (LayoutParams) iv_img.getLayoutParams();
        imgParam.width = Math.round(img_w);
        imgParam.height = Math.round(img_h);
        imgParam.leftMargin = Math.round(img_l);
        imgParam.topMargin = Math.round(img_top);
        iv_img.setLayoutParams(imgParam);

        // change view
        float cv_w = w;
        float cv_h = h;
        float cv_l = -distanceView_W / 2;
        float cv_t = -distanceView_H / 2;
        LayoutParams param = (LayoutParams) iv_change_view.getLayoutParams();
        param.width = Math.round(cv_w);
        param.height = Math.round(cv_h);
        param.leftMargin = Math.round(cv_l);
        param.topMargin = Math.round(cv_t);
        iv_change_view.setLayoutParams(param);

        // 추가 버튼
        param = (LayoutParams) iv_add_btn.getLayoutParams();
        // Same size as the card, offset by half the border width as well; with a 4 px border the
        // example puts it at (27, 12).
        param.width = Math.round(w - distanceView_W);
        param.height = Math.round(h - distanceView_H);
        param.leftMargin = Math.round(distanceView_W / 2 + borderWidth / 2 + marginViewLeftTop);
        param.topMargin = Math.round(distanceView_H / 2 + borderWidth / 2 + marginViewLeftTop);
        iv_add_btn.setLayoutParams(param);

        // 하단 표시
        float img_low_btn_w = w - distanceView_W;
        float img_low_btn_h = h - distanceView_H;
        float img_low_btn_l = distanceView_W / 2 + borderWidth / 2 + marginViewLeftTop;
        float img_low_btn_t = distanceView_H / 2 + borderWidth / 2 + marginViewLeftTop;
        param = (LayoutParams) img_low.getLayoutParams();
        param.width = Math.round(img_low_btn_w);
        param.height = Math.round(img_low_btn_h);
        param.leftMargin = Math.round(img_low_btn_l);
        param.topMargin = Math.round(img_low_btn_t);
        img_low.setLayoutParams(param);

        // border
        float rb_w = w - distanceView_W + borderWidth;
        float rb_h = h - distanceView_H + borderWidth;
        float rb_l = distanceView_W / 2 - borderWidth + marginViewLeftTop;
        float rb_t = distanceView_H / 2 - borderWidth + marginViewLeftTop;
        FrameLayout.LayoutParams rbParam = (LayoutParams) customRoundBorder.getLayoutParams();
        rbParam.width = Math.round(rb_w);
        rbParam.height = Math.round(rb_h);
        rbParam.leftMargin = Math.round(rb_l);
        rbParam.topMargin = Math.round(rb_t);
        customRoundBorder.setLayoutParams(rbParam);

        // CustomRoundBorder takes the size without the border and adds borderWidth back itself,
        // which matches the 164×94 set just above.
        float roundBorder_w = w - distanceView_W;
        float roundBorder_h = h - distanceView_H;
        customRoundBorder.setWidthHeight(roundBorder_w, roundBorder_h, borderWidth);
    }

    /**
     * Each call jumps the lower image to 140% and builds two new springs that settle the X and Y
     * scale back to 1 on their own.
     */
    public void animLow() {
        img_low.setScaleX(1.4f);
        img_low.setScaleY(1.4f);

        SpringAnimation animX = createSpringAnimation(img_low, SpringAnimation.SCALE_X, 1f);
        SpringAnimation animY = createSpringAnimation(img_low, SpringAnimation.SCALE_Y, 1f);
        animX.start();
        animY.start();
    }

    /**
     * Low-bouncy damping with very low stiffness gives a slow settle with a small overshoot.
     */
    private SpringAnimation createSpringAnimation(View view, FloatPropertyCompat<? super View> property, float finalPosition) {
        SpringAnimation anim = new SpringAnimation(view, property);
        SpringForce spring = new SpringForce(finalPosition);
        spring.setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);
        spring.setStiffness(SpringForce.STIFFNESS_VERY_LOW);
        anim.setSpring(spring);
        return anim;
    }

    public void setPaintColor_black() { customRoundBorder.setPaintColor_black(); }
    public void setPaintColor_red() { customRoundBorder.setPaintColor_red(); }

    /**
     * A null bitmap shows the round border, clears any pending Glide load into iv_img so it cannot
     * fill the cell later, and empties both images; a bitmap is loaded through Glide and the
     * border is hidden. Nothing happens while the host Activity is finishing, but non-Activity
     * contexts are still handled.
     */
    public void setBitmap(Bitmap bmp) {
        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;

        if(bmp == null) {
            customRoundBorder.setVisibility(VISIBLE);
            Glide.with(context).clear(iv_img);
            iv_img.setImageDrawable(null);
            img_low.setImageDrawable(null);
        } else {
            Glide.with(context).load(bmp).into(iv_img);
            customRoundBorder.setVisibility(GONE);
        }
    }

    /**
     * Unlike setBitmap, this overload does nothing unless the context is an Activity; null clears
     * the lower image directly, without going through Glide.
     */
    public void setImageLowBtn(Drawable drawable) {
        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;

        if(drawable == null) {
            img_low.setImageDrawable(null);
        } else {
            Glide.with(context).load(drawable).into(img_low);
        }
    }

    /**
     * Decodes the resource at a square size that SizeUtilsNew.getW_Size returns for 50;
     * non-Activity contexts are ignored.
     */
    public void setImageLowBtn(int drawableId) {
        Context context = getContext();
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;

            int size = SizeUtilsNew.getW_Size((Activity) context, 50);
            Glide.with(context).load(drawableId).override(size, size).into(img_low);
        }
    }

    public void setAddBtn(int resId) {
        Context context = getContext();
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;

            Glide.with(context).load(resId).into(iv_add_btn);
        }
    }

    /**
     * As with the resource overload, only an Activity context loads anything; null clears the
     * button without Glide.
     */
    public void setAddBtn(Drawable drawable) {
        Context context = getContext();
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;

            if(drawable == null) {
                iv_add_btn.setImageDrawable(null);
            } else {
                Glide.with(context).load(drawable).into(iv_add_btn);
            }
        }
    }

    /**
     * The color is applied only when showing; hiding keeps the last background color for the next
     * show.
     */
    public void setShowChangeView(boolean isShow, int color) {
        if(isShow)  { iv_change_view.setVisibility(VISIBLE); iv_change_view.setBackgroundColor(color); }
        else        { iv_change_view.setVisibility(GONE); }
    }
}
