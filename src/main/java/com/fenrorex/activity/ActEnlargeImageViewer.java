/*
 * Shows a swipeable pager of images taken from a static list, so the user can tick images for
 * selection, download the shown image, or delete it on the server. A caller must call setImages
 * before starting the activity, because the intent carries no image data. setImages fills the
 * static shareCopyDataLists and initialPos, which the adapter, toggle, delete and back handling
 * all read and change. The adapter is built only after the pager container is laid out, so Glide
 * can decode each image to the container's measured size. On back, the activity returns the
 * checked paths, the shown path and a result code that says whether any deletion succeeded.
 */
package com.fenrorex.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenrorex.R;
import com.fenrorex.ZXApplication;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._0_photo_select._0_3photo_storage.ActImageStorageFileList;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.manager.download.DownloadManager_Q_30;
import com.fenrorex.network.request.RequestDeleteStorageImage;
import com.fenrorex.network.response.ZXResponseBase;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.ZXGlideTransformation;
import com.fenrorex.view.CheckableImageView;
import com.fenrorex.view.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 이미지 확대 보기 플로우
 */
public class ActEnlargeImageViewer extends ZXBaseSimpleActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();

    private TextView btn_download, btn_delete;

    /**
     * Filled by setImages with the caller's own item objects, not copies, so toggling isChecked
     * here also changes those objects in the caller's list. Deletions remove entries from this
     * list only.
     */
    public static List<ZXImageItem> shareCopyDataLists;
    /**
     * Index in shareCopyDataLists of the image that was tapped; it stays 0 when no path matches.
     */
    private static int initialPos;

    /**
     * The intent carries no images, so setImages must be called before this activity starts;
     * "folder_name" can be added as an extra to set the title.
     */
    public static Intent getIntent(ActImageStorageFileList context) {
        return new Intent(context, ActEnlargeImageViewer.class);
    }

    /**
     * 확대 보기 세팅
     */
    public static void setImages(ZXImageItem zxImageItem, ArrayList<ZXImageItem> dataLists) {
        // Each call builds a new list that skips title rows, so pager positions count only images.
        // For example, with [title, A, B, title, C] and B tapped, the list becomes [A, B, C] and
        // initialPos becomes 1.
        String original_path = zxImageItem.getOriginal_path();
        shareCopyDataLists = new ArrayList<>();

        //등록된 이미지만 취합
        for (int i = 0; i < dataLists.size(); i++) {
            ZXImageItem item = dataLists.get(i);
            if (!item.isTitle) {
                shareCopyDataLists.add(item);
            }
        }

        //초기 시작 보여지는 포지션 찾기
        initialPos = 0;
        for (int i = 0; i < shareCopyDataLists.size(); i++) {
            if (shareCopyDataLists.get(i).getOriginal_path().equals(original_path)) {
                initialPos = i;
                break;
            }
        }
    }

    /**
     * Assigned first in onCreate, because setupUI's sizing calls, Glide and the popups all use it.
     */
    private Activity mActivity;
    /**
     * Builds one page per entry of shareCopyDataLists, with each image decoded at the pager
     * container's pixel size.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;

        /**
         * Container width and height in pixels, passed to Glide's override so bitmaps are decoded
         * no larger than the page.
         */
        private final int pW;
        private final int pH;

        public CustomPagerAdapter(Context context, int pW, int pH) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.pW = pW;
            this.pH = pH;
        }

        @Override
        public int getCount() {
            // Before setImages has run, the pager shows no pages instead of throwing.
            if (shareCopyDataLists == null)
                return 0;
            return shareCopyDataLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added to the container once all of its parts are
            // wired.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item_enlarge, container, false);

            ImageView imageView = (ImageView) itemView
                    .findViewById(R.id.imageView);
            CheckableImageView ca_iv = (CheckableImageView) itemView.findViewById(R.id.ca_iv);

            ViewGroup view_progressbar = itemView.findViewById(R.id.view_progressbar);
            ImageView iv_progress = itemView.findViewById(R.id.iv_progress);
            // The animated progress drawable shows while the image frame stays hidden; both load
            // callbacks swap them back.
            Glide.with(mActivity).load(R.drawable.progress).into(iv_progress);
            FrameLayout fl = itemView.findViewById(R.id.fl);
            fl.setVisibility(View.GONE);
            view_progressbar.setVisibility(View.VISIBLE);

            final String res;
            res = shareCopyDataLists.get(position).getOriginal_path();

            final ZXImageItem item = shareCopyDataLists.get(position);
            // Items already in the basket get a fixed icon, and tapping them only shows a toast;
            // the other items use the check selector.
            ca_iv.setChecked(item.isChecked);
            if (item.isBasket) //중복
                ca_iv.setImageDrawable(getResources().getDrawable(R.drawable.is_basket));
            else
                ca_iv.setImageDrawable(getResources().getDrawable(R.drawable.selector_check_rect));
            ca_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isBasket) {
                        ToastUtils.toastS(ActEnlargeImageViewer.this, getResources().getString(R.string.exist_basket));
                    } else {
                        // Uses the pager's current item, which is the visible page being tapped.
                        // The checkbox is then read back from the list because toggle can refuse
                        // to check an item and leave isChecked false.
                        int st = mPager.getCurrentItem();
                        toggle(st);
                        ca_iv.setChecked(shareCopyDataLists.get(st).isChecked);
                    }
                }
            });

            // Loads into a CustomTarget so that setting the drawable, hiding the spinner and
            // showing the frame happen together. The transformation receives the item's
            // orientationExif value.
            Glide.with(ActEnlargeImageViewer.this)
                    .load(res)
                    .placeholder(R.drawable.place_holder)
                    .transform(new ZXGlideTransformation(shareCopyDataLists.get(position).orientationExif))
                    .override(pW, pH)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                            view_progressbar.setVisibility(View.GONE);
                            fl.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // On failure the page shows the no-image icon and reveals the frame,
                            // so it does not stay on the spinner.
                            super.onLoadFailed(errorDrawable);
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_album_no_image));
                            view_progressbar.setVisibility(View.GONE);
                            fl.setVisibility(View.VISIBLE);
                        }
                    });

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of pager_item_enlarge to be a FrameLayout; any other root
            // throws ClassCastException here.
            container.removeView((FrameLayout) object);
        }

        /**
         * 전체 데이터 update시 cached 되어있는 현재 위치의 view 는 갱신되지 않음, 갱신될 수 있도록 위치더미를 돌려준다.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // Because every page is reported as gone, notifyDataSetChanged rebuilds all pages, and
            // this is how the remaining images shift into view after a deletion.
            return POSITION_NONE;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setupUI, which passes mActivity to the SizeUtilsNew calls.
        mActivity = this;

        // setupActionBar returns null when there is no support action bar, and that null is passed
        // on as it is.
        setupActionBarSize(this, setupActionBar());
        setupUI();

        super.onCreate(savedInstanceState);

        // Closes this viewer whenever the home-launched action is broadcast.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenrorex.action.home.launched"); //finish
        registerBroadcastReceiver(intentFilter, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        });

        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "샘플보관함 올리기 - 이미지 크게보기");
        instance.logEvent("샘플보관함올리기_이미지크게보기", bundle);

    }

    private TextView mPosTextView;

    /**
     * 업데이트 포지션표시
     */
    private void updatePos() {
        // This can be called from scroll callbacks before the adapter exists, so both the pager
        // and the list are checked. For example, the first of 5 images shows "1 / 5".
        if (mPager != null && shareCopyDataLists != null) {
            int st = mPager.getCurrentItem();

            mPosTextView.setText((st + 1) + " / " + shareCopyDataLists.size());
        }
    }

    /**
     * 액션바 설정
     */
    protected View setupActionBar() {
        if (getSupportActionBar() == null) return null;

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        View mTitleView = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);
        ViewGroup btn_prev = mTitleView.findViewById(R.id.btn_prev);
        TextView tv_title = (TextView) mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(R.string.zx_select_photo);

        // A non-empty "folder_name" extra replaces the default title.
        String title = this.getIntent().getStringExtra("folder_name");
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        btn_prev.setVisibility(View.VISIBLE);

        // The custom back button goes through onBackPressed, so the result is set the same way as
        // with the system back key.
        btn_prev.setOnClickListener(v -> onBackPressed());
        getSupportActionBar().setCustomView(mTitleView, new androidx.appcompat.app.ActionBar.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));

        return mTitleView;
    }

    private PhotoViewPager mPager;
    private CustomPagerAdapter mAdapter;
    protected void setupUI() {
        setContentView(R.layout.act_enlarge_image_viewer);

        mPosTextView = findViewById(R.id.tv_pos);

        View ll_bottom = findViewById(R.id.ll_bottom);
        btn_delete = findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);
        btn_download = findViewById(R.id.btn_download);
        btn_download.setOnClickListener(this);
        SizeUtilsNew.setSizeH(mActivity, ll_bottom, 50);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, ll_bottom, 10);
        SizeUtilsNew.setMarginLinearLayout(mActivity, btn_delete, 0, 0, 5, 0);
        SizeUtilsNew.setMarginLinearLayout(mActivity, btn_download, 5, 0, 0, 0);
        SizeUtilsNew.setTextSizeDp(mActivity, btn_delete, 17);
        SizeUtilsNew.setTextSizeDp(mActivity, btn_download, 17);

        mPager = (PhotoViewPager) findViewById(R.id.pager);
        // The label is refreshed on every scroll callback, so it also follows drags and
        // programmatic page changes.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updatePos();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        FrameLayout fl_pager = findViewById(R.id.fl_pager);
        // Posted so that the container has been laid out; before layout, getWidth and getHeight
        // return 0, which would become the decode size.
        fl_pager.post(new Runnable() {
            @Override
            public void run() {
                int pW = fl_pager.getWidth();
                int pH = fl_pager.getHeight();
                mAdapter = new CustomPagerAdapter(ActEnlargeImageViewer.this, pW, pH);
                mPager.setAdapter(mAdapter);
                // The initial page can be set only after the adapter is attached, and this is why
                // it also happens inside the posted runnable.
                mPager.setCurrentItem(initialPos);

                updatePos();
            }
        });


        // This runs before the posted runnable, so mAdapter is still null and only the position
        // label is updated.
        updateUI();
    }

    @Override
    public void onClick(View v) {
        // Download
        if (v == btn_download) {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString("screen", "다운로드");
            instance.logEvent("cloud_DL", bundle);

            // On Wi-Fi the download starts at once; otherwise a data-usage confirmation appears,
            // and its cancel button has no listener, so it only closes the dialog.
            if (ZXApplication.isWifi()) {
                actionDownload(this);
            } else {
                PopupUtil.showBasicPopup(mActivity, getResources().getString(R.string.zx_alert_data_transfer_warning), getResources().getString(R.string.zx_ok), getResources().getString(R.string.zx_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        actionDownload(ActEnlargeImageViewer.this);
                    }
                }, null, PopupBase.UI_MODE_CANCEL_OPTION);
            }
        }
        // Delete
        else if (v == btn_delete) {
            actionDelete();
        }
    }

    /**
     * UI 업데이트
     */
    protected void updateUI() {
        // Because getItemPosition returns POSITION_NONE, this recreates every page from the
        // current list.
        updatePos();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * 파일 다운로드
     */
    private void actionDownload(ActEnlargeImageViewer mActivity) {
        // Saves the original path of the page shown at tap time, and passes the saved message
        // string to the download manager.
        DownloadManager_Q_30.saveWebImageToStorage(mActivity, shareCopyDataLists.get(mPager.getCurrentItem()).getOriginal_path(), getResources().getString(R.string.saved));
    }

    /**
     * 파일 삭제
     */
    private void actionDelete() {
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screen", "삭제");
        instance.logEvent("cloud_delete", bundle);

        // Captured before the confirmation appears, so the item deleted is the one that was shown
        // when delete was tapped.
        final int currentPos = mPager.getCurrentItem();
        if (currentPos > shareCopyDataLists.size()) {
            return;
        }

        PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.zx_delete_confirm), mActivity.getResources().getString(R.string.zx_yes), mActivity.getResources().getString(R.string.zx_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The progress indicator is dismissed in both the success and the fail callbacks.
                AndroidUtils.showProgress(mActivity);

                requestDelete(shareCopyDataLists, currentPos);
            }
        }, null, PopupBase.UI_MODE_CANCEL_DELETE);
    }

    /**
     * 이미지 삭제 요청
     */
    private void requestDelete(final List<ZXImageItem> shareCopyDataLists, final int currentPos) {
        // The item's photoCode identifies the image to delete on the server.
        String photoCode = shareCopyDataLists.get(currentPos).photoCode;

        new RequestDeleteStorageImage().requestDelete(mActivity, photoCode, new RequestDeleteStorageImage.RequestDeleteStorageImageCallback() {
            @Override
            public void success(ZXResponseBase result) {
                AndroidUtils.dismissProgress();

                // Only the string "200" counts as success; the local entry is removed only after
                // the server confirms.
                if (result.rtncode.equals("200")) {
                    mIsDeleted = true;

                    shareCopyDataLists.remove(currentPos);
                    if (shareCopyDataLists.isEmpty()) { //finish
                        Intent returnData = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("checkedLists", getCheckLists());
                        setResult(ActImageStorageFileList.RESULT_DELETE_PHOTO, returnData);
                        ActEnlargeImageViewer.this.finish();
                    } else { //update
                        // Keeps the same index, or the new last one. For example, with 3 items:
                        // deleting index 2 leaves 2 items and shows index min(1, 2) = 1; deleting
                        // index 0 shows index 0, which is the former second image.
                        int st = shareCopyDataLists.size() - 1;
                        int updatePos = Math.min(st, currentPos);
                        updateUI();
                        mPager.setCurrentItem(updatePos);
                    }
                } else {
                    // A server message is shown when present; otherwise the same network-error
                    // toast as fail() appears.
                    if (!TextUtils.isEmpty(result.msg))
                        ToastUtils.showToastCenter(mActivity, result.msg);
                    else
                        fail();
                }
            }

            @Override
            public void fail() {
                AndroidUtils.dismissProgress();
                ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
            }
        });
    }

    /**
     * Set after any successful deletion and never reset; onBackPressed uses it to choose the
     * result code.
     */
    private boolean mIsDeleted;

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        if (mPager != null && shareCopyDataLists != null) {
            int st = mPager.getCurrentItem();
            // Sends the path of the shown image back, so the caller can scroll to it.
            if (st >= 0) {
                ZXImageItem zxImageItem = shareCopyDataLists.get(st);
                bundle.putString("positionPath", zxImageItem.getOriginal_path());
            }
            bundle.putSerializable("checkedLists", getCheckLists());
        }

        if (mIsDeleted) {
            returnIntent.putExtras(bundle);
            setResult(ActImageStorageFileList.RESULT_DELETE_PHOTO, returnIntent);
        } else {
            returnIntent.putExtras(bundle);
            setResult(ActImageStorageFileList.RESULT_NOT_DELETE_PHOTO, returnIntent);
        }
        ActEnlargeImageViewer.this.finish();

        super.onBackPressed();
    }

    /**
     * get Checked Array
     */
    private ArrayList<String> getCheckLists() {
        // Collects the original paths of the checked items, in list order.
        ArrayList<String> ori_paths = new ArrayList<>();
        for (int i = 0; i < shareCopyDataLists.size(); i++) {
            ZXImageItem item = shareCopyDataLists.get(i);
            if (item.isChecked) {
                ori_paths.add(item.getOriginal_path());
            }
        }

        return ori_paths;

    }

    /**
     * Toggle
     */
    public void toggle(int position) {
        // Unchecking always succeeds. Checking is allowed only when the extension passes
        // unableExtPhoto and a file name can be extracted: storage type 0 uses the path directly,
        // and type 1 first takes the file name from the web URL. Any other type shows the
        // network-error message with "(1)". Every refusal shows a dialog and leaves the item
        // unchecked.
        String pureFileName;
        String fileExt;
        ZXImageItem zxImageItem = shareCopyDataLists.get(position);

        if (zxImageItem.isChecked) {
            zxImageItem.isChecked = false;
            return;
        }

        switch (zxImageItem.imageStorageType) {
            case 0: //local file
                pureFileName = AndroidUtils.getPureFileName(zxImageItem.getOriginal_path());
                fileExt = AndroidUtils.getFileExt(zxImageItem.getOriginal_path());
                if (AndroidUtils.unableExtPhoto(fileExt)) {
                    showErrDialog(com.fenrorex.R.string.zx_err_not_allow_image_format);
                    return;
                }
                break;
            case 1://web
                String urlName = AndroidUtils.getFileNameFromWebUrl(zxImageItem.getOriginal_path());
                pureFileName = AndroidUtils.getPureFileName(urlName);
                fileExt = AndroidUtils.getFileExt(urlName);
                if (AndroidUtils.unableExtPhoto(fileExt)) {
                    showErrDialog(com.fenrorex.R.string.zx_err_not_allow_image_format);
                    return;
                }
                break;
            default:
                showErrDialog(mActivity.getResources().getString(R.string.zx_weak_network) + "(1)");
                return;
        }

        if (TextUtils.isEmpty(pureFileName)) {
            showErrDialog(com.fenrorex.R.string.zx_err_no_file_name);
            return;
        }


        zxImageItem.isChecked = true;
    }

    /**
     * Both overloads show a basic popup; this one resolves a string resource first.
     */
    private void showErrDialog(final int resId) {
        showErrDialog(getString(resId));
    }
    private void showErrDialog(String message) {
        PopupUtil.showBasicPopup(mActivity, message);
    }
}
