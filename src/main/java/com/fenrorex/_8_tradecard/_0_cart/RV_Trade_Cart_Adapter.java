/*
 * Binds each Trade in the hosting ActTradeCart's tradeCheckItemList to a cart row and routes the
 * row's check, edit, delete and quantity controls back to that activity. The activity owns the
 * list, the basket_mode and the active count field. The adapter reads basket_mode to pick the
 * image view, date label and click behavior, and calls the activity for check counts, edits and
 * database saves. A full bind attaches listeners, then fills the check state, empty-picture
 * notice, image, quantity editor, title, price and date. PAYLOAD_CHECK and PAYLOAD_PRICE rebinds
 * redraw only the checkbox or the price after a toggle or quantity change.
 */
package com.fenrorex._8_tradecard._0_cart;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.fenrorex.R;
import com.fenrorex._8_tradecard.db.TradeDao;
import com.fenrorex._8_tradecard.holder.KeyboardEditHolder;
import com.fenrorex._8_tradecard.holder.TCartViewHolder;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex._8_tradecard.utils.TradeUtils;
import com.fenrorex._8_tradecard.utils.trade_price.TradePrice;
import com.fenrorex._8_tradecard.utils.trade_price.TradePriceUtil;
import com.fenrorex.activity.ActMain;
import com.fenrorex.databinding.RvTradeCartAdapterBinding;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.network.request.RequestTradeInfo;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RV_Trade_Cart_Adapter extends RecyclerView.Adapter<TCartViewHolder> {
    /**
     * Used only as the log tag in the count field's key-dispatch callback.
     */
    private String          TAG = "RV_Trade_Cart_Adapter";
    private final ActTradeCart mActivity;
    /**
     * imageW and imageH are both read from the same width dimension, so the image box starts
     * square before margins are taken off.
     */
    private final float     imageW;
    private final float     imageH;
    private final float     imageMarginTB;
    private final int       viewW;
    private final int       viewH;
    /**
     * Java starts this at 0, and the constructor assigns only 0 (in keep mode), so every row gets
     * a zero top margin on its image.
     */
    private       int       viewMarginTop;
    /**
     * Fixed at 0, so subtracting it in basket mode leaves viewH equal to the keep-mode value.
     */
    public final float     msgHeight;
    /**
     * Payload keys passed to notifyItemChanged so that only the checkbox or only the price text is
     * redrawn, not the whole row.
     */
    public static final String PAYLOAD_CHECK = "PAYLOAD_CHECK";
    public static final String PAYLOAD_PRICE = "PAYLOAD_PRICE";

    public RV_Trade_Cart_Adapter(ActTradeCart activity) {
        this.mActivity = activity;
        this.imageW = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.trade_basket_img_size_width);
        this.imageH = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.trade_basket_img_size_width);
        this.msgHeight = 0.0F;
        this.imageMarginTB = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.trade_basket_item_margin);

        // Target box for TradeUtils.getOverrideWH, e.g. a resolved width of 300 and margin of 20
        // give viewW = 280 and viewH = 280 in either mode.
        this.viewW = (int) (imageW - imageMarginTB);
        // tradecard, keep tradecard에 다른 ui로 인해 이미지 크기 다름....
        if (activity.basket_mode == ActTradeCart.BASKET_MODE_BASKET_TRADE_CARD) {
            this.viewH = (int) (imageH - msgHeight - imageMarginTB);
        } else {
            this.viewH = (int) (imageH - imageMarginTB);
            this.viewMarginTop = 0;
        }
    }

    @NonNull
    @Override
    public TCartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent, and the holder receives the adapter and mode so it
        // can call back into both.
        RvTradeCartAdapterBinding binding = RvTradeCartAdapterBinding.inflate(mActivity.getLayoutInflater());
        return new TCartViewHolder(mActivity, this, binding, mActivity.basket_mode);
    }

    @Override
    public void onBindViewHolder(@NonNull TCartViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Every payload is cast to String, and only the first recognized key is handled before
        // returning. An empty list or only unknown keys fall through to a full bind.
        for (int i = 0; i < payloads.size(); i++) {
            String payload = (String) payloads.get(i);
            if (payload.equals(PAYLOAD_CHECK)) {
                payLoadCheck(holder);
                return;
            } else if (payload.equals(PAYLOAD_PRICE)) {
                payLoadPrice(holder);
                return;
            }
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull final TCartViewHolder holder, final int position) {
        // If the list or the server trade info is absent, the row is left untouched and keeps
        // whatever a previous bind showed.
        if (mActivity == null             ||
                mActivity.tradeCheckItemList == null ||
                RequestTradeInfo.requestTradeInfo() == null) return;
        // The helpers below look up their Trade through holder.getAdapterPosition() rather than
        // the position argument.
        payLoadCheck(holder);

        holder.binding.cvKeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AndroidUtils.processBtnLock_() returns true the click is dropped.
                if (AndroidUtils.processBtnLock_()) return;
                actKeep(holder);
            }
        });

        holder.binding.cvBasket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AndroidUtils.processBtnLock_()) return;

                if (mActivity.basket_mode ==
                        ActTradeCart.BASKET_MODE_BASKET_TRADE_CARD) {
                    // The position is read at click time because deletions shift rows after
                    // binding, and NO_POSITION means the row is mid-layout and cannot be resolved.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Trade trade = mActivity.tradeCheckItemList.get(position);
                    mActivity.startEditTrade(trade);
                }
            }
        });

        holder.binding.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AndroidUtils.processBtnLock_()) return;
                if (mActivity.basket_mode ==
                        ActTradeCart.BASKET_MODE_BASKET_TRADE_CARD) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    final Trade trade = mActivity.tradeCheckItemList.get(position);
                    // Toggling flips the stored check flag, then setCheckCount refreshes the
                    // activity's tally, and the PAYLOAD_CHECK rebind redraws only this row's
                    // checkbox.
                    trade.setIsBasketCheck(!trade.getIsBasketCheck(), true);

                    mActivity.setCheckCount();
                    notifyItemChanged(position, PAYLOAD_CHECK);
                } else {
                    // In keep mode a tap anywhere on the row behaves like tapping the keep card.
                    actKeep(holder);
                }
            }
        });

        holder.binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AndroidUtils.processBtnLock_()) return;
                // Deletion waits for confirmation, and the cancel listener is null, so cancelling
                // only closes the popup.
                PopupUtil.showBasicPopup(mActivity,
                        mActivity.getResources().getString(R.string.alert_delete_content),
                        mActivity.getResources().getString(R.string.alert_delete_content_ok),
                        mActivity.getResources().getString(R.string.alert_delete_content_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Re-read inside the dialog callback because the list can change
                                // while the popup is open.
                                int position = holder.getAdapterPosition();
                                if (position == RecyclerView.NO_POSITION) return;
                                final Trade cardTrade = mActivity.tradeCheckItemList.get(position);

                                deleteItem(cardTrade, position);
                            }
                        }, null,
                        PopupBase.UI_MODE_CANCEL_DELETE);
            }
        });

        payloadEmptyPicture(holder);
        payloadImage(holder);
        payloadKeyboard(holder);
        if (mActivity.basket_mode == ActTradeCart.BASKET_MODE_BASKET_TRADE_CARD) {
            // The title is set only in basket mode, so keep-mode rows show the layout's own text.
            holder.binding.textName.setText(mActivity.getResources().getString(R.string.trade_cart_item_title_basket));
        }
        payLoadPrice(holder);
        payloadDate(holder);
    }

    /**
     * Opens the trade editor only in keep mode; in basket mode it does nothing.
     */
    private void actKeep(TCartViewHolder holder) {
        if (mActivity.basket_mode ==
                ActTradeCart.BASKET_MODE_KEEP_TRADE_CARD) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            Trade trade = mActivity.tradeCheckItemList.get(position);
            mActivity.startEditTrade(trade);
        }
    }

    // orderTime = 주문 한 날짜, saveTime = 저장 된 날짜
    // "장바구니" 모드일 때는 저장 날짜, keep 모드일 때는 주문 날짜(없으면 저장 날짜)를 보여준다
    private void payloadDate(TCartViewHolder holder) {
        // Times are epoch millis, and 0 means unset. For example, saveTime 0 with orderTime set
        // shows the order time in keep mode but an empty time in basket mode. Both 0 gives an
        // empty time in both modes.
        int position = holder.getAdapterPosition();
        final Trade trade = mActivity.tradeCheckItemList.get(position);
        long timeOrder = trade.orderTime;
        long timeBuffer =trade.saveTime;
        String formatTimeBuffer = "";
        if (timeBuffer != 0) {
            formatTimeBuffer = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", AndroidUtils.locale).format(timeBuffer);
        }
        // The order time falls back to the save time when no order time was recorded.
        String formatTimeOrder = (timeOrder != 0?
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", AndroidUtils.locale).format(timeOrder):
                formatTimeBuffer);

        if (mActivity.basket_mode == ActTradeCart.BASKET_MODE_BASKET_TRADE_CARD){
            holder.binding.tvLastSave.setText(mActivity.getString(R.string.text_last_save, formatTimeBuffer));
        } else if (mActivity.basket_mode ==
                ActTradeCart.BASKET_MODE_KEEP_TRADE_CARD) {
            holder.binding.tvLastSave.setText(mActivity.getString(R.string.text_last_order, formatTimeOrder));
        }
    }

    private void payloadKeyboard(final TCartViewHolder holder) {
        // A new KeyboardEditHolder is built on every bind, and setEditTextProcess replaces the
        // count field's and buttons' listeners, so recycled rows never keep an earlier trade's
        // handlers.
        final Trade trade = mActivity.tradeCheckItemList.get(holder.getAdapterPosition());
        KeyboardEditHolder keyboardEditHolder = new KeyboardEditHolder(holder, holder.binding.etCount, holder.binding.btnMinus, holder.binding.btnPlus, trade);
        setEditTextProcess(keyboardEditHolder);
    }

    private void payloadEmptyPicture(final TCartViewHolder holder) {
        Trade cardTrade =  mActivity.tradeCheckItemList.get(holder.getAdapterPosition());
        // Each index is joined with ", " into the toast, e.g. a list [2, 5] yields "2, 5" inside
        // the trade_empty_toast_msg text.
        final ArrayList<Integer> emptyLayoutIndexLists = cardTrade.getEmptyLayoutIndexLists();

        if (mActivity.basket_mode ==
                ActTradeCart.BASKET_MODE_KEEP_TRADE_CARD) {
            holder.binding.llExistEmptyPicture.setVisibility(View.GONE);
        } else if (mActivity.basket_mode ==
                ActTradeCart.BASKET_MODE_BASKET_TRADE_CARD) {
            // The listener is attached only when indexes exist. When the list is empty the notice
            // is hidden, so any older listener cannot fire.
            if(!emptyLayoutIndexLists.isEmpty()) {
                holder.binding.llExistEmptyPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String strIndexLists = TextUtils.join(", ", emptyLayoutIndexLists);
                        String strToastMsg = mActivity.getResources().getString(R.string.trade_empty_toast_msg, strIndexLists);
                        ToastUtils.toastS(mActivity, strToastMsg);
                    }
                });

                holder.binding.llExistEmptyPicture.setVisibility(View.VISIBLE);
            } else {
                holder.binding.llExistEmptyPicture.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The list and the view change only after TradeDao reports at least one deleted row; on 0 the
     * item stays.
     */
    private void deleteItem(final Trade cardTrade, int position) {
        if(TradeDao.getInstance().delete(cardTrade) > 0) {
            mActivity.tradeCheckItemList.remove(position);
            notifyItemRemoved(position);
            // The range rebind from position refreshes the rows that moved up. With 4 items and
            // index 1 deleted, it starts at 1 with count 3.
            notifyItemRangeChanged(position, mActivity.tradeCheckItemList.size());
            mActivity.setCheckCount();
            // After removal both the check tally and the top count are recomputed from the
            // shrunken list.
            mActivity.setTopCtn();

            // basket공백은 main 으로 이동
            if(mActivity.tradeCheckItemList.isEmpty()) {
                // When the last trade is removed the main screen is started; this method does not
                // finish the cart activity.
                Intent intent = ActMain.getIntent(mActivity);
                mActivity.startActivity(intent);
            }
        }
    }

    private void payloadImage(final TCartViewHolder holder) {
        Trade cardTrade = mActivity.tradeCheckItemList.get(holder.getAdapterPosition());
        // Only the first EditTrade drives the image's aspect, so each trade needs at least one
        // entry or get(0) throws.
        EditTrade editTradeList0 = cardTrade.getEditTradeLists().get(0);

        // 이미지 뷰 : basket(기본), keep
        ImageView ivBasket;
        // Each mode uses a different ImageView in the same layout.
        if (mActivity.basket_mode ==
                ActTradeCart.BASKET_MODE_BASKET_TRADE_CARD) {
            ivBasket= holder.binding.ivBasket;
        } else {
            ivBasket= holder.binding.ivKeep;
        }

        // 이미지뷰 비율 조정
        float[] overrideWH = TradeUtils.getOverrideWH(editTradeList0, viewW, viewH);

        // 이미지 뷰 에 설정 되기전에 layout parameter 설정 (w, h)
        RelativeLayout.LayoutParams newLp = (RelativeLayout.LayoutParams)ivBasket.getLayoutParams();
        // The margin is written to the instance the view already holds before the image load
        // starts.
        newLp.topMargin = viewMarginTop;
        ivBasket.setLayoutParams(newLp);

        // 배경을 투명하게 지정
        ivBasket.setBackgroundColor(0x00000000);
        // The picture comes from cardTrade.basket and is decoded as ARGB_8888 over the
        // now-transparent background.
        Glide.with(mActivity).load(cardTrade.basket).format(DecodeFormat.PREFER_ARGB_8888).into(ivBasket);

        // The width and height go onto that same LayoutParams instance after setLayoutParams, so
        // they take effect when the view is next laid out.
        newLp.width = (int)overrideWH[0];
        newLp.height = (int)overrideWH[1];
    }


    @Override
    public int getItemCount() {
        // Reports zero until the activity and its list exist, which keeps binding from running
        // against a null list.
        if (mActivity != null &&
                mActivity.tradeCheckItemList != null) {
            return mActivity.tradeCheckItemList.size();
        }
        return 0;
    }

    private void setEditTextProcess(final KeyboardEditHolder keyboardEditHolder) {
        final Trade trade = keyboardEditHolder.item;
        // The count text is the stored quantity followed by the activity's COUNT_STR suffix.
        String strCount = trade.quantity + mActivity.COUNT_STR;
        keyboardEditHolder.et_count.setText(strCount);
        setBtnEnable(keyboardEditHolder.btn_minus, keyboardEditHolder.btn_plus, keyboardEditHolder.item.quantity);

        keyboardEditHolder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaches the activity's text watcher from the last focused count field so the
                // button's own setText is not handled by it.
                if (mActivity.currentActiveEditHolder != null) mActivity.currentActiveEditHolder.et_count.removeTextChangedListener(mActivity.onTextChangeListener);
                int position = keyboardEditHolder.holder.getAdapterPosition();
                // A stored 0 is treated as 1, and the result never drops below 1: quantity 1
                // yields 1 and quantity 5 yields 4.
                if (trade.quantity == 0) trade.quantity = 1;

                int tempQuan = trade.quantity - 1;
                if(tempQuan < 1) tempQuan = 1;

                String strCount = tempQuan + mActivity.COUNT_STR;
                keyboardEditHolder.et_count.setText(strCount);
                // The field is updated before saving. The buttons and price are refreshed only
                // when saveNumberDB returns 1 or more.
                int result = mActivity.saveNumberDB(keyboardEditHolder.item, tempQuan);
                if (result >= 1) {
                    setBtnEnable(keyboardEditHolder.btn_minus, keyboardEditHolder.btn_plus, tempQuan);
                    notifyItemChanged(position, PAYLOAD_PRICE);
                }
            }
        });

        keyboardEditHolder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.currentActiveEditHolder != null) mActivity.currentActiveEditHolder.et_count.removeTextChangedListener(mActivity.onTextChangeListener);
                int position = keyboardEditHolder.holder.getAdapterPosition();
                // There is no upper clamp here; the ceiling comes from setBtnEnable disabling plus
                // at 999. A stored 0 becomes 1.
                int tempQuan = trade.quantity + 1;
                if(tempQuan < 1) tempQuan = 1;

                String strCount = tempQuan + mActivity.COUNT_STR;
                keyboardEditHolder.et_count.setText(strCount);
                int result = mActivity.saveNumberDB(keyboardEditHolder.item, tempQuan);
                if (result >= 1) {
                    setBtnEnable(keyboardEditHolder.btn_minus, keyboardEditHolder.btn_plus, tempQuan);
                    notifyItemChanged(position, PAYLOAD_PRICE);
                }
            }
        });


        // The key-dispatch callback only writes a debug log.
        keyboardEditHolder.et_count.setDisPatchKeyEventCallback(new EditTextDisPatchKeyEvent.DisPatchKeyEventCallback() {
            @Override
            public void dispatchKey() {
                Log.d(TAG, "asdf");
            }
        });

        // Gaining focus makes this holder the activity's currentActiveEditHolder, which the button
        // handlers later detach the watcher from; losing focus changes nothing.
        keyboardEditHolder.et_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    mActivity.currentActiveEditHolder = keyboardEditHolder;
                }
            }
        });
    }

    /**
     * Plus is enabled below 999 and minus above 1. For example, 1 gives plus on and minus off, 999
     * gives plus off and minus on, and 500 enables both.
     */
    private void setBtnEnable(Button btn_minus, Button btn_plus, int quantity) {
        boolean enable = true;
        if (quantity < 999) {
            enable = true;
        } else {
            enable = false;
        }
        btn_plus.setEnabled(enable);
        if (quantity > 1) {
            enable = true;
        } else {
            enable = false;
        }
        btn_minus.setEnabled(enable);
    }

    /**
     * The checkbox mirrors the trade's stored basket flag; it is used for full binds and
     * PAYLOAD_CHECK rebinds.
     */
    public void payLoadCheck(TCartViewHolder holder) {
        final Trade trade = mActivity.tradeCheckItemList.get(
                holder.getAdapterPosition());
        holder.binding.caIv.setChecked(trade.getIsBasketCheck());
    }

    /**
     * Needs RequestTradeInfo.requestTradeInfo() to be non-null. The full bind checks this before
     * calling, but the PAYLOAD_PRICE path calls directly.
     */
    public void payLoadPrice(TCartViewHolder holder) {
        int position = holder.getAdapterPosition();

        ResponseTradeInfo.TradeCardInfo tradeCardInfo =
                RequestTradeInfo.requestTradeInfo()
                        .getTradeCardInfo();
        Trade cardTrade = mActivity.tradeCheckItemList.get(position);

        // The price text is built from the server's trade card info combined with this trade's
        // data, showing original and sale prices.
        holder.binding.textPrice.setText(TradePriceUtil.getSpannableStringBuilder_OriSale(mActivity,new TradePrice(tradeCardInfo, cardTrade)));
    }
}
