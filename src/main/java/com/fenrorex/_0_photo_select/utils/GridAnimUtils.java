/*
 * Animates a pinch-to-zoom change in the photo grid's column count. It draws copies of the
 * affected cells in an overlay and moves them between their old and new positions. copyLists
 * starts a gesture: it saves the column count and scroll state and switches the grid to one column
 * more or less. After the next layout it records both sets of visible cell rectangles and builds
 * the copies with makeAnimScaleLists. onScale maps the accumulated pinch scale to positions
 * through getLinearResult, and onScaleEnd animates to the nearer end point, keeping the new column
 * count or restoring the old one, before endAnim clears the overlay. The layout manager, adapter
 * and data list come from whichever of the two host activity types owns this helper, and init must
 * run before each gesture.
 */
package com.fenrorex._0_photo_select.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select._0_2photo_select.ActImageLocalFileList;
import com.fenrorex._0_photo_select._0_3photo_storage.ActImageStorageFileList;
import com.fenrorex._0_photo_select._0_3photo_storage.adapter.OrderItemStorageAdapter;
import com.fenrorex._0_photo_select.adapter.PictureSelectImageAdapter;
import com.fenrorex._0_photo_select.viewholder.DateTextViewHolder;
import com.fenrorex._0_photo_select.viewholder.DateViewHolder;
import com.fenrorex._0_photo_select.viewholder.PhotoViewHolder;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.manager.WrapGridLayoutManager;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.view.AnimatingRecyclerFileListView;

import java.util.ArrayList;

public class GridAnimUtils {
	private String TAG = "GridAnimUtils";

	private final Activity mActivity;
	/**
	 * The real RecyclerView grid; it is laid out again with the new column count while the copies
	 * animate over it.
	 */
	private final AnimatingRecyclerFileListView grid_view;
	/**
	 * Overlay that holds the copied cells; it is made visible only once the copies have their
	 * rectangles, and endAnim empties it again.
	 */
	private final ViewGroup view_grid_anim;

	/**
	 * Column counts before and after the gesture; afterColumn is set to one less when zooming in
	 * and one more when zooming out.
	 */
	private int beforeColumn, afterColumn;
	/**
	 * Cell edge in pixels, the screen width divided by the column count, e.g. 1080 / 3 = 360 and
	 * 1080 / 4 = 270.
	 */
	private int beforePhotoSize, afterPhotoSize;
	private ViewListsVO beforeViewVOLists, afterViewVOLists;
	/**
	 * Saved layout manager state, restored only when the gesture snaps back to the original column
	 * count.
	 */
	private Parcelable beforeScrollState;
	private Point screenSize;
	/**
	 * One copy per adapter position from the first to the last position visible in either layout,
	 * in position order, so neighbouring entries are neighbouring positions.
	 */
	private ArrayList<CopyView> copyViewLists;

	public boolean isInit;
	/**
	 * Product of the scale factors seen in the gesture, clamped to 1..MAX_SCALE_UP when zooming in
	 * and MIN_SCALE_DOWN..1 when zooming out; 1 means the old layout and the clamp limit means the
	 * new one.
	 */
	private float mScale;
	public static final float MAX_SCALE_UP = 1.5f;
	public static final float MIN_SCALE_DOWN = 0.5f;
	public static int MOVE_MODE_SCALE_DOWN = 1; // 그리드 축소
	public static int MOVE_MODE_SCALE_UP = 2; // 그리드 확대
	/**
	 * Set by copyLists from the first scale factor and kept for the whole gesture, so pinching the
	 * other way only moves mScale back toward 1.
	 */
	public int startMoveMode = -1; // 처음 시작 모드
	float BASE_SCALE = 1.0f;
	public boolean isAnim;
	/**
	 * True from copyLists until the pre-draw callback has built the copies; onScale ignores input
	 * meanwhile because the copies and rectangles are not ready.
	 */
	private boolean isCopyingLists;



	public GridAnimUtils(Activity activity, AnimatingRecyclerFileListView grid_view, ViewGroup view_grid_anim){
		mActivity = activity;
		this.grid_view = grid_view;
		this.view_grid_anim = view_grid_anim;

		view_grid_anim.setVisibility(View.INVISIBLE);
	}

	/**
	 * Resets the per-gesture guard and the accumulated scale; call this before each new gesture,
	 * since nothing else here clears isInit.
	 */
	public void init() {
		isInit = false;
		mScale = 1;
	}

	public void copyLists(float scaleFactor) {
		// Only the first scale event of a gesture does the setup; later events go to onScale.
		if(isInit) return;

		isInit = true;
		isCopyingLists = true;
		// Scrolling stays off until endAnim, so the captured rectangles stay valid while the
		// copies move.
		getLayoutManager().setScrollAble(false);

		beforeColumn = ZXPreferences.getInstance().getPhotoColumn();
		// Saved before the column change so that a cancelled gesture can return to the same scroll
		// position.
		beforeScrollState = getLayoutManager().onSaveInstanceState();

		// 지금 사진 사이즈, 바뀔 사이즈 및 column수
		screenSize = SizeUtilsNew.getScreenSize(mActivity);
		// A scaleFactor of exactly 1 takes neither branch below, so the column preference is left
		// unchanged.
		beforePhotoSize = screenSize.x / beforeColumn;
		// Spreading the fingers removes a column so each photo gets bigger, e.g. on a 1080 px wide
		// screen 3 columns of 360 px become 2 columns of 540 px.
		if( scaleFactor > 1) { // 커
			afterColumn = beforeColumn - 1;
			afterPhotoSize = screenSize.x / afterColumn;
			startMoveMode = MOVE_MODE_SCALE_UP;

			// The new count is written and applied at once; orientationBasedUI notifies the
			// adapter, so the grid is laid out with the new columns before the next draw.
			ZXPreferences.getInstance().setPhotoColumn(afterColumn);
			orientationBasedUI(afterColumn);
		}else if(scaleFactor < 1) { // 작아
			afterColumn = beforeColumn + 1;
			afterPhotoSize = screenSize.x / afterColumn;
			startMoveMode = MOVE_MODE_SCALE_DOWN;

			ZXPreferences.getInstance().setPhotoColumn(afterColumn);
			orientationBasedUI(afterColumn);
		}
		// 지금 그리드의 위치값의 배열
		final ArrayList<ZXImageItem> dataLists = getDataLists();
		// Captured now, while the visible children still have the old layout.
		beforeViewVOLists = grid_view.getOriginalViewsTemp(mActivity, dataLists, beforePhotoSize);

		// 바뀐 그리드의 위치값의 배열
		final ViewTreeObserver observer = grid_view.getViewTreeObserver();
		// A pre-draw listener is needed because the new layout exists only after the next layout
		// pass; it removes itself, so it runs once per gesture.
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				observer.removeOnPreDrawListener(this);
				// recyclerview에 대한 onLayoutChildren 함수가 호출된 후에
				afterViewVOLists = grid_view.getOriginalViewsTemp(mActivity, dataLists, afterPhotoSize);

				// z 순서 역순으로 정리
				for(int i = grid_view.getChildCount() - 1, j = 0; i >= 0; i --, j ++) {
					// With N children, child 0 gets translation Z of N-1 and the last child gets
					// 0, so earlier children draw above later ones.
					View v = grid_view.getChildAt(i);
					v.setTranslationZ(j);
				}
				// 두개의 변수를 사용해서 ani 리스트 만들기
				makeAnimScaleLists();

				isCopyingLists = false;
				// Returning false cancels this draw pass, so the frame with the new layout is not
				// shown before the overlay is ready.
				return false;
			}
		});
	}

	/**
	 * Returns null for any other activity type, so callers here depend on one of the two host
	 * activities.
	 */
	private WrapGridLayoutManager getLayoutManager() {
		WrapGridLayoutManager gridLayoutManager = null;
		if(mActivity instanceof ActImageLocalFileList) {
			gridLayoutManager = ( (ActImageLocalFileList) mActivity).mGridManager;
		} else if(mActivity instanceof ActImageStorageFileList) {
			gridLayoutManager = ((ActImageStorageFileList) mActivity).mGridManager;
		}
		return gridLayoutManager;
	}

	public void onScale(float scaleFactor) {
		// Input that arrives before the pre-draw callback has built the copies is dropped rather
		// than applied to empty lists.
		if(isCopyingLists) return;
		if(startMoveMode == MOVE_MODE_SCALE_UP) {
			// Factors multiply, so two events of 1.1 give 1.21; any travel past a clamp limit is
			// lost rather than remembered.
			mScale *= scaleFactor;
			if(mScale < 1) mScale = 1;
			if(mScale > MAX_SCALE_UP) mScale = MAX_SCALE_UP;
			onScaleUp();
		} else if(startMoveMode == MOVE_MODE_SCALE_DOWN) {
			mScale *= scaleFactor;
			if(mScale > 1) mScale = 1;
			if(mScale < MIN_SCALE_DOWN) mScale = MIN_SCALE_DOWN;
			onScaleDown();
		}
	}

	/**
	 * Places each copy between its old rectangle at mScale 1 and its new one at mScale 0.5. Copies
	 * are built at the old cell size, so the view scale is the interpolated size divided by the
	 * old size. With 360 px old cells and 270 px new cells, mScale 0.75 gives 315 px and a scale
	 * of 0.875.
	 */
	private void onScaleDown() {
		for(int i = 0; i < copyViewLists.size(); i ++) {
			CopyView copyView = copyViewLists.get(i);
			RectF beforeRectF = copyView.getBeforeRectF();
			RectF afterRectF = copyView.getAfterRectF();
			// A copy whose rectangle was never filled in is reported to Crashlytics and left where
			// it is for this frame.
			if(beforeRectF == null || afterRectF == null) {
				Exception e = new Exception("onScaleDown: " + beforeRectF + " " + afterRectF);
				FirebaseCrashlytics.getInstance().recordException(e);
				continue;
			}

			// 1. 좌표 구하기
			float l_left = afterRectF.left;
			float l_top = afterRectF.top;
			float b_left = beforeRectF.left;
			float b_top = beforeRectF.top;
			float left = getLinearResult(l_left, b_left, 1f, 0.5f, mScale);
			float top = getLinearResult(l_top, b_top, 1f, 0.5f, mScale);
			copyView.view.setX(left);
			copyView.view.setY(top);

			// 2. scale 구하기
			float pivotX = 0;
			float pivotY = 0;
			// Pivot at the top-left corner, so scaling keeps that corner at the position set by
			// setX and setY.
			copyView.view.setPivotX(pivotX);
			copyView.view.setPivotY(pivotY);

			float b_width = beforeRectF.width();
			float b_height = beforeRectF.height();
			float l_width = afterRectF.width();
			float l_height = afterRectF.height();
			float width = getLinearResult(l_width, b_width, 1, 0.5f, mScale);
			float height = getLinearResult(l_height, b_height, 1, 0.5f, mScale);
			float scaleX = width / b_width;
			float scaleY = height / b_height;
			AndroidUtils.setScaleXY(copyView.view, scaleX, scaleY);
		}
	}

	/**
	 * Same mapping as onScaleDown over 1..MAX_SCALE_UP: the b_ values hold the new rectangle and
	 * the l_ values the old one, so mScale 1 gives the old place and 1.5 the new one. With 360 px
	 * old and 540 px new cells, mScale 1.25 gives 450 px and a scale of 1.25.
	 */
	private void onScaleUp() {
		RectF beforeRectF = null, afterRectF = null;
		for(int i = 0; i < copyViewLists.size(); i ++) {
			CopyView copyView = copyViewLists.get(i);
			beforeRectF = copyView.beforeRectF;
			afterRectF = copyView.afterRectF;
			if(beforeRectF == null || afterRectF == null) {
				Log.e(TAG, "onScaleUp: " + beforeRectF + " " + afterRectF);
				FirebaseCrashlytics.getInstance().recordException(new Exception("onScaleUp: " + beforeRectF + " " + afterRectF));
				continue;
			}

			// 1. 좌표 구하기
			float b_left = afterRectF.left;
			float b_top = afterRectF.top;
			float b_width = afterRectF.width();
			float b_height = afterRectF.height();
			float l_left = beforeRectF.left;
			float l_top = beforeRectF.top;
			float l_width = beforeRectF.width();
			float l_height = beforeRectF.height();
			float left = getLinearResult(b_left, l_left, BASE_SCALE, MAX_SCALE_UP, mScale);
			float top = getLinearResult(b_top, l_top, BASE_SCALE, MAX_SCALE_UP, mScale);
			float width = getLinearResult(b_width, l_width, BASE_SCALE, MAX_SCALE_UP, mScale);
			float height = getLinearResult(b_height, l_height, BASE_SCALE, MAX_SCALE_UP, mScale);

			copyView.view.setX(left);
			copyView.view.setY(top);

			// 2. scale 구하기
			float pivotX = 0;
			float pivotY = 0;
			copyView.view.setPivotX(pivotX);
			copyView.view.setPivotY(pivotY);
			float scaleX = width / l_width;
			float scaleY = height / l_height;
			AndroidUtils.setScaleXY(copyView.view, scaleX, scaleY);
		}
	}

	/**
	 * Numbers the row and column of every list item in both layouts and creates copies for the
	 * positions on screen in either layout. It then anchors each layout's rectangles at its first
	 * captured view and fills in the rest by walking up and down from that anchor.
	 */
	private void makeAnimScaleLists() {
		if(view_grid_anim.getChildCount() > 0) view_grid_anim.removeAllViews();//초기화

		final ArrayList<RowCol> beforeColsLists = new ArrayList<>();
		final ArrayList<RowCol> afterColsLists = new ArrayList<>();
		RowCol rowCol;
		// i and j count rows and l and k count columns for the old and new layout; entries are
		// indexed by adapter position, which the setRect_ methods rely on.
		for(int i = 1, j = 1, k = 1, l = 1, n = 0; n < getDataLists().size(); n ++) {
			// A title fills a row of its own and restarts the column count for the photos after
			// it.
			if(getDataLists().get(n).isTitle) {
				rowCol = new RowCol(i, 1, true);
				beforeColsLists.add(rowCol);
				Log.d(TAG, "rowcolSet index: " + n + "\t row: " + i + "\t col: " + 1 + "\t" + "isTitle: " + true);
				i ++;

				rowCol = new RowCol(j, 1, true);
				afterColsLists.add(rowCol);
				j ++;

				k = 1;
				l = 1;
			} else {
				int row, col;
				// l reaching beforeColumn marks the last photo in a row, so the row counter
				// advances; with 3 columns, photos get columns 1, 2 and 3, then column 1 on the
				// next row.
				if (l % beforeColumn == 0) {
					row = i;
					col = l;
					Log.d(TAG, "rowcolSet index: " + n + "\t row: " + row + "\t col: " + 1  + "\t" + "isTitle: " + false);
					i ++;
					l = 1;
				} else {
					row = i;
					col = l;
					Log.d(TAG, "rowcolSet index: " + n + "\t row: " + row + "\t col: " + col  + "\t" + "isTitle: " + false);
					l ++;
				}
				rowCol = new RowCol(row, col, false);
				beforeColsLists.add(rowCol);

				// Same numbering against afterColumn for the new layout.
				if (k % afterColumn == 0) {
					row = j;
					col = k;
					j ++;
					k = 1;
				} else {
					row = j;
					col = k;
					k ++;
				}
				rowCol = new RowCol(row, col, false);
				afterColsLists.add(rowCol);
			}
		}

		final ArrayList<ViewVO> afterList = afterViewVOLists.getViews();
		final ArrayList<ViewVO> beforeList = beforeViewVOLists.getViews();

		// 이번화면에서 위치값만 뽑아
		copyViewLists = new ArrayList<>();
		// The range covers every position visible in either capture, so items entering or leaving
		// the screen also get copies; because it reads entry 0 of each capture, both captures need
		// at least one view.
		int start = Math.min(beforeList.get(0).getId(), afterList.get(0).getId());
		int end = Math.max(beforeList.get(beforeList.size() - 1).getId(), afterList.get(afterList.size() - 1).getId());
		for(int i = start; i <= end; i ++) {
			// Every copy is built at the old cell size; onScaleUp and onScaleDown scale relative
			// to that size.
			View v = getViewOfItem(i, beforePhotoSize);

			CopyView copyView = new CopyView(v, getDataLists().get(i), i);
			copyViewLists.add(copyView);
		}
		for (int i = 0; i < copyViewLists.size(); i++) {
			final CopyView copyView = copyViewLists.get(i);

			// Added while the overlay is still invisible; it is shown only after the rectangles
			// are set.
			view_grid_anim.addView(copyView.view);
		}

		// Both branches run the same steps: anchor the old layout at the first captured old view
		// and fill the other copies from it, then do the same for the new layout.
		if(startMoveMode == MOVE_MODE_SCALE_DOWN) {
			ViewVO vo = beforeList.get(0);
			int id = vo.getId();
			int index = -1;
			for(int j = 0; j < copyViewLists.size(); j++) {
				CopyView copyView = copyViewLists.get(j);
				if(copyView.itemPos == id) {
					copyView.beforeRectF = vo.getRectF();
					index = j; // copyViewLists에서의 시작점
					break;
				}
			}
			// If the anchor is not among the copies, setup stops here and the overlay stays
			// invisible.
			if(index == -1) {
				Log.d(TAG, "");
				return;
			}
			// 시작위치 구해서 보내
			setRect_moveTop(copyViewLists, index, beforePhotoSize, beforeColsLists, true);
			setRect_moveBottom(copyViewLists, index, beforePhotoSize, beforeColsLists, true);

			// 바뀐 그리드 기준으로 다시
			vo = afterList.get(0);
			id = vo.getId();
			index = -1;
			for(int j = 0; j < copyViewLists.size(); j++) {
				CopyView copyView = copyViewLists.get(j);
				if(copyView.itemPos == id) {
					copyView.afterRectF = new RectF(vo.getRectF());
					index = j; // copyViewLists에서의 시작점
					break;
				}
			}
			if(index == -1) {
				Log.d(TAG, "");
				return;
			}

			//  시작위치 구해서 보내
			setRect_moveTop(copyViewLists, index, afterPhotoSize, afterColsLists, false);
			setRect_moveBottom(copyViewLists, index, afterPhotoSize, afterColsLists, false);

			logCopyLists(copyViewLists, beforeColsLists, afterColsLists);

			Log.d(TAG, "");

		} else if(startMoveMode == MOVE_MODE_SCALE_UP) {

			ViewVO vo = beforeList.get(0);
			int id = vo.getId();
			int index = -1;
			for(int j = 0; j < copyViewLists.size(); j++) {
				CopyView copyView = copyViewLists.get(j);
				if(copyView.itemPos == id) {
					copyView.beforeRectF = vo.getRectF();
					index = j; // copyViewLists에서의 시작점
					break;
				}
			}
			if(index == -1) {
				Log.d(TAG, "");
				return;
			}
			
			// 시작위치 구해서 보내
			setRect_moveTop(copyViewLists, index, beforePhotoSize, beforeColsLists, true);
			setRect_moveBottom(copyViewLists, index, beforePhotoSize, beforeColsLists, true);


			// 바뀐 그리드 기준으로 다시
			vo = afterList.get(0);
			id = vo.getId();
			index = -1;
			for(int j = 0; j < copyViewLists.size(); j++) {
				CopyView copyView = copyViewLists.get(j);
				if(copyView.itemPos == id) {
					copyView.afterRectF = new RectF(vo.getRectF());
					index = j; // copyViewLists에서의 시작점
					break;
				}
			}
			if(index == -1) {
				Log.d(TAG, "");
				return;
			}

            //  시작위치 구해서 보내
			setRect_moveTop(copyViewLists, index, afterPhotoSize, afterColsLists, false);
			setRect_moveBottom(copyViewLists, index, afterPhotoSize, afterColsLists, false);

			logCopyLists(copyViewLists, beforeColsLists, afterColsLists);

			Log.d(TAG, "");

		}
		// Reached only when both anchors were found.
		view_grid_anim.setVisibility(View.VISIBLE);

	}

	/**
	 * Debug output of each copy's row, column and both rectangles; a copy missing a rectangle logs
	 * an empty line.
	 */
	private void logCopyLists(final ArrayList<CopyView> copyViewLists, ArrayList<RowCol> beforeColsLists, ArrayList<RowCol> afterColsLists) {
		for(int i = 0; i < copyViewLists.size(); i ++) {
			CopyView copyView = copyViewLists.get(i);

			RowCol beforeRowCol = beforeColsLists.get(copyView.itemPos);
			RectF beforeRectF = copyView.beforeRectF;

			RowCol afterRowCol = afterColsLists.get(copyView.itemPos);
			RectF afterRectF = copyView.afterRectF;

			if(beforeRectF != null && afterRectF != null) {
			Log.d(TAG, "before pos: " + copyView.itemPos + "\t row: " + beforeRowCol.row + "\t col: " + beforeRowCol.col
                       + "\t left: " + beforeRectF.left + "\t top:" + beforeRectF.top + " \tw: " + beforeRectF.width() + "\th: " + beforeRectF.height());
			Log.d(TAG, "after pos: " + copyView.itemPos + "\t row: " + afterRowCol.row + "\t col: " + afterRowCol.col
			           + "\t left: " + afterRectF.left + "\t top:" + afterRectF.top + " \tw: " + afterRectF.width() + "\th: " + afterRectF.height());
			} else Log.d(TAG, "");

		}
	}

	/**
	 * Fills rectangles for the copies after start, working downward from the start copy's bottom
	 * edge. A title adds its own height at full screen width; a photo adds one cell height only
	 * when it begins a new row, meaning the item before it is a title or sits in another row. With
	 * 360 px cells and an anchor bottom of 720, a photo in a new row gets top 720 and bottom 1080,
	 * and the next photo in that row keeps bottom 1080 with left 360.
	 */
	private void setRect_moveBottom(ArrayList<CopyView> copyViewLists, int start, int newPhotoSize, final ArrayList<RowCol> colsLists, boolean isBefore) {
		CopyView startView = copyViewLists.get(start);
		// Truncated to int, so the positions computed here are whole pixels.
		int bottom = (int) (isBefore ? startView.beforeRectF.bottom : startView.afterRectF.bottom);
		boolean isTitle = startView.item.isTitle;
		for(int i = start + 1; i < copyViewLists.size(); i ++) {
			// 1. 시작위치에서 다음 박스 위치 구하기
			CopyView oldView = copyViewLists.get(i);
			int id = oldView.getId();
			// Copies are contiguous positions, so id - 1 below is always the copy handled in the
			// previous step.
			RowCol rowCol = colsLists.get(id);

			int widthHeight, width, left = 0;
			boolean isTitleNext ;
			if (oldView.item.isTitle) {
				widthHeight = DateViewHolder.getTitleHeight(mActivity, id);
				isTitleNext = true;
				left = 0;
				width = screenSize.x;
				bottom = bottom + widthHeight;
			} else {
				left = (rowCol.col - 1) * newPhotoSize;

				// 바로 다음에 타이틀이면 left는 왼쪽부터
				if (isTitle) {
					// A photo right after a title starts a new row at the left edge.
					bottom = bottom + newPhotoSize;
					left = 0;
				} else {
					RowCol preRowCol = colsLists.get(id - 1);
					if (preRowCol.row != rowCol.row) {
						bottom = bottom + newPhotoSize;
					}
				}
				isTitleNext = false;
				widthHeight = newPhotoSize;
				width = widthHeight;
			}

			// 길이 계산
			int right = left + width; // 너비
			int top = bottom - widthHeight; // 높이

			// bounds 생성
			RectF bounds = new RectF(left, top, right, bottom);
			if(isBefore) {
				oldView.beforeRectF = bounds;
			} else {
				oldView.afterRectF = bounds;
			}
			isTitle = isTitleNext;
		}
	}

	/**
	 * Mirror of setRect_moveBottom for the copies before start, working upward from the start
	 * copy's top edge. A photo moves up a cell height when the item below it is a title or lies in
	 * another row, and a title moves up by its own height.
	 */
	private void setRect_moveTop(ArrayList<CopyView> copyViewLists, int start, int newPhotoSize, final ArrayList<RowCol> colsLists, boolean isBefore) {
		CopyView startView = copyViewLists.get(start);
		int top = (int) (isBefore ? startView.beforeRectF.top : startView.afterRectF.top);
		boolean isTitle = startView.item.isTitle;
		for(int i = start - 1; i >= 0; i --) {
			// 1. 시작위치에서 다음 박스 위치 구하기
			CopyView oldView = copyViewLists.get(i);
			int id = oldView.getId();
			RowCol rowCol = colsLists.get(id);

			int widthHeight, width, left = 0;
			boolean isTitleNext ;
			if(oldView.item.isTitle) {
				widthHeight = DateViewHolder.getTitleHeight(mActivity, id);
				isTitleNext = true;
				left = 0;
				width = screenSize.x;
				top = top - widthHeight;
			} else {
				left = (rowCol.col - 1) * newPhotoSize;

				// 바로 아래가 타이틀이면 한 줄 위로
				if (isTitle) {
					top = top - newPhotoSize;
				} else {
					// id + 1 is the copy handled in the previous step, the item just after this
					// one.
					RowCol preRowCol = colsLists.get(id + 1);
					if (preRowCol.row != rowCol.row) {
						top = top - newPhotoSize;
					}
				}
				isTitleNext = false;
				widthHeight = newPhotoSize;
				width = widthHeight;
			}

			// 길이 계산
			int right = left + width; // 너비
			int bottom = top + widthHeight; // 높이

			// bounds 생성
			RectF bounds = new RectF(left, top, right, bottom);
			if(isBefore) {
				oldView.beforeRectF = bounds;
			} else {
				oldView.afterRectF = bounds;
			}
			isTitle = isTitleNext;
		}
	}

	/**
	 * Picks the adapter by activity type; returns null for any other activity.
	 */
	private AnimatingRecyclerFileListView.GridViewAnimatedAdapter<RecyclerView.ViewHolder> getAdapter() {
		AnimatingRecyclerFileListView.GridViewAnimatedAdapter<RecyclerView.ViewHolder> adapter = null;
		if(mActivity instanceof ActImageLocalFileList) {
			adapter = (PictureSelectImageAdapter) grid_view.getAdapter();
		} else if(mActivity instanceof ActImageStorageFileList) {
			adapter = ((OrderItemStorageAdapter) ((ActImageStorageFileList) mActivity).grid_view.getAdapter());
		}
		return adapter;
	}

	/**
	 * Builds a detached cell view for the item at pos, set up like the grid's own cells: titles at
	 * their title size, and photos at newPhotoSize with image and check state. Returns null when
	 * the activity is neither host type.
	 */
	private View getViewOfItem(int pos, int newPhotoSize) {
		if(mActivity instanceof ActImageLocalFileList){
			ActImageLocalFileList act = (ActImageLocalFileList) mActivity;

			ZXImageItem item = getDataLists().get(pos);
			// Free-size fine art or order mode 9 uses the date-only title; other modes use the
			// title whose select-all checkbox mirrors item.isChecked.
			if(item.isTitle) {
				// 타이틀
				if (FineArtUtils.isFreeSize_InPhotoSelect(act.fineArt) || act.mOrderMode == 9) {
					// 자유 사진 선택 화면 -> 날짜 title
					View view = DateTextViewHolder.getView(mActivity);
					DateTextViewHolder viewHolder = new DateTextViewHolder(view);
					viewHolder.tv_top_date.setText(item.takenDateTimeConv);

					viewHolder.setSize(mActivity, pos);

					return viewHolder.itemView;
				} else {
					// 포토북 사진 선택 화면 -> checkbox title
					View view = DateViewHolder.getView(mActivity);
					DateViewHolder viewHolder = new DateViewHolder(view);
					viewHolder.setSize(mActivity, pos);
					viewHolder.tv_top_date.setText(item.takenDateTimeConv);
					viewHolder.ca_top_select_all.setChecked(item.isChecked);
					return viewHolder.itemView;
				}
			} else {
				// Inflated without a parent; the copy's size comes from setSize.
				View view = (mActivity.getLayoutInflater().inflate(
				    R.layout.view_act_image_file_list_item_trans, null, false));
				final PhotoViewHolder viewHolder = new PhotoViewHolder(view);

				viewHolder.setSize(
				    mActivity, newPhotoSize, viewHolder, getDataLists().size() - 1);
				viewHolder.setImage(mActivity, item, newPhotoSize);

				viewHolder.setResolution(mActivity, item, act.fineArt, act.mOrderMode);

				viewHolder.setCheck(mActivity, act.fineArt, item, act.mOrderMode);

				return viewHolder.itemView;
			}

		} else if(mActivity instanceof ActImageStorageFileList) {
			ActImageStorageFileList act = (ActImageStorageFileList) mActivity;
			ZXImageItem item = getDataLists().get(pos);
			if(item.isTitle) {
				View view = DateViewHolder.getView(mActivity);
				DateViewHolder viewHolder = new DateViewHolder(view);
				viewHolder.setSize(mActivity, pos);

				viewHolder.tv_top_date.setText(item.takenDateTimeConv);

				viewHolder.ca_top_select_all.setChecked(item.isChecked);
				return viewHolder.itemView;
			} else {
				View view = PhotoViewHolder.getView(mActivity);
				PhotoViewHolder viewHolder = new PhotoViewHolder(view);
				viewHolder.setSize(mActivity, newPhotoSize, viewHolder, getDataLists().size() - 1);

				viewHolder.setImage(mActivity, item, newPhotoSize);

				// Storage items pass no fine art and get no resolution label.
				viewHolder.setCheck(mActivity, null, item, act.mOrderMode);
				return viewHolder.itemView;
			}
		}
		return null;
	}

	/**
	 * Animates the copied item views to the final scale and then either
	 * keeps the new column count or restores the original one.
	 */
	public void onScaleEnd(ScaleGestureDetector detector) {
		// Stays set for the whole animation; endAnim clears it.
		isAnim = true;
		ValueAnimator animation = new ValueAnimator();

		float endValue = 1f;
		boolean isDoOriginColumn = false;
		if(startMoveMode == MOVE_MODE_SCALE_UP) {
			endValue = MAX_SCALE_UP;

			// The snap threshold is a tenth of the range: zooming in commits only past 1.05, so
			// 1.04 returns to the old columns and 1.06 goes on to 1.5.
			if( (mScale - BASE_SCALE) < (endValue - BASE_SCALE) / 10) {
				endValue = BASE_SCALE;
				isDoOriginColumn = true;
			} else {
				endValue = MAX_SCALE_UP;
			}

		} else if(startMoveMode == MOVE_MODE_SCALE_DOWN) {
			endValue = MIN_SCALE_DOWN;


			// Zooming out commits only below 0.95, since (1 - 0.5) / 10 = 0.05.
			if( (BASE_SCALE - mScale) < (BASE_SCALE - endValue) / 10) {
				endValue = BASE_SCALE;
				isDoOriginColumn = true;
			} else {
				endValue = MIN_SCALE_DOWN;
			}
		} else {
			// With no direction set, the value just settles at 1.
			endValue = 1f;
		}

        // 원래 열로 돌아가려면
		final float finalEndValue = endValue;
		final boolean finalIsDoOriginColumn = isDoOriginColumn;

		// Starts from the current gesture scale, so the copies continue from where the fingers
		// left them.
		animation.setFloatValues(mScale, finalEndValue);
		animation.setDuration(300);
		animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame updates the shared mScale and repositions all copies through the same
				// methods used during the pinch.
				mScale = (Float) animation.getAnimatedValue();
				if(startMoveMode == MOVE_MODE_SCALE_UP) {
					if (copyViewLists != null) {
						onScaleUp();
					} else {
						Log.e(TAG, "error copy Null");
					}
				}
				else {
					if (copyViewLists != null) {
						onScaleDown();
					} else {
						Log.e(TAG, "error copy Null");
					}
				}

				// Cleanup runs in the frame where the animated value equals the target.
				if(mScale == finalEndValue) {
					// 1. 원상태 바꾸기
					if(finalIsDoOriginColumn) {
						// Undoes the column change made in copyLists and restores the saved scroll
						// state before the overlay is removed.
						ZXPreferences.getInstance().setPhotoColumn(beforeColumn);
						orientationBasedUI(beforeColumn);
						getLayoutManager().onRestoreInstanceState(beforeScrollState);
					}
					// 2. 정리
					endAnim();
				}
			}
		});

		animation.start();
	}

	/**
	 * Hides and empties the overlay and turns scrolling back on; isInit stays set until init is
	 * called.
	 */
	private void endAnim() {
		view_grid_anim.setVisibility(View.INVISIBLE);
		if (view_grid_anim.getChildCount() > 0) view_grid_anim.removeAllViews();
		getLayoutManager().setScrollAble(true);
		isAnim = false;
	}

	/**
	 * Applies a column count to the grid: cell size becomes the screen width divided by
	 * numOfColumn, the span count changes, and titles span the full row while photos take one
	 * span. notifyDataSetChanged makes the grid lay out again with these values.
	 */
	public void orientationBasedUI(final int numOfColumn) {

		WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		Point screenSize = SizeUtilsNew.getScreenSize(mActivity);
		// Integer division, e.g. 1080 / 4 = 270.
		final int photo_size = screenSize.x / numOfColumn;

		setLayoutParams(photo_size);

		// 열 수 적용
		getLayoutManager().setSpanCount(numOfColumn);
		// 타이틀과 아이템간 spanCount 비율 설정
		getLayoutManager().setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// 100: 타이틀 뷰 타입
				if(getAdapter().getItemViewType(position) == 100) return numOfColumn;
				else return 1;
			}
		});
		getAdapter().notifyDataSetChanged();
	}

	private void setLayoutParams(int photo_size) {
		if(mActivity instanceof ActImageLocalFileList){
			((ActImageLocalFileList) mActivity).mGridAdapter.setLayoutParams(photo_size);
		} else if(mActivity instanceof ActImageStorageFileList) {
			((ActImageStorageFileList) mActivity).mGridAdapter.setLayoutParams(photo_size);
		}
	}

	/**
	 * The host activity's item list, titles included, indexed by adapter position; null for other
	 * activity types.
	 */
	public ArrayList<ZXImageItem> getDataLists() {
		if(mActivity instanceof ActImageLocalFileList) {
			return ((ActImageLocalFileList) mActivity).passingDataList;
		}else if(mActivity instanceof ActImageStorageFileList){
			return ((ActImageStorageFileList) mActivity).passingDataList;
		}
		return null;
	}


	/**
	 * Straight-line mapping that gives x1 when basePoint equals offset1 and x2 when it equals
	 * offset2; y1 is the slope and y2 the intercept. For x1 = 0, x2 = 100, offsets 1 and 1.5 and
	 * basePoint 1.25, the slope is 200, the intercept -200 and the result 50. offset1 and offset2
	 * must differ.
	 */
	private float getLinearResult(float x2, float x1, float offset1, float offset2, float basePoint) {
		float y1 = (x2 - x1) /  (offset2 - offset1);
		float y2 = x2 - y1 * offset2;

		return y1 * basePoint + y2;
	}
}
