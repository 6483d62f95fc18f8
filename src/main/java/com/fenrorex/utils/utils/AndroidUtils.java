/*
 * Gathers the app's static helpers around a few pieces of shared state. One progress Dialog and
 * one message CustomProgressDialog live in static fields, so show and hide calls from any screen
 * act on the same instance; dialogs must be touched on the main thread. The tap lock sets a flag
 * that btnLockRun clears through the main-looper handler, and that handler also delivers callbacks
 * from showProgress and from clearDiskCache's background thread. Picked images are sorted by order
 * kind, then turned into cart rows by makeOrderCartItem using the file-name helpers. Device,
 * version and member values feed the parameters that web pages get.
 */
package com.fenrorex.utils.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.TouchDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.fenrorex.BuildConfig;
import com.fenrorex.R;
import com.fenrorex.ZXApplication;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select._0_3photo_storage.adapter.OrderItemStorageAdapter;
import com.fenrorex._0_photo_select.view.SelectedListView;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._8_tradecard.model.TradePictureItem;
import com.fenrorex.data.AppData;
import com.fenrorex.dialog.BasicProgress;
import com.fenrorex.dialog.CustomProgressDialog;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.utils.exif.ExifUtils;
import com.fenrorex.utils.size.SizeUtilsNew;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * App-wide helpers: progress dialogs, tap lock, cart buttons, file names, unit conversions, device
 * and web parameters.
 */
public class AndroidUtils {
    private static final String TAG = "AndroidUtils";

    /** Prices are in won and dates are formatted the Korean way. */
    public static Locale locale = Locale.KOREA;

    /** Alpha of a control that is shown but not usable yet. */
    public static final float ALPHA_UNABLE = 0.4f;

    /** setEnableCart: decide from the selection / always dim. */
    public static final int CART_ENABLE_NONE = 0;
    public static final int CART_ENABLE_FALSE = 1;

    /** Intent extra that keeps ActMain from showing its notice and event popups. */
    public static final String isBlockPopup = "isBlockPopup";

    /**
     * 86,400,000 ms. It is a long, so 7 * DAY_MILLIS stays a long at 604,800,000 ms.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /**
     * Default lock window shared by processBtnLock and processBtnLock_().
     */
    private static final long BTN_LOCK_MILLIS = 500L;

    /**
     * locale is public and not final, so assigning it changes the date formats below (image names,
     * TakenTimeCursor).
     */
    public static Locale getLocale() {
        return locale;
    }

    //region progress
    private static Dialog progress;
    /**
     * progressDialog is separate from progress, so both can be showing at once; each has its own
     * hide method.
     */
    private static CustomProgressDialog progressDialog;

    public interface OnShowRunOnUi {
        void onShowRunOnUi();
    }

    public static void showProgress(Activity activity) {
        showProgress(activity, false);
    }

    /**
     * Shows the shared progress dialog; a second call while it shows for the same activity keeps
     * the one that is up.
     */
    public static void showProgress(Activity activity, boolean isCancelable) {
        // Any exception, such as a window that is already gone, is printed and swallowed. If
        // show() throws, progress still holds the unshown dialog, and dismissProgress copes with
        // that through isShowing.
        try {
            if (activity == null || activity.isFinishing()) return;
            if (progress != null && progress.isShowing()) {
                // Dialog.getContext() is usually a theme wrapper, so in practice the owner
                // activity set below is what matches. In that case only the cancelable flag is
                // updated.
                if (progress.getContext() == activity || progress.getOwnerActivity() == activity) {
                    progress.setCancelable(isCancelable);
                    return;
                }
                // A dialog that belongs to another activity is closed first, so at most one shared
                // instance exists.
                progress.dismiss();
            }
            progress = new BasicProgress.Builder(activity).create();
            progress.setOwnerActivity(activity);
            progress.setCancelable(isCancelable);
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress, then runs the work on the UI thread once the dialog is up.
     */
    public static void showProgress(Activity activity, final OnShowRunOnUi onShowRunOnUi) {
        showProgress(activity);
        // Posting lets the current main-thread message, which includes show(), finish before the
        // work runs. The callback still runs when showProgress returned early for a null or
        // finishing activity.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onShowRunOnUi != null) onShowRunOnUi.onShowRunOnUi();
            }
        });
    }

    public static void dismissProgress() {
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when dismiss threw, so the next showProgress builds a fresh dialog.
        progress = null;
    }

    /** Full-screen progress with a message (e.g. while an upload stops). */
    public static void showProgressDialog(Activity activity, int messageResId) {
        try {
            if (activity == null || activity.isFinishing()) return;
            // Any earlier message dialog is closed first, so it isn't left on screen with no
            // reference to it.
            hideProgressDialog();
            progressDialog = new CustomProgressDialog(activity);
            // The user can't cancel it, so only hideProgressDialog closes it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(activity.getString(messageResId));
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }
    //endregion

    //region tap lock
    public static boolean isBtnBlocked = false;
    /**
     * Main-looper handler shared by the tap lock, showProgress's callback and clearDiskCache.
     * Posted work always runs on the UI thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks in lock can find and drop a pending reset.
     */
    public static final Runnable btnLockRun = new Runnable() {
        @Override
        public void run() {
            isBtnBlocked = false;
        }
    };

    /** Blocks buttons for a short while; callers check isBtnBlocked first. */
    public static void processBtnLock() {
        // Locks even when the lock is already on, which restarts the 500 ms window; callers must
        // check isBtnBlocked themselves.
        lock(BTN_LOCK_MILLIS);
    }

    public static boolean processBtnLock_() {
        return processBtnLock_(BTN_LOCK_MILLIS);
    }

    /**
     * @return true when a tap is already being handled (drop this one); otherwise locks for
     * millis and returns false.
     */
    public static boolean processBtnLock_(long millis) {
        // Example: a tap at 0 ms locks until 500 ms. A tap at 200 ms returns true and does not
        // extend the lock. A tap at 600 ms returns false and locks until 1100 ms.
        if (isBtnBlocked) return true;
        lock(millis);
        return false;
    }

    private static void lock(long millis) {
        isBtnBlocked = true;
        // Dropping the earlier reset first matters. Otherwise a reset posted by an older lock
        // could end a newer lock early; for example, a lock at 0 ms would clear the flag at 500 ms
        // even after a relock at 300 ms.
        handler.removeCallbacks(btnLockRun);
        handler.postDelayed(btnLockRun, millis);
    }
    //endregion

    //region order kinds
    /** Cloud (2), famous painting (4) and interior poster (7) images live on the server. */
    public static boolean isNetwork(int orderKind) {
        // Any other kind, such as a normal or collage order or the upload kinds, is treated as a
        // file on the phone.
        return orderKind == ZXOrderItem.ORDER_KIND_IMAGE_STORAGE
                || orderKind == ZXOrderItem.ORDER_KIND_FENROREX_IMAGE
                || orderKind == ZXOrderItem.ORDER_KIND_INTERIOR_PHOSTER;
    }

    public static boolean isNetwork(ZXImageItem item) {
        // item must not be null.
        return isNetwork(item.orderKind);
    }

    /** Phone photos that are uploaded to the cloud storage (3, and 8 from the share sheet). */
    public static boolean isCloudUpload(int orderKind) {
        return orderKind == ZXOrderItem.ORDER_KIND_IMAGE_STORAGE_UPLOAD
                || orderKind == ZXOrderItem.ORDER_KIND_IMAGE_SHARE_SHEET_STORAGE_UPLOAD;
    }

    /** Same image: same id for phone photos, same original path for cloud and painting images. */
    public static boolean isEqualImage(ZXImageItem a, ZXImageItem b) {
        // Two nulls count as equal; one null never equals a non-null item.
        if (a == null || b == null) return a == b;
        // A phone photo and a server image never match, even with the same path.
        if (a.imageStorageType != b.imageStorageType) return false;
        if (a.imageStorageType == ZXOrderItem.IMAGE_STORAGE_TYPE_LOCAL) {
            // For phone photos only the id is compared, so one photo reached through two different
            // paths still matches.
            return a.id == b.id;
        }
        // TextUtils.equals also treats two null paths as equal.
        return TextUtils.equals(a.getOriginal_path(), b.getOriginal_path());
    }
    //endregion

    //region photo selection and cart
    /** Hands the selection to the list's order task (cart, collage, calendar or trade). */
    public static void uploadImages(Activity activity, SelectedListView selectedListView, String albumId, String host,
                                    int orderKind, int orderMode, String size, FineArt fineArt, Collage collage) {
        // Pass-through: the selected list view runs the order task with these values unchanged.
        selectedListView.startOrderDataLoadingTask(activity, albumId, host, orderKind, orderMode, size, fineArt, collage);
    }

    /**
     * Dims the "next" button (and the AR button) while nothing is selected. The buttons stay
     * clickable, so their handlers can tell the user to select a photo.
     */
    public static void setEnableCart(Activity activity, View btn_ar, View btn_cart, TextView btn_pic_select_bottom,
                                     SelectedListView selectedListView, int orderMode, int orderKind, Collage collage, int cartEnable) {
        boolean enable;
        if (cartEnable == CART_ENABLE_FALSE) {
            enable = false;
        } else if (selectedListView == null) {
            enable = true;
        } else {
            // Cloud-upload kinds ask the list for their own kind; every other kind asks with 0.
            int type = isCloudUpload(orderKind) ? orderKind : 0;
            ArrayList<ZXImageItem> items = selectedListView.getItemLists(type, orderMode);
            // A null list counts as empty, so the buttons are dimmed.
            enable = items != null && !items.isEmpty();
        }
        float alpha = enable ? 1.0f : ALPHA_UNABLE;
        if (btn_pic_select_bottom != null) btn_pic_select_bottom.setAlpha(alpha);
        if (btn_ar != null) btn_ar.setAlpha(alpha);
    }

    public static void setEnableCart_cloud(Activity activity, TextView btnUpload, TextView btnOrder, OrderItemStorageAdapter adapter) {
        // A null adapter counts as nothing checked, so both buttons are dimmed.
        float alpha = adapter != null && adapter.getCheckedCount() > 0 ? 1.0f : ALPHA_UNABLE;
        if (btnUpload != null) btnUpload.setAlpha(alpha);
        if (btnOrder != null) btnOrder.setAlpha(alpha);
    }

    /**
     * Badge of the cart button: photo cart count for print modes (0, 2), fine-art cart otherwise,
     * the same carts the button opens.
     */
    public static void setTvCart(Activity activity, View btn_cart, TextView tv_cart, int orderMode) {
        if (tv_cart == null) return;
        // Counts come from the two cart tables; any orderMode other than 0 or 2 reads the fine-art
        // cart.
        int count = (orderMode == 0 || orderMode == 2) ? ZXOrderItem.count() : FineItem.count();
        if (count > 0) {
            if (btn_cart != null) btn_cart.setAlpha(1.0f);
            String countText = String.valueOf(count);
            tv_cart.setVisibility(View.VISIBLE);
            tv_cart.setText(countText);
            // The padding is recomputed on every update, so a count going from 10 to 9 shrinks the
            // badge again.
            setTvCartMargin(activity, tv_cart, countText);
        } else {
            if (btn_cart != null) btn_cart.setAlpha(ALPHA_UNABLE);
            tv_cart.setVisibility(View.GONE);
        }
    }

    /** Widens the round badge for counts of two or more digits. */
    public static void setTvCartMargin(Activity activity, TextView tv, String countText) {
        // Example: "9" gets no side padding; "12" gets getW_Size(activity, 3) on the left and
        // right. Top and bottom padding are kept.
        int pad = countText != null && countText.length() > 1 ? SizeUtilsNew.getW_Size(activity, 3) : 0;
        tv.setPadding(pad, tv.getPaddingTop(), pad, tv.getPaddingBottom());
    }

    /** Notice badge: hidden for an empty or zero count. */
    public static void setTvNotiMargin(Activity activity, TextView tv, String count) {
        // An unparsable count such as "abc" reads as 0 and hides the badge. " 5 " parses after
        // trimming, and the text is shown as given.
        if (TextUtils.isEmpty(count) || stringToInt(count, 0) <= 0) {
            tv.setVisibility(View.GONE);
            return;
        }
        tv.setVisibility(View.VISIBLE);
        tv.setText(count);
        setTvCartMargin(activity, tv, count);
    }

    /** Title of the photo pickers: the cloud's name in folder-admin mode, else "select photos". */
    public static void setActSelectTitle(TextView tv_title, int orderMode, int uiMode) {
        if (tv_title == null) return;
        // The stored cloud title is used when there is one; otherwise the default string resource
        // is used.
        if (uiMode == 2) {
            Context context = tv_title.getContext();
            tv_title.setText(ZXPreferences.getInstance().getPrefData(AppData.data_cloud_title,
                    context.getString(R.string.zx_image_storage_default)));
        } else {
            tv_title.setText(R.string.zx_select_photo);
        }
    }

    /** Thumbnail size of the selected-photo tray. */
    public static int getSelectListViewSize(Activity activity) {
        return SizeUtilsNew.getW_Size(activity, 60);
    }

    /**
     * Cart row for one picked image; null when the extension can't be printed. Cloud items keep
     * their host and album, cloud-upload kinds get the given host with albumId as unique id.
     */
    public static ZXOrderItem makeOrderCartItem(ZXImageItem item, String albumId, String host, String size, int index) {
        // For phone images, the file's ExifInterface and the item go to ExifUtils.setExif_Date. A
        // failure there, such as an unreadable file, is printed and the row is still built.
        if (!isNetwork(item.orderKind)) {
            try {
                new ExifUtils().setExif_Date(new ExifInterface(item.getOriginal_path()), item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String fileName;
        String fileExt;
        if (item.imageStorageType == ZXOrderItem.IMAGE_STORAGE_TYPE_LOCAL) {
            fileName = getFileName(item.getOriginal_path());
            // Only phone photos have their extension lower-cased; web and other names keep their
            // case, and unableExtPhoto compares without case anyway.
            fileExt = getFileExt(fileName).toLowerCase();
        } else if (item.imageStorageType == ZXOrderItem.IMAGE_STORAGE_TYPE_WEB) {
            fileName = getFileNameFromWebUrl(item.getOriginal_path());
            fileExt = getFileExt(fileName);
        } else {
            fileName = getFileName(item.getOriginal_path());
            fileExt = getFileExt(fileName);
        }
        String imageRawName = getPureFileName(fileName);
        // unableExtPhoto returns false for an empty extension, so the separate empty check is what
        // rejects files with no extension.
        if (unableExtPhoto(fileExt) || TextUtils.isEmpty(fileExt)) {
            return null;
        }
        String imageName = imageRawName;
        if (item.orderKind == ZXOrderItem.ORDER_KIND_NORMAL || TextUtils.isEmpty(imageName)) {
            // Normal orders, and names with nothing left after the extension is removed, get
            // IMG_<index>_<yyyyMMddHHmmss>. Index keeps names unique when several are made in the
            // same second.
            imageName = "IMG_" + index + "_" + new SimpleDateFormat("yyyyMMddHHmmss", locale).format(new Date());
        }

        ZXOrderItem orderItem = new ZXOrderItem();
        orderItem.setImageRawName(imageRawName);
        orderItem.setImageName(imageName);
        orderItem.setFileExt(fileExt);
        orderItem.setOriginal_path(item.getOriginal_path());
        orderItem.setThumbnailImage(item.thumbnailPath);
        orderItem.setOrientationDegree(item.orientationDegree);
        orderItem.setOrientationExif(item.orientationExif);
        orderItem.setImageWidth(item.width);
        orderItem.setImageHeight(item.height);
        orderItem.setImageDate(item.dateTime);
        // Every new row starts with one copy of type "p", no trimming, no brightness or date
        // option, and a centre value of 0.
        orderItem.setOrderNumber("1");
        orderItem.setOrderType("p");
        orderItem.setTrimYn("");
        orderItem.setOrderBright("0");
        orderItem.setOrderDate("0");
        orderItem.setCenter(0);
        orderItem.setOrderKind(item.orderKind);
        try {
            // Phone files read their size from the file itself; it is 0 if the file is missing.
            // Cloud images use the size the server reported.
            if (item.orderKind == ZXOrderItem.ORDER_KIND_COLLAGE || item.orderKind == ZXOrderItem.ORDER_KIND_NORMAL) {
                orderItem.setCategory("1");
                orderItem.setFileSize((int) new File(item.getOriginal_path()).length());
            } else if (item.orderKind == ZXOrderItem.ORDER_KIND_IMAGE_STORAGE) {
                orderItem.setUploadHost(item.host);
                orderItem.setAlbumId(item.albumId);
                orderItem.setPhotoCode(item.photoCode);
                orderItem.setCategory("0");
                orderItem.setFileSize((int) item.fileSize);
            } else if (isCloudUpload(item.orderKind)) {
                orderItem.setUploadHost(host);
                orderItem.setUniqueId(albumId);
                orderItem.setFileSize((int) new File(item.getOriginal_path()).length());
            } else {
                // Any other kind, such as the painting or poster kinds, gets no cart row.
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        orderItem.setOrderSize(size);
        return orderItem;
    }

    /** Trade-card copy of a picked image; albumId is kept as its unique id. */
    public static TradePictureItem makeTradePictureItem(Activity activity, ZXImageItem item, String albumId, String host, int sortIdx) {
        TradePictureItem tradePictureItem = new TradePictureItem();
        tradePictureItem.copy(item);
        tradePictureItem.setUniqueId(albumId);
        // An item that already has a host keeps it; the given host only fills an empty one.
        if (TextUtils.isEmpty(tradePictureItem.host)) tradePictureItem.host = host;
        return tradePictureItem;
    }

    /**
     * Removes ordered cart rows (photo and fine art) whose order was completed more than 7 days
     * ago.
     */
    public static void deleteItemDate_exceed7(Activity activity) {
        // Example: 7 * 86,400,000 = 604,800,000 ms before now.
        long limit = System.currentTimeMillis() - 7 * DAY_MILLIS;
        try {
            for (ZXOrderItem item : ZXOrderItem.selectAll(ZXOrderItem.SELECT_ALL, true)) {
                // A missing or unparsable completion time reads as 0, which is always older than
                // the limit, so such rows are deleted too. One exception stops the loops, but rows
                // already deleted stay deleted.
                if (longOrZero(item.getOrderCompleteTime()) < limit) item.delete();
            }
            for (FineItem item : FineItem.selectAll(FineItem.SELECT_ALL, true)) {
                if (longOrZero(item.getOrderCompleteTime()) < limit) item.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Long.parseLong throws for null, empty or padded text such as " 5", so all of these give 0.
     * Unlike stringToInt, no trimming is done.
     */
    private static long longOrZero(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    public static <T> ArrayList<String> getKeyLists(Map<String, T> map) {
        // Always a new list, in the map's own key order; a null map gives an empty list.
        return map == null ? new ArrayList<String>() : new ArrayList<>(map.keySet());
    }
    //endregion

    //region taken time
    /** Taken time of a phone photo from the media store. */
    public static class TakenTimeCursor {
        /** true: DATE_TAKEN; false: only the added/modified time of the file. */
        public boolean isRealTime;
        /**
         * Epoch milliseconds; 0 when the media store had no usable time.
         */
        private long timeMillis;

        public boolean isTimeExists() {
            return timeMillis > 0;
        }

        /** "yyyy:MM:dd HH:mm:ss", the EXIF form. */
        public String getParseDate() {
            // Uses the locale field and the device time zone. Call isTimeExists first, because 0
            // would format the epoch.
            return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", locale).format(new Date(timeMillis));
        }
    }

    /** Null for server images or photos the media store doesn't know. */
    public static TakenTimeCursor getTakenTimeCursor(Activity activity, String path, int orderKind) {
        // Server images have no media-store row, so they are skipped before any query.
        if (isNetwork(orderKind) || TextUtils.isEmpty(path)) return null;
        Cursor cursor = null;
        try {
            cursor = ContentResolverUtil.getImageCursor(activity, path);
            if (cursor == null) return null;
            TakenTimeCursor result = new TakenTimeCursor();
            // A missing column makes getColumnIndexOrThrow throw, which yields null from the catch
            // below. DATE_TAKEN is already in milliseconds.
            long taken = getLongCursor(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN)));
            if (taken > 0) {
                result.isRealTime = true;
                result.timeMillis = taken;
            } else {
                long added = getLongCursor(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED)));
                // If both DATE_ADDED and DATE_MODIFIED are 0, timeMillis stays 0, isTimeExists is
                // false and isRealTime stays false.
                if (added <= 0) {
                    added = getLongCursor(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED)));
                }
                // DATE_ADDED and DATE_MODIFIED are in seconds
                result.timeMillis = added * 1000L;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every return path, including the early return and the catch.
            if (cursor != null) cursor.close();
        }
    }

    public static long getLongCursor(String value) {
        return longOrZero(value);
    }
    //endregion

    //region file names
    /** Last path segment: "/a/b/c.jpg" -> "c.jpg". */
    public static String getFileName(String path) {
        if (path == null) return "";
        // A name without '/' comes back whole, because lastIndexOf gives -1. A path ending in '/'
        // gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Extension without the dot, "" when there is none. */
    public static String getFileExt(String path) {
        String name = getFileName(path);
        // "a.tar.gz" gives "gz", ".hidden" gives "hidden", and "photo" gives "". Dots in folder
        // names are ignored because the folders are removed first.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** File name without folder and extension. */
    public static String getPureFileName(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // "c.jpg" gives "c", "a.tar.gz" gives "a.tar", and "photo" stays "photo".
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** File name of a URL, without query or fragment. */
    public static String getFileNameFromWebUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        // Uri splits off the query and fragment and decodes the segment. A URL whose path ends in
        // x.jpg and has query w=1 gives "x.jpg".
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }

    /** True for an extension that can't be printed (jpg, jpeg, png, bmp and heic can). */
    public static boolean unableExtPhoto(String ext) {
        if (TextUtils.isEmpty(ext)) return false;
        // Locale.ROOT keeps "JPG" turning into "jpg" whatever the device language, so the check is
        // case-insensitive.
        String e = ext.toLowerCase(Locale.ROOT);
        return !(e.equals("jpg") || e.equals("jpeg") || e.equals("png") || e.equals("bmp") || e.equals("heic"));
    }
    //endregion

    //region numbers and units
    public static String getStrNotNull(String s) {
        return s == null ? "" : s;
    }

    public static int stringToInt(String s, int defaultValue) {
        try {
            // A null string throws inside the try, so it returns defaultValue. " 42 " gives 42;
            // "4.2" gives defaultValue.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float strToFloat(String s, float defaultValue) {
        // Float.parseFloat also accepts forms such as "1e2" (100) and "NaN".
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Drops trailing zeros of a decimal: "30.0" -> "30", "29.70" -> "29.7". */
    public String stripZeros(String number) {
        try {
            // toPlainString matters here: stripTrailingZeros turns 30.0 into 3E+1, which toString
            // would print in exponent form. Unparsable input, including null, is returned
            // unchanged.
            return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return number;
        }
    }

    public static float cmToPixel(float cm, float dpi) {
        // Example: 10 cm at 300 dpi is 10 / 2.54 * 300, about 1181.1 px.
        return cm / 2.54f * dpi;
    }

    public static float cmToPixel(int cm, String dpi) {
        // An unreadable dpi becomes 0, so the result is 0 px.
        return cmToPixel((float) cm, strToFloat(dpi, 0f));
    }

    public static float pxToCm(float px, float dpi) {
        // A dpi of 0 returns 0 instead of dividing by zero. Example: 1181.1 px at 300 dpi gives
        // about 10 cm.
        return dpi == 0 ? 0 : px * 2.54f / dpi;
    }

    public static float pxToCm(float px, String dpi) {
        return pxToCm(px, strToFloat(dpi, 0f));
    }

    /** Inches with one decimal. */
    public static float cmToInch(float cm) {
        // Example: 10 cm is 3.937 in; times 10 that is 39.37, which rounds to 39, giving 3.9.
        return Math.round(cm / 2.54f * 10f) / 10f;
    }

    public static int dpToPx(Context context, float dp) {
        // Example: 16 dp at density 2.625 is 42 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** "#RRGGBB" of a colour int. */
    public static String intToHexShop(int color) {
        // The mask drops alpha, so 0x80FF0000 gives "#FF0000". %06X keeps leading zeros, as in
        // "#0000FF".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /** Parses "#RRGGBB" or "RRGGBB" (also with alpha); black when it can't be read. */
    public static int hexStrToInt(String hex) {
        try {
            String s = hex.trim();
            // "FF0000" and "#FF0000" both work, and so does "80FF0000". Color.parseColor throws
            // for other forms, and null throws in trim(); both return black.
            return Color.parseColor(s.startsWith("#") ? s : "#" + s);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    public static boolean isCVEmpty(ContentValues cv) {
        return cv == null || cv.size() == 0;
    }

    public static RectF copyRectF(RectF rectF) {
        return new RectF(rectF);
    }

    /** A width x height rect centred in the parent. */
    public static RectF getRect_OfParentCenter(int width, int height, int parentWidth, int parentHeight) {
        // Example: 100x50 in a 300x200 parent gives (100, 75, 200, 125). A child larger than the
        // parent gets negative left or top.
        float left = (parentWidth - width) / 2f;
        float top = (parentHeight - height) / 2f;
        return new RectF(left, top, left + width, top + height);
    }
    //endregion

    //region views
    public static void dimView(View view) {
        view.setAlpha(ALPHA_UNABLE);
    }

    public static void setScaleXY(View view, float scaleX, float scaleY) {
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
    }

    /** Grows the touch area of a small view by size (375-wide design units) on each side. */
    public static void touchDelegateExpand(final Activity activity, final View view, final int size) {
        // The view must already be attached, or there is no parent to hold the delegate.
        final View parent = (View) view.getParent();
        if (parent == null) return;
        // Posted so the hit rect is read after the pending layout pass and has real bounds.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                int extra = SizeUtilsNew.getW_Size(activity, size);
                rect.left -= extra;
                rect.top -= extra;
                rect.right += extra;
                rect.bottom += extra;
                // A parent holds only one TouchDelegate, so expanding two children of the same
                // parent leaves only the last one enlarged.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    /** Height the text view needs for its text at its current width. */
    public static int getTextViewHeight(TextView textView) {
        int width = textView.getWidth();
        // Before layout the width is 0, so the text is measured unbounded and the height is that
        // of the unwrapped text.
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // measure() changes the view's measured size as a side effect; the next layout pass sets
        // it again.
        textView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }

    /** Title with every "+" in the app colour; the text is also set on the view. */
    public static SpannableStringBuilder getTitle_plus(Activity activity, String title, TextView textView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(title == null ? "" : title);
        int color = activity.getResources().getColor(R.color.main_color);
        // Each '+' gets its own one-character span, so "A+B+C" gets two coloured characters.
        for (int i = 0; i < ssb.length(); i++) {
            if (ssb.charAt(i) == '+') {
                ssb.setSpan(new ForegroundColorSpan(color), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (textView != null) textView.setText(ssb);
        return ssb;
    }

    /** Popup window on a clear background, with the screen behind it dimmed to 80%. */
    public static void setDialog80(Activity activity, Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) return;
        // The clear window background lets the dialog's own layout set its shape and corners.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dim amount runs from 0 to 1; 0.8 darkens the screen behind strongly.
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
    }
    //endregion

    //region images
    public static RequestBuilder<Bitmap> getRequestBuilder(Activity activity, String path) {
        return Glide.with(activity).asBitmap().load(path);
    }

    /**
     * Bitmap request sized exactly to width x height. Cloud thumbnails load the thumbnail URL,
     * phone thumbnails the media-store entry when its id is known.
     *
     * @param isImageFull   true: the whole image fits in (fitCenter); false: it fills and is cut (centerCrop)
     * @param isSkipCache   true: neither memory nor disk cache is used
     */
    public static RequestBuilder<Bitmap> getRequestBuilder_Path_Accurate(Activity activity, String path, String thumbPath, String localThumbUri,
                                                                         boolean isCloud, boolean isThumb, int width, int height,
                                                                         boolean isImageFull, boolean isSkipCache) {
        // Callers get null here and must handle it; setImage_LocalPath_Accurate_ImagePaperFull
        // shows the no-image drawable instead.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(path)) return null;
        Object model = path;
        if (isThumb) {
            if (isCloud && !TextUtils.isEmpty(thumbPath)) {
                model = thumbPath;
            } else if (!isCloud && !TextUtils.isEmpty(localThumbUri)) {
                // The local thumbnail value must be a numeric media-store id. A non-numeric value
                // or 0 falls back to loading path itself.
                long id = longOrZero(localThumbUri);
                if (id > 0) model = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
        }
        RequestBuilder<Bitmap> builder = Glide.with(activity).asBitmap().load(model);
        // Without both sizes, Glide sizes the image from the target view.
        if (width > 0 && height > 0) builder = builder.override(width, height);
        builder = isImageFull ? builder.fitCenter() : builder.centerCrop();
        if (isSkipCache) {
            // Both caches are skipped, so an edited file at the same path is read again.
            builder = builder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return builder;
    }

    public static void setImage_LocalPath_Accurate_ImagePaperFull(Activity activity, String path, String thumbPath, String localThumbUri,
                                                                  boolean isCloud, boolean isThumb, ImageView imageView, int width, int height,
                                                                  boolean isImageFull, boolean isSkipCache) {
        RequestBuilder<Bitmap> builder = getRequestBuilder_Path_Accurate(activity, path, thumbPath, localThumbUri, isCloud, isThumb,
                width, height, isImageFull, isSkipCache);
        if (builder == null) {
            imageView.setImageResource(R.drawable.icon_album_no_image);
            return;
        }
        // The placeholder shows while loading, and the no-image drawable shows on failure.
        builder.placeholder(R.drawable.icon_album_load).error(R.drawable.icon_album_no_image).into(imageView);
    }

    /** EXIF orientation of a file, or of a URL when isUrl; ORIENTATION_NORMAL when unreadable. */
    public static int getExifOrientation(String path, boolean isUrl) {
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            ExifInterface exif;
            if (isUrl) {
                // This opens a network connection on the calling thread. On the main thread the
                // platform throws, and the method returns ORIENTATION_NORMAL.
                connection = (HttpURLConnection) new URL(path).openConnection();
                in = connection.getInputStream();
                exif = new ExifInterface(in);
            } else {
                exif = new ExifInterface(path);
            }
            // A file without an orientation tag also gives ORIENTATION_NORMAL.
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
            return ExifInterface.ORIENTATION_NORMAL;
        } finally {
            try {
                // The stream is closed before the connection is dropped; a close error is ignored
                // so disconnect still runs.
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
            if (connection != null) connection.disconnect();
        }
    }

    public interface ClearDiskCache {
        void end(Intent intent);
    }

    /** Clears Glide's disk cache off the UI thread, then hands the intent back on the UI thread. */
    public static void clearDiskCache(final Activity activity, final Intent intent, final ClearDiskCache clearDiskCache) {
        // Only the application context is held by the thread, so the activity can be released
        // while clearing runs.
        final Context appContext = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Glide's clearDiskCache must not run on the main thread, which is why a
                    // separate thread is used.
                    Glide.get(appContext).clearDiskCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The callback is posted even when clearing failed; with a null callback the
                // result is simply dropped.
                if (clearDiskCache != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            clearDiskCache.end(intent);
                        }
                    });
                }
            }
        }).start();
    }

    /** Opens the picker for the given MIME types. */
    public static void imageChooser(Activity activity, int requestCode, String[] types, boolean isMultiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String type = types != null && types.length == 1 && !TextUtils.isEmpty(types[0]) ? types[0] : "image/*";
        intent.setType(type);
        if (types != null && types.length > 1) intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiple);
        // A null title lets the system choose the chooser's heading; the result comes back under
        // requestCode.
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }
    //endregion

    //region permissions and system
    public static ArrayList<String> getCheckPermissionListsOfLoadImage() {
        ArrayList<String> list = new ArrayList<>();
        // From API 33 image reading needs READ_MEDIA_IMAGES; older versions use the general
        // storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return list;
    }

    public static ArrayList<String> getCheckPermissionListsOfNotification() {
        ArrayList<String> list = new ArrayList<>();
        // Below API 33 the list is empty, because notifications need no runtime permission there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        return list;
    }

    public static boolean getNotificationEnabled(Activity activity) {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    /** Opens the app's notification settings; the result comes back under requestCode. */
    public static void startNotificationActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivityForResult(intent, requestCode);
    }

    /** Receivers are app-internal, so they are not exported (required from API 33 on). */
    public static void registerReceiver_(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static int getPendingCancelCurrentFlag() {
        // Android 12 and later require every PendingIntent to state whether it is mutable.
        // FLAG_CANCEL_CURRENT makes a fresh intent instead of updating the old one.
        return PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }

    /**
     * A push notification opened this screen: its FingerPush message tag is noted. (The open
     * report itself goes through ActMain's push_open_chk_url.)
     */
    public static void fingerPushCheckPush(Activity activity, Bundle extras) {
        if (extras == null) return;
        // Only the "data.msgTag" extra is read, and it is only logged; nothing is sent from here.
        String msgTag = extras.getString("data.msgTag");
        if (!TextUtils.isEmpty(msgTag)) {
            Log.d(TAG, "push opened: " + msgTag + " in " + activity.getClass().getSimpleName());
        }
    }

    public static String getAppName(Activity activity) {
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }
    //endregion

    //region device and version
    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getVVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /** Brand and model, e.g. "samsung_SM-G991N". */
    public static String getDeviceName() {
        // Only the model is trimmed; the brand is used as given.
        return Build.BRAND + "_" + Build.MODEL.trim();
    }

    /** The device's ANDROID_ID, or "" when there is none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The stored device id; the first call stores ANDROID_ID (a random UUID if there is none). */
    public static String getDeviceId_() {
        // Once stored, the id is read from preferences and stays the same even if ANDROID_ID later
        // changes.
        String id = ZXPreferences.getInstance().getDeviceId();
        if (TextUtils.isEmpty(id)) {
            id = getDeviceId(ZXApplication.getAppContext());
            // Without an ANDROID_ID, a random UUID is stored, so the id still stays the same
            // across calls.
            if (TextUtils.isEmpty(id)) id = UUID.randomUUID().toString();
            ZXPreferences.getInstance().setDeviceId(id);
        }
        return id;
    }

    /** Store id of the app: the one the update check names, else this package. */
    public static String getStoreUrl(ResponseUpdateCheck updateCheck) {
        // A blank Storeurl counts as absent, so the package's application id is returned.
        if (updateCheck != null && !TextUtils.isEmpty(updateCheck.Storeurl)) return updateCheck.Storeurl;
        return BuildConfig.APPLICATION_ID;
    }
    //endregion

    //region web
    /** Member, device and app parameters that every app web page gets. */
    public static void setWebDefaultParams(Map<String, String> params) {
        // put overwrites keys already in params. appversion is the version code, not the version
        // name.
        params.put("member_id", ZXPreferences.getInstance().getMemberId());
        params.put("device_keychain", getDeviceId_());
        params.put("appkind", "2");
        params.put("appversion", "" + getVersionCode());
        params.put("os", "android");
        params.put("device", getDeviceName());
    }

    /** Adds the advertising id to the web view's user agent once it is known. */
    public static void setAdId(final WebView webView) {
        // Holds only the application context, so the background thread doesn't keep the activity.
        final Context context = webView.getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The advertising id lookup blocks and must not run on the main thread, hence
                    // the thread.
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    // No id is added when the user has limited ad tracking or the lookup returned
                    // nothing.
                    final String adId = info == null || info.isLimitAdTrackingEnabled() ? null : info.getId();
                    if (TextUtils.isEmpty(adId)) return;
                    // WebView settings must be changed on the view's UI thread, so the change is
                    // posted to it.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            String ua = webView.getSettings().getUserAgentString();
                            webView.getSettings().setUserAgentString(ua + " ADID/" + adId);
                        }
                    });
                } catch (Exception e) {
                    // Failures, such as missing Play services, are only logged, and the user agent
                    // stays unchanged.
                    Log.d(TAG, "no advertising id: " + e);
                }
            }
        }).start();
    }

    /** For an app link the link itself; for a custom-scheme link its url= parameter. */
    public static String getAppOpenUrl(Uri uri) {
        if (uri == null) return "";
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // Web links are returned whole, query included.
            return uri.toString();
        }
        try {
            // getQueryParameter throws for opaque URIs such as "mailto:x", so those give "". A URI
            // without a url parameter also gives "".
            String url = uri.getQueryParameter("url");
            return url == null ? "" : url;
        } catch (Exception e) {
            return "";
        }
    }
    //endregion

    //region logs
    public static String getErrorStr(Exception e) {
        // Gives the full stack trace, causes included, as text.
        return Log.getStackTraceString(e);
    }

    public static String getExceptionToLog(Exception e) {
        return Log.getStackTraceString(e);
    }

    public static void Log(Exception e) {
        FirebaseUtil.sendException(e);
    }

    public static void LogD(String tag, String message) {
        Log.d(tag, message);
    }
    //endregion
}
