/*
 * Handles a PDF download request encoded in a Uri. A non-empty msg parameter is toasted and ends
 * the request early. Otherwise the code makes sure the Downloads folder exists, picks a base file
 * name and runs SavePdf. SavePdf fetches the PDF and writes each page as a JPEG. A returned file
 * is media-scanned before the completion callback and the success toast; a null file just ends the
 * request. fileDownload may be null throughout.
 */
package com.fenrorex.model.manager.download;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.webUtil.WebUtils;

import java.io.File;

public class DownloadManager_pdf {

    public static final String TAG = DownloadManager_pdf.class.getSimpleName();

    public static void saveImageToStorage_(final Activity mActivity, Uri uri, String fileName, final WebUtils.FileDownload fileDownload) {
        String folder = uri.getQueryParameter("url");
        String errMsg = uri.getQueryParameter("msg");
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showToastCenter(mActivity, errMsg);
            if (fileDownload != null)
                fileDownload.fileDownloadEnd();
            return;
        }
        String originPath = folder;
        final String successMsg = uri.getQueryParameter("success_msg");

        String folderPath = "";
        folderPath += Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File folderFile = new File(folderPath);
        // If the folder cannot be created, the first write in SavePdf throws and it reports null,
        // which ends the request without a toast.
        if (!folderFile.exists())
            folderFile.mkdirs();

        String fileNameNoExtension = fileName;
        // With no name given, the current milliseconds become the base, so pages are written as
        // <millis>_0.jpg, <millis>_1.jpg and so on.
        if (TextUtils.isEmpty(fileName)) {
            fileNameNoExtension = "" + System.currentTimeMillis();
        }

        SavePdf savePdf = new SavePdf(mActivity, originPath, folderPath, fileNameNoExtension, new SavePdf.GetFileCallback() {
            @Override
            public void saved(File file) {
                if (file != null) {
                    // Only the file SavePdf returns, the last page written, is passed to the
                    // scanner.
                    MediaScannerConnection.scanFile(mActivity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (fileDownload != null)
                                fileDownload.fileDownloadEnd();
                            ToastUtils.showToastCenter(mActivity, successMsg);
                        }
                    });
                } else {
                    if (fileDownload != null) fileDownload.fileDownloadEnd();
                }
            }
        });
        // Running on the thread pool lets the PDF job proceed in parallel instead of waiting
        // behind other AsyncTasks on the default serial executor.
        savePdf.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
