/*
 * Adds drag and pinch-zoom to a target view inside a bounding view, then springs the target so its
 * scaled image covers the bound. Touches on boundLayout feed a gesture detector and a scale
 * detector. Scrolls shift the target's translation and pinches multiply its scale within 1 to 3,
 * both applied at once through zero-duration ObjectAnimators. When a pinch ends or the last finger
 * lifts, adjustTargetView springs X or Y toward any bound edge the scaled target leaves uncovered.
 */
package com.fenrorex.test.zoom;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FlingAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public class ZoomTestManager_ {
	private String TAG = "ZoomTestManager_" ;
	private final Activity activity ;
	private final View boundLayout ;
	private final View targetView ;
	/**
	 * Limits for onScaled; each pinch step is clamped so scaleX and scaleY stay between 1, the
	 * laid-out size, and 3.
	 */
	private double mMaxScale = 3 ;
	private double mMinScale = 1 ;

	/**
	 * Zero-duration animators bound in setInit to targetView's translation and scale; onMoved and
	 * onScaled use them as immediate setters.
	 */
	private ObjectAnimator objAniX ;
	private ObjectAnimator objAniY ;
	private ObjectAnimator objAniScaleX ;
	private ObjectAnimator objAniScaleY ;

	/**
	 * Springs on the absolute X and Y properties; setting X or Y moves the view by changing its
	 * translation, the same value onMoved adds to.
	 */
	private SpringAnimation springX ;
	private SpringAnimation springY ;
	private FlingAnimation flingX ;
	private FlingAnimation flingY ;
	private float START_VELOCITY = 300f ;


	public ZoomTestManager_(Activity activity, View boundLayout, View targetView) {
		this.activity = activity ;
		this.boundLayout = boundLayout ;
		this.targetView = targetView ;

		setInit() ;
	}


	private GestureDetectorCompat gestureDetectorCompat ;
	private ScaleGestureDetector scaleGestureDetector ;
	private boolean isScale ;




	private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onDown(MotionEvent e) {
			return true ;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		// distanceX and distanceY are the previous position minus the current one, so they are
		// negated to get the finger's movement.
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
								float distanceY) {
			onMoved(-distanceX, -distanceY);
			return true;
		}
	} ;


	private ScaleGestureDetector.SimpleOnScaleGestureListener simpleScaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return super.onScaleBegin(detector);
		}

		// Returning true makes the detector measure the next scale factor from this event, so each
		// call gets only the change since the last one.
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			onScaled(detector.getScaleFactor());
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			super.onScaleEnd(detector);

			onScaleEnded() ;
		}
	} ;

	/**
	 * Each axis reads the current translation, adds the delta and starts a 0 ms animator with that
	 * single value, which lands on it at once; an axis whose animator has no target is skipped.
	 */
	private void onMoved(float dx, float dy) {
		Object oTarget = objAniX.getTarget() ;
		if(oTarget != null) {
			View target = (View) oTarget ;
			cancel() ;
			objAniX.setInterpolator(null);

			objAniX.setDuration(0);
			objAniX.setFloatValues(target.getTranslationX()+dx);

			objAniX.start();
		}

		Object oYTarget = objAniY.getTarget() ;
		if(oYTarget != null) {
			View target = (View) oYTarget ;

			cancel() ;
			objAniY.setInterpolator(null);

			objAniY.setDuration(0);
			objAniY.setFloatValues(target.getTranslationY()+dy);
			objAniY.start();
		}
	}

	private void onScaled(float scale) {
		Object oTarget = objAniScaleX.getTarget() ;
		if(oTarget != null) {
			View target = (View) oTarget ;

			// Example: scaleX 2.5 and a step factor of 1.5 give 3.75, clamped to 3; both axes get
			// the same value, keeping the scale uniform.
			double newScale = target.getScaleX() ;
			newScale *= scale;

			if(newScale > mMaxScale)
				newScale = mMaxScale ;

			if(newScale < mMinScale)
				// onScaled 에서는 MinScale 이하로 줄어들지 않게 한다.
				newScale = mMinScale ;

			cancel() ;

			isScale = true ;
			objAniScaleX.setDuration(0);
			objAniScaleX.setInterpolator(null);
			objAniScaleX.setFloatValues((float)newScale);
			objAniScaleX.start();

			objAniScaleY.setDuration(0);
			objAniScaleY.setInterpolator(null);
			objAniScaleY.setFloatValues((float)newScale);
			objAniScaleY.start();
		}
	}

	/**
	 * Stops only the two scale animators; the translation animators and the X and Y springs keep
	 * running.
	 */
	private void cancel() {


		objAniScaleX.cancel();

		objAniScaleY.cancel();
	}

	/**
	 * The gesture listeners are field initializers, so they already exist when the constructor
	 * calls this after storing activity, boundLayout and targetView.
	 */
	private void setInit() {
		gestureDetectorCompat = new GestureDetectorCompat(activity, simpleOnGestureListener) ;
		scaleGestureDetector = new ScaleGestureDetector(activity, simpleScaleListener) ;

		boundLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Both detectors see every event, and returning true keeps the rest of the
				// gesture, ACTION_UP included, coming to boundLayout.
				gestureDetectorCompat.onTouchEvent(event);
				scaleGestureDetector.onTouchEvent(event);

				// ACTION_UP is only the last finger lifting, so this snap runs once per gesture; a
				// finished pinch also snaps through onScaleEnded.
				if(event.getAction() == MotionEvent.ACTION_UP) {
					onMoveEnded();
				}
				return true;
			}
		});

		springX = new SpringAnimation(targetView, new FloatPropertyCompat<View>("X") {
			@Override
			public float getValue(View object) {
				return object.getX();
			}

			@Override
			public void setValue(View object, float value) {
				object.setX(value);
			}
		});
		springX.setSpring(new SpringForce()
				.setStiffness(SpringForce.STIFFNESS_LOW)
				.setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY));

		springY = new SpringAnimation(targetView, new FloatPropertyCompat<View>("Y") {
			@Override
			public float getValue(View object) {
				return object.getY();
			}

			@Override
			public void setValue(View object, float value) {
				object.setY(value);
			}
		});
		springY.setSpring(new SpringForce()
				.setStiffness(SpringForce.STIFFNESS_LOW)
				.setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY));

		flingX = new FlingAnimation(targetView, DynamicAnimation.X) ;
		flingX.setFriction(3f) ;

		flingY = new FlingAnimation(targetView, DynamicAnimation.X) ;
		flingY.setFriction(3f) ;

		objAniX = new ObjectAnimator();
		objAniX.setProperty(View.TRANSLATION_X);
		objAniX.setTarget(this.targetView);

		objAniY = new ObjectAnimator();
		objAniY.setProperty(View.TRANSLATION_Y);
		objAniY.setTarget(this.targetView);

		objAniScaleX = new ObjectAnimator();
		objAniScaleX.setProperty(View.SCALE_X);
		objAniScaleX.setTarget(this.targetView);

		objAniScaleY = new ObjectAnimator();
		objAniScaleY.setProperty(View.SCALE_Y);
		objAniScaleY.setTarget(this.targetView);
	}

	private void onScaleEnded() {
		Log.d(TAG, "onScaleEnded") ;
		adjustTargetView() ;
	}

	private void onMoveEnded() {
		Log.d(TAG, "onMovedEnded") ;
		adjustTargetView() ;
	}

	private void adjustTargetView() {
		float transX = targetView.getTranslationX() ;
		float trnasY = targetView.getTranslationY() ;

		float boundX = boundLayout.getX() ;
		float boundTransX = boundLayout.getTranslationX() ;

		float targetX = targetView.getX() ;
		float targetY = targetView.getY() ;
		int targetWidth = targetView.getWidth() ;
		int targetHeight = targetView.getHeight() ;
		// The scaled rectangle assumes scaling about the view's centre, the default pivot: it
		// keeps the same centre and grows by half the extra size on each side.
		float targetCenterX = targetView.getX() + targetWidth / 2f ;
		float targetCenterY = targetView.getY() + targetHeight / 2f ;
		float targetScale = targetView.getScaleX() ;
		float targetScaleWidth = targetWidth * targetScale ;
		float targetScaleHalfWidth = targetScaleWidth / 2f ;
		float targetScaleHeight= targetHeight * targetScale ;
		float targetScaleHalfHeight = targetScaleHeight / 2f ;
		RectF targetRectF = new RectF(targetX, targetY, targetX + targetWidth, targetY + targetHeight) ;
		RectF targetScaleRectF = new RectF(targetCenterX - targetScaleHalfWidth, targetCenterY - targetScaleHalfHeight, targetCenterX + targetScaleHalfWidth, targetCenterY + targetScaleHalfHeight) ;

		// The bound is taken at its own origin, which matches targetView's X and Y only while
		// targetView is laid out directly inside boundLayout.
		float parentX = 0f ;
		float parentY = 0f ;
		float parentWdith = boundLayout.getWidth() ;
		float parentHeight = boundLayout.getHeight() ;
		RectF parentRectF = new RectF(parentX, parentY, parentX + parentWdith, parentY + parentHeight) ;

		Log.d(TAG, "parentRectF:" + parentRectF.toString()) ;
		Log.d(TAG, "targetRectF:" + targetRectF.toString()) ;
		Log.d(TAG, "targetScaleRectF:" + targetScaleRectF.toString()) ;

		// When the scaled right edge falls short of the bound's, the spring's target X makes them
		// meet. Example: bound 900 wide, view 900 wide at scale 2 gives 900 - 1800 + 450 = -450,
		// so the scaled edges land at -900 and 900.
		if(targetScaleRectF.right < parentRectF.right) {
			Log.d(TAG, "오른쪽에 붙여라 ") ;
			cancel() ;

			springX.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
				@Override
				public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
					Log.d(TAG, "springXEnd") ;
				}
			});

			springX.setStartVelocity(START_VELOCITY).animateToFinalPosition(
					parentWdith - targetScaleWidth + (targetScaleWidth - targetWidth) / 2) ;
		}

		// Target X (scaledWidth - width) / 2 puts the scaled left edge at 0, e.g. 450 for width
		// 900 at scale 2. If this and the right case both hold, this later call replaces the
		// spring's final position.
		if(targetScaleRectF.left > parentRectF.left) {
			Log.d(TAG, "왼쪽에 붙여라 ") ;
			cancel() ;

			springX.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
				@Override
				public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
					Log.d(TAG, "springXEnd") ;
				}
			});

			springX.setStartVelocity(START_VELOCITY).animateToFinalPosition( (targetScaleWidth - targetWidth) / 2 ) ;
		}

		// Follows the left-edge rule for the top: Y becomes half the extra scaled height.
		if(targetScaleRectF.top > parentRectF.top) {
			// 위로 붙여라
			Log.d(TAG, "상단에 붙여라 ") ;
			cancel() ;

			springY.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
				@Override
				public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
					Log.d(TAG, "springXEnd") ;
				}
			});

			springY.setStartVelocity(START_VELOCITY).animateToFinalPosition( (targetScaleHeight - targetHeight) / 2 ) ;
		}

		// Mirrors the right-edge case for the bottom; since it runs after the top check, its final
		// position wins when both apply.
		if(targetScaleRectF.bottom < parentRectF.bottom) {
			// 아래로 붙여라
			Log.d(TAG, "하단에 붙여라 ") ;

			cancel() ;

			springY.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
				@Override
				public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
					Log.d(TAG, "springXEnd") ;
				}
			});

			springY.setStartVelocity(START_VELOCITY).animateToFinalPosition(
					parentHeight - targetScaleHeight + (targetScaleHeight - targetHeight) / 2 ) ;
		}

	}
}
