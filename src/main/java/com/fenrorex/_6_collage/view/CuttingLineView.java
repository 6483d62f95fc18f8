/*
 * Draws four filled strips along the paper edges, on top of the image the view shows, to mark a
 * cut margin. setBorder finds the paper size in view pixels and takes the product id, free-size
 * object and frame key from the activity's first available source. It then converts the frame's
 * cut millimetres into a pixel width using the size's reference value and builds the strips.
 * onDraw paints them only when that width is positive.
 */
package com.fenrorex._6_collage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;

public class CuttingLineView extends AppCompatImageView {

    private float RED_PAINT_BORDER;

    private Paint borderPaint;
    private RectF mBorderRectLeft, mBorderRectTop, mBorderRectRight, mBorderRectBottom;

    public CuttingLineView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.fine_cutting_line));
        borderPaint.setStyle(Paint.Style.FILL);
    }

    public void setBorder(ActEditCollage activity, float viewScale) {
        float[] paperWH_WidthDistance_View = CollageUtils.getPaperWH_WidthDistance_View(ActEditCollage.collage, viewScale);
        float paperW = paperWH_WidthDistance_View[0];
        float paperH = paperWH_WidthDistance_View[1];

        // oid, frameKey 가져오기
        String oid = "";
        FineItem.OidFreeObj freeObj = null;
        String frameKey = null;
        if(activity.basketOrderItem != null) {
            oid = ActEditCollage.collage.oid;
            frameKey = "";
        } else if(activity.basketOrderFineItem != null) {
            oid = activity.afterFineItem.oid;
            // The free-size object is used only for the special free-size oid.
            if("7320".equals(oid)) freeObj = activity.afterFineItem.getOidFreeObj();
            frameKey = activity.afterFineItem.frameKey;
        } else if(activity.mFineArt != null) {
            oid = activity.mFineArt.oid;
            freeObj = new FineItem.OidFreeObj(activity.mFineArt);
            frameKey = activity.mFineArt.frameKey;
        } else if(activity.collage_temp != null && activity.collage_temp.fineArt != null) {
            oid = activity.collage_temp.fineArt.oid;
            freeObj = new FineItem.OidFreeObj(activity.collage_temp.fineArt);
            frameKey = activity.collage_temp.fineArt.frameKey;
        } else {
            oid = ActEditCollage.collage.oid;
            frameKey = null;
        }

        // Stays 0 for an empty oid, for "_1", or when no size object is found, which leaves the
        // strips undrawn.
        float refPxMm = 0;
        if(!TextUtils.isEmpty(oid) && oid.equals("7320") && freeObj != null) {
            refPxMm = freeObj.getCMH();
        } else if(!TextUtils.isEmpty(oid) && !oid.equals("_1")) {
            FineArtOption fineArtOption = RequestFineArtOption.getFineArtOption();
            FineArtOption.SizeObj sizeObj = fineArtOption.getSizeObj(oid);
            if(sizeObj != null) {
                refPxMm = sizeObj.getCMH();
            }
        }

        // Reset first so that a later call finding no reference value clears the strips from an
        // earlier call; the warning is shown whether or not a border results.
        RED_PAINT_BORDER = 0;
        float cutMM = FineArtUtils.getCutMM(frameKey);
        activity.showTvWarning(frameKey);
        // Scales the cut by paper width over ten times the reference value; e.g. cutMM=3,
        // paperW=600 and refPxMm=30 give 3×600/300 = 6 px.
        if(refPxMm > 0) RED_PAINT_BORDER = cutMM * (paperW / (refPxMm * 10f));

        // The left strip is full height, the top and right strips start past the corner already
        // covered, and the bottom strip spans between left and right, so no area is painted twice;
        // for 600×400 and 6 px the right strip is 594..600 by 6..400.
        mBorderRectLeft   = new RectF( 0,                       0,                   (RED_PAINT_BORDER),   paperH);
        mBorderRectTop    = new RectF((RED_PAINT_BORDER),       0,                    paperW,              RED_PAINT_BORDER);
        mBorderRectRight  = new RectF((paperW-RED_PAINT_BORDER),(RED_PAINT_BORDER),   paperW,              (paperH));
        mBorderRectBottom = new RectF((RED_PAINT_BORDER),       (paperH-RED_PAINT_BORDER),(paperW-RED_PAINT_BORDER),   paperH);

        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.fine_cutting_line));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Before setBorder runs the width is 0, so the rects, still null, are never drawn.
        if(RED_PAINT_BORDER > 0) {
            canvas.drawRect(mBorderRectLeft, borderPaint);
            canvas.drawRect(mBorderRectTop, borderPaint);
            canvas.drawRect(mBorderRectRight, borderPaint);
            canvas.drawRect(mBorderRectBottom, borderPaint);
        }
    }
}
