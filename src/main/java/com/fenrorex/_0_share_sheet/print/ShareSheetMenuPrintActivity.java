/*
 * Runs the print flow for images shared into the app. onCreate wires the order button, starts the
 * start-up requests and passes the launching intent through onNewIntent, which fills the
 * selected-image list from the shared URIs. When the update check and size request return,
 * initLayout measures the detail image and initLayout_detailSizeAfter builds the size list.
 * mAdapter stays null until then, which keeps the order button inert. Ordering uploads the images
 * for the checked size, and a3 shows a warning popup before the upload.
 */
package com.fenrorex._0_share_sheet.print;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._0_intro.MainInitApiManager;
import com.fenrorex._0_photo_select.view.SelectedListView;
import com.fenrorex._0_select_size.SizeListAdapter;
import com.fenrorex._0_share_sheet.print.dialog.ShareSheetBasketDialog;
import com.fenrorex._0_share_sheet.utils.ShareUtils;
import com.fenrorex.databinding.ActivitySharePrintBinding;
import com.fenrorex.databinding.ViewActionbarTitleBinding;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.dialog.Popup_A3Warning;
import com.fenrorex.model.SizeSelectUtils;
import com.fenrorex.model.manager.CenterLayoutManager;
import com.fenrorex.network.request.RequestSizeSelect;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.response.ResponseSizeSelectList;
import com.fenrorex.network.response.ResponseSizeSelectList.SizeSelectListData;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;

/**
 * Receives shared images, loads the print size list after the start-up requests (update check,
 * price map), and uploads the images for the size the user checks.
 */
public class ShareSheetMenuPrintActivity extends ZXBaseSimpleActivity {
    public ActivitySharePrintBinding binding;
    /**
     * Same object as this; used inside listeners and callbacks.
     */
    private ShareSheetMenuPrintActivity mActivity;

    /**
     * First non-empty detail image among printItems, found by initLayout; it remains unset when no
     * item has one.
     */
    private String detail_img;

    /**
     * Null until initLayout_detailSizeAfter builds the list. Its checkPosition is the row that the
     * order button and uploadItems read.
     */
    private SizeListAdapter mAdapter;

    /**
     * Set when the size request answers, to an empty list when the request returns null.
     */
    public ArrayList<SizeSelectListData> printItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);

        // 넘 높이 size에 맞게 자동조절..
        View view = setupActionBar();
        setupActionBarSize(this, view);

        // binding must exist before the onNewIntent call below, which writes into selectListView.
        binding = ActivitySharePrintBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.selectListView.setVisible_(mActivity, true, 1, 2, null);

        binding.btnDoOrder.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_round_rect_blue_enable));
        binding.btnDoOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 이제 주문으로 넘어감
                // No size list is shown (its request or detail image failed): nothing to order.
                if (mAdapter == null) return;
                // The loop stops at the first item sharing the checked item's size_type. Since the
                // checked item matches itself, the loop always reaches the branch for that item or
                // an earlier one and returns after it.
                SizeSelectListData size_data = printItems.get(mAdapter.checkPosition);
                for (int i = 0; i < printItems.size(); i++) {
                    SizeSelectListData data = printItems.get(i);

                    // 사이즈 선택 해야함.
                    if (data.size_type.equals(size_data.size_type)) {
                        String size_type = PhotoUtils.getSizeType(size_data.size_type);
                        // An empty type from getSizeType ends the order with no upload and no
                        // message.
                        if (size_type.equalsIgnoreCase(""))
                            return;

                        if (size_type.equalsIgnoreCase("a3")) {
                            // 특정사이즈 경고 팝업. 경고팝업 본 이후부터 업로드 남.
                            Popup_A3Warning popup = new Popup_A3Warning(mActivity, new Popup_A3Warning.PopupA3WarningCallback() {
                                @Override
                                public void onClick() {
                                    uploadItems();
                                }
                            });
                        }
                        else {
                            uploadItems();
                        }
                        return;
                    }
                }
            }
        });

        requestAPI();

        // 첫 실행시에도 값이넘어오므로..
        Intent i = getIntent();
        // onNewIntent runs right after the requests are started, so the shared images load without
        // waiting for the size list.
        onNewIntent(i);
    }

    private void uploadItems() {
        // Reads checkPosition again at call time, so after the a3 popup the row checked at that
        // moment is used. mAdapter, which the order button requires, is only built after
        // initLayout_detailSizeAfter found a non-null update check for the upload host.
        SizeSelectListData size_data = printItems.get(mAdapter.checkPosition);
        String size_type = PhotoUtils.getSizeType(size_data.size_type);

        AndroidUtils.uploadImages(mActivity, binding.selectListView, "", RequestUpdateChecker.getUpdateCheck().upload_host, 1, 2, size_type, null, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The list is hidden and emptied first, so a new share replaces the previous images rather
        // than adding to them.
        binding.selectListView.setVisible_(mActivity, false, 1, 2, null);
        binding.selectListView.clearOrderImages();

        // 이미지 list를 받아온다.
        ArrayList<Uri> imgUriList = ShareUtils.handleIntent(intent);
        ArrayList passingItemLists = ShareUtils.getReceivedItemLists(mActivity, imgUriList);

        // Shows the format error when nothing was accepted or some URIs were dropped. For example,
        // 3 URIs with 2 accepted shows the popup but keeps the 2 and the screen stays open. With 0
        // accepted, the screen is left when the popup button is pressed.
        if(passingItemLists.isEmpty() || passingItemLists.size() != imgUriList.size()) {
            PopupUtil.showBasicPopup(mActivity,
                    mActivity.getResources().getString(R.string.share_sheet_zx_err_not_allow_image_format),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(passingItemLists.isEmpty()) {
                                onBackPressed();
                            }
                        }
                    });
        }

        if (passingItemLists.isEmpty()) {
            return;
        }
        binding.selectListView.getOrderImages().addAll(passingItemLists);
    }

    protected View setupActionBar() {
        // Returns null when there is no support action bar, and onCreate passes that null on to
        // setupActionBarSize.
        if (getSupportActionBar() == null) return null;

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        ViewActionbarTitleBinding vTitleBar = ViewActionbarTitleBinding.inflate(getLayoutInflater());
        vTitleBar.tvTitle.setText("사진인화");

        vTitleBar.tvTitle.setVisibility(View.VISIBLE);
        vTitleBar.btnPrev.setVisibility(View.VISIBLE);
        vTitleBar.btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.onBackPressed();
            }
        });

        getSupportActionBar().setCustomView(vTitleBar.getRoot(), new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        return vTitleBar.getRoot();
    }

    // 사이즈 검색 API
    private void requestAPI() {
        // This progress is dismissed in the size callback and again at the end of
        // initLayout_detailSizeAfter.
        AndroidUtils.showProgress(mActivity);

        // Update Check
        new MainInitApiManager().initMainApiManager(mActivity, false, false, false, new MainInitApiManager.InitApiManagerCallback() {
            @Override
            public void success() {
                // Size 검색
                RequestSizeSelect.requestSizeSelect(mActivity, new RequestSizeSelect.GetSizeSelectCallback() {
                    @Override
                    public void getSizeSelect(ResponseSizeSelectList datas,
                                              ArrayList<SizeSelectListData> items, String msg) {
                        AndroidUtils.dismissProgress();

                        // An empty or missing list still builds the screen, just with no rows,
                        // after the network toast.
                        if(items == null || items.isEmpty()) {
                            ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                        }

                        printItems = items != null ? items : new ArrayList<>();
                        initLayout();
                    }
                });
            }

            // The size list still loads after the message; without the update check,
            // initLayout_detailSizeAfter closes the screen.
            @Override
            public void fail() {
                ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                success();
            }
        });
    }

    private void initLayout() {
        // 상세사진 찾기
        for (int i = 0; i < printItems.size(); i++) {
            SizeSelectListData e = printItems.get(i);
            if (!TextUtils.isEmpty(e.detail_img)) {
                detail_img = e.detail_img;
                break;
            }
        }

        // 화면에서 최대로 표시할 상세사진 영역의 크기 (가로 radius)
        Point point = SizeUtil.getScreenSize(mActivity);
        int horizontal_gap = SizeUtilsNew.getW_Size(mActivity, 30f);				// 양 margin
        // Screen width minus the margin on both sides, e.g. a 1080 px screen with a 90 px gap
        // gives 990 px.
        int img_width = point.x - horizontal_gap;

        // 상세사진 높이를 먼저 구한 뒤 Size 목록을 그린다.
        SizeSelectUtils.getDetailImgHeight(mActivity, detail_img, img_width, new SizeSelectUtils.GetItemHeightCallback() {
            @Override
            public void getHeight(int detail_width, int detail_height) {
                // The width and height reported by the callback, not img_width, are what
                // initLayout_detailSizeAfter uses for the list.
                initLayout_detailSizeAfter(detail_width, detail_height);
            }
        });

    }

    private void initLayout_detailSizeAfter(int img_width, int img_height) {
        // 화면에서 최대로 표시할 상세사진 영역의 크기 (세로 radius)
        Point point = SizeUtil.getScreenSize(mActivity);
        // 디바이스 높이 - actionbar - 메뉴
        float menu_height = getResources().getDimension(R.dimen.navi_base_height);
        // Usable height is the screen height minus the navigation dimension and a 70-unit band.
        float min_height = point.y - menu_height - SizeUtilsNew.getW_Size(this, 70);
        // Half the space left after the image, a 15-unit gap and a 100-unit block. E.g. min_height
        // 1600, image 1000, 15 units as 45 and 100 units as 300 gives (1600 - 1345) / 2 = 127. A
        // negative result is clamped to 0 below.
        int bottom_gap_height = (int) ((min_height - (img_height + SizeUtilsNew.getW_Size(mActivity, 15) + SizeUtilsNew.getW_Size(mActivity, 100))) / 2f);
        if(bottom_gap_height < 0) bottom_gap_height = 0;


        // Without the update check there is no upload host, so the check is requested again with
        // no callback and the screen closes instead of showing the list.
        if(RequestUpdateChecker.getUpdateCheck() == null) {
            RequestUpdateChecker.getUpdateCheck(mActivity, false, null);
            finish();
            return;
        }

        // Passes the same 100-unit size that bottom_gap_height subtracts, along with the measured
        // image width and height.
        mAdapter = new SizeListAdapter(mActivity, printItems, null, null, null, binding.rvSize, SizeSelectUtils.SIZE_MODE.MODE_PRINT, SizeUtilsNew.getW_Size(mActivity, 100),  img_width, img_height);

        CenterLayoutManager manager = new CenterLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        binding.rvSize.setLayoutManager(manager);
        binding.rvSize.setAdapter(mAdapter);

        // 첫번째 체크를 확인해서 중간위치로 돌리기.
        if(mAdapter != null && mAdapter.checkPosition >= 0) {
            // Scrolls the checked row into view with bottom_gap_height as its offset from the top.
            // A negative checkPosition skips the scroll.
            manager.scrollToPositionWithOffset(mAdapter.checkPosition, bottom_gap_height);
        }

        AndroidUtils.dismissProgress();
    }

    /**
     * The move callback opens the given intent for a result under SelectedListView.REQ_ORDER;
     * loadMoreGallery does nothing here.
     */
    public void showShareSheetBasketDialog(Intent intent) {
        ShareSheetBasketDialog dialog = new ShareSheetBasketDialog(mActivity, new ShareSheetBasketDialog.ShareSheetBasketDialogCallback() {
            @Override
            public void loadMoreGallery() {
            }

            @Override
            public void move() {
                mActivity.startActivityForResult(intent, SelectedListView.REQ_ORDER);
            }
        });
        dialog.show();
    }
}
