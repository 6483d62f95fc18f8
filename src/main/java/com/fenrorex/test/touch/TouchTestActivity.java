/*
 * Builds a nested pair of square touch-test views at runtime and logs each touch that reaches the
 * activity. A ParentView as wide and tall as the screen is added to the layout's view_parent
 * container. A ChildView three quarters that size sits inside it against its right edge, and the
 * views' own logging shows how events travel between them.
 */
package com.fenrorex.test.touch;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.fenrorex.R;
import com.fenrorex.test.touch.view.ChildView;
import com.fenrorex.test.touch.view.ParentView;
import com.fenrorex.utils.size.SizeUtil;

public class TouchTestActivity extends Activity {
	private String TAG = "TouchTestActivity" ;
	private ViewGroup view_parent ;
	public ParentView parentView ;
	public ChildView childView ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_touch_test);

		Point screenSizePoint = SizeUtil.getScreenSize(TouchTestActivity.this) ;

		int int_parentViewWidth = screenSizePoint.x ;
		float float_parentViewWidth = int_parentViewWidth ;
		float float_scale_childView = 0.75f ;

		// Example: a 1080 px wide screen gives a 1080 by 1080 parent and an 810 by 810 child,
		// placed at x 270 so its right edge meets the parent's.
		float childViewWidth = float_parentViewWidth * float_scale_childView ;

		view_parent = (ViewGroup) findViewById(R.id.view_parent);



		parentView = new ParentView(TouchTestActivity.this);

		view_parent.addView(parentView) ;
		// addView comes first because a newly created view has no layout params until a container
		// assigns defaults on adding it; reading them earlier would give null.
		ViewGroup.LayoutParams parentLayoutParams = parentView.getLayoutParams() ;
		parentLayoutParams.width = int_parentViewWidth ;
		parentLayoutParams.height = int_parentViewWidth ; // parentView 정사각형
		parentView.setBackgroundColor(getResources().getColor(R.color.light_green));

		parentView.setLayoutParams(parentLayoutParams);


		childView = new ChildView(TouchTestActivity.this) ;

		parentView.addView(childView) ;
		ViewGroup.LayoutParams childLayoutParams = childView.getLayoutParams() ;
		childLayoutParams.width = (int) childViewWidth ;
		childLayoutParams.height = (int) childViewWidth ;
		childView.setX(float_parentViewWidth - childViewWidth);
		childView.setBackgroundColor(getResources().getColor(R.color.light_grey));

		childView.setLayoutParams(childLayoutParams);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Logs every event at activity level before normal dispatch, marking the start of each
		// trip down through ParentView and ChildView.
		Log.d(TAG, "asdf!@a" + "\t" + "dispatchTouchEvent") ;
		return super.dispatchTouchEvent(ev);
	}
}
