/*
 * Lays out and drives an interactive crop of one photo against a print paper size. The photo is
 * shown behind a paper-shaped window and, in crop mode, can be panned and pinch-zoomed, with the
 * chosen region reported back in original image pixels. init must run first: setOrderItemInfo
 * derives paper size and orientation, processPaperFull maps the crop region to screen rectangles,
 * and the image load then builds the views and gesture handling in initView. Gestures pass through
 * PhotoActionDetector to the move and scale animators. When a gesture ends, adjustTargetView
 * corrects the zoom and, after the animation time, saveDBTemp turns the on-screen position back
 * into a crop rectangle for the EditEndListener. Crop strings take the form
 * "left,top,width,height" in original image pixels and are shared through cropLTWHStr.
 */
package com.fenrorex._7_fineart._3_crop.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenrorex.R;
import com.fenrorex._1_cart.crop.PhotoActionDetector;
import com.fenrorex._1_cart.crop.listener.PhotoActionListener;
import com.fenrorex._7_fineart._3_crop.ActFineCropList;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.model.FineItem;
import com.fenrorex.utils.glide.GlideUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class FineCustomFrameLayout extends RelativeLayout {

    private String TAG = FineCustomFrameLayout.class.getSimpleName();
    /**
     * Paper orientation, where NONE means none chosen yet. setOrderItemInfo overwrites it with
     * HORI or VERTI whenever the image has a nonzero size.
     */
    PaperVerticalHorizon paperVerticalHorizon = PaperVerticalHorizon.NONE;
    private EditEndListener mEditEndListener;
    private ActFineCropList mActivity;
    private FineItem mItem;
    private boolean mIsCrop;
    /**
     * Gap kept between the view edge and the paper frame on whichever axis limits the fit. It is
     * set in init through SizeUtilsNew.
     */
    private float MARGIN_PX;
    private float mViewWidth;
    private float mViewHeight;

    private FineCustomImageImageView imgImageView;
    private FineCustomCropImageView cropImageView;
    private PhotoActionDetector actionDetector;
    public FineHoriMoveAniImpl horizontalAnimator;
    public FineVertiMoveAniImpl verticalAnimator;
    private FinePhotoScaleAniImpl scaleAnimator;

    public static final int ANIM_DURATION = 300;

    /**
     * blockTouch is true from the first accepted scale or move of a gesture until the delayed task
     * in adjustTargetView runs. While isAdjustTargetView is true, gesture callbacks and onMoved_
     * do nothing.
     */
    public boolean blockTouch;
    public boolean isAdjustTargetView;

    /**
     * Paper size in pixels, ordered as the width and height of the current orientation, so
     * mPaperRatio above 1 means landscape.
     */
    private float mPaperWidth;
    private float mPaperHeight;
    private float mPaperRatio;
    private float mOriginImageWidth;
    private float mOriginImageHeight;
    private float imageRatio;

    /**
     * Minimum image pixel sizes from the item, ordered to match the paper orientation. initView
     * turns them into mMaxZoomScale, the largest scale adjustTargetView allows.
     */
    private float mMaxZoomWidth;
    private float mMaxZoomHeight;
    private float mMaxZoomScale;

    /**
     * Screen rectangles in this view's coordinates. mCropViewRectF is the visible crop window and
     * mFrameViewRectF is the paper frame around it; they are equal because all borders are zero.
     * mImageViewRectF is the whole image at scale 1, placed so the crop region sits inside the
     * window.
     */
    public RectF mCropViewRectF;
    RectF mFrameViewRectF; // 실제 주문사이즈
    RectF mBorderLengthRectF; // 가로,세로 여백
    private RectF mImageViewRectF;

    /**
     * Current crop region in original image pixels, filled by processPaperFull. saveDBTemp later
     * updates only the width and height.
     */
    private float mCropLeft;
    private float mCropTop;
    private float mCropWidth;
    private float mCropHeight;

    /**
     * True when the image is wider in ratio than the paper, so the default crop spans the full
     * image height; otherwise it spans the full width.
     */
    boolean misImgWide_thenPaper = false;
    /**
     * Saved crop as "left,top,width,height" in original image pixels. Empty or null means a
     * centred default is used.
     */
    private String cropLTWHStr;

    /**
     * Set by doRotatePaper so that the next init reports the freshly computed default crop through
     * the listener.
     */
    private boolean doSave;

    public FineCustomFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FineCustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FineCustomFrameLayout(Context context) {
        super(context);
    }

    public void setPaperVertiHori(PaperVerticalHorizon paperVerticalHorizon) {
        this.paperVerticalHorizon = paperVerticalHorizon;
    }

    public String getCropLTWHStr() {
        return cropLTWHStr;
    }

    public void setCropLTWHStr(String cropLTWHStr) {
        this.cropLTWHStr = cropLTWHStr;
    }

    /**
     * Derives orientation from the stored crop. A ratio of 1 or more gives HORI, so a square crop
     * counts as landscape here.
     */
    public void setPaperVertiHori() {
        if(!TextUtils.isEmpty(cropLTWHStr)){
            RectF mCropRect = getCropRect();
            float cropWidth = mCropRect.width();
            float cropHeight = mCropRect.height();
            if(cropWidth / cropHeight >= 1.0f){
                paperVerticalHorizon = PaperVerticalHorizon.HORI;
            }else{
                paperVerticalHorizon = PaperVerticalHorizon.VERTI;
            }
        }else{
            paperVerticalHorizon = PaperVerticalHorizon.NONE;
        }
    }

    public PaperVerticalHorizon getPaperVertiHori() {
        return paperVerticalHorizon;
    }

    public RectF getmCropViewRectF() {
        return mCropViewRectF;
    }

    public boolean isBlockTouch() {
        return blockTouch;
    }

    public void setEditEndListener(EditEndListener mEditEndListener) {
        this.mEditEndListener = mEditEndListener;
    }

    /**
     * viewWidth and viewHeight give the pixel area the paper frame is fitted into. isCrop turns on
     * gestures, and isGrid selects the thumbnail when one exists.
     */
    public void init(final ActFineCropList act, FineItem orderPaperViewData, boolean isCrop , boolean isGrid, int viewWidth, int viewHeight) {
        mActivity = act;
        mItem = orderPaperViewData;
        mIsCrop = isCrop;

        MARGIN_PX = SizeUtilsNew.getW_Size(act, 20f);
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;

        setOrderItemInfo(orderPaperViewData);
        // The caller has shown the progress; it is closed here since no image load follows.
        if (mOriginImageWidth == 0 || mOriginImageHeight == 0) {
            AndroidUtils.dismissProgress();
            return;
        }

        // All screen rectangles are computed before any child view exists, so initView can use
        // them as soon as the bitmap arrives.
        processPaperFull();

        // After a rotation, doRotatePaper has cleared cropLTWHStr, so the default crop just
        // computed by processPaperFull is reported here; otherwise nothing would save it.
        if(doSave){
            doSave = false;
            String rect = mCropLeft + "," + mCropTop + "," + mCropWidth + "," + mCropHeight;

            if(mEditEndListener != null){
                if(paperVerticalHorizon == PaperVerticalHorizon.NONE){
                }else{
                    mEditEndListener.onSaveTempData(mItem, rect, paperVerticalHorizon);
                }
            }
        }


        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this layout as root attaches the image view and the crop overlay as its
        // children.
        View view = inflater.inflate(R.layout.fine_crop_layout, this);
        imgImageView = (FineCustomImageImageView) view.findViewById(R.id.iv_image_image_view);
        cropImageView = (FineCustomCropImageView) view.findViewById(R.id.iv_crop_image_view);

        String original_path = orderPaperViewData.getOriginal_path();
        String fileThumb = orderPaperViewData.getFileThumb();
        // 썸네일을 쓰지 않거나 썸네일이 없으면 원본
        if(!isGrid || TextUtils.isEmpty(fileThumb)){
            fileThumb = original_path;
        }
        // The load is sized to the whole view. Its callback finishes setup, so the image layout
        // and gesture handling exist only after a successful load.
        new GlideUtils().loadImageResource(act, orderPaperViewData, fileThumb ,fileThumb, (int)mViewWidth, (int)mViewHeight, new GlideUtils.LoadCallbackBitmap() {
            @Override
            public void loadFail() {
                // On failure a placeholder fills the view and initView is skipped. No detector
                // then exists, and onTouchEvent consumes touches without acting on them.
                imgImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_album_no_image));
                imgImageView.setAdjustViewBounds(true);

                setLayoutParam(imgImageView, mViewWidth, mViewHeight);
                AndroidUtils.dismissProgress();
            }

            @Override
            public void loadSuccess(Bitmap bitmap) {
                AndroidUtils.dismissProgress();

                mBitmap = bitmap;

                initView();
            }
        });

    }

    /**
     * Bitmap from the last successful load, kept for initView.
     */
    private Bitmap mBitmap;

    private void initView() {
        float displayedImageWidth = mImageViewRectF.width();
        float displayedImageHeight = mImageViewRectF.height();

        // The zoom limit is the smaller of the two side ratios between crop size and minimum pixel
        // size, never below 1. Example: a 4000 x 2666.67 crop with minimum sizes 1800 and 1200
        // gives min(2666.67/1200, 4000/1800) = 2.22. Zooming to 2.22 leaves the crop at 1800 x
        // 1200 image pixels.
        float maxZoom = Math.max(mMaxZoomWidth, mMaxZoomHeight);
        float minW = Math.min(mMaxZoomWidth, mMaxZoomHeight);
        float minCrop = Math.min(mCropWidth, mCropHeight);
        float maxCrop = Math.max(mCropWidth, mCropHeight);
        float minCropW = (float) Math.min((double) minCrop / minW, (double) maxCrop / maxZoom);
        mMaxZoomScale = minCropW < 1.0f ? 1f : minCropW;

        setLayoutParam(cropImageView, mViewWidth, mViewHeight);
        cropImageView.setAttr(mActivity, mItem, mCropViewRectF, mFrameViewRectF, mImageViewRectF, mIsCrop, mViewWidth, mViewHeight);

        setLayoutParam(imgImageView, displayedImageWidth, displayedImageHeight);
        // Scale is reset to 1 because mImageViewRectF already holds the fitted size; gestures
        // change scale and translation from this point.
        imgImageView.setScaleX(1);
        imgImageView.setScaleY(1);
        imgImageView.setX(mImageViewRectF.left);
        imgImageView.setY(mImageViewRectF.top);

        imgImageView.setImageBitmap(mBitmap);


        // The animators and the detector are made only in crop mode, so in view-only mode the
        // image stays fixed.
        if (mIsCrop) {
            horizontalAnimator = new FineHoriMoveAniImpl(this, imgImageView);
            verticalAnimator = new FineVertiMoveAniImpl(this, imgImageView);
            scaleAnimator = new FinePhotoScaleAniImpl(this, imgImageView);
            actionDetector = new PhotoActionDetector(getContext(), new PhotoActionListener() {
                @Override
                public void onScaled(float scaleFactor) {

                    // Gestures are ignored while a correction is pending. The first accepted one
                    // sets blockTouch, which stays set until the delayed task in adjustTargetView
                    // clears it.
                    if (isAdjustTargetView) return;
                    blockTouch = true;
                    Log.d(TAG, "!@# onScaled:" + scaleFactor);
                    scaleAnimator.scale(scaleFactor);
                }

                @Override
                public void onMoved(float distanceX, float distanceY) {
                    Log.d(TAG, "!@# onMoved dx:" + distanceX + "\tdy: " + distanceY);
                    if (isAdjustTargetView) return;
                    blockTouch = true;
                    // Gesture moves are applied at once with zero duration.
                    onMoved_(distanceX, distanceY, 0);
                }

                @Override
                public void onFlinged(float distanceX, float distanceY) {
                }

                @Override
                public void onScaleEnded() {
                    // Both gesture ends run the same correction, which also schedules the save.
                    Log.d(TAG, "!@# !@# onScaleEnded");
                    adjustTargetView();
                }

                @Override
                public void onMoveEnded() {
                    Log.d(TAG, "!@# !@#onMoveEnded");
                    adjustTargetView();
                }
            });
        }

        imgImageView.invalidate();
        cropImageView.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsCrop) {
            // Stops parent views, such as a scrolling list, from taking over the drags that pan
            // the image.
            getParent().requestDisallowInterceptTouchEvent(true);
            // Touches are consumed even before the bitmap has loaded, so the parent stays blocked.
            if (actionDetector == null) return true;
            actionDetector.detectAction(event);

            return true;
        }
        return false;
    }

    /**
     * Chooses the crop region in image pixels, fits the paper frame into the view, and positions
     * the image so that region fills the frame.
     */
    private void processPaperFull() {
        float paperRatio = mPaperWidth / mPaperHeight;

        float l, t, w, h;
        if(TextUtils.isEmpty(cropLTWHStr)){
            // The default crop is the largest paper-ratio region centred in the image. Example:
            // for a 4000 x 3000 image and paper ratio 1.5, the image is not wider than the paper,
            // so w = 4000, h = 2666.67, l = 0 and t = 166.67.
            if(misImgWide_thenPaper){
                h = mOriginImageHeight;
                w = h * paperRatio;

                l = (mOriginImageWidth - w) / 2f;
                t = 0;
            }else{
                w = mOriginImageWidth;
                h = w / paperRatio;

                l = 0;
                t = (mOriginImageHeight - h) / 2f;
            }
        }else{
            // A stored crop is taken as is. It must hold four comma-separated numbers, or parsing
            // throws.
            String[] cropSplit = cropLTWHStr.split(",");
            l = Float.parseFloat(cropSplit[0]);
            t = Float.parseFloat(cropSplit[1]);
            w = Float.parseFloat(cropSplit[2]);
            h = Float.parseFloat(cropSplit[3]);
        }

        mCropWidth = w;
        mCropHeight = h;

        mCropLeft = l;
        mCropTop = t;

        // scale maps crop pixels to paper pixels. With the paper 3000 wide and a crop 4000 wide,
        // scale is 0.75, and frameWidth x frameHeight becomes 3000 x 2000.
        float scale = mPaperWidth / w; // 용지크기 / 크롭크기 값


        float frameWidth = (w * scale + (mBorderLengthRectF.left + mBorderLengthRectF.right));
        float frameHeight = (h * scale + (mBorderLengthRectF.top + mBorderLengthRectF.bottom));
        // 사용가능 영역 박스
        float usableWidth = mViewWidth;
        float usableHeight = mViewHeight;
        // 프레임의 top, left, width, height
        float frameTop, frameLeft, frameViewWidth, frameViewHeight;
        // 프레임 크기를 화면 크기로 옮기는 비율
        float frameScale;

        // 포토 프레임의 비율이
        // 사용할 수 있는 영역의 비율 보다 크면
        // 가로를 먼저 맞춤.
        if (frameWidth / frameHeight > usableWidth / usableHeight) {
            // Example continued: a 1080 x 1500 view is relatively narrower, so width fits first.
            // With a margin of 54, the frame is 972 x 648, frameScale is 0.324, and frameTop is
            // 426.
            frameLeft = MARGIN_PX;

            frameViewWidth = usableWidth - (frameLeft * 2);
            frameViewHeight = (frameViewWidth / frameWidth) * frameHeight;
            frameScale = frameViewHeight / frameHeight;
            frameTop = (mViewHeight - frameViewHeight) / 2;
        } else {
            frameTop = MARGIN_PX;
            frameViewHeight = usableHeight - (frameTop * 2);
            frameViewWidth = (frameViewHeight / frameHeight) * frameWidth;
            frameScale = frameViewWidth / frameWidth;
            frameLeft = (mViewWidth - frameViewWidth) / 2;
        }

        mFrameViewRectF = new RectF(frameLeft, frameTop, frameLeft + frameViewWidth, frameTop + frameViewHeight);

        // Border widths are scaled into view pixels and cut from the frame. All borders are zero
        // here, so the crop window equals the frame.
        float cropLeft = mFrameViewRectF.left + (mBorderLengthRectF.left * frameScale);
        float cropTop = mFrameViewRectF.top + (mBorderLengthRectF.top * frameScale);
        float cropRight = mFrameViewRectF.right - (mBorderLengthRectF.right * frameScale);
        float cropBottom = mFrameViewRectF.bottom - (mBorderLengthRectF.bottom * frameScale);
        float cropWidth = cropRight - cropLeft;
        float cropHeight = cropBottom - cropTop;

        mCropViewRectF = new RectF(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight);

        // The whole image is scaled like the crop and shifted so its crop origin lands on the
        // window corner. Example: imgL = 54, imgT = 426 - 166.67 x 0.75 x 0.324 = 385.5, and the
        // image is 972 x 729 on screen.
        float imgW = mOriginImageWidth * scale;
        float imgH = mOriginImageHeight * scale;

        float imgL = cropLeft - mCropLeft * scale * frameScale;
        float imgT = cropTop - mCropTop * scale * frameScale;

        mImageViewRectF = new RectF(imgL, imgT, imgL + imgW * frameScale, imgT + imgH * frameScale);

        Log.d(TAG,"Asdf");
    }

    /**
     * Corrects the zoom after a gesture. If the image no longer covers the crop window on the axis
     * the paper limits, it scales up to fit exactly. If it is above mMaxZoomScale, it scales down
     * to that limit. Otherwise the animation runs with the scale unchanged.
     */
    public void adjustTargetView() {
        if (isAdjustTargetView) return;
        // The save and the unblock wait for ANIM_DURATION, so saveDBTemp reads the image position
        // after the scale animation. The task is posted before the NaN checks, so it runs even if
        // no animation starts.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mEditEndListener != null){
                    saveDBTemp();
                }
                isAdjustTargetView = false;
                blockTouch = false;
            }
        }, ANIM_DURATION);


        int imgViewWidth = imgImageView.getWidth();
        int imgViewHeight = imgImageView.getHeight();
        // On-screen sizes are the layout size times the current scale; translation plays no part.
        int scaledWidth = (int) (imgViewWidth * imgImageView.getScaleX());
        int scaledHeight = (int) (imgViewHeight * imgImageView.getScaleY());

        float minCropW = mCropViewRectF.width();
        float minCropH = mCropViewRectF.height();

        float oldScale = imgImageView.getScaleX();
        float newScale = imgImageView.getScaleX();

        if (Float.isNaN(oldScale) || Float.isNaN(newScale)) return;

        // Example: for an image not wider than the paper, with layout width 972 and crop width
        // 972, a pinch to 0.8 gives 777 < 972, so newScale = 972 / 972 = 1.
        if (misImgWide_thenPaper && scaledHeight < minCropH) { // 용지가 세로스
            newScale = minCropH / imgViewHeight;
        } else if (!misImgWide_thenPaper && scaledWidth < minCropW) { // 가로스
            newScale = minCropW / imgViewWidth;
        } else if(newScale > mMaxZoomScale){
            newScale = mMaxZoomScale;
        }

        if (Float.isNaN(oldScale) || Float.isNaN(newScale)) return;

        scaleAnimator.doScaleAnim(oldScale, newScale);
    }

    /**
     * Reads the image and paper sizes from the item and decides the paper orientation and minimum
     * pixel sizes. A zero image side returns early and leaves the remaining fields unchanged.
     */
    private void setOrderItemInfo(FineItem orderPaperViewData) {
        mItem = orderPaperViewData;

        mOriginImageWidth = orderPaperViewData.getImageWidth();
        mOriginImageHeight = orderPaperViewData.getImageHeight();
        if (mOriginImageWidth == 0 || mOriginImageHeight == 0) return;
        imageRatio = mOriginImageWidth / mOriginImageHeight;

        float paperWidth = orderPaperViewData.getCmHFloat();
        float paperHeight = orderPaperViewData.getCmVFloat();

        // Paper centimetres convert to pixels through FineArtUtils.CENTI_TO_PIXEL, truncated to
        // int. realPaperSize holds the longer side first, so landscape is the starting
        // orientation.
        int px_paperWidth = (int) (paperWidth * FineArtUtils.CENTI_TO_PIXEL);
        int px_paperHeight = (int) (paperHeight * FineArtUtils.CENTI_TO_PIXEL);
        Point realPaperSize = new Point(
                Math.max(px_paperWidth,px_paperHeight),
                Math.min(px_paperWidth,px_paperHeight));

        // Minimum image pixel sizes are also ordered longer side first. Both strings must parse as
        // numbers.
        int imgMinX = (int) Math.max(Float.parseFloat(orderPaperViewData.getImgMinPxH()), Float.parseFloat(orderPaperViewData.getImgMinPxV()));
        int imgMinY = (int) Math.min(Float.parseFloat(orderPaperViewData.getImgMinPxH()), Float.parseFloat(orderPaperViewData.getImgMinPxV()));
        PointF imgMinSize = new PointF(imgMinX, imgMinY);

        float imgMaxX = imgMinSize.x;
        float imgMaxY = imgMinSize.y;
        mMaxZoomWidth = imgMaxX;
        mMaxZoomHeight = imgMaxY;
        mPaperWidth = realPaperSize.x;
        mPaperHeight = realPaperSize.y;
        mPaperRatio = mPaperWidth / mPaperHeight;

        // Borders are fixed at zero, so the frame and the crop window coincide in
        // processPaperFull.
        mBorderLengthRectF = new RectF(0, 0, 0, 0);

        RectF cropRect = getCropRect();
        //크롭정보가 없을 경우
        if (cropRect == null) {
            //7320 예외처리
            if(orderPaperViewData.getOid().equals("7320") && paperVerticalHorizon == PaperVerticalHorizon.NONE){
                // For this oid, when no orientation is chosen, the paper and minimum sizes keep
                // the item's horizontal-then-vertical order instead of being sorted.
                mPaperWidth = (int) (paperWidth * FineArtUtils.CENTI_TO_PIXEL);
                mPaperHeight = (int) (paperHeight * FineArtUtils.CENTI_TO_PIXEL);
                mPaperRatio = mPaperWidth / mPaperHeight;

                mMaxZoomWidth = Float.parseFloat(orderPaperViewData.getImgMinPxH());
                mMaxZoomHeight = Float.parseFloat(orderPaperViewData.getImgMinPxV());
            }else{
                // With no stored crop, the paper turns portrait when no orientation is chosen and
                // the photo is taller than wide, or when VERTI is chosen. HORI keeps it landscape.
                if (paperVerticalHorizon == PaperVerticalHorizon.NONE && isOriPaperVertical(mOriginImageWidth, mOriginImageHeight)
                        ||
                        paperVerticalHorizon == PaperVerticalHorizon.VERTI) {
                    mPaperWidth = realPaperSize.y;
                    mPaperHeight = realPaperSize.x;
                    mPaperRatio = mPaperWidth / mPaperHeight;

                    mMaxZoomWidth = imgMinSize.y;
                    mMaxZoomHeight = imgMinSize.x;
                }
            }
            //크롭이 세로일 경우
        } else if (cropRect.width() / cropRect.height() < 1) {
            // A stored crop decides orientation by its own shape, whatever paperVerticalHorizon
            // holds.
            mPaperWidth = realPaperSize.y;
            mPaperHeight = realPaperSize.x;
            mPaperRatio = mPaperWidth / mPaperHeight;

            mMaxZoomWidth = imgMinSize.y;
            mMaxZoomHeight = imgMinSize.x;
        }


        //사진이 용지보다 가로로 길 때
        if (imageRatio > mPaperRatio) {
            // This decides which image axis the default crop in processPaperFull spans fully.
            misImgWide_thenPaper = true;
        } else {
            misImgWide_thenPaper = false;
        }
        // Orientation is rewritten from the final ratio, so a square paper ends as VERTI.
        if(mPaperRatio > 1){
            paperVerticalHorizon = PaperVerticalHorizon.HORI;
        }else{
            paperVerticalHorizon = PaperVerticalHorizon.VERTI;
        }
    }

    /**
     * A square image counts as not vertical.
     */
    private boolean isOriPaperVertical(float originImageWidth, float originImageHeight) {
        if(originImageWidth > originImageHeight){
            Log.d(TAG, "가로 사진");
            return false;
        }else if(originImageWidth < originImageHeight){
            Log.d(TAG, "세로 사진");
            return true;
        }else{
            Log.d(TAG, "정사각형 사진");
            return false;
        }
    }


    /**
     * Toggles orientation, with NONE becoming VERTI, and reports an empty crop. It clears the
     * stored crop so the next init computes a centred default and reports it through doSave.
     * Nothing is redrawn here.
     */
    public void doRotatePaper() {
        if (isRotateEnable()) {
            if(paperVerticalHorizon == PaperVerticalHorizon.VERTI){
                paperVerticalHorizon = PaperVerticalHorizon.HORI;
            }else {
                paperVerticalHorizon = PaperVerticalHorizon.VERTI;
            }

            mEditEndListener.onSaveTempData(mItem, "", paperVerticalHorizon);
            doSave = true;
            cropLTWHStr = null;
        }
    }

    /**
     * Resets to no chosen orientation and no crop, and reports an empty crop. The next init then
     * picks orientation from the photo's shape.
     */
    public void doInit() {
        paperVerticalHorizon = PaperVerticalHorizon.NONE;

        cropLTWHStr = null;
        mEditEndListener.onSaveTempData(mItem, "", paperVerticalHorizon);
    }

    // 세로사진인데 용지를 가로로선택 OR 가로사진인데 세로로선택
    public boolean isPaperRotated() {
        // Uses the sizes from the last setOrderItemInfo. A paper ratio of exactly 1 never counts
        // as rotated.
        float paperWidth = mPaperWidth ;
        float paperHeight = mPaperHeight;
        float ratio = paperWidth / paperHeight;

        if(isOriPaperVertical(mOriginImageWidth, mOriginImageHeight)){
            if(ratio > 1){
                return true;
            }
        }else{
            if(ratio < 1){
                return true;
            }
        }
        return false;
    }

    public boolean isRotateEnable() {
        return true;
    }

    /**
     * Parses the stored crop into a rectangle, turning width and height into right and bottom. It
     * returns null when no crop is stored.
     */
    public RectF getCropRect() {

        String cropLtwhStr = cropLTWHStr;

        if (!TextUtils.isEmpty(cropLtwhStr)) {
            String[] split = cropLtwhStr.split(",");
            float left = Float.parseFloat(split[0]);
            float top = Float.parseFloat(split[1]);
            float right = left + Float.parseFloat(split[2]);
            float bottom = top + Float.parseFloat(split[3]);
            return new RectF(left, top, right, bottom);
        }
        return null;
    }

    /**
     * Converts the image view's current on-screen bounds back into a crop in original image pixels
     * and reports it. The hit rect includes the view's scale and translation.
     */
    public void saveDBTemp(){

        Rect rect = new Rect();
        imgImageView.getHitRect(rect);
        float damageVisibleRectViewWidth = rect.width();
        float damageVisibleRectViewHeight= rect.height();

        // The crop window's offset inside the displayed image, divided by display pixels per image
        // pixel, gives the crop origin. Example: a 4000 x 3000 photo shown at 972 x 729 from (54,
        // 385.5) gives a ratio of 0.243 and a crop of (0, 166.67, 4000, 2666.67).
        float left = mCropViewRectF.left - rect.left;
        float top = mCropViewRectF.top - rect.top;

        float cropRectViewWidth = mCropViewRectF.width();
        float cropRectViewHeight = mCropViewRectF.height();

        float wRatio = damageVisibleRectViewWidth / mOriginImageWidth;
        float hRatio = damageVisibleRectViewHeight/ mOriginImageHeight;

        double cropL = left / wRatio;
        double cropT = top / hRatio;

        double cropW = cropRectViewWidth / wRatio ;
        double cropH = cropRectViewHeight / hRatio ;


        float paperWidth = mPaperWidth;
        float paperHeight = mPaperHeight;
        float paperRatio = paperWidth / paperHeight;



        // The crop is brought to the paper ratio by shrinking whichever side is too long.
        double cropRatio = cropW / cropH;
        if(paperRatio > cropRatio){
            cropH = cropW / paperRatio;
        }else if(paperRatio < cropRatio){
            cropW = cropH * paperRatio;
        }
        // A size off by 1 pixel after truncation snaps to the full image side, and the other side
        // is recomputed from the paper ratio.
        if (Math.abs(mOriginImageWidth - (int) cropW) == 1) {
            cropW = mOriginImageWidth;
            cropH = mOriginImageWidth / paperRatio;
        }
        if (Math.abs(mOriginImageHeight - (int) cropH) == 1) {
            cropH = mOriginImageHeight;
            cropW = mOriginImageHeight * paperRatio;
        }


        // Clamping keeps the crop inside the image: first the origin is kept non-negative and the
        // size capped, then the origin is shifted back so the far edge fits.
        if(cropL < 0) cropL = 0;
        if(cropT < 0) cropT = 0;
        if(cropH > mOriginImageHeight) cropH = mOriginImageHeight;
        if(cropW > mOriginImageWidth) cropW = mOriginImageWidth;
        if(cropL + cropW > mOriginImageWidth) cropL = mOriginImageWidth - cropW;
        if(cropT + cropH > mOriginImageHeight) cropT = mOriginImageHeight - cropH;
        // Sizes within 1 pixel of the minimum sizes snap to them exactly, both sides together.
        if (Math.abs((int)(cropW) - mMaxZoomWidth) == 1) {
            cropW = mMaxZoomWidth;
            cropH = mMaxZoomHeight;
        }
        if (Math.abs((int)(cropH) - mMaxZoomHeight) == 1) {
            cropH = mMaxZoomHeight;
            cropW = mMaxZoomWidth;
        }

        String cropRectStr = cropL + "," + cropT + "," + (cropW) + "," + (cropH);

        // Only the size is kept in fields; mCropLeft, mCropTop and cropLTWHStr stay as they were.
        mCropWidth = (float) (cropW);
        mCropHeight = (float) (cropH);

        Log.d(TAG,"!@#$ IMAGE_RECT: " + "\tCROP_RECT:" + cropRectStr);
        mEditEndListener.onSaveTempData(mItem, cropRectStr, paperVerticalHorizon);
    }

    /**
     * Float sizes are truncated to whole pixels. The view must already have layout params.
     */
    private void setLayoutParam(View view, float width, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) width;
        params.height = (int) height;
        view.setLayoutParams(params);
    }

    public enum PaperVerticalHorizon {
        HORI, VERTI, NONE
    }

    /**
     * Receives the item, a crop string in the cropLTWHStr format (empty when cleared) and the
     * orientation, each time a crop is saved or reset.
     */
    public interface EditEndListener {
        void onSaveTempData(FineItem orderPaperViewData, String rect, PaperVerticalHorizon paperVertiHori);
    }

    public void onMoved_(float distanceX, float distanceY, long duration) {
        // Adds the drag distance to the image's current translation and passes the results to the
        // animators, which are built on the image view. A duration of 0 applies the move at once.
        // Both coordinates are read from the horizontal animator's target.
        if (isAdjustTargetView) return;

        Log.d(TAG, "!@# onMoved");
        View horiAniObjectView = (View) horizontalAnimator.objAniX.getTarget();
        View vertiAniObjectView = (View) verticalAnimator.objAniY.getTarget();

        if (horiAniObjectView == null) return;
        if (vertiAniObjectView == null) return;



        float nextX = horiAniObjectView.getTranslationX() + distanceX;
        float nextY = horiAniObjectView.getTranslationY() + distanceY;

        horizontalAnimator.onMoveX(nextX, duration);
        verticalAnimator.onMoveY(nextY, duration);
    }

    public FineItem getmItem() {
        return mItem;
    }

    public void setmItem(FineItem mItem) {
        this.mItem = mItem;
    }
}
