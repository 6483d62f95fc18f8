/*
 * Takes images that another app shares into this one and lets the signed-in user pick a cloud
 * album to upload them to. onCreate sets up two lists and then calls initAPI to run the app's
 * startup request. On success, initAPI passes the launch intent to onNewIntent, which turns the
 * shared URIs into items on selectListView, warns about rejected formats, and moves on to
 * checkLogin. checkLogin either loads albums at once or shows a login web view first;
 * loadCloudFolder then fills mAlbums and mFolderList, which ShareSheetFolderAdapter reads
 * directly. A result with request code 6851 shows a saved dialog, and backing out takes two
 * presses within three seconds.
 */
package com.fenrorex._0_share_sheet.cloud;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_intro.MainInitApiManager;
import com.fenrorex._0_share_sheet.cloud.adapter.ShareSheetFolderAdapter;
import com.fenrorex._0_share_sheet.cloud.adapter.ShareSheetShareAdapter;
import com.fenrorex._0_share_sheet.cloud.dialog.ShareSheetSavedDialog;
import com.fenrorex._0_share_sheet.utils.ShareUtils;
import com.fenrorex.data.AppData;
import com.fenrorex.databinding.ActivityShareSheetCloudBinding;
import com.fenrorex.databinding.ViewActionbarTitleBinding;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.manager.WrapLinearLayoutManager;
import com.fenrorex.model.OrderFolderListItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.RequestLogin;
import com.fenrorex.network.request.ZXImageStoragePresenter;
import com.fenrorex.network.response.ZXResponseImageStorageAlbumList;
import com.fenrorex.network.response.ZXResponseLogin;
import com.fenrorex.utils.member.LoginUtils;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;

public class ShareSheetMenuCloudActivity extends ZXBaseSimpleActivity {
    String TAG = "ShareSheetMenuCloudActivity";

    /**
     * Self-reference assigned as the first statement of onCreate; setupActionBar and every
     * callback use it, so nothing may touch it earlier.
     */
    private ShareSheetMenuCloudActivity mActivity;

    /**
     * Plain explicit intent with no extras; the shared content arrives through whatever intent
     * actually starts the activity.
     */
    public static Intent getIntent(Activity activity) {
        return new Intent(activity, ShareSheetMenuCloudActivity.class);
    }

    /**
     * Public because both adapters reach into it, mainly for selectListView, which holds the
     * shared images.
     */
    public ActivityShareSheetCloudBinding binding;

    /**
     * Assigned only inside setupActionBar, so it stays null when the activity has no support
     * action bar, yet initAPI's success branch still writes its title.
     */
    private ViewActionbarTitleBinding titleBinding;

    /**
     * Swaps the default action bar contents for a custom title view. The title comes from the
     * data_cloud_title preference, falling back to the default storage string. The back button
     * calls onBackPressed, so it follows the same two-press exit rule. Returns null when there is
     * no support action bar.
     */
    protected View setupActionBar() {
        if (getSupportActionBar() == null) {
            return null;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        titleBinding = ViewActionbarTitleBinding.inflate(getLayoutInflater());
        titleBinding.tvTitle.setText(ZXPreferences.getInstance().getPrefData(AppData.data_cloud_title, mActivity.getResources().getString(R.string.zx_image_storage_default)));
        titleBinding.btnPrev.setVisibility(View.VISIBLE);
        titleBinding.btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setCustomView(titleBinding.getRoot(), new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        return titleBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);
        setupActionBarSize(this, setupActionBar());

        binding = ActivityShareSheetCloudBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Starts with the error layout hidden and the content shown; the failure paths in initAPI
        // and loadCloudFolder flip these two views the other way.
        binding.viewErrorNetwork.layoutErrorNetwork.setVisibility(View.GONE);
        binding.viewParent.setVisibility(View.VISIBLE);

        // The horizontal list shows the shared images, and the vertical one below shows the albums
        // that can receive them.
        shareLayoutManager = new WrapLinearLayoutManager(mActivity, WrapLinearLayoutManager.HORIZONTAL, false);
        binding.rvShare.setLayoutManager(shareLayoutManager);
        adapterShare = new ShareSheetShareAdapter(mActivity);
        binding.rvShare.setAdapter(adapterShare);

        folderLayoutManager = new WrapLinearLayoutManager(mActivity, WrapLinearLayoutManager.VERTICAL, false);
        binding.rvFolder.setLayoutManager(folderLayoutManager);
        adapterFolder = new ShareSheetFolderAdapter(mActivity);
        binding.rvFolder.setAdapter(adapterFolder);
        binding.rvFastScroller.attachRecyclerView(binding.rvFolder);

        initAPI();
    }

    /**
     * Shows progress and runs the startup request. Failure swaps in the network error view, and
     * its reconnect button calls initAPI again, so the whole chain restarts from the top.
     */
    private void initAPI() {
        AndroidUtils.showProgress(mActivity);
        new MainInitApiManager().initMainApiManager(mActivity, true, false, false, new MainInitApiManager.InitApiManagerCallback() {
            @Override
            public void success() {
                binding.viewErrorNetwork.layoutErrorNetwork.setVisibility(View.GONE);
                binding.viewParent.setVisibility(View.VISIBLE);

                // The title is read again here, after the startup call completes; setupActionBar
                // read it only once, before that call.
                String title = ZXPreferences.getInstance().getPrefData(AppData.data_cloud_title, ShareSheetMenuCloudActivity.this.getResources().getString(R.string.zx_image_storage_default));
                titleBinding.tvTitle.setText(title);

                // Sends the launch intent through onNewIntent, so the first share and any intent
                // delivered later take the same path.
                onNewIntent(getIntent());
                AndroidUtils.dismissProgress();
            }

            @Override
            public void fail() {
                AndroidUtils.dismissProgress();

                ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);

                binding.viewErrorNetwork.layoutErrorNetwork.setVisibility(View.VISIBLE);
                binding.viewParent.setVisibility(View.GONE);
                binding.viewErrorNetwork.btnReconnect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initAPI();
                    }
                });
            }
        });
    }

    /**
     * Both are filled only by loadCloudFolder's success branch and stay null until then; while
     * null, the folder adapter reports zero rows.
     */
    public ArrayList<OrderFolderListItem> mFolderList;
    public ZXResponseImageStorageAlbumList mAlbums;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Clears the stored upload items and the selection view before adding the new ones, so a
        // repeated share replaces the previous images instead of adding to them.
        ZXOrderItem.deleteAll_cloudUpload(8);
        binding.selectListView.setVisible_(mActivity, false, 8, -1, null);
        binding.selectListView.clearShareImages();
        // getReceivedItemLists keeps only the URIs it accepts, so a smaller result than the URI
        // list means some files were rejected.
        ArrayList<Uri> uris = ShareUtils.handleIntent(intent);
        final ArrayList passingItemLists = ShareUtils.getReceivedItemLists(mActivity, uris);
        binding.selectListView.getShareSheetImages().addAll(passingItemLists);

        // For example, 3 URIs with 2 accepted shows the popup but continues with 2 images; 0
        // accepted shows the popup, finishes when it is confirmed, and returns before the login
        // check.
        if (passingItemLists.isEmpty() || passingItemLists.size() != uris.size())
        {
            PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.share_sheet_zx_err_not_allow_image_format), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(passingItemLists.isEmpty()) {
                        finish();
                    }
                }
            });

            if (passingItemLists.isEmpty()) {
                return;
            }
        }

        checkLogin();
    }

    /**
     * A non-empty stored member id counts as logged in. Otherwise a login web view is placed into
     * viewWeb; after login it is removed and the albums load. The logout callback only shows the
     * weak-network toast and leaves the screen as it is.
     */
    private void checkLogin() {
        String id = ZXPreferences.getInstance().getMemberId();
        if (!android.text.TextUtils.isEmpty(id)) {
            loadCloudFolder(false);
        } else {
            final RelativeLayout webParentView = binding.viewWeb;
            LoginUtils.actionLoginWebView(mActivity, webParentView, "", new RequestLogin.RequestLoginCallback() {
                @Override
                public void login(ZXResponseLogin.ZXLoginResponseData responseData) {
                    webParentView.removeAllViews();

                    //로그인 완료후 클라우드로 세팅
                    loadCloudFolder(false);

                    ToastUtils.showToastCenter(mActivity, String.format(mActivity.getString(R.string.text_welcome_someone), responseData.member_name));
                }

                @Override
                public void logout() {
                    ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                }
            });
        }
    }

    private WrapLinearLayoutManager folderLayoutManager;
    private ShareSheetFolderAdapter adapterFolder;

    private WrapLinearLayoutManager shareLayoutManager;
    private ShareSheetShareAdapter adapterShare;

    /**
     * Request 6851 is ignored unless doUpload has set selectFolderItem. When it has, the album
     * list reloads and the saved dialog receives the raw resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6851) {
            if(selectFolderItem == null) {
                return;
            }

            loadCloudFolder(false);

            final ShareSheetSavedDialog shareSheetSavedDialog = new ShareSheetSavedDialog(mActivity, resultCode, new ShareSheetSavedDialog.ShareSheetDismissCallback() {
                @Override
                public void loadMoreGallery() {
                    // Moves the task to the back first, then finishes after 100 ms on the main
                    // looper, so the screen leaves view before the activity ends.
                    moveTaskToBack(true);
                    Handler delay = new Handler(Looper.getMainLooper());
                    delay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 100);
                }
            });
            shareSheetSavedDialog.show();
        } else if(requestCode == REQ_SHOW_STORAGE_LIST) {
            onBackPressed();
        }
    }

    /**
     * Request code for the storage list, checked in onActivityResult.
     */
    private int REQ_SHOW_STORAGE_LIST = 6852;
    /**
     * True only during the three seconds after a first back press.
     */
    private boolean killFlag = false;

    /**
     * Does not call super; every back action, including the title bar button, goes through
     * onLoadProcessKill.
     */
    @Override
    public void onBackPressed() {
        onLoadProcessKill();
    }

    /**
     * Set by ShareSheetFolderAdapter.doUpload; onActivityResult needs it to be non-null before it
     * reacts to 6851.
     */
    public OrderFolderListItem selectFolderItem;

    /**
     * The first press arms killFlag, shows a toast, and schedules a reset after 3000 ms. For
     * example, a second press at 2 s finishes the activity, while one at 4 s is treated as a first
     * press again.
     */
    public void onLoadProcessKill() {
        if (!killFlag) {
            killFlag = true;
            ToastUtils.showToastCenter(this, R.string.zx_finish_app_desc);
            killHandler.sendEmptyMessageDelayed(0, 3000);
        } else {
            finish();
        }
    }

    /**
     * Any message clears the flag; only message 0 is ever sent, from onLoadProcessKill.
     */
    private final Handler killHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            killFlag = false;
        }
    };

    /**
     * A null or empty folder list is treated as a network failure, and the retry button keeps the
     * same isUpload value. On success the data is stored and the folder list redrawn. When
     * isUpload is true, the upload goes into adapter row 1, the first album after the fixed
     * new-folder row.
     */
    public void loadCloudFolder(boolean isUpload) {
        AndroidUtils.showProgress(mActivity);
        ZXImageStoragePresenter.getAlbums(mActivity, new ZXImageStoragePresenter.GetAlbumsListener() {
            @Override
            public void end(ZXResponseImageStorageAlbumList album, ArrayList<OrderFolderListItem> folderLists) {
                AndroidUtils.dismissProgress();
                if (folderLists == null || folderLists.isEmpty()) {
                    ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                    binding.viewErrorNetwork.layoutErrorNetwork.setVisibility(View.VISIBLE);
                    binding.viewParent.setVisibility(View.GONE);
                    binding.viewErrorNetwork.btnReconnect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadCloudFolder(isUpload);
                        }
                    });
                    return;
                }

                binding.viewErrorNetwork.layoutErrorNetwork.setVisibility(View.GONE);
                binding.viewParent.setVisibility(View.VISIBLE);

                mAlbums = album;
                mFolderList = folderLists;

                adapterFolder.notifyDataSetChanged();

                if(isUpload) {
                    OrderFolderListItem item = adapterFolder.getItem(1);
                    adapterFolder.doUpload(item);
                }
            }
        });
    }
}
