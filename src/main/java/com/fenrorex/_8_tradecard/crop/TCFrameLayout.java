/*
 * Hosts the crop editor for one trade-card photo. init inflates the layout and sizes a crop-frame
 * view from the card's crop rectangle. In crop mode it also wires a gesture detector to scale,
 * horizontal and vertical animators that zoom and pan the image. When a gesture ends,
 * adjustTargetView animates the image back so it covers the crop frame, and 300 ms later
 * saveDBTemp turns the image's on-screen bounds back into image pixels and stores them as the crop
 * rectangle. showImage supplies a crop rectangle when none exists before setImage loads the bitmap
 * and places the views. The flags isAdjustTargetView and isBlockTouch are shared with the
 * animators and callers to mute gestures while a snap runs.
 */
package com.fenrorex._8_tradecard.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex._1_cart.crop.PhotoActionDetector;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex._8_tradecard.manager.TradeGetBitmapManger;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.utils.ZXFaceDetect_Trade;
import com.fenrorex._8_tradecard.view.TCCardView;
import com.fenrorex.databinding.TradeCropLayoutBinding;

public class TCFrameLayout extends FrameLayout {

    private String TAG = TCFrameLayout.class.getSimpleName();
    private Activity mActivity;
    public TCCardView mTcCardView;
    public EditTrade mEditTrade;
    public TradeCropLayoutBinding binding;
    /**
     * Image view bounds in layout pixels, computed by setImage so that the stored crop rectangle
     * lands exactly on the crop frame.
     */
    public RectF mImageViewRectF;
    /**
     * Crop frame in view pixels, cached by setImage from getCropFrameViewRect.
     */
    public RectF mCropFrameViewRectF;
    /**
     * Whole layout bounds, set once in init.
     */
    public RectF mFrameViewRectF;
    /**
     * Written by setMaxMinPixel and read only by setImage to cap the zoom.
     */
    private float mFirstMaxPixel, mFirstMinPixel;
    /**
     * Largest scaleX that adjustTargetView keeps; setImage recomputes it and never lets it drop
     * below 1.
     */
    public float mMaxZoomScale = 1f;
    private TCScaleAniImpl scaleAnimator;
    private TCVertiMoveAniImpl verticalAnimator;
    private TCHoriMoveAniImpl horizontalAnimator;
    private PhotoActionDetector actionDetector;
    private float mViewW, mViewH;
    /**
     * Set by the bitmap callback in setImage; while true, onTouchEvent ignores all touches.
     */
    private boolean isNoImage; //이미지가 없는가?

    public TCFrameLayout(@NonNull Context context) {
        super(context);
    }

    public TCFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TCFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView getImgImageView() {
        return binding.tcImageView;
    }

    /**
     * Must run before the other methods: most of them use binding, and getCropFrameViewRect
     * divides by mViewW and mViewH. Existing children are removed so a repeated call rebuilds the
     * layout. When the card has no EditTrade it returns before inflating, and the other methods'
     * binding null checks then make them no-ops.
     */
    public void init(Activity activity, TCCardView tcCardView, float w, float h) {
        if(getChildCount() > 0) removeAllViews();
        mActivity = activity;
        mTcCardView = tcCardView;

        mEditTrade = mTcCardView.mEditTrade;
        if(mTcCardView.mEditTrade == null) return;

        mViewW = w;
        mViewH = h;

        mFrameViewRectF = new RectF(0, 0, mViewW, mViewH);

        binding = TradeCropLayoutBinding.inflate(activity.getLayoutInflater());
        addView(binding.getRoot());

        binding.btnAdd.setVisibility(GONE);

        setLayoutParams(this, 0, 0, w, h);
        setLayoutParams(binding.parent, mViewW, mViewH);

        // The crop-frame view is sized from the card's crop frame rescaled to this layout's size.
        RectF rectF = getCropFrameViewRect();
        float x = rectF.top;
        float y = rectF.left;
        float _w = rectF.width();
        float _h = rectF.height();
        setLayoutParams(binding.tcCropImageView, x, y, _w, _h);

        // Outside crop mode no detector or animators are created, and onTouchEvent returns before
        // reaching them.
        if(mTcCardView.mIsCropMode) {
            horizontalAnimator = new TCHoriMoveAniImpl(this, binding.tcImageView);
            verticalAnimator = new TCVertiMoveAniImpl(this, binding.tcImageView);

            actionDetector = new PhotoActionDetector(mActivity, new TActionListener() {
                @Override
                public void onScaled(float scaleFactor_) {
                    // Any scale or move gesture blocks touch until the delayed reset in
                    // adjustTargetView clears it. While a snap animation is running, the gesture
                    // itself is dropped.
                    isBlockTouch = true;
                    if(isAdjustTargetView) return;

                    scaleAnimator.onScaled(scaleFactor_);
                }

                @Override
                public void onMoved(float dx, float dy) {
                    isBlockTouch = true;
                    if(isAdjustTargetView) return;

                    Log.d(TAG, "!@# onMoved");

                    // Delegates with duration 0, so the move applies at once and does not set
                    // isAdjustTargetView.
                    View v = (View) horizontalAnimator.objAniX.getTarget();
                    if(v == null) return;

                    onMoved_(dx, dy, 0);
                }

                @Override
                public void onMoveEnded() {
                    // Both gesture-end callbacks trigger the same snap and save.
                    adjustTargetView();
                }

                @Override
                public void onScaleEnded() {
                    adjustTargetView();
                }
            });

            scaleAnimator = new TCScaleAniImpl(this, binding.tcImageView);
        }
    }

    /**
     * Set to true by the animators when they start a timed move, and cleared by the delayed
     * runnable in adjustTargetView.
     */
    public boolean isAdjustTargetView;
    /**
     * After a gesture, picks a scale that keeps the image at least as large as the crop frame and
     * at most mMaxZoomScale. It predicts the image bounds at that scale and animates translations
     * so that no edge of the frame is left uncovered.
     */
    private void adjustTargetView() {
        try {
            if(isAdjustTargetView) return;

            // The runnable is posted before any check below. So the crop is saved and both flags
            // are cleared 300 ms later even when the method returns early; the delay matches the
            // 300 ms animations used below.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveDBTemp();
                    isAdjustTargetView = false;
                    isBlockTouch = false;
                }
            }, 300);


            int imgImageViewWidth = binding.tcImageView.getWidth();
            int imgImageViewHeight = binding.tcImageView.getHeight();

            // Displayed size of the image, after the current scale is applied.
            int w = (int)(imgImageViewWidth * binding.tcImageView.getScaleX());
            int h = (int)(imgImageViewHeight * binding.tcImageView.getScaleY());

            float x = binding.tcCropImageView.getX();
            float y = binding.tcCropImageView.getY();
            float w_ = binding.tcCropImageView.getWidth();
            float h_ = binding.tcCropImageView.getHeight();
            float cropFrame_right = x + w_;
            float cropFrame_bottom = y + h_;

            float targetScale = binding.tcImageView.getScaleX();

            // A wide image is fitted by height and anything else by width; only when the image
            // already covers the frame is the scale clamped to the maximum. Example: view width
            // 400, frame width 500 and scaleX 1 give w 400 < 500, so the target scale is 500/400 =
            // 1.25.
            boolean isImageWide = getIsImageWide();
            if(isImageWide && h < h_) {
                targetScale = h_ / imgImageViewHeight;
            } else if(w < w_){
                targetScale = w_ / imgImageViewWidth;
            } else if(targetScale > mMaxZoomScale){
                targetScale = mMaxZoomScale;
            }

            // A zero-size view or frame can produce NaN or 0 here. Returning skips the animations,
            // but the posted save still runs.
            if(Float.isNaN(targetScale) || targetScale == 0) {
                return;
            }

            // Edges are tested against the bounds the image will have after scaling, not its
            // current bounds.
            RectF scaledRectF = scaleAnimator.getScaleTargetRect(targetScale);

            float baseScaleX = binding.tcImageView.getScaleX();
            scaleAnimator.doScaleAnim(baseScaleX, targetScale);

            float scaled_top = scaledRectF.top;
            float scaled_bottom = scaledRectF.bottom;
            float scaled_left = scaledRectF.left;
            float scaled_right = scaledRectF.right;

            //Top
            if(scaled_top >= y) {
                // The value becomes the image view's translation. The /2 spreads the extra scaled
                // size evenly over both sides, so the unscaled box starts dst_gap lower and the
                // scaled top lands on the frame top. Example: frame y 100, scaled height 600, view
                // height 400 give gap 100 and dst_top 200.
                float dst_top = y;
                float dst_height = scaledRectF.height();
                float dst_gap = (dst_height - binding.tcImageView.getHeight()) / 2f;
                dst_top += dst_gap;

                long durationY = 300;
                verticalAnimator.onMoveY(dst_top, durationY);
            }

            //Bottom
            if(scaled_bottom <= cropFrame_bottom) {
                float dst_top = y;
                float dst_height = scaledRectF.height();
                float dst_gap = (dst_height - binding.tcImageView.getHeight()) / 2f;
                dst_top += dst_gap;
                // Shifts up by the amount the scaled image is taller than the frame, so the bottom
                // edges line up. Example: with h_ 500 and scaled height 600, 200 becomes 100.
                dst_top += (h_ - scaledRectF.height());

                long durationY = 300;
                verticalAnimator.onMoveY(dst_top, durationY);
            }

            //left
            if(scaled_left > x) {
                // Horizontal counterpart of the top case: the scaled left edge is pulled onto the
                // frame's left edge.
                float dst_left = x;
                float dst_width = scaledRectF.width();
                float dst_gap = (dst_width - imgImageViewWidth) / 2f;
                dst_left += dst_gap;

                long durationX = 300;
                horizontalAnimator.onMoveX(dst_left, durationX);
            }

            //right
            if(scaled_right < cropFrame_right) {
                float dst_left = x;
                float dst_width = scaledRectF.width();
                float dst_gap = (dst_width - imgImageViewWidth) / 2f;
                dst_left += dst_gap;
                // Aligns the scaled right edge with the frame's right edge, as the bottom case
                // does vertically.
                dst_left += (w_ - scaledRectF.width());

                long durationX = 300;
                horizontalAnimator.onMoveX(dst_left, durationX);
            }
        } catch (Exception e) {
            // Any failure is reported to Crashlytics instead of breaking the gesture.
            FirebaseCrashlytics.getInstance().recordException(new Exception(e));
        }
    }

    /**
     * Compares the image's aspect ratio with the crop frame's. Example: a 4000x3000 image (1.33)
     * against a square frame (1.0) counts as wide.
     */
    private boolean getIsImageWide() {
        float imageW = mEditTrade.getImageWidth_UIMode();
        float imageH = mEditTrade.getImageHeight_UIMode();
        float imageWHRatio = imageW / imageH;

        RectF rectF = getCropFrameAPIRect();
        float frameWHRatio = rectF.width() / rectF.height();
        return imageWHRatio > frameWHRatio;
    }

    /**
     * Converts the crop frame's offset from the image view's hit rect (its scaled and translated
     * bounds) into image pixels by dividing by displayed pixels per image pixel. Example: an image
     * 2000 wide shown 1000 px wide has a scale of 0.5, so a frame 50 px inside the image's left
     * edge gives l_ 100. The result is stored as an "l,t,r,b" string.
     */
    private void saveDBTemp() {
        Rect rect = new Rect();
        binding.tcImageView.getHitRect(rect);
        float imgW = rect.width();
        float imgH = rect.height();

        RectF rectF = getCropFrameViewRect(); //화면에 보이는 사이즈
        float imageW = mEditTrade.getImageWidth_UIMode();
        float imageH = mEditTrade.getImageHeight_UIMode();
        float l = rectF.left - rect.left;
        float t = rectF.top - rect.top;
        float w = rectF.width();
        float h = rectF.height();

        float scale = imgW / imageW;
        float l_ = l / scale;

        scale = imgH / imageH;
        float t_ = t / scale;

        scale = imgW / imageW;
        float w_ = w / scale;

        // A frame that sticks out past the image's top or left edge is clamped to the image
        // origin.
        if(l_ < 0) l_ = 0;
        if(t_ < 0) t_ = 0;

        float wh_ratio = w / h;
        float w__ = w_;
        // The height comes from the frame's aspect ratio, not the vertical scale, so the stored
        // rectangle keeps the frame's shape.
        float h__ = w__ / wh_ratio;
        // Overflow past the right edge and then the bottom edge is trimmed, each time recomputing
        // the other side to keep the ratio. Example: imageW 1000 and l_ 800 cut w__ from 300 to
        // 200.
        if((l_ + w__) > imageW) {
            w__ = imageW - l_;
            h__ = w__ / wh_ratio;
        }
        if((t_ + h__) > imageH) {
            h__ = imageH - t_;
            w__ = h__ * wh_ratio;
        }


        float l__ = l_;
        float t__ = t_;
        float r__ = l__ + w__;
        float b__ = t__ + h__;

        String strLTRB = l__ + "," + t__ + "," + r__ + "," + b__;

        mEditTrade.setCropRect(strLTRB);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;

        if(mTcCardView == null) return result;
        if(mTcCardView.mEditTrade == null) return result;
        if(isNoImage) return result;
        if(!mTcCardView.mIsCropMode) return result;
        if(TextUtils.isEmpty(mTcCardView.mEditTrade.imagePath)) return result;

        // Stops parents such as a scrolling list from taking over the drag.
        this.getParent().requestDisallowInterceptTouchEvent(true);

        if(actionDetector == null) return true;
        actionDetector.detectAction(event);
        return true;
    }

    public void removeImage() {
        if(binding == null) return;
        binding.tcImageView.setImageDrawable(null);
    }

    /**
     * Loads a drawable resource through Glide without changing the view layout.
     */
    public void setTCImageView(int resId) {
        if(binding == null) return;

        Glide.with(mActivity)
                .load(resId)
                .into(binding.tcImageView);
    }

    /**
     * Runs face detection only when the card has no crop rectangle and its orientation is 0; the
     * detection listener then calls setImage.
     */
    public void showImage(RecyclerView.ViewHolder holder, int holderPosition, boolean isThumb, TCCardView.ShowImageCallback callback) {
        if(mEditTrade == null) return;

        //crop 영역이 없으면 얼굴 인식으로 crop 영역을 구한다
        if(mEditTrade.getCropRect() == null && mEditTrade.uiImageOrientation == 0) {
            ZXFaceDetect_Trade faceDetectTrade = new ZXFaceDetect_Trade();
            faceDetectTrade.getCenterPointOfFindFace(mActivity, mEditTrade, new ZXFaceDetect_Trade.ZXFaceDetect() {
                @Override
                public void detected_(RectF rectF) {
                    if(rectF == null) {
                        // Uses the raw image size here, while setImage works in the UI-mode size.
                        float imageW = mEditTrade.getImageWidth();
                        float imageH = mEditTrade.getImageHeight();

                        //DEFAULT_IMAGE_FIT
                        float top = 0;
                        float bottom = 0;
                        float left = 0;
                        float right = 0;

                        RectF rectF_ = getCropFrameAPIRect();
                        float frameWHRatio = rectF_.width() / rectF_.height();
                        float imgWHRatio = imageW / imageH;

                        // Falls back to the largest frame-shaped rectangle centred in the image.
                        // Example: a 4000x3000 image with frame ratio 1 gives width 3000, x_ 500
                        // and a rect of (500, 0, 3500, 3000).
                        if(imgWHRatio > frameWHRatio) {
                            float imageW_ = imageH * frameWHRatio;
                            float x_ = (imageW - imageW_) / 2f;

                            top = 0;
                            bottom = imageH;
                            left = x_;
                            right = left + imageW_;

                            rectF = new RectF(left, top, right, bottom);
                        } else {
                            float h_ = imageW / frameWHRatio;
                            float y_ = (imageH - h_) / 2f;

                            top = y_;
                            bottom = top + h_;
                            left = 0;
                            right = imageW;

                            rectF = new RectF(left, top, right, bottom);
                        }
                    }
                    mEditTrade.setCropRect(rectF);
                    setImage(holder, holderPosition, isThumb, callback);
                }
            });
        } else {
            setImage(holder, holderPosition, isThumb, callback);
        }
    }

    /**
     * Uses the thumbnail path when asked for and present. A missing crop rectangle is filled with
     * the same centred fit, and the result is stored back. The image view is then sized so that
     * the crop rectangle maps onto the crop frame, and the bitmap is loaded asynchronously at the
     * frame's size.
     */
    private void setImage(RecyclerView.ViewHolder holder, int holderPosition, boolean isThumb, TCCardView.ShowImageCallback callback) {
        if(binding == null) return;

        String path = mEditTrade.imagePath;

        if(isThumb) {
            if(!TextUtils.isEmpty(mEditTrade.getImageThumbPath())) {
                path = mEditTrade.getImageThumbPath();
            }
        }

        mCropFrameViewRectF = getCropFrameViewRect();
        int w = (int)mCropFrameViewRectF.width();
        int h = (int)mCropFrameViewRectF.height();

        //View 사이즈 입력
        float imageW = mEditTrade.getImageWidth_UIMode();
        float imageH = mEditTrade.getImageHeight_UIMode();
        float view_l = mCropFrameViewRectF.left; //getCropFrameViewRect() rect
        float view_t = mCropFrameViewRectF.top;
        float view_w = mCropFrameViewRectF.width();
        float view_h = mCropFrameViewRectF.height();

        //Crop 사이즈
        RectF rectF = mEditTrade.getCropRect();
        float l = 0;
        float t = 0;
        float w_ = 0, h_ = 0;
        if(rectF == null ){ //본래 사이즈에 va 비율로 정렬
            w_ = view_w;
            h_ = view_h;
            float whRatio = w_ / h_;

            l = 0;
            t = 0;

            float imageWHRatio = imageW / imageH;
            if(imageWHRatio > whRatio) {
                w_ = imageH * whRatio;
                h_ = imageH;
                l = (imageW - w_) / 2f;
                t = 0;
            } else {
                h_ = imageW / whRatio;
                w_ = imageW;
                t = (imageH - h_) / 2f;
                l = 0;
            }

            rectF = new RectF(l, t, l + w_, t + h_);
        } else {
            w_ = rectF.width();
            h_ = rectF.height();
        }

        mEditTrade.setCropRect(rectF);
        l = rectF.left;
        t = rectF.top;
        float cropW = rectF.width();
        float cropH = h_;

        //모든 Rect의 scale은 View 기준이어야 한다.
        float scale = cropW / view_w;

        //mImageView Rect
        w_ = imageW / scale;
        h_ = imageH / scale;
        l = view_l - l / scale;
        t = view_t - t / scale;
        mImageViewRectF = new RectF(l, t, l + w_, t + h_);

        mMaxZoomScale = 1f;

        //기본 scaleX, scaleY로 되돌린다. 즉 binding.tcImageView = 1
        binding.tcImageView.setScaleX(1f);
        binding.tcImageView.setScaleY(1f);
        float max = Math.max(mFirstMaxPixel, mFirstMinPixel);
        float min = Math.min(mFirstMaxPixel, mFirstMinPixel);
        // The zoom cap matches short side to short side and long side to long side, and takes the
        // smaller ratio. Example: crop 1000x800 with pixels 400/300 gives min(800/300 = 2.67,
        // 1000/400 = 2.5) = 2.5.
        mMaxZoomScale = Math.min(Math.min(cropW, cropH) / min, Math.max(cropW, cropH) / max);
        mMaxZoomScale = mMaxZoomScale < 1f ? 1f: mMaxZoomScale;

        // Final copies are made so the anonymous callback can capture these values.
        float finalView_l = view_l;
        float finalView_t = view_t;
        float finalView_w = view_w;
        float finalView_h = view_h;
        float imageView_l = l;
        float imageView_t = t;
        float imageView_w = w_;
        float imageView_h  = h_;
        String finalPath = path;
        new TradeGetBitmapManger().getBitmap_editTrade(mActivity, path, w, h, mEditTrade, ActTrade.editObjectKey, new TradeGetBitmapManger.GetBitmap_Callback() {
            @Override
            public void get(Bitmap bitmap) {
                if(holder != null) {
                    // Drops the result if the list row was recycled for another position while the
                    // bitmap loaded.
                    if(holder.getAdapterPosition() != holderPosition) return;
                }

                // A missing bitmap marks the layout as image-less, which disables touch, and
                // reports fail.
                if(bitmap == null) {
                    isNoImage = true;
                    if(callback != null) {
                        callback.fail();
                    }
                    return;
                }
                isNoImage = false;

                binding.tcImageView.setImageBitmap(bitmap);

                setLayoutParams(binding.tcCropImageView, finalView_l, finalView_t, finalView_w, finalView_h);

                //mImageViewRectF Rect
                setLayoutParams(binding.tcImageView, imageView_l, imageView_t, imageView_w, imageView_h);

                if(callback != null) {
                    callback.end(finalPath);
                }
            }
        });
    }

    /**
     * Crop frame in the card's API coordinates, as stored on the EditTrade.
     */
    private RectF getCropFrameAPIRect() {
        return mTcCardView.mEditTrade.getCropFrameAPIRect();
    }

    public RectF getCropFrameViewRect() {
        // Divides the API crop frame by the card-to-view ratio on each axis. Example: card
        // 1000x600 and view 500x300 give ratios of 2, so an API left of 100 becomes 50.
        RectF rectF = mTcCardView.mEditTrade.getTradeCardRectF();

        float w = rectF.width();
        float h = rectF.height();

        float w_ = w / mViewW;
        float h_ = h / mViewH;

        rectF = getCropFrameAPIRect();
        float left = rectF.left / w_;
        float top = rectF.top / h_;
        float right = rectF.right / w_;
        float bottom = rectF.bottom / h_;
        rectF = new RectF(left, top, right, bottom);

        return rectF;
    }

    /**
     * setX and setY place the view by adjusting its translation, while the layout params fix its
     * size.
     */
    private void setLayoutParams(View v, float x, float y, float w, float h) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = (int)w;
        lp.height = (int)h;

        v.setX(x);
        v.setY(y);
        v.setLayoutParams(lp);
    }

    private void setLayoutParams(View v, float w, float h) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = (int)w;
        lp.height = (int)h;
        v.setLayoutParams(lp);
    }

    /**
     * The add button is 60% of the crop frame and centred in it. Example: a 200x100 frame gives a
     * 120x60 button offset by 40, 20.
     */
    public void showAddBtn() {
        if(binding == null) return;
        binding.btnAdd.setVisibility(VISIBLE);

        RectF rect = getCropFrameViewRect();
        float w = rect.width();
        float h = rect.height();
        float scale = 0.6f;

        float tw = w * scale;
        float th = h * scale;
        float x = (w - tw) / 2f;
        float y = (h - th) / 2f;

        setLayoutParams(binding.btnAdd, rect.left + x, rect.top + y, tw, th);
    }

    /**
     * Adds the deltas to the current translation; duration 0 makes the move instant.
     */
    public void onMoved_(float dx, float dy, int durationX_) {
        if(isAdjustTargetView) return;

        Log.d(TAG, "!@# onMoved");

        View targetView = (View) horizontalAnimator.objAniX.getTarget();
        if(targetView == null) return;

        float x = targetView.getTranslationX() + dx;
        float y = targetView.getTranslationY() + dy;

        Log.d(TAG, "&&^^dx:" + dx + "\t dy" + dy);
        horizontalAnimator.onMoveX(x, durationX_);
        verticalAnimator.onMoveY(y, durationX_);
    }

    /**
     * Read by callers through isBlockTouch() to tell whether a gesture is under way.
     */
    private boolean isBlockTouch;
    public void cancel() {
        scaleAnimator.cancel();
        verticalAnimator.cancel();
        horizontalAnimator.cancel();
    }

    public boolean isBlockTouch() {
        return isBlockTouch;
    }

    /**
     * Must be called before setImage for the zoom cap to use these values.
     */
    public void setMaxMinPixel(float max, float min) {
        mFirstMaxPixel = max;
        mFirstMinPixel = min;
    }

    public void removeBtnAdd() {
        if(binding == null) return;
        binding.btnAdd.setVisibility(GONE);
    }

    /**
     * Lets callers place the image view directly, outside the crop logic.
     */
    public void setLayoutParamsTcImageView(float x, float y, float w, float h) {
        if(binding == null) return;
        setLayoutParams(binding.tcImageView, x, y, w, h);
    }
}
