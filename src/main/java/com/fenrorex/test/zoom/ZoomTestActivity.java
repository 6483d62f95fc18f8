/*
 * Test screen for zooming a single painting image. It fills a fixed image record, loads the
 * record's original image into an ImageView with Glide, and hands that view, its ParentFrameLayout
 * container and a 300 dp square starting rectangle to CommonZoomManager. setupData must run before
 * the image load reads orderItem. setupActionBar, when called, swaps the action bar's home
 * controls for a full-size custom title view.
 */
package com.fenrorex.test.zoom;

import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.manager.zoom.CommonZoomManager;
import com.fenrorex.model.manager.zoom.ParentFrameLayout;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.utils.AndroidUtils;

public class ZoomTestActivity extends ZXBaseSimpleActivity {
	private ZXImageItem orderItem ;

	protected boolean setupData() {
		// Fills the record only once, so a repeated call keeps the existing item; the values
		// describe a 6024 by 9024 pixel painting with remote original and thumbnail paths.
		if(orderItem == null) {
			orderItem = new ZXImageItem() ;
			orderItem.albumId = null ;
			orderItem.dateAdded = "0" ;
			orderItem.dateTime = "" ;
			orderItem.displayName = null ;
			orderItem.setOriginalPath("http://img05.example/famouspainting/70_43539940.jpg");

			orderItem.fileSize = 2000000L ;
			orderItem.height = 9024;
			orderItem.host = null ;
			orderItem.id = 0 ;
			orderItem.imageStorageType = 2 ;
			orderItem.interiorCode = "#SF069";
			orderItem.isBasket = false ;
			orderItem.isChecked = true ;
			orderItem.isNormalPic = true ;
			orderItem.isPainting = true ;
			orderItem.isTitle = false ;
			orderItem.is_collage = null ;
			orderItem.orderKind = 4 ;
			orderItem.orientationDegree = 0 ;
			orderItem.orientationExif = 0 ;
			orderItem.photoCode = "113" ;
			orderItem.takenDateTime = null ;
			orderItem.takenDateTimeConv = null ;
			orderItem.thumbnailPath = "http://img05.example/famouspainting/slide_70_43539940.jpg";
			orderItem.width = 6024;
		}
		return true ;
	}

	protected View setupActionBar() {
		// Returns null when the activity has no support action bar, so callers must handle a
		// missing custom view.
		if(getSupportActionBar() == null)
			return null ;

		getSupportActionBar().setDisplayHomeAsUpEnabled(false) ;
		getSupportActionBar().setHomeButtonEnabled(false) ;
		getSupportActionBar().setDisplayShowHomeEnabled(false) ;
		// Custom view display is switched on here because setCustomView below shows nothing
		// without it.
		getSupportActionBar().setDisplayShowCustomEnabled(true) ;



		// view_actionbar_title layout을 가져와서 actionbar에 포팅을 시킵니다.
		View actionbarView = getLayoutInflater().inflate(R.layout.view_actionbar_title, null) ;
		getSupportActionBar().setCustomView(actionbarView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		return actionbarView ;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so orderItem is already set while the base class is created
		// and when Glide reads its original path below.
		setupData() ;

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_zoom_test);

		SizeUtil.getScreenSize(ZoomTestActivity.this) ;

		ParentFrameLayout parent = findViewById(R.id.view_parent) ;
		ImageView child = findViewById(R.id.iv_child) ;
		Glide.with(ZoomTestActivity.this).load(orderItem.getOriginal_path()).into(child);

		// dpToPx converts 300 dp to pixels for this screen's density, e.g. 900 px at density 3,
		// giving a rectangle from (0,0) to (900,900).
		int int_parentViewWidth = AndroidUtils.dpToPx(ZoomTestActivity.this, 300f) ; // parentView 정사각형
		int int_parentViewHeight = AndroidUtils.dpToPx(ZoomTestActivity.this, 300f) ; // parentView 정사각형
		RectF initRect = new RectF(0, 0, int_parentViewWidth, int_parentViewHeight) ;
		CommonZoomManager commonZoomManager = new CommonZoomManager(ZoomTestActivity.this, parent, child, initRect) ;
		// The child's listener returns true for every event, consuming each touch that reaches the
		// image itself.
		child.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.d(TAG, "target onTouch");
				return true ;
			}
		});
	}
}
