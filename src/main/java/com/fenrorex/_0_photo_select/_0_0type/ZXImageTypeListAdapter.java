/*
 * Shows one row per image source (device gallery, bundled paintings, cloud storage) and starts the
 * matching picker screen when a row is tapped. Each row binds a title, an optional icon and, for
 * the painting source only, a horizontal strip of up to four thumbnails driven by a nested
 * BottomLists3Adapter. Taps on the row, its strip and any thumbnail all funnel into actPosition
 * with the row index. actPosition picks its branch by comparing the item's description text with
 * string resources and a stored cloud title, and it reads and writes request state (order mode,
 * size, permission manager) held on ActImageTypeList.
 */
package com.fenrorex._0_photo_select._0_0type;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex._0_photo_select._0_2photo_select.ActImageLocalFileList;
import com.fenrorex.data.AppData;
import com.fenrorex.data.RequestPaintingImageLists;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.ZXImageTypeItem;
import com.fenrorex.model.manager.ScrollableLayoutManager;
import com.fenrorex.model.manager.permission.PermissionManager;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.member.LoginUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;

public class ZXImageTypeListAdapter extends RecyclerView.Adapter<ZXImageTypeListAdapter.HolderList> {

    private String TAG = ZXImageTypeListAdapter.class.getSimpleName();
    /**
     * Row data shared with the caller; actPosition and onBindViewHolder both index into it by
     * adapter position.
     */
    private final ArrayList<ZXImageTypeItem> typeItemLists;
    private final ActImageTypeList mActivity;
    /**
     * Right margin between thumbnails, also subtracted from each thumbnail's width so that margins
     * fit inside the strip.
     */
    private final int itemMargin;
    /**
     * Side length of each square thumbnail in pixels, computed once per adapter; it sets both view
     * size and Glide decode size.
     */
    private final float bottomItemWidth;

    public ZXImageTypeListAdapter(ActImageTypeList activity, ArrayList<ZXImageTypeItem> typeItemLists) {
        this.mActivity = activity;
        this.typeItemLists = typeItemLists;

        Point size = SizeUtilsNew.getScreenSize(activity);
        itemMargin = SizeUtilsNew.getW_Size(activity, 10);
        // Width left for thumbnails after reserving a fixed scaled span. For example, with a
        // screen width of 1080 and scaled sizes of 140 and 10, the value is 940 / 3.5 - 10 ≈
        // 258.6, truncated to 258 when applied to views.
        float startMargin = size.x - SizeUtilsNew.getW_Size(activity, 140);
        // 3.5 thumbnails visible across the remaining width
        bottomItemWidth = (startMargin / 3.5f) - itemMargin;

    }

    @NonNull
    @Override
    public HolderList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.list_item_image_type, null);
        return new HolderList(view);
    }


    @Override
    public void onBindViewHolder(@NonNull HolderList holder, int position) {
        // Binding into a closing activity is skipped; the holder keeps whatever it showed before.
        if (mActivity == null || mActivity.isFinishing())
            return;


        SizeUtilsNew.setSizeH(mActivity, holder.iv_line, 1);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, holder.iv_line, 20, 0, 20, 0);
        holder.view_parent.setPadding(SizeUtilsNew.getW_Size(mActivity, 16),
                SizeUtilsNew.getW_Size(mActivity, 25),
                SizeUtilsNew.getW_Size(mActivity, 16),
                SizeUtilsNew.getW_Size(mActivity, 25));


        // curPage is captured by the click listener and the nested adapter, so those callbacks
        // keep this row's index.
        int curPage = holder.getAdapterPosition();
        final ZXImageTypeItem item = typeItemLists.get(curPage);
        final int iconId = item.getImageResId();
        String desc = item.getDesc();

        // Only the last row hides the divider, so the list has no trailing line.
        if (curPage != (getItemCount() - 1)) {
            holder.iv_line.setVisibility(View.VISIBLE);
        } else {
            holder.iv_line.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actPosition(curPage);
            }
        });


        // A fresh strip adapter is created on every bind, so a recycled row never keeps another
        // row's thumbnails. Its index lets thumbnail taps act as taps on this row.
        final BottomLists3Adapter bottomAdapter = new BottomLists3Adapter(curPage);
        ScrollableLayoutManager linearLayoutManager = new ScrollableLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        holder.rv_3.setLayoutManager(linearLayoutManager);
        holder.rv_3.setAdapter(bottomAdapter);
        // Taps that land on the strip itself, not on a thumbnail, are forwarded to the row's click
        // listener.
        holder.rv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.performClick();
            }
        });


        final ZXImageTypeItem.TYPE type = item.getmType();

        // Only a positive resource id is applied; otherwise the icon view is left unchanged.
        if (iconId > 0) {
            holder.iv_icon.setImageResource(iconId);
        }


        holder.tv_folder_name.setText(desc);


        // DEVICE and CLOUD hide the strip, PAINT shows it, and any other type leaves its
        // visibility as it was.
        if (type == ZXImageTypeItem.TYPE.DEVICE) {
            holder.view_bottom_list.setVisibility(View.GONE);
        } else if (type == ZXImageTypeItem.TYPE.PAINT) {
            holder.view_bottom_list.setVisibility(View.VISIBLE);

            ArrayList<ZXImageItem> paintings = RequestPaintingImageLists.getPaintingImage_ZXImageItem();
            if (paintings != null) {
                // preview at most the first four paintings
                ArrayList<String> tempLists = new ArrayList<>();
                // The loop counts index positions, not added paths, so null entries within the
                // first four reduce the preview. For example, [a, null, b, c, d] gives a, b, c. A
                // null list leaves the strip adapter empty.
                for (int i = 0; i < 4 && i < paintings.size(); i++) {
                    if (paintings.get(i) != null)
                        tempLists.add(paintings.get(i).thumbnailPath);
                }

                bottomAdapter.setBottomLists(tempLists);
                bottomAdapter.notifyDataSetChanged();
            }
        } else if (type == ZXImageTypeItem.TYPE.CLOUD) {
            holder.view_bottom_list.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return typeItemLists.size();
    }



    public void actPosition(int permissionMovePosition) {
        // Out-of-range or null rows are ignored, so callers may pass a stale position.
        if (typeItemLists == null || permissionMovePosition < 0 || permissionMovePosition >= typeItemLists.size() || typeItemLists.get(permissionMovePosition) == null)
            return;

        final ZXImageTypeItem item = typeItemLists.get(permissionMovePosition);
        // A disabled row does nothing except show its message as a centered toast when it has one.
        if (!item.isEnabled()) {
            if (!TextUtils.isEmpty(item.getMessage())) {
                ToastUtils.showToastCenter(mActivity, item.getMessage());
                return;
            } else {
                return;
            }
        }

        String desc = item.getDesc();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
        Bundle bundle;

        // Branches are chosen by matching the displayed description against localized strings, so
        // the row text must equal the resource text exactly.
        if (!TextUtils.isEmpty(desc) && desc.equals(mActivity.getString(R.string.zx_local_photo))) {
            // The permission manager is stored on the activity with
            // ActImageTypeList.REQ_CODE_PERMISSION. When a request is raised, the tapped position
            // is saved there and nothing opens on this call.
            mActivity.permissionManager = new PermissionManager(mActivity, AndroidUtils.getCheckPermissionListsOfLoadImage(), ActImageTypeList.REQ_CODE_PERMISSION);
            if (mActivity.permissionManager.isNeedPermission_AndRequest(mActivity)) {
                mActivity.permissionMovePosition = permissionMovePosition;
                return;
            }

            // Each order mode logs at most one analytics event because the mode values are
            // distinct; modes other than 2 to 5 log none.
            if (mActivity.mOrderMode == 5) {
                bundle = new Bundle();
                bundle.putString("screen", "폰갤러리");
                firebaseAnalytics.logEvent("photo_frame_select_phone_gall", bundle);
            }
            if (mActivity.mOrderMode == 4) {
                bundle = new Bundle();
                bundle.putString("screen", "폰갤러리");
                firebaseAnalytics.logEvent("bigprint_select_phone_gall", bundle);
            } else if (mActivity.mOrderMode == 2) {
                bundle = new Bundle();
                bundle.putString("screen", "폰갤러리");
                firebaseAnalytics.logEvent("photo_select_phone_gall", bundle);
            } else if (mActivity.mOrderMode == 3) {
                bundle = new Bundle();
                bundle.putString("screen", "폰갤러리");
                firebaseAnalytics.logEvent("collage_select_phone_gall", bundle);
            }

            // The extras added below pass the activity's size, fine-art and collage state on to
            // the folder list.
            Intent intent = ActImageFolderList.getIntent(mActivity, 1, mActivity.mOrderMode, 1, null);
            intent.putExtra("size", mActivity.mSize);
            intent.putExtra("fine_art", mActivity.fineArt);
            intent.putExtra("collage", mActivity.collage);

            // The request code depends on the order mode: frame modes and mode 3 share one code,
            // modes 7 and 9 have their own, and all others use REQ_LOADING.
            if (PhotoUtils.isFrame(mActivity.mOrderMode) || mActivity.mOrderMode == 3) {
                mActivity.startActivityForResult(intent, 32894);
            } else if (mActivity.mOrderMode == 7) {
                mActivity.startActivityForResult(intent, ActImageTypeList.REQ_CALENDAR_GALLERY);
            } else if (mActivity.mOrderMode == 9) {
                mActivity.startActivityForResult(intent, ActImageTypeList.REQ_TRADE_GALLERY);
            } else {
                mActivity.startActivityForResult(intent, ActImageTypeList.REQ_LOADING);
            }


        } else if (!TextUtils.isEmpty(desc) && desc.equals(mActivity.getString(R.string.zx_famous_image))) {
            bundle = new Bundle();
            bundle.putString("screen_name", "찍스제공이미지");
            // This event is logged for every order mode, even those that open nothing below.
            firebaseAnalytics.logEvent("bigprint_select_fenrorex_gall", bundle);


            Intent intent = ActImageLocalFileList.getIntent(mActivity, 4, mActivity.mOrderMode, null);
            intent.putExtra("fine_art", mActivity.fineArt);
            intent.putExtra("collage", mActivity.collage);
            intent.putExtra("is_painting", true);

            // The painting picker only opens for mode 3 or frame modes; in other modes a tap only
            // logs the event.
            if (mActivity.mOrderMode == 3 || PhotoUtils.isFrame(mActivity.mOrderMode)) {
                mActivity.startActivityForResult(intent, 32894);
            }

        } else if (!TextUtils.isEmpty(desc) && desc.equals(ZXPreferences.getInstance().getPrefData(AppData.data_cloud_title, mActivity.getResources().getString(R.string.zx_image_storage_default)))) {
            if (mActivity.mOrderMode == 5) {
                bundle = new Bundle();
                bundle.putString("screen", "폰갤러리");
                firebaseAnalytics.logEvent("photo_frame_select_zcloud_gall", bundle);
            } else if (mActivity.mOrderMode == 4) {
                bundle = new Bundle();
                bundle.putString("screen", "클라우드");
                firebaseAnalytics.logEvent("bigprint_select_zcloud_gall", bundle);
            } else if (mActivity.mOrderMode == 2) {
                bundle = new Bundle();
                bundle.putString("screen", "클라우드");
                firebaseAnalytics.logEvent("photo_select_zcloud_gall", bundle);
            } else if (mActivity.mOrderMode == 3) {
                bundle = new Bundle();
                bundle.putString("screen", "클라우드");
                firebaseAnalytics.logEvent("collage_zcloud_gall", bundle);
            }


            // A member without an id gets a login prompt. Confirming starts login with REQ_CLOUD,
            // and the cloud screen does not open on this tap.
            if (TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId())) {

                PopupUtil.showBasicPopup(mActivity, mActivity.getString(R.string.popup_error_login), mActivity.getString(R.string.popup_login), mActivity.getString(R.string.zx_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginUtils.actionLogin(mActivity, ActImageTypeList.REQ_CLOUD);
                    }
                }, null, PopupBase.UI_MODE_CANCEL_OPTION);

                return;
            }


            // This event is only logged for logged-in members, after the per-mode event above.
            bundle = new Bundle();
            bundle.putString("screen", "클라우드");
            firebaseAnalytics.logEvent("main_cloud", bundle);


            mActivity.startFolderListActivity();
        }

    }


    /**
     * Caches a row's views once at creation so binding does not search the layout again.
     */
    public static class HolderList extends RecyclerView.ViewHolder {
        TextView tv_folder_name;
        ImageView iv_icon;
        RecyclerView rv_3;
        public View
                view_parent, view_bottom_list, iv_line;

        public HolderList(@NonNull View itemView) {
            super(itemView);

            view_parent = itemView.findViewById(R.id.view_parent);
            iv_line = itemView.findViewById(R.id.iv_line);
            view_bottom_list = itemView.findViewById(R.id.view_bottom_list);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_folder_name = itemView.findViewById(R.id.tv_folder_name);
            rv_3 = itemView.findViewById(R.id.rv_3);

        }

    }


    /**
     * Feeds the thumbnail strip of one row; it is an inner class because it uses the outer
     * activity, margin and thumbnail width.
     */
    public class BottomLists3Adapter extends RecyclerView.Adapter<BottomLists3Adapter.Holder3> {

        private ArrayList<String> lists;
        /**
         * Index of the parent row, passed to actPosition when a thumbnail is tapped.
         */
        private final int pos;

        public BottomLists3Adapter(int pos) {
            this.pos = pos;
        }

        @NonNull
        @Override
        public Holder3 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.card_image_view, null);
            return new Holder3(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder3 holder, int position) {
            // An empty or null path list binds nothing, though getItemCount already returns zero
            // for null.
            if (mActivity == null || mActivity.isFinishing() || lists == null || lists.isEmpty())
                return;

            final String path = lists.get(position);

            // The cast requires the card's parent in card_image_view to be a RelativeLayout. The
            // margins give a scaled top gap and a right gap equal to itemMargin.
            RelativeLayout.LayoutParams cLayoutParams = (RelativeLayout.LayoutParams) holder.card_view.getLayoutParams();
            cLayoutParams.setMargins(0, SizeUtilsNew.getW_Size(mActivity, 10), itemMargin, 0);

            ViewGroup.LayoutParams layoutParams = holder.iv.getLayoutParams();
            layoutParams.width = (int) bottomItemWidth;
            layoutParams.height = (int) bottomItemWidth;
            holder.iv.setLayoutParams(layoutParams);

            // The decode size matches the view's square side, and centerCrop fills the square
            // without distortion.
            Glide.with(mActivity)
                    .load(path)
                    .override((int) bottomItemWidth)
                    .centerCrop()
                    .into(holder.iv);


            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actPosition(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return (lists == null) ? 0 : lists.size();
        }


        /**
         * The list is stored without notifying the adapter, so the caller must call
         * notifyDataSetChanged afterwards, as onBindViewHolder does.
         */
        public void setBottomLists(ArrayList<String> lists) {
            this.lists = lists;
        }


        public static class Holder3 extends RecyclerView.ViewHolder {
            CardView card_view;
            ImageView iv;

            public Holder3(View itemView) {
                super(itemView);
                card_view = itemView.findViewById(R.id.card_view);
                iv = itemView.findViewById(R.id.iv);
            }
        }
    }
}
