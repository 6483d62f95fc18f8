/*
 * Hosts the free-size crop screen. It inflates an image view and a crop overlay, fits the image
 * into the layout after the first layout pass, and keeps the crop rectangle inside the shared
 * CropData in two coordinate systems: original-image pixels and this layout's view pixels. Touches
 * go to a PhotoActionDetector, whose callbacks drive the horizontal, vertical and scale animators.
 * When a gesture ends, adjustTargetView snaps the scale back into range. After the animation time,
 * saveDBTemp converts the overlay rectangle back into image pixels and reports it through the
 * CropListener.
 */
package com.fenrorex._7_fineart._4_free.freeCrop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenrorex.R;
import com.fenrorex._1_cart.crop.PhotoActionDetector;
import com.fenrorex._7_fineart._4_free.ActFreeSize;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class FreeCustomFrameLayout extends RelativeLayout {
    /**
     * Duration in milliseconds of the snap-back scale and move animations; adjustTargetView waits
     * this plus 50 ms before saving, so the rectangle is read after the image has settled.
     */
    public final static int ANIM_DURATION = 300;
    private String TAG = "FreeCustomFrameLayout";

    private FreeCustomFrameLayout freeCustomFrameLayout;
    private HoriMoveAniImpl horizontalAnimator;
    private VertiMoveAniImpl verticalAnimator;
    private FreeScaleAniImpl scaleAnimator;
    private PhotoActionDetector actionDetector;

    /**
     * Shared with the crop overlay and, through getItem, with the scale animator; it carries the
     * crop rectangle both in original-image pixels (getCropRectF) and in this layout's pixels
     * (getCropViewRectF).
     */
    public CropData mCropData;
    /**
     * True while a timed snap-back move runs: HoriMoveAniImpl sets it for any move with a nonzero
     * duration, and the delayed runnable in adjustTargetView clears it; while true, drag moves and
     * new adjustments are ignored.
     */
    public boolean isAdjustTargetView = false;
    /**
     * Touches are handled only while this is true; otherwise onTouchEvent returns false and they
     * pass on.
     */
    public boolean isMoveAble = false;
    public FreeCustomCropImageView iv_crop_image_view;
    public FreeCustomImageImageView iv_image_image_view;
    public Rect hitRect;

    RectF mBorderLengthRectF;

    private float oriImgW;
    private float oriImgH;
    private float imgWHRatio;                // 원본 이미지의 가로 세로 비율
    private float paperWHRatio;                // paper 용지의 가로 세로 비율
    /**
     * Chooses which axis adjustTargetView checks for empty space: height when the image is wider
     * than the paper ratio, width otherwise.
     */
    boolean misImgWide_thenPaper = false;                // 원본이미지의 가로세로비율이 용지의 가로세로 비율보다 큰가?

    private Bitmap oriThumbImgBitmap;

    private CropListener mEditEndListener;
    /**
     * Largest scale the image view may settle at after a gesture; set in init and never below 1.
     */
    private float mMaxZoomScale;            // 최대로 확대 가능한 배율

    /**
     * Redraws the crop overlay on every frame of a timed move, because the overlay is a separate
     * view from the image it frames.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener;

    public void isMoveAble(boolean isMoveAble) {
        this.isMoveAble = isMoveAble;
    }

    public FreeCustomFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FreeCustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeCustomFrameLayout(Context context) {
        super(context);
    }

    public void setOriThumbImgBitmap(Bitmap orgThumbBitmap) {
        this.oriThumbImgBitmap = orgThumbBitmap;
    }

    public void setCropListener(CropListener editEndListener) {
        this.mEditEndListener = editEndListener;
    }

    // 1. 이 레이아웃에 이미지와 크롭뷰를 연결한다
    public void init(final ActFreeSize actFineArtFree, final CropData item, final LayoutPostListener postListener) {
        mCropData = item;
        freeCustomFrameLayout = this;

        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (iv_crop_image_view != null)
                    iv_crop_image_view.invalidate();
            }
        };

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this layout as root attaches the image view and overlay as children, so
        // the lookups below find them.
        View view = inflater.inflate(R.layout.crop_layout_free, this);

        iv_image_image_view = view.findViewById(R.id.iv_image_image_view);
        hitRect = new Rect();

        iv_crop_image_view = (FreeCustomCropImageView) view.findViewById(R.id.iv_crop_image_view);
        iv_image_image_view.setVisibility(VISIBLE);
        iv_crop_image_view.setIsDraw(true);
        // The overlay holds no bitmap; it only draws the crop frame over the image view.
        iv_crop_image_view.setImageBitmap(null);

        oriImgW = item.getOriImgWidth();
        oriImgH = item.getOriImgHeight();

        // Posted so it runs after layout; before that getWidth and getHeight return 0 and the
        // sizes below would come out as 0 or NaN.
        post(new Runnable() {
            @Override
            public void run() {
                imgWHRatio = oriImgW / oriImgH;        // 원본 이미지의 가로 세로 비율
                paperWHRatio = item.getPaperRect().width() / item.getPaperRect().height();

                float viewW = FreeCustomFrameLayout.this.getWidth();            // 레이아웃 자체의 나비
                float viewH = FreeCustomFrameLayout.this.getHeight();

                item.setViewWH(viewW, viewH);
                // The whole margin is taken from one dimension and the image is then centred, so
                // each side gets half of it.
                int left_margin = SizeUtilsNew.getW_Size(actFineArtFree, 20);
                int top_margin = SizeUtilsNew.getW_Size(actFineArtFree, 20);

                // 레이아웃의 가로세로 비율이 용지의 가로세로 비율보다 크면 상하 margin 을 두고 높이에 맞추고,
                // 작으면 좌우 margin 을 두고 너비에 맞춘다
                float imgW;
                float imgH;
                // Example: a 1000x800 layout (ratio 1.25) with a square paper takes the first
                // branch; with a 20 px margin and a 1.2 image ratio the image is 780 high and 936
                // wide.
                if ((viewW / viewH) > paperWHRatio) {
                    imgH = viewH - top_margin;
                    imgW = imgH * imgWHRatio;
                } else {
                    imgW = viewW - left_margin;
                    imgH = imgW / imgWHRatio;
                }

                // In the example above, imgTopX = (1000 - 936) / 2 = 32 and imgTopY = (800 - 780)
                // / 2 = 10.
                float imgTopX = (viewW - imgW) / 2;            // 중신에 위치하도록
                float imgTopY = (viewH - imgH) / 2;

                RectF rectImage = new RectF(imgTopX, imgTopY, imgTopX + imgW, imgTopY + imgH);
                item.setImageViewRect(rectImage);

                // view 좌표계내에서 크롭이미지뷰의 rect 을 리사이징한다.
                RectF cropRect = item.getCropRectF();
                // A null crop rectangle means nothing was saved yet, so a centred rectangle with
                // the paper's ratio is built in original-image pixels and saved at once.
                if (cropRect == null) {
                    // 초기 오픈하는 경우이므로, crop 영역 rect 을 순수 이미지 사이즈 영역에서 페이퍼 비율로 새로 정의한다
                    float imgWHRatio = oriImgW / oriImgH;
                    cropRect = new RectF();

                    // Example with a 4000x3000 image: a paper ratio of 1.5 takes this branch,
                    // keeping full width and a height of 4000 / 1.5 ≈ 2667 from y ≈ 167 to ≈ 2833;
                    // a square paper goes to the else branch, giving x 500 to 3500 over the full
                    // height.
                    if (paperWHRatio > imgWHRatio) {
                        // 페이지 사이즈는 원본보다 가로가 긴 형태이면
                        cropRect.left = 0;
                        cropRect.right = oriImgW;

                        float newHOriImg = oriImgW / paperWHRatio;
                        cropRect.top = (oriImgH - newHOriImg) / 2;
                        cropRect.bottom = (oriImgH + newHOriImg) / 2;

                    } else {
                        // 페이지 사이즈는 원본보다 세로가 긴 형태이면
                        cropRect.top = 0;
                        cropRect.bottom = oriImgH;

                        float newWOriImg = oriImgH * paperWHRatio;
                        cropRect.left = (oriImgW - newWOriImg) / 2;
                        cropRect.right = (oriImgW + newWOriImg) / 2;
                    }

                    // 이거 db 에도 백업하자 ---------
                    mEditEndListener.onSaveTempData(cropRect);
                    item.setCropRect(cropRect);
                }

                // 1. 원본 이미지 좌표계내에서 크롭할 이미지의 비율 정보를 이용해서 -> view 좌표계에서 image 의 비율 정보를 계산
                // 2. view 좌표계내에서 새롭게 리사이징된 image 의 top,left 위치와 WH 을 이용해서 -> 화면좌표계처럼 변환한다
                float scale = imgW / oriImgW;
                float left = imgTopX + cropRect.left * scale;
                float top = imgTopY + cropRect.top * scale;
                float mCropImageW = cropRect.width() * scale;
                float mCropImageH = cropRect.height() * scale;

                RectF cropViewRect = new RectF(left, top, left + mCropImageW, top + mCropImageH);
                item.setCropViewRect(cropViewRect);

                // 임계값 체크하기. 원본 이미지비율이 용지의 비율보다 클때
                misImgWide_thenPaper = (imgWHRatio > paperWHRatio);
                mBorderLengthRectF = new RectF(0, 0, 0, 0);

                // 이미지뷰에 썸네일 비트맵을 설정한다
                iv_image_image_view.setImageBitmap(oriThumbImgBitmap);

                // 크롭이미지뷰를 WH 을 레이아웃과 동일하게 일치시킨다. setImageBitmap(null) 비트맵이 없으므로
                ViewGroup.LayoutParams cropImgLp = iv_crop_image_view.getLayoutParams();
                cropImgLp.width = Math.round(viewW);
                cropImgLp.height = Math.round(viewH);

                // 초기화메서드에 의해, 크롭뷰의 테두리 사각형 rect을 현재 뷰좌표계내에서 정의하고 있다
                iv_crop_image_view.init(actFineArtFree, FreeCustomFrameLayout.this, item, hitRect);

                // 이미지뷰를 imgViewRect 의 크기와 위치로 맞춘다
                ViewGroup.LayoutParams imgViewLp = iv_image_image_view.getLayoutParams();
                imgViewLp.width = Math.round(item.getImgViewRect().width());
                imgViewLp.height = Math.round(item.getImgViewRect().height());
                iv_image_image_view.setLayoutParams(imgViewLp);

                RectF curImgViewRectF = item.getImgViewRect();
                // Scale is reset before positioning; setX and setY store the offset as
                // translation, which the move animators later add to.
                iv_image_image_view.setScaleX(1);
                iv_image_image_view.setScaleY(1);
                iv_image_image_view.setX(curImgViewRectF.left);
                iv_image_image_view.setY(curImgViewRectF.top);

                // 이미지뷰에서 줌인 할수 있는 최대 비율 구하기
                float wPaperMMSize = item.getPaperRect().width();
                float hPaperMMSize = item.getPaperRect().height();

                // These ratios turn view pixels back into original pixels, so mCropImageW *
                // imgViewWPerPxl2 is the crop width in the original image.
                float imgViewWPerPxl2 = oriImgW / imgW;
                float imgViewHPerPxl2 = oriImgH / imgH;
                // Max zoom is the crop's original-pixel size per paper unit on the tighter axis,
                // floored at 1; a 3000x3000 crop on a 300x200 paper gives min(10, 15) = 10.
                mMaxZoomScale = Math.max(1, Math.min(((mCropImageW * imgViewWPerPxl2) / wPaperMMSize), ((mCropImageH * imgViewHPerPxl2) / hPaperMMSize)));

                Log.d(TAG, "");
                Log.d(TAG, "mMaxZoomScale:" + mMaxZoomScale);

                horizontalAnimator = new HoriMoveAniImpl(FreeCustomFrameLayout.this, iv_image_image_view);
                verticalAnimator = new VertiMoveAniImpl(FreeCustomFrameLayout.this, iv_image_image_view);

                // The animators exist only from here on, so onMoved_ and cancel rely on this
                // runnable having run.
                scaleAnimator = new FreeScaleAniImpl(FreeCustomFrameLayout.this, iv_image_image_view, mMaxZoomScale);
                actionDetector = new PhotoActionDetector(getContext(), new ActionListener() {
                    @Override
                    public void onFlinged(float fvx, float fvy) {

                    }

                    @Override
                    public void onScaled(float scale) {
                        scaleAnimator.onScaled(scale);
                    }

                    @Override
                    public void onMoved(float distanceX, float distanceY) {
                        // Drags arriving while a snap-back runs are dropped, so they cannot fight
                        // the animation.
                        if (isAdjustTargetView) return;
                        Log.d(TAG, "!@# onMoved");

                        View target = (View) horizontalAnimator.objAniX.getTarget();
                        if (target == null) return;

                        // Zero duration moves the image at once with no update listener, so the
                        // overlay is redrawn here instead.
                        onMoved_(distanceX, distanceY, 0);
                        iv_crop_image_view.invalidate();
                    }

                    @Override
                    public void onScaleEnded() {
                        adjustTargetView();
                    }

                    @Override
                    public void onMoveEnded() {
                        adjustTargetView();
                    }
                });

                // Tells the caller that sizes, crop rectangles and animators are ready.
                if (postListener != null)
                    postListener.end();

                AndroidUtils.dismissProgress();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isMoveAble) {
            getParent().requestDisallowInterceptTouchEvent(true);
            if (actionDetector == null) return true;
            actionDetector.detectAction(event);
            return true;
        }

        return false;

    }

    /**
     * Picks the scale the image view should settle at and animates to it; that scale step also
     * shifts the image so it covers the crop rectangle. Skipped while a snap-back is already
     * running.
     */
    public void adjustTargetView() {
        if (this.isAdjustTargetView) return;

        // Scheduled before the animation starts; ANIM_DURATION + 50 ms later it saves the crop
        // from the settled view and clears the busy flag that the timed move set.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // 이거 db 에도 백업히자 ---------
                if (mEditEndListener != null)
                    saveDBTemp();

                isAdjustTargetView = false;
            }
        }, ANIM_DURATION + 50);

        RectF crop_viewRect = mCropData.getCropViewRectF();

        int imgViewW = iv_image_image_view.getWidth();
        int imgViewH = iv_image_image_view.getHeight();
        // Displayed size after scaling, truncated to whole pixels; it is compared with the crop
        // rectangle to spot empty space.
        int new_width = (int) (imgViewW * iv_image_image_view.getScaleX());
        int new_height = (int) (imgViewH * iv_image_image_view.getScaleY());

        float cropViewW = crop_viewRect.width();
        float cropViewH = crop_viewRect.height();
        float prvScale = iv_image_image_view.getScaleX();
        float to_scale = iv_image_image_view.getScaleX();

        // Example: an image view 780 high at scale 0.9 shows 702 px, under a 780 px crop height,
        // so to_scale = 780 / 780 = 1, the smallest scale that fills the crop height.
        if (misImgWide_thenPaper && (new_height < cropViewH)) {
            to_scale = cropViewH / imgViewH;

            // 원본 이미지의 가로세로 비율이 페이퍼비율보다 크고, 크롭뷰의 세로가 이미지뷰의 세로보다 길어서 빈 공간이 생긴경우,
            // 빈공간이 없도록 최소한의 이미지뷰 크기를 다시 결정히기->애니메이션
        } else if (!misImgWide_thenPaper && (new_width < cropViewW)) {
            to_scale = cropViewW / imgViewW;

            // 원본 이미지의 가로세로 비율이 페이퍼비율보다 작고,크롭뷰의 너비가 이미지뷰의 너비보다 길어서 빈 공간이 생긴경우,
            // 빈공간이 없도록 최소한의 이미지뷰 크기를 다시 결정히기->애니메이션
        } else if (to_scale > mMaxZoomScale) {
            to_scale = mMaxZoomScale;

            // 너무 크게 확대했을 경우 최대 배율로 제한한다
        }

        // The animation runs even when to_scale equals the current scale, so the edge clamping in
        // the scale animator still pulls the image over any gap.
        if (!Float.isNaN(prvScale) && !Float.isNaN(to_scale)) {
            scaleAnimator.doScaleAnim(prvScale, to_scale);
        }
    }

    // 크롭뷰의 영역 데이터를 백업히고 -> db temp 에 update 하기
    public void saveDBTemp() {
        RectF viewCropRect = mCropData.getCropViewRectF();
        Rect rectImageHitRect = new Rect();
        // The hit rectangle is the image view's bounds in this layout after scale and translation,
        // in whole pixels, so it describes the image as currently displayed.
        iv_image_image_view.getHitRect(rectImageHitRect);

        float curImgViewW = rectImageHitRect.width();
        float curImgViewH = rectImageHitRect.height();

        float cropLeft = viewCropRect.left - rectImageHitRect.left;                    // 이미지뷰의 left,top 값을 기준으로 이미지의 크롭좌표를 구한다
        float cropTop = viewCropRect.top - rectImageHitRect.top;
        float cropWidth = viewCropRect.width();

        // 현재 뷰의 좌표계 기준에서 원본 이미지 좌표계 기준으로 바로 변환하기 --------------------------
        float do_invert_ratioW = oriImgW / curImgViewW;
        float do_invert_ratioH = oriImgH / curImgViewH;
        float newX = cropLeft * do_invert_ratioW;
        float newY = cropTop * do_invert_ratioH;
        float newW = cropWidth * do_invert_ratioW;
        // A crop edge to the left of or above the image is clamped to 0.
        newX = newX < 0 ? 0 : newX;
        newY = newY < 0 ? 0 : newY;

        // 높이는 용지의 가로세로 비율로 구한다 ---------------------------------
        float rPaperWHRatio = mCropData.getPaperRect().width() / mCropData.getPaperRect().height();
        // Height comes from the width and the paper ratio, not from the overlay's height, so the
        // saved rectangle keeps the paper ratio.
        float newH = newW / rPaperWHRatio;

        // A rectangle running past the right or bottom edge is cut on that side and the other side
        // is recomputed from the paper ratio; for example, x 3600 with width 600 on a 4000 px
        // image becomes width 400.
        if (newX + newW > oriImgW) {
            newW = oriImgW - newX;
            newH = newW / rPaperWHRatio;
        }
        if ((newY + newH) > oriImgH) {
            newH = oriImgH - newY;
            newW = newH * rPaperWHRatio;
        }

        // Rounded to whole original pixels before it is stored and reported.
        int newX_ = Math.round(newX);
        int newY_ = Math.round(newY);
        int newW_ = Math.round(newW);
        int newH_ = Math.round(newH);

        RectF newRect = new RectF(newX_, newY_, (newX_ + newW_), (newY_ + newH_));

        mCropData.setCropRect(newRect);            // 원본이미지 좌표계기준의 크롭사각형영역의 정보저장하기
        mEditEndListener.onSaveTempData(newRect);
    }

    // 크롭뷰영역을 사용자가 가로 얼마, 세로 얼마 만큼 이동시킨다
    public void onMoved_(float distanceX, float distanceY, long duration) {
        if (isAdjustTargetView) return;
        Log.d(TAG, "!@# onMoved");

        View target = (View) horizontalAnimator.objAniX.getTarget();
        if (target == null) return;

        float curX = target.getTranslationX();
        float targetX = curX + distanceX;

        float curY = target.getTranslationY();
        float targetY = curY + distanceY;

        if (duration > 0) {
            horizontalAnimator.onMoveX(targetX, duration, updateListener);
            verticalAnimator.onMoveY(targetY, duration, updateListener);
        } else {
            horizontalAnimator.onMoveX(targetX, duration, null);
            verticalAnimator.onMoveY(targetY, duration, null);
        }
    }

    // simple get, set
    public CropData getItem() {
        return mCropData;
    }

    public void setItem(CropData mCropData) {
        this.mCropData = mCropData;
    }

    public FreeCustomImageImageView getIv_image_image_view() {
        return iv_image_image_view;
    }

    /**
     * end is called once, at the end of the posted work in init.
     */
    public interface LayoutPostListener {
        void end();
    }

    /**
     * Receives the crop rectangle in original-image pixels.
     */
    public interface CropListener {
        void onSaveTempData(RectF cropRect);
    }

    /**
     * Stops all three animators; the scale animator calls this before each pinch step so a running
     * snap-back does not override it.
     */
    public void cancel() {
        scaleAnimator.cancel();
        verticalAnimator.cancel();
        horizontalAnimator.cancel();
    }

}
