/*
 * Lays out a photo inside a paper-shaped frame, lets the user pan and pinch it in crop mode, and
 * reports the resulting crop rectangle through EditEndListener. init inflates the layout and skips
 * items the hosting activity has already marked for deletion. It then reads size, paper and border
 * data from the item (setOrderItemInfo, setOrderSize, setPaperInfo) and computes the on-screen
 * frame, crop and image rects in processImageFull or processPaperFull. Once Glide delivers a
 * bitmap whose aspect ratio matches the item's, initView places the image and wires gestures to
 * the animators. At each gesture end, adjustTargetView animates the scale and later saveDBTemp
 * converts the visible crop back into original-image pixels.
 */
package com.fenrorex._1_cart.crop;

import android.app.Activity;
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

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex._1_cart.ActCropList;
import com.fenrorex._1_cart.AfterZoom;
import com.fenrorex._1_cart.crop.listener.PhotoActionListener;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.utils.glide.GlideUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class PhotoCustomFrameLayout extends RelativeLayout {

	/**
	 * Delay in milliseconds before adjustTargetView's deferred save and flag reset; public and
	 * non-final, so other classes can read or change it.
	 */
	public static long ANIM_DURATION = 300L;

	/**
	 * Shows the photo bitmap; initView sizes and places it to mImageViewRectF, and the move and
	 * scale animators act on it.
	 */
	public PhotoCustomImageImageView imgImageView;
	private PhotoCustomCropImageView cropImageView;
	private Activity mActivity;	
	private String mDateText;
	public boolean mIsPolaroid;
	private boolean mIsCrop;
	private boolean mIsWallet;
	private String TAG = "PhotoCustomFrameLayout";
	private ZXOrderItem mItem;
	/**
	 * setOrderType derives mIsImageFull from "f" or "y" and mIsBorder from "y" or "t"; doInit also
	 * writes "p".
	 */
	private String mOrderType;// / "t" : 외곽선있는 여백
	// / "f": (좌우잘림)외곽선없는 채울
	// / "y" : (좌우잘림)외곽선있는 채울
	public boolean mIsBorder;
	private boolean mIsImageFull;
	private boolean mIsSmallSize;
	private String mOrderSize;

	/**
	 * Filled in by processImageFull or processPaperFull in view pixels; loadSuccess does nothing
	 * while it is null, and saveDBTemp maps it back to image pixels.
	 */
	public RectF mCropViewRectF; // 화면상에 보여지는 여백 + 이미지 사이즈
	/**
	 * Whole image in view pixels; in paper-full mode it can extend past the crop rect on the axis
	 * the crop slides along.
	 */
	private RectF mImageViewRectF; // 원본 이미지 화면표시사이즈	
	/**
	 * Crop area plus scaled border lengths, fitted into the view with MARGIN_PX on the limiting
	 * side and centred on the other.
	 */
	RectF mFrameViewRectF;
	/**
	 * Set in init: 20 units through SizeUtilsNew.getW_Size in crop mode, 5 otherwise.
	 */
	private float MARGIN_PX;
	/**
	 * Paper size in PAPER_SIZE units, with width and height swapped by setPaperInfo when the paper
	 * is vertical.
	 */
	public float mPaperWidth;
	public float mPaperHeight;
	private float mPaperRatio;
	private float imageRatio;

	/**
	 * Computed in initView and never below 1; adjustTargetView clamps a zoom-in to it.
	 */
	private float mMaxZoomScale;
	/**
	 * Saved crop as four comma-separated floats "left,top,width,height" in original-image pixels;
	 * when non-empty it overrides the default crop and decides the paper orientation.
	 */
	private String cropLTWHStr;
	public enum PaperVertiHori {
		HORI, VERTI, NONE;
	}
	PaperVertiHori paperVertiHori = PaperVertiHori.NONE;
	/**
	 * Current crop in image pixels; processPaperFull and saveDBTemp update it, and init reports it
	 * after a rotation.
	 */
	private float mDBCropLeft;
	private float mDBCropTop;
	private float mDBCropWidth;
	private float mDBCropHeight;
	/**
	 * Taken from the item, then scaled by makeDoubleBitmap for small "3X5" images, so it may
	 * differ from item.getImageWidth().
	 */
	private float mOriginImageWidth;
	private float mOriginImageHeight;

	/**
	 * Zoom limits from PAPER_ZOOM, swapped with the paper orientation; initView divides the crop
	 * size by them.
	 */
	private float mMaxZoomWidth;
	private float mMaxZoomHeight;

	/**
	 * Replaces the bottom border length when mIsPolaroid is set.
	 */
	private final int POLAROID_BOTTOM = 254;

	private PhotoScaleAniImpl scaleAnimator;
	public PhotoVertiMoveAniImpl verticalAnimator;
	public PhotoHoriMoveAniImpl horizontalAnimator;
	private PhotoActionDetector photoActionDetector;
	/**
	 * When above 0 and no crop is saved, processPaperFull centres the default crop on this
	 * coordinate along the axis the crop slides.
	 */
	private int mCenter;

	private float mViewWidth;
	private float mViewHeight;

	/**
	 * Set by doRotatePaper and consumed once by the next init, which then reports the fresh
	 * default crop.
	 */
	private boolean doSave;

	/**
	 * While true, the gesture callbacks, adjustTargetView and onMoved_ return without acting; the
	 * delayed runnable in adjustTargetView resets it to false.
	 */
	public boolean isAdjustTargetView = false; //Updating DB crop info

	/**
	 * Set by a pinch and read by adjustTargetView's containment rule; reset ANIM_DURATION after a
	 * gesture ends.
	 */
	private boolean isScaled = false;
	/**
	 * Set while a pinch or move is under way and exposed through isBlockTouch; reset by the same
	 * delayed runnable.
	 */
	private boolean blockTouch = false;

	/**
	 * True when the image's aspect ratio exceeds the paper's; it picks the axis the default crop
	 * spans and the axis adjustTargetView fits to.
	 */
	boolean mIsImgWide_thenPaper = false;	
	
	public PhotoCustomFrameLayout(Context context) {
		super(context);
	}

	public PhotoCustomFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoCustomFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPaperVertiHori(PaperVertiHori paperVertiHori) {
		this.paperVertiHori = paperVertiHori;
	}

	public void setCropLTWHStr(String cropLTWHStr) {
		this.cropLTWHStr = cropLTWHStr;
	}

	public void setmCenter(int mCenter) {
		this.mCenter = mCenter;
	}

	/**
	 * Takes the orientation from the saved crop: width/height of 1 or more gives HORI (400x300
	 * gives 1.33, so HORI; a square also gives HORI), below 1 gives VERTI, and an empty string
	 * gives NONE.
	 */
	public void setPaperVertiHori() {
		if(!TextUtils.isEmpty(cropLTWHStr)) {
			RectF cropRectF = getCropRect();
			if(cropRectF.width()/cropRectF.height() >= 1f) {
				this.paperVertiHori = PaperVertiHori.HORI;
			}else {
				this.paperVertiHori = PaperVertiHori.VERTI;
			}
		}else {
			this.paperVertiHori = PaperVertiHori.NONE;
		}
	}

	/**
	 * Receives the crop as "left,top,width,height", the centre, the size and the type;
	 * doRotatePaper and doInit send an empty crop string with centre 0.
	 */
	public interface EditEndListener {
		void onSaveTempData(ZXOrderItem mItem, String cropStr, int center, String orderSize, String orderType);
	}

	private EditEndListener mEditEndListener;
	public void setEditEndListener(EditEndListener listener) {
		mEditEndListener = listener;
	}

	/**
	 * Returns early if the activity is gone or finishing, if the item is marked for deletion, or
	 * if no paper data was found. Otherwise it computes the layout synchronously and then loads
	 * the bitmap asynchronously. newWidth and newHeight are the view area that the frame is fitted
	 * into.
	 */
	public void init(Activity act, final ZXOrderItem item, final boolean isCacheEnable, boolean isCrop, int newWidth, int newHeight, final ImageLoad imageLoad) {
		mActivity = act;
		if(mActivity == null || mActivity.isFinishing()) {
			AndroidUtils.dismissProgress();
			return;
		}
		mIsCrop = isCrop;
		if(isCrop) {
			MARGIN_PX = SizeUtilsNew.getW_Size(mActivity, 20f);
		}
		else MARGIN_PX = SizeUtilsNew.getW_Size(mActivity, 5f);
			
		mItem = item;
		LayoutInflater infltLatout = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the image and crop views as children.
		View v = infltLatout.inflate(R.layout.photo_crop_layout, this);

		mViewWidth = newWidth;
		mViewHeight = newHeight;

		imgImageView = (PhotoCustomImageImageView) v.findViewById(R.id.iv_image_image_view);
		cropImageView = (PhotoCustomCropImageView) v.findViewById(R.id.iv_crop_image_view);

		if(mViewWidth == 0) {
			Log.d(TAG, "mViewWidth :"+mViewWidth+"mViewHeight" + mViewHeight); 
		}
		// An item counts as deleted when its getCartAddOrder key is in either deletion map of
		// ActCart or either deletion list of ActCropList.
		boolean isDeleteCartItem = false;
		ActCart cartAct = null; 
		if (mActivity instanceof ActCart) {
			cartAct = (ActCart) mActivity;
			if ((cartAct.deleteStorageCartAddOrderItemMap != null && cartAct.deleteStorageCartAddOrderItemMap.containsKey(item.getCartAddOrder())) 
				|| (cartAct.deleteCartAddOrderItemMap != null && cartAct.deleteCartAddOrderItemMap.containsKey(item.getCartAddOrder()))){
				isDeleteCartItem = true;				
			}
		}

		ActCropList cropListAct = null; 
		if (mActivity instanceof ActCropList) {
			cropListAct = (ActCropList) mActivity;
			if ((cropListAct.deleteStorageKeyLists != null && cropListAct.deleteStorageKeyLists.contains(item.getCartAddOrder())) 
				|| (cropListAct.deleteKeyLists != null && cropListAct.deleteKeyLists.contains(item.getCartAddOrder()))){
				isDeleteCartItem = true;				
			}
		}			
		
		// Shows the placeholder across the whole view, hides the crop overlay and reports failure
		// without loading anything.
		if(isDeleteCartItem) {
			AndroidUtils.dismissProgress();		
			cropImageView.setVisibility(View.GONE);
			imgImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_album_no_image, null));
			imgImageView.setAdjustViewBounds(true);
			setLayoutParam(imgImageView, mViewWidth, mViewHeight);
			imgImageView.setX(0);
			imgImageView.setY(0);
			if (imageLoad != null) {
				imageLoad.fail();
			}
			return ;
		}
		imgImageView.setVisibility(View.VISIBLE);
		cropImageView.setIsDraw(true);
		cropImageView.setImageDrawable(null);
		
		setOrderItemInfo(act, item);
		// mBorderLengthRectF is assigned only by setPaperInfo when size, edge and zoom data all
		// exist; the layout math below needs it.
		if (mBorderLengthRectF == null)
			return;

		// Must run before the layout step, because it may scale mOriginImageWidth and
		// mOriginImageHeight, which both layout paths use.
		makeDoubleBitmap();
		if (mIsImageFull) {
			processImageFull();
		} else {
			processPaperFull();
		}
		
		// After a rotation, the freshly computed default crop is reported once, and only when the
		// orientation is known.
		if(doSave) {
			doSave = false;
			String cropStr = mDBCropLeft+","+mDBCropTop+","+mDBCropWidth+","+mDBCropHeight;
			if(mEditEndListener != null && paperVertiHori != PaperVertiHori.NONE) {
				mEditEndListener.onSaveTempData(mItem, cropStr, mCenter, mOrderSize, mOrderType);
			}
		}

		String path = item.getOriginal_path();
		String thumbPath = item.getThumbnailImage();

		// Cancels any earlier Glide request on imgImageView, so an older result can't overwrite
		// this item's image.
		Glide.with(mActivity).clear(imgImageView);
		
		//loadjpg
		final String itemCartAddOrder = item.getCartAddOrder();
		final ActCart finalCartAct = cartAct;
		final ActCropList finalCropListAct = cropListAct;
		new GlideUtils().loadImageResource(act, item, path, thumbPath, isCacheEnable, (int) mViewWidth, (int) mViewHeight, 0, new GlideUtils.LoadCallbackBitmap() {
				@Override
				public void loadFail() {
					AndroidUtils.dismissProgress();
					imgImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_album_no_image, null));
					imgImageView.setAdjustViewBounds(true);
					setLayoutParam(imgImageView, mViewWidth, mViewHeight);
					imgImageView.setX(0);
					imgImageView.setY(0);
					cropImageView.setVisibility(GONE);
					
					if(!item.isNetwork()) {
						if(finalCartAct != null && finalCartAct.deleteCartAddOrderItemMap != null) {
							finalCartAct.deleteCartAddOrderItemMap.put(itemCartAddOrder, item);
							if(imageLoad != null) {
								imageLoad.fail();
							}
						}
					}else {
						if(finalCartAct != null && finalCartAct.deleteStorageCartAddOrderItemMap != null) {
							finalCartAct.deleteStorageCartAddOrderItemMap.put(itemCartAddOrder, item);
							if(imageLoad != null) {
								imageLoad.fail();
							}
						}
					}
				}

				@Override
				public void loadSuccess(Bitmap resource) {
					AndroidUtils.dismissProgress();
					
					// A null crop rect means the layout wasn't computed, so the bitmap is dropped.
					if(mCropViewRectF == null) {
						return;
					}

					imgImageView.setImageBitmap(resource);
					cropImageView.setVisibility(VISIBLE);
					
					//이상값조사
					float itemOrginalRatio = (float) item.getImageWidth() / item.getImageHeight();
					float imageRatio = resource.getWidth() / ((float)resource.getHeight());

					// The cart path marks or unmarks the item and reports to imageLoad; the
					// crop-list path only swaps in the placeholder or calls initView, and never
					// calls imageLoad.
					if(finalCartAct != null && !finalCartAct.isFinishing()) {
						//이상치 발견.
						if(Math.abs(itemOrginalRatio - imageRatio) > 0.3) {
							if(!item.isNetwork()) {
								if(finalCartAct.deleteCartAddOrderItemMap != null) {
									finalCartAct.deleteCartAddOrderItemMap.put(item.getCartAddOrder(), item);
								}
							}else {
								if(finalCartAct.deleteStorageCartAddOrderItemMap != null) {
									finalCartAct.deleteStorageCartAddOrderItemMap.put(item.getCartAddOrder(), item);
								}
							}

							imgImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_album_no_image, null));
							setLayoutParam(imgImageView, mViewWidth, mViewHeight);
							imgImageView.setAdjustViewBounds(true);
							if(imageLoad != null) {
								imageLoad.fail();
							}
						}else {
							//정상
							initView();

							// A successful load removes an earlier deletion mark, so an item that
							// failed before is kept again.
							if(!item.isNetwork()) {
								if(finalCartAct.deleteCartAddOrderItemMap != null) {
									finalCartAct.deleteCartAddOrderItemMap.remove(itemCartAddOrder);
								}
							}else {
								if(finalCartAct.deleteStorageCartAddOrderItemMap != null) {
									finalCartAct.deleteStorageCartAddOrderItemMap.remove(itemCartAddOrder);
								}
							}

							if(imageLoad != null) {
								imageLoad.success();
							}
						}
					}else if(finalCropListAct != null && !finalCropListAct.isFinishing()) {
						//이상치 발견.
						if(Math.abs(itemOrginalRatio - imageRatio) > 0.3) {
							imgImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_album_no_image, null));
							setLayoutParam(imgImageView, mViewWidth, mViewHeight);
							imgImageView.setAdjustViewBounds(true);
						}else {
							// 정상
							initView();
						}
					}
				}
			});
	}


	/**
	 * The max zoom compares the crop with the zoom limits side by side. A crop of 3000x2000 with
	 * limits 1000 and 800 gives min(2000/800, 3000/1000) = 2.5. A crop smaller than the limits
	 * gives a ratio below 1, which is raised to 1.
	 */
	private void initView() {
		float fitAllMaxLob = Math.max(mMaxZoomWidth, mMaxZoomHeight);
		float fitAllMinLob = Math.min(mMaxZoomWidth, mMaxZoomHeight);
		float maxLob = Math.max(mDBCropWidth, mDBCropHeight);
		float minLob = Math.min(mDBCropWidth, mDBCropHeight);

		mMaxZoomScale = Math.min(minLob/fitAllMinLob, maxLob/fitAllMaxLob);
		if(mMaxZoomScale < 1) mMaxZoomScale = 1;

		setLayoutParam(cropImageView, mViewWidth, mViewHeight);
		cropImageView.setAttr(mActivity, mCropViewRectF, mFrameViewRectF, mImageViewRectF, mIsCrop);
		cropImageView.setDrawInfoDate(this, mImageViewRectF, mCropViewRectF, mDateText, mIsImageFull, mOrderSize);

		float imgW = mImageViewRectF.width();
		float imgH = mImageViewRectF.height();

		// The image view is reset to scale 1 at mImageViewRectF, so later translations and scale
		// animations start from this base.
		setLayoutParam(imgImageView, imgW, imgH);
		imgImageView.setScaleX(1f);
		imgImageView.setScaleY(1f);
		imgImageView.setX(mImageViewRectF.left);
		imgImageView.setY(mImageViewRectF.top);
		imgImageView.invalidate();

		// Gestures are wired only in crop mode; otherwise photoActionDetector stays null and
		// onTouchEvent returns false.
		if (mIsCrop) {

			horizontalAnimator = new PhotoHoriMoveAniImpl(this, imgImageView);
			verticalAnimator = new PhotoVertiMoveAniImpl(this, imgImageView);
			scaleAnimator = new PhotoScaleAniImpl(this, imgImageView);
			photoActionDetector = new PhotoActionDetector(this.getContext(), new PhotoActionListener() {

				@Override
				public void onScaled(float scale) {
					if(isAdjustTargetView) return;
					isScaled = true;
					blockTouch =true;
					Log.d(TAG, "!@#"+" onScaled:" +scale);
					scaleAnimator.onScaled(scale);
				}

				@Override
				public void onMoved(float deltaX, float deltaY) {
					if(isAdjustTargetView) return;
					blockTouch =true;
					Log.d(TAG, "!@#"+" onMoved");
					// The move target is the view held by the horizontal animator's
					// ObjectAnimator; if it has none, there is nothing to move.
					View moveView = (View) horizontalAnimator.objAniX.getTarget();
					if(moveView == null) return;

					onMoved_(deltaX, deltaY, 0);
				}

				@Override
				public void onScaleEnded() {
					if(isAdjustTargetView) return;
					adjustTargetView();
				}

				@Override
				public void onMoveEnded() {
					if(isAdjustTargetView) return;
					adjustTargetView();
				}

				@Override
				public void onFlinged(float velocityX, float velocityY) {
				}
			});
		}


		imgImageView.invalidate();
		cropImageView.invalidate();
	}

	/**
	 * In crop mode this stops the parent from intercepting and consumes every event, even before
	 * initView has created the detector. Outside crop mode it returns false so the parent handles
	 * touches.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mIsCrop) {
			getParent().requestDisallowInterceptTouchEvent(true);
			if (photoActionDetector == null)
				return true;
			photoActionDetector.detectAction(event);
			final int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				break;
			}
			case MotionEvent.ACTION_UP: {
				break;
			}
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Per-side border lengths in paper units (left, top, right, bottom); all zero when there is
	 * neither a border nor a polaroid.
	 */
	RectF mBorderLengthRectF; //잘려지는 channel의 길이

	/**
	 * Fits the whole image inside the paper. With paper 150x100 (1.5) and image 4000x2000 (2), the
	 * image fills the width: 150x75 with imageY 12.5. The stored crop is the full image with left
	 * and top set to -imageX and -imageY.
	 */
	private void processImageFull() {
		float imageRatio = mPaperWidth / mPaperHeight;
		float originalImageRatio = mOriginImageWidth / mOriginImageHeight;

		float imageX = 0;
		float imageY = 0;
		float imageW_Max;
		float imageH_Max;

		if (originalImageRatio > imageRatio) {
			imageW_Max = mPaperWidth;
			imageH_Max = imageW_Max / originalImageRatio + 0;
			imageY =  (mPaperHeight - imageH_Max) / 2;
		} else {
			imageH_Max = mPaperHeight;
			imageW_Max = imageH_Max * originalImageRatio + 0;
			imageX = (mPaperWidth - imageW_Max) / 2;

		}

		// /////////////////////////////////////EIDT MODEL. sync DB
		// Value////////////////////////////////////////////////////////////
		mDBCropWidth = mOriginImageWidth;
		mDBCropHeight = mOriginImageHeight;

		mDBCropLeft = -imageX;
		mDBCropTop = -imageY;

		// The frame is the paper plus the borders on each side.
		float cropViewW = mPaperWidth + mBorderLengthRectF.left + mBorderLengthRectF.right;
		float cropViewH = mPaperHeight + mBorderLengthRectF.top + mBorderLengthRectF.bottom;

		float viewAreaW = mViewWidth;
		float viewAreaH = mViewHeight;
		float frameX = 0;
		float frameY = 0;
		float frameW_Max;
		float frameH_Max;

		float originCroppedRatio = cropViewW / cropViewH;
		float viewAreaRatio = viewAreaW / viewAreaH;

		//화면 내부에서 보여지는 size( frameRectF는 Rect로 처리해도 됨 )
		if (originCroppedRatio > viewAreaRatio) {
			//가로가 잘림
			frameW_Max = viewAreaW - MARGIN_PX * 2;
			frameH_Max = frameW_Max / cropViewW * cropViewH;
			float frameBtoHRatio = frameH_Max / cropViewH;
			frameX = MARGIN_PX;
			frameY = (viewAreaH - frameH_Max) / 2;
			mFrameViewRectF = new RectF(frameX, frameY, frameX + frameW_Max, frameY + frameH_Max);

			// Shifting by the scaled left and top borders moves the origin from the frame corner
			// to the paper corner.
			frameX += mBorderLengthRectF.left * frameBtoHRatio;
			frameY += mBorderLengthRectF.top * frameBtoHRatio;

			float cropAreaLeft = frameX;
			float cropAreaTop = frameY;
			float cropViewWRatio = mPaperWidth * frameBtoHRatio;
			float cropViewHRatio = mPaperHeight * frameBtoHRatio;
			mCropViewRectF = new RectF(cropAreaLeft, cropAreaTop, cropAreaLeft + cropViewWRatio, cropAreaTop + cropViewHRatio);
			float imageX_ = frameX + imageX * frameBtoHRatio;
			float imageY_ = frameY + imageY * frameBtoHRatio;
			float imageW_Ratio = imageW_Max * frameBtoHRatio;
			float imageH_Ratio = imageH_Max * frameBtoHRatio;
			mImageViewRectF = new RectF(imageX_, imageY_, imageX_ + imageW_Ratio, imageY_ + imageH_Ratio);

		} else {
			//세로가 잘림
			frameY = MARGIN_PX;
			frameH_Max = viewAreaH - MARGIN_PX * 2;
			frameW_Max = frameH_Max / cropViewH * cropViewW;
			float frameBtoHRatio = frameW_Max / cropViewW;
			frameX = (viewAreaW - frameW_Max) / 2;
			mFrameViewRectF = new RectF(frameX, frameY, frameX + frameW_Max, frameY + frameH_Max);

			frameX += mBorderLengthRectF.left * frameBtoHRatio;
			frameY += mBorderLengthRectF.top * frameBtoHRatio;

			float cropAreaLeft = frameX;
			float cropAreaTop = frameY;
			float cropViewWRatio = mPaperWidth * frameBtoHRatio;
			float cropViewHRatio = mPaperHeight * frameBtoHRatio;
			mCropViewRectF = new RectF(cropAreaLeft, cropAreaTop, cropAreaLeft + cropViewWRatio, cropAreaTop + cropViewHRatio);
			float imageX_ = frameX + imageX * frameBtoHRatio;
			float imageY_ = frameY + imageY * frameBtoHRatio;
			float imageW_Ratio = imageW_Max * frameBtoHRatio;
			float imageH_Ratio = imageH_Max * frameBtoHRatio;
			mImageViewRectF = new RectF(imageX_, imageY_, imageX_ + imageW_Ratio, imageY_ + imageH_Ratio);
		}


	}

	/**
	 * Fills the paper with the image and picks a paper-ratio window of it in image pixels. With
	 * image 3000x4000 and paper 150x100 (1.5) the image is narrower, so the window is 3000x2000 at
	 * imageY (4000-2000)/2 = 1000, or 1500-1000 = 500 when mCenter is 1500.
	 */
	private void processPaperFull() {
		//paper
		float imageRatio = mPaperWidth / mPaperHeight;

		float imageX = 0;
		float imageY = 0;
		float imageW_Max;
		float imageH_Max;
		if(TextUtils.isEmpty(cropLTWHStr)) {
			if(mCenter > 0) {
				if(!mIsImgWide_thenPaper) {
					imageW_Max = mOriginImageWidth;
					imageH_Max = imageW_Max / imageRatio + 0;
					imageY =  (mCenter - imageH_Max/2);
				}else {
					imageH_Max = mOriginImageHeight;
					imageW_Max =  imageRatio * imageH_Max;
					imageX =  (mCenter - imageW_Max/2);
				}
			}else {
				if(!mIsImgWide_thenPaper) {
					imageW_Max = mOriginImageWidth;
					imageH_Max = imageW_Max / imageRatio + 0;
					imageY =  (mOriginImageHeight - imageH_Max) / 2;
				}else {
					imageH_Max = mOriginImageHeight;
					imageW_Max =  imageRatio * imageH_Max;
					imageX = (mOriginImageWidth - imageW_Max) / 2;
				}
			}
		}else {
			//임시저장 파일의 ltwh좌표 및 사이즈 잇다면 적용
			String[] cropLTWHInfo = cropLTWHStr.split(",");
			imageX = Float.parseFloat(cropLTWHInfo[0]);
			imageY = Float.parseFloat(cropLTWHInfo[1]);
			imageW_Max = Float.parseFloat(cropLTWHInfo[2]);
			imageH_Max = Float.parseFloat(cropLTWHInfo[3]);
		}

		// /////////////////////////////////////EIDT MODEL. sync DB
		// Value////////////////////////////////////////////////////////////
		mDBCropWidth = imageW_Max;
		mDBCropHeight = imageH_Max;

		mDBCropLeft = imageX;
		mDBCropTop = imageY;

		// mPaperWidth/imageW_Max converts image pixels to paper units (3000 px to 150 units gives
		// 0.05). The width term reduces to mPaperWidth; the height term equals mPaperHeight when
		// the crop has the paper's ratio.
		float cropViewW = imageW_Max * (mPaperWidth / imageW_Max) + (mBorderLengthRectF.left + mBorderLengthRectF.right);
		float cropViewH = imageH_Max * (mPaperWidth / imageW_Max) + (mBorderLengthRectF.top + mBorderLengthRectF.bottom);

		float viewAreaW = mViewWidth;
		float viewAreaH = mViewHeight;
		float frameX = 0;
		float frameY = 0;
		float frameW_Max;
		float frameH_Max;

		float originCroppedRatio = cropViewW / cropViewH;
		float viewAreaRatio = viewAreaW / viewAreaH;
		if (originCroppedRatio > viewAreaRatio) {
			//가로가 잘림
			frameW_Max = viewAreaW - MARGIN_PX * 2;
			frameH_Max = frameW_Max / cropViewW * cropViewH;
			float frameBtoHRatio = frameH_Max / cropViewH;
			frameX = MARGIN_PX;
			frameY = (viewAreaH - frameH_Max) / 2;
			mFrameViewRectF = new RectF(frameX, frameY, frameX + frameW_Max, frameY + frameH_Max);

			// The crop rect is the frame inset by each border length scaled to view pixels.
			float cropAreaLeft = mFrameViewRectF.left + mBorderLengthRectF.left * frameBtoHRatio;
			float cropAreaTop = mFrameViewRectF.top + mBorderLengthRectF.top * frameBtoHRatio;
			float cropAreaRight = mFrameViewRectF.right - mBorderLengthRectF.right * frameBtoHRatio;
			float cropAreaBottom = mFrameViewRectF.bottom - mBorderLengthRectF.bottom * frameBtoHRatio;

			mCropViewRectF = new RectF(cropAreaLeft, cropAreaTop, cropAreaLeft +(cropAreaRight - cropAreaLeft) , cropAreaTop + (cropAreaBottom - cropAreaTop));
			// The whole original image is converted from image pixels to paper units to view
			// pixels and shifted so the crop's offset lines up with the crop corner. In the
			// example, 0.05 x 6.4 = 0.32 px per image pixel: 3000x4000 becomes 960x1280, and
			// imageY 1000 puts the top 320 px above the crop.
			float imageW_Ratio = mOriginImageWidth * (mPaperWidth / imageW_Max) * frameBtoHRatio;
			float imageH_Ratio = mOriginImageHeight * (mPaperWidth / imageW_Max) * frameBtoHRatio;
			float imageX_ = cropAreaLeft - (imageX * (mPaperWidth / imageW_Max) * frameBtoHRatio);
			float imageY_ = cropAreaTop - (imageY * (mPaperWidth / imageW_Max) * frameBtoHRatio);
			mImageViewRectF = new RectF(imageX_, imageY_, imageX_ + imageW_Ratio, imageY_ + imageH_Ratio);

		} else {
			//세로가 잘림
			frameY = MARGIN_PX;
			frameH_Max = viewAreaH - MARGIN_PX * 2;
			frameW_Max = frameH_Max / cropViewH * cropViewW;
			float frameBtoHRatio = frameW_Max / cropViewW;
			frameX = (viewAreaW - frameW_Max) / 2;
			mFrameViewRectF = new RectF(frameX, frameY, frameX + frameW_Max, frameY + frameH_Max);

			float cropAreaLeft = mFrameViewRectF.left + mBorderLengthRectF.left * frameBtoHRatio;
			float cropAreaTop = mFrameViewRectF.top + mBorderLengthRectF.top * frameBtoHRatio;
			float cropAreaRight = mFrameViewRectF.right - mBorderLengthRectF.right * frameBtoHRatio;
			float cropAreaBottom = mFrameViewRectF.bottom - mBorderLengthRectF.bottom * frameBtoHRatio;

			mCropViewRectF = new RectF(cropAreaLeft, cropAreaTop, cropAreaLeft +(cropAreaRight - cropAreaLeft) , cropAreaTop + (cropAreaBottom - cropAreaTop));
			float imageW_Ratio = mOriginImageWidth * (mPaperWidth / imageW_Max) * frameBtoHRatio;
			float imageH_Ratio = mOriginImageHeight * (mPaperWidth / imageW_Max) * frameBtoHRatio;

			//이미지에 대해 보이는 영역의 좌표를 설정한다.
			float imageX_ = cropAreaLeft - (imageX * (mPaperWidth / imageW_Max) * frameBtoHRatio);
			float imageY_ = cropAreaTop - (imageY * (mPaperWidth / imageW_Max) * frameBtoHRatio);
			mImageViewRectF = new RectF(imageX_, imageY_, imageX_ + imageW_Ratio, imageY_ + imageH_Ratio);
		}
	}

	/**
	 * First posts the save and flag reset to run ANIM_DURATION ms later, so saveDBTemp reads the
	 * image's position and scale at that time. It then finds the image's scaled bounds around its
	 * centre and picks a target scale for scaleAnimator.
	 */
	public void adjustTargetView() {
		if(isAdjustTargetView) return;

		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

			@Override
			public void run() {
				if(mEditEndListener != null) {
					saveDBTemp();
				}
				isAdjustTargetView = false;
				blockTouch = false;
				isScaled = false;
			}
		}, ANIM_DURATION);

		boolean isFull = ismIsImageFull();

		Rect imgHitrect = new Rect((int)imgImageView.getX(), (int)imgImageView.getY(), (int)(imgImageView.getX() + imgImageView.getWidth()), (int)(imgImageView.getY() + imgImageView.getHeight())) ;
		Rect showRegion = new Rect();

		int showRegionW = (int) (imgImageView.getWidth() * imgImageView.getScaleX());
		int showRegionH = (int) (imgImageView.getHeight() * imgImageView.getScaleY());
		showRegion.left = imgHitrect.left + (imgImageView.getWidth() - showRegionW)/2;
		showRegion.top = imgHitrect.top + (imgImageView.getHeight() - showRegionH)/2;
		showRegion.right = showRegion.left + showRegionW;
		showRegion.bottom = showRegion.top + showRegionH;

		//시작scale, 종료scale
		float cropRectF_W = mCropViewRectF.width();
		float cropRectF_H = mCropViewRectF.height();
		float scaleX = imgImageView.getScaleX();
		float scaleX_edit = imgImageView.getScaleX();

		// The image is fit inside the crop only when it is not contained, the mode is image-full
		// and no pinch happened. If it is contained and the item is neither polaroid nor wallet
		// nor rotated, the flag stays true.
		boolean isContains = mCropViewRectF.contains(showRegion.left, showRegion.top, showRegion.right, showRegion.bottom);
		boolean isUnderPaperScale = true;
		if(!isContains || mIsPolaroid || mIsWallet || isPaperRotated()) {
			isUnderPaperScale = !isContains && isFull && !isScaled;
		}

		// Fit-inside mode matches the crop along the image's wide axis.
		if(isUnderPaperScale) {
			//나를 감싸야 한다.
			if(mIsImgWide_thenPaper) {//X배율.
				scaleX_edit = cropRectF_W / imgImageView.getWidth();
			}else {
				scaleX_edit = cropRectF_H / imgImageView.getHeight();
			}
		}else {
			// Otherwise the scale is raised until the image covers the crop. With a 960x1280 view
			// at scale 0.5 (480x640 shown) and a 960x640 crop, 480 < 960 gives scale 1.0. Only an
			// image already covering the crop is clamped to mMaxZoomScale.
			if(mIsImgWide_thenPaper && showRegionH < cropRectF_H) {//X배율.
				scaleX_edit = cropRectF_H / imgImageView.getHeight();
			}else {
				if(showRegionW < cropRectF_W) {
					scaleX_edit = cropRectF_W / imgImageView.getWidth();
				}else{
					if(scaleX_edit > mMaxZoomScale) {
						scaleX_edit = mMaxZoomScale;
					}
				}
			}
		}

		AfterZoom afterZoom = null;
		afterZoom = new AfterZoom(this, isUnderPaperScale, mIsBorder, mIsImgWide_thenPaper);
		scaleAnimator.doScaleAnim(scaleX, scaleX_edit, afterZoom);
	}	

	/**
	 * orderSize must be non-null. "PL3" sets polaroid and forces the border on; any other size
	 * clears polaroid but leaves mIsBorder as it was.
	 */
	public void setOrderSize (String orderSize) {
		mOrderSize = orderSize;
		if(mOrderSize.equals("PL3")) {
			mIsPolaroid = true;
			mIsBorder = true;
		} else
			mIsPolaroid = false;
		
		mIsWallet = mOrderSize.equals("WALLET");
	}
	
	/**
	 * The date text is set only when getOrderDate is "1". It is the first space-separated token
	 * with ':' replaced by '-'; when the item has no date, version "1" falls back to the media
	 * taken-time cursor.
	 */
	private void setOrderItemInfo(Activity act, ZXOrderItem item) {
		mItem = item;
		mDateText = "";

		if(item.getUpdateVersion().equals("1")) {

			if(item.getOrderDate().equals("1")) {
				if(!TextUtils.isEmpty(item.getImageDate()) ) {
					mDateText = item.getImageDate().split(" ")[0].replace(":", "-");
				}else {
					AndroidUtils.TakenTimeCursor takenTimeCursor = AndroidUtils.getTakenTimeCursor(act, item.getOriginal_path(), item.getOrderKind());
					if(takenTimeCursor != null && takenTimeCursor.isTimeExists()){
						mDateText = takenTimeCursor.getParseDate().split(" ")[0].replace(":", "-");
					}
				}
			}

		}else {

			if(item.getOrderDate().equals("1")) {
				if(!TextUtils.isEmpty(item.getImageDate()) ) {
					mDateText = item.getImageDate().split(" ")[0].replace(":", "-");
				}
			}
		}

		// Raw item dimensions; makeDoubleBitmap may scale them later in init.
		mOriginImageWidth = (float) item.getImageWidth();
		mOriginImageHeight = (float) item.getImageHeight();

		setOrderSize(item.getOrderSize());
		setPaperInfo();
	}

	/**
	 * Reads paper size, edge and zoom for mOrderSize from the price map, which must hold an entry
	 * for it; without all three parts nothing here changes. Values start horizontal (x as width)
	 * and are swapped for a vertical paper.
	 */
	private void setPaperInfo() {
		float hole = 0;
		float holeLen = 0;
		float holeSpan = 0;
		float orderPaperW = 0; 
		float orderPaperH = 0;

		//최대 줌, 최대 좌우상하 기울일 수 있는 배율이 달라진다. 아래 변수에 의해
		float maxZoomOut_paperScaleW = 1f;
		float maxZoomOut_paperScaleH = 1f;

		imageRatio = mOriginImageWidth / mOriginImageHeight;
		
		RequestPhotoPriceMap.PaperData paperPadding = RequestPhotoPriceMap.getOrderSizePaperDataMap().get(mOrderSize);
		Point paperSizePoint = paperPadding.PAPER_SIZE;
		Point paperEdgePoint = paperPadding.PAPER_EDGE;
		PointF paperZoom = paperPadding.PAPER_ZOOM;
		if(paperSizePoint != null && paperEdgePoint != null && paperZoom != null) {
			hole = paperEdgePoint.x;
			holeLen = paperEdgePoint.y;
			holeSpan = paperEdgePoint.x ;
			orderPaperW = paperSizePoint.x;
			orderPaperH = paperSizePoint.y;
			
			maxZoomOut_paperScaleW = paperZoom.x;
			maxZoomOut_paperScaleH = paperZoom.y;
			
			
			RectF tempCropViewRectF = getCropRect();
			// Without a saved crop, a vertical paper comes from an explicit VERTI or from NONE
			// plus the item's default; with a saved crop, from a crop width/height below 1.
			if(tempCropViewRectF == null) {
				//없는 상태면 기존 방식으로 paper H, V를 결정한다.
				if((paperVertiHori == PaperVertiHori.NONE && isOriPaperVertical(mItem)) || paperVertiHori == PaperVertiHori.VERTI) {
					orderPaperW = paperSizePoint.y;
					orderPaperH = paperSizePoint.x;
					hole = paperEdgePoint.y;
					holeLen = paperEdgePoint.x;
					holeSpan = paperEdgePoint.y;
					
					maxZoomOut_paperScaleW = paperZoom.y;
					maxZoomOut_paperScaleH = paperZoom.x;
				}
			}else {
				//crop 저장 좌표에 대한 paper H, V 결정.
				if(tempCropViewRectF.width() / tempCropViewRectF.height() < 1) {
					orderPaperW = paperSizePoint.y;
					orderPaperH = paperSizePoint.x;
					hole = paperEdgePoint.y;
					holeLen = paperEdgePoint.x;
					holeSpan = paperEdgePoint.y;
					
					maxZoomOut_paperScaleW = paperZoom.y;
					maxZoomOut_paperScaleH = paperZoom.x;
				}
			}
			imageRatio = mOriginImageWidth / mOriginImageHeight;
			PointF paperSize = new PointF(orderPaperW, orderPaperH);

			mPaperWidth = paperSize.x;
			mPaperHeight = paperSize.y;
			mPaperRatio = mPaperWidth / mPaperHeight;
			mIsImgWide_thenPaper = (imageRatio > mPaperRatio) ? true : false;
			// The orientation is reset from the final paper ratio; a square paper gives VERTI
			// here.
			if(mPaperRatio > 1) paperVertiHori = PaperVertiHori.HORI;
			else paperVertiHori = PaperVertiHori.VERTI;


			// Borderless papers get zero lengths. Otherwise left and right take the hole value and
			// top and bottom take holeLen, both already swapped for the orientation.
			if (!mIsBorder && !mIsPolaroid) mBorderLengthRectF = new RectF(0, 0, 0, 0);
			else mBorderLengthRectF = new RectF(hole, holeLen, holeSpan, holeLen);

			if (mIsPolaroid) {
				mBorderLengthRectF.bottom = POLAROID_BOTTOM;
			}
			
			mMaxZoomWidth = maxZoomOut_paperScaleW;
			mMaxZoomHeight = maxZoomOut_paperScaleH;
		}
	}
	

	/**
	 * Default orientation: "PL3" is never vertical, and a portrait image is vertical while a
	 * landscape one is not. A square image is vertical only for "WALLET".
	 */
	private boolean isOriPaperVertical(ZXOrderItem item) {

		String orderSize = item.getOrderSize();
		float imageW = item.getImageWidth();
		float imageH = item.getImageHeight();

		if (orderSize.equals("PL3")) return false;
		else if(imageW > imageH) return false;
		else if (imageW < imageH) return true;
		else {
			if(orderSize.equals("WALLET")) return true;
			else return false;
		}
	}
	
	/**
	 * When rotation is allowed, flips the orientation and sends an empty crop with centre 0 so the
	 * next init starts from the default crop. Either way it returns the current orientation.
	 */
	public PaperVertiHori doRotatePaper() {
		if(isRotateEnable()) {
			if(paperVertiHori == PaperVertiHori.VERTI) paperVertiHori = PaperVertiHori.HORI;
			else paperVertiHori = PaperVertiHori.VERTI;
			mEditEndListener.onSaveTempData(mItem, "", 0, mOrderSize, mOrderType);
			doSave = true;
		}

		return paperVertiHori;
	}
	
	/**
	 * Resets the item to defaults: NONE orientation, empty crop, and type "t" with a border or "p"
	 * without; polaroid and wallet always get "p". Does nothing without a listener.
	 */
	public void doInit() {
		if(mEditEndListener == null) return;

		setPaperVertiHori(PaperVertiHori.NONE);
		String orderType = mIsBorder ? "t" : "p";
		if(mIsPolaroid || mIsWallet) orderType = "p";
		mEditEndListener.onSaveTempData(mItem, "", 0, mOrderSize, orderType);
	}
	
	/**
	 * False with no item or size, for "PL3", in image-full mode or for a square paper; true
	 * otherwise, including when the size entry has no PAPER_SIZE.
	 */
	public boolean isRotateEnable() {
		boolean rt = false;
		if(mItem != null && !TextUtils.isEmpty(mItem.getOrderSize())) {
			if(mItem.getOrderSize().equals("PL3")) rt = false;
			else if(mIsImageFull) rt = false;
			else {
				RequestPhotoPriceMap.PaperData paperPadding = RequestPhotoPriceMap.getOrderSizePaperDataMap().get(mItem.getOrderSize());
				Point point = paperPadding.PAPER_SIZE;
				if(point != null) {
					float ratio = (float)point.x / point.y;
					if(ratio == 1) rt = false;
					else rt = true;
				}else {
					rt = true;
				}
			}
		}
		
		return rt;
	}


	/**
	 * True when the current paper orientation differs from isOriPaperVertical's default: a
	 * vertical default with ratio above 1, or a horizontal default with ratio below 1. A square
	 * paper gives false.
	 */
	public boolean isPaperRotated() {
		boolean rt = false;
		float imgFullImageRatio = mPaperWidth / mPaperHeight;
		if(isOriPaperVertical(mItem) && imgFullImageRatio > 1) rt = true;
		else if(isOriPaperVertical(mItem)) rt = false;
		else {
			if(imgFullImageRatio < 1) rt = true;
			else rt = false;
		}
		return rt;
	}	
	
	/**
	 * Returns null for an empty string; otherwise it needs four comma-separated floats, and fewer
	 * parts or non-numeric text throw.
	 */
	private RectF getCropRect() {
		RectF rt = null;
		if(!TextUtils.isEmpty(cropLTWHStr)) {
			String[] ltwh = cropLTWHStr.split(",");
			float left = Float.parseFloat(ltwh[0]);
			float top = Float.parseFloat(ltwh[1]);
			float width = Float.parseFloat(ltwh[2]);
			float height = Float.parseFloat(ltwh[3]);
			rt = new RectF(left, top, left + width, top + height);
		}
		return rt;
	}

	/**
	 * A "3X5" image no larger than 600 on its long side and 525 on its short side counts as small;
	 * small dimensions are scaled by 2.032, so 500x400 becomes 1016x812.8. Always returns true.
	 */
	public boolean makeDoubleBitmap() {
		if(mOrderSize.equals("3X5")) {
			if(mOriginImageWidth > mOriginImageHeight) {
				if(mOriginImageWidth <= 600 && mOriginImageHeight <= 525) mIsSmallSize = true;		
			}else {
				if(mOriginImageHeight <= 600 && mOriginImageWidth <= 525) mIsSmallSize = true;
			}
		}
		if(mIsSmallSize) {
			mOriginImageWidth = (float) (mOriginImageWidth * 2.032);
			mOriginImageHeight = (float) (mOriginImageHeight * 2.032);
		}
		
		return true;
	}

	/**
	 * getHitRect gives the image's on-screen bounds, including translation and scale, so the crop
	 * offset and width divided by displayed px per image pixel give image pixels. With 960 px
	 * shown for 3000 px (0.32), an offset of 64 gives 200 and a width of 960 gives 3000. With
	 * paper 1.5 the height becomes 2000.
	 */
	public void saveDBTemp() {
		Rect rect = new Rect();
		imgImageView.getHitRect(rect);
		float layoutW = rect.width();
		float layoutH = rect.height();
		float imageRectLeft = mCropViewRectF.left - rect.left;
		float imageRectTop = mCropViewRectF.top - rect.top;
		float imageRectW = mCropViewRectF.width();
		float imageRectH = mCropViewRectF.height();

		float cropLeft = imageRectLeft / (layoutW / mOriginImageWidth);
		float cropTop = imageRectTop / (layoutH / mOriginImageHeight);
		float cropWidth = imageRectW / (layoutW / mOriginImageWidth);
		// The height comes from the width and the paper ratio, so the saved crop always keeps the
		// paper's aspect ratio.
		float cropHeight = cropWidth / (mPaperWidth / mPaperHeight);

		// Negative offsets are clamped to 0, then an overflowing right or bottom edge shrinks that
		// side and the other is recomputed from the paper ratio.
		if(cropLeft < 0) cropLeft = 0;
		if(cropTop < 0) cropTop = 0;

		if(cropLeft + cropWidth > mOriginImageWidth) {
			cropWidth = mOriginImageWidth - cropLeft;
			cropHeight = cropWidth / (mPaperWidth / mPaperHeight);
		}

		if(cropTop + cropHeight > mOriginImageHeight) {
			cropHeight = mOriginImageHeight - cropTop;
			cropWidth = cropHeight * (mPaperWidth / mPaperHeight);
		}

		String cropStr = cropLeft+","+ cropTop+","+ cropWidth+","+ cropHeight;
		mDBCropWidth = cropWidth;
		mDBCropHeight = cropHeight;

		// The date overlay is redrawn against the image's new bounds only in crop mode when a date
		// exists.
		if(mIsCrop && !TextUtils.isEmpty(mDateText)) {
			cropImageView.setDrawInfoDate(this, new RectF(rect), mCropViewRectF, mDateText, mIsImageFull, mOrderSize);
		}
		mEditEndListener.onSaveTempData(mItem, cropStr, 0, mOrderSize, mOrderType);
	}

	//가로 세로 이동
	public void onMoved_(float deltaX, float deltaY, long duration) {
		if(isAdjustTargetView) return;
		Log.d(TAG, "!@#"+" onMoved");
		View moveView = (View) horizontalAnimator.objAniX.getTarget();
		if(moveView == null) return;

		float toX = moveView.getTranslationX() + deltaX;
		float toY = moveView.getTranslationY() + deltaY;
		horizontalAnimator.onMoveX(toX, duration);
		verticalAnimator.onMoveY(toY, duration);
	}

	/**
	 * Truncates the float size to int pixels; the view must already have layout params from
	 * inflation.
	 */
	private void setLayoutParam(View view, float width, float height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = (int) width;
		params.height = (int) height;
		view.setLayoutParams(params);
	}

	public boolean ismIsImageFull() {
		return mIsImageFull;
	}

	/**
	 * "f" and "y" select image-full and "y" and "t" select a border, so "p" gives neither.
	 */
	public void setOrderType(String orderType) {
		mOrderType = orderType;
		mIsImageFull = (mOrderType.equals("f") || mOrderType.equals("y")) ? true : false;
		mIsBorder = (mOrderType.equals("y") || mOrderType.equals("t")) ? true : false;
	}

	//getter setter 부분
	public ZXOrderItem getmItem() {
		return mItem;
	}
	public void setmItem(ZXOrderItem mItem) {
		this.mItem = mItem;
	}
	public PhotoCustomImageImageView getImgImageView() {
		return imgImageView;
	}
	public PaperVertiHori getPaperVertiHori() {
		return paperVertiHori;
	}
	/**
	 * Returns the current crop size in image pixels, widened to double.
	 */
	public double getmDBCropWidth() {
		return mDBCropWidth;
	}
	public double getmDBCropHeight() {
		return mDBCropHeight;
	}

	/**
	 * success is called only after the cart path's ratio check passes; fail is called on the
	 * placeholder paths.
	 */
	public interface ImageLoad {
		void success();
		void fail();
	}

	public boolean isBlockTouch() {
		return blockTouch;
	}

	/**
	 * Largest paper-ratio crop in image pixels using the default orientation, not the current one.
	 * For 4000x3000 (1.333) on paper 150x100 (1.5) the image is narrower, giving (4000, 2666.67).
	 */
	public PointF makeCropWidthHeight(ZXOrderItem item) {
		RequestPhotoPriceMap.PaperData paperPadding = RequestPhotoPriceMap.getOrderSizePaperDataMap().get(item.getOrderSize());
		Point point = paperPadding.PAPER_SIZE;
		
		float paperW = point.x;
		float paperH = point.y;
		if(isOriPaperVertical(item)) {
			paperW = point.y;
			paperH = point.x;
		}
		PointF paperSize = new PointF(paperW, paperH);

		//image ratio와 paper Ratio 값을 비교한다.
		float paperRatio = paperSize.x / paperSize.y;
		float itemImageRatio = (float) item.getImageWidth() / item.getImageHeight();

		//crop을 빠져나갈 쪽이 정해졌다.
		if(itemImageRatio > paperRatio) {
			float width = item.getImageHeight() * paperRatio;
			return new PointF(width, item.getImageHeight());
		}else {
			float height = item.getImageWidth() / paperRatio;
			return new PointF(item.getImageWidth(), height);
		}
	}

	/**
	 * Same comparison as mIsImgWide_thenPaper, but with the default orientation from
	 * isOriPaperVertical.
	 */
	public boolean isWideThanPaper(ZXOrderItem item) {
		
		RequestPhotoPriceMap.PaperData paperPadding = RequestPhotoPriceMap.getOrderSizePaperDataMap().get(item.getOrderSize());
		Point point = paperPadding.PAPER_SIZE;
		
		float paperW = point.x;
		float paperH = point.y;
		if(isOriPaperVertical(item)) {
			paperW = point.y;
			paperH = point.x;
		}
		
		PointF paperSize = new PointF(paperW, paperH);
		
		float itemImageRatio = (float) item.getImageWidth() / item.getImageHeight();
		float paperRatio = paperSize.x / paperSize.y;
		
		return itemImageRatio > paperRatio;
	}

	/**
	 * Paper size in the default orientation, or null when the size entry has no PAPER_SIZE.
	 */
	public PointF getPaperWH_noCrop(ZXOrderItem item){
		
		RequestPhotoPriceMap.PaperData paperPadding = RequestPhotoPriceMap.getOrderSizePaperDataMap().get(item.getOrderSize());
		Point point = paperPadding.PAPER_SIZE;
		
		if(point == null) return null;
		
		float paperW = point.x;
		float paperH = point.y;
		if(isOriPaperVertical(item)) {
			paperW = point.y;
			paperH = point.x;
		}
		PointF paperSize = new PointF(paperW, paperH);

		return paperSize;
	}

	/**
	 * The animators exist only after initView has run in crop mode.
	 */
	public void cancel() {
		scaleAnimator.cancel();
		verticalAnimator.cancel();
		horizontalAnimator.cancel();
	}
}
