/*
 * Shows the images of one cloud storage album in a grid and lets the user check images, switch
 * view type and sort order, select all, open an enlarged viewer, order prints or start an upload.
 * onCreate runs setupData, which reads the intent extras, inflates the layout and creates the
 * adapter and grid manager. It then runs setupActionBar and setupUI, which starts the album and
 * image loads through StorageUtils and wires the grid controls only when the image load ends. The
 * public fields passingDataList, originDataLists and mBackupCheckLists hold the shared image and
 * check state that StorageUtils and this class read. onActivityResult either reloads from the
 * server or re-applies originDataLists, depending on which screen returned.
 */
package com.fenrorex._0_photo_select._0_3photo_storage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select.ToggleAsync;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex._0_photo_select._0_3photo_storage.adapter.OrderItemStorageAdapter;
import com.fenrorex._0_photo_select._0_3photo_storage.utils.OrderDataLoadingTask_Storage;
import com.fenrorex._0_photo_select._0_3photo_storage.utils.StorageUtils;
import com.fenrorex._0_photo_select.enum_.PhotoShowType;
import com.fenrorex._0_photo_select.enum_.PhotoSort;
import com.fenrorex._0_photo_select.utils.GridAnimUtils;
import com.fenrorex._0_photo_select.view.SelectedListView;
import com.fenrorex._0_select_size.ActSizeSelect;
import com.fenrorex.activity.ActEnlargeImageViewer;
import com.fenrorex.activity.ActMain;
import com.fenrorex.activity.ActPinchZoomPopup;
import com.fenrorex.manager.WrapGridLayoutManager;
import com.fenrorex.model.OrderFolderListItem;
import com.fenrorex.model.SizeSelectUtils;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.response.ResponseImageStorageImageList;
import com.fenrorex.network.response.ZXResponseImageStorageAlbumList;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.view.AnimatingRecyclerFileListView;
import com.fenrorex.view.CheckableImageView;

import java.io.Serializable;
import java.util.ArrayList;

public class ActImageStorageFileList extends ZXBaseSimpleActivity {

	/**
	 * Passed to ActSizeSelect and actionCartFine as the caller's identifier; it is not final.
	 */
	public static         String TAG                        = "ActImageStorageFileList";
	/**
	 * Request code for the enlarged viewer; a RESULT_DELETE_PHOTO result triggers a full server
	 * reload, and any other result only re-applies the current data.
	 */
	public static final int    REQ_ENLARGE_VIEW        = 80;
	public static final int    RESULT_DELETE_PHOTO     = 100;
	public static final int    RESULT_NOT_DELETE_PHOTO = 200;
	/**
	 * Print size used by orderImage and importImageStorageImage; it comes from the size-select
	 * result or from the saved preference.
	 */
	private             String mSize                    = "";
	/**
	 * Grid scroll state saved before opening the enlarged viewer or ordering, and restored when
	 * those screens return.
	 */
	private Parcelable recyclerViewState;
	/**
	 * Read from the intent with default 1; chooses the analytics event logged in onCreate.
	 */
	public int mOrderKind = 1;
	/**
	 * Mode 0 or 2 sends the cart button to actionCartItem; any other value goes to actionCartFine.
	 */
	public int mOrderMode = 0;
	public int mUiMode;
	/**
	 * An empty value or "0" makes the selection counter show 0 of 0, whatever is checked.
	 */
	public String mImageMaxCnt = "0";

	/**
	 * Sets only order_kind, order_mode and album_id; without extra puts by the caller, setupData
	 * reads myhost and folder_name as null and ui_mode as -1.
	 */
	public static Intent getIntent(Context context, int orderKind, int orderMode, String albumId) {
		Intent intent = new Intent(context, ActImageStorageFileList.class);
		intent.putExtra("order_kind", orderKind);
		intent.putExtra("order_mode", orderMode);
		intent.putExtra("album_id",   albumId);
		return intent;
	}
	/**
	 * Request code for ActSizeSelect; its OK result stores the size and calls orderImage.
	 */
	private static final int REQ_SIZE_SELECT = 5566;

	//region ======================================= setupData
	public TextView       btn_pic_select_bottom_right_order;
	public TextView       btn_pic_select_bottom_left_upload;
	public TextView       tv_title;
	public TextView       tv_count_size;
	public View           btn_cart;
	public ViewGroup      view_grid_anim;
	private View          view_line2;
	private TextView      tv_select;
	public String         folderName;
	public String         mAlbumId;
	private String         mMyHost;
	public AnimatingRecyclerFileListView grid_view;
	private CheckableImageView           ca_top_vh;
	private CheckableImageView           ca_top_sort;
	private CheckableImageView           cb_select;
	private ViewGroup                    btn_select_all;
	private GridAnimUtils              gridAnimUtils;

	/**
	 * Raw server image list; it is re-passed to afterLoadCloudImages_Exists on sort change and on
	 * some returns, so the grid is rebuilt without a new request.
	 */
	public ArrayList<ResponseImageStorageImageList.Data> originDataLists;

	/**
	 * Must run before setupActionBar and setupUI, because it assigns mActivity and every view
	 * field they use; it always returns true.
	 */
	protected boolean setupData() {
		mActivity = this;
		final Intent intent = getIntent();
		mOrderKind = intent.getIntExtra("order_kind", 1);
		mOrderMode = intent.getIntExtra("order_mode", 0);
		mAlbumId   = intent.getStringExtra("album_id");
		mMyHost    = intent.getStringExtra("myhost");
		folderName = intent.getStringExtra("folder_name");
		mUiMode    = intent.getIntExtra("ui_mode", -1);

		setContentView(R.layout.act_image_storage_file_list);
		ca_top_vh = findViewById(R.id.ca_top_vh);
		ca_top_sort = findViewById(R.id.ca_top_sort);
		btn_select_all = findViewById(R.id.btn_select_all);
		cb_select = findViewById(R.id.cb_select);
		tv_select = findViewById(R.id.tv_select);

		tv_count_size = findViewById(R.id.tv_count_size);

		final View view_ca_top = findViewById(R.id.view_ca_top);

		final View view_bottom = findViewById(R.id.view_storage_bottom);

		SizeUtilsNew.setSizeH_ofDimen(mActivity, view_bottom, R.dimen.pic_bottom_height);
		btn_pic_select_bottom_left_upload = view_bottom.findViewById(R.id.btn_pic_select_bottom_left);
		btn_pic_select_bottom_right_order = view_bottom.findViewById(R.id.btn_pic_select_bottom_right);
		view_line2 = findViewById(R.id.view_line2);
		SizeUtilsNew.setSizeH(mActivity, view_line2, 6);
		SizeUtilsNew.setTextSizeDp(mActivity, btn_pic_select_bottom_left_upload, 17);
		SizeUtilsNew.setTextSizeDp(mActivity, btn_pic_select_bottom_right_order, 17);

		grid_view = findViewById(R.id.grid_view);
		final RecyclerFastScroller mFastScroller = findViewById(R.id.rv_fast_scroller);
		// The fast scroller must be attached to the same RecyclerView that gets the adapter below.
		mFastScroller.attachRecyclerView(grid_view);

		mGridAdapter = new OrderItemStorageAdapter(mActivity);
		grid_view.setAdapter(mGridAdapter);

		view_grid_anim = findViewById(R.id.view_grid_anim);
		// The column count comes from preferences; setScrollHori(false) keeps the grid scrolling
		// vertically.
		mGridManager = new WrapGridLayoutManager(mActivity, ZXPreferences.getInstance().getPhotoColumn());
		mGridManager.setScrollHori(false);
		grid_view.setLayoutManager(mGridManager);

		// Gets both the grid and the overlay view so scale gestures can animate the grid;
		// afterLoadData later reuses it for the column change.
		gridAnimUtils = new GridAnimUtils(mActivity, grid_view, view_grid_anim);
		grid_view.setScaleAnim(gridAnimUtils);
		SizeUtilsNew.setMarginRelativeLayout(mActivity, tv_count_size, 20, 0, 20, 0 );
		SizeUtilsNew.setMatchTextSizeWidth_Px(SizeUtilsNew.getW_Size(mActivity, 15), tv_count_size);

		SizeUtilsNew.setSizeWHOfDimenResId(mActivity, ca_top_vh, R.dimen.date_width, R.dimen.date_height);
		SizeUtilsNew.setMarginRelativeLayout(mActivity, view_ca_top, 0, 0, 10, 0 );
		SizeUtilsNew.setSizeH(mActivity, view_ca_top, 50);
		SizeUtilsNew.setSizeH_ofDimen(mActivity, ca_top_sort, R.dimen.date_height);
		SizeUtilsNew.setTextSizeDp(mActivity, tv_select, 12);

		SizeUtilsNew.setSizeH(mActivity, cb_select, 50);
		SizeUtilsNew.setPadding(mActivity, btn_select_all, 10, 0, 0, 0);

		// Syncs the two toggle icons with the saved preferences before any data arrives.
		updateShowType();
		updatePhotoSort();

		// Both bottom buttons start hidden; setEnableBtn later hands them to AndroidUtils after
		// the image load ends.
		btn_pic_select_bottom_left_upload.setVisibility(View.GONE);
		btn_pic_select_bottom_right_order.setVisibility(View.GONE);

		return true;
	}

	private void startDebugData(Intent intent) {
	}
	//endregion

	//region ======================================= setupActionBar
	protected View setupActionBar() {
		// Returns null when there is no support action bar; onCreate passes the result straight to
		// setupActionBarSize.
		if (getSupportActionBar() == null) return null;
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		final View view = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);

		ViewGroup btn_prev = view.findViewById(R.id.btn_prev);
		ViewGroup btnHome = view.findViewById(R.id.btnHome);
		ImageView iv_next = view.findViewById(R.id.iv_next);
		TextView tv_cart = view.findViewById(R.id.tv_cart);

		btn_cart = view.findViewById(R.id.btn_cart);
		btn_cart.setVisibility(View.VISIBLE);
		btn_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared lock drops a second tap that comes during the lock window, so the
				// cart screen is not opened twice.
				if (AndroidUtils.isBtnBlocked) return;
				AndroidUtils.processBtnLock();
				if (mOrderMode == 0 || mOrderMode == 2) {
					actionCartItem(SelectedListView.REQ_ORDER, mUiMode);
				} else {
					actionCartFine(ActImageStorageFileList.TAG, mOrderMode);
				}
			}
		});

		AndroidUtils.setTvCart(mActivity, btn_cart, tv_cart, mOrderMode);
		tv_title = view.findViewById(R.id.tv_title);

		btn_prev.setVisibility(View.VISIBLE);
		// The home button is hidden, but its listener is still set below.
		btnHome.setVisibility(View.GONE);
		iv_next.setVisibility(View.GONE);

		btn_prev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				homeButtonPressed();
			}
		});
		getSupportActionBar().setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

		return view;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// actionbar 홈 밑동이 눌리웠을 때
	private void homeButtonPressed() {
		final Intent intent = ActMain.getIntent(this);
		startActivity(intent);
	}
	//endregion

	//region ======================================= setupUI
	public ArrayList<ZXImageItem> passingDataList;
	/**
	 * Original paths of the checked images, collected just before a re-sort, an upload hand-off or
	 * a return from the enlarged viewer.
	 */
	public ArrayList<String>      mBackupCheckLists;
	public OrderItemStorageAdapter mGridAdapter;
	public WrapGridLayoutManager mGridManager;
	/**
	 * Self-reference set in setupData, so anonymous listeners and callbacks can reach the
	 * activity's fields.
	 */
	private ActImageStorageFileList mActivity;

	protected void setupUI() {
		btn_pic_select_bottom_right_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionOrder();
			}
		});
		btn_pic_select_bottom_left_upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// processBtnLock_ returns true while a tap is still locked, which ends the
				// handler.
				if (AndroidUtils.processBtnLock_(300L)) return;
				// Clears earlier cloud-upload order items and the selected list's items before the
				// upload check runs.
				ZXOrderItem.deleteAll_cloudUpload(3);
				new SelectedListView(mActivity).clearItemAllLists();

				actionUpload();
			}
		});

		if (ZXPreferences.getInstance().getAllowPinchToZoomPopup()) {
			final Intent intent_popup = ActPinchZoomPopup.getIntent(this);
			startActivity(intent_popup);
		}

		setTitle();

		// The progress dialog is dismissed only in the image callback; the album callback runs on
		// its own and only logs.
		AndroidUtils.showProgress(mActivity);
		StorageUtils.loadCloudAlbums(mActivity, new StorageUtils.LoadCloudAlbumsCallback() {
			@Override
			public void end(ZXResponseImageStorageAlbumList response, ArrayList<OrderFolderListItem> albumLists) {
				Log.d(TAG, "");
			}
		});

		StorageUtils.loadCloudImages(mActivity, new StorageUtils.LoadCloudImagesCallback() {
			@Override
			public void end() {
				// Listeners are wired only here, so the toggle, sort and select-all controls do
				// nothing until the first image load has ended.
				setEnableBtn();

				setupListener();

				AndroidUtils.dismissProgress();
			}
		});
	}

	private void setTitle() {
		mActivity.tv_title.setText(mActivity.folderName);
	}

	private void setupListener() {
		ca_top_vh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mGridAdapter == null || mGridManager == null) return;
				if (AndroidUtils.processBtnLock_(300L)) return;

				if (mGridAdapter.getItemCount() == 0) {
					ToastUtils.toastS(mActivity, R.string.input_pic_storage);
					return;
				}
				// Flips the stored show type, then refreshes the icon and every cell so they use
				// the new layout.
				ZXPreferences.getInstance().getPhotoShowType().toggle();
				updateShowType();

				mGridAdapter.notifyDataSetChanged();
			}

		});
		ca_top_sort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mGridAdapter == null || mGridManager == null || mActivity.passingDataList == null) return;
				if (AndroidUtils.processBtnLock_(300L)) return;

				if (mGridAdapter.getItemCount() == 0) {
					ToastUtils.toastS(mActivity, R.string.input_pic_storage);
					return;
				}
				// Sorting needs the raw list; with no list yet, the preference is left unchanged.
				if (originDataLists == null) return;

				ZXPreferences.getInstance().getPhotoSort().toggle();

				// 체크된 항목을 백업한 뒤 다시 정렬해서 불러온다
				final ArrayList<String> backupCheckLists = new ArrayList<>();
				for (int i = 0; i < mActivity.passingDataList.size(); i++) {
					final ZXImageItem zxImageItem = mActivity.passingDataList.get(i);
					if (zxImageItem.isChecked) backupCheckLists.add(zxImageItem.getOriginal_path());
				}
				mBackupCheckLists = backupCheckLists;
				// Re-applies the raw list under the toggled sort preference, with the checks just
				// backed up.
				StorageUtils.afterLoadCloudImages_Exists(mActivity, originDataLists);

				updatePhotoSort();
			}
		});
		btn_select_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mGridAdapter == null || mGridManager == null || passingDataList == null) return;
				if (AndroidUtils.processBtnLock_(300L)) return;

				if (mGridAdapter.getItemCount() == 0) {
					ToastUtils.toastS(mActivity, R.string.input_pic_storage);
					return;
				}
				// The direction is the opposite of the checkbox state. Example: box unchecked and
				// items [checked, unchecked, checked] gives doCheck true and arr [1], so
				// ToggleAsync flips only index 1. Title rows are not skipped here.
				final boolean doCheck = !cb_select.isChecked();
				ArrayList<Integer> arr = new ArrayList<>();
				for (int i = 0; i < passingDataList.size(); i++) {
					if (doCheck != passingDataList.get(i).isChecked) {
						arr.add(i);
					}
				}
				new ToggleAsync(mActivity, passingDataList, arr, null).execute();
			}
		});
	}
	public void setEnableBtn() {
		AndroidUtils.setEnableCart_cloud(mActivity, btn_pic_select_bottom_left_upload, btn_pic_select_bottom_right_order, mGridAdapter);
	}
	//endregion

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setupData and setupUI run before super.onCreate, so the layout and the loads start
		// first.
		setupData();

		final View ab_view = setupActionBar();
		setupActionBarSize(this, ab_view);

		setupUI();

		super.onCreate(savedInstanceState);

		final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		final Bundle fireBundle = new Bundle();

		switch (mOrderKind) {
			case 1:
				fireBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "휴대폰 사진 선택");
				mFirebaseAnalytics.logEvent("휴대폰_사진_선택", fireBundle);
				break;
			case 2:
				fireBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "핫스클라우드 사진 선택");
				mFirebaseAnalytics.logEvent("핫스_클라우드_사진_선택", fireBundle);
				break;
			case 3:
				fireBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "핫스클라우드 업로드 사진 선택");
				mFirebaseAnalytics.logEvent("핫스_클라우드_업로드_사진_선택", fireBundle);
				break;
			default:
				fireBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "사진 선택 기타");
				mFirebaseAnalytics.logEvent("사진_선택_기타", fireBundle);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 6851 is the code that actionUpload uses for the folder list; on return, images are
		// fetched from the server again.
		if (requestCode == 6851) {
			AndroidUtils.showProgress(mActivity);
			StorageUtils.loadCloudImages(mActivity, new StorageUtils.LoadCloudImagesCallback() {
				@Override
				public void end() {
					AndroidUtils.dismissProgress();
				}
			});
		}
		else if (requestCode == SelectedListView.REQ_ORDER) {
			// Coming back from the cart re-applies the cached list without a request, then
			// restores the saved scroll position.
			StorageUtils.afterLoadCloudImages_Exists(mActivity, originDataLists);
			if (recyclerViewState != null) mGridManager.onRestoreInstanceState(recyclerViewState);
		}
		else if (requestCode == REQ_SIZE_SELECT) {
			if (resultCode != Activity.RESULT_OK) return;
			// The size is also saved to preferences, so later orders with a non-empty cart reuse
			// it without asking again.
			mSize = data.getStringExtra("size");
			ZXPreferences.getInstance().setSelectPhotoSize(mSize);
			orderImage();
		}else if (requestCode == REQ_ENLARGE_VIEW) {
			// Reset first, so a result without data leaves no stale checks from an earlier backup.
			mBackupCheckLists = new ArrayList<>();
			if (data != null) {
				final Serializable arrNids = data.getSerializableExtra("checkedLists");
				if (arrNids != null) mBackupCheckLists = (ArrayList<String>) arrNids;
			}
			if (resultCode == RESULT_DELETE_PHOTO) {
				AndroidUtils.showProgress(mActivity);
				StorageUtils.loadCloudImages(mActivity, new StorageUtils.LoadCloudImagesCallback() {
					@Override
					public void end() {
						AndroidUtils.dismissProgress();
					}
				});
			} else {
				StorageUtils.afterLoadCloudImages_Exists(mActivity, originDataLists);
				if (recyclerViewState != null) mGridManager.onRestoreInstanceState(recyclerViewState);
			}
		}

	}

	/**
	 * Loads albums only to read the upload flag. "N" shows the server's fail message; "Y" needs
	 * mAlbumId, folder_add_host and mMyHost all non-empty; any other value does nothing.
	 */
	public void actionUpload() {
		AndroidUtils.showProgress(mActivity);
		StorageUtils.loadCloudAlbums(mActivity, new StorageUtils.LoadCloudAlbumsCallback() {
			@Override
			public void end(ZXResponseImageStorageAlbumList response, ArrayList<OrderFolderListItem> albumLists) {
				AndroidUtils.dismissProgress();
				// A null response means the request failed; the "(2)" suffix tells this toast
				// apart from the "(1)" one below.
				if (response == null) {
					ToastUtils.showToastCenter(mActivity, mActivity.getResources().getString(R.string.zx_weak_network) + "(2)");
					return;
				}
					Log.d(TAG, "");
					if (!TextUtils.isEmpty(response.upload) && response.upload.equals("N")) {
						ToastUtils.showToastCenter(mActivity, response.upload_fail_msg);
					} else if (!TextUtils.isEmpty(response.upload) && response.upload.equals("Y")) {
						if (TextUtils.isEmpty(mAlbumId) || TextUtils.isEmpty(response.folder_add_host) || TextUtils.isEmpty(mMyHost)) {
							Log.e(TAG, "mAlbums or mCurrentAlbum is null");
							ToastUtils.showToastCenter(mActivity, mActivity.getResources().getString(R.string.zx_weak_network) + "(1)");
						} else {
							ZXPreferences.getInstance().setLastPositionInfo(null);
							final Intent intent = ActImageFolderList.getIntent(mActivity, 3, mOrderMode, 1, mAlbumId);
							intent.putExtra("myhost", mMyHost);
							final ArrayList<String> arr = new ArrayList<>();
							// Collects the checked non-title images by original path, so the
							// checks can be carried back when code 6851 returns.
							for (int i = 0; i < passingDataList.size(); i++) {
								final ZXImageItem item = passingDataList.get(i);
								if (item.isTitle == false) {
									if (item.isChecked) arr.add(item.getOriginal_path());
								}
							}
							mBackupCheckLists = arr;
							startActivityForResult(intent, 6851);
						}
					}
			}
		});
	}

	/**
	 * Checks in order: adapter present, grid not empty, selection allowed by PhotoUtils; then it
	 * logs analytics and asks for network confirmation before the size step.
	 */
	private void actionOrder() {
		if (mGridAdapter == null) return;
		if (mGridAdapter.getItemCount() == 0) {
			ToastUtils.toastS(mActivity, R.string.input_pic_storage);
			return;
		}

		if (!PhotoUtils.isAbleMoveBasket_ofStorage(mGridAdapter)) {
			ToastUtils.showToastCenter(mActivity, R.string.zx_select_photo_storage);
			return;
		}

		final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		final Bundle fireBundle = new Bundle();
		fireBundle.putString("screen", "클라우드에서 사진인화 주문하기 버튼클릭");
		mFirebaseAnalytics.logEvent("cloud_order", fireBundle);

		if (mGridAdapter != null) {
			showNetworkPopup(mActivity, new NetworkPopup() {
				public void ok(boolean deleteDialog) {
					actionOrder_selectSizeProcess();
				}
				public void cancel() {
				}
			});
		} else {
			ToastUtils.showToastCenter(mActivity, R.string.zx_select_at_least_one_image);
		}
	}

	/**
	 * If the cart already has items, the saved size is reused (falling back to "3X5") and the
	 * order runs at once; with an empty cart, the user first picks a size through REQ_SIZE_SELECT.
	 */
	private void actionOrder_selectSizeProcess() {
		int cartCnt = ZXOrderItem.count();
		if (cartCnt > 0) {
			mSize = ZXPreferences.getInstance().getSelectPhotoSize();
			if (TextUtils.isEmpty(mSize)) mSize = "3X5";
			orderImage();
		} else {
			final Intent intent = ActSizeSelect.getIntent(this, ActImageStorageFileList.TAG, SizeSelectUtils.SIZE_MODE.MODE_PRINT);
			startActivityForResult(intent, REQ_SIZE_SELECT);
		}

	}

	protected void orderImage() {
		final int mOrderItemCount = ZXOrderItem.count();
		// The order goes ahead if any grid image is checked or if the cart already holds items, so
		// an empty selection can still continue an existing cart.
		if ((this.mGridAdapter != null && this.mGridAdapter.getCheckedCount() > 0) || mOrderItemCount > 0) {

			// Saved so the REQ_ORDER return can put the grid back where it was.
			recyclerViewState = mGridManager.onSaveInstanceState();

			final OrderDataLoadingTask_Storage t = new OrderDataLoadingTask_Storage(this, mSize);
			t.execute();
		} else {
			ToastUtils.showToastCenter(this, R.string.zx_select_at_least_one_image);
		}
	}

	/**
	 * Counts checked non-title items. Example: three checked and mImageMaxCnt "50" shows 3 of 50;
	 * mImageMaxCnt "0" shows 0 of 0 even with three checked.
	 */
	public void updateTvAllSelectButton() {
		if (mGridAdapter == null || passingDataList == null) return;

		int count = 0;
		for (int i = 0; i < passingDataList.size(); i++) {
			final ZXImageItem item = passingDataList.get(i);
			if (item.isTitle == false) {
				if (item.isChecked) count++;
			}
		}

		if (TextUtils.isEmpty(mImageMaxCnt) || mImageMaxCnt.equalsIgnoreCase("0")) {
			tv_select.setText(mActivity.getString(R.string.cloud_select_count, String.valueOf(0), String.valueOf(0)));
		} else {
			tv_select.setText(mActivity.getString(R.string.cloud_select_count, String.valueOf(count), mImageMaxCnt));
		}
	}

	/**
	 * Returns null for an unchecked item or when makeOrderCartItem fails. The item is built with
	 * mSize, then its order size is overwritten with the size argument, and idx is passed through
	 * as given.
	 */
	public ZXOrderItem importImageStorageImage(int idx, ZXImageItem imageItem, String size) {
		if (imageItem.isChecked == false) return null;

		final String folderId = imageItem.albumId;
		final ZXOrderItem orderItem = AndroidUtils.makeOrderCartItem(imageItem, folderId, "", mSize, idx);
		if (orderItem == null) return null;

		orderItem.setImageWidth(imageItem.width);
		orderItem.setImageHeight(imageItem.height);

		orderItem.setOrderSize(size);
		return orderItem;
	}

	//region ======================================= 사용자 편의 함수
	public void startActivityEnlargeImageViewer(ZXImageItem item) {
		// Needs both lists present and a non-empty raw list; otherwise it shows the no-image toast
		// and opens nothing.
		if (mActivity.passingDataList == null || mActivity.originDataLists == null || mActivity.originDataLists.isEmpty()) {
			ToastUtils.showToastCenter(this, R.string.zx_no_image_in_this_album);
			return;
		}
		// The viewer gets the item and the whole list through a static setter, not through intent
		// extras.
		ActEnlargeImageViewer.setImages(item, mActivity.passingDataList);
		final Intent intent = ActEnlargeImageViewer.getIntent(mActivity);
		intent.putExtra("folder_name", mActivity.folderName);
		mActivity.startActivityForResult(intent, REQ_ENLARGE_VIEW);
		// Saved right after launch, so the REQ_ENLARGE_VIEW return can restore the position.
		recyclerViewState = mGridManager.onSaveInstanceState();
	}

	public void updateTvCountSize(String one_byte, String total_byte) {
		tv_count_size.setText(getResources().getString(R.string.cloud_count_size, one_byte, total_byte));
	}
	/**
	 * Ignores title and basket items. It is true only when at least one is checked and none is
	 * unchecked: [checked, checked] gives true, [checked, unchecked] gives false, and a null,
	 * empty or all-title list gives false.
	 */
	public boolean isItemAllChecked() {
		boolean hasChecked = false, hasUnchecked = false, allChecked = false;

		if (mActivity.passingDataList != null && mActivity.passingDataList.size() != 0) {
			for (int i = 0; i < mActivity.passingDataList.size(); i++) {
				final ZXImageItem item = mActivity.passingDataList.get(i);
				if (!item.isTitle && !item.isBasket) {
					if (item.isChecked) {
						hasChecked = true;
					} else {
						hasUnchecked = true;
					}
				}
			}

			if (hasUnchecked == false && hasChecked == true) {
				allChecked = true;
			} else {
				allChecked = false;
			}
		}
		return allChecked;
	}
	//endregion ======================================= 사용자 편의 함수

	private void updatePhotoSort() {
		// TAKEN_DATE shows the icon as checked and shows the line; INVISIBLE keeps the line's
		// space so the layout does not shift.
		final boolean isChecked = ZXPreferences.getInstance().getPhotoSort() == PhotoSort.TAKEN_DATE;
		ca_top_sort.setChecked(isChecked);
		if (isChecked) view_line2.setVisibility(View.VISIBLE);
		else view_line2.setVisibility(View.INVISIBLE);
	}
	private void updateShowType() {
		final boolean isChecked = ZXPreferences.getInstance().getPhotoShowType() == PhotoShowType.IMAGE_FULL;
		ca_top_vh.setChecked(isChecked);
	}

	/**
	 * Only sets the visual state, but the select-all click reads this state to choose its
	 * direction.
	 */
	public void updateCbSelectAllCheck(boolean checked) {
		cb_select.setChecked(checked);
	}

	/**
	 * Re-applies the grid animation layout with the saved column count.
	 */
	public void afterLoadData() {
		gridAnimUtils.orientationBasedUI(ZXPreferences.getInstance().getPhotoColumn());
	}
}
