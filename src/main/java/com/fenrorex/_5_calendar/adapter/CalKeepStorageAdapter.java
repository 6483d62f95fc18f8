/*
 * Lists the calendar edits saved in the activity's basketItems, one card each. A card shows a
 * cover preview, the title, the cut count, the period and the last-save time. Tapping a card runs
 * CheckWrongLayoutItem and then Check_PageAbleManager on that item alone. Depending on the result,
 * the activity either rebuilds its adapter or opens CalEditActivity1 for the item. The delete
 * button asks for confirmation, then deletes the item's database rows in a background task. It
 * then drops the item from basketItems and finishes the activity when nothing is left. The
 * activity owns basketItems, and this adapter both reads and removes from it.
 */
package com.fenrorex._5_calendar.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.activity.CalKeepStorageActivity;
import com.fenrorex._5_calendar.calendarutil.CalLayoutPreviewBitmapUtil;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex._5_calendar.manager.CheckWrongLayoutItem;
import com.fenrorex._5_calendar.manager.Check_PageAbleManager;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;

public class CalKeepStorageAdapter extends RecyclerView.Adapter<CalKeepStorageAdapter.StorageBasketViewHolder> {

    public static final String TAG = "CalKeepStorageAdapter";
    public final CalKeepStorageActivity mActivity;
    /**
     * Pixel side length of the preview area taken from a dimen resource; together with img_margin
     * it fixes the bitmap size requested in payloadImage.
     */
    private final int basket_img_size_width_img;
    private final int img_margin;

    public CalKeepStorageAdapter(CalKeepStorageActivity activity) {
        mActivity = activity;
        basket_img_size_width_img = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.basket_img_size_width_img);
        // Scaled margin subtracted twice from the preview width, once for each side.
        img_margin = SizeUtilsNew.getW_Size(mActivity, 15);
    }

    @NonNull
    @Override
    public StorageBasketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.storage_basket_adapter, parent, false);
        return new StorageBasketViewHolder(mActivity, view);
    }

    @Override
    public void onBindViewHolder(@NonNull final StorageBasketViewHolder holder, int position) {

        // No row is filled once the activity is finishing, so no view or bitmap work starts for a
        // screen that is going away.
        if(mActivity.isFinishing()){
            return;
        }

        // Each payload step looks up the item again through getAdapterPosition, so all of them
        // read the same list entry as long as the list does not change mid-bind.
        payloadImage(holder);
        payloadTitle(holder);
        payloadCut(holder);
        payloadDay(holder);
        payloadLastSave(holder);
        payloadBtnDeleteOnClick(holder);
        payloadItemOnClick(holder);
    }

    private void payloadItemOnClick(final StorageBasketViewHolder holder) {
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When AndroidUtils.processBtnLock_ reports true, the tap is dropped, which keeps
                // quick repeat taps from starting the checks twice.
                if (AndroidUtils.processBtnLock_(200)) return;

                if(mActivity.isFinishing())return;
                if(mActivity.basketItems.size() == 0)return;

                int pos = holder.getAdapterPosition();
                // NO_POSITION means the row was removed or is awaiting layout, so there is no item
                // to open.
                if(pos == RecyclerView.NO_POSITION) return;
                CalEditItem editItem = mActivity.basketItems.get(pos);
                if(editItem == null) return;

                // Both checkers take a list, so the single tapped item is wrapped in one.
                ArrayList<CalEditItem> editItemLists = new ArrayList<>();
                editItemLists.add(editItem);

                // The progress shown here is dismissed only inside the Check_PageAbleManager
                // callback, after both checks have finished.
                AndroidUtils.showProgress(mActivity);

                CheckWrongLayoutItem checkWrongLayoutItem = new CheckWrongLayoutItem(mActivity, editItemLists, new CheckWrongLayoutItem.CheckWrongLayoutCallback() {
                    @Override
                    public void end(boolean isCheckWrong) {
                        // The second check always runs once the first ends; isCheckWrong is not
                        // used to branch.
                        Check_PageAbleManager manager = new Check_PageAbleManager(mActivity, editItemLists, new Check_PageAbleManager.CheckPageAbleManagerInterface() {
                            @Override
                            public void notifyAdapter(boolean notifyAdapter, boolean isNotFoundProduct) {

                                AndroidUtils.dismissProgress();

                                // A true notifyAdapter makes the activity rebuild its list instead
                                // of opening the editor.
                                if(notifyAdapter) {

                                    mActivity.initAdapter();

                                } else {
                                    // Any open CalEditActivity1 is removed first, and a new one is
                                    // started for this item's session, goods id, start year and
                                    // start month.
                                    CalendarUtils.removeExistActivity(CalEditActivity1.TAG);

                                    Intent calEditIntent = CalEditActivity1.getIntent(mActivity, editItem.getSessionId(), editItem.getGoods_id(), editItem.getStart_year(), editItem.getStart_month());
                                    mActivity.startActivity(calEditIntent);
                                }
                            }
                        });
                        manager.execute();
                    }
                });
                checkWrongLayoutItem.execute();

            }
        });
    }

    private void payloadBtnDeleteOnClick(final StorageBasketViewHolder holder) {
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AndroidUtils.processBtnLock_(200)) return;

                String deleteMsg = String.format(mActivity.getString(R.string.text_basket_keep_delete_msg));
                PopupUtil.showBasicPopup(mActivity, deleteMsg, mActivity.getString(R.string.zx_yes), mActivity.getString(R.string.zx_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The row position is read when Yes is pressed, not when the delete button
                        // was tapped.
                        new DeleteOrderItem().execute(holder.getAdapterPosition());
                    }
                },null, PopupBase.UI_MODE_CANCEL_DELETE);
            }
        });
    }


    /**
     * Deletes one saved item: the database work runs in doInBackground, and the list and adapter
     * are updated in onPostExecute on the main thread, where RecyclerView reads the list.
     */
    public class DeleteOrderItem extends AsyncTask<Integer, Void, Void> {

        int position;
        /**
         * Stays false if deleteEditItem fails or any exception is thrown, which makes
         * onPostExecute leave the list as it is.
         */
        boolean isResult = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AndroidUtils.showProgress(mActivity);
        }

        @Override
        protected Void doInBackground(Integer... integers) {

            try{
                position = integers[0];

                CalEditItem editItem = mActivity.basketItems.get(position);
                // Only the result of deleting the edit item decides success; the result of
                // deletePicture is not checked.
                isResult = CalendarDB.getInstance().deleteEditItem(editItem.sessionId);
                CalendarDB.getInstance().deletePicture(editItem.sessionId);


            } catch (Exception e) {
                e.printStackTrace();
            }




            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            AndroidUtils.dismissProgress();

            if(!isResult)return;

            // The list is changed here on the main thread, after the database delete succeeded, so
            // it only shrinks for items really removed from storage.
            mActivity.basketItems.remove(position);

            // When the last item is gone, the whole storage screen closes instead of showing an
            // empty list.
            if(mActivity.basketItems.size() == 0) {
                mActivity.finish();
                return;
            }
            notifyItemRemoved(position);

            notifyItemChanged(position);
            // Lets the activity recompute its count after the list has shrunk.
            mActivity.setCheckCount();
        }
    }

    private void payloadLastSave(StorageBasketViewHolder holder) {

        if(mActivity.isFinishing()){
            return;
        }
        CalEditItem editItem = mActivity.basketItems.get(holder.getAdapterPosition());
        String orderTimeFormat = editItem.getOrderTimeFormat();
        // The formatted order time fills the placeholder in the R.string.text_last_order string.
        String tvString = mActivity.getResources().getString(R.string.text_last_order, orderTimeFormat);
        holder.tv_last_save.setText(tvString);
    }

    private void payloadDay(StorageBasketViewHolder holder) {
        if(mActivity.isFinishing()){
            return;
        }
        CalEditItem editItem = mActivity.basketItems.get(holder.getAdapterPosition());
        String string = editItem.getPeriod(mActivity);
        holder.tv_keep_page_renewal.setText(string);

    }

    private void payloadCut(StorageBasketViewHolder holder) {

        if(mActivity.isFinishing()){
            return;
        }

        CalEditItem editItem = mActivity.basketItems.get(holder.getAdapterPosition());
        int pageSize = editItem.getCut();
        // The cut count is joined directly to the R.string.cut text, so a count of 12 becomes "12"
        // followed by that text with no separator.
        String string = pageSize + mActivity.getResources().getString(R.string.cut);
        holder.tv_keep_page_cnt.setText(string);
    }

    private void payloadTitle(StorageBasketViewHolder holder) {
        if(mActivity.isFinishing()){
            return;
        }

        CalEditItem editItem = mActivity.basketItems.get(holder.getAdapterPosition());
        holder.text_product.setText(editItem.title);
    }

    private void payloadImage(StorageBasketViewHolder holder){
        CalLayoutPreviewBitmapUtil util = new CalLayoutPreviewBitmapUtil();
        final int position = holder.getAdapterPosition();
        // Clearing the bitmap first keeps a recycled row from showing the previous item's cover
        // while the new one is being built.
        holder.img_preview.setImageBitmap(null);
        CalEditItem editItem = mActivity.basketItems.get(position);
        // The cover is drawn from the item's first page, so every saved item needs at least one
        // page.
        CalPageDto calPageDto = editItem.getPageArray().get(0);

        // A square bitmap is requested; for example, a preview width of 200 and a margin of 15
        // give 200 - 2 × 15 = 170 on each side.
        util.getCoverBitmap(mActivity, editItem, calPageDto
                , basket_img_size_width_img - (img_margin * 2)
                , basket_img_size_width_img - (img_margin * 2)
                , true, false, (Bitmap createBitmap) -> {
                    // The bitmap can arrive after the activity started finishing, in which case it
                    // is discarded.
                    if(mActivity.isFinishing())return;
                    // 재활용된 holder 에는 이전 position 의 이미지를 넣지 않는다.
                    if(position == holder.getAdapterPosition()){
                        holder.img_preview.setImageBitmap(createBitmap);
                    }
                });
    }

    @Override
    public int getItemCount() {

        // A null list and an empty list both count as 0 rows.
        if(mActivity.basketItems != null) {
            if(mActivity.basketItems.size() > 0) {
                return mActivity.basketItems.size();
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Caches every view of a storage card and applies all scaled margins, paddings and text sizes
     * once, when the holder is created.
     */
    static class StorageBasketViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_last_save;
        private final RelativeLayout view_last_save_time;
        private final CardView card_view;
        private final TextView tv_keep_page_renewal;
        private final RelativeLayout view_layout_day;
        private final TextView tv_keep_page_cnt;
        private final RelativeLayout view_layout_cnt;
        private final RelativeLayout layout_parent;
        private final RelativeLayout btn_delete;
        private final RelativeLayout layout_header;
        private final RelativeLayout ll_center;
        private final CardView cv_parent;
        private final ImageView img_preview;
        private final RelativeLayout ll_center_right;
        private final TextView text_product;
        private final RelativeLayout view_product;
        private final ImageView iv_delete;

        public StorageBasketViewHolder(CalKeepStorageActivity activity, View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            layout_parent = itemView.findViewById(R.id.layout_parent);
            layout_header = itemView.findViewById(R.id.layout_header);
            btn_delete = itemView.findViewById(R.id.btn_delete);
            iv_delete = itemView.findViewById(R.id.iv_delete);

            ll_center = itemView.findViewById(R.id.ll_center);

            cv_parent = itemView.findViewById(R.id.cv_parent);
            img_preview = itemView.findViewById(R.id.img_preview);

            ll_center_right = itemView.findViewById(R.id.ll_center_right);
            view_product = itemView.findViewById(R.id.view_product);
            text_product = itemView.findViewById(R.id.text_product);

            view_layout_cnt = itemView.findViewById(R.id.view_layout_cnt);
            tv_keep_page_cnt = itemView.findViewById(R.id.tv_keep_page_cnt);

            view_layout_day = itemView.findViewById(R.id.view_layout_day);
            tv_keep_page_renewal = itemView.findViewById(R.id.tv_keep_page_renewal);

            view_last_save_time = itemView.findViewById(R.id.view_last_save_time);
            tv_last_save = itemView.findViewById(R.id.tv_last_save);

            setSize(activity, tv_last_save);
        }

        private void setSize(CalKeepStorageActivity activity, TextView tv_last_save) {

            SizeUtilsNew.setMarginRelativeLayout(activity, card_view, 10, 10, 10, 15);
            SizeUtilsNew.setPadding(activity, layout_parent, 10, 10, 10, 20);
            SizeUtilsNew.setMarginRelativeLayout(activity, layout_header, 10, 10,0, 10);

            SizeUtilsNew.setPadding(activity, btn_delete, 10, 0, 10, 0);
            SizeUtilsNew.setSizeWH(activity, iv_delete, 23, 23);

            SizeUtilsNew.setSizeH_ofDimen(activity, ll_center, R.dimen.basket_img_size_width);
            SizeUtilsNew.setSizeWHOfDimenResId(activity, cv_parent, R.dimen.basket_img_size_width, R.dimen.basket_img_size_width);

            SizeUtilsNew.setMarginRelativeLayout(activity, ll_center_right, 18, 0, 10, 0);
            SizeUtilsNew.setTextSizeDp(activity, text_product, 16);
            SizeUtilsNew.setTextSizeDp(activity, tv_keep_page_cnt, 14);

            // The renewal text is fitted from a scaled width value of 14 rather than set through
            // setTextSizeDp like the other labels.
            int textSizePx = SizeUtilsNew.getW_Size(activity, 14);
            SizeUtilsNew.setMatchTextSizeWidth_Px(textSizePx, tv_keep_page_renewal);
            SizeUtilsNew.setSizeH(activity, view_product, 30);
            SizeUtilsNew.setSizeH(activity, view_layout_cnt, 30);
            SizeUtilsNew.setSizeH(activity, view_layout_day, 30);
            SizeUtilsNew.setMarginRelativeLayout(activity, view_last_save_time, 10, 10, 10,0);

            SizeUtilsNew.setTextSizeDp_dimen_id(activity, tv_last_save, R.dimen.basket_adapter_text_size);

        }
    }

}
