/*
 * Shows one calendar photo slot for cropping. `init` reads the layout's paper size and the image's
 * UI size, works out on-screen rectangles for the frame, the crop window and the whole image, then
 * loads the bitmap asynchronously; once it arrives it sizes the views, caps zoom and lays any mask
 * frame or mask shape over the crop window. In crop mode, touches feed a PhotoActionDetector whose
 * callbacks drive the move and scale animators on the image view. When a gesture ends,
 * `adjustTargetView` animates the scale back into range, and after ANIM_DURATION `saveDBTemp`
 * turns the image's on-screen placement into a crop rectangle in image UI units for the
 * EditEndListener. `setCropRectStr` must be called before `init`, because `init` reads the saved
 * crop string synchronously.
 */
package com.fenrorex._5_calendar.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenrorex.R;
import com.fenrorex._1_cart.crop.PhotoActionDetector;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.manager.getbitmap.CalGetBitmapManger;
import com.fenrorex._5_calendar.network.GetMaskFrame;
import com.fenrorex._5_calendar.network.GetMaskShape;
import com.fenrorex._5_calendar.network.response.ResponseMaskFrame;
import com.fenrorex._5_calendar.network.response.ResponseMaskShape;
import com.fenrorex.utils.bitmap.BitmapUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class CalendarCustomFrameLayout extends RelativeLayout {
    private String TAG = CalendarCustomFrameLayout.class.getSimpleName();

    /**
     * Receives the crop rectangle from saveDBTemp; adjustTargetView saves only when this is set.
     */
    private EditEndListener mEditEndListener;
    private CustomImageImageView imgImageView; // 커버에 꽉 차게 들어가는 이미지
    private CustomCropImageView cropImageView; // 커버에 꽉 차게 들어가는 이미지 + Listener
    /**
     * Overlay placed around the crop window when the layout uses a mask frame or mask shape; it
     * stays empty otherwise.
     */
    private ImageView ivMask;

    private Activity mActivity;

    /**
     * Set when a scale or move gesture starts and cleared by the delayed task in adjustTargetView;
     * callers read it through isBlockTouch.
     */
    private boolean blockTouch = false;

    public interface EditEndListener {
        /**
         * The rect is in the image's UI coordinates and keeps the paper aspect ratio, clamped to
         * the image bounds, as computed in saveDBTemp.
         */
        void onSaveTempData(CalLayoutDto calLayoutDto, RectF rect);
    }

    public CalendarCustomFrameLayout(Context context) {
        super(context);
    }

    public CalendarCustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarCustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEditEndListener(EditEndListener editEndListener) {
        mEditEndListener = editEndListener;
    }

    //줌 제한
    private float mMaxZoomScale;

    /**
     * Gap kept between the view edge and the frame on the side that fits tightly in
     * processPaperFull; it is 20 width-scaled units in crop mode and 5 otherwise.
     */
    private float MARGIN_PX_Of_LAYOUT;
    private CalLayoutDto mCalLayoutDto;
    /**
     * Order matters: setOrderItemInfo fills the paper and image sizes and the border rect, and
     * processPaperFull needs those plus the view size and margin set above. Only then does the
     * async bitmap load start, and its callback relies on the rectangles already being computed.
     */
    public void init(Activity activity, CalLayoutDto calLayoutDto, boolean transparent, boolean isCrop, int frameWidthPx_total, int frameHeightPx_total) {
        mIsCrop = isCrop;
        mActivity = activity;

        if (mIsCrop) {
            MARGIN_PX_Of_LAYOUT = SizeUtilsNew.getW_Size(activity, 20f);
        } else {
            MARGIN_PX_Of_LAYOUT = SizeUtilsNew.getW_Size(activity, 5f);
        }

        mCalLayoutDto = calLayoutDto;

        mViewWidth = frameWidthPx_total;
        mViewHeight = frameHeightPx_total;

        // Inflating with attachToRoot true adds the crop layout's children to this view, so the
        // lookups below find them.
        final View root = ((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.crop_layout, this, true);

        ivMask = root.findViewById(R.id.ivMask);
        imgImageView = root.findViewById(R.id.imgImageView);
        cropImageView = root.findViewById(R.id.cropImageView);
        cropImageView.setActivity(activity);

        if (mViewWidth == 0) Log.d(TAG, "mViewWidth :" + mViewWidth + "mViewHeight" + mViewHeight);

        imgImageView.setVisibility(View.VISIBLE);
        // The crop view sits over the image and receives the frame and crop rectangles later, in
        // initView.
        cropImageView.setIsDraw(true);

        cropImageView.setImageDrawable(null);

        setOrderItemInfo(calLayoutDto);

        processPaperFull();
        CalGetBitmapManger calBitmapManger = new CalGetBitmapManger();
        calBitmapManger.getBitmapAsync(activity, 1, calLayoutDto, frameWidthPx_total, frameHeightPx_total,
                transparent, new CalGetBitmapManger.GetBitmap_Callback() {
            @Override
            public void get(Bitmap bitmap) {
                // With no bitmap, a placeholder fills the whole view and initView is skipped, so
                // no mask, zoom limit or touch handling is set up.
                if (bitmap == null) {
                    imgImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_album_no_image, null));
                    imgImageView.setAdjustViewBounds(true);

                    setLayoutParam(imgImageView, mViewWidth, mViewHeight);
                    AndroidUtils.dismissProgress();
                } else {
                    imgImageView.setImageBitmap(bitmap);

                    initView();
                }
            }
        });
    }

    /**
     * Runs only after a bitmap has arrived. The crop overlay covers the full view while the image
     * view takes the size and position of mImageViewRectF, with its scale reset to 1, so
     * translation and scale animations start from the placement processPaperFull chose.
     */
    private void initView() {
        if (mActivity.isFinishing()) {
            AndroidUtils.dismissProgress();
            return;
        }

        float targetNewWidth = mImageViewRectF.width();
        float targetNewHeight = mImageViewRectF.height();

        // 화면
        setLayoutParam(cropImageView, mViewWidth, mViewHeight);
        // 객체 원본
        setLayoutParam(imgImageView, targetNewWidth, targetNewHeight);
        imgImageView.setScaleX(1f); imgImageView.setScaleY(1f);
        imgImageView.setX(mImageViewRectF.left); imgImageView.setY(mImageViewRectF.top);

        // SCALE 제한
        float maxW = mCalLayoutDto.getLayoutRectF().width() * 0.6f;
        float maxH = mCalLayoutDto.getLayoutRectF().height() * 0.6f;
        float targetW = mImageViewRectF.width();
        float targetH = mImageViewRectF.height();
        float maxScale1 = (mFrameViewRectF.width() / maxW / (targetW / mOriginImageUIWidth));
        float maxScale2 = (mFrameViewRectF.height() / maxH / (targetH / mOriginImageUIHeight));
        float maxScale = Math.min(maxScale1, maxScale2);
        float maxScale1_1 = (mFrameViewRectF.width() / targetW);
        if (maxScale < maxScale1_1 ) {
            maxScale = maxScale1_1;
        }
        float maxScale2_2 = (mFrameViewRectF.height() / targetH);
        if (maxScale < maxScale2_2) {
            maxScale = maxScale2_2;
        }
        mMaxZoomScale = maxScale;
        Log.d(TAG, "mMaxZoomScale:" + mMaxZoomScale);

        // factor - 두 좌표계가 같은 좌표계가 될 수 있게 함.
        cropImageView.setAttr(mCropViewRectF, mFrameViewRectF, mImageViewRectF, mIsCrop);

        RectF rectF = mCalLayoutDto.getLayoutRectF();
        // For a mask frame, ratioW/ratioH map the mask's inner bound onto the frame size, and the
        // bound offsets, scaled the same way, push the mask's top-left outward from the crop
        // window's top-left.
        if (mCalLayoutDto.isMaskFrame()) {
            ResponseMaskFrame.Result maskResult = GetMaskFrame.getResponseMaskFrame().getMask(mCalLayoutDto.getMaskIndex());
            final int orientatedType = mCalLayoutDto.getMaskOrientationType();

            String url = maskResult.getMaskFrameUrl();
            // MASK FRAME IMAGE 가져오기
            Glide.with(mActivity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                    final Bitmap frameBmp = BitmapUtils.getOrientedBitmap(resource, orientatedType);

                    ivMask.setImageBitmap(frameBmp);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });

            final ResponseMaskFrame.Result.BOUND_Oriented rectOrigin = maskResult.getBoundRectOriented(orientatedType);
            ResponseMaskFrame.Result.BOUND_Oriented.BoundOfBookCrop boundOfBookCrop = rectOrigin.getOfBookCrop(rectF);

            float ratioW = mFrameViewRectF.width() / boundOfBookCrop.maskBoundWidth_ofBook;
            float ratioH = mFrameViewRectF.height() / boundOfBookCrop.maskBoundHeight_ofBook;

            float boundLeft = boundOfBookCrop.maskBoundLeft_ofBook * ratioW;
            float boundTop = boundOfBookCrop.maskBoundTop_ofBook * ratioH;
            float boundRight = boundOfBookCrop.maskBoundRight_ofBook * ratioW;
            float boundBotom = boundOfBookCrop.maskBoundBottom_ofBook * ratioH;

            // The mask view here takes the whole mask size scaled by the bound ratios, not the
            // size of maskFrameRect as in the shape branch.
            final int newMaskWidth = (int) ((int) boundOfBookCrop.maskWidth_ofBook * ratioW);
            final int newMaskHeight = (int) ((int) boundOfBookCrop.maskHeight_ofBook * ratioH);

            Log.d(TAG, "layout L/T: " + (int) mImageViewRectF.left + "/" + (int) mImageViewRectF.top + "\t" +
                            "W/H: " + (int) targetW + "/" + (int) targetH);

            final RectF maskFrameRect = new RectF(
                    mCropViewRectF.left - boundLeft,
                    mCropViewRectF.top - boundTop,
                    mCropViewRectF.right + boundRight,
                    mCropViewRectF.bottom + boundBotom);

            ivMask.getLayoutParams().width = newMaskWidth;
            ivMask.getLayoutParams().height = newMaskHeight;

            ivMask.setX(maskFrameRect.left);
            ivMask.setY(maskFrameRect.top);

            cropImageView.isShowBorderRect = false;

            Log.d(TAG, "maskFrameRect: " + (int) maskFrameRect.left + "/" + (int) maskFrameRect.top + " ");

            // Progress is dismissed here without waiting for the Glide load to finish.
            AndroidUtils.dismissProgress();
        } else if (mCalLayoutDto.isMaskShape()) {
            ResponseMaskShape.Result maskResult = GetMaskShape.getResponseMaskShape().getMask(mCalLayoutDto.getMaskIndex());

            final int orientatedType = mCalLayoutDto.getMaskOrientationType();
            final ResponseMaskShape.Result.BOUND_Oriented rectOrigin = maskResult.getBoundRectOriented(orientatedType);

            ResponseMaskShape.Result.BOUND_Oriented.BoundOfBookCrop boundOfBookCrop = rectOrigin.getOfBookCrop(rectF);

            float ratioW = mFrameViewRectF.width() / boundOfBookCrop.maskBoundWidth_ofBook;
            float ratioH = mFrameViewRectF.height() / boundOfBookCrop.maskBoundHeight_ofBook;

            float boundLeft = boundOfBookCrop.maskBoundLeft_ofBook * ratioW;
            float boundTop = boundOfBookCrop.maskBoundTop_ofBook * ratioH;
            float boundRight = boundOfBookCrop.maskBoundRight_ofBook * ratioW;
            float boundBotom = boundOfBookCrop.maskBoundBottom_ofBook * ratioH;

            final RectF maskFrameRect = new RectF(
                    mCropViewRectF.left - boundLeft,
                    mCropViewRectF.top - boundTop,
                    mCropViewRectF.right + boundRight,
                    mCropViewRectF.bottom + boundBotom);

            ivMask.getLayoutParams().width = (int) (maskFrameRect.width());
            ivMask.getLayoutParams().height = (int) (maskFrameRect.height());

            ivMask.setX(maskFrameRect.left);
            ivMask.setY(maskFrameRect.top);

            String url = maskResult.getMaskUrl();
            // If the overlay already holds an image, it is not reloaded.
            if (ivMask.getDrawable() != null) {
                AndroidUtils.dismissProgress();
            } else {
                Glide.with(mActivity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        // The bitmap work runs off the UI thread: reorient, crop to the bound
                        // region of the oriented bitmap, scale to maskFrameRect's size, then apply
                        // changeTransParentShapeMask with alpha 0.85. Only the final
                        // setImageBitmap is posted back to the UI thread, because views may only
                        // be changed there.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the work once the activity is finishing.
                                if (mActivity.isFinishing()) {
                                    return;
                                }

                                try {
                                    final Bitmap frameBmp = BitmapUtils.getOrientedBitmap(resource, orientatedType);

                                    final Bitmap croppedBmp = BitmapUtils.createBitmap(frameBmp, (int) rectOrigin.boundLeft, (int) rectOrigin.boundTop, (int) rectOrigin.boundWidth, (int) rectOrigin.boundHeight);


                                    // A null at either step is turned into an exception so the
                                    // catch block still dismisses the progress.
                                    if (croppedBmp == null) throw new Exception("noImage");

                                    final Bitmap croppedBmpScaled = BitmapUtils.createScaledBitmap(croppedBmp, (int) maskFrameRect.width(), (int) maskFrameRect.height(), false);

                                    if (croppedBmpScaled == null) throw new Exception("noImage");

                                    final float bgAlpha = 0.85f;
                                    Bitmap newBmp = BitmapUtils.changeTransParentShapeMask(croppedBmpScaled, bgAlpha);

                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ivMask.setImageBitmap(newBmp);

                                            AndroidUtils.dismissProgress();
                                        }
                                    });
                                } catch (Exception e) {
                                    // The progress dismissal is posted to the UI thread, so the
                                    // progress is cleared on failure too.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //GET BITMAP ERROR
                                            AndroidUtils.dismissProgress();
                                        }
                                    });
                                    Log.e(TAG, "mask shape bitmap error", e);
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed download also dismisses the progress, leaving the overlay
                        // empty.
                        super.onLoadFailed(errorDrawable);

                        AndroidUtils.dismissProgress();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }

            cropImageView.isShowBorderRect = false;
        } else {
            // Without a mask, the crop overlay draws its own border rectangle instead.
            cropImageView.isShowBorderRect = true;
            AndroidUtils.dismissProgress();
        }

        // Gesture handling exists only in crop mode. The animators wrap imgImageView, and the
        // detector routes scale and move events to them, then calls adjustTargetView when either
        // gesture ends.
        if (mIsCrop) {
            horizontalAnimator = new HoriMoveAniImpl(this, imgImageView);
            verticalAnimator = new VertiMoveAniImpl(this, imgImageView);
            scaleAnimator = new ScaleAniImpl(this, imgImageView);

            actionDetector = new PhotoActionDetector(this.getContext(), new ActionListener() {
                @Override
                public void onScaled(float scale) {
                    // While an adjustment is pending, scale events are ignored entirely and
                    // blockTouch is not set.
                    if (isAdjustTargetView) return;
                    blockTouch = true;
                    scaleAnimator.onScaled(scale);
                }

                @Override
                public void onMoved(float distanceX, float distanceY) {
                    // blockTouch is set before the isAdjustTargetView check, so it turns on even
                    // when the move itself is ignored.
                    blockTouch = true;

                    if (isAdjustTargetView) return;

                    Log.d(TAG, "!@# onMoved");
                    View targetView = (View)horizontalAnimator.objAniX.getTarget();
                    if (targetView == null) return;

                    // Duration 0 passes gesture moves straight to the move animators.
                    onMoved_(distanceX, distanceY, 0);
                }

                @Override
                public void onFlinged(float velocityX, float velocityY) {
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
        }
    }

    /* 이벤트 핸들링 */
    private PhotoActionDetector actionDetector;
    private HoriMoveAniImpl horizontalAnimator;
    private VertiMoveAniImpl verticalAnimator;
    private ScaleAniImpl scaleAnimator;

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // In crop mode every event is consumed and the parent is told not to intercept, so a
        // scrolling container cannot steal the pinch or drag. Before initView builds the detector,
        // events are swallowed without effect. Outside crop mode the view does not handle touches.
        if (mIsCrop) {
            getParent().requestDisallowInterceptTouchEvent(true);

            if (actionDetector == null) return true;
            actionDetector.detectAction(motionEvent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Delay before the post-gesture save in adjustTargetView; it is also public for other code to
     * share.
     */
    public final static int ANIM_DURATION = 300;

    /**
     * Size of the source image in UI units, from the layout DTO; saveDBTemp reports crops in this
     * space.
     */
    private float mOriginImageUIWidth, mOriginImageUIHeight;
    /**
     * Width and height of the layout rect, used only as a ratio and as the paper-unit scale.
     */
    private float mPaperWidth, mPaperHeight;
    private float mViewWidth, mViewHeight;

    private float imageRatio;
    private float mPaperRatio;

    /**
     * True when the image is wider relative to its height than the paper, so a full-height crop is
     * centred horizontally; false means a full-width crop centred vertically.
     */
    boolean misImgWide_thenPaper = false;

    /**
     * HORI when the paper is wider than tall; square and tall paper both count as VERTI.
     */
    PaperVertiHori paperVertiHori = PaperVertiHori.NONE;
    public boolean isAdjustTargetView = false;
    private boolean mIsCrop;

    public enum PaperVertiHori {
        HORI, VERTI, NONE
    }

    /**
     * Crop window in view pixels: the frame inset by the borders, which here are all zero, so it
     * matches mFrameViewRectF.
     */
    public RectF mCropViewRectF;
    /**
     * Where the whole image sits in view pixels at scale 1, so that the chosen crop lines up with
     * mCropViewRectF.
     */
    private RectF mImageViewRectF;
    RectF mFrameViewRectF;
    /**
     * Border widths in paper units around the crop; setOrderItemInfo sets all four to zero.
     */
    RectF mBorderLengthRectF;

    /**
     * Starting from the saved crop, or a centred crop of paper aspect, converts it to paper units,
     * fits it into the view with the margin on its limiting side, and places the whole image so
     * the crop aligns with the crop window. Example: image 400×300, paper 200×200, view 1000×800,
     * margin 20: crop 300×300 at x=50, scaleRatio 0.667, frame 760×760 at (120,20), frameRatio
     * 3.8, image rect (−6.7,20)-(1006.7,780).
     */
    private void processPaperFull() {
        float _paperRatio = mPaperWidth / mPaperHeight;

        RectF defaultRect = getCropRectF();

        float imageCropX = 0;
        float imageCropY = 0;

        float imageCropResultWidth = 0;
        float imageCropResultHeight = 0;

        if (defaultRect == null) {
            if (misImgWide_thenPaper) {
                imageCropResultHeight = mOriginImageUIHeight;
                imageCropResultWidth = imageCropResultHeight * _paperRatio;
                imageCropX = (mOriginImageUIWidth - imageCropResultWidth) / 2f;
            } else {
                imageCropResultWidth = mOriginImageUIWidth;
                imageCropResultHeight = imageCropResultWidth / _paperRatio;
                imageCropY = (mOriginImageUIHeight - imageCropResultHeight) / 2f;
            }
        } else {
            imageCropX = defaultRect.left;
            imageCropY = defaultRect.top;
            imageCropResultWidth = defaultRect.width();
            imageCropResultHeight = defaultRect.height();
        }


        // scaleRatio converts image UI units to paper units so the crop width equals the paper
        // width.
        float scaleRatio = mPaperWidth / imageCropResultWidth;
        float bitmapScaledWidth = imageCropResultWidth * scaleRatio + (mBorderLengthRectF.left + mBorderLengthRectF.right);
        float bitmapScaledHeight = imageCropResultHeight * scaleRatio + (mBorderLengthRectF.top + mBorderLengthRectF.bottom);

        float myRatio = bitmapScaledWidth / bitmapScaledHeight;
        float giveWRatio = mViewWidth / mViewHeight;

        float frameWidth;
        float frameHeight;
        float frameDefaultX;
        float frameDefaultY;
        float frameRatio;

        // When the content is relatively wider than the view, width is the limiting side and the
        // frame is centred vertically; otherwise height limits and it is centred horizontally.
        // frameRatio is then view pixels per paper unit.
        if (myRatio > giveWRatio) {
            frameDefaultX = MARGIN_PX_Of_LAYOUT;
            frameWidth = mViewWidth - frameDefaultX * 2;
            frameHeight = frameWidth / bitmapScaledWidth * bitmapScaledHeight;
            frameRatio = frameHeight / bitmapScaledHeight;
            frameDefaultY = (mViewHeight - frameHeight) / 2f;
        } else {
            frameDefaultY = MARGIN_PX_Of_LAYOUT;
            frameHeight = mViewHeight - frameDefaultY * 2;
            frameWidth = frameHeight / bitmapScaledHeight * bitmapScaledWidth;
            frameRatio = frameWidth / bitmapScaledWidth;
            frameDefaultX = (mViewWidth - frameWidth) / 2f;
        }


        mFrameViewRectF = new RectF(frameDefaultX, frameDefaultY, frameWidth + frameDefaultX, frameHeight + frameDefaultY);

        float cropLeft = mFrameViewRectF.left + ((mBorderLengthRectF.left * frameRatio));
        float cropTop = mFrameViewRectF.top + ((mBorderLengthRectF.top * frameRatio));
        float cropRight = mFrameViewRectF.right - ((mBorderLengthRectF.right * frameRatio));
        float cropBottom = mFrameViewRectF.bottom - ((mBorderLengthRectF.bottom * frameRatio));

        float frameViewRectF_Width = (cropRight - cropLeft);
        float frameViewRectF_Height = (cropBottom - cropTop);

        mCropViewRectF = new RectF(cropLeft, cropTop, frameViewRectF_Width + cropLeft, frameViewRectF_Height + cropTop);

        float targetW = mOriginImageUIWidth * scaleRatio;
        float targetH = mOriginImageUIHeight * scaleRatio;

        // Shifts the image left and up by the crop's own offset, converted to pixels, so the
        // crop's top-left lands on the crop window's top-left.
        float targetX = cropLeft - imageCropX * scaleRatio * frameRatio;
        float targetY = cropTop - imageCropY * scaleRatio * frameRatio;

        float targetResultW = targetW * frameRatio;
        float targetResultH = targetH * frameRatio;

        mImageViewRectF = new RectF(targetX, targetY, targetResultW + targetX, targetResultH + targetY);

        Log.d(TAG, "Asdf");
    }

    /**
     * Returns immediately while isAdjustTargetView is set. The delayed task saves and clears both
     * flags after ANIM_DURATION, whether or not the scale animation below actually starts.
     */
    public void adjustTargetView() {
        if (isAdjustTargetView) return;

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mEditEndListener != null)
                    saveDBTemp();

                isAdjustTargetView = false;
                blockTouch = false;
            }
        }, ANIM_DURATION);

        float affectedWidth = (float) (imgImageView.getWidth());
        float affectedHeight = (float) (imgImageView.getHeight());
        // Displayed size is the laid-out size times the current scale; translation plays no part
        // in this check.
        int affectedResultWidth = (int) (affectedWidth * (imgImageView.getScaleX()));
        int affectedResultHeight = (int) (affectedHeight * (imgImageView.getScaleY()));
        float newWidth = affectedResultWidth, newHeight = affectedResultHeight;

        RectF fitRectF = mCropViewRectF;

        float scaleSendFloat = imgImageView.getScaleX();
        float scaleSendResultFloat = imgImageView.getScaleX();
        if (Float.isNaN(scaleSendFloat) || Float.isNaN(scaleSendResultFloat)) return;

        // If the image no longer covers the crop window along its limiting side, the target
        // becomes the scale that exactly fills it. Example: laid-out height 760, crop height 760,
        // scale 0.8 shows 608, so the target is 1.0. Otherwise the scale is only capped at
        // mMaxZoomScale.
        if (misImgWide_thenPaper && newHeight < fitRectF.height()) {
            scaleSendResultFloat = fitRectF.height() / affectedHeight;
        } else if (!misImgWide_thenPaper && newWidth < fitRectF.width()) {
            scaleSendResultFloat = fitRectF.width() / affectedWidth;
        } else {
            if (scaleSendResultFloat > mMaxZoomScale) {
                scaleSendResultFloat = mMaxZoomScale;
            }
        }

        // scale가 NaN이면 모두 취소
        if (Float.isNaN(scaleSendFloat) || Float.isNaN(scaleSendResultFloat)) return;

        // Animates from the current scale to the target; when they are equal, the call still runs.
        scaleAnimator.doScaleAnim(scaleSendFloat, scaleSendResultFloat);
    }

    /**
     * Returns early when the layout has no rect, leaving the size fields and mBorderLengthRectF
     * unset, which processPaperFull depends on.
     */
    private void setOrderItemInfo(CalLayoutDto layoutDto) {
        RectF pdfRect = layoutDto.getLayoutRectF();

        if (pdfRect == null) return;

        float thumbWidth = layoutDto.getImageWidth_UIMode();
        float thumbHeight = layoutDto.getImageHeight_UIMode();

        mOriginImageUIWidth = thumbWidth;
        mOriginImageUIHeight = thumbHeight;

        mPaperWidth = pdfRect.width();
        mPaperHeight = pdfRect.height();

        imageRatio = mOriginImageUIWidth / mOriginImageUIHeight;
        mPaperRatio = mPaperWidth / mPaperHeight;

        misImgWide_thenPaper = (imageRatio > mPaperRatio);

        if (mPaperRatio > 1) {
            paperVertiHori = PaperVertiHori.HORI;
        } else {
            paperVertiHori = PaperVertiHori.VERTI;
        }

        mBorderLengthRectF = new RectF(0, 0, 0, 0);
    }

    /**
     * Turns the image view's current on-screen rectangle back into the visible crop in image UI
     * units. getHitRect includes translation and scale, so dividing the crop window's offset and
     * width by pixels-per-UI-unit undoes both. Height follows from width and the paper ratio, the
     * origin is clamped to zero, and each far edge is clamped to the image, shrinking the other
     * side to keep the ratio. Example: hit rect left −7, width 1013 over 400 gives 2.53 px/unit,
     * so crop left 120 maps to x≈50 and width 760 to ≈300.
     */
    public void saveDBTemp() {
        Rect rectImageView = new Rect();
        imgImageView.getHitRect(rectImageView);

        float imageViewResultWidth = rectImageView.width();
        float imageViewResultHeight = rectImageView.height();

        float realCropX = mCropViewRectF.left - rectImageView.left;
        float realCropY = mCropViewRectF.top - rectImageView.top;
        float realCropResultWidth = mCropViewRectF.width();
        float realCropResultHeight = mCropViewRectF.height();

        float bitmapRatioWidth = imageViewResultWidth / mOriginImageUIWidth;
        float bitmapRatioHeight = imageViewResultHeight / mOriginImageUIHeight;

        float initialOriginX = realCropX / bitmapRatioWidth;
        float initialOriginY = realCropY / bitmapRatioHeight;
        float initialResultWidth = realCropResultWidth / bitmapRatioWidth;
        // This height is recomputed with the same ratio just below, so that value is the one that
        // counts.
        float initialResultHeight = initialResultWidth / (mPaperWidth / mPaperHeight); // 기본 특정 비율 유지

        if (initialOriginX < 0) initialOriginX = 0;
        if (initialOriginY < 0) initialOriginY = 0;

        float ratio = mPaperWidth / mPaperHeight;

        // 비트맵 size 벗어나면 경우...
        initialResultHeight = initialResultWidth / ratio;

        if (initialOriginX + initialResultWidth > mOriginImageUIWidth) {
            initialResultWidth = mOriginImageUIWidth - initialOriginX;
            initialResultHeight = initialResultWidth / ratio;
        }

        if (initialOriginY + initialResultHeight > mOriginImageUIHeight) {
            initialResultHeight = mOriginImageUIHeight - initialOriginY;
            initialResultWidth = initialResultHeight * ratio;
        }

        // No null check here; adjustTargetView checks the listener, but any other caller must set
        // it first.
        mEditEndListener.onSaveTempData(mCalLayoutDto, new RectF(initialOriginX, initialOriginY, initialOriginX + initialResultWidth, initialOriginY + initialResultHeight));
    }

    /**
     * Moves are relative: the distances are added to the image view's current translation, and the
     * X and Y animators run separately with the same duration. Ignored while an adjustment is
     * pending.
     */
    public void onMoved_(float distanceX, float distanceY, long duration) {
        if (isAdjustTargetView) return;

        Log.d(TAG, "!@# onMoved");
        View targetView = (View)horizontalAnimator.objAniX.getTarget();
        if (targetView == null) return;

        float targetX = targetView.getTranslationX() + distanceX;
        float targetY = targetView.getTranslationY() + distanceY;

        horizontalAnimator.onMoveX(targetX, duration);
        verticalAnimator.onMoveY(targetY, duration);
    }

    /**
     * Values are truncated to whole pixels.
     */
    private void setLayoutParam(View target, float nWidth, float nHeight) {
        ViewGroup.LayoutParams targetParam = target.getLayoutParams();
        targetParam.width = (int) nWidth;
        targetParam.height = (int) nHeight;
        target.setLayoutParams(targetParam);
    }

    public CustomImageImageView getImgImageView() {
        return imgImageView;
    }

    private String cropRectStr;
    /**
     * An empty value is stored as an all-zero rect, which getCropRectF treats as no saved crop, so
     * processPaperFull falls back to the centred default.
     */
    public void setCropRectStr(String cropRectStr) {
        if (TextUtils.isEmpty(cropRectStr)) this.cropRectStr = "0,0,0,0";
        else this.cropRectStr = cropRectStr;
    }

    /**
     * Expects at least four comma-separated numbers in left,top,right,bottom order in image UI
     * units; otherwise parsing throws. A rect with zero width or height counts as absent, and so
     * does a string never set.
     */
    private RectF getCropRectF() {
        RectF rectF = null;

        if (!TextUtils.isEmpty(cropRectStr)) {
            String[] rectStr = cropRectStr.split(",");
            float left = Float.parseFloat(rectStr[0]);
            float top = Float.parseFloat(rectStr[1]);
            float right = Float.parseFloat(rectStr[2]);
            float bottom = Float.parseFloat(rectStr[3]);

            rectF = new RectF(left, top, right, bottom);

            if (rectF.width() == 0 || rectF.height() == 0) {
                rectF = null;
            }
        }

        return rectF;
    }

    /**
     * True from the start of a gesture until the delayed reset that follows adjustTargetView.
     */
    public boolean isBlockTouch() {
        return blockTouch;
    }

    /**
     * The animators are created only in crop mode once the bitmap has loaded, so this relies on
     * initView having done so.
     */
    public void cancel() {
        scaleAnimator.cancel();
        verticalAnimator.cancel();
        horizontalAnimator.cancel();
    }
}
