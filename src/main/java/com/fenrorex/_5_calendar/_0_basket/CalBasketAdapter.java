/*
 * Binds each calendar basket item held in the activity's basketItems list to a row, and handles
 * that row's checkbox, quantity, copy, edit and delete actions. Every handler looks up its item
 * through holder.getAdapterPosition(), so it acts on the row's current position rather than the
 * one it was bound at. Changes go to CalendarDB and the in-memory list, and the RecyclerView is
 * then notified. After any change to checks or counts, the activity's setCheckCount and
 * setCheckAll are called to refresh its totals. A PAYLOAD_CHECK payload rebinds only the checkbox,
 * so select-all does not rebuild prices or cover images.
 */
package com.fenrorex._5_calendar._0_basket;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.calendarutil.CalLayoutPreviewBitmapUtil;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.CalPrice_Ori_DIS;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex._5_calendar.holder.CalenderBasketAdapterHolder;
import com.fenrorex._5_calendar.manager.CheckWrongLayoutItem;
import com.fenrorex._5_calendar.manager.Check_PageAbleManager;
import com.fenrorex._5_calendar.manager.GetEmptyPagePosManager;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.FormatterUtil;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CalBasketAdapter extends RecyclerView.Adapter<CalenderBasketAdapterHolder> {
    /**
     * Width available for the cover preview: screen width minus 40 width-scaled units, used when
     * building each row's cover bitmap.
     */
    private final float fBookViewWidth;
    private final float fBookViewHeight;
    /**
     * Height handed to every holder together with fBookViewHeight; fBookViewHeight is also the
     * cover bitmap height.
     */
    private final float fBookViewParnetHeight;
    private final CalBasketActivity mActivity;
    /**
     * Marker payload passed to notifyItemChanged so that a bind updates only the checkbox state.
     */
    private String PAYLOAD_CHECK = "PAYLOAD_CHECK";

    public CalBasketAdapter(CalBasketActivity mActivity) {
        this.mActivity = mActivity;
        // Sizes are computed once from the activity, so every row and cover bitmap shares them.
        fBookViewWidth = SizeUtil.getScreenSize(mActivity).x - SizeUtilsNew.getW_Size(mActivity, 40.0F);
        fBookViewHeight = CalendarUtils.getBasketAdapterHeight(mActivity);
        fBookViewParnetHeight = CalendarUtils.getBasketAdapterHeight_(mActivity);
    }

    @Override
    public CalenderBasketAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layoutView = inflater.inflate(R.layout.calender_basket_item, null);
        // The holder gets the activity and both precomputed heights, so row sizing is fixed at
        // creation rather than per bind.
        return new CalenderBasketAdapterHolder(mActivity, layoutView, fBookViewHeight, fBookViewParnetHeight);
    }

    @Override
    public void onBindViewHolder(@NonNull CalenderBasketAdapterHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; otherwise only the checkbox is refreshed when
        // PAYLOAD_CHECK is present, and a non-empty list without it leaves the row as it is.
        if (!payloads.isEmpty()) {
            for (int i = 0; i < payloads.size(); i++) {

                if (((String) payloads.get(i)).equals(PAYLOAD_CHECK)) {
                    payloadCheck(holder);
                    // One checkbox refresh covers the row, so the rest of the payloads are not
                    // examined.
                    return;
                }
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull CalenderBasketAdapterHolder holder, int position) {
        // Once the activity is finishing, nothing is bound; getItemCount also reports 0 in that
        // state.
        if (mActivity.isFinishing()) return;
        int mHolderPosition = holder.getAdapterPosition();
        // This item is captured by the no-layout and checkbox click handlers below, which is why
        // rows shifted by copy or delete are rebound to refresh it.
        CalEditItem item = mActivity.basketItems.get(mHolderPosition);


        payloadCheck(holder);

        // 금액
        payloadPrice(holder);
        // 이미지
        payloadImage(holder);

        // 권수
        payloadCount(holder);
        // 기간
        payloadPeriod(holder);
        // 버튼 enable
        setBtnEnable(holder, getEditItemOfHolder(holder).getsOrderCnt());
        // 미완료
        payloadIsEdit(holder);


        // The no-layout marker is only visible for unfinished items (see payloadIsEdit); tapping
        // it shows a toast about the item's empty pages.
        holder.view_tv_calendar_no_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 빈 페이지 안내 토스트
                GetEmptyPagePosManager getEmptyPagePosManager = new GetEmptyPagePosManager(item);
                getEmptyPagePosManager.showToastMessagePage(mActivity);
            }
        });


        holder.ca_calender_basket_item_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only items whose editing is finished can be checked; taps on unfinished items
                // are ignored.
                if (item.isEditFinish()) {
                    boolean isCheck = holder.ca_calender_basket_item_check.isChecked();
                    holder.ca_calender_basket_item_check.setChecked(!isCheck);
                    // The item's flag is set to the new state so that the activity's count and
                    // select-all state, refreshed next, read the same value the checkbox shows.
                    item.setIsBasketCheck(!isCheck, true);
                    mActivity.setCheckCount();
                    mActivity.setCheckAll();

                }

            }
        });


        holder.et_count.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for a hardware Enter key or the soft keyboard's Done action; both drop
                // focus and reset the field to the count stored on the item.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || actionId == EditorInfo.IME_ACTION_DONE) {

                    holder.et_count.clearFocus();
                    CalEditItem mEditItem = getEditItemOfHolder(holder);
                    holder.et_count.setText("" + mEditItem.getsOrderCnt());
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });


        // Same reset as the editor action, triggered through the custom EditText's key dispatch
        // callback.
        holder.et_count.setDisPatchKeyEventCallback(new EditTextDisPatchKeyEvent.DisPatchKeyEventCallback() {
            @Override
            public void dispatchKey() {
                holder.et_count.clearFocus();
                CalEditItem mEditItem = getEditItemOfHolder(holder);
                holder.et_count.setText("" + mEditItem.getsOrderCnt());
            }
        });


        holder.et_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Records which row's count field is being edited so the activity can reach
                    // this holder.
                    mActivity.currentViewItemHolder = holder;
                }
            }
        });


        // 이미지 클릭 -> 편집
        holder.iv_calendar_basket_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEdit(holder);
            }
        });


        // 복사
        holder.iv_btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces repeated taps; a locked press does nothing.
                if (AndroidUtils.processBtnLock_()) {
                    return;
                }


                if (mActivity.isFinishing() || mActivity.basketItems.size() == 0) {
                    return;
                }

                final int mHolderPosition = holder.getAdapterPosition();
                CalEditItem mEditItem_1 = mActivity.basketItems.get(mHolderPosition);
                if (mEditItem_1 == null) {
                    return;
                }

                // 사진파일도 복사 !!!

                CalEditItem mNewEditItem;

                // The current time in milliseconds becomes the copy's session id, and it is also
                // set as its basket session id.
                long mCurrentTime = System.currentTimeMillis();
                try {

                    // The source's pictures are read by its session id and written again under the
                    // new id, so the copy has its own picture rows.
                    ArrayList<PictureDto> mPictureDto = CalendarDB.getInstance().selectPicture(mEditItem_1.getSessionId());

                    // 새 세션 아이디로 편집 아이템과 사진을 복사한다.
                    String mNewSessionId = "" + mCurrentTime;
                    mNewEditItem = mEditItem_1.copy(mNewSessionId, CalEditItem.BASKET_MODE_BASKET);
                    // 복사된 아이템의 장바구니 세션 아이디도 신규로 만들어준다.
                    mNewEditItem.setBasketSessionId(mNewSessionId);
                    CalendarDB.getInstance().insertPicture(mNewSessionId, mPictureDto, true);
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // If the copy fails with a JSONException, it is recorded and nothing is
                    // inserted into the database or the list.
                    return;
                }

                // -------------------------------------------------------------
                // 기존의 장바구니 edit 정보들을 수정한다.
                // --------------------------------------------------------------

                holder.iv_btn_copy.setEnabled(false);
                // The copy is placed directly below its source in the list.
                int mInsertIndex = mHolderPosition + 1;

                // 이 아이템이 장바구니 목록에서 몇번째에 있냐 ?
                int mOrder = mEditItem_1.getCart_add_order();

                // mNewEditItem 은 장바구니 목록에서 mInsertIndex 에 위치되어야 한다.
                // 기준 cart_order 를 파라미터로 넣는다.

                boolean isCompleteDB = CalendarDB.getInstance().copy_insert(mNewEditItem, mOrder);
                if (isCompleteDB) {

                    // 기존 기준 이전에 있는건 +1 해줘야된다.
                    for (int i = 0; i < mHolderPosition; i++) {
                        CalEditItem mEditItem = mActivity.basketItems.get(i);
                        mEditItem.setCart_add_order(mEditItem.getCart_add_order() + 1);
                    }

                    mActivity.basketItems.add(mInsertIndex, mNewEditItem);
                    notifyItemInserted(mInsertIndex);

                    // Rebinds every row from the insert point down, so handlers holding a captured
                    // item are refreshed for the shifted positions.
                    notifyItemRangeChanged(mInsertIndex, getItemCount());

                    mActivity.rv_calendar_basket.scrollToPosition(mInsertIndex);
                }
                // The copy button is re-enabled whether or not the database insert succeeded.
                holder.iv_btn_copy.setEnabled(true);
                mActivity.setCheckCount();
                mActivity.setCheckAll();
            }
        });


        // 편집
        holder.iv_btn_trim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEdit(holder);
            }
        });


        // 삭제
        holder.iv_btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.isFinishing() || mActivity.basketItems.isEmpty()) {
                    return;
                }
                // Uses a 200 ms lock, so a quick second tap cannot open a second confirm popup.
                if (AndroidUtils.processBtnLock_(200L)) {
                    return;
                }


                String message = String.format(mActivity.getString(R.string.alert_calendar_delete_content));

                PopupUtil.showBasicPopup(mActivity, message, mActivity.getString(R.string.zx_yes), mActivity.getString(R.string.zx_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete runs only on the popup's positive button; the negative button
                        // has no listener.
                        actionDelete(holder);
                    }
                }, null, PopupBase.UI_MODE_CANCEL_DELETE);


            }
        });


        // -------------------------------------------------------------
        // 수량 수정

        // 1. 무조건 EditItem 을 세이브한다.
        // 2. 가격을 변경한다.
        // -------------------------------------------------------------

        holder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.isFinishing()) return;


                CalEditItem mEditItem = mActivity.basketItems.get(holder.getAdapterPosition());
                if (mEditItem == null) {
                    return;
                }

                // The activity's text watcher is detached before the programmatic setText, so this
                // change is not treated as typed input.
                holder.et_count.removeTextChangedListener(mActivity.onTextChangeListener);
                // UI 적으로 보여줌.
                int mChangeNumber = mEditItem.getsOrderCnt() - 1;
                // Clamps at 1: a count of 1 stays 1, and setBtnEnable then keeps minus disabled.
                if (mChangeNumber < 1) {
                    mChangeNumber = 1;
                }
                holder.et_count.setText("" + mChangeNumber);
                // DB 저장
                saveNumberDB(holder, mChangeNumber);
                // Btn enable
                setBtnEnable(holder, mChangeNumber);
                mActivity.setCheckCount();
                mActivity.setCheckAll();
            }
        });



        holder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.isFinishing()) return;
                if (item == null) return;


                // Plus is disabled while the update runs and enabled again at the end.
                holder.btn_plus.setEnabled(false);
                CalEditItem mEditItem = mActivity.basketItems.get(holder.getAdapterPosition());

                holder.et_count.removeTextChangedListener(mActivity.onTextChangeListener);
                // UI 적으로 보여줌.
                int mChangeNumber = mEditItem.getsOrderCnt() + 1;
                // Clamps at 999: a count of 999 stays 999, and setBtnEnable disables plus.
                if (mChangeNumber > 999) {
                    mChangeNumber = 999;
                }
                holder.et_count.setText("" + mChangeNumber);
                // DB 저장
                saveNumberDB(holder, mChangeNumber);
                // Btn enable
                setBtnEnable(holder, mChangeNumber);
                mActivity.setCheckCount();
                mActivity.setCheckAll();
                holder.btn_plus.setEnabled(true);
            }
        });

    }

    private void payloadCheck(@NonNull CalenderBasketAdapterHolder holder) {
        // Reads the check state from the item rather than from the view, so recycled rows show
        // their own item's state.
        CalEditItem item = mActivity.basketItems.get(holder.getAdapterPosition());
        holder.ca_calender_basket_item_check.setChecked(item.isBasketCheck());
    }


    private void doEdit(@NonNull CalenderBasketAdapterHolder holder) {
        // Editing begins with two chained background checks on this single item: layout
        // correctness first, then page availability.
        if (mActivity.isFinishing() || mActivity.basketItems.size() == 0) {
            return;
        }

        final int mHolderPosition = holder.getAdapterPosition();
        CalEditItem item = mActivity.basketItems.get(mHolderPosition);
        if (item == null) {
            return;
        }

        // 레이아웃이 전부 정상인지 가장먼저 확인하고,
        // 그 후 페이지 가능 여부를 확인한다.
        ArrayList<CalEditItem> editItemLists = new ArrayList<>();
        editItemLists.add(item);

        // The progress shown here is dismissed only in the inner page-check callback.
        AndroidUtils.showProgress(mActivity);


        // WRONG LAYOUT TASK
        new CheckWrongLayoutItem(mActivity, editItemLists, new CheckWrongLayoutItem.CheckWrongLayoutCallback() {
            @Override
            public void end(boolean isErrorToastDone) {
                // CHECK PAGEABLE TASK
                new Check_PageAbleManager(mActivity, editItemLists, new Check_PageAbleManager.CheckPageAbleManagerInterface() {


                    @Override
                    public void notifyAdapter(boolean isSuccess, boolean isOnePage) {

                        AndroidUtils.dismissProgress();

                        // If the item passes both checks, the activity rebuilds the adapter and no
                        // editor is opened.
                        if (isSuccess) {

                            mActivity.initAdapter();


                        } else {


                            // If the layout check reported an error, the error-page toast is shown
                            // as well.
                            if (isErrorToastDone) {
                                CheckWrongLayoutItem.showToastErrorPage(mActivity);
                            }


                            // Any existing CalEditActivity1 is removed before a new one is opened
                            // for this item's session, goods id and start year/month.
                            CalendarUtils.removeExistActivity(CalEditActivity1.TAG);

                            mActivity.startActivity(CalEditActivity1.getIntent(mActivity, item.getSessionId(),
                                    item.getGoods_id(), item.getStart_year(), item.getStart_month()));

                        }


                    }


                }).execute();

            }
        }).execute();

    }


    private void payloadIsEdit(@NonNull CalenderBasketAdapterHolder holder) {
        if (mActivity.isFinishing()) return;
        CalEditItem mEditItem = mActivity.basketItems.get(holder.getAdapterPosition());
        if (mEditItem == null) {
            return;
        }
        // Unfinished items show the no-layout marker. Finished items hide it with INVISIBLE, which
        // still keeps its space in the row layout.
        if (!mEditItem.isEditFinish()) {
            holder.view_tv_calendar_no_layout.setVisibility(View.VISIBLE);
        } else {
            holder.view_tv_calendar_no_layout.setVisibility(View.INVISIBLE);
        }

    }

    private void payloadPrice(@NonNull CalenderBasketAdapterHolder holder) {
        final int mHolderPosition = holder.getAdapterPosition();
        CalEditItem mEditItem = mActivity.basketItems.get(mHolderPosition);
        // Original and sale prices, plus the sale flag, are taken from a price object built from
        // the item.
        CalPrice_Ori_DIS calPrice_dto = new CalPrice_Ori_DIS(mEditItem);

        // 판매가격

        String mPrice = "" + calPrice_dto.oriPrice_cnt;
        // The price is passed through FormatterUtil.CommaSettingFloat and gets the unit string
        // appended.
        mPrice = FormatterUtil.CommaSettingFloat(mPrice);
        String mPRice_add = mActivity.getString(R.string.zx_unit_price);
        mPrice += mPRice_add;

        // 할인 여부
        if (calPrice_dto.isSale) {

            String mPriceSale = "" + calPrice_dto.salePrice_cnt;
            mPriceSale = FormatterUtil.CommaSettingFloat(mPriceSale);
            String mPRice_add1 = mActivity.getString(R.string.zx_unit_price);
            mPriceSale += mPRice_add1;


            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(mPrice);

            // Length of the original price text: the strike-through and 15-unit size cover [0,
            // this), and the sale styling starts here.
            int mPRiceLength_0 = spannableStringBuilder.length();


            // 원가(취소선) 뒤에 세일가격(빨간색)을 붙인다.
            spannableStringBuilder.append(" ");

            int mp_15 = SizeUtilsNew.getW_Size(mActivity, 15.0F);
            StrikethroughSpan spanStrikeThrough = new StrikethroughSpan();
            spannableStringBuilder.setSpan(spanStrikeThrough, 0, mPRiceLength_0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(mp_15), 0, mPRiceLength_0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            // The sale styling runs from the separating space to the end. For example, if the
            // original price text has length L, characters 0 to L-1 are struck through, and L to
            // the end are dark red, bold and 18 units.
            spannableStringBuilder.append(mPriceSale);

            int darkred = mActivity.getResources().getColor(R.color.darkred);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(darkred), mPRiceLength_0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int mp_18 = SizeUtilsNew.getW_Size(mActivity, 18.0F);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(mp_18), mPRiceLength_0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), mPRiceLength_0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_calender_price.setText(spannableStringBuilder);


        } else {
            // Without a sale, only the plain original price is shown with no spans.
            holder.tv_calender_price.setText(mPrice);
        }
    }


    @NonNull
    public CalEditItem getEditItemOfHolder(@NonNull CalenderBasketAdapterHolder holder) {
        // Uses the live adapter position, so the item matches the row even after inserts or
        // removals above it.
        final int mHolderPosition = holder.getAdapterPosition();
        return mActivity.basketItems.get(mHolderPosition);
    }

    private void actionDelete(@NonNull CalenderBasketAdapterHolder holder) {
        final int mHolderPosition = holder.getAdapterPosition();
        CalEditItem mEditItem = mActivity.basketItems.get(mHolderPosition);
        if (mEditItem == null) {
            return;
        }

        holder.iv_btn_delete.setEnabled(false);
        // Pictures are deleted and the row is removed only after the edit item's database row is
        // deleted; if that fails, the list stays unchanged.
        boolean isCompleteDB = CalendarDB.getInstance().deleteEditItem(mEditItem.sessionId);
        if (isCompleteDB) {
            CalendarDB.getInstance().deletePicture(mEditItem.sessionId);
            mActivity.basketItems.remove(mHolderPosition);
            // Deleting the last item sends the user home and returns early, which skips
            // re-enabling the button and refreshing the counts.
            if (mActivity.basketItems.size() == 0) {
                // 홈으로
                mActivity.goHome();
                return;
            }
            notifyItemRemoved(mHolderPosition);
            // Rows from the removed position down are rebound so their captured items match their
            // new positions.
            notifyItemRangeChanged(mHolderPosition, getItemCount());

            mActivity.rv_calendar_basket.scrollToPosition(mHolderPosition);


        }

        holder.iv_btn_delete.setEnabled(true);
        mActivity.setCheckCount();
        mActivity.setCheckAll();
    }


    private void payloadPeriod(@NonNull CalenderBasketAdapterHolder holder) {
        if (mActivity.isFinishing()) return;
        CalEditItem item = mActivity.basketItems.get(holder.getAdapterPosition());
        if (item == null) {
            return;
        }
        // The period text comes from the item, formatted with the activity.
        holder.tv_period_of_item.setText(item.getPeriod(mActivity));
    }


    private void payloadCount(@NonNull CalenderBasketAdapterHolder holder) {
        if (mActivity.isFinishing()) return;
        CalEditItem item = mActivity.basketItems.get(holder.getAdapterPosition());
        if (item == null) {
            return;
        }
        // Shows the stored count; plus/minus and the editor reset also rely on getsOrderCnt as the
        // current value.
        holder.et_count.setText("" + item.getsOrderCnt());
    }


    public void saveNumberDB(@NonNull CalenderBasketAdapterHolder holder, int number) {
        if (mActivity.isFinishing()) return;

        CalEditItem item = mActivity.basketItems.get(holder.getAdapterPosition());
        if (item == null) {
            return;
        }

        // DB입력시 꼭 내 수량을 바꿔줘야된다.

        item.setsOrderCount(number);


        ContentValues contentValues = new ContentValues();
        // Only the sOrderCnt column is written for this item.
        contentValues.put("sOrderCnt", number);

        CalendarDB.getInstance().updateEditItem(item, contentValues);

        // The price is rebuilt from the item, which already holds the new count.
        payloadPrice(holder);


    }

    public void setBtnEnable(@NonNull CalenderBasketAdapterHolder holder, int number) {
        // 더하기 개수
        holder.btn_plus.setEnabled(number < 999);

        // 빼기 개수
        holder.btn_minus.setEnabled(number > 1);
    }


    public void payloadImage(@NonNull CalenderBasketAdapterHolder holder) {

        final int mHolderPosition = holder.getAdapterPosition();
        CalEditItem mEditItem = mActivity.basketItems.get(mHolderPosition);
        // The cover is built from the first page, so the item must have at least one page.
        CalPageDto mCalPageDto_0 = mEditItem.getPageArray().get(0);

        // 이전 비트맵 날라가기위해.
        holder.iv_calendar_basket_img.setImageDrawable(null);


        CalLayoutPreviewBitmapUtil m_layoutBitmapUtil = new CalLayoutPreviewBitmapUtil();
        m_layoutBitmapUtil.getCoverBitmap(mActivity, mEditItem, mCalPageDto_0, fBookViewWidth, fBookViewHeight, true, false, new CalLayoutPreviewBitmapUtil.OnLayoutCreateListener() {
            @Override
            public void onLayoutCreateListener(Bitmap bitmap) {
                // 비트맵 생성 중 화면이 종료되었을 수 있다.
                if (mActivity.isFinishing()) return;

                Glide.with(mActivity).load(bitmap).into(holder.iv_calendar_basket_img);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A finishing activity reports no rows, so the RecyclerView stops binding.
        if (mActivity.isFinishing()) return 0;
        return mActivity.basketItems.size();
    }

    public void actionSelectAll() {

        if (mActivity.basketItems == null) {
            return;
        }

        // The select-all box's checked state decides the direction: if checked, every checked item
        // is cleared; otherwise every finished, unchecked item is checked.
        boolean isCurrentSelectAllMode = mActivity.ca_select_all.isChecked();

        for (int i = 0; i < mActivity.basketItems.size(); i++) {
            CalEditItem mEditItem = mActivity.basketItems.get(i);
            if (isCurrentSelectAllMode) {
                // 1. 현재 전부선택 상태일 때 -> 이값으로 바꿔줘야될 때 (클릭되었을 때)
                //      |- 아이템이 isCheck 되어 있으면 false로 바꾼다.
                //      |- 2개이상 있을 수 있으니 전부 뒤져본다.
                if (mEditItem.isBasketCheck()) {
                    mEditItem.setIsBasketCheck(false, true);
                    // Only rows whose state actually changes are notified, and the payload rebinds
                    // just their checkbox.
                    notifyItemChanged(i, PAYLOAD_CHECK);
                }

            } else {
                // 2. 현재 전부 선택되지 않은 상태일 때 -> 이값으로 바꿔줘야될 때 (클릭되었을 때)
                //      |- 편집이 완료되었고 isCheck 되지 않은 아이템은 true 로 바꾼다.
                //      |- 2개이상 있을 수 있으니 전부 뒤져본다.
                boolean isFinishEdit = mEditItem.isEditFinish();
                // Unfinished items are skipped, the same rule as for individual checkbox taps.
                if (!mEditItem.isBasketCheck() && isFinishEdit) {
                    mEditItem.setIsBasketCheck(true, true);
                    notifyItemChanged(i, PAYLOAD_CHECK);
                }
            }
        }

        // The activity's select-all and count displays are refreshed once after the whole pass.
        mActivity.setCheckAll();
        mActivity.setCheckCount();
    }
}
