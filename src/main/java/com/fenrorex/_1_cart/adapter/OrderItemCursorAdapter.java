/*
 * Binds each cart row of stored order items from a cursor and turns the row's switches and buttons
 * into writes on that item. bindView converts the current cursor row into a ZXOrderItem, then runs
 * one payload method per section: size, count, brightness, date, border, image preview with
 * resolution status, delete and copy. Each handler either writes the item or its trim item through
 * update with ContentValues and asks the cart activity's adapter to refresh that position with a
 * payload tag, or recalculates the total price. The cart activity is the shared state: its
 * touchable flag, active count holder, text watcher, delete maps and adapter are read and changed
 * here. Before a switch is set from stored data, its listener is detached, so that syncing the
 * view is never handled as a user toggle.
 */
package com.fenrorex._1_cart.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex._1_cart.PhotoCopy_SizeAsync;
import com.fenrorex._1_cart.crop.PhotoCustomFrameLayout;
import com.fenrorex._1_cart.photo_bottom_size.BottomDialogSize;
import com.fenrorex._1_cart.photo_bottom_size.ChangeSizeManager;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.activity.ActMain;
import com.fenrorex.dialog.DialogResolutionInfo;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.model.TrimItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.PaperUtils;
import com.fenrorex.utils.utils.PrefUtil;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

/**
 * Cursor-backed adapter whose rows are the cart's order items; all actions go back through the
 * owning cart activity.
 */
public class OrderItemCursorAdapter extends CursorAdapter {
    /**
     * Log tag used by the focus messages of the count field.
     */
    private String TAG = "OrderItemCursorAdapter";
    /**
     * Owning cart screen; besides resources, it supplies the shared fields and callbacks that
     * every click handler here touches.
     */
    private final ActCart mActivity;
    private LayoutInflater mInflater;

    public OrderItemCursorAdapter(ActCart context, Cursor cursor) {
        // Passing true turns on CursorAdapter's autoRequery mode, so the adapter watches the
        // cursor for content changes.
        super(context, cursor, true);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mActivity = context;
    }

    @Override
    public View newView(final Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself; bindView fills it
        // afterwards.
        return mInflater.inflate(R.layout.view_act_cart_list_item, parent, false);
    }

    @Override
    public void bindView(final View view, Context context, Cursor cursor) {
        // Every bind rebuilds the model from the current cursor row; the handlers below capture
        // this item and pos, so they act on the row as it was at bind time.
        ZXOrderItem item = ZXOrderItem.getContent(cursor, ZXOrderItem.class);
        int pos = cursor.getPosition();

        View view_right = view.findViewById(R.id.view_right);
        SizeUtilsNew.setMarginLinearLayout(this.mActivity, view_right, 10, 0, 0, 0);

        ImageView view_line = view.findViewById(R.id.view_line);
        // The separator shows under every row except the last, e.g. with 5 rows, pos 4 hides it
        // and pos 0 to 3 show it.
        if (cursor.getCount() - 1 != pos) {
            view_line.setVisibility(View.VISIBLE);
        } else {
            view_line.setVisibility(View.GONE);
        }

        payloadSize(view, item, pos);

        // The holder pairs this row's count views with the item, so the minus, plus and focus
        // handlers share one object.
        ActiveEditHolder holder = new ActiveEditHolder(view, item);
        setEditTextProcess(holder);

        payloadBright(view, item, pos);
        payloadDate(view, item, pos);
        payloadBorder(view, item, pos);

        payloadImage(view, item, pos);
        payloadDelete(view, item, pos);
        payloadCopy(view, item, pos);
    }

    /**
     * Switches the row between the collage layout (order kind 6) and the photo layout, then labels
     * the current size.
     */
    private void payloadSize(View view, final ZXOrderItem item, final int pos) {
        if (item == null) return;

        ViewGroup view_alert = view.findViewById(R.id.view_alert);
        ViewGroup toggle_area = view.findViewById(R.id.toggle_view);
        ImageView iv_trim = view.findViewById(R.id.iv_trim);
        Button rangeSizeButton = view.findViewById(R.id.sp_paper_size);
        ViewGroup layout_cart_count = view.findViewById(R.id.view_count_right);

        SizeUtilsNew.setTextSizeDp(this.mActivity, rangeSizeButton, 13);
        SizeUtilsNew.setSizeH(this.mActivity, rangeSizeButton, 40);
        SizeUtilsNew.setSizeH(this.mActivity, layout_cart_count, 40);
        TextView collage_tv_paper_size_collage = view.findViewById(R.id.tv_paper_size_collage);
        // Collage rows cannot change size here: the size button and toggle area are hidden and the
        // size appears as plain text next to the visible alert block; iv_trim gets the collage
        // edit icon at height 40 instead of the crop icon at 50.
        if (item.getOrderKind() == 6) { //콜라주
            toggle_area.setVisibility(View.GONE);

            view_alert.setVisibility(View.VISIBLE);
            collage_tv_paper_size_collage.setVisibility(View.VISIBLE);
            rangeSizeButton.setVisibility(View.GONE);

            iv_trim.setImageDrawable(this.mActivity.getResources().getDrawable(R.drawable.basket_collage_edit));
            SizeUtilsNew.setSizeH(this.mActivity, iv_trim, 40);

        } else {
            toggle_area.setVisibility(View.VISIBLE);

            view_alert.setVisibility(View.GONE);
            collage_tv_paper_size_collage.setVisibility(View.GONE);
            rangeSizeButton.setVisibility(View.VISIBLE);

            iv_trim.setImageDrawable(this.mActivity.getResources().getDrawable(R.drawable.basket_crop));
            SizeUtilsNew.setSizeH(this.mActivity, iv_trim, 50);
        }

        // The item's order size keys the paper data map; opt2 is a string resource id given to
        // setText(int), so the button and the collage label show the same text.
        RequestPhotoPriceMap.PaperData pdata = RequestPhotoPriceMap.getOrderSizePaperDataMap().get(item.getOrderSize());
        int opt2 = pdata.opt2;
        rangeSizeButton.setText(opt2);
        collage_tv_paper_size_collage.setText(opt2);

        // Tapping the size button opens the size sheet through actionSize with this row's item and
        // position.
        rangeSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSize(item, pos);
            }
        });

    }

    /**
     * Collage rows copy at once at their current size; photo rows first open the size sheet, so
     * the copy can be made at another size.
     */
    public void payloadCopy(View view, final ZXOrderItem item, final int pos) {
        LinearLayout btn_copy_size = view.findViewById(R.id.btn_copy_size);
        ImageView iv_copy_size = view.findViewById(R.id.iv_copy_size);
        SizeUtilsNew.setSizeH(this.mActivity, iv_copy_size, 40);
        if (item.getOrderKind() == 6) { //콜라주
            //복사
            iv_copy_size.setImageDrawable(this.mActivity.getResources().getDrawable(R.drawable.basket_copy));
            btn_copy_size.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PhotoCopy_SizeAsync(mActivity, item, pos, item.getOrderSize()).execute();
                }
            });
        } else {
            //사진크기추가
            iv_copy_size.setImageDrawable(this.mActivity.getResources().getDrawable(R.drawable.basket_add_photo_size));
            btn_copy_size.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionCopy_Size(item, pos);
                }
            });
        }
    }

    /**
     * Wires the delete button only; whether a confirmation is asked is decided in actionDelete.
     */
    private void payloadDelete(View view, final ZXOrderItem item, final int pos) {

        LinearLayout btn_delete = view.findViewById(R.id.btn_delete);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);

        SizeUtilsNew.setSizeH(this.mActivity, iv_delete, 40);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDelete(item, pos);
            }
        });
    }

    //액자바꾸기
    public void payloadBorder(View view, final ZXOrderItem item, final int pos) {
        Switch switch_border = view.findViewById(R.id.switch_border);
        // Clearing the listener first keeps the setChecked below from running the toggle handler
        // and rewriting the order type.
        switch_border.setOnCheckedChangeListener(null);
        if(item == null){
            return;
        }
        // The trim item for this size carries the border type, which is copied into the in-memory
        // item only (no update is written here).
        final TrimItem trimItem = TrimItem.makeOrLoadTrimItem(item, item.getOrderSize());
        if (!TextUtils.isEmpty(trimItem.getOrderType())) {
            String orderType = trimItem.getOrderType();
            item.setOrderType(orderType);
            // "t" and "y" are the types shown with the switch on; "p", "f" and others show it off.
            switch_border.setChecked(orderType.equals("t") || orderType.equals("y"));
        }

        switch_border.setOnCheckedChangeListener(new SwitchBorderListener(switch_border, item, pos));
    }

    /**
     * Toggle handler that flips the stored order type within the pairs f/y and p/t.
     */
    class SwitchBorderListener implements CompoundButton.OnCheckedChangeListener {
        private final Switch switchBorder;
        private final ZXOrderItem item;
        private final int pos;

        public SwitchBorderListener(Switch switch_border, ZXOrderItem item, int pos) {

            this.switchBorder = switch_border;
            this.item = item;
            this.pos = pos;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The listener is detached on entry and is reattached here only on the PL3 and WALLET
            // paths; on other paths it stays off until payloadBorder attaches a fresh one.
            switchBorder.setOnCheckedChangeListener(null);
            // For PL3 and WALLET the switch cannot stay on: turning it off is accepted without any
            // write, and turning it on is undone below.
            if (item.getOrderSize().equals("PL3") || item.getOrderSize().equals("WALLET")) {
                if (!isChecked) {
                    switchBorder.setOnCheckedChangeListener(this);
                    return;
                }
                // The switch and the cart's touch handling stay locked while the switch shows on;
                // after 200 ms the Runnable turns it off again, and because setChecked(false) runs
                // before the listener is restored, that reset does not re-enter this handler.
                switchBorder.setClickable(false);
                switchBorder.setFocusable(false);
                mActivity.touchable = false;
                SwitchBorderListener listener = this;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.touchable = true;
                        switchBorder.setClickable(true);
                        switchBorder.setChecked(false);
                        switchBorder.setFocusable(true);
                        switchBorder.setPressed(false);
                        switchBorder.setOnCheckedChangeListener(listener);
                    }
                }, 200);
                return;
            }
            // The trim item is read again by id and size at toggle time; when it has a type, that
            // record is updated, otherwise the order item itself is.
            TrimItem trimItem = TrimItem.findByIdAndSize(item.getId(), item.getOrderSize());
            String orderType = "";
            if (trimItem != null && !TextUtils.isEmpty(trimItem.getOrderType())) { //트림아이템이 있으면 트림아이템의 타입을 사용
                orderType = trimItem.getOrderType();
            } else {
                orderType = item.getOrderType();
            }

            if (trimItem != null && !TextUtils.isEmpty(trimItem.getOrderType())) {
                ContentValues values = new ContentValues();
                // Example: trim type "p" with the switch off; turning it on stores "t" in the trim
                // item and writes order_type "t", and turning it off again maps "t" back to "p".
                switch (orderType) {
                    case "f":
                        trimItem.setOrderType("y");
                        values.put("order_type", "y");
                        break;
                    case "p":
                        trimItem.setOrderType("t");
                        values.put("order_type", "t");
                        break;
                    case "t":
                        trimItem.setOrderType("p");
                        values.put("order_type", "p");
                        break;
                    case "y":
                        trimItem.setOrderType("f");
                        values.put("order_type", "f");
                        break;
                }
                trimItem.update(values);
            } else {
                ContentValues values = new ContentValues();
                switch (orderType) {
                    case "f":
                        item.setOrderType("y");
                        values.put("order_type", "y");
                        break;
                    case "p":
                        item.setOrderType("t");
                        values.put("order_type", "t");
                        break;
                    case "t":
                        item.setOrderType("p");
                        values.put("order_type", "p");
                        break;
                    case "y":
                        item.setOrderType("f");
                        values.put("order_type", "f");
                        break;
                }
                item.update(values);
            }

            // Asks the cart adapter to refresh only the border section of this row.
            mActivity.mAdapter.notifyDataChanged(pos, mActivity.mAdapter.PAYLOAD_BORDER);
        }

    }

    /**
     * Loads the cropped preview and fills the resolution status once the image has loaded or
     * failed.
     */
    public void payloadImage(final View view, final ZXOrderItem item, final int pos) {
        final ImageView iv_resolution = view.findViewById(R.id.iv_resolution);

        final ImageView iv_resolution_warning = view.findViewById(R.id.iv_resolution_warning);
        final TextView tv_resolution_status = view.findViewById(R.id.tv_resolution_status);
        final ViewGroup btn_resolution = view.findViewById(R.id.btn_resolution);
        final PhotoCustomFrameLayout crop_layout = view.findViewById(R.id.crop_layout);
        final RelativeLayout layout_iv_root = view.findViewById(R.id.layout_iv_root);
        final LinearLayout btn_trim = view.findViewById(R.id.btn_trim);

        iv_resolution_warning.setVisibility(View.GONE);

        // The preview is square, with each side the basket_item_length dimension in pixels.
        final int reqWidth = (int) this.mActivity.getResources().getDimension(R.dimen.basket_item_length);
        int reqHeight = reqWidth;

        final TrimItem trimItem = TrimItem.makeOrLoadTrimItem(item, item.getOrderSize());
        final String cropRectStr = trimItem.getCropRectStr();

        // The crop view receives the trim item's order type, crop rectangle string, centre and
        // orientation before init loads the image.
        crop_layout.setOrderType(trimItem.getOrderType());
        crop_layout.setCropLTWHStr(cropRectStr);
        crop_layout.setmCenter(trimItem.getCenter());
        crop_layout.setPaperVertiHori();
        // The crop click listeners are attached only in success, and fail removes them, so a row
        // whose image cannot load cannot open the crop screen.
        crop_layout.init(this.mActivity, item, true, false, reqWidth, reqHeight, new PhotoCustomFrameLayout.ImageLoad() {
            @Override
            public void success() {

                //크롭 화면 띄우는 리스너
                layout_iv_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.actionCrop(item, pos);
                    }
                });

                btn_trim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.actionCrop(item, pos);
                    }
                });

                tv_resolution_status.setVisibility(View.VISIBLE);
                String sizeText;
                // Collage rows report the stored image size; photo rows report the crop size from
                // the crop view cast to int, giving text such as "800x600 ".
                if (item.getOrderKind() == 6) { //콜라주
                    sizeText = String.format("%sx%s ", item.getImageWidth(), item.getImageHeight());
                } else {
                    sizeText = String.format("%sx%s ", (int) crop_layout.getmDBCropWidth(), (int) crop_layout.getmDBCropHeight());
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(sizeText);
                // The level picks the display: 0 shows both resolution icons and the red
                // order-recommend text, 2 shows only iv_resolution and the red normal-recommend
                // text, any other value hides iv_resolution and shows just the size.
                int level = PaperUtils.getInstance().getRecommendLevel(item.getOrderSize(), item, cropRectStr);

                if (level == 0) {
                    //경고이미지노출
                    iv_resolution.setVisibility(View.VISIBLE);
                    iv_resolution_warning.setVisibility(View.VISIBLE);
                    //TextView 세팅
                    String details = sizeText + " " + mActivity.getResources().getString(R.string.zx_image_size_recommend_xx_order); //나머지 글자 색 붉게
                    builder = new SpannableStringBuilder(details);
                    // The span starts at sizeText.length(), so the size keeps the default colour
                    // and only the appended message turns red; with "800x600 " the red part starts
                    // at index 8.
                    builder.setSpan(new ForegroundColorSpan(Color.RED), sizeText.length(), details.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // part text to color
                } else if (level == 2) {
                    //이미지 노출
                    iv_resolution.setVisibility(View.VISIBLE);
                    String details = sizeText + " " + mActivity.getResources().getString(R.string.zx_image_size_recommend_normal); //나머지 글자 색 붉게
                    builder = new SpannableStringBuilder(details);
                    builder.setSpan(new ForegroundColorSpan(Color.RED), sizeText.length(), details.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // part text to color
                } else {
                    iv_resolution.setVisibility(View.GONE);
                }
                tv_resolution_status.setText(builder);

                // Only levels 0 and 2 make the resolution button open the info dialog, using the
                // URL stored in preferences under photo_resolution_url, with an empty string as
                // the default.
                if (level == 2 || level == 0) {
                    btn_resolution.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String url = PrefUtil.getPrefData(mActivity, "photo_resolution_url", "");
                            new DialogResolutionInfo(mActivity, url).show();
                        }
                    });
                }
            }

            @Override
            public void fail() {
                // On failure, both branches show the item's stored width and height, and the
                // warning icon stays hidden.
                String sizeText;

                if (item.getOrderKind() == 6) { //콜라주
                    sizeText = String.format("%sx%s ", item.getImageWidth(), item.getImageHeight());
                } else {
                    sizeText = String.format("%sx%s ", item.getImageWidth(), item.getImageHeight());
                }
                layout_iv_root.setOnClickListener(null);
                btn_trim.setOnClickListener(null);
                iv_resolution_warning.setVisibility(View.GONE);
                tv_resolution_status.setVisibility(View.VISIBLE);
                tv_resolution_status.setText(sizeText);
            }
        });
    }

    /**
     * Shows the date-print switch and its label, choosing the date source by the item's update
     * version.
     */
    public void payloadDate(final View view, final ZXOrderItem item, final int pos) {
        if (item == null) return;

        final Switch switchDate = view.findViewById(R.id.switch_date);
        switchDate.setOnCheckedChangeListener(null);

        final TextView tv_opt_date = view.findViewById(R.id.tv_opt_date);
        final TextView tv_date_error = view.findViewById(R.id.tv_date_error);

        tv_date_error.setVisibility(View.GONE);

        String imageDate = item.getImageDate();

        // order_date is kept as a numeric string and any value above 0 means date printing is on;
        // Long.parseLong throws NumberFormatException on an empty or non-numeric value.
        long existOrderIdDate = Long.parseLong(item.getOrderDate());
        // Items of update version "1" can fall back to the taken time from AndroidUtils when
        // imageDate is empty; other versions rely only on imageDate.
        if (item.getUpdateVersion().equals("1")) {
            AndroidUtils.TakenTimeCursor timeData = AndroidUtils.getTakenTimeCursor(mActivity, item.getOriginal_path(), item.getOrderKind());

            boolean isTimeData = false;
            if (timeData != null) {
                if (timeData.isTimeExists()) {
                    isTimeData = true;
                }
            }

            if (!TextUtils.isEmpty(imageDate)) { //이미지날짜가 있으면
                switchDate.setVisibility(View.VISIBLE);
                if (existOrderIdDate > 0) { //스위치취가 적용되어졌으면
                    // Shows the part before the first space with colons turned into hyphens, e.g.
                    // "12:34:56 78" becomes "12-34-56".
                    tv_opt_date.setText(imageDate.split(" ")[0].replace(":", "-")); //날짜표시
                    switchDate.setChecked(true); //스위치 적용
                } else {
                    tv_date_error.setVisibility(View.GONE);
                    tv_opt_date.setText(R.string.zx_opt_date_put);
                    switchDate.setChecked(false);
                }
            } else { //이미지날짜가 없으면
                if (isTimeData) { //날짜가 있다.
                    switchDate.setVisibility(View.VISIBLE);
                    if (existOrderIdDate > 0) {
                        tv_opt_date.setText(timeData.getParseDate().split(" ")[0].replace(":", "-"));
                        // A taken time that exists but is not real time is still shown, with the
                        // error label visible.
                        if (!timeData.isRealTime) { //있지만 사용못함.
                            tv_date_error.setVisibility(View.VISIBLE);
                        } else {
                            tv_date_error.setVisibility(View.GONE);
                        }
                        switchDate.setChecked(true);
                    } else {
                        tv_date_error.setVisibility(View.GONE);
                        tv_opt_date.setText(R.string.zx_opt_date_put);
                        switchDate.setChecked(false);
                    }
                } else { //날짜가 없다.
                    // With no date source, the switch is INVISIBLE, so it keeps its space in the
                    // layout, and the label shows the no-date text.
                    switchDate.setVisibility(View.INVISIBLE);
                    tv_opt_date.setText(R.string.zx_opt_date_non);
                    tv_date_error.setVisibility(View.GONE);
                }
            }
        } else {
            if (!TextUtils.isEmpty(imageDate)) { //이미지날짜가 있으면
                switchDate.setVisibility(View.VISIBLE);
                if (existOrderIdDate > 0) {
                    tv_opt_date.setText(imageDate.split(" ")[0].replace(":", "-"));
                    switchDate.setChecked(true);
                } else {
                    tv_date_error.setVisibility(View.GONE);
                    tv_opt_date.setText(R.string.zx_opt_date_put);
                    switchDate.setChecked(false);
                }
            } else {
                switchDate.setVisibility(View.INVISIBLE);
                tv_opt_date.setText(R.string.zx_opt_date_non);
                tv_date_error.setVisibility(View.GONE);
            }
        }


        // The handler checks the date source again at toggle time; with none, it reattaches itself
        // and returns without a write. Otherwise it stores "1" or "0" in order_date and refreshes
        // the row's date section, and the listener stays detached until payloadDate attaches a new
        // one.
        switchDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                buttonView.setOnCheckedChangeListener(null);
                if (item.getUpdateVersion().equals("1")) {
                    AndroidUtils.TakenTimeCursor timeData = AndroidUtils.getTakenTimeCursor(mActivity, item.getOriginal_path(), item.getOrderKind());
                    boolean isTimeData = false;
                    if (timeData != null) {
                        if (timeData.isTimeExists()) {
                            isTimeData = true;
                        }
                    }

                    if (TextUtils.isEmpty(item.getImageDate()) && !isTimeData) {
                        buttonView.setOnCheckedChangeListener(this);
                        return;
                    }
                    ContentValues values = new ContentValues();
                    if (isChecked) {
                        item.setOrderDate("1");
                        values.put("order_date", "1");
                        item.update(values);
                    } else {
                        item.setOrderDate("0");
                        values.put("order_date", "0");
                        item.update(values);
                    }
                    mActivity.mAdapter.notifyDataChanged(pos, mActivity.mAdapter.PAYLOAD_DATE);
                } else {
                    if (TextUtils.isEmpty(item.getImageDate())) {
                        buttonView.setOnCheckedChangeListener(this);
                        return;
                    }

                    ContentValues values = new ContentValues();
                    if (isChecked) {
                        item.setOrderDate("1");
                        values.put("order_date", "1");
                        item.update(values);
                    } else {
                        item.setOrderDate("0");
                        values.put("order_date", "0");
                        item.update(values);
                    }
                    mActivity.mAdapter.notifyDataChanged(pos, mActivity.mAdapter.PAYLOAD_DATE);
                }
            }
        });
    }

    /**
     * Mirrors order_bright into the switch, where only "1" counts as on, and writes "1" or "0"
     * back when the switch is toggled.
     */
    public void payloadBright(final View view, final ZXOrderItem item, final int pos) {

        if (item == null) return;

        final Switch switch_bright = view.findViewById(R.id.switch_bright);
        switch_bright.setOnCheckedChangeListener(null);

        boolean brightChecked = item.getOrderBright().equals("1");
        switch_bright.setChecked(brightChecked);

        switch_bright.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch_bright.setOnCheckedChangeListener(null);
                ContentValues values = new ContentValues();
                // The switch's own isChecked() is read here; it already holds the new state when
                // this callback runs, so it matches the isChecked argument.
                if (switch_bright.isChecked()) {
                    item.setOrderBright("1");
                    values.put("order_bright", "1");
                    item.update(values);
                } else {
                    item.setOrderBright("0");
                    values.put("order_bright", "0");
                    item.update(values);
                }
                mActivity.mAdapter.notifyDataChanged(pos, mActivity.mAdapter.PAYLOAD_BRIGHT);
            }

        });
    }

    private void setEditTextProcess(final ActiveEditHolder editItemHolder) {
        if (editItemHolder == null || editItemHolder.item == null) {
            return;
        }
        final String orderNumber = editItemHolder.item.getOrderNumber();
        // WALLET counts in sets and every other size in photos, e.g. "3" followed by the set unit.
        if (editItemHolder.item.getOrderSize().equals("WALLET")) {
            editItemHolder.et_count.setText(orderNumber + mActivity.getResources().getString(R.string.zx_unit_set));
        } else {
            editItemHolder.et_count.setText(orderNumber + mActivity.getResources().getString(R.string.zx_unit_photo));
        }
        // The stored order number has to be a plain integer here, as Integer.parseInt throws on
        // anything else.
        setBtnEnable(editItemHolder.btn_minus, editItemHolder.btn_plus, Integer.parseInt(editItemHolder.item.getOrderNumber()));

        editItemHolder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text watcher of the last focused count field is removed before the count
                // changes, so the setText below is not handled as typed input.
                if (mActivity.currentActiveEditHolder != null) {
                    //현재 활성화된 리스너를 봉쇄한다.
                    mActivity.currentActiveEditHolder.et_count.removeTextChangedListener(mActivity.onTextChangeListener); // 리스너 제거
                }

                // The item is read fresh from the database by id, so repeated taps build on the
                // saved count rather than the bind-time value; when no item is found, the tap does
                // nothing.
                ZXOrderItem newItem = ZXOrderItem.findById(editItemHolder.item.getId()); // 1. 해당 좌표의 아이템 재생성;
                if (newItem == null) return;

                // Either unit suffix is stripped before parsing and an empty value counts as 1;
                // e.g. "3" becomes 2, while "1" stays 1 because of the clamp below.
                String now_count = newItem.getOrderNumber(); // 2. order number 0미만 불가;
                if (TextUtils.isEmpty(now_count)) now_count = "1";
                if (now_count.contains(mActivity.getResources().getString(R.string.zx_unit_photo)))
                    now_count = now_count.split(mActivity.getResources().getString(R.string.zx_unit_photo))[0];
                int count = Integer.parseInt(now_count.contains(mActivity.getResources().getString(R.string.zx_unit_set)) ? now_count.split(mActivity.getResources().getString(R.string.zx_unit_set))[0] : now_count);
                count -= 1;
                if (count < 1) {
                    count = 1;
                }

                if (editItemHolder.item.getOrderSize().equals("WALLET")) {
                    editItemHolder.et_count.setText(count + mActivity.getResources().getString(R.string.zx_unit_set));
                } else {
                    editItemHolder.et_count.setText(count + mActivity.getResources().getString(R.string.zx_unit_photo));
                }
                // The count is saved through the bind-time item object, which carries the same id
                // as the fresh one.
                saveNumberDB(editItemHolder.item, count + "");// 3. number db save
                setBtnEnable(editItemHolder.btn_minus, editItemHolder.btn_plus, count); // 4. enable setting
            }
        });

        editItemHolder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.currentActiveEditHolder != null) {
                    //현재 활성화된 리스너를 봉쇄한다.
                    mActivity.currentActiveEditHolder.et_count.removeTextChangedListener(mActivity.onTextChangeListener); // 리스너 제거
                }

                ZXOrderItem newItem = ZXOrderItem.findById(editItemHolder.item.getId()); // 1. 해당 좌표의 아이템 재생성;
                if (newItem == null) return;

                String now_count = newItem.getOrderNumber(); // 2. order number is not 0;
                if (TextUtils.isEmpty(now_count)) now_count = "1";
                if (now_count.contains(mActivity.getResources().getString(R.string.zx_unit_photo)))
                    now_count = now_count.split(mActivity.getResources().getString(R.string.zx_unit_photo))[0];
                int count = Integer.parseInt(now_count.contains(mActivity.getResources().getString(R.string.zx_unit_set)) ? now_count.split(mActivity.getResources().getString(R.string.zx_unit_set))[0] : now_count);
                // Example: 998 becomes 999, and setBtnEnable then disables plus.
                count += 1;
                if (count < 1) {
                    count = 1;
                }

                if (newItem.getOrderSize().equals("WALLET")) {
                    editItemHolder.et_count.setText(count + mActivity.getResources().getString(R.string.zx_unit_set));
                } else {
                    editItemHolder.et_count.setText(count + mActivity.getResources().getString(R.string.zx_unit_photo));
                }

                saveNumberDB(editItemHolder.item, count + "");// 3. number db save
                setBtnEnable(editItemHolder.btn_minus, editItemHolder.btn_plus, count); // 4. enable setting
            }
        });

        editItemHolder.et_count.setDisPatchKeyEventCallback(new EditTextDisPatchKeyEvent.DisPatchKeyEventCallback() {
            @Override
            public void dispatchKey() {
            }
        });

        //해당 포커스로 캐시처리를 한다.
        editItemHolder.et_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mActivity.currentActiveEditHolder = editItemHolder;
                    Log.d(TAG, "get Focus");
                } else {
                    Log.d(TAG, "lose Focus");
                }
            }
        });
    }

    /**
     * Plus is enabled below 999 and minus above 1, so the buttons alone keep the count in 1 to
     * 999: at 1 minus is disabled, at 999 plus is disabled.
     */
    public void setBtnEnable(Button btn_minus, Button btn_plus, int count) {
        btn_plus.setEnabled(count < 999);
        btn_minus.setEnabled(count > 1);
    }

    /**
     * Accepts a plain number or one with a unit suffix, e.g. "5" plus the photo unit is saved as
     * "5", and an empty result is saved as "1". It writes order_number, sets it on the item, then
     * has the activity recompute the total.
     */
    public void saveNumberDB(ZXOrderItem item, String number) {
        if (number.contains(mActivity.getResources().getString(R.string.zx_unit_photo)))
            number = number.split(mActivity.getResources().getString(R.string.zx_unit_photo))[0];
        if (number.contains(mActivity.getResources().getString(R.string.zx_unit_set)))
            number = number.split(mActivity.getResources().getString(R.string.zx_unit_set))[0];
        if (TextUtils.isEmpty(number)) number = "1";
        ContentValues values = new ContentValues();
        values.put("order_number", number);
        item.setOrderNumber(number);
        item.update(values);
        mActivity.setTotalPrice();
    }

    /**
     * The size sheet changes this row's size: picking the current size only closes it, and any
     * other size goes to ChangeSizeManager together with the still-open dialog.
     */
    private void actionSize(final ZXOrderItem item, final int pos) {
        new BottomDialogSize(mActivity, item, pos, new BottomDialogSize.BottomDialogSizeCallback() {
            @Override
            public void selectSize(final String str, final BottomDialogSize dialog) {
                if (str.equals(item.getOrderSize())) {
                    dialog.dismiss();
                    return;
                }
                ChangeSizeManager.changeSize(mActivity, item, pos, str, dialog);
            }
        });
    }

    /**
     * The size sheet copies this row: every choice, including the current size, starts
     * PhotoCopy_SizeAsync, closes the sheet and logs photo_cart_img_copy.
     */
    private void actionCopy_Size(final ZXOrderItem item, final int pos) {
        new BottomDialogSize(mActivity, item, pos, new BottomDialogSize.BottomDialogSizeCallback() {
            @Override
            public void selectSize(final String str, final BottomDialogSize dialog) {
                new PhotoCopy_SizeAsync(mActivity, item, pos, str).execute();
                dialog.dismiss();

                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
                Bundle bundle = new Bundle();
                bundle.putString("screen", "장바구니에서 복사");
                mFirebaseAnalytics.logEvent("photo_cart_img_copy", bundle);
            }
        });
    }

    /**
     * Collage items need a confirmation; on OK, CollageUtils removes the collage image before the
     * row is deleted, and the negative button has no handler. Other items are deleted at once.
     */
    private void actionDelete(final ZXOrderItem mItem, final int pos) {
        if (mItem.getOrderKind() == 6) {
            PopupUtil.showBasicPopup(this.mActivity, this.mActivity.getResources().getString(R.string.alert_delete_content), this.mActivity.getResources().getString(R.string.alert_delete_content_ok), this.mActivity.getResources().getString(R.string.alert_delete_content_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CollageUtils.removeImage_collage(mItem);
                    actionDeleteItem(mItem, pos);
                }
            }, null, PopupBase.UI_MODE_CANCEL_DELETE);
            return;
        } else {
            actionDeleteItem(mItem, pos);
            return;
        }
    }

    /**
     * Logs the delete, removes the row, then either refreshes the cart or leaves it when nothing
     * remains.
     */
    private void actionDeleteItem(ZXOrderItem item, int position) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
        Bundle bundle = new Bundle();
        bundle.putString("screen", "장바구니에서 삭제");
        mFirebaseAnalytics.logEvent("photo_cart_img_delete", bundle);

        // Any delete() result other than 1 shows the failure toast; on success, the item's cart
        // add order key is removed from both activity maps.
        if (item.delete() != 1) {
            ToastUtils.toastS(mActivity, R.string.zx_cart_delete_fail);
        } else {
            mActivity.deleteCartAddOrderItemMap.remove(item.getCartAddOrder());
            mActivity.deleteStorageCartAddOrderItemMap.remove(item.getCartAddOrder());
            ToastUtils.toastS(mActivity, mActivity.getString(R.string.zx_delete_item));
        }

        // When rows remain, the glossy option and total are applied again, the removal is notified
        // and the list scrolls one row back (position 3 to 2, position 0 stays 0); an empty cart
        // finishes, clears the saved photo size and opens the main screen.
        long size = ZXOrderItem.paperCount();
        if (size > 0) {
            mActivity.setGlossy(ZXPreferences.getInstance().isGlossyOpt());
            mActivity.setTotalPrice();

            mActivity.mAdapter.notifyDataRemoved(position);
            mActivity.mRecyclerView.scrollToPosition((position > 0) ? position - 1 : 0);
        } else {
            mActivity.finish();
            ZXPreferences.getInstance().removeSelectPhotoSize();

            Intent intent = ActMain.getIntent(mActivity);
            mActivity.startActivity(intent);
        }
    }
}
