/*
 * Drives a RecyclerView list of size options in one of four modes: photo print, two fine-art steps
 * and collage. Each mode has its own list, and binding, counting and actNext read only the list
 * that matches the mode. The constructor picks the first checked row from stored preferences. Each
 * bind fills the row from its mode's data, animates the newly checked row open to show a detail
 * image, and animates the previously checked row closed. Prices are formatted with a
 * struck-through original when a sale price differs. A tap moves checkPosition and re-binds both
 * rows, and actNext later reads checkPosition to open the next screen with the chosen size.
 */
package com.fenrorex._0_select_size;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select._0_0type.ActImageTypeList;
import com.fenrorex._0_photo_select._0_3photo_storage.ActImageStorageFileList;
import com.fenrorex._0_share_sheet.print.ShareSheetMenuPrintActivity;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.dialog.Popup_A3Warning;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.SizeSelectUtils;
import com.fenrorex.model.SizeSelectUtils.SIZE_MODE;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.network.response.ResponseSizeSelectList;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.FormatterUtil;
import com.fenrorex.view.SizeSelectViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SizeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = "SizeListAdapter";
    /**
     * Passed to notifyItemChanged so the rebind goes through the payload overload of
     * onBindViewHolder, which runs the full bind anyway.
     */
    private final String PAYLOAD_CHECK = "PAYLOAD_CHECK";
    /**
     * Returned by getItemViewType; onCreateViewHolder inflates the same layout whatever the type.
     */
    public final int VIEW_ITEM = 1;
    public final int VIEW_FREE_SIZE = 2;

    private final Activity mActivity;
    /**
     * Source rows for MODE_PRINT; the three SizeObj lists below serve MODE_FINE1, MODE_FINE2 and
     * MODE_COLLAGE in that order, and only the one matching mode is indexed by adapter position.
     */
    private final ArrayList<ResponseSizeSelectList.SizeSelectListData> printItems;
    private final ArrayList<FineArtOption.SizeObj> fineItems1;
    private final ArrayList<FineArtOption.SizeObj> fineItems2;
    private final ArrayList<FineArtOption.SizeObj> collageItems;
    /**
     * Fixed at construction; every branch in binding, counting, price formatting and actNext keys
     * off this value.
     */
    private final SizeSelectUtils.SIZE_MODE mode;
    /**
     * Used for smoothScrollToPosition/scrollToPosition during selection; replaced by the attached
     * RecyclerView in onAttachedToRecyclerView.
     */
    private RecyclerView recyclerView;

    /**
     * Collapsed row height in pixels; an expanded row is this plus the image spacing plus
     * imgHeight, and every height animation adds its animated value onto this base.
     */
    private final int height_up_btn_item;

    /**
     * Adapter position of the selected row, shared by binding (to decide checked state) and
     * actNext (as an index into the mode's list), so it must stay in range for a non-empty list.
     */
    public int checkPosition;

    /**
     * Positions that should animate on their next bind: the row to expand and the row to collapse;
     * -1 means no pending animation, and each is reset when its animation ends.
     */
    private int scrollPosition_check = -1;
    private int scrollPosition_uncheck = -1;
    /**
     * Works with the two positions above to decide whether a bind animates or sets the height
     * directly; set true in the constructor and on each tap that changes the selection.
     */
    private boolean doScroll;

    /**
     * Margin in design units, converted to pixels through SizeUtilsNew.getW_Size; 0.7 of it is
     * also the gap added above the detail image on expansion.
     */
    int ITEM_PADDING = 20;
    /**
     * Target pixel size for the detail image, used both for the ImageView params and for the Glide
     * override and rescale check.
     */
    private final int imgWidth;
    private final int imgHeight;

    public SizeListAdapter(Activity activity,
                           ArrayList<ResponseSizeSelectList.SizeSelectListData> printItems,
                           ArrayList<FineArtOption.SizeObj> fineItems1,
                           ArrayList<FineArtOption.SizeObj> fineItems2,
                           ArrayList<FineArtOption.SizeObj> collageItems,
                           RecyclerView recyclerView,
                           SIZE_MODE mode,
                           int height_up_btn_item,
                           int imgWidth,
                           int imgHeight) {
        mActivity = activity;
        this.printItems = printItems;
        this.fineItems1 = fineItems1;
        this.fineItems2 = fineItems2;
        this.collageItems = collageItems;
        this.mode = mode;
        this.recyclerView = recyclerView;
        this.height_up_btn_item = height_up_btn_item;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;

        // In print mode the stored photo size is mapped through PhotoUtils.getSizeType and
        // compared with each row's size_type; both branches assign alike, so the last matching row
        // wins, and checkPosition keeps its default 0 when nothing matches.
        if (mode == SIZE_MODE.MODE_PRINT) {
            String selectPhotoSize = ZXPreferences.getInstance().getSelectPhotoSize();
            for (int i = 0; i < printItems.size(); i++) {
                ResponseSizeSelectList.SizeSelectListData data = printItems.get(i);
                String size = PhotoUtils.getSizeType(selectPhotoSize);
                if (TextUtils.isEmpty(selectPhotoSize) && data.size_type.equals(size)) {
                    checkPosition = i;
                } else if (data.size_type.equals(size)) {
                    checkPosition = i;

                }
            }
        } else if (mode == SIZE_MODE.MODE_FINE1) {
            // Fine-art step one reads the selection stored under key "2". A row whose oid equals
            // it is checked and ends the loop; until then the last row whose isOtherSize is "2" is
            // checked. Rows without fineArtInfo are skipped. Example: rows [A isOtherSize "2", B
            // oid matches] gives 1; without B's match it gives 0.
            int position = 0;
            String selectFineSize1 = ZXPreferences.getInstance().getSelectCollageSize("2");
            for (int i = 0; i < fineItems1.size(); i++) {
                FineArtOption.SizeObj data = fineItems1.get(i);
                if (data.fineArtInfo != null) {
                    if (!TextUtils.isEmpty(selectFineSize1) && data.oid != null && data.oid.equals(selectFineSize1)) {
                        checkPosition = i;
                        break;
                    } else if (!TextUtils.isEmpty(data.fineArtInfo.isOtherSize) && data.fineArtInfo.isOtherSize.equals("2")) {
                        checkPosition = i;
                    }
                    position++;
                }
            }
        } else if (mode == SIZE_MODE.MODE_FINE2) {
            // The second fine-art step always starts on its first row.
            checkPosition = 0;
        } else if (mode == SIZE_MODE.MODE_COLLAGE) {
            // Collage mode reads the selection stored under key "1" and only considers rows with
            // collage "Y". A non-empty stored value is compared against oid first and otherwise
            // against title, and the last match wins.
            int position = 0;
            String selectCollageSize = ZXPreferences.getInstance().getSelectCollageSize("1");
            for (int i = 0; i < collageItems.size(); i++) {
                FineArtOption.SizeObj data = collageItems.get(i);
                if (data != null && data.collage.equals("Y")) {
                    if (!TextUtils.isEmpty(selectCollageSize) && data.oid.equals(selectCollageSize))
                        checkPosition = i;
                    else if (data.title.equals(selectCollageSize))
                        checkPosition = i;
                    position++;
                }
            }
        }
        // Arms the expand animation so the first bind of the initially checked row opens it
        // instead of drawing it expanded.
        doScroll = true;
        scrollPosition_check = checkPosition;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps scrolling calls aimed at the RecyclerView this adapter is actually attached to.
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item's root layout attributes are not turned into
        // LayoutParams; sizing below is done on child views instead.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_size_select, null);
        return new SizeSelectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final SizeSelectViewHolder holder = (SizeSelectViewHolder) viewHolder;
        // The holder's current adapter position is used rather than the parameter, and it is
        // captured as final by the click listener and animation callbacks below.
        final int pos = holder.getAdapterPosition();
        final boolean check = pos == checkPosition;

        // Every mode branch assigns all twelve of these before they are read, unless it returns
        // early; the final else uses empty strings so the shared code after the branches never
        // sees them unassigned.
        final String size_name, cm_name, price, price_sale, text, text_color, is_badge, badge_image, detail_img, freeSizeWebView, oid, isOtherSize;
        Object sizeObj = null;
        int itemCount = 0;

        // Horizontal padding and the top area height are applied on every bind because holders are
        // recycled between rows.
        final int padding = SizeUtilsNew.getW_Size(mActivity, 20);
        holder.btn_item.setPadding(padding, 0, padding, 0);
        RelativeLayout.LayoutParams up_btn_lp = (RelativeLayout.LayoutParams) holder.view_top.getLayoutParams();
        up_btn_lp.height = height_up_btn_item;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.view_parent.getLayoutParams();
        // Each mode branch copies its row's fields into the locals, gives the last row a larger
        // bottom margin than the others, and records the list size so later code can tell whether
        // pos is the last row.
        if (mode == SIZE_MODE.MODE_PRINT) {
            ResponseSizeSelectList.SizeSelectListData data = printItems.get(pos);
            sizeObj = data;
            detail_img = data.detail_img;
            size_name = data.size_name;
            cm_name = data.cm_name;
            price = data.price;
            price_sale = data.price_sale;
            text = data.text;
            text_color = data.text_color;
            is_badge = data.is_badge;
            badge_image = data.badge_image;
            freeSizeWebView = "";
            isOtherSize = "";
            oid = "";
            if (pos == printItems.size() - 1) {
                lp.bottomMargin = SizeUtilsNew.getW_Size(mActivity, 70);
            } else {
                lp.bottomMargin = SizeUtilsNew.getW_Size(mActivity, 0);
            }
            lp.leftMargin = SizeUtilsNew.getW_Size(mActivity, ITEM_PADDING);
            lp.rightMargin = SizeUtilsNew.getW_Size(mActivity, ITEM_PADDING);
            lp.topMargin = SizeUtilsNew.getW_Size(mActivity, ITEM_PADDING);
            itemCount = printItems.size();
        } else if (mode == SIZE_MODE.MODE_COLLAGE) {
            // A collage row without collageInfo is shown blank with its check state, has its click
            // listener removed so it cannot be selected, and returns before sizing or pricing.
            sizeObj = collageItems.get(pos);
            if (collageItems.get(pos).collageInfo == null) {
                holder.text_size.setText("");
                holder.text_cm_size.setText("");
                holder.text_price.setText("");
                holder.ca.setChecked(check);
                holder.view_parent.setOnClickListener(null);
                return;
            }
            oid = collageItems.get(pos).oid;
            detail_img = collageItems.get(pos).collageInfo.detail_img;
            size_name = collageItems.get(pos).collageInfo.size_name;
            cm_name = collageItems.get(pos).collageInfo.cm_name;
            price = collageItems.get(pos).collageInfo.price;
            price_sale = collageItems.get(pos).collageInfo.price_sale;
            text = collageItems.get(pos).collageInfo.text;
            text_color = collageItems.get(pos).collageInfo.text_color;
            is_badge = collageItems.get(pos).collageInfo.is_badge;
            badge_image = collageItems.get(pos).collageInfo.badge_image;
            freeSizeWebView = "";
            isOtherSize = "";
            if (pos == collageItems.size() - 1) {
                lp.bottomMargin = SizeUtilsNew.getW_Size(mActivity, 70);
            } else {
                lp.bottomMargin = SizeUtilsNew.getW_Size(mActivity, 0);
            }
            lp.leftMargin = SizeUtilsNew.getW_Size(mActivity, ITEM_PADDING);
            lp.rightMargin = SizeUtilsNew.getW_Size(mActivity, ITEM_PADDING);
            lp.topMargin = SizeUtilsNew.getW_Size(mActivity, ITEM_PADDING);
            itemCount = collageItems.size();
        } else if (mode == SIZE_MODE.MODE_FINE1) {
            sizeObj = fineItems1.get(pos);
            // A fine-art row without fineArtInfo returns before any view is touched.
            if (fineItems1.get(pos).fineArtInfo == null) {
                return;
            }
            oid = fineItems1.get(pos).oid;
            detail_img = fineItems1.get(pos).fineArtInfo.detail_img;
            size_name = fineItems1.get(pos).fineArtInfo.size_name;
            cm_name = fineItems1.get(pos).fineArtInfo.cm_name;
            price = fineItems1.get(pos).fineArtInfo.price;
            price_sale = fineItems1.get(pos).fineArtInfo.price_sale;
            text = fineItems1.get(pos).fineArtInfo.text;
            text_color = fineItems1.get(pos).fineArtInfo.text_color;
            is_badge = fineItems1.get(pos).fineArtInfo.is_badge;
            badge_image = fineItems1.get(pos).fineArtInfo.badge_image;
            freeSizeWebView = fineItems1.get(pos).fineArtInfo.freeSizeWebView;
            isOtherSize = fineItems1.get(pos).fineArtInfo.isOtherSize;
            if (pos == fineItems1.size() - 1) {
                lp.bottomMargin = SizeUtilsNew.getW_Size(mActivity, 70);
            } else {
                lp.bottomMargin = SizeUtilsNew.getW_Size(mActivity, 0);
            }
            lp.leftMargin = SizeUtilsNew.getW_Size(mActivity, ITEM_PADDING);
            lp.rightMargin = SizeUtilsNew.getW_Size(mActivity, ITEM_PADDING);
            lp.topMargin = SizeUtilsNew.getW_Size(mActivity, ITEM_PADDING);
            itemCount = fineItems1.size();
        } else if (mode == SIZE_MODE.MODE_FINE2) {
            sizeObj = fineItems2.get(pos);
            if (fineItems2.get(pos).fineArtInfo == null) {
                return;
            }
            oid = fineItems2.get(pos).oid;
            detail_img = fineItems2.get(pos).fineArtInfo.detail_img;
            size_name = fineItems2.get(pos).fineArtInfo.size_name;
            cm_name = fineItems2.get(pos).fineArtInfo.cm_name;
            price = fineItems2.get(pos).fineArtInfo.price;
            price_sale = fineItems2.get(pos).fineArtInfo.price_sale;
            text = fineItems2.get(pos).fineArtInfo.text;
            text_color = fineItems2.get(pos).fineArtInfo.text_color;
            is_badge = fineItems2.get(pos).fineArtInfo.is_badge;
            badge_image = fineItems2.get(pos).fineArtInfo.badge_image;
            freeSizeWebView = fineItems2.get(pos).fineArtInfo.freeSizeWebView;
            isOtherSize = fineItems2.get(pos).fineArtInfo.isOtherSize;
            if (pos == fineItems2.size() - 1) {
                lp.bottomMargin = SizeUtilsNew.getW_Size(mActivity, 70);
            }
            lp.leftMargin = SizeUtilsNew.getW_Size(mActivity, ITEM_PADDING);
            lp.rightMargin = SizeUtilsNew.getW_Size(mActivity, ITEM_PADDING);
            lp.topMargin = SizeUtilsNew.getW_Size(mActivity, ITEM_PADDING);
            itemCount = fineItems2.size();

        }else{
            // Any other mode leaves itemCount at 0, so the last-row scroll checks below never
            // match.
            size_name = ""; cm_name = ""; price = ""; price_sale = ""; text = ""; text_color = ""; is_badge = ""; badge_image = ""; detail_img = ""; freeSizeWebView = ""; oid = ""; isOtherSize = "";
        }

        holder.ca.setChecked(check);
        if (check) {
            holder.view_parent.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_round_rect_bordered_primary));
            // Animated expansion runs only for the row a tap or the constructor asked to expand,
            // and only when it has a detail image; otherwise the else branch sets the height at
            // once.
            if (doScroll && scrollPosition_check == pos && !TextUtils.isEmpty(detail_img)) {
                holder.iv_detail.setVisibility(View.VISIBLE);
                int imgSpace = SizeUtilsNew.getW_Size(mActivity, ITEM_PADDING * 0.7f);
                // Rows with oid "7320" grow by 0; others grow by the image gap plus imgHeight.
                // Example: if the gap converts to 14 px and imgHeight is 300, the row height
                // animates from height_up_btn_item to height_up_btn_item + 314 over 300 ms.
                int maxHeight = (!TextUtils.isEmpty(oid) && oid.equals("7320")) ? 0 : imgSpace + imgHeight;
                ValueAnimator anim = ValueAnimator.ofInt(0, maxHeight);
                final int finalItemCount = itemCount;
                // Each frame writes the new height through setLayoutParams so the row re-lays out,
                // and the last row scrolls into view every frame while it grows.
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int animProgress = (Integer) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams params = holder.view_parent.getLayoutParams();
                        int updateHeight = animProgress + height_up_btn_item;
                        params.height = updateHeight;
                        holder.view_parent.setLayoutParams(params);

                        if (finalItemCount - 1 == pos) {
                            recyclerView.smoothScrollToPosition(pos);
                        }
                    }
                });
                // Clearing scrollPosition_check at the end makes later rebinds of this row take
                // the static branch instead of replaying the animation.
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (finalItemCount - 1 == pos) {
                            recyclerView.smoothScrollToPosition(pos);
                        }
                        scrollPosition_check = -1;
                    }
                });
                anim.setDuration(300);
                anim.start();
            }else{
                if (!TextUtils.isEmpty(detail_img)) {
                    holder.iv_detail.setVisibility(View.VISIBLE);
                    int imgSpace = SizeUtilsNew.getW_Size(mActivity, ITEM_PADDING * 0.7f);
                    // The static path sets the height directly on the existing params, relying on
                    // the layout pass that follows binding, and uses the same oid "7320" rule as
                    // the animation.
                    holder.view_parent.getLayoutParams().height = height_up_btn_item + ((!TextUtils.isEmpty(oid) && oid.equals("7320")) ? 0 : imgSpace + imgHeight);
                }
                if (itemCount - 1 == pos) {
                    recyclerView.smoothScrollToPosition(pos);
                }
                scrollPosition_check = -1;
            }
        } else {
            holder.view_parent.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_round_rect_unselect));
            // The previously checked row collapses from imgHeight to 0 above the base height; when
            // it ends, the image is hidden and scrollPosition_uncheck is cleared.
            if (!TextUtils.isEmpty(detail_img) && doScroll && scrollPosition_uncheck == pos) {
                ValueAnimator anim = ValueAnimator.ofInt(imgHeight, 0);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int animProgress = (Integer) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams params = holder.view_parent.getLayoutParams();
                        int updateHeight = animProgress + height_up_btn_item;
                        params.height = updateHeight;
                        holder.view_parent.setLayoutParams(params);
                    }
                });
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        scrollPosition_uncheck = -1;
                        holder.iv_detail.setVisibility(View.GONE);
                    }
                });
                anim.setDuration(300);
                anim.start();
            } else {
                holder.iv_detail.setVisibility(View.GONE);
                // Unchecked rows in the second fine-art step keep their current height instead of
                // being reset to the collapsed height.
                if (mode != SIZE_MODE.MODE_FINE2) {
                    holder.view_parent.getLayoutParams().height = height_up_btn_item;
                }
            }
        }
        // The spinner shows only on a checked row with an image and is hidden again below once the
        // load is issued or when the row has a free-size web view.
        if (!TextUtils.isEmpty(detail_img) && check) {
            holder.pb_loading.setVisibility(View.VISIBLE);
        } else {
            holder.pb_loading.setVisibility(View.GONE);
        }
        // A free-size row replaces the centimetre line with the free_size_input string and loads
        // no detail image.
        if (!TextUtils.isEmpty(freeSizeWebView)) {
            holder.text_cm_size.setVisibility(View.VISIBLE);
            holder.text_cm_size.setText(R.string.free_size_input);
            holder.pb_loading.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(detail_img)) {
            holder.text_cm_size.setText(cm_name);
            RelativeLayout.LayoutParams imgLp = (RelativeLayout.LayoutParams) holder.iv_detail.getLayoutParams();
            imgLp.width = imgWidth;
            imgLp.height = imgHeight;
            // Glide is asked for a bitmap of imgWidth x imgHeight. If the delivered width is off
            // by more than 2 px it is rescaled without filtering; for example, with imgWidth 600,
            // a 597 px bitmap is kept and a 590 px one is scaled to 600 x imgHeight.
            Glide.with(mActivity).asBitmap().load(detail_img).override(imgWidth, imgHeight).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Bitmap resizedBitmap = resource;
                    if ((Math.abs(imgWidth - resource.getWidth()) > 2)) {
                        resizedBitmap = Bitmap.createScaledBitmap(resource, imgWidth, imgHeight, false);
                    }
                    holder.iv_detail.setImageBitmap(resizedBitmap);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                }
            });
            // Hidden as soon as the request is issued, not when onResourceReady runs.
            holder.pb_loading.setVisibility(View.GONE);
        }

        // Final copies for the click listener, which may run long after this bind.
        final Object finalObj = sizeObj;
        final String finalOid = oid;
        holder.view_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a change of selection does anything: both rows are marked for animation and
                // re-bound, and the tapped row's image is hidden so the expand starts from an
                // empty area.
                int prevPosition = checkPosition;
                checkPosition = pos;
                if (prevPosition != checkPosition) {
                    scrollPosition_check = checkPosition;
                    scrollPosition_uncheck = prevPosition;
                    // Both the old and new rows are notified so one collapses and the other
                    // expands on their next bind.
                    notifyItemChanged(prevPosition, PAYLOAD_CHECK);
                    notifyItemChanged(checkPosition, PAYLOAD_CHECK);
                    holder.iv_detail.setVisibility(View.GONE);

                    recyclerView.scrollToPosition(pos);
                    doScroll = true;

                    // For any newly selected row except oid "7320", the host's order button gets
                    // the enabled background; ActSizeSelect and ShareSheetMenuPrintActivity are
                    // the only hosts handled, and any other host gets no button change.
                    boolean isOid7320 = (!TextUtils.isEmpty(finalOid) && finalOid.equals("7320"));
                    if (mActivity instanceof ActSizeSelect) {
                        ActSizeSelect activity = (ActSizeSelect) mActivity;
                        if (!isOid7320) activity.btnDoOrder.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_round_rect_blue_enable));
                    } else if(mActivity instanceof ShareSheetMenuPrintActivity){
                        ShareSheetMenuPrintActivity activity = (ShareSheetMenuPrintActivity) mActivity;
                        if (!isOid7320) activity.binding.btnDoOrder.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_round_rect_blue_enable));
                    }
                }
            }
        });

        holder.text_size.setText(size_name);
        payloadPrice(holder, price, price_sale, finalObj);

        // Rows marked isOtherSize "2" hide the centimetre line after it may have been set above.
        if (isOtherSize.equals("2")) {
            holder.text_cm_size.setVisibility(View.GONE);
        }

        // The badge image loads only when is_badge is "1", compared case-insensitively; otherwise
        // the badge view is hidden.
        if (is_badge.equalsIgnoreCase("1")) {
            Glide.with(mActivity).load(badge_image).fitCenter().into(holder.img_badge);
            holder.img_badge.setVisibility(View.VISIBLE);
        } else {
            holder.img_badge.setVisibility(View.GONE);
        }

        // In print mode a badge whose URL contains "sale_circle" is 15 units tall and any other is
        // 23; every other mode uses 15.
        if (mode == SIZE_MODE.MODE_PRINT) {
            if (!TextUtils.isEmpty(badge_image) && badge_image.contains("sale_circle")) {
                holder.img_badge.getLayoutParams().height = SizeUtilsNew.getW_Size(mActivity, 15);
            } else {
                holder.img_badge.getLayoutParams().height = SizeUtilsNew.getW_Size(mActivity, 23);
            }
        } else {
            holder.img_badge.getLayoutParams().height = SizeUtilsNew.getW_Size(mActivity, 15);
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the list for the current mode; an unknown mode yields an empty list.
        if (mode == SIZE_MODE.MODE_PRINT) {
            return printItems.size();
        } else if (mode == SIZE_MODE.MODE_FINE1) {
            return fineItems1.size();
        } else if (mode == SIZE_MODE.MODE_FINE2) {
            return fineItems2.size();
        } else if (mode == SIZE_MODE.MODE_COLLAGE) {
            return collageItems.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row of the second fine-art step reports VIEW_FREE_SIZE; all others report
        // VIEW_ITEM.
        int mode = VIEW_ITEM;
        if (this.mode == SIZE_MODE.MODE_FINE2) {
            if (fineItems2.size() - 1 == position) {
                mode = VIEW_FREE_SIZE;
            }
        }
        return mode;
    }
    /**
     * 사진 규격의 가격 정보를 표시한다.
     */
    private void payloadPrice(@NonNull SizeSelectViewHolder holder, String price, String price_sale, Object obj) {
        // The price label text and colour are re-read from the row object by mode; collage rows
        // carry no label text, and rows lacking info return without touching the price view.
        String text = "";
        String text_color = "";
        String freeSizeWebView = "";

        if (mode == SIZE_MODE.MODE_PRINT) {
            ResponseSizeSelectList.SizeSelectListData data = (ResponseSizeSelectList.SizeSelectListData) obj;
            text = data.text;
            text_color = data.text_color;
        } else if (mode == SIZE_MODE.MODE_COLLAGE) {
            FineArtOption.SizeObj data = (FineArtOption.SizeObj) obj;
            if (data.collageInfo == null) {
                return;
            }
            text_color = data.collageInfo.text_color;
        } else if (mode == SIZE_MODE.MODE_FINE1 || mode == SIZE_MODE.MODE_FINE2) {
            FineArtOption.SizeObj data = (FineArtOption.SizeObj) obj;
            if (data.fineArtInfo == null) return;
            text = data.fineArtInfo.text;
            text_color = data.fineArtInfo.text_color;
            freeSizeWebView = data.fineArtInfo.freeSizeWebView;
        }

        // price must be a numeric string; Float.parseFloat throws NumberFormatException for null,
        // empty or non-numeric input, while an empty price_sale is treated as no discount.
        float price1 = Float.parseFloat(price);
        float price2;
        if (!TextUtils.isEmpty(price_sale)) {
            price2 = Float.parseFloat(price_sale);
        } else {
            price2 = price1;
        }

        // Text sizes, margins and the 25-unit check box size are reset on every bind because
        // holders are recycled.
        SizeUtilsNew.setTextSizeDp(mActivity, holder.text_size, 15);
        SizeUtilsNew.setTextSizeDp(mActivity, holder.text_cm_size, 12);
        int g5 = SizeUtilsNew.getW_Size(mActivity, 5);
        RelativeLayout.LayoutParams tv_lp = (RelativeLayout.LayoutParams) holder.text_cm_size.getLayoutParams();
        tv_lp.setMargins(0, g5, 0, 0);

        g5 = SizeUtilsNew.getW_Size(mActivity, 5);
        RelativeLayout.LayoutParams tv_lp_price = (RelativeLayout.LayoutParams) holder.text_price.getLayoutParams();
        tv_lp_price.setMargins(0, 0, g5, 0);

        int g25 = SizeUtilsNew.getW_Size(mActivity, 25);
        holder.ca.getLayoutParams().width = g25;
        holder.ca.getLayoutParams().height = g25;

        // Discounted case: if either price is 0 it returns, leaving text_price with whatever it
        // held before.
        if (price1 != price2) {
            SizeUtilsNew.setTextSizeDp(mActivity, holder.text_size, 15);
            SizeUtilsNew.setTextSizeDp(mActivity, holder.text_price, 15);
            if (price1 == 0 || price2 == 0) return;

            final String unit = mActivity.getString(R.string.zx_unit_price);
            String price_org1 = new FormatterUtil().commaSetting(price1 + "");
            price_org1 += unit;
            String price_org2 = new FormatterUtil().commaSetting(price2 + "");
            price_org2 += unit;

            // Builds "original sale" with org_len marking the end of the sale part. Example: with
            // a 7-character original and a 6-character sale string, org_len is 14, the colour and
            // bold spans cover 8 to 14, and the strikethrough covers 0 to 7.
            String org_price = price_org1 + " " + price_org2;
            int org_len = org_price.length();

            if (!TextUtils.isEmpty(text)) {
                // A "~" label joins the sale price on the same line and is pulled into the
                // coloured span by extending org_len; any other label goes on a new line without
                // colour.
                if (text.equals("~")) {
                    org_price += text;
                    org_len += 1;
                } else {
                    org_price += "\n" + text;
                }
            }

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(org_price);
            if (!TextUtils.isEmpty(text_color)) {
                // Color.parseColor throws IllegalArgumentException if text_color is not a colour
                // string it accepts.
                int color = Color.parseColor(text_color);
                int len = price_org1.length();
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color), len + 1, org_len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), len + 1, org_len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The original price is struck through and drawn at a smaller absolute size than the
            // sale price.
            spannableStringBuilder.setSpan(new StrikethroughSpan(), 0, price_org1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(SizeUtilsNew.getW_Size(mActivity, 13)), 0, price_org1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (!TextUtils.isEmpty(freeSizeWebView)) {
                holder.text_price.setText(spannableStringBuilder);
            } else {
                holder.text_price.setText(spannableStringBuilder);
            }
        } else if (price1 == price2) {
            // 할인 금액이 없을 때
            SizeUtilsNew.setTextSizeDp(mActivity, holder.text_size, 15);
            SizeUtilsNew.setTextSizeDp(mActivity, holder.text_price, 15);
            // A zero price returns, leaving the previous price text in place.
            if (price1 == 0) return;

            final String unit = mActivity.getString(R.string.zx_unit_price);
            String price_org = new FormatterUtil().commaSetting(price1 + "");
            price_org += unit;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(price_org);

            // The label is appended right after the unit with no separator, and the whole line is
            // then made bold.
            spannableStringBuilder.append(text);

            if (!TextUtils.isEmpty(spannableStringBuilder)) {
                Log.d(TAG, "");
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                Log.d(TAG, "");
            }

            if (!TextUtils.isEmpty(freeSizeWebView)) {
                holder.text_price.setText(spannableStringBuilder);
            } else {
                holder.text_price.setText(spannableStringBuilder);
            }
        }
    }

    public void actNext() {
        // Uses checkPosition as an index, so the selection must be in range for the mode's list.
        // In print mode it finds the first row sharing the selected size_type and maps it through
        // PhotoUtils.getSizeType. An empty result stops here, "a3" first shows the warning popup
        // whose callback continues, and any other size continues directly, always through
        // afterPhotoA3Popup.
        if (mode == SIZE_MODE.MODE_PRINT && !printItems.isEmpty()) {
            ResponseSizeSelectList.SizeSelectListData data = printItems.get(checkPosition);
            for (int i = 0; i < printItems.size(); i++) {
                ResponseSizeSelectList.SizeSelectListData newData = printItems.get(i);
                if (newData.size_type.equals(data.size_type)) {
                    final String size = PhotoUtils.getSizeType(data.size_type);
                    if (size.equalsIgnoreCase("")) {
                        return;
                    }
                    if (size.equalsIgnoreCase("a3")) {
                        new Popup_A3Warning(mActivity, new Popup_A3Warning.PopupA3WarningCallback() {
                            @Override
                            public void onClick() {
                                // Only an ActSizeSelect host continues after the popup; other
                                // hosts do nothing.
                                if (mActivity instanceof ActSizeSelect) {
                                    ActSizeSelect act = (ActSizeSelect) mActivity;
                                    afterPhotoA3Popup(act, size);
                                }
                            }
                        });
                    } else {
                        if (mActivity instanceof ActSizeSelect) {
                            ActSizeSelect act = (ActSizeSelect) mActivity;
                            afterPhotoA3Popup(act, size);
                        }
                    }
                    break;
                }
            }
        } else if (mode == SIZE_MODE.MODE_FINE1 && !fineItems1.isEmpty()) {
            // Fine-art step one acts on the first row whose title matches the selected row.
            // isOtherSize "0" starts collage creation with a FineArt built from that row, "2"
            // reopens ActSizeSelect in MODE_FINE2, and the method returns after that first match
            // either way.
            FineArtOption.SizeObj data = fineItems1.get(checkPosition);

            for (int i = 0; i < fineItems1.size(); i++) {
                FineArtOption.SizeObj newData = fineItems1.get(i);

                if (data != null && newData.title.equals(data.title)) {
                    if (newData.fineArtInfo != null) {
                        if (!TextUtils.isEmpty(newData.fineArtInfo.isOtherSize) && newData.fineArtInfo.isOtherSize.equals("0")) {
                            Collage collage = new Collage(newData);
                            collage.setIsFirst(true);
                            FineArt fineArt = getFineArt_SizeObj(newData);
                            fineArt.is_fineart = "Y";
                            startMakeCollage(collage, fineArt, 4);
                        } else if (!TextUtils.isEmpty(newData.fineArtInfo.isOtherSize) && newData.fineArtInfo.isOtherSize.equals("2")) {
                            Intent intent = ActSizeSelect.getIntent(mActivity, ActSizeSelect.TAG, SIZE_MODE.MODE_FINE2);
                            mActivity.startActivity(intent);
                        }
                    }
                    return;
                }
            }
        } else if (mode == SIZE_MODE.MODE_FINE2 && !fineItems2.isEmpty()) {
            FineArtOption.SizeObj data = fineItems2.get(checkPosition);

            // Unlike step one, this loop does not stop at a title match; every row with the
            // selected title and non-null fineArtInfo is acted on.
            for (int i = 0; i < fineItems2.size(); i++) {
                FineArtOption.SizeObj newData = fineItems2.get(i);
                if (data != null && newData.title.equals(data.title)) {
                    if (newData.fineArtInfo == null) continue;
                    // For oid "7320" the collage is built from the option with oid "7110", looked
                    // up through RequestFineArtOption and wrapped in OidFreeObj, and its FineArt
                    // comes from FineArtUtils.getFineArtFree7320 rather than from the row.
                    if ("7320".equals(newData.oid)) {
                        FineArtOption.SizeObj sizeObj = RequestFineArtOption.getFineArtOption().getSizeObj("7110");
                        FineItem.OidFreeObj freeObj = new FineItem.OidFreeObj(sizeObj);
                        Collage collage = new Collage(freeObj);
                        collage.setIsFirst(true);
                        FineArt fineArt = FineArtUtils.getFineArtFree7320(collage);
                        fineArt.is_fineart = "Y";
                        startMakeCollage(collage, fineArt, 4);
                    } else if (!TextUtils.isEmpty(newData.fineArtInfo.isOtherSize) && newData.fineArtInfo.isOtherSize.equals("1")) {
                        FineArt fineArt = getFineArt_SizeObj(newData);
                        Collage collage = new Collage(newData);
                        collage.setIsFirst(true);
                        fineArt.is_fineart = "Y";
                        startMakeCollage(collage, fineArt, 4);
                    }
                }
            }
        } else if (mode == SIZE_MODE.MODE_COLLAGE && !collageItems.isEmpty()) {
            // Collage mode passes no FineArt and uses origin value 3; getCollage finds the row by
            // title.
            FineArtOption.SizeObj data = collageItems.get(checkPosition);
            Collage collage = getCollage(data);
            startMakeCollage(collage, null, 3);
        }
    }

    /**
     * 사진 규격 선택 후, A3이면 Popup in ShowA3Warning
     * 씬을 선택하러 나감.
     */
    private static void afterPhotoA3Popup(ActSizeSelect act, String size) {
        // When the caller was ActImageStorageFileList, the chosen size is returned as an activity
        // result and the screen closes. Otherwise the last stored position is cleared, and the
        // image type list is opened with origin 2 and the size as an extra.
        if (act.mCaller.equals(ActImageStorageFileList.TAG)) {
            Intent data = new Intent();
            data.putExtra("size", size);
            act.setResult(Activity.RESULT_OK, data);
            act.finish();
        } else {
            ZXPreferences.getInstance().setLastPositionInfo(null);
            Intent intent = ActImageTypeList.getIntent(act, 2);
            intent.putExtra("size", size);
            act.startActivity(intent);
        }
    }

    /**
     * 여기서부터는 콜라주 생성하러 가는 함수들
     */
    private Collage getCollage(FineArtOption.SizeObj data) {

        // Returns a new Collage, marked as first, for the first row whose title matches; null when
        // no title matches.
        for (int i = 0; i < collageItems.size(); i++) {
            FineArtOption.SizeObj model = collageItems.get(i);
            if (data.title.equals(model.title)) {
                Collage collage = new Collage(model);
                collage.setIsFirst(true);
                return collage;
            }
        }
        return null;
    }

    private FineArt getFineArt_SizeObj(FineArtOption.SizeObj obj) {
        // Centimetre, inch and minimum-pixel values are passed through as strings, while the pixel
        // sizes come from getImgPxH/getImgPxV and are converted with String.valueOf.
        final String oid = obj.oid;
        final String cmH = obj.cmH;
        final String cmV = obj.cmV;
        final String inchH = obj.inchH;
        final String inchV = obj.inchV;
        final String imgH = String.valueOf(obj.getImgPxH());
        final String imgV = String.valueOf(obj.getImgPxV());
        final String imgMinH = obj.imgMinPxH;
        final String imgMinV = obj.imgMinPxV;
        return new FineArt(oid, cmH, cmV, inchH, inchV, imgH, imgV, imgMinH, imgMinV);
    }

    /**
     * 콜라주를 만들러 간다
     *
     * @param collage
     */
    private void startMakeCollage(Collage collage, FineArt fineArt, int from) {
        // The static ActEditCollage.collage is cleared before launch so the editor does not pick
        // up a previous collage. The origin value is forwarded to ActImageTypeList: 3 for collage
        // and 4 for fine art as passed here. The result returns to the host under request code
        // 32894.
        ActEditCollage.collage = null; //기존 정보 삭제
        Intent intent = ActImageTypeList.getIntent(mActivity, from);
        intent.putExtra("collage", collage);
        intent.putExtra("fine_art", fineArt);
        mActivity.startActivityForResult(intent, 32894);
    }
}
