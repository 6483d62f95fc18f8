/*
 * Fills the editor's background view either with a solid colour or with an image loaded through
 * Glide, and sizes the view to the paper. Each branch first undoes what the other one sets, so
 * switching between colour and image leaves nothing behind.
 */
package com.fenrorex._6_collage.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.fenrorex._6_collage.api.CollageBackGroundDto;

/**
 * Background layer of the collage editor: a plain colour, or the design image stretched over the
 * whole paper as the saved collage draws it.
 */
public class BackgroundView extends AppCompatImageView {

    public BackgroundView(Context context) {
        super(context);
        // FIT_XY ignores the image's aspect ratio and fills the view exactly.
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * Shows the background of the dto on a width x height paper. A dto with a colour is a colour
     * fill; otherwise its design image is loaded.
     */
    public void setBackgroundData(Activity activity, CollageBackGroundDto dto, float width, float height) {
        if (dto == null) {
            // Clearing cancels any load still under way, so a late image cannot cover the empty
            // state or the colour set next.
            Glide.with(getContext().getApplicationContext()).clear(this);
            setImageDrawable(null);
            setBackgroundColor(0);
            return;
        }
        if (!TextUtils.isEmpty(dto.getColor())) {
            Glide.with(getContext().getApplicationContext()).clear(this);
            setImageDrawable(null);
            setBackgroundColor(dto.getColorInt());
        } else {
            setBackgroundColor(0);
            // No load is started for a screen that is closing.
            if (activity == null || activity.isFinishing()) return;
            // Decoded at the paper's display size, since the image is stretched to it anyway.
            if (width >= 1 && height >= 1) {
                Glide.with(activity).load(dto.getFilePath()).override(Math.round(width), Math.round(height)).into(this);
            } else {
                Glide.with(activity).load(dto.getFilePath()).into(this);
            }
        }
    }

    /** Sizes the view to the paper, rounded to whole pixels. */
    public void setLayoutParams_(float width, float height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the view has layout params there is nothing to size, and the call does nothing.
        if (params == null) return;
        params.width = Math.round(width);
        // For example, 359.6 x 200.4 becomes 360 x 200.
        params.height = Math.round(height);
        setLayoutParams(params);
    }
}
