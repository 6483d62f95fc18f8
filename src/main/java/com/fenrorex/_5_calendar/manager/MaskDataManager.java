/*
 * Works out where and how large a calendar photo slot's views are on screen, and builds the bitmap
 * shown in that slot. The layout DTO can describe a slot in one of three modes: a frame mask, a
 * shape mask, or a plain rounded slot. setData converts the slot's layout rectangle into display
 * pixels with previewScale and fills the public RectF fields and start/center values.
 * setLayoutParams later copies those values onto the views on the UI thread, so setData has to run
 * first. getBitmap decodes the photo through CalGetBitmapManger_sync and composites it with the
 * mask images loaded from the mask response singletons.
 */
package com.fenrorex._5_calendar.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.manager.getbitmap.CalGetBitmapManger_sync;
import com.fenrorex._5_calendar.network.GetMaskFrame;
import com.fenrorex._5_calendar.network.GetMaskShape;
import com.fenrorex._5_calendar.network.response.ResponseMaskFrame;
import com.fenrorex._5_calendar.network.response.ResponseMaskShape;
import com.fenrorex._5_calendar.view.CalCustomRoundBorder;
import com.fenrorex._5_calendar.view.CalLayoutView;
import com.fenrorex._6_collage.utils.CollageBitmapUtils;
import com.fenrorex.utils.bitmap.BitmapUtils;

import java.util.concurrent.ExecutionException;

public class MaskDataManager {

    /**
     * Log tag, taken from the class's simple name.
     */
    private final String TAG = MaskDataManager.class.getSimpleName();

    /**
     * Center of the visible image area, measured inside the layout view and already including the
     * marginViewIconHalf padding.
     */
    public float viewImgCenterX;
    public float viewImgCenterY;
    /**
     * Top-left position given to the whole layout view in its parent, in display pixels. It is
     * already moved out by marginViewIconHalf so the padded edit area lines up with the slot.
     */
    public float viewStartL;
    public float viewStartT;
    /**
     * Full size of the layout view, always anchored at 0,0, so its width and height are all that
     * is read.
     */
    public RectF viewParentRectF = new RectF();
    /**
     * Corner radius in display pixels. Only the plain branch of setData sets it, so the frame and
     * shape modes keep whatever value it already had (0 on a new instance).
     */
    private float viewBorderRadius;
    /**
     * Edit-mode border area, in coordinates relative to the layout view.
     */
    public RectF viewEditLineRectF = new RectF();
    /**
     * Area of the photo line or placeholder, relative to the layout view. The add button, round
     * border, loading view and optional line view all use it.
     */
    public RectF viewImgLineRectF = new RectF();
    /**
     * Area where the composed photo or mask bitmap is drawn, relative to the layout view.
     */
    public RectF viewImgMaskRectF = new RectF();
    /**
     * Rectangle of size lowViewWIcon x lowViewHIcon, centered on the image area.
     */
    public RectF viewRowRectF = new RectF();
    private Activity mActivity;
    private final CalLayoutDto mCalLayoutDto;
    /**
     * Padding in display pixels added on each side of the image, so the layout view is 2 *
     * marginViewIconHalf wider and taller than the image.
     */
    private final float marginViewIconHalf;
    private float lowViewWIcon;
    private float lowViewHIcon;

    /**
     * Only stores the arguments. Every geometry field stays empty until setData is called.
     */
    public MaskDataManager(Activity activity, CalLayoutDto calLayoutDto, float marginViewIconHalf, float lowViewWIcon, float lowViewHIcon){
        this.mActivity = activity;
        this.mCalLayoutDto = calLayoutDto;
        this.marginViewIconHalf = marginViewIconHalf;
        this.lowViewWIcon = lowViewWIcon;
        this.lowViewHIcon = lowViewHIcon;
    }

    /**
     * Fills all the geometry fields for the current DTO mode. The frame mode comes first, then the
     * shape mode, then the plain mode. previewScale maps layout (book) units to display pixels.
     */
    public void setData(float previewScale){
        //프레임 설정
        boolean isFrame = mCalLayoutDto.isMaskFrame();
        boolean isShape = mCalLayoutDto.isMaskShape();
        if(isFrame){
            int maskIndex = mCalLayoutDto.getMaskIndex();
            int bookOrientationType = mCalLayoutDto.getMaskOrientationType();
            RectF layoutRectF = mCalLayoutDto.getLayoutRectF();
            Log.d(TAG, "테스트 로그	layoutRectF: " + layoutRectF.toString());

            // If the mask index has no frame entry, the method returns and the fields keep their
            // previous values.
            ResponseMaskFrame.Result mResponseMaskItem = GetMaskFrame.getResponseMaskFrame().getMask(maskIndex);
            if (mResponseMaskItem == null) {
                Log.e(TAG, "noMaskFrameData");
                return;
            }
            //책 방향일때 crop 좌표
            ResponseMaskFrame.Result.BOUND_Oriented mBound_oriented = mResponseMaskItem.getBoundRectOriented(bookOrientationType);
            //현재 레이아웃 비율과 mask 이미지 비율을 기준으로해서 crop 영역을 가져옴
            ResponseMaskFrame.Result.BOUND_Oriented.BoundOfBookCrop mBoundOfBookCrop = mBound_oriented.getOfBookCrop(layoutRectF);

            float maskBoundLeft_ofBook = mBoundOfBookCrop.maskBoundLeft_ofBook;
            float maskBoundTop_ofBook = mBoundOfBookCrop.maskBoundTop_ofBook;
            float maskBoundRight_ofBook = mBoundOfBookCrop.maskBoundRight_ofBook;
            float maskBoundBottom_ofBook = mBoundOfBookCrop.maskBoundBottom_ofBook;
            float maskBoundWidth_ofBook = mBoundOfBookCrop.maskBoundWidth_ofBook;
            float maskBoundHeight_ofBook = mBoundOfBookCrop.maskBoundHeight_ofBook;
            float maskWidth_ofBook = mBoundOfBookCrop.maskWidth_ofBook;
            float maskHeight_ofBook = mBoundOfBookCrop.maskHeight_ofBook;


            // Converts the whole mask image size and its window insets from book units to display
            // pixels.
            float imgWidthInDisplay = maskWidth_ofBook * previewScale;
            float imgHeightInDisplay = maskHeight_ofBook * previewScale;
            float marginWidthInDisplay = maskBoundLeft_ofBook * previewScale;
            float marginHeightInDisplay = maskBoundTop_ofBook * previewScale;

            float editCenterX = layoutRectF.centerX();
            float editCenterY = layoutRectF.centerY();

            RectF REC_G_ofLayoutView = new RectF();
            float halfMaskBoundWidth_ofBook = maskBoundWidth_ofBook / 2;
            float halfMaskBoundHeight_ofBook = maskBoundHeight_ofBook / 2;
            REC_G_ofLayoutView.left = editCenterX - maskBoundLeft_ofBook - halfMaskBoundWidth_ofBook;
            REC_G_ofLayoutView.top = editCenterY - maskBoundTop_ofBook - halfMaskBoundHeight_ofBook;
            REC_G_ofLayoutView.right = editCenterX + maskBoundRight_ofBook + halfMaskBoundWidth_ofBook;
            REC_G_ofLayoutView.bottom = editCenterY + maskBoundBottom_ofBook + halfMaskBoundHeight_ofBook;



            //프레임 레이아웃 설정
            float REC_CL_ofParent_L = (editCenterX - halfMaskBoundWidth_ofBook - maskBoundLeft_ofBook) * previewScale - marginViewIconHalf; //left

            float REC_CL_ofParent_T = (editCenterY - halfMaskBoundHeight_ofBook - maskBoundTop_ofBook) * previewScale - marginViewIconHalf; //top

            // The layout view covers the full scaled mask image plus padding on both sides. With
            // mask width 400, scale 0.5 and margin 10, the width is 220.
            float REC_CL_ofLayout_W = (maskWidth_ofBook * previewScale) + marginViewIconHalf * 2;
            float REC_CL_ofLayout_H = (maskHeight_ofBook * previewScale) + marginViewIconHalf * 2;

            float boundWidthInDisplay = maskBoundWidth_ofBook * previewScale;
            float boundHeightInDisplay = maskBoundHeight_ofBook * previewScale;

            viewStartL = REC_CL_ofParent_L;
            viewStartT = REC_CL_ofParent_T;
            // Center of the window inside the layout view. With margin 10, bound left 50, bound
            // width 300 and scale 0.5, it is 10 + 25 + 75 = 110.
            viewImgCenterX = marginViewIconHalf + marginWidthInDisplay + (boundWidthInDisplay / 2);
            viewImgCenterY = marginViewIconHalf + marginHeightInDisplay + (boundHeightInDisplay / 2);

            // Both sizes are truncated to int here, while the image rect below keeps fractional
            // sizes.
            setViewParentRectF(0, 0, (int) (REC_CL_ofLayout_W), (int) (REC_CL_ofLayout_H));


            //MASK 이미지 실제 보여지는 위치
            float REC_IVC_ofParent_L = (marginViewIconHalf + marginWidthInDisplay);
            float REC_IVC_ofParent_T = (marginViewIconHalf + marginHeightInDisplay);

            // The edit border starts at the window inset without the padding offset, and it is
            // sized to the window plus padding on both sides.
            setEditLienRectF(marginWidthInDisplay, marginHeightInDisplay, boundWidthInDisplay + marginViewIconHalf * 2, boundHeightInDisplay + marginViewIconHalf * 2);

            // The image line sits at the window's inner corner but takes the layout size, not the
            // bound size. The low rect below is centered on this area.
            setViewImgLineRectF(REC_IVC_ofParent_L, REC_IVC_ofParent_T, (int) (layoutRectF.width() * previewScale), (int) (layoutRectF.height() * previewScale));

            // The mask bitmap rect covers the whole scaled mask image, just inside the padding.
            setViewImgMaskRectF(marginViewIconHalf, marginViewIconHalf, imgWidthInDisplay, imgHeightInDisplay);

            Log.d(TAG, "테스트 로그	액자: " + "imgStart L/T: " + (viewStartL + viewImgMaskRectF.left + marginWidthInDisplay) + "/" + (viewStartT + viewImgMaskRectF.top + marginHeightInDisplay));


            float IVC_ofLayout_W = (layoutRectF.width() * previewScale);
            float IVC_ofLayout_H = (layoutRectF.height() * previewScale);

            //이미지 에서 low 나타나야 할 위치
            float REC_viewRowRectF_ofSTART_L = ((REC_IVC_ofParent_L) + ((IVC_ofLayout_W) / 2)) - lowViewWIcon / 2;
            float REC_viewRowRectF_ofSTART_T = ((REC_IVC_ofParent_T) + ((IVC_ofLayout_H) / 2)) - lowViewHIcon / 2;

            setViewRowRectF(REC_viewRowRectF_ofSTART_L
                    , REC_viewRowRectF_ofSTART_T, lowViewWIcon, lowViewHIcon);
        //shape 설정
        }else if(isShape){

            RectF REC_CL_ofLayout = mCalLayoutDto.getLayoutRectF();
            float centerXOfLayout = REC_CL_ofLayout.centerX();
            float centerYOfLayout = REC_CL_ofLayout.centerY();

            RectF REC_CL_ofParent = new RectF();
            REC_CL_ofParent.left = centerXOfLayout - REC_CL_ofLayout.width() / 2;
            REC_CL_ofParent.top = centerYOfLayout - REC_CL_ofLayout.height() / 2;
            REC_CL_ofParent.right = centerXOfLayout + REC_CL_ofLayout.width() / 2;
            REC_CL_ofParent.bottom = centerYOfLayout + REC_CL_ofLayout.height() / 2;

            //테두리도 포함
            RectF REC_CL_linePaddingOfBitmap = new RectF();
            // Grows the layout rect by the padding, which is first converted back to book units,
            // so multiplying by previewScale again gives exactly 2 * marginViewIconHalf extra
            // pixels.
            REC_CL_linePaddingOfBitmap.left = REC_CL_ofLayout.left - marginViewIconHalf / previewScale;
            REC_CL_linePaddingOfBitmap.top = REC_CL_ofLayout.top - marginViewIconHalf / previewScale;
            REC_CL_linePaddingOfBitmap.right = REC_CL_ofLayout.right + marginViewIconHalf / previewScale;
            REC_CL_linePaddingOfBitmap.bottom = REC_CL_ofLayout.bottom + marginViewIconHalf / previewScale;

            // The image size is rounded up here, while the parent size further down uses
            // Math.round.
            int mWidth = (int) Math.ceil(REC_CL_ofLayout.width() * previewScale);
            int mHeight = (int) Math.ceil(REC_CL_ofLayout.height() * previewScale);

            // Left is shifted out by the padding at once. Top gets the same shift when it is
            // assigned to viewStartT.
            float REC_CL_ofParent_L = (centerXOfLayout - REC_CL_ofLayout.width() / 2) * previewScale - marginViewIconHalf;
            float REC_CL_ofParent_T = (centerYOfLayout - REC_CL_ofLayout.height() / 2) * previewScale;


            //프레임 레이아웃 설정
            viewStartL = REC_CL_ofParent_L;
            viewStartT = REC_CL_ofParent_T - marginViewIconHalf;
            viewImgCenterX = marginViewIconHalf + mWidth / 2f;
            viewImgCenterY = marginViewIconHalf + mHeight / 2f;
            // With layout width 200, scale 0.5 and margin 10, the padded width is (200 + 40) * 0.5
            // = 120.
            setViewParentRectF(0, 0, Math.round(REC_CL_linePaddingOfBitmap.width() * previewScale), Math.round(REC_CL_linePaddingOfBitmap.height() * previewScale));



            setViewImgMaskRectF(marginViewIconHalf, marginViewIconHalf, mWidth, mHeight);
            // The next setViewImgLineRectF call replaces this value, so the line rect ends up
            // equal to the image area inside the padding.
            setViewImgLineRectF(0, 0, REC_CL_linePaddingOfBitmap.width() * previewScale, REC_CL_linePaddingOfBitmap.height() * previewScale);


            //이미지, 라인의 실제 보여지는 영역, 편집 테두리 영역의 크기
            setEditLienRectF(0, 0, mWidth + marginViewIconHalf * 2, mHeight + marginViewIconHalf * 2);
            setViewImgLineRectF(marginViewIconHalf, marginViewIconHalf, mWidth, mHeight);


            //이미지 에서 low 나타나야 할 위치
            float REC_viewRowRectF_ofSTART_L = (marginViewIconHalf + mWidth / 2f) - lowViewWIcon / 2;
            float REC_viewRowRectF_ofSTART_T = (marginViewIconHalf + mHeight / 2f) - lowViewHIcon / 2;

            setViewRowRectF(REC_viewRowRectF_ofSTART_L
                    , REC_viewRowRectF_ofSTART_T, lowViewWIcon, lowViewHIcon);

        }
        //기본 설정
        else {

            // Plain slot with no mask. Example: layout (100,200,300,400), scale 0.5, margin 10.
            // The image is 100x100, viewStartL = (200 - 100) * 0.5 - 10 = 40, viewStartT = 90, the
            // parent is 120x120, and the image rect is (10,10,110,110).
            RectF REC_CL_ofLayout = mCalLayoutDto.getLayoutRectF();
            float centerXOfLayout = REC_CL_ofLayout.centerX();
            float centerYOfLayout = REC_CL_ofLayout.centerY();

            //테두리도 포함
            RectF REC_CL_linePaddingOfBitmap = new RectF();
            REC_CL_linePaddingOfBitmap.left = REC_CL_ofLayout.left - marginViewIconHalf / previewScale;
            REC_CL_linePaddingOfBitmap.top = REC_CL_ofLayout.top - marginViewIconHalf / previewScale;
            REC_CL_linePaddingOfBitmap.right = REC_CL_ofLayout.right + marginViewIconHalf / previewScale;
            REC_CL_linePaddingOfBitmap.bottom = REC_CL_ofLayout.bottom + marginViewIconHalf / previewScale;

            float IVC_ofLayout_W = REC_CL_ofLayout.width() * previewScale;
            float IVC_ofLayout_H = REC_CL_ofLayout.height() * previewScale;

            float REC_CL_ofParent_L = (centerXOfLayout - REC_CL_ofLayout.width() / 2) * previewScale - marginViewIconHalf;
            float REC_CL_ofParent_T = (centerYOfLayout - REC_CL_ofLayout.height() / 2) * previewScale;



            viewStartL = REC_CL_ofParent_L;
            viewStartT = REC_CL_ofParent_T - marginViewIconHalf;
            viewImgCenterX = marginViewIconHalf + IVC_ofLayout_W / 2 ;
            viewImgCenterY = marginViewIconHalf + IVC_ofLayout_H / 2 ;


            // The parent is rounded up so the image rect, which is also rounded up, still fits
            // inside the padding.
            setViewParentRectF(0, 0, (int) Math.ceil(REC_CL_linePaddingOfBitmap.width() * previewScale), (int) Math.ceil(REC_CL_linePaddingOfBitmap.height() * previewScale));

            // These are the same rounded-up sizes that getBitmap uses as the decode target, so the
            // decoded bitmap fills this rect exactly.
            setViewImgMaskRectF(marginViewIconHalf, marginViewIconHalf, (int) Math.ceil(IVC_ofLayout_W), (int) Math.ceil(IVC_ofLayout_H));

            // Border roundness is stored in book units and scaled here. card_view and
            // iv_round_rect both use it.
            viewBorderRadius = mCalLayoutDto.getBorderRound() * previewScale;

            setEditLienRectF(0, 0, IVC_ofLayout_W + marginViewIconHalf * 2, IVC_ofLayout_H + marginViewIconHalf * 2);
            setViewImgLineRectF(marginViewIconHalf, marginViewIconHalf, IVC_ofLayout_W, IVC_ofLayout_H);



            //이미지 에서 low 나타나야 할 위치
            float REC_viewRowRectF_ofSTART_L = (marginViewIconHalf + IVC_ofLayout_W / 2) - lowViewWIcon / 2;
            float REC_viewRowRectF_ofSTART_T = (marginViewIconHalf + IVC_ofLayout_H / 2) - lowViewHIcon / 2;

            setViewRowRectF(REC_viewRowRectF_ofSTART_L
                    , REC_viewRowRectF_ofSTART_T, lowViewWIcon, lowViewHIcon);

        }
    }

    /**
     * Builds the bitmap for the slot at display scale. It throws if the activity is finishing and
     * returns null when the DTO has no photo path. Otherwise it picks the frame, shape or plain
     * builder in the same order as setData.
     */
    public Bitmap getBitmap(float previewScale, boolean isPreview) throws Exception {

        if(mActivity.isFinishing()){
            throw new Exception("getBitmap 1");
        }


        if( TextUtils.isEmpty(mCalLayoutDto.original_path)){
            return null;
        }

        //프레임 설정
        boolean isFrame = mCalLayoutDto.isMaskFrame();
        boolean isShape = mCalLayoutDto.isMaskShape();
        if(isFrame){
            return getBitmapFrame(previewScale, isPreview);
        }
        //shape 설정
        else if (isShape){
            return getImgBitmapShape(previewScale, isPreview);
        }
        //기본 설정
        else {

            if( !TextUtils.isEmpty(mCalLayoutDto.original_path)){
                RectF layoutRectF = mCalLayoutDto.getLayoutRectF();

                float decodeWidth = layoutRectF.width();
                float decodeHeight = layoutRectF.height();

                // Rounds up the same way setData's plain branch does, so the result matches
                // viewImgMaskRectF.
                int targetWidth = (int) Math.ceil(decodeWidth * previewScale);
                int targetHeight = (int) Math.ceil(decodeHeight * previewScale);


                // The activity may start finishing between the first check and here. This check
                // returns null instead of throwing.
                if(mActivity.isFinishing()){
                    return null;
                }

                CalGetBitmapManger_sync mCalGetBitmapManger = new CalGetBitmapManger_sync();
                // Decodes synchronously on the calling thread.
                return mCalGetBitmapManger.getBitmap_Sync(mActivity, mCalLayoutDto, targetWidth, targetHeight, isPreview);
            }
            return null;
        }
    }

    /**
     * Loads the shape mask image for the DTO's mask index and orientation, sized to w x h
     * truncated to int. It is used as a placeholder when the slot has no photo.
     */
    public Bitmap getTransParentScaledMaskShapeBitmap(float w, float h) {
        int maskOrientationType = mCalLayoutDto.getMaskOrientationType();
        int maskIndex = mCalLayoutDto.getMaskIndex();
        ResponseMaskShape mResponseMaskShape = GetMaskShape.getResponseMaskShape();
        ResponseMaskShape.Result mResponseMaskItem = mResponseMaskShape.getMask(maskIndex);
        String maskUrl = mResponseMaskItem.getMaskUrl();
        try {
            //div 2 를 하지 않음.. 이건 bitmap 사이즈를 구하는 것임
            Bitmap mBitmap = Glide.with(mActivity).asBitmap().override((int) w, (int) h).load(maskUrl).submit().get();
            if(mBitmap == null) return null;
            // The oriented image is rescaled to exactly w x h with filtering off. After that,
            // changeTransParentShapeMask is called with 0.5f.
            Bitmap orientation = CollageBitmapUtils.getOrientedBitmap(mBitmap, maskOrientationType);
            if(orientation == null) return null;
            Bitmap createScaledBitmap = BitmapUtils.createScaledBitmap(orientation, (int) w, (int) h, false);
            if(createScaledBitmap == null) return null;
            return BitmapUtils.changeTransParentShapeMask(createScaledBitmap, 0.5f);
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Draws the shape-masked photo, or the shape placeholder when there is no photo, at 0,0 on a
     * new ARGB_8888 canvas of the scaled layout size.
     */
    private Bitmap getImgBitmapShape(float previewScale, boolean isPreview) {
        //shape 설정
        boolean isShape = mCalLayoutDto.isMaskShape();

        int maskOrientationType = mCalLayoutDto.getMaskOrientationType();
        int maskIndex = mCalLayoutDto.getMaskIndex();
        ResponseMaskShape mResponseMaskShape = GetMaskShape.getResponseMaskShape();
        ResponseMaskShape.Result mResponseMaskItem = mResponseMaskShape.getMask(maskIndex);
        ResponseMaskShape.Result.BOUND_Oriented mBound_oriented = mResponseMaskItem.getBoundRectOriented(maskOrientationType);


        RectF layoutRectF = mCalLayoutDto.getLayoutRectF();
        float decodeWidth = layoutRectF.width();
        float decodeHeight = layoutRectF.height();

        // Here the size is rounded, while setData's shape branch rounds up. The two can differ by
        // one pixel.
        int bitmapWidth = Math.round(decodeWidth * previewScale);
        int bitmapHeight = Math.round(decodeHeight * previewScale);

        if (isShape) {
            Bitmap mParentBitmap = BitmapUtils.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            if(mParentBitmap == null) return null;
            Canvas canvas = new Canvas(mParentBitmap);
            Bitmap mBitmap = null;
            try {
                if (!TextUtils.isEmpty(mCalLayoutDto.original_path)) {
                    CalGetBitmapManger_sync mCalGetBitmapManger = new CalGetBitmapManger_sync();
                    mBitmap = mCalGetBitmapManger.getBitmap_Sync(mActivity, mCalLayoutDto, bitmapWidth, bitmapHeight, isPreview);
                    if(mBitmap == null) return null;
                    // getMaskBitmap applies the oriented shape bounds to the decoded photo. A null
                    // result at any step makes the whole method return null.
                    mBitmap = mResponseMaskItem.getMaskBitmap(mActivity, mBitmap, mBound_oriented, maskOrientationType);
                    if(mBitmap == null) return null;
                } else {
                    RectF layoutRectF1 = mCalLayoutDto.getLayoutRectF();
                    mBitmap = getTransParentScaledMaskShapeBitmap(layoutRectF1.width() * previewScale, layoutRectF1.height() * previewScale);
                    if(mBitmap == null) return null;
                }
                BitmapUtils.drawBitmap(canvas, mBitmap, 0, 0, null);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
            return mParentBitmap;
        }
        return null;
    }

    /**
     * Builds the framed image in two layers: first the masked photo placed inside the frame
     * window, then the frame image scaled over the whole canvas.
     */
    private Bitmap getBitmapFrame(float previewScale, boolean isPreview) {
        //프레임 설정
        boolean isFrame = mCalLayoutDto.isMaskFrame();
        Bitmap finalParentBitmap = null;


        int maskOrientationType = mCalLayoutDto.getMaskOrientationType();
        int maskIndex = mCalLayoutDto.getMaskIndex();

        RectF layoutRectF = mCalLayoutDto.getLayoutRectF();
        ResponseMaskFrame mResponseMaskFrame = GetMaskFrame.getResponseMaskFrame();
        ResponseMaskFrame.Result mResponseMaskItem = mResponseMaskFrame.getMask(maskIndex);
        //책 방향일때 crop 좌표
        ResponseMaskFrame.Result.BOUND_Oriented mBound_oriented = mResponseMaskItem.getBoundRectOriented(maskOrientationType);
        //현재 레이아웃 비율과 mask 이미지 비율을 기준으로해서 crop 영역을 가져옴
        ResponseMaskFrame.Result.BOUND_Oriented.BoundOfBookCrop mBoundOfBookCrop = mBound_oriented.getOfBookCrop(layoutRectF);

        // Uses the same crop bounds as setData's frame branch, so the canvas matches
        // viewImgMaskRectF apart from int truncation.
        float maskWidthBound_ofBook_ofCropRatio = mBoundOfBookCrop.maskWidth_ofBook;
        float maskHeightBound_ofBook_ofCropRatio = mBoundOfBookCrop.maskHeight_ofBook;
        float maskImgLeft_ofBound_ofBook_ofCropRatio = mBoundOfBookCrop.maskBoundLeft_ofBook;
        float maskImgTop_ofBound_ofBook_ofCropRatio = mBoundOfBookCrop.maskBoundTop_ofBook;

        //display 에 보여지는 사이즈
        float imgWidthInDisplay = maskWidthBound_ofBook_ofCropRatio * previewScale;
        float imgHeightInDisplay = maskHeightBound_ofBook_ofCropRatio * previewScale;
        float marginWidthInDisplay = maskImgLeft_ofBound_ofBook_ofCropRatio * previewScale;
        float marginHeightInDisplay = maskImgTop_ofBound_ofBook_ofCropRatio * previewScale;


        //frame
        if (isFrame) {

            // The canvas covers the whole scaled frame image, truncated to int.
            int resultWidth = (int) imgWidthInDisplay;
            int resultHeight = (int) imgHeightInDisplay;

            Bitmap mParentBitmap = BitmapUtils.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
            if(mParentBitmap == null) {
                return null;
            }
            Canvas canvas = new Canvas(mParentBitmap);
            Bitmap mBitmap = null;
            try {
                if (!TextUtils.isEmpty(mCalLayoutDto.original_path)) {
                    // The photo is decoded at the scaled layout size, the same size as
                    // viewImgLineRectF in frame mode.
                    int width = Math.round(layoutRectF.width() * previewScale);
                    int height = Math.round(layoutRectF.height() * previewScale);

                    CalGetBitmapManger_sync mCalGetBitmapManger = new CalGetBitmapManger_sync();
                    mBitmap = mCalGetBitmapManger.getBitmap_Sync(mActivity, mCalLayoutDto, width, height, isPreview);
                    if(mBitmap == null) return null;
                    mBitmap = mResponseMaskItem.getMaskBitmap(mActivity, mBitmap, mBound_oriented, maskOrientationType);
                    if(mBitmap == null) return null;

                    // Places the masked photo at the window inset, moved back by half of any
                    // growth from masking. For example, with inset 25, decoded width 200 and
                    // masked width 220, x is 25 - 10 = 15.
                    float centerX = marginWidthInDisplay - (int) ((mBitmap.getWidth() - width) / 2f);
                    float centerY = marginHeightInDisplay - (int) ((mBitmap.getHeight() - height) / 2f);

                    BitmapUtils.drawBitmap(canvas, mBitmap, centerX, centerY);
                    Log.d(TAG, "cropBitmap: w/h: "+mBitmap.getWidth() + " / "+ mBitmap.getHeight());

                }

            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }

            Bitmap mBitmap_mask = null;
            try {
                // The frame image is loaded for the same orientation as the bounds. A load
                // exception only logs and leaves it null.
                mBitmap_mask = mResponseMaskItem.getUrlBitmapSync(mActivity, maskOrientationType);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }

            Log.d(TAG, "maskWidthBound_ofBook_ofCropRatio:" + maskWidthBound_ofBook_ofCropRatio );
            Log.d(TAG, "maskWidthBound_ofBook_ofCropRatio:" + maskHeightBound_ofBook_ofCropRatio );
            // Scales the frame with filtering to the canvas size and draws it last, so it sits on
            // top of the photo.
            mBitmap_mask = BitmapUtils.createScaledBitmap(mBitmap_mask, resultWidth , resultHeight, true);
            if(mBitmap_mask == null)
                return null;
            BitmapUtils.drawBitmap(canvas, mBitmap_mask, 0, 0, null);

            finalParentBitmap = mParentBitmap;
            Log.d(TAG, "maskOrientationType: " + maskOrientationType);
            Log.d(TAG, "parentBitmap:" + finalParentBitmap);
        }

        return finalParentBitmap;
    }

    /**
     * Stores width and height as right = left + width and bottom = top + height. The other four
     * setters follow the same pattern.
     */
    public void setViewParentRectF(int left,int top,int width,int height){

        viewParentRectF.left = left;
        viewParentRectF.top = top;
        viewParentRectF.right = left + width;
        viewParentRectF.bottom = top + height;
    }

    private void setViewRowRectF(float left, float top, float width, float height) {

        viewRowRectF.left = left;
        viewRowRectF.top = top;
        viewRowRectF.right = left + width;
        viewRowRectF.bottom = top + height;
    }

    /**
     * Sets the edit-mode border rectangle.
     */
    private void setEditLienRectF(float left, float top, float width, float height) {

        viewEditLineRectF.left = left;
        viewEditLineRectF.top = top;
        viewEditLineRectF.right = left + width;
        viewEditLineRectF.bottom = top + height;
    }

    private void setViewImgLineRectF(float left, float top, float width, float height) {

        viewImgLineRectF.left = left;
        viewImgLineRectF.top = top;
        viewImgLineRectF.right = left + width;
        viewImgLineRectF.bottom = top + height;
    }

    private void setViewImgMaskRectF(float left, float top, float width, float height) {

        viewImgMaskRectF.left = left;
        viewImgMaskRectF.top = top;
        viewImgMaskRectF.right = left + width;
        viewImgMaskRectF.bottom = top + height;
    }

    /**
     * Copies the geometry from setData onto the slot's views. It does nothing if the activity is
     * null or finishing. All changes are posted to the UI thread, so they happen later, not during
     * this call.
     */
    public void setLayoutParams(
            CalEditActivity1 activity,
            CardView card_view,
            CalLayoutView calLayoutView,
            ViewGroup viewParent,
            ImageView img_item,
            ImageView iv_add_btn,
            CalCustomRoundBorder iv_round_rect,
            View view_img_line,
            ImageView img_low, FrameLayout layout_edit_mode, ImageView ivMask

    ) {
        if(activity == null || activity.isFinishing()) return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                card_view.setRadius(viewBorderRadius);

                // Only the composed image and its mask overlay follow viewImgMaskRectF. The line,
                // add button and border views follow viewImgLineRectF.
                setLayoutParams(card_view, viewImgMaskRectF);

                // Only the layout view is placed in its own parent. Every other rect is relative
                // to the layout view.
                calLayoutView.setX(viewStartL);
                calLayoutView.setY(viewStartT);

                // The layout view and viewParent get the same rounded size. The child views below
                // truncate their sizes instead.
                int w = Math.round(viewParentRectF.width());
                int h = Math.round(viewParentRectF.height());

                calLayoutView.getLayoutParams().width = w;
                calLayoutView.getLayoutParams().height = h;
                viewParent.getLayoutParams().width = w;
                viewParent.getLayoutParams().height = h;

                setLayoutParams(layout_edit_mode, viewEditLineRectF);

                img_item.getLayoutParams().width = (int) viewImgMaskRectF.width();
                img_item.getLayoutParams().height = (int) viewImgMaskRectF.height();

                setLayoutParams(ivMask, viewImgMaskRectF);

                setLayoutParams(iv_add_btn, viewImgLineRectF);

                setLayoutParams(iv_round_rect, viewImgLineRectF);

                // The custom border also gets the size and radius directly, not only through its
                // LayoutParams.
                iv_round_rect.setWidthHeight(viewImgLineRectF.width(), viewImgLineRectF.height());
                iv_round_rect.setRadius(viewBorderRadius);

                // view_img_line is optional. The other views are used without a null check.
                if(view_img_line != null)
                    setLayoutParams(view_img_line, viewImgLineRectF);

                setLayoutParams(img_low, viewRowRectF);

                // Changing LayoutParams fields in place does not start a layout pass by itself, so
                // this request applies the new sizes.
                calLayoutView.requestLayout();
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike setLayoutParams. It sizes and places the loading view
     * over the image line area.
     */
    public void setLayoutParamsImageLoading(ViewGroup img_loading) {

        setLayoutParams(img_loading, viewImgLineRectF);

    }

    /**
     * Sizes are truncated to int. The position is set with setX/setY, which sets translation so
     * that left + translation equals the rectangle's left and top.
     */
    private void setLayoutParams(View view, RectF viewImgLineRectF) {

        view.getLayoutParams().width = (int) viewImgLineRectF.width();
        view.getLayoutParams().height = (int) viewImgLineRectF.height();
        view.setX(viewImgLineRectF.left);
        view.setY(viewImgLineRectF.top);
    }


}
