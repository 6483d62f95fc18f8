/*
 * Holds one photo grid cell: the image, a check button and a resolution-warning overlay that
 * starts hidden. setSize lays out the square cell, setCheck picks the check button's image from
 * the item's basket flag and the product type flag, setImage loads the photo through AndroidUtils,
 * and setResolution shows the warning for free-size fine-art products whose resolution
 * FineArtUtils rejects. Each of these methods writes straight into the views' layout params or
 * state, so the adapter calls them on every bind to keep recycled cells current.
 */
package com.fenrorex._0_photo_select.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select.enum_.PhotoShowType;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.view.CheckableImageView;

public class PhotoViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup view_parent;
    public ImageView iv_image;
    public CheckableImageView ca_iv;
    public ViewGroup view_resolution;           // 해상도 경고에 대한 UI
    public ImageView iv_resolution_warning;

    public PhotoViewHolder(@NonNull final View itemView) {
        super(itemView);
        view_parent = itemView.findViewById(R.id.view_parent);
        iv_image = itemView.findViewById(R.id.iv_image);
        view_resolution = itemView.findViewById(R.id.view_resolution);
        iv_resolution_warning = itemView.findViewById(R.id.iv_resolution_warning);
        ca_iv = itemView.findViewById(R.id.ca_iv);

        // Hidden by default; only setResolution turns it on.
        view_resolution.setVisibility(View.GONE);
    }

    public static View getView(Activity activity) {
        return activity.getLayoutInflater().inflate(R.layout.view_act_image_file_list_item_trans, null, false);
    }

    /**
     * Reads the adapter position from the holder argument: the clicked cell gets a 70-unit bottom
     * margin and every other cell gets none.
     */
    public void setSize(Activity activity, int width, PhotoViewHolder holder, int clickPosition) {
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) view_parent.getLayoutParams();
        if (holder.getAdapterPosition() == clickPosition) {
            layoutParam.bottomMargin = SizeUtilsNew.getW_Size(activity, 70);
        } else {
            layoutParam.bottomMargin = 0;
        }
        view_parent.getLayoutParams().width = width;
        view_parent.getLayoutParams().height = width;
        // Padding is about 1/70 of the cell; e.g. width 700 gives padding 10, a 690 px image, a
        // 138 px check button, 35 px check margins and a 172 px warning icon.
        int padding = (int) (width / 70f);
        SizeUtilsNew.setPaddingPixel(view_parent, padding);

        // Inner sizes use the width minus one padding, while the check margins below add the
        // padding back in.
        width -= padding;
        iv_image.getLayoutParams().width = width;
        iv_image.getLayoutParams().height = width;

        ca_iv.getLayoutParams().width = (int) (width * 0.20f);
        ca_iv.getLayoutParams().height = (int) (width * 0.20f);
        // 여백은 패딩을 빼기 전의 전체 너비 기준
        ((RelativeLayout.LayoutParams) ca_iv.getLayoutParams()).rightMargin = (int) ((width + padding) * 0.05f);
        ((RelativeLayout.LayoutParams) ca_iv.getLayoutParams()).bottomMargin = (int) ((width + padding) * 0.05f);

        iv_resolution_warning.getLayoutParams().width = width / 4;
        iv_resolution_warning.getLayoutParams().height = width / 4;
    }

    public void setCheck(Activity act, FineArt fa, ZXImageItem item, int selectPhotoTypeFlag) {
        ca_iv.setChecked(item.isChecked);
        ca_iv.setVisibility(View.VISIBLE);

        // A basket item always shows the basket image, whatever the type flag.
        if (item.isBasket == true) {
            ca_iv.setImageDrawable(act.getResources().getDrawable(R.drawable.is_basket));
        } else {
            ca_iv.setChecked(item.isChecked);
            // 상품에 따른 CheckableImageView 모양 처리
            if (selectPhotoTypeFlag == 4 || selectPhotoTypeFlag == 5) {
                // 원형 / 각형
                if (FineArtUtils.isFreeSize_InPhotoSelect(fa)) {
                    ca_iv.setImageDrawable(act.getResources().getDrawable(R.drawable.selector_check_round));
                } else {
                    ca_iv.setImageDrawable(act.getResources().getDrawable(R.drawable.selector_check_rect));
                }
            } else if (selectPhotoTypeFlag == 9) {
                ca_iv.setImageDrawable(act.getResources().getDrawable(R.drawable.selector_check_round));
            } else if (selectPhotoTypeFlag == 2) {

                ca_iv.setImageDrawable(act.getResources().getDrawable(R.drawable.selector_check_rect));
            } else if (selectPhotoTypeFlag == 3) {
                ca_iv.setImageDrawable(act.getResources().getDrawable(R.drawable.selector_check_rect));
            } else if (selectPhotoTypeFlag == 7) {
                ca_iv.setImageDrawable(act.getResources().getDrawable(R.drawable.selector_check_rect));
            }
        }
    }

    public void setImage(Activity activity, ZXImageItem item, int width) {

        // 해당 아이템의 storageType 확인
        boolean isStorageTyped = item.imageStorageType != 0;

        String loadUri = item.getOriginal_path();
        // An item with a photoCode loads from its thumb path instead of the original path.
        if (!TextUtils.isEmpty(item.photoCode)) {
            // photoCode가 있으면 getThumb_path()를 사용한다.
            loadUri = item.getThumb_path();
        }
        // Passes the same width for both target dimensions, and the full-image flag comes from the
        // saved PhotoShowType preference.
        AndroidUtils.setImage_LocalPath_Accurate_ImagePaperFull(activity, loadUri, item.thumbnailPath, item.localThumbUri,
                isStorageTyped, true, iv_image, width, width, ZXPreferences.getInstance().getPhotoShowType() == PhotoShowType.IMAGE_FULL, false);
    }

    public void setResolution(Activity activity, ZXImageItem item, FineArt fa, int selectPhotoTypeFlag) {
        // Only flags 4 and 5 with a free-size product touch the overlay; in every other case its
        // visibility is left as it was.
        if (selectPhotoTypeFlag == 4 || selectPhotoTypeFlag == 5) {
            if (FineArtUtils.isFreeSize_InPhotoSelect(fa)) {
                // 해상도 경고
                if (FineArtUtils.isErrorResolution_(fa, item)) {
                    view_resolution.setVisibility(View.VISIBLE);
                    // A flagged photo gets a 60% black veil behind the warning icon; otherwise the
                    // overlay is hidden and made transparent.
                    view_resolution.setBackgroundColor(activity.getResources().getColor(R.color.transparent_black_percent_60));
                } else {
                    view_resolution.setVisibility(View.GONE);
                    view_resolution.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                }
            }
        }
    }
}
