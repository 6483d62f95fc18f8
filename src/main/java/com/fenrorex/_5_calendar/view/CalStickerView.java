/*
 * Displays one calendar sticker image placed and sized in page coordinates scaled by a fit factor.
 * drawStickerDto loads the sticker URL with Glide; when the dto has no size yet, the bitmap's
 * pixel size becomes the sticker size and is written back to the dto, otherwise the stored rect is
 * used, and both paths end in setLTWH.
 */
package com.fenrorex._5_calendar.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenrorex.R;
import com.fenrorex._5_calendar.data.CalStickerDto;

public class CalStickerView extends RelativeLayout {

    private ImageView iv_cal_sticker;
    private Activity mActivity;
    private float fFitScale;

    public CalStickerView(Activity context, float _fFitScale) {
        super(context);
        mActivity = context;
        // When the activity is finishing, nothing is inflated and no other fields are set.
        if(context.isFinishing()) return;
        fFitScale = _fFitScale;
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.cal_view_sticker, this, true);

        iv_cal_sticker = view.findViewById(R.id.iv_cal_sticker);

    }

    /**
     * The view must already have a parent, because setLTWH writes into getLayoutParams(), and the
     * constructor must have inflated the image view.
     */
    public void drawStickerDto(CalStickerDto dto){
        if(mActivity.isFinishing()) return;
        RectF rectF = dto.getRectF();
        String url = dto.getUrl();
        // A zero-sized rect means the size is unknown: a 200x120 bitmap at left 40, top 10 stores
        // the rect 40,10,240,130, so a later call takes the stored-size branch.
        if(rectF.width() == 0 || rectF.height() == 0){
            Glide.with(mActivity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if(mActivity.isFinishing()) return;
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    float left = rectF.left;
                    float top = rectF.top;
                    dto.setRectF(new RectF(left, top, left + width, top + height));
                    iv_cal_sticker.setImageBitmap(resource);
                    setLTWH(left, top, width, height);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if(mActivity.isFinishing()) return;
                    Glide.with(mActivity).load(R.drawable.icon_album_no_image).into(iv_cal_sticker);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }else{
            // With a known size the view is sized at once while the bitmap loads, and a
            // placeholder is shown on failure.
            Glide.with(mActivity).asBitmap().load(url).error(R.drawable.icon_album_no_image).into(iv_cal_sticker);
            setLTWH(rectF.left, rectF.top, (int)rectF.width(), (int)rectF.height());
        }
    }

    /**
     * With fFitScale 0.5, left 100 becomes x 50 and width 300 becomes 150 pixels, truncated to an
     * int; the container and the image get the same size.
     */
    private void setLTWH(float left, float top, int width, int height) {
        float scaleFit = fFitScale;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        setX(left * fFitScale);
        setY(top * fFitScale);
        ViewGroup.LayoutParams imageParams = iv_cal_sticker.getLayoutParams();
        layoutParams.width = (int) (width * scaleFit);
        layoutParams.height = (int) (height * scaleFit);
        imageParams.width = layoutParams.width;
        imageParams.height = layoutParams.height;
    }
}
