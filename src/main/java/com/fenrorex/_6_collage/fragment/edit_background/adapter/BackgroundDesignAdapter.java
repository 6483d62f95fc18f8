/*
 * Adapter for background image thumbnails. BackGroundLists holds separate rectangle, horizontal
 * and vertical lists, and every lookup reads the list that matches
 * ActEditCollage.collage.getHVR(). setData loads a server response and refreshes, then scrolls the
 * selected background toward the center. payLoadSelect checks a row when its file_name equals the
 * collage's current background and its orientation flag is "1", and records that row in rectPos,
 * horiPos or vertiPos. selectData uses those positions for a partial refresh. A click reports the
 * DTO to the listener, then rebinds every row's check state through PAYLOAD_SELECT.
 */
package com.fenrorex._6_collage.fragment.edit_background.adapter;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.api.CollageBackGroundDto;
import com.fenrorex._6_collage.api.ResponseBackground;
import com.fenrorex._6_collage.fragment.edit_background.EditBackgroundFragment;
import com.fenrorex._6_collage.fragment.edit_background.holder.CollageEditBgImageHolder;
import com.fenrorex._6_collage.model.BackGroundLists;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.model.manager.CenterLayoutManager;
import com.fenrorex.network.request.RequestUploadInfo;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;

import java.util.ArrayList;
import java.util.List;

// 배경 이미지
public class BackgroundDesignAdapter extends RecyclerView.Adapter<CollageEditBgImageHolder> {

    private final String PAYLOAD_SELECT = "PAYLOAD_SELECT";
    private final ActEditCollage mActivity;
    private final EditBackgroundFragment editBackgroundFragment;

    public BackgroundDesignAdapter(ActEditCollage mActivity, EditBackgroundFragment editBackgroundFragment, OnClickBackgroundItem onClickBackgroundItem) {
        this.mActivity = mActivity;
        this.editBackgroundFragment = editBackgroundFragment;
        this.onClickBackgroundItem = onClickBackgroundItem;
    }

    /**
     * Captured when the adapter is attached. Until then it is null, and setData skips scrolling.
     */
    private RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * setData calls scrollToPositionWithOffset on this, so it must be set before setData runs
     * while the RecyclerView is attached and a selected background is found.
     */
    private CenterLayoutManager centerLayoutManager;

    public void setLayoutManager(CenterLayoutManager centerLayoutManager) {
        this.centerLayoutManager = centerLayoutManager;
    }

    OnClickBackgroundItem onClickBackgroundItem;

    public interface OnClickBackgroundItem {
        void onClickItem(CollageBackGroundDto item);
    }

    // 배경
    public int rectPos = -1;
    public int horiPos = -1;
    public int vertiPos = -1;
    public BackGroundLists backGroundLists = new BackGroundLists();

    @NonNull
    @Override
    public CollageEditBgImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_bg_color_design, parent, false);
        return new CollageEditBgImageHolder(mActivity, view);
    }

    /**
     * A PAYLOAD_SELECT payload only re-evaluates the check mark. Other payloads do a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull CollageEditBgImageHolder holder, int position, @NonNull List<Object> payloads) {
        for(int i = 0 ; i < payloads.size() ; i++){
            if(payloads.get(i).equals(PAYLOAD_SELECT)){
                payLoadSelect(holder, position);
                return;
            }
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull CollageEditBgImageHolder holder, int i) {
        int position = holder.getAdapterPosition();

        final CollageBackGroundDto backGroundDto = getBackGroundDto(position);
        // getBackGroundDto returns null when no list exists for the current orientation. The row
        // then keeps whatever its recycled holder showed.
        if (backGroundDto == null) return;
        // The progress drawable shows as a thumbnail while file_thumb loads.
        Glide.with(mActivity).load(backGroundDto.file_thumb).thumbnail(Glide.with(mActivity).load(R.drawable.progress_padding)).into(holder.iv);
        payLoadSelect(holder, position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the DTO up again when clicked, using the position captured at bind time.
                final CollageBackGroundDto backGroundDto = getBackGroundDto(position);
                if(backGroundDto != null) {
                    onClickBackgroundItem.onClickItem(backGroundDto);
                    editBackgroundFragment.rv_background_design.smoothScrollToPosition(holder.getAdapterPosition());
                }
                // Every row rebinds its check state by comparing against collageEditItem's
                // background. The new check therefore appears only if the listener has already
                // changed that background.
                notifyPayload(PAYLOAD_SELECT);
            }
        });
    }

    /**
     * Posts one notifyItemChanged per row, so each bound row re-runs payLoadSelect.
     */
    private void notifyPayload(String payload){
        for(int i = 0 ; i < getItemCount() ; i++){
            notifyItemChanged(i, payload);
        }
    }

    /**
     * Picks the list for the current orientation, and returns null if that list is null or the
     * orientation matches none. get throws for an index outside the list.
     */
    private CollageBackGroundDto getBackGroundDto(int position){
        CollageBackGroundDto dto = null;
        if (backGroundLists.backgroundRectLists != null && ActEditCollage.collage.getHVR() == CollageUtils.RECT) dto = backGroundLists.backgroundRectLists.get(position);
        else if (backGroundLists.backgroundHoriLists != null && ActEditCollage.collage.getHVR() == CollageUtils.HORI) dto = backGroundLists.backgroundHoriLists.get(position);
        else if (backGroundLists.backgroundVertiLists != null && ActEditCollage.collage.getHVR() == CollageUtils.VERTI) dto = backGroundLists.backgroundVertiLists.get(position);
        return dto;
    }

    private void payLoadSelect(CollageEditBgImageHolder holder, int position){
        // Reset first so a recycled holder does not keep an earlier check.
        holder.ca_iv_round_rect.setChecked(false); // 초기화

        CollageBackGroundDto selectedDto = ActEditCollage.collage.collageEditItem.getBackGroundDto();
        if(selectedDto == null) return;

        if (ActEditCollage.collage.getHVR() == CollageUtils.RECT) {
            CollageBackGroundDto dto = backGroundLists.backgroundRectLists.get(position);
            if (dto.file_name.equals(selectedDto.file_name) && dto.rectangle.equals("1")) {
                holder.ca_iv_round_rect.setChecked(true);
                rectPos = position;
            }
        } else if (ActEditCollage.collage.getHVR() == CollageUtils.VERTI) {
            CollageBackGroundDto dto = backGroundLists.backgroundVertiLists.get(position);
            if (dto.file_name.equals(selectedDto.file_name) && dto.vertical.equals("1")) {
                holder.ca_iv_round_rect.setChecked(true);
                vertiPos = position;
            }
        } else if (ActEditCollage.collage.getHVR() == CollageUtils.HORI) {
            CollageBackGroundDto dto = backGroundLists.backgroundHoriLists.get(position);
            if (dto.file_name.equals(selectedDto.file_name) && dto.horizon.equals("1")) {
                holder.ca_iv_round_rect.setChecked(true);
                horiPos = position;
            }
        }
    }

    /**
     * Does nothing until both the activity and RequestUploadInfo.uploadInfo are present. The lists
     * are built from the response together with the upload info.
     */
    public void setData(ResponseBackground responseBackground) {
        if (mActivity == null || RequestUploadInfo.uploadInfo == null) return; // 업로드 정보가 로드된 후에만

        backGroundLists.setData(responseBackground, RequestUploadInfo.uploadInfo);
        final CollageBackGroundDto backgroundDto = ActEditCollage.collage.collageEditItem.getBackGroundDto();
        notifyDataSetChanged();

        if (backgroundDto != null) {
            // Matches on file_name alone and stops at the first hit.
            final ArrayList<CollageBackGroundDto> items = backGroundLists.getList_OfCollage(ActEditCollage.collage);
            for (int i = 0; i < items.size(); i++) {
                CollageBackGroundDto item = items.get(i);
                if (backgroundDto.file_name.equals(item.file_name)) {
                    // 선택된 배경을 화면 가운데로 스크롤
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(i);
                        Point point = SizeUtil.getScreenSize(mActivity);
                        int ivW = SizeUtilsNew.getW_Size(mActivity, 65);
                        // Offset that places the item's left edge so a 65-unit-wide item sits
                        // centered. For example, a 1080 px screen and an ivW of 195 give (1080 -
                        // 195) / 2 = 442.5, cast to 442.
                        float pos = (point.x - ivW) / 2f;
                        centerLayoutManager.scrollToPositionWithOffset(i, (int) pos);
                    }
                    break;
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 when the current orientation has no list.
        ArrayList<CollageBackGroundDto> items = backGroundLists.getList_OfCollage(ActEditCollage.collage);
        if (items != null) return items.size();
        else return 0;
    }

    /**
     * Same orientation rule as getBackGroundDto. Returns null when no list matches.
     */
    public ArrayList<CollageBackGroundDto> getItems() {
        if (backGroundLists.backgroundRectLists != null && ActEditCollage.collage.getHVR() == CollageUtils.RECT) {
            return backGroundLists.backgroundRectLists;
        } else if (backGroundLists.backgroundHoriLists != null && ActEditCollage.collage.getHVR() == CollageUtils.HORI) {
            return backGroundLists.backgroundHoriLists;
        } else if (backGroundLists.backgroundVertiLists != null && ActEditCollage.collage.getHVR() == CollageUtils.VERTI) {
            return backGroundLists.backgroundVertiLists;
        }

        return null;
    }

    /**
     * A background with a file_url redraws the whole list. Otherwise only the remembered position
     * for the current orientation is rebound with PAYLOAD_SELECT, so that row updates its check
     * against the current background, and nothing happens while that position is -1.
     */
    public void selectData() {
        CollageBackGroundDto backGroundDto = ActEditCollage.collage.collageEditItem.getBackGroundDto();

        if (backGroundDto == null) return;

        if (!TextUtils.isEmpty(backGroundDto.file_url)) {
            notifyDataSetChanged();
        } else {
            if (backGroundLists.backgroundRectLists != null && ActEditCollage.collage.getHVR() == CollageUtils.RECT) {
                if (rectPos != -1) notifyItemChanged(rectPos, PAYLOAD_SELECT);
            } else if (backGroundLists.backgroundHoriLists != null && ActEditCollage.collage.getHVR() == CollageUtils.HORI) {
                if (horiPos != -1) notifyItemChanged(horiPos, PAYLOAD_SELECT);
            } else if (backGroundLists.backgroundVertiLists != null && ActEditCollage.collage.getHVR() == CollageUtils.VERTI) {
                if (vertiPos != -1) notifyItemChanged(vertiPos, PAYLOAD_SELECT);
            }
        }
    }

}
