/*
 * Saves images into the public Downloads directory. saveImageToStorage writes a Bitmap there, or
 * into a named subfolder, then asks MediaScannerConnection to index it. It reports the saved path
 * through SaveImageToStorageCallback, and an empty string means failure. The saveWebImageToStorage
 * overloads feed GetBitmap's asynchronous download into saveImageToStorage under a timestamped
 * .jpg name. They show a progress indicator while working and toast success or failure. The Uri
 * overload pulls url, msg and success_msg from the query string and forwards them.
 */
package com.fenrorex.model.manager.download;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.Commons;
import com.fenrorex.utils.webUtil.WebUtils;

import java.io.File;

public class DownloadManager_Q_30 {
    /**
     * end receives the saved path, or an empty string when the image could not be saved.
     */
    interface SaveImageToStorageCallback {
        void end(String path);
    }


    public static String TAG = DownloadManager_Q_30.class.getSimpleName();

    /**
     * Bitmap을 Storage에 저장하는 방법
     *
     * @param folderName 저장되는 폴더의 이름, "" 로 전달 되면 기본저장소
     * @param fileName   저장되는 파일명 확장자까지 포함
     */
    public static void saveImageToStorage(
            final Activity activity,
            final Bitmap bitmap,
            final String folderName,
            final String fileName,
            final DownloadManager_Q_30.SaveImageToStorageCallback saveImageToStorageCallback) {

        // A null bitmap, as GetBitmap delivers after a failed download, ends with an empty path so
        // the web wrappers show the failure toast.
        if (bitmap == null) {
            saveImageToStorageCallback.end("");
            return;
        }

        String saveFolderPath = "";
        // For example, folderName "photos" targets <Downloads>/photos, while null or an empty name
        // targets the Downloads root itself.
        if (!TextUtils.isEmpty(folderName)) {
            saveFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + File.separator + folderName;
        } else {
            saveFolderPath += Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }

        // fileName must carry its extension; for example "1234.jpg" in the root case gives
        // <Downloads>/1234.jpg.
        String fullPath = saveFolderPath + File.separator + fileName;

        File directory = new File(saveFolderPath);
        boolean exist = directory.exists();
        if (!exist) {
            // mkdirs also creates missing parent folders; if creation fails the method reports an
            // empty path and writes nothing.
            boolean isSuccess = directory.mkdirs();
            if (!isSuccess) {
                saveImageToStorageCallback.end("");
                return;
            }
        }

        File file = new File(fullPath);
        byte[] bytes = Commons.bitmapToByteArray(bitmap);
        if (bytes != null) {
            // The callback gets the path Commons.save returns, while the media scan uses fullPath.
            String finalPathResult = Commons.save(activity, bytes, file);
            // 저장이 완료되고 갤러리를 새로고침 해준다.
            MediaScannerConnection.scanFile(activity, new String[]{fullPath},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.d(TAG, "asdf");
                            // The callback fires only after the scan completes, so callers see the
                            // file already indexed by the media store.
                            saveImageToStorageCallback.end(finalPathResult);
                        }
                    });
        }
    }


    /**
     * 웹에서 이미지 다운받는 방법입니다.
     */
    public static void saveWebImageToStorage(final Activity mActivity, String originPathWeb, final String successMsg, final WebUtils.FileDownload fileDownload) {
        // The progress indicator is skipped for a finishing activity; dismissProgress in the save
        // callback closes it on success and failure alike.
        if (!mActivity.isFinishing()) AndroidUtils.showProgress(mActivity);
        GetBitmap.getBitmap(originPathWeb, new GetBitmap.GetBitmap_Callback() {
            @Override
            public void get(Bitmap bitmap) {
                // Web downloads always land in the Downloads root, named by the current
                // milliseconds plus .jpg.
                saveImageToStorage(
                        mActivity,
                        bitmap,
                        "",
                        System.currentTimeMillis() + ".jpg",
                        new SaveImageToStorageCallback() {
                            @Override
                            public void end(String path) {

                                // A non-empty path counts as success; a caller-supplied success
                                // message takes precedence over the default completed string.
                                if (!TextUtils.isEmpty(path)) {
                                    if (!TextUtils.isEmpty(successMsg)) {
                                        ToastUtils.showToastCenter(mActivity, successMsg);
                                    } else {
                                        ToastUtils.showToastCenter(mActivity, R.string.zx_download_completed);
                                    }
                                } else {
                                    ToastUtils.showToastCenter(mActivity, R.string.download_fail);
                                }

                                AndroidUtils.dismissProgress();
                                // fileDownload is notified after the toast on both outcomes, so
                                // the caller always learns when this save attempt ends.
                                fileDownload.fileDownloadEnd();
                            }
                        }
                );
            }
        });
    }


    /**
     * 웹에서 이미지 다운받는 방법입니다.
     */
    public static void saveWebImageToStorage(final Activity mActivity, String originPathWeb, final String successMsg) {
        // Unlike the overload above, progress is shown only for a ZXBaseSimpleActivity, and there
        // is no completion callback to notify.
        if (!mActivity.isFinishing()) {
            if (mActivity instanceof ZXBaseSimpleActivity) {
                AndroidUtils.showProgress(mActivity);
            }
        }
        GetBitmap.getBitmap(originPathWeb, new GetBitmap.GetBitmap_Callback() {
            @Override
            public void get(Bitmap bitmap) {
                saveImageToStorage(
                        mActivity,
                        bitmap,
                        "",
                        System.currentTimeMillis() + ".jpg",
                        new SaveImageToStorageCallback() {
                            @Override
                            public void end(String path) {

                                if (!TextUtils.isEmpty(path)) {
                                    if (!TextUtils.isEmpty(successMsg)) {
                                        ToastUtils.showToastCenter(mActivity, successMsg);
                                    } else {
                                        ToastUtils.showToastCenter(mActivity, R.string.zx_download_completed);
                                    }
                                } else {
                                    ToastUtils.showToastCenter(mActivity, R.string.download_fail);
                                }
                                AndroidUtils.dismissProgress();
                            }
                        }
                );
            }
        });
    }


    public static void saveWebImageToStorage(Activity activity, Uri uri, WebUtils.FileDownload fileDownload) {
        // The url query parameter holds the image's source address, not a folder.
        String folder = uri.getQueryParameter("url");
        String errMsg = uri.getQueryParameter("msg");
        // A non-empty msg parameter short-circuits: it is shown as a toast and the download is
        // ended without fetching anything.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showToastCenter(activity, errMsg);
            fileDownload.fileDownloadEnd();
            return;
        }
        String originPath = folder;
        // success_msg may be absent; null then falls through to the default completed text through
        // the TextUtils.isEmpty check.
        String successMsg = uri.getQueryParameter("success_msg");
        saveWebImageToStorage(activity, originPath, successMsg, fileDownload);
    }
}
