/*
 * Binds each size option of FineSizeBottomDialog to a row showing its title and printed size in
 * centimetres, and greys out and disables options whose pixel requirement the edited image fails.
 * The adapter holds the dialog's own list and FineItem. For each row it builds a throwaway
 * FineItem copy with the option's oid and centimetre size plus the image size and crop rectangle,
 * then asks FineArtUtils.getCentiFrame for the frame. Taps on valid rows go to the dialog's
 * callback.
 */
package com.fenrorex._7_fineart.dialog.adapter;

import android.graphics.PointF;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._7_fineart.dialog.FineSizeBottomDialog;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;

public class FineSizeAdapter extends RecyclerView.Adapter<FineSizeAdapter.ViewHolderFinePaper> {

    private String TAG = "FineSizeAdapter";
    private final ZXBaseSimpleActivity mActivity;

    /**
     * Same list instance as the dialog's sizeObjLists_Y, already filtered and sorted there.
     */
    public ArrayList<FineArtOption.SizeObj> sizeObjLists_Y;
    private final FineSizeBottomDialog fineSizeBottomDialog;
    private final FineItem fineItem;

    public FineSizeAdapter(ZXBaseSimpleActivity activity , FineSizeBottomDialog fineSizeBottomDialog ) {
        mActivity = activity;
        this.fineSizeBottomDialog = fineSizeBottomDialog;
        this.sizeObjLists_Y = fineSizeBottomDialog.sizeObjLists_Y;

        this.fineItem = fineSizeBottomDialog.fineItem;
    }

    @Override
    public ViewHolderFinePaper onCreateViewHolder(final ViewGroup parent, int viewType) {
        //앞장사진 규격 옵션
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_act_cart_paper_type_dialog_list_item, null);
        return new ViewHolderFinePaper(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderFinePaper holder_, final int position_) {

        // Reads the holder's current adapter position rather than the parameter; the click
        // listener below captures this value.
        final int position = holder_.getAdapterPosition();

        // Nothing is bound while the activity is finishing.
        if (mActivity == null || mActivity.isFinishing()) return;

        // Row and text sizes are in width-scaled units from SizeUtilsNew, matching the 60-unit row
        // height the dialog uses to size and center the list.
        SizeUtilsNew.setSizeH(mActivity, holder_.view_item, 60);
        SizeUtilsNew.setSizeWH(mActivity, holder_.rb_checkbox, 22, 22);
        SizeUtilsNew.setTextSizeDp(mActivity, holder_.tv_status, 15);
        SizeUtilsNew.setTextSizeDp(mActivity, holder_.tv_text, 15);

        SizeUtilsNew.setPadding(mActivity, holder_.view_item, 30, 20, 30, 20);

        final FineArtOption.SizeObj sizeObj = sizeObjLists_Y.get(position);

        // 자유규격 여부
        boolean isFree = false;
        final boolean finalIsError_FineResolution;
        boolean finalIsError_FineResolution_Temp = false;
        FineItem.OidFreeObj oidFreeObj = fineItem.getOidFreeObj();
        // Without a free-size object on the item no resolution check runs, so every row is treated
        // as valid.
        if (oidFreeObj != null) {

            final float imageWidth = this.fineItem.getImageWidth(); // 편집된 이미지 원본 가로 세로 픽셀값
            final float imageHeight = this.fineItem.getImageHeight();

            // Marks the row as the free-size entry, which later shows the free object's own
            // centimetre values.
            if (sizeObj.oid.equals("7320")) { // 자유 규격
                isFree = true;
                final float imgMinPxH = oidFreeObj.getImgMinPxH();
                final float imgMinPxV = oidFreeObj.getImgMinPxV();

                FineArtUtils.isErrorResolution(false,
                        AndroidUtils.cmToPixel(oidFreeObj.getCMH(), RequestUpdateChecker.getUpdateCheck().freeSizeObj.getDPI()),
                        AndroidUtils.cmToPixel(oidFreeObj.getCMV(), RequestUpdateChecker.getUpdateCheck().freeSizeObj.getDPI()),
                        imageWidth, imageHeight);
                Log.d(TAG, "");
            } else {
                final float imgMinPxH = sizeObj.getImgPxH();
                final float imgMinPxV = sizeObj.getImgPxV();

                // Fixed-size options pass their pixel width and height through
                // CollageUtils.getImgMinPx and compare them with the image's pixel size; this is
                // the only place the error flag can become true.
                finalIsError_FineResolution_Temp = FineArtUtils.isErrorResolution(true, CollageUtils.getImgMinPx(imgMinPxH),
                        CollageUtils.getImgMinPx(imgMinPxV), imageWidth, imageHeight);
            }
        }
        // Copied into a final local so that the click listener can read it.
        finalIsError_FineResolution = finalIsError_FineResolution_Temp;

        // Error rows show the option title and its computed frame in light grey, with the
        // resolution warning in dark red as the status text.
        if (finalIsError_FineResolution) {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            FineItem copyFineItem = new FineItem();
            copyFineItem.oid = sizeObj.oid;
            copyFineItem.cmH = sizeObj.cmH;
            copyFineItem.cmV = sizeObj.cmV;
            copyFineItem.imageWidth = new AndroidUtils().stripZeros(fineItem.getImageWidth() + "");
            copyFineItem.imageHeight = new AndroidUtils().stripZeros(fineItem.getImageHeight() + "");
            copyFineItem.setCrop_rect_LTWH(fineItem.getCrop_rectLTWHStr());
            // A padding of 0f is passed. The result's x and y are printed as width and height in
            // cm after the title.
            PointF centiFrame = FineArtUtils.getCentiFrame(copyFineItem, 0f);

            String sizeTitle = sizeObjLists_Y.get(position).title;
            String cm = "(" + new AndroidUtils().stripZeros(centiFrame.x + "") + "cm x " + new AndroidUtils().stripZeros(centiFrame.y + "") + "cm)";
            String errotTxt = mActivity.getString(R.string.xx_resolution);

            builder.append(sizeTitle).append(cm);
            // Both spans use the same colour and are split at the title length, so the title and
            // the size text look alike.
            builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.light_grey)), 0, sizeTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.light_grey)), sizeTitle.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder_.tv_text.setText(builder);
            holder_.tv_status.setText(errotTxt);
            holder_.tv_status.setTextColor(mActivity.getResources().getColor(R.color.darkred_60));

        } else {
            // The radio is checked only for the option whose oid equals the item's current oid.
            holder_.rb_checkbox.setChecked(sizeObj.oid.equals(fineItem.getOid()));

            String widthCm = null;
            String heightCm = null;

            FineItem copyFineItem = new FineItem();
            copyFineItem.oid = sizeObj.oid;
            copyFineItem.cmH = sizeObj.cmH;
            copyFineItem.cmV = sizeObj.cmV;
            // Unlike the copy in the error branch, this copy also carries the free-size string, so
            // getCentiFrame sees it.
            copyFineItem.oidFree = fineItem.getOidFreeStr();
            copyFineItem.imageWidth = new AndroidUtils().stripZeros(fineItem.getImageWidth() + "");
            copyFineItem.imageHeight = new AndroidUtils().stripZeros(fineItem.getImageHeight() + "");
            copyFineItem.setCrop_rect_LTWH(fineItem.getCrop_rectLTWHStr());

            PointF centiFrame = FineArtUtils.getCentiFrame(copyFineItem, 0f);

            // The free row shows the free object's centimetre values in the app main colour. Every
            // other row shows the computed frame in black, which also resets colours that a
            // recycled error row may have left.
            if (isFree) {
                widthCm = new AndroidUtils().stripZeros(oidFreeObj.getCMH() + "");
                heightCm = new AndroidUtils().stripZeros(oidFreeObj.getCMV() + "");
                holder_.tv_text.setTextColor(mActivity.getResources().getColor(R.color.app_main_color));
                holder_.tv_status.setTextColor(mActivity.getResources().getColor(R.color.app_main_color));
            } else {
                widthCm = new AndroidUtils().stripZeros(centiFrame.x + "");
                heightCm = new AndroidUtils().stripZeros(centiFrame.y + "");
                holder_.tv_text.setTextColor(mActivity.getResources().getColor(R.color.black));
                holder_.tv_status.setTextColor(mActivity.getResources().getColor(R.color.black));
            }


            holder_.tv_text.setText(sizeObjLists_Y.get(position).title);
            // The status reads as "(W cm x H cm)", with W and H taken after stripZeros.
            holder_.tv_status.setText("(" + widthCm + "cm x " + heightCm + "cm)");
        }
        holder_.view_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Error rows ignore taps. The callback field must already be set through
                // setCallback, and position is the value read at bind time.
                if (finalIsError_FineResolution) return;

                fineSizeBottomDialog.callbackFinePaper.callback(fineSizeBottomDialog, sizeObjLists_Y.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return sizeObjLists_Y.size();
    }

    public static class ViewHolderFinePaper extends RecyclerView.ViewHolder {

        public ViewGroup view_item;
        public TextView tv_text;
        public TextView tv_status;
        public RadioButton rb_checkbox;

        public ViewHolderFinePaper(View itemView) {
            super(itemView);

            view_item = (ViewGroup) itemView.findViewById(R.id.view_item);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            rb_checkbox = (RadioButton) itemView.findViewById(R.id.rb_checkbox);
        }

    }
}
