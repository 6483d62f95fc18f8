/*
 * Shows one collage photo behind its frame inside a RelativeLayout, lets the user pan and
 * pinch-zoom it when cropping is on, and turns the resulting on-screen placement back into a crop
 * rect in the image's UI-mode pixels. init must run first: setOrderItemInfo reads the image and
 * paper sizes, and processPaperFull derives the frame, visible crop and full-image rects in view
 * coordinates. The bitmap then loads asynchronously, and initView sizes the child views, computes
 * the zoom limit and wires gestures to the animators. When a gesture ends, adjustTargetView snaps
 * the scale into range, and after a delay saveDBTemp reports the new crop rect through
 * EditEndListener.
 */
package com.fenrorex._6_collage._1crop;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex._1_cart.crop.PhotoActionDetector;
import com.fenrorex._1_cart.crop.listener.PhotoActionListener;
import com.fenrorex._6_collage._1crop.activity.ActCollageCropList;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.model.CollageEditItem;
import com.fenrorex._6_collage.model.CollagePictureItem;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.utils.glide.GlideUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class CollageCustomFrameLayout extends RelativeLayout {
    private String TAG = CollageCustomFrameLayout.class.getSimpleName();
    private String TESTTAG = "TESTTAG";

    /**
     * Also used by adjustTargetView, whose save-and-unlock runnable waits this long plus 10 ms.
     */
    private final static int ANIM_DURATION = 300; //Touch시 Animation Duration

    private ActCollageCropList mActivity;

    private Bitmap mBitmap;
    public CollagePictureItem picture;
    private Collage collage;
    public CollageEditItem mEditItem;
    public CollageLayoutDto mCollageLayoutDto;

    public RectF mCropViewRectF; // 보여지는 영역 (Absolute)
    private RectF mCropRect; // 사진이 갖고있는 위치 Rect

    RectF mFrameViewRectF; // 디자인 Frame뷰 영역 (Crop가능 영역 + Padding영역)
    private RectF mImageViewRectF;     // 이미지 위치 및 크기 (Crop 되지 않은 실제 이미지)
    /**
     * Border thickness per side, in the same 600-based units as the paper size. setOrderItemInfo
     * resets it to zero; processPaperFull adds it around the paper to size the frame and takes it
     * off the frame to get mCropViewRectF.
     */
    RectF mBorderLengthRectF;

    /**
     * Gap kept between the view edges and the frame on the axis that fits, set in init from 20
     * width units through SizeUtilsNew.
     */
    private float MARGIN_PX;

    private CollageCustomCropImageView cropImageView;
    private CollageCustomImageImageView imgImageView;

    private CollageHoriMoveAniImpl horizontalAnimator;
    private CollageVertiMoveAniImpl verticalAnimator;
    private CollageScaleAniImpl scaleAnimator;
    private PhotoActionDetector actionDetector;

    private float mOriginImageWidth_UI; //원본 이미지 넓이 (UI Mode)
    private float mOriginImageHeight_UI; //원본 이미지 높이 (UI Mode)
    private float mPaperWidth_600; //모니터에서 보여지는 액자 넓이
    private float mPaperHeight_600; //모니터에서 보여지는 액자 높이
    private float mViewWidth; //화면 넓이
    private float mViewHeight; //화면 높이

    /**
     * Largest scale allowed for imgImageView, computed in initView and passed to
     * CollageScaleAniImpl; adjustTargetView animates back down to it when a pinch goes past it.
     */
    private float mMaxZoomScale;

    private float mCropLeft;
    private float mCropTop;
    private float mCropRight;
    private float mCropBottom;

    /**
     * True when the image's width/height ratio exceeds the paper's, set in setOrderItemInfo. It
     * decides which image edge fills the paper for the default crop, and which edge
     * adjustTargetView keeps from shrinking below the crop view.
     */
    boolean misImgWide_thenPaper = false;
    //이미지를 이동/확대하는 동안 터치 차단 여부
    private boolean blockTouch = false;
    /**
     * Set to true by CollageHoriMoveAniImpl when it starts a timed move, and cleared by
     * adjustTargetView's delayed runnable; while true, gestures and onMoved_ are ignored.
     */
    public boolean isAdjustTargetView = false;
    private boolean mIsCrop;
    /**
     * When set before init, init writes the computed crop rect as "left,top,right,bottom" into the
     * layout item and reports it to mEditEndListener, which must already be set.
     */
    public boolean doSave;

    /**
     * Receives the layout item and its crop rect whenever a crop is stored, both from init's
     * doSave branch and from saveDBTemp.
     */
    public interface EditEndListener {
        public void onSaveTempData(CollageLayoutDto collageLayoutDto, RectF rectF);
    }

    public EditEndListener mEditEndListener;

    public void setCropRectStr(RectF rectF) {
        mCropRect = rectF;
    }

    public RectF getmCropViewRectF() {
        return mCropViewRectF;
    }

    public boolean isBlockTouch() {
        return blockTouch;
    }

    public void setEditEndListener(EditEndListener listener) {
        mEditEndListener = listener;
    }


    public CollageCustomFrameLayout(Context context) {
        super(context);
    }

    public CollageCustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollageCustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns early without building anything if the activity is null or finishing; mActivity is
     * still stored so initView can repeat the check. setOrderItemInfo must fill the size fields
     * before processPaperFull reads them, and both must finish before the Glide callback runs
     * initView on their rects. Nothing is interactive until loadSuccess, because the gesture
     * detector is only created in initView.
     */
    public void init(ActCollageCropList activity, final Collage collage, final CollageLayoutDto editItem, boolean isCrop, boolean isCached, int viewWidth, int viewHeight) {
        mActivity = activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mIsCrop = isCrop;
        mEditItem = collage.collageEditItem; //디자인썸네일의 ItemInfo
        this.collage = collage;
        MARGIN_PX = SizeUtilsNew.getW_Size(activity, 20.0F);

        this.mViewWidth = viewWidth;
        this.mViewHeight = viewHeight;

        setOrderItemInfo(mEditItem, editItem);
        processPaperFull();

        if (doSave) {
            doSave = false;
            editItem.setCropRectStr(mCropLeft + "," + mCropTop + "," + mCropRight + "," + mCropBottom);
            mEditEndListener.onSaveTempData(editItem, editItem.getCropRectF());
        }
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.collage_crop_layout, this);
        imgImageView = rootView.findViewById(R.id.iv_image_image_view);
        cropImageView = rootView.findViewById(R.id.iv_crop_image_view);

        String path = picture.getOriginal_path();
        // Items with a photo code load from the thumbnail path instead of the original path.
        if (!TextUtils.isEmpty(picture.photoCode))
            path = picture.thumbnailPath;

        GlideUtils glideUtils = new GlideUtils();
        glideUtils.loadImageResource(activity, editItem, path, picture.thumbnailPath, isCached, mViewWidth, mViewHeight, new GlideUtils.LoadCallbackBitmap() {
            @Override
            public void loadFail() {
                // On failure the placeholder is sized to the whole view and initView never runs,
                // so no gesture detector exists and onTouchEvent consumes touches without acting
                // on them.
                imgImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_album_no_image));
                imgImageView.setAdjustViewBounds(true);  // 이미지의 비율 유지하려면 필요함. (이미지를 중앙에 표시)
                setLayoutParam(imgImageView, mViewWidth, mViewHeight);
            }

            @Override
            public void loadSuccess(Bitmap bitmap) {
                mBitmap = bitmap;
                initView();
            }
        });
    }

    /**
     * Relies on init having computed mImageViewRectF and mFrameViewRectF. Places imgImageView
     * unscaled at the image rect, derives the zoom limit, hands the rects to cropImageView and, in
     * crop mode, builds the animators and gesture detector.
     */
    private void initView() {
        if (mActivity == null || mActivity.isFinishing()) {
            AndroidUtils.dismissProgress();
            return;
        }
        float imgWidth = mImageViewRectF.width();
        float imgHeight = mImageViewRectF.height();

        setLayoutParam(cropImageView, mViewWidth, mViewHeight);
        setLayoutParam(imgImageView, imgWidth, imgHeight);
        imgImageView.setScaleX(1);
        imgImageView.setScaleY(1);
        imgImageView.setX(mImageViewRectF.left); //scale을 하지 않은 상태
        imgImageView.setY(mImageViewRectF.top); //scale을 하지 않은 상태

        float minPxWidth = CollageUtils.getMinPxW(collage, mCollageLayoutDto);
        float minPxHeight = CollageUtils.getMinPxH(collage, mCollageLayoutDto);

        float cropPixWidth = mImageViewRectF.width();
        float cropPixHeight = mImageViewRectF.height();

        // 최소인쇄 가능 픽셀 기준으로 Frame을 채울 때의 배율
        float minScaleX = mFrameViewRectF.width() / minPxWidth / (cropPixWidth / mOriginImageWidth_UI);
        float minScaleY = mFrameViewRectF.height() / minPxHeight / (cropPixHeight / mOriginImageHeight_UI);

        // Example: frame width 800, minimum printable width 1000, and an image view 1600 wide for
        // an original 4000 UI pixels wide give 800 / 1000 / 0.4 = 2.0; the smaller of the two axis
        // values is kept.
        mMaxZoomScale = Math.min(minScaleX, minScaleY);

        float frameWidthRatio = mFrameViewRectF.width() / imgWidth;
        float frameHeightRatio = mFrameViewRectF.height() / imgHeight;

        // The limit is raised to at least the scale at which the image covers the frame on each
        // axis. With frame width 800 and image width 1600 that floor is 0.5, so a limit of 2.0 is
        // unchanged.
        if (mMaxZoomScale < frameWidthRatio) {  // 최대 배율이 width 허용 배율보다 작다면
            mMaxZoomScale = frameWidthRatio;
        }

        if (mMaxZoomScale < frameHeightRatio) {
            mMaxZoomScale = frameHeightRatio;
        }

        //위에서 계산된 mCropViewRectF만큼 보여줌
        setLayoutParam(cropImageView, mViewWidth, mViewHeight);
        cropImageView.setAttr(mActivity, mCropViewRectF, mFrameViewRectF, mImageViewRectF, mIsCrop, mViewWidth, mViewHeight);

        setLayoutParam(imgImageView, imgWidth, imgHeight);
        imgImageView.setImageBitmap(mBitmap);

        //initView에서 실행 됨
        if (mIsCrop) {
            // The animators and the detector exist only in crop mode; onMoved_ and
            // adjustTargetView dereference them, so they must not be called when cropping is off.
            horizontalAnimator = new CollageHoriMoveAniImpl(this, imgImageView);
            verticalAnimator = new CollageVertiMoveAniImpl(this, imgImageView);
            scaleAnimator = new CollageScaleAniImpl(this, imgImageView, mMaxZoomScale);

            actionDetector = new PhotoActionDetector(CollageCustomFrameLayout.this.getContext(), new PhotoActionListener() {
                @Override
                public void onScaled(float scaleFactor) {
                    if (isAdjustTargetView) {
                        return;
                    }
                    // Touches stay blocked from the first scale or move until adjustTargetView's
                    // delayed runnable clears the flag.
                    blockTouch = true;
                    Log.d(TAG, "!@# onScaled:" + scaleFactor);
                    scaleAnimator.scale(scaleFactor);

                }

                @Override
                public void onFlinged(float velocityX, float velocityY) {
                    //swipe
                }

                @Override
                public void onMoved(float dX, float dY) {
                    if (isAdjustTargetView) {
                        return;
                    }
                    blockTouch = true;
                    onMoved_(dX, dY, 0);
                }

                @Override
                public void onScaleEnded() {
                    // Both gesture ends go through adjustTargetView, which clamps the scale and
                    // then schedules the crop save.
                    adjustTargetView();
                }

                @Override
                public void onMoveEnded() {
                    adjustTargetView();
                }
            });
        }

        imgImageView.invalidate(); // 처리할 수 있도록 Invalidate
        cropImageView.invalidate();
    }

    /**
     * Treats moveX and moveY as deltas, adds them to the current translation, and passes absolute
     * translations to the animators. A durationX of 0 applies them at once; a nonzero value makes
     * the horizontal animator set isAdjustTargetView. Returns without moving while a timed
     * adjustment runs or when the animator has no target.
     */
    public void onMoved_(float moveX, float moveY, long durationX) {
        if (isAdjustTargetView) {
            return;
        }
        Log.d(TAG, "!@# onMoved");
        View target = (View) horizontalAnimator.objAniX.getTarget();
        if (target == null) {
            return;
        }

        float _x = target.getTranslationX() + moveX;
        float _y = target.getTranslationY() + moveY;
        horizontalAnimator.onMoveX(_x, durationX);
        verticalAnimator.onMoveY(_y, durationX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsCrop) {
            return false;
        } else {
            this.getParent().requestDisallowInterceptTouchEvent(true);

            if (actionDetector == null) {
                return true;
            }
            actionDetector.detectAction(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_UP:
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;
            }
        }
        return true;
    }

    /**
     * Requires setOrderItemInfo to have run. Picks the crop rect in UI-mode image pixels, then
     * fits the paper plus borders into the view with MARGIN_PX on the fitting axis. It then places
     * the full image so that the crop rect lands on mCropViewRectF.
     */
    private void processPaperFull() {
        float freePaperRatio = mPaperWidth_600 / mPaperHeight_600;

        float left = 0;
        float top = 0;
        float right = 0;
        float bottom = 0;

        RectF rectF = mCollageLayoutDto.getCropRectF();

        // A zero-width stored crop means none was saved, so the largest centred rect at the
        // paper's ratio is used. A 4000x3000 image on a square paper is wider, giving bottom 3000
        // and right 3000, then left 500 and right 3500.
        if (rectF.width() == 0) {
            if (misImgWide_thenPaper) {
                bottom = mOriginImageHeight_UI;
                right = mOriginImageHeight_UI * freePaperRatio;
                left = (mOriginImageWidth_UI - right) / 2;
                right += left;
            } else {
                right = mOriginImageWidth_UI;
                bottom = mOriginImageWidth_UI / freePaperRatio;
                top = (mOriginImageHeight_UI - bottom) / 2;
                bottom += top;
            }
        } else {
            left = rectF.left;
            top = rectF.top;
            right = rectF.right;
            bottom = rectF.bottom;
        }

        mCropRight = right;
        mCropBottom = bottom;
        mCropLeft = left;
        mCropTop = top;
        mCropRect = new RectF(mCropLeft, mCropTop, mCropRight, mCropBottom); //사진이 갖고있는 위치 Rect

        /**
         * Border 별도 크기 있으므로 고려해서 기존 Ratio하고 다를 수 있음.
         */
        float scale = mPaperWidth_600 / mCropRect.width();
        // scale converts UI pixels into the 600-based paper units, so paperWidth equals
        // mPaperWidth_600 and paperHeight follows the crop rect's ratio.
        float paperWidth = mCropRect.width() * scale;
        float paperHeight = mCropRect.height() * scale;
        // Border를 감안한 디자인 실 사이즈
        float dstWidth = paperWidth + (mBorderLengthRectF.left + mBorderLengthRectF.right);
        float dstHeight = paperHeight + (mBorderLengthRectF.top + mBorderLengthRectF.bottom);
        float layoutWidth;
        float layoutHeight;
        float layoutRatio;
        float left_;
        float top_;
        // scaleRatio : 도면 사이즈 -> ui
        float scaleRatio;

        float paintWidth = mViewWidth; // 화면 Rect
        float paintHeight = mViewHeight; // 화면 Rect

        /**
         * paintWidth/Height : 뷰 영역
         * dstWidth/Height : 디자인 실 사이즈 + Border (Margin 제외 영역으로 Fit)
         */

        // 실제 보여지는 뷰 영역 Ratio
        layoutRatio = paintWidth / paintHeight;
        // Border 포함 디자인 의 실 사이즈 Ratio
        float actualRatio = dstWidth / dstHeight;

        // 실제 보여지는 뷰보다 가로가 길다면
        if (actualRatio > layoutRatio) {
            // Example: a 1080x1200 view with MARGIN_PX 50 and a 600x400 design has ratio 1.5,
            // above 0.9, so width fits: layoutWidth 980, layoutHeight about 653.3, scaleRatio
            // about 1.633 and top_ about 273.3.
            left_ = MARGIN_PX;
            // 가로는 Margin 제외 영역으로 Fit
            layoutWidth = paintWidth - left_ * 2;
            // 세로는 비율에 맞게 계산
            layoutHeight = layoutWidth / dstWidth * dstHeight;
            scaleRatio = layoutHeight / dstHeight;
            top_ = (paintHeight - layoutHeight) / 2;
        } else {
            top_ = MARGIN_PX;
            // 세로는 Margin 제외 영역으로 Fit
            layoutHeight = paintHeight - top_ * 2;
            // 가로는 비율에 맞게 계산
            layoutWidth = layoutHeight / dstHeight * dstWidth;
            scaleRatio = layoutWidth / dstWidth;
            left_ = (paintWidth - layoutWidth) / 2;
        }

        mFrameViewRectF = new RectF(left_, top_, left_ + layoutWidth, top_ + layoutHeight); //디자인 Frame뷰 영역 (Crop가능 영역 + Padding영역)

        // mCropViewRectF (실제 View영역) : 디자인 Frame 에서 보더두께를 줄인 영역
        float cropViewLeft = mFrameViewRectF.left + mBorderLengthRectF.left * scaleRatio;
        float cropViewTop = mFrameViewRectF.top + mBorderLengthRectF.top * scaleRatio;

        mCropViewRectF = new RectF(cropViewLeft, cropViewTop, (mFrameViewRectF.right - mBorderLengthRectF.right * scaleRatio) - cropViewLeft + cropViewLeft
                , (mFrameViewRectF.bottom - mBorderLengthRectF.bottom * scaleRatio) - cropViewTop + cropViewTop);

        float orginalWidth = mOriginImageWidth_UI * scale;
        float orginalHeight = mOriginImageHeight_UI * scale;

        // The image starts left of and above the crop view by the crop origin converted to screen
        // units (UI pixels times scale times scaleRatio), so the crop rect's corner lands on the
        // crop view's corner. A crop left of 500 with scale 0.2 and scaleRatio 1.633 shifts it
        // about 163 px left.
        float cropRectLeft = (cropViewLeft - left * scale * scaleRatio);
        float cropRectTop = (cropViewTop - top * scale * scaleRatio);

        //    비도면 밖에서 도면 기준으로 이동한 만큼 뺀 값이 이미지의 Start로 됨.
        mImageViewRectF = new RectF(cropRectLeft, cropRectTop, cropRectLeft + orginalWidth * scaleRatio, cropRectTop + orginalHeight * scaleRatio);

        Log.d(TAG, String.format("%s mCropRect:%s", TESTTAG, mCropRect.toString()));
        Log.d(TAG, String.format("%s mFrameViewRectF:%s", TESTTAG, mFrameViewRectF.toString()));
        Log.d(TAG, String.format("%s mCropViewRectF:%s", TESTTAG, mCropViewRectF.toString()));
        Log.d(TAG, String.format("%s mImageViewRectF:%s", TESTTAG, mImageViewRectF.toString()));
        Log.d(TAG, "Asdf");

        // mImageViewRectF 는 보더 가리는 부분 포함되어야 함.
        // mCropViewRectF 는 보더 가리는 부분 포함되지 않아야 함.
    }

    /**
     * Posts the save-and-unlock runnable first, so it runs even when the NaN check returns early,
     * then animates from the current scale to a target. A wide image whose scaled height is below
     * the crop view height, or a tall one whose scaled width is below its width, is scaled to fill
     * that edge. Otherwise a scale above mMaxZoomScale is brought down to it, and any other scale
     * targets itself.
     */
    public void adjustTargetView() {
        if (isAdjustTargetView) {
            return;
        }

        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without a listener the stored crop is left unchanged, but touches are still
                // unblocked below.
                if(mEditEndListener != null)
                {
                    saveDBTemp();
                }
                isAdjustTargetView = false;
                blockTouch = false;
            }
        }, ANIM_DURATION + 10);

        int imgImageViewWidth = imgImageView.getWidth();
        int imgImageViewHeight = imgImageView.getHeight();

        float containerWidth = (float) imgImageViewWidth * imgImageView.getScaleX();
        float containerHeight = (float) imgImageViewHeight * imgImageView.getScaleY();

        float viewWidth = mCropViewRectF.width();
        float viewHeight = mCropViewRectF.height();

        float scaleX = imgImageView.getScaleX();
        float targetScale = imgImageView.getScaleX();
        float small;

        if (Float.isNaN(scaleX) || Float.isNaN(targetScale)) {
            return;
        }

        // Example: an image view height of 500 at scale 0.8 gives 400, below a crop view height of
        // 600, so the target becomes 600 / 500 = 1.2.
        if (misImgWide_thenPaper && containerHeight < viewHeight) {
            small = viewHeight;
            targetScale = small / (float) imgImageViewHeight;
        } else if (!misImgWide_thenPaper && containerWidth < viewWidth) {
            small = viewWidth;
            targetScale = small / (float) imgImageViewWidth;
        } else {
            if (scaleX > mMaxZoomScale) {
                small = mMaxZoomScale;
                targetScale = small;
            }
        }

        if (!Float.isNaN(scaleX) && !Float.isNaN(targetScale)) {
            scaleAnimator.doScaleAnim(scaleX, targetScale);
        }

    }

    /**
     * Must run before processPaperFull, which reads every size and the ratio flag set here; the
     * paper rect comes from CollageUtils in 600-based units. Example: a 4000x3000 image has ratio
     * 1.33 against a square paper's 1.0, so the image counts as wider than the paper.
     */
    private void setOrderItemInfo(CollageEditItem itemInfo, CollageLayoutDto layoutDto) {
        this.mEditItem = itemInfo;
        this.mCollageLayoutDto = layoutDto;
        this.picture = mCollageLayoutDto.picture;
        mOriginImageWidth_UI = layoutDto.getImageWidth_UIMode();
        mOriginImageHeight_UI = layoutDto.getImageHeight_UIMode();
        Log.d(TAG, TESTTAG + " mOriginImageWidth:" + mOriginImageWidth_UI + "\tmOriginImageHeight" + mOriginImageHeight_UI);

        float imageRatio = mOriginImageWidth_UI / mOriginImageHeight_UI;

        mBorderLengthRectF = new RectF(0, 0, 0, 0);

        RectF rectF = CollageUtils.getRealRect_600Rect(collage, mCollageLayoutDto.getLayoutRect());

        mPaperWidth_600 = rectF.width();
        mPaperHeight_600 = rectF.height();

        float paperRatio = mPaperWidth_600 / mPaperHeight_600;

        //Layout의 Ratio와 비교해서 이미지 보여지는 결정
        misImgWide_thenPaper = imageRatio > paperRatio;

        Log.d(TAG, TESTTAG + " mPaperWidth:" + mPaperWidth_600 + "\tmPaperHeight: " + mPaperHeight_600);
        Log.d(TAG, TESTTAG + " mPaperRatio:" + paperRatio);
        Log.d(TAG, TESTTAG + " imageRatio:" + imageRatio);
    }

    //도면 기준으로 가로사진 or 세로사진 판단
    private boolean isOriPaperVertical(float imageRatio, float layoutRatio) {
        if (imageRatio > layoutRatio) { // ex. 도면 3:4, 이미지는 4:3 -> 가로 사진
            Log.d(TAG, "가로 사진");
            return false;
        } else if (imageRatio < layoutRatio) { // ex. 도면 4:3, 이미지는 3:4 -> 세로 사진
            Log.d(TAG, "세로 사진");
            return true;
        } else { // ex. 정사각형
            Log.d(TAG, "정사각형 사진");
            return false;
        }
    }

    /**
     * Maps the image view's current on-screen bounds back to UI-mode image pixels. The crop view's
     * offset from the image's corner, divided by screen pixels per UI pixel, gives the crop
     * origin. With a hit rect 2000 px wide for an image 4000 UI pixels wide the factor is 0.5, so
     * a 100 px offset becomes 200.
     */
    public void saveDBTemp() {
        Rect orginRect = new Rect();
        // getHitRect reports the bounds in parent coordinates after scale and translation, which
        // are what panning and zooming change.
        imgImageView.getHitRect(orginRect);
        float imgImgWidth = orginRect.width();
        float imgImgHeight = orginRect.height();

        float startWidth = mCropViewRectF.left - orginRect.left;
        float startHeight = mCropViewRectF.top - orginRect.top;
        float cropWidth = mCropViewRectF.width();
        float cropHeight = mCropViewRectF.height();

        /**
         * 이미지 기준 비율 무시, UI와 비교해서 설정
         * $UI모드기준$
         */
        float dvdWidth = imgImgWidth / mCollageLayoutDto.getImageWidth_UIMode();
        float dvdHeight = imgImgHeight / mCollageLayoutDto.getImageHeight_UIMode();

        float cropStartX = startWidth / dvdWidth;
        float cropStartY = startHeight / dvdHeight;
        float cropRectWidth = cropWidth / dvdWidth;
        float cropRectHeight;

        if (cropStartX < 0) {
            cropStartX = 0;
        }
        if (cropStartY < 0) {
            cropStartY = 0;
        }

        // The height is derived from the width using the paper ratio rather than measured, so the
        // stored rect keeps the paper's shape. The two checks below shrink it, still at that
        // ratio, when it runs past the image's right or bottom edge.
        float cropRatio = mPaperWidth_600 / mPaperHeight_600;
        cropRectHeight = cropRectWidth / cropRatio;

        if ((double) (cropStartX + cropRectWidth) > mCollageLayoutDto.getImageWidth_UIMode()) {
            cropRectWidth = (float) ((double) mCollageLayoutDto.getImageWidth_UIMode() - cropStartX);
            cropRectHeight = cropRectWidth / cropRatio;
        }
        if ((double) (cropStartY + cropRectHeight) > mCollageLayoutDto.getImageHeight_UIMode()) {
            cropRectHeight = (float) ((double) mCollageLayoutDto.getImageHeight_UIMode() - cropStartY);
            cropRectWidth = cropRectHeight * cropRatio;
        }

        RectF cropRectF = new RectF(cropStartX, cropStartY
                , cropRectWidth + cropStartX, cropRectHeight + cropStartY);

        RectF cropRect = new RectF(cropRectF.left, cropRectF.top
                , cropRectF.right, cropRectF.bottom);
        // checkLowRectF may enlarge the rect to the minimum printable size, and that enlarged rect
        // is both stored and reported.
        RectF checkedRect = checkLowRectF(cropRect);
        mCollageLayoutDto.setCropRect(checkedRect);

        if (CollageUtils.isLowResolution(mCollageLayoutDto, collage)) {
            // 저해상도 사진입니다. 사진을 확대하거나 축소하면 화질이 저하될 수 있습니다.
            Log.d(TAG, "error");
        }
        // The listener receives the minimum-size rect.
        // mEditEndListener must be set, as this call does not check it.
        mEditEndListener.onSaveTempData(mCollageLayoutDto, checkedRect);
    }

    /**
     * Grows a rect that is smaller than the minimum printable size, keeping its centre and
     * width/height ratio and shifting it back inside the image. Example: a rect 300 wide centred
     * at 1000 with a minimum of 500 becomes left 750 and right 1251, and its height is then
     * recomputed from the ratio around the old centre. Any exception is recorded to Crashlytics,
     * and the input rect is returned.
     */
    private RectF checkLowRectF(RectF rectF) {
        float minPxW = CollageUtils.getMinPxW(collage, mCollageLayoutDto);
        float minPxH = CollageUtils.getMinPxH(collage, mCollageLayoutDto);

        float width = rectF.width();
        float height = rectF.height();
        float ratio = width / height;
        float centerX = rectF.centerX();
        float centerY = rectF.centerY();
        try {
            float left = rectF.left;
            float top = rectF.top;
            float right = rectF.right;
            float bottom = rectF.bottom;

            float newWidth = width;
            float newHeight = height;
            if (newWidth < minPxW) {
                newWidth = minPxW;
                left = centerX - newWidth / 2;
                right = newWidth / 2 + centerX + 1;
                if (right > mCollageLayoutDto.getImageWidth_UIMode()) {
                    float imageWidth = mCollageLayoutDto.getImageWidth_UIMode();
                    left += (right - imageWidth);
                    right = imageWidth;
                }
                if (left < 0) {
                    right += (0 - left);
                    left = 0;
                }
                newHeight = (right - left) / ratio;
                top = centerY - newHeight / 2;
                bottom = centerY + newHeight / 2;
                newHeight = bottom - top;
            }
            if (newHeight < minPxH) {
                newHeight = minPxH;
                top = centerY - newHeight / 2;
                bottom = centerY + newHeight / 2 + 1;
                if (bottom > mCollageLayoutDto.getImageHeight_UIMode()) {
                    float imageHeight = mCollageLayoutDto.getImageHeight_UIMode();
                    top += (bottom - imageHeight);
                    bottom = imageHeight;
                }
                if (top < 0) {
                    bottom += (0 - top);
                    top = 0;
                }
                newWidth = (bottom - top) * ratio;
                left = centerX - newWidth / 2;
                right = centerX + newWidth / 2;
            }
            return new RectF(left, top, right, bottom);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return rectF;
    }

    /**
     * Rounds to whole pixels and reuses the view's existing layout params, so the view must
     * already have them, as inflated children do.
     */
    private void setLayoutParam(View view, float w, float h) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = Math.round(w);
        layoutParams.height = Math.round(h);
        view.setLayoutParams(layoutParams);
    }
}
