/*
 * Binds one cart row per fine-art item from a database cursor. bindView reads a FineItem from the
 * current row, then calls section binders for the check box, quantity, size, paper, frame, preview
 * image and price, and wires the delete, copy, crop and AR buttons. Every section reads the same
 * shared state: ActCartFine's static map from item id to cached frame list, and the global option
 * data from RequestFineArtOption. Together they decide whether the item's frame and size are still
 * sold, and a row that fails either check gets dimmed controls with their listeners removed.
 * onBindViewHolder redraws only the size or check section, and quantity edits go through
 * ViewItemHolder and saveNumberDB, which write to the database and then recompute the row and cart
 * totals.
 */
package com.fenrorex._7_fineart._2_basket.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex.ZXApplication;
import com.fenrorex._7_fineart._0_paper.ActFinePaper;
import com.fenrorex._7_fineart._1_frame.ActFineFrame;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex._7_fineart._2_basket.size_change.FineSizeChangeManager;
import com.fenrorex._7_fineart.dialog.FineSizeBottomDialog;
import com.fenrorex._7_fineart.model.SaveFrameData;
import com.fenrorex._7_fineart.network.RequestFineArtFrame;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex._7_fineart.util.PriceObj;
import com.fenrorex._7_fineart.util.fine_art_bitmap.DtoFineBitmap;
import com.fenrorex._7_fineart.util.fine_art_bitmap.FineArtBitmap;
import com.fenrorex.activity.ActMain;
import com.fenrorex.ar.ArUtils;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.FormatterUtil;
import com.fenrorex.view.CheckableImageView;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

import java.util.ArrayList;

/**
 * Depends on the hosting ActCartFine for its adapter, list view, crop and frame actions, total
 * price and focused quantity holder, so it is built only with that activity.
 */
public class FineOrderItemCursorAdapter extends CursorAdapter {

	private String TAG = FineOrderItemCursorAdapter.class.getSimpleName();

	/**
	 * Used both as the context for views and resources and as the target for crop, frame, paper
	 * and price callbacks.
	 */
	private final ActCartFine mActivity;

	private LayoutInflater mInflater;

	public FineOrderItemCursorAdapter(ActCartFine activity, Cursor c) {
		// The third argument turns on auto-requery, so CursorAdapter refreshes its cursor when the
		// underlying content changes.
		super(activity, c, true);
		this.mActivity = activity;
		// The inflater is fetched once here and reused for every new row in newView.
		mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the list attaches the row itself; bindView and the section
		// binders look up their views by id inside this layout.
		return mInflater.inflate(R.layout.view_act_cart_fine_list_item, parent, false);
	}

	/**
	 * CursorAdapter에서 필수로 구현해야할 메소드 실제 보여줄 내용을 설정해 주는 곳
	 */
	@Override
	public void bindView(View itemView, Context context, Cursor cursor) {
		// The cursor position is captured once per bind, and every click listener below closes
		// over this value rather than rereading it.
		int pos = cursor.getPosition();
		FineItem fineItem = FineItem.getContent(cursor, FineItem.class);
		// With no readable item, the recycled view keeps whatever it showed for its previous row.
		if (fineItem == null) {
			return;
		}
		
		ImageView ivTopBorder = itemView.findViewById(R.id.ivTopBorder);
		SizeUtilsNew.setSizeH(mActivity, ivTopBorder, 3);

		ViewGroup layout_iv_root = itemView.findViewById(R.id.layout_iv_root);
		ImageView iv_resolution = itemView.findViewById(R.id.iv_resolution);

		ImageView btn_delete = itemView.findViewById(R.id.btn_delete);

		LinearLayout btn_trim = itemView.findViewById(R.id.btn_trim);
		ImageView iv_trim = itemView.findViewById(R.id.iv_trim);
		LinearLayout btn_copy = itemView.findViewById(R.id.btn_copy);

		ImageView btn_ar = itemView.findViewById(R.id.btn_ar);

		View view_option = itemView.findViewById(R.id.view_option);
		SizeUtilsNew.setMarginRelativeLayout(mActivity, view_option, 0, 24, 0, 34);

		SizeUtilsNew.setSizeH(mActivity, view_option, 44);

		SizeUtilsNew.setSizeH_ofDimen(mActivity, layout_iv_root, R.dimen.fine_view_item_iv);
		SizeUtilsNew.setSizeH_ofDimen(mActivity, iv_resolution, R.dimen.info2);
		SizeUtilsNew.setSizeW_ofDimen(mActivity, btn_ar, R.dimen.btn_ar_w);

		ArUtils.showBtnAr(btn_ar, mActivity.getApplicationContext(), mActivity, new ArUtils.CheckArEnd() {

			@Override
			public void checkAr(String type) {

			}
		});


		btn_ar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AndroidUtils.showProgress(mActivity);
				new FineArtUtils().arShow(mActivity, fineItem, null);
			}
		});


		// Items with a non-empty oidFree string get the crop icon and all others get the
		// collage-edit icon; the button runs actionCrop in both cases.
		if (!TextUtils.isEmpty(fineItem.getOidFreeStr()))
			iv_trim.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.basket_crop));
		else 
			iv_trim.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.basket_collage_edit));

		//checkBox
		payloadCheck(itemView, fineItem, pos);

		//수량
		setEditTextProcess(new ViewItemHolder(itemView, fineItem, pos));

		// The order matters: payloadPaper runs after payloadSize and sets view_frame's enabled
		// state, and payloadFrame then sets its click listener. A disabled view does not deliver
		// clicks, so the frame row responds only once a paper is chosen.
		payloadSize(itemView, fineItem, pos);

		payloadPaper(itemView, fineItem, pos);

		payloadFrame(itemView, fineItem, pos);

		payloadImage(itemView, fineItem, pos);

		// Price is drawn last and applies the same frame and size sale checks as the other
		// sections.
		payloadPrice(itemView, fineItem);

		btn_trim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The item is passed twice because actionCrop takes the original and the item to
				// edit; the collage path in payloadSize passes a modified copy as the third
				// argument.
				mActivity.actionCrop(fineItem, pos, fineItem);
			}
		});
		
		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionDelete(fineItem, pos);

			}
		});

		btn_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				actionCopy(fineItem, pos);
			}
		});

		// 프레임 또는 사이즈가 판매되지 않으면 복사/편집 비활성화
		boolean is_sell_frame = FineArtUtils.isAbleFrame(fineItem, ActCartFine.id_FineArtListMap.get(fineItem.getId()));
		// The frame check uses the list cached for this row's id in the shared map, while the size
		// check uses the item's oid against the global option data.
		boolean is_sell_size = FineArtUtils.isAbleSize(fineItem.oid, RequestFineArtOption.getFineArtOption());

		// This block must stay after the listeners are attached above, because it replaces them
		// with null when either check fails.
		if (is_sell_frame && is_sell_size) {
			btn_copy.setAlpha(1.0f);
			btn_trim.setAlpha(1.0f);
		} else {
			btn_copy.setOnClickListener(null);
			btn_copy.setAlpha(AndroidUtils.ALPHA_UNABLE);

			btn_trim.setOnClickListener(null);
			btn_trim.setAlpha(AndroidUtils.ALPHA_UNABLE);
		}
	}

	/**
	 * Partial rebind of one row. The payload "size" reruns payloadSize and "check" reruns
	 * payloadCheck, while any other string only resets the resolution button's margin. payloads is
	 * dereferenced, so it must be non-null.
	 */
	public void onBindViewHolder(View view, Cursor cursor, String payloads) {
		int position = cursor.getPosition();
		FineItem fineItem = FineItem.getContent(cursor, FineItem.class);
		if (fineItem == null) {
			return;
		}
		View btn_resolution = view.findViewById(R.id.btn_resolution);
		SizeUtilsNew.setMarginRelativeLayout(mActivity, btn_resolution, 0, 0, 0, 20);
		if (payloads.equals("size")) {
			payloadSize(view, fineItem, position);
		} 
		if (payloads.equals("check")) {
			payloadCheck(view, fineItem, position);
		} 
	}
	
	/**
	 * Shared by all rows. Each click on any size row replaces it, and collageChange reads this
	 * field when it is called rather than keeping the manager created for its own click.
	 */
	public FineSizeChangeManager fineSizeChangeManager;
	/**
	 * Sizes the option rows and shows the size title. It attaches a size-change flow that
	 * refetches frame lists for a plain size change, or opens the crop screen when the collage
	 * layout changes.
	 */
	private void payloadSize(View itemView, final FineItem fineItem, final int pos) {
		ViewGroup view_size = itemView.findViewById(R.id.view_size);
		final ViewGroup view_frame = itemView.findViewById(R.id.view_frame);
		final ViewGroup view_paper = itemView.findViewById(R.id.view_paper);

		TextView tv_fine_size = itemView.findViewById(R.id.tv_fine_size);
		TextView tv_fine_size_text = itemView.findViewById(R.id.tv_fine_size_text);

		SizeUtilsNew.setSizeH_ofDimen(mActivity, view_size, R.dimen.fine_cart_item_option_size);
		SizeUtilsNew.setSizeH_ofDimen(mActivity, view_frame, R.dimen.fine_cart_item_option_size);
		SizeUtilsNew.setSizeH_ofDimen(mActivity, view_paper, R.dimen.fine_cart_item_option_size);

		SizeUtilsNew.setTextSizeDp(mActivity, tv_fine_size, 16);
		SizeUtilsNew.setTextSizeDp(mActivity, tv_fine_size_text, 17);
		SizeUtilsNew.setTextSizeDp(mActivity, tv_fine_size, 16);

		Log.d(TAG, "test");

		// Without option data, only the sizing above is applied and no size listener is attached
		// on this bind.
		if( RequestFineArtOption.getFineArtOption() == null) {
			return;
		}

		SpannableStringBuilder sizeTitle = FineArtUtils.getSizeTitle(mActivity, fineItem, RequestFineArtOption.getFineArtOption());

		// An empty title leaves the text view's earlier text and visibility as they were.
		if (sizeTitle.length() > 0) {
			tv_fine_size.setVisibility(View.VISIBLE);
			tv_fine_size.setText(sizeTitle);
		}
		
		// The oidFree object is read at bind time and handed to the manager when the row is
		// clicked.
		FineItem.OidFreeObj oidFreeObj = fineItem.getOidFreeObj();
		
		view_size.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The manager is rebuilt on every click with the option data current at that
				// moment.
				fineSizeChangeManager = new FineSizeChangeManager(mActivity, fineItem,  oidFreeObj, RequestFineArtOption.getFineArtOption());
				FineSizeChangeManager.SizeUpdateCallback callback = new FineSizeChangeManager.SizeUpdateCallback() {
					@Override
					public void sizeUpdate(final FineSizeBottomDialog bottomDialogFineSize) {
						// AndroidUtils holds one static block flag for debouncing taps.
						// processBtnLock sets it, so a second tap that arrives while the flag is
						// raised is ignored.
						if (AndroidUtils.isBtnBlocked) {
							return;
						}

						AndroidUtils.processBtnLock();

						// While the frame list for the new size loads, the paper and frame rows
						// are dimmed. The paper listener is dropped, and both rows return to
						// normal only when the row is rebound.
						view_paper.setOnClickListener(null);
						view_paper.setAlpha(AndroidUtils.ALPHA_UNABLE);

						view_frame.setEnabled(false);
						view_frame.setAlpha(AndroidUtils.ALPHA_UNABLE);

						AndroidUtils.showProgress(mActivity);
						
						// The callback stores the returned list under the item id and ignores the
						// result string. It then rebinds this row so the sale checks read the new
						// list, recomputes the total, and closes the dialog and the progress
						// indicator.
						RequestFineArtFrame.getFineArtFrame(mActivity, fineItem, new RequestFineArtFrame.GetFineArtFrameCallBack() {
							@Override
							public void getFineArtFrame(ArrayList<FineArtFrame> data, String result) {

								ActCartFine.id_FineArtListMap.put(fineItem.getId(), data);
								mActivity.mAdapter.notifyDataChanged(pos);
								mActivity.setTotalPrice();
								if (bottomDialogFineSize != null) {
									bottomDialogFineSize.dismiss();
								}
								AndroidUtils.dismissProgress();
							}
						});
					}
					
					@Override
					public void collageChange(final FineArtOption.SizeObj sizeObj, boolean is_collageChange) {
						// If the block flag is already raised, the progress indicator is still
						// dismissed before returning, so it does not stay on screen.
						if (AndroidUtils.isBtnBlocked) {
							AndroidUtils.dismissProgress();
							return;
						}

						AndroidUtils.processBtnLock();

						// Applies the manager's pending result data onto its own copy of the item
						// before the new size object is written into that copy.
						fineSizeChangeManager.sizeChangeProcessManager.updateFineItem_ResultData(fineSizeChangeManager.sizeChangeProcessManager.resultData);
						
						FineItem fineItem_new = fineSizeChangeManager.sizeChangeProcessManager.fineItem;
						
						fineItem_new.setContentValue_SizeObj(null, sizeObj);
						
						// Only a collage change continues, opening the crop screen with the
						// original item and the updated copy; otherwise nothing further happens in
						// this callback.
						if (is_collageChange) {
							mActivity.actionCrop(fineItem, pos, fineItem_new);
							AndroidUtils.dismissProgress();
						} 
					}
				};
				
				// The callback reaches this row only after it is set here, once the manager has
				// been constructed.
				fineSizeChangeManager.setFineSizeChangeCallback(callback);
			}
		});

	}


	/**
	 * Decides whether the paper row is clickable and what it shows. The row starts disabled and is
	 * enabled only when no permitted paper id is fixed by the frame category. It is disabled again
	 * if the frame or size is not sold, and then the cached frame list can lock it when only one
	 * paper choice remains.
	 */
	private void payloadPaper(View itemView, FineItem fineItem, int pos) {
		TextView tv_fine_paper = itemView.findViewById(R.id.tv_fine_paper);
		SizeUtilsNew.setTextSizeDp(mActivity, tv_fine_paper, 16);

		TextView tv_fine_paper_text = itemView.findViewById(R.id.tv_fine_paper_text);
		SizeUtilsNew.setTextSizeDp(mActivity, tv_fine_paper_text, 17);

		ViewGroup view_frame = itemView.findViewById(R.id.view_frame);
		ViewGroup view_paper = itemView.findViewById(R.id.view_paper);

		if( RequestFineArtOption.getFineArtOption() == null ) {
			return;
		}

		// Starting disabled means every early return below leaves the row locked unless the else
		// branch further down re-enables it.
		view_paper.setOnClickListener(null);
		view_paper.setAlpha(AndroidUtils.ALPHA_UNABLE);

		long id = fineItem.getId();
		ArrayList<FineArtFrame> dataList = ActCartFine.id_FineArtListMap.get(id);
		boolean is_sell_frame = FineArtUtils.isAbleFrame(fineItem, dataList);

		// An item whose frame is exceeded is treated as frame-available here, so the paper can
		// still be changed.
		if (FineArtUtils.isFrameExceed(fineItem)) {
			is_sell_frame = true;
		}

		boolean is_sell_size = FineArtUtils.isAbleSize(fineItem.oid, RequestFineArtOption.getFineArtOption());

		// A non-empty frameCatePermitPaperId fixes the paper for the frame category, so the row
		// stays locked.
		if (!TextUtils.isEmpty(fineItem.frameCatePermitPaperId)) {
			view_paper.setAlpha(AndroidUtils.ALPHA_UNABLE);
			view_paper.setOnClickListener(null);
			
		} else {
			view_paper.setAlpha(1.0f);
			view_paper.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (AndroidUtils.isBtnBlocked) {
						return;
					}
					AndroidUtils.processBtnLock();

					// The block flag is already raised at this point, so the connectivity check
					// runs after the lock is taken.
					if (!ZXApplication.isConnected()) {
						ToastUtils.showToastCenter(mActivity, mActivity.getResources().getString(R.string.zx_weak_network));
						return;
					}

					// Opens the paper screen for this item id and row position; the result returns
					// to the activity under REQ_PAPER.
					Intent finePaperIntent = ActFinePaper.getIntent(mActivity, fineItem.getId(), pos);
					mActivity.startActivityForResult(finePaperIntent, ActCartFine.REQ_PAPER);
						
				}
			});
		}

		// The paper title comes from the option data, and its lookup result is dereferenced, so
		// paperId must exist there. The frame row becomes usable only once a paper is set, and " |
		// coating" is appended when the coating id equals IS_COATING_ON_ID.
		if (!TextUtils.isEmpty(fineItem.paperId)) {
			tv_fine_paper.setText( RequestFineArtOption.getFineArtOption().getPaperObj_ofPaperId(fineItem.paperId).title );
			view_frame.setEnabled(true);
			view_frame.setAlpha(1.0f);
			
			String coatingId = fineItem.getCoatingId();
			
			if (coatingId != null && coatingId.equals(FineArtUtils.IS_COATING_ON_ID)) {
				tv_fine_paper.append(" | ");
				tv_fine_paper.append(mActivity.getResources().getString(R.string.coating));
			}

			view_paper.setBackground(mActivity.getResources().getDrawable( R.drawable.bg_spinner_enable));
		} else {
			view_frame.setEnabled(false);
			view_frame.setAlpha(AndroidUtils.ALPHA_UNABLE);
			tv_fine_paper.setText("");

			view_paper.setBackground(mActivity.getResources().getDrawable( R.drawable.bg_spinner_blue_enable));
		}
		
		// The first branch is empty on purpose: only a failed check does anything, locking the row
		// and stopping here.
		if (is_sell_frame && is_sell_size) {
			
		} else {
			view_paper.setAlpha(AndroidUtils.ALPHA_UNABLE);
			view_paper.setOnClickListener(null);
			return;
		}

		// Walks the cached frames for the item's frameKey, which must be non-null. A frame that
		// offers exactly one paper locks the row. Otherwise the category whose id matches
		// frameCateId is found, and a single paper there also locks the row.
		if(dataList != null) {
			for (int i = 0; i < dataList.size(); i++) {
				FineArtFrame fineArtFrame = dataList.get(i);
				FineArtFrame.Frame frame = fineArtFrame.getFrame();
				if (fineItem.getFrameKey().equals(frame.frameKey)) {
					if(fineArtFrame.getOptionPaperLists().size() == 1) {
						view_paper.setAlpha(AndroidUtils.ALPHA_UNABLE);
						view_paper.setOnClickListener(null);
						return;
					} else {
						ArrayList<FineArtFrame.OptionCate> cateLists = fineArtFrame.getOptionCateLists();
						for (int j = 0; j < cateLists.size(); j++) {
							FineArtFrame.OptionCate cate = cateLists.get(j);
							String frameCateId = fineItem.frameCateId;
							if (frameCateId.equals(cate.frameCateId)) {

								if (cate.getPaperLists().size() == 1) {
									view_paper.setAlpha(AndroidUtils.ALPHA_UNABLE);
									view_paper.setOnClickListener(null);
									return;
								}

								//remove처리되어있을 수 있는 paper.
								FineArtFrame.OptionCate.Paper paper = cate.getPaper_ofPaperId(fineItem.paperId);
								// If the current paper is still listed, the row is locked when
								// that paper permits more than one size oid and left as is
								// otherwise. For example, a paper allowing sizes A and B locks the
								// row, while one allowing only A keeps it clickable. A missing
								// paper falls through to the next category.
								if (paper != null) {
									if (paper.getPerMitSizeOIDLists().size() > 1) {
										view_paper.setAlpha(AndroidUtils.ALPHA_UNABLE);
										view_paper.setOnClickListener(null);
									}
									return;
								}
							}
						}
					}
				}
			}
		} else {
			// With no cached frame list for this id, paper cannot be changed.
			view_paper.setAlpha(AndroidUtils.ALPHA_UNABLE);
			view_paper.setOnClickListener(null);
		}
	}

	/**
	 * Builds the frame label from the frame title (or the no-frame text for id "_1"), the color
	 * title and a category label, and marks it sold out when the frame is unavailable. It then
	 * replaces the label when the frame is exceeded and attaches the frame-selection click.
	 */
	private void payloadFrame(View itemView, FineItem fineItem, int pos) {
		long id = fineItem.getId();
		ArrayList<FineArtFrame> dataList = ActCartFine.id_FineArtListMap.get(id);
		boolean is_sell_frame = FineArtUtils.isAbleFrame(fineItem, dataList);
		
		ViewGroup view_frame = itemView.findViewById(R.id.view_frame);

		TextView tv_fine_frame_text = itemView.findViewById(R.id.tv_fine_frame_text);
		SizeUtilsNew.setTextSizeDp(mActivity, tv_fine_frame_text, 17);

		TextView tv_fine_frame = itemView.findViewById(R.id.tv_fine_frame);
		SizeUtilsNew.setTextSizeDp(mActivity, tv_fine_frame, 16);

		TextView tv_fine_size_text = itemView.findViewById(R.id.tv_fine_size_text);
		SizeUtilsNew.setTextSizeDp(mActivity, tv_fine_size_text, 17);

		SpannableStringBuilder colorSpan = new SpannableStringBuilder();

		//이전에 액자가 선택된적이 없거나, 액자가 none 일 때
		if (TextUtils.isEmpty(fineItem.getFrameId()) && TextUtils.isEmpty(fineItem.getFrameKey())) {
			tv_fine_frame.setText("");
		} else if (fineItem.getFrameId().equals("_1")) {
			colorSpan.append(mActivity.getString(R.string.no_frame));
		} else {
			//액자가 설정된 경우
			if (dataList != null) {
				for (int i = 0; i < dataList.size(); i++) {
					FineArtFrame fineArtFrame = dataList.get(i);
					FineArtFrame.Frame frame = fineArtFrame.getFrame();
					if (frame.frameKey.equals(fineItem.getFrameKey())) {
						colorSpan.append(frame.title);
						break;
					}
				}
			}
		}

		//프레임 컬러
		if (!TextUtils.isEmpty(fineItem.getFrameColorTitle())) {
			colorSpan.append(" | ").append(fineItem.getFrameColorTitle());
		}

		if (!TextUtils.isEmpty(fineItem.getFrameCateId())) {
			String frameCateId = fineItem.getFrameCateId();
			// Only these three category ids add a label (box, plane or mat); any other id adds
			// nothing.
			switch (frameCateId) {
			case "4050":
				colorSpan.append(" | ").append(mActivity.getString(R.string.box));
				break;
			case "4060":
				colorSpan.append(" | ").append(mActivity.getString(R.string.plane));
				break;
			case "4020":
				colorSpan.append(" | ").append(mActivity.getString(R.string.mat));
				break;
			}
		}

		//frame sales.
		if (!is_sell_frame) {
			int startIndex = colorSpan.length();
			colorSpan.append(" (").append(mActivity.getResources().getString(R.string.sold_out)).append(")");
			int endIndex = colorSpan.length();
			colorSpan.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			colorSpan.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.text_base_gray)), 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tv_fine_frame.setText(colorSpan);

		// For an exceeded frame, the label is replaced by the exceed text. The removal is saved
		// only when a real frame id is stored, meaning one that is non-empty and not "_1". This
		// write happens during binding, so it runs on every bind while the condition holds.
		if (FineArtUtils.isFrameExceed(fineItem)) {
			tv_fine_frame.setText(mActivity.getString(R.string.no_frame_exceed));

			//기존의 저장된 frame 이, NONE 이 아닐 때만 액션을 시도한다
			SaveFrameData saveFrameData = new SaveFrameData();

			if (TextUtils.isEmpty(fineItem.getFrameId()) || fineItem.getFrameId().equals("_1")) {
			} else {
				saveFrameData.isFrameRemove = "_1";
				ActFineFrame.saveFrameDB(RequestFineArtOption.getFineArtOption(), fineItem, saveFrameData, true);
			}
		}


		// Unlike the paper row, this listener checks connectivity before raising the block flag,
		// so an offline tap leaves the flag untouched.
		view_frame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ZXApplication.isConnected()) {
					ToastUtils.showToastCenter(mActivity, mActivity.getResources().getString(R.string.zx_weak_network));
					return;
				}
				if (AndroidUtils.isBtnBlocked) {
					return;
				}

				AndroidUtils.processBtnLock();
				

				mActivity.actionFrame(fineItem, pos);
			}
		});
		
		
	}

	private void payloadImage(View itemView, final FineItem fineItem, final int pos) {
		// The resolution button is hidden on every bind.
		ViewGroup btn_resolution = itemView.findViewById(R.id.btn_resolution);
        btn_resolution.setVisibility(View.GONE);//해상도 보기 가리기

		final ImageView iv_frame = itemView.findViewById(R.id.iv_frame);
		final ImageView iv_progress = itemView.findViewById(R.id.iv_progress);
		final CardView card_view = itemView.findViewById(R.id.card_view);
		final ImageView iv_no_image = itemView.findViewById(R.id.iv_no_image);

		// The progress animation is loaded with Glide and sized to a 25-unit square from
		// SizeUtilsNew.
		Glide.with(mActivity).load(R.drawable.progress).into(iv_progress);
		ViewGroup.LayoutParams layoutParams = iv_progress.getLayoutParams();

		int w_Size = SizeUtilsNew.getW_Size(mActivity, 25);
		layoutParams.width = w_Size;
		layoutParams.height = w_Size;

		// Initial state for every bind: progress showing, frame image invisible, no-image
		// placeholder hidden, and the card hidden until a bitmap arrives.
		iv_no_image.setVisibility(View.GONE);
		iv_progress.setVisibility(View.VISIBLE);
		iv_frame.setVisibility(View.INVISIBLE);
		
		iv_frame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.actionCrop(fineItem, pos, fineItem);
			}
		});

        DtoFineBitmap dto = new DtoFineBitmap(fineItem);
		// The dto is stored on the image view under its own id as the key, and each bind
		// overwrites it, so earlier requests for a recycled view no longer match.
		iv_frame.setTag(R.id.iv_frame, dto);

		// Missing image dimensions are reported to Crashlytics as a non-fatal exception with the
		// item's text, and binding continues.
		if (TextUtils.isEmpty(fineItem.imageWidth) || TextUtils.isEmpty(fineItem.imageHeight)) {
			FirebaseCrashlytics.getInstance().recordException(new Exception(fineItem.toString()));
		}

		card_view.setVisibility(View.INVISIBLE);
		// Posting defers the sizing until after layout. The target area is still derived from the
		// screen width minus 30 and 70 units of padding, and from a dimension resource minus 20
		// units, not from the view's measured size.
		iv_frame.post( new Runnable() {
			@Override
			public void run() {
				final int padLeft = SizeUtilsNew.getW_Size(mActivity,30); 
				final int padRight = SizeUtilsNew.getW_Size(mActivity,70);
                final float viewW = SizeUtilsNew.getScreenSize(mActivity).x - padLeft - padRight;

				final int padT = SizeUtilsNew.getW_Size(mActivity,20); 
				final float viewH = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.fine_frame_iv_d) - padT;

                // A zero-sized target skips drawing, so the row stays in its progress state.
                if (viewW == 0 || viewH == 0)
                    return;

                // getBitmap compares the row's current tag against this bind's dto.
                final long mId = dto.getId();
				FineArtBitmap.drawIvFrame(mActivity, dto, (int) viewW, (int) viewH, false, true, new FineArtBitmap.Callback_Frame_Bitmap() {
                    @Override
                    public void getBitmap(Bitmap bitmap) {
                        // The bitmap is applied only while the row is still bound to this dto;
                        // otherwise the result is dropped and no view is changed.
                        if (iv_frame.getTag(R.id.iv_frame) != dto)
                            return;

                            //setCoatingImageView
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();

                            // Fits the bitmap inside the target area while keeping its aspect
                            // ratio. With a 300×200 area (ratio 1.5) and a 1000×500 bitmap (ratio
                            // 2), the width wins, giving 300×150. A 400×800 bitmap (ratio 0.5)
                            // fits by height instead, giving 100×200.
                            float vRatio = viewW / viewH;
                            float oriRatio = (float)bitmapWidth / bitmapHeight;

                            int setW = 0;
                            int setH = 0;
                            if (vRatio > oriRatio) { //높이를 기준으로 새로운 가로길이설정, 가로가 남음
                                setW = (int) Math.ceil(viewH * oriRatio);
                                setH = (int)Math.ceil(viewH);
                            } else { //넓이를 기준으로 새로운 세로길이 설정, 세로가 남음
                                setW = (int)Math.ceil(viewW);
                                setH = (int) Math.ceil(viewW / oriRatio);
                            }

							// The card and the image view get the same size so the card frames the
							// bitmap exactly.
							ViewGroup.LayoutParams lpCard = card_view.getLayoutParams();
							lpCard.width = setW;
							lpCard.height = setH;
                            card_view.setLayoutParams(lpCard);

							ViewGroup.LayoutParams lpFrame = iv_frame.getLayoutParams();
							lpFrame.width = setW;
							lpFrame.height = setH;
                            iv_frame.setLayoutParams(lpFrame);


                            iv_frame.setImageBitmap(bitmap);
                            iv_frame.bringToFront();

							card_view.setVisibility(View.VISIBLE);
                            iv_no_image.setVisibility(View.GONE);
                            iv_progress.setVisibility(View.GONE);
                            iv_frame.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail() {
                        // A failure is ignored while the activity is finishing; otherwise the card
                        // is removed and the no-image placeholder is shown.
                        if (mActivity.isFinishing())
                            return;

						card_view.setVisibility(View.GONE);
                        iv_no_image.setVisibility(View.VISIBLE);
                        iv_progress.setVisibility(View.GONE);
                    }

					@Override
					public void getCropRect(RectF cropRect) {
						setTvResolution(itemView, fineItem);
					}
				});
            }
        });

		// For unsold items, tapping the image no longer opens the crop screen, and the resolution
		// button is dimmed with its listener removed.
		boolean is_sell_frame = FineArtUtils.isAbleFrame(fineItem, ActCartFine.id_FineArtListMap.get(fineItem.getId()));
		boolean is_sell_size = FineArtUtils.isAbleSize(fineItem.oid, RequestFineArtOption.getFineArtOption());

		if (is_sell_frame && is_sell_size) {
		} else {
			iv_frame.setOnClickListener(null);

			btn_resolution.setOnClickListener(null);
			btn_resolution.setAlpha(AndroidUtils.ALPHA_UNABLE);
		}
	}

	/**
	 * Writes the item's image width and height as "WxH", with each value cast to int first; for
	 * example 4032 and 3024 become "4032x3024".
	 */
	public void setTvResolution(View parent,FineItem fineItem) {
		TextView tvResolutionStatus = (TextView) parent.findViewById(R.id.tv_resolution_status);

		int imageWith = (int) fineItem.getImageWidth();
		int imageHeight = (int) fineItem.getImageHeight();

		tvResolutionStatus.setText(imageWith+"x"+imageHeight);
	}

	/**
	 * 수량 디비저장
	 * 
	 * @param value
	 * 
	 *            value str 수량값
	 */
	public void saveNumberDB(ViewItemHolder viewItemHolder, String value) {
		if (value.contains(mActivity.getString(R.string.zx_unit_photo))) {
			String[] split = value.split(mActivity.getString(R.string.zx_unit_photo));
			value = split[0];
		}

		if (TextUtils.isEmpty(value)) {
			value = "1";
		}

		ContentValues cv = new ContentValues();
		cv.put("quantity", value);
		viewItemHolder.item.update(mActivity, cv);
		viewItemHolder.item.setQuantity(value);
		
		payloadPrice(viewItemHolder.view, viewItemHolder.item);
		mActivity.setTotalPrice();
	}

	/**
	 * Holds the quantity controls, the bound item and the position for one bind. A new holder is
	 * created on each bind, and the activity keeps the holder whose field last gained focus.
	 */
	public class ViewItemHolder {
		public final int pos;
		public final View view;
		public EditTextDisPatchKeyEvent et_count;
		public Button btn_plus;
		public Button btn_minus;

		public FineItem item;
		public ViewGroup view_count;

		public ViewItemHolder(View v, FineItem item,int pos) {
			this.view = v;
			view_count = v.findViewById(R.id.view_count);
			// The count container's height is set directly on its layout params from a dimension
			// resource.
			view_count.getLayoutParams().height = SizeUtilsNew.getW_SizeOfDimenResId(mActivity,R.dimen.fine_cart_item_option_size);
			this.et_count = (EditTextDisPatchKeyEvent) v.findViewById(R.id.et_count);
			this.btn_plus = (Button) v.findViewById(R.id.btn_plus);
			this.btn_minus = (Button) v.findViewById(R.id.btn_minus);
			this.item = item;
			this.pos = pos;
		}
	}

	/**
	 * Fills the quantity field and attaches the minus, plus, focus and click handlers, then
	 * removes them when the item is not sold. The stored quantity is parsed with parseInt, so it
	 * must be a plain number here.
	 */
	private void setEditTextProcess(final ViewItemHolder editItemHolder) {
		editItemHolder.et_count.setText(editItemHolder.item.getQuantity());
		SizeUtilsNew.setTextSizeDp(mActivity, editItemHolder.et_count, 16);
		SizeUtilsNew.setTextSizeDp(mActivity, editItemHolder.btn_plus, 14);
		SizeUtilsNew.setTextSizeDp(mActivity, editItemHolder.btn_minus, 14);
		setBtnEnable(editItemHolder.btn_minus, editItemHolder.btn_plus, Integer.parseInt(editItemHolder.item.getQuantity()));

		//마이너스
		editItemHolder.btn_minus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity's text watcher is detached from the focused holder's field before
				// the text is changed in code, so setText below does not trigger it.
				if (getCurrentViewItemHolder() != null) {
					getCurrentViewItemHolder().et_count.removeTextChangedListener(mActivity.onTextChangeListener);
				}

                // The quantity is reread from the database by id rather than taken from the bound
                // copy; a deleted item ends the click with nothing changed.
                FineItem fineItem = FineItem.findById(editItemHolder.item.getId());
				if (fineItem == null) {
					return;
				}

                String quantity = fineItem.getQuantity();
                if (TextUtils.isEmpty(quantity))
                    quantity = "1";
				int count = Integer.parseInt(quantity);
				// The count drops by one but never below 1: 5 becomes 4, and 1 stays 1.
				count = count - 1 >= 1 ? count - 1 : 1;
				editItemHolder.et_count.setText(count + "");
				saveNumberDB(editItemHolder,count + "");
				setBtnEnable(editItemHolder.btn_minus, editItemHolder.btn_plus, count);
			}
		});

		//플러스
		editItemHolder.btn_plus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getCurrentViewItemHolder() != null) {
					getCurrentViewItemHolder().et_count.removeTextChangedListener(mActivity.onTextChangeListener);
				}
                FineItem fineItem = FineItem.findById(editItemHolder.item.getId());
				if (fineItem == null) {
					return;
				}
                String quantity = fineItem.getQuantity();
                if (TextUtils.isEmpty(quantity))
                    quantity = "1";

                // The plus path also strips the photo unit suffix before parsing.
                if (quantity != null && quantity.contains(mActivity.getString(R.string.zx_unit_photo))) {
                    String[] split = quantity.split(mActivity.getString(R.string.zx_unit_photo));
                    quantity = split[0];
				}

                int count = Integer.parseInt(quantity);
                // The count rises by one, for example 4 to 5; the 999 ceiling is applied only by
                // setBtnEnable disabling the button.
                count = count + 1 >= 1 ? count + 1 : 1;
				editItemHolder.et_count.setText(count + "");
				saveNumberDB(editItemHolder,count + "");
				setBtnEnable(editItemHolder.btn_minus, editItemHolder.btn_plus, count);
			}
		});

		//에디트 text
		editItemHolder.et_count.setDisPatchKeyEventCallback(new EditTextDisPatchKeyEvent.DisPatchKeyEventCallback() {
			@Override
			public void dispatchKey() {
			}
		});

		// Focus records this holder in the activity, and the minus and plus handlers use it to
		// find the field whose watcher must be detached.
		editItemHolder.et_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mActivity.currentViewItemHolder = editItemHolder;
					Log.d(TAG, "%@# get Focus :" + editItemHolder.pos);
				} else {
					Log.d(TAG, "%@# lose Focus");
				}
			}
		});

		// Tapping the field adds bottom padding to it and to both buttons, then shows the text
		// cursor.
		editItemHolder.et_count.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final int padT = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen._dp_8_);
				SizeUtilsNew.setPaddingPixel(editItemHolder.et_count,0,0,0,padT);
				SizeUtilsNew.setPaddingPixel(editItemHolder.btn_minus,0,0,0,padT);
				SizeUtilsNew.setPaddingPixel(editItemHolder.et_count,0,0,0,padT);
				SizeUtilsNew.setPaddingPixel(editItemHolder.btn_plus,0,0,0,padT);
				editItemHolder.et_count.setCursorVisible(true);
			}
		});

		FineItem fineItem = editItemHolder.item;
		long id = fineItem.getId();
		ArrayList<FineArtFrame> dataList = ActCartFine.id_FineArtListMap.get(id);
		boolean is_sell_frame = FineArtUtils.isAbleFrame(fineItem, dataList);
		boolean is_sell_size = FineArtUtils.isAbleSize(fineItem.oid, RequestFineArtOption.getFineArtOption());
		
		// For unsold items, the plus, minus and field click listeners are removed and the count
		// area is dimmed; the focus listener stays attached.
		if (is_sell_frame && is_sell_size) {
		} else {
			editItemHolder.btn_plus.setOnClickListener(null);
			editItemHolder.btn_minus.setOnClickListener(null);
			editItemHolder.et_count.setOnClickListener(null);
			editItemHolder.view_count.setAlpha(AndroidUtils.ALPHA_UNABLE);
		}
		
	}
	private ViewItemHolder getCurrentViewItemHolder() {
		
		return mActivity.currentViewItemHolder;
	}

	/**
	 * Plus is enabled below 999 and minus above 1. A count of 1 disables only minus, and 999
	 * disables only plus.
	 */
	public void setBtnEnable(Button btn_minus, Button btn_plus, int count) {
		btn_plus.setEnabled(count < 999 ? true : false);
		btn_minus.setEnabled(count <= 1 ? false : true);
	}
	
	/**
	 * A null isBasketCheck shows as unchecked.
	 */
	private void payloadCheck(View itemView, final FineItem fineItem, final int pos) {
		final CheckableImageView ca_select = (CheckableImageView)itemView.findViewById(R.id.ca_select);

		Boolean isBasketCheck = fineItem.isBasketCheck;
		ca_select.setChecked(Boolean.TRUE.equals(isBasketCheck));
		ca_select.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking is allowed only when both the frame and the size are sold, while
				// unchecking always works. The row is then redrawn from the item through the
				// "check" payload, so the box shows the item's stored state.
				if (!ca_select.isChecked()) {
					ArrayList<FineArtFrame> dataList = ActCartFine.id_FineArtListMap.get(fineItem.getId());
					boolean is_sell_size = FineArtUtils.isAbleSize(fineItem.oid, RequestFineArtOption.getFineArtOption());
					if (FineArtUtils.isAbleFrame(fineItem,dataList) && is_sell_size) {
						fineItem.setIsBasketCheck(true, true);
					}
				} else {
					fineItem.setIsBasketCheck(false, true);
				}

				mActivity.mAdapter.notifyDataChanged(pos, "check");
				mActivity.setTotalPrice();

			}
		});
	}

	/**
	 * Draws the row total in one of three forms and then an optional breakdown. With no paper, the
	 * total is a dimmed no-price text. For a sold item, it shows the price, with a struck-through
	 * original when discounted. Otherwise it shows a gray zero price with a bold sold-out suffix.
	 */
	private void payloadPrice(final View parent, FineItem fineItem) {
		TextView tv_price = (TextView)parent.findViewById(R.id.tv_price);

		ViewGroup view_price = (ViewGroup)parent.findViewById(R.id.view_price);

		TextView tv_price_detail = parent.findViewById(R.id.tv_price_detail);
		tv_price_detail.setVisibility(View.GONE);
		TextView tv_price_info = parent.findViewById(R.id.tv_price_info);
		if(RequestFineArtOption.getFineArtOption()==null) {
			return;
		}

		boolean isAbleFrame = FineArtUtils.isAbleFrame(fineItem, ActCartFine.id_FineArtListMap.get(fineItem.getId()));
		boolean is_sell_size = FineArtUtils.isAbleSize(fineItem.oid, RequestFineArtOption.getFineArtOption());

		PriceObj priceObj = new PriceObj(fineItem, RequestFineArtOption.getFineArtOption());

		if(TextUtils.isEmpty(fineItem.getPaperId())) {
			view_price.setAlpha(AndroidUtils.ALPHA_UNABLE);
			tv_price.setText(R.string.fine_cart_no_price);

		} else if (isAbleFrame && is_sell_size) {

			int salePriceTotalQuantity = priceObj.getSalePriceTotalQuantity();
			int oriPriceTotalQuantity = (int)priceObj.getOriPriceTotalQuantity();

			String salePrice = FormatterUtil.commaSetting(salePriceTotalQuantity) + mActivity.getString(R.string.zx_unit_price);
			String oriPrice = FormatterUtil.commaSetting(oriPriceTotalQuantity) + mActivity.getString(R.string.zx_unit_price);

			// For a discount with an original of 30,000 and a sale of 24,000, the text reads the
			// original, a space, then the sale. The original part is struck through and 15 units
			// tall, and the sale part is dark red, bold and 18 units tall.
			if (priceObj.isPaperCoatingDisCount || priceObj.isFrameDiscount ) {
				SpannableStringBuilder colorSpan = new SpannableStringBuilder();

				colorSpan.append(oriPrice);
				final int oriLen = colorSpan.length();
				colorSpan.append(" ");

				int fontSmall = SizeUtilsNew.getW_Size(mActivity, 15);
				colorSpan.setSpan(new StrikethroughSpan(), 0, oriLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				colorSpan.setSpan(new AbsoluteSizeSpan(fontSmall), 0, oriLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				colorSpan.append(salePrice);

				int color = mActivity.getResources().getColor(R.color.darkred);
				colorSpan.setSpan(new ForegroundColorSpan(color), oriLen, colorSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				int fontTotal = SizeUtilsNew.getW_Size(mActivity, 18);
				colorSpan.setSpan(new AbsoluteSizeSpan(fontTotal), oriLen, colorSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				colorSpan.setSpan(new StyleSpan(Typeface.BOLD), oriLen, colorSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_price.setText(colorSpan);

			} else {
				// This branch's text carries only a bold span, so size, color and paint flags are
				// set on the view itself.
				int color = mActivity.getResources().getColor(R.color.text_color);

				SpannableStringBuilder colorSpan = new SpannableStringBuilder();
				colorSpan.append(oriPrice);
				colorSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, colorSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				tv_price.setText(colorSpan);
				tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtilsNew.getW_Size(mActivity, 17.5f));
				tv_price.setTextColor(color);
				tv_price.setPaintFlags(0);
			}
			
			view_price.setAlpha(1.0f);
		} else {
			tv_price.setTextColor(mActivity.getResources().getColor(R.color.text_color));

			String price = FormatterUtil.commaSetting(0);
			price += mActivity.getString(R.string.zx_unit_price);

			SpannableStringBuilder colorSpan = new SpannableStringBuilder();
			colorSpan.append(price);
			colorSpan.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.text_base_gray)),0,colorSpan.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			colorSpan.append(" (").append(mActivity.getResources().getString(R.string.sold_out)).append(")");
			colorSpan.setSpan(new StyleSpan(Typeface.BOLD),0,colorSpan.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			tv_price.setText(colorSpan);
			tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtilsNew.getW_Size(mActivity, 17.5f));
			tv_price.setPaintFlags(0);
		}


		int paperPrice = (int)priceObj.getPaperSalePrice_Quantity();
		int coatingPrice = (int) priceObj.getCoatingSalePrice_Quantity();
		int framePrice = (int) priceObj.getFrameSalePrice_Quantity();

		// When the item is not sold, every part price in the breakdown shows as zero.
		if (!isAbleFrame || !is_sell_size) {
			paperPrice = 0;
			coatingPrice = 0;
			framePrice = 0;
		}

		FormatterUtil formatterUtil = new FormatterUtil();

		String paperPriceStr = FormatterUtil.commaSetting(paperPrice) + mActivity.getString(R.string.zx_unit_price);

		formatterUtil = new FormatterUtil();

		String coatingPriceStr = FormatterUtil.commaSetting(coatingPrice) + mActivity.getString(R.string.zx_unit_price);

		formatterUtil = new FormatterUtil();

		String framePriceStr = FormatterUtil.commaSetting(framePrice) + mActivity.getString(R.string.zx_unit_price);

		tv_price_info.setVisibility(View.GONE);

		// This condition reduces to no-frame or frame available. The breakdown then appears only
		// with a real frame (not "_1") or with coating switched on.
		if (fineItem.isNoFrame() || (!fineItem.isNoFrame() && isAbleFrame)) {
			SpannableStringBuilder colorSpan = new SpannableStringBuilder();
			String frameId = fineItem.getFrameId();
			String coatingId = fineItem.getCoatingId();
			if ( (!TextUtils.isEmpty( frameId) && !frameId.equals("_1")) || (!TextUtils.isEmpty(coatingId) && coatingId.equals(FineArtUtils.IS_COATING_ON_ID))) {

				// When only the frame is discounted, the red discount tag is placed in front of
				// the frame part rather than at the start of the line.
				if (priceObj.isOnlyFrameDiscount) {
					// The paper part is listed only when its price and at least one other part are
					// non-zero. For example, paper 10,000 with frame 5,000 shows both parts, while
					// paper alone shows no paper part.
					if (priceObj.getPaperSalePrice_Quantity() != 0 && (priceObj.getCoatingSalePrice_Quantity() != 0 || priceObj.getFrameSalePrice_Quantity() != 0)) 
						colorSpan.append(mActivity.getString(R.string.zx_fine_paper)).append(" ").append(paperPriceStr);

					if (priceObj.getCoatingSalePrice_Quantity() != 0)
						colorSpan.append(" | ").append(mActivity.getString(R.string.zx_fine_coating)).append(" ").append(coatingPriceStr);

					if (priceObj.getFrameSalePrice_Quantity() != 0) {
						colorSpan.append(" | ");
						addRedSale(colorSpan);
						colorSpan.append(mActivity.getString(R.string.fine_frame)).append(" ");
						colorSpan.append(framePriceStr);
					}

				} else {

					// In every other case, the discount tag leads the line whenever any discount
					// flag is set.
					if (priceObj.isPaperCoatingDisCount || priceObj.isFrameDiscount) {
						addRedSale(colorSpan);
					}

					if (priceObj.getPaperSalePrice_Quantity() != 0 && (priceObj.getCoatingSalePrice_Quantity() != 0 || priceObj.getFrameSalePrice_Quantity() != 0)) 
						colorSpan.append(mActivity.getString(R.string.zx_fine_paper)).append(" ").append(paperPriceStr);

					if (priceObj.getCoatingSalePrice_Quantity() != 0)
						colorSpan.append(" | ").append(mActivity.getString(R.string.zx_fine_coating)).append(" ").append(coatingPriceStr);

					if (priceObj.getFrameSalePrice_Quantity() != 0) {
						colorSpan.append(" | ");
						colorSpan.append(mActivity.getString(R.string.fine_frame)).append(" ");
						colorSpan.append(framePriceStr);
					}
				}
				
				tv_price_detail.setVisibility(View.VISIBLE);
				SizeUtilsNew.setTextSizeDp(mActivity, tv_price_detail, 12);
				tv_price_detail.setText(colorSpan);

			}
		}
		//코팅 필수
		if (!TextUtils.isEmpty(fineItem.getFrameCateCoatingOption()) && fineItem.getFrameCateCoatingOption().equals(FineArtUtils.COATING_OPTION_FORCE) && !TextUtils.isEmpty(fineItem.getCoatingId())) {
			tv_price_info.setVisibility(View.VISIBLE);
			tv_price_info.setText(mActivity.getResources().getString(R.string.fine_coating_necessary, fineItem.paperTitle));
		}
	}

	/**
	 * Appends "(discount) " and colors exactly those characters dark red. For example, with 12
	 * characters already present, the span runs from 12 to the new length.
	 */
	private void addRedSale(SpannableStringBuilder colorSpan) {
		int beforePivot = colorSpan.length();
		String string = mActivity.getResources().getString(R.string.discount);
		int afterPivot;

		colorSpan.append("(").append(string).append(")").append(" ");
		afterPivot = colorSpan.length();
		int color = mActivity.getResources().getColor(R.color.darkred);
		colorSpan.setSpan(new ForegroundColorSpan(color), beforePivot, afterPivot, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Asks for confirmation first, and only the confirm button logs the analytics event and
	 * deletes the item.
	 */
	private void actionDelete(final FineItem fineItem, final int pos) {
		PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.alert_delete_content),
				mActivity.getResources().getString(R.string.alert_delete_content_ok),
				mActivity.getResources().getString(R.string.alert_delete_content_no),

				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
						Bundle params = new Bundle();
						params.putString("screen", "장바구니에서 삭제");
						mFirebaseAnalytics.logEvent("bigphoto_cart_img_delete", params);

						actionDeleteItem(fineItem, pos);
						// The scroll bar is shown right after deletion and hidden again 300 ms
						// later; the delayed step checks that the list still exists.
						mActivity.mRecyclerView.setVerticalScrollBarEnabled(true);
						mActivity.mRecyclerView.invalidate();
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								if(mActivity.mRecyclerView == null ) {
									return;
								}
								mActivity.mRecyclerView.setVerticalScrollBarEnabled(false);
								mActivity.mRecyclerView.invalidate();
							}
						},300);
					}
				}, null, PopupBase.UI_MODE_CANCEL_DELETE);
	}

	private void actionDeleteItem(FineItem fineItem, int pos) {
		// delete returns the number of rows removed, and nothing else happens when it is zero.
		int delete = fineItem.delete();

		if (delete > 0) {
			long id = fineItem.getId();
			// The cached frame list for this id is dropped so the shared map no longer holds
			// deleted items.
			ActCartFine.id_FineArtListMap.remove(id);
			ToastUtils.toastS(mActivity, mActivity.getString(R.string.zx_delete_item));

			if (FineItem.count_sum() > 0) {
				mActivity.mAdapter.notifyDataRemoved(pos);//recyclerview 만 갱신하면 된다.
				// Scrolls to the row above the removed one, or to 0 when the first row was
				// deleted.
				mActivity.mRecyclerView.scrollToPosition(pos > 0 ? (pos - 1) : 0);
				mActivity.setTotalPrice();

			} else {
				// When the cart is empty, the activity closes and the main screen is started.
				mActivity.finish();
				Intent intent = ActMain.getIntent(mActivity);
				mActivity.startActivity(intent);
			}
			mActivity.setTotalPrice();
		}
	}

	
	private void actionCopy(FineItem fineItem, int position) {

		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
		Bundle params = new Bundle();
		params.putString("screen", "장바구니에서 복사");
		mFirebaseAnalytics.logEvent("bigphoto_cart_img_copy", params);

		// The copy runs in CopyAsync with the item and position, and the progress indicator is
		// shown after it starts.
		new CopyAsync(mActivity, fineItem, position).execute();
		AndroidUtils.showProgress(mActivity);

	}

}
