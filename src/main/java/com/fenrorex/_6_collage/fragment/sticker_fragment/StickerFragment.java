/*
 * Hosts the sticker picker grid inside the collage editor. onCreateView wires up the views, shows
 * a loading image and attaches the StickerAdapter. onViewCreated then calls getUploadInfo, which
 * uses the cached RequestUploadInfo.uploadInfo or fetches it, because sticker addresses are built
 * from its ClipArts base. initProcess requests the sticker list; in a task posted to the
 * RecyclerView, it also computes item sizes from the screen width, sets the span lookup and
 * installs the sticky header decoration. A failed request shows an error view, and tapping that
 * view starts the whole sequence again.
 */
package com.fenrorex._6_collage.fragment.sticker_fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.api.ResponseStickerList;
import com.fenrorex._6_collage.api.ResponseUploadInfo;
import com.fenrorex._6_collage.dialog.StickerThemeDialog;
import com.fenrorex._6_collage.utils.decoration.StickerItemDecoration;
import com.fenrorex.network.request.RequestStickerLists;
import com.fenrorex.network.request.RequestUploadInfo;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;

public class StickerFragment extends Fragment {

    public static String TAG = "EditLayoutSizeFragment";

    /**
     * Set in onAttach or from getActivity only when the host is an ActEditCollage; while it is
     * null, onCreateView returns the bare layout.
     */
    private ActEditCollage mActivity;

    private RecyclerView rv_sticker;
    /**
     * 스티커 테마 선택시 카테고리 텍스트 바꿔주는거
     */
    private TextView tv_theme;
    private RecyclerFastScroller rv_fast_scroller;
    private ViewGroup view_bottom;
    private RelativeLayout view_progressbar;
    private View view_network_error;

    private GridLayoutManager gridManager_Sticker;
    private StickerAdapter stickerAdapter;
    /**
     * Kept so a repeated initProcess, for example after a retry, removes the old decoration before
     * adding a new one instead of stacking two.
     */
    private StickerItemDecoration stickerDecoration;
    /**
     * 스티커 한줄에 6개.
     */
    public static final int COLUM_SIZE = 6;

    @Override
    public void onAttach(Context context) {
        // Any other host leaves mActivity unset, and onCreateView then skips all setup.
        if (context instanceof ActEditCollage) {
            mActivity = (ActEditCollage) context;
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sticker_fragment, container, false);

        FragmentActivity act = getActivity();
        if (act instanceof ActEditCollage) {
            mActivity = (ActEditCollage) act;
        }

        // On this early return every view field stays null.
        if (mActivity == null || mActivity.isFinishing()) { return view; }

        rv_sticker = (RecyclerView) view.findViewById(R.id.rv);
        rv_fast_scroller = (RecyclerFastScroller) view.findViewById(R.id.rv_fast_scroller);
        rv_fast_scroller.attachRecyclerView(rv_sticker);

        view_progressbar = (RelativeLayout) view.findViewById(R.id.view_progressbar);
        ImageView iv_progressbar = (ImageView) view.findViewById(R.id.progressbar);
        tv_theme = (TextView) view.findViewById(R.id.tv_theme);
        view_bottom = (ViewGroup) view.findViewById(R.id.view_bottom);
        view_network_error = view.findViewById(R.id.view_network_error);

        view_network_error.setVisibility(View.GONE);
        // Retry: hides the error view and runs the upload-info step again.
        view_network_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getUploadInfo();
            }
        });

        Glide.with(mActivity).load(R.drawable.progress).into(iv_progressbar);
        view_progressbar.setVisibility(View.VISIBLE);

        gridManager_Sticker = new GridLayoutManager(mActivity, COLUM_SIZE);
        // A new grid manager is created on every view creation, while the adapter and its list are
        // reused; initProcess later hands the new manager to the adapter through gridAdapter.
        if (stickerAdapter == null) {
            stickerAdapter = new StickerAdapter(mActivity, tv_theme, gridManager_Sticker);
        }
        rv_sticker.setAdapter(stickerAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getUploadInfo();
    }

    private void getUploadInfo() {
        view_network_error.setVisibility(View.GONE);
        // With a cached ClipArts base, the request is skipped and the list is loaded at once; the
        // loading image is hidden as soon as the list request has been started.
        if (RequestUploadInfo.uploadInfo != null && !TextUtils.isEmpty(RequestUploadInfo.uploadInfo.result[0].ClipArts)) {
            initProcess();
            view_progressbar.setVisibility(View.GONE);
        } else {
            RequestUploadInfo.getUploadInfo(mActivity, new RequestUploadInfo.RequestUploadInfoCallBack() {
                @Override
                public void getUploadInfo(ResponseUploadInfo responseUploadInfo, String message) {
                    if (responseUploadInfo == null) {
                        view_network_error.setVisibility(View.VISIBLE);
                        view_progressbar.setVisibility(View.GONE);
                    } else {
                        // The response is stored in the shared static field, so getStickersAPI and
                        // the adapter's setItems read the same base URL.
                        RequestUploadInfo.uploadInfo = responseUploadInfo;
                        initProcess();
                    }
                }
            });
        }
    }

    private void initProcess() {
        getStickersAPI();

        // Posting to rv_sticker defers the sizing work to a later turn of the UI thread, after the
        // current setup has finished.
        rv_sticker.post(new Runnable() {
            @Override
            public void run() {
                if (mActivity == null || mActivity.isFinishing()) { return; }

                Point size_ = SizeUtil.getScreenSize(mActivity);
                int sideMargin = SizeUtilsNew.getW_Size(mActivity, 16 * 2);
                int rvWidth_ = size_.x - sideMargin;

                int bottomMargin = SizeUtilsNew.getW_Size(mActivity, 10);
                // Five gaps separate six columns. Example: if rvWidth_ were 1000 and bottomMargin
                // 10, itemWidth = (1000 - 5 * 10) / 6 = 158.33. The same margin is passed on to
                // the adapter as each item's bottom margin.
                float itemWidth = (rvWidth_ - (bottomMargin * (COLUM_SIZE - 1)))/(float)COLUM_SIZE;

                gridManager_Sticker.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Header rows take all six spans, so each category title sits on its own
                        // row.
                        return (stickerAdapter.getItemViewType(position) == StickerAdapter.VIEW_TYPE_TITLE) ? COLUM_SIZE : 1;
                    }
                });

                // The fast scroller's top margin is set to the header height, so it starts below
                // the sticky header.
                int headerHeight = (int) getResources().getDimension(R.dimen.sticker_header_height);
                ((RelativeLayout.LayoutParams)rv_fast_scroller.getLayoutParams()).topMargin = headerHeight;

                stickerAdapter.gridAdapter(gridManager_Sticker);
                stickerAdapter.setSize(itemWidth, headerHeight, bottomMargin);
                if (stickerDecoration != null) {
                    rv_sticker.removeItemDecoration(stickerDecoration);
                }
                stickerDecoration = new StickerItemDecoration(
                        mActivity,
                        rv_sticker,
                        stickerAdapter,
                        gridManager_Sticker,
                        tv_theme,
                        headerHeight);
                // The layout manager is set here rather than in onCreateView, so the grid lays out
                // only once the span lookup and sizes are ready.
                rv_sticker.setLayoutManager(gridManager_Sticker);
                rv_sticker.addItemDecoration(stickerDecoration);

                // Rebinds every row so the sizes set above are applied.
                stickerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getStickersAPI() {
        // Without a finishing-safe activity and a ClipArts base, the list request is skipped and
        // only the loading image is hidden.
        if (mActivity == null || mActivity.isFinishing() || RequestUploadInfo.uploadInfo == null || TextUtils.isEmpty(RequestUploadInfo.uploadInfo.result[0].ClipArts)) {
            view_progressbar.setVisibility(View.GONE);
            return;
        }

        RequestStickerLists.getStickerList(mActivity, new RequestStickerLists.StickerListListener() {
            @Override
            public void onSuccess(ResponseStickerList responseStickerList) {
                view_progressbar.setVisibility(View.GONE);
                // A null response is handled like a failed request: the network error view is
                // shown.
                if (responseStickerList == null) {
                    onFailure();
                    return;
                }

                stickerAdapter.setItems(responseStickerList);
                stickerAdapter.notifyDataSetChanged();
                view_progressbar.setVisibility(View.GONE);

                // The theme button only does something after a list has loaded; its dialog gets
                // the current list and label, and the chosen category is scrolled into view
                // through setCategory.
                view_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new StickerThemeDialog(mActivity, stickerAdapter.getItems(), tv_theme.getText().toString(), new StickerThemeDialog.OnItemSelect() {
                            @Override
                            public void itemSelect(String selectCategory) {
                                stickerAdapter.setCategory(selectCategory);
                            }
                        });
                    }
                });
                view_progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure() {
                view_progressbar.setVisibility(View.GONE);
                view_network_error.setVisibility(View.VISIBLE);
            }
        });
    }
}
