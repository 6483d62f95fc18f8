/*
 * Downloads a PDF from url into folderName/fileName.pdf and opens it with DecodeServiceBase. It
 * renders each page to a JPEG named fileName_<index>.jpg in the same folder, scaled to fit within
 * 1080 by 1920, then deletes the PDF. saved receives the last page file, on the main thread. An
 * exception is logged and stops the work: the result is then null if no page was written, or the
 * last page written, and the PDF is left in place.
 */
package com.fenrorex.model.manager.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.vudroid.core.DecodeServiceBase;
import org.vudroid.pdfdroid.codec.PdfContext;
import org.vudroid.pdfdroid.codec.PdfPage;

public class SavePdf extends AsyncTask<Void, Void, File> {
    private static final String TAG = SavePdf.class.getSimpleName();
    final GetFileCallback getFileCallback;
    final String url;

    private static final int MEGABYTE = 1024 * 1024;

    private final Activity mActivity;
    private DownloadManager mDownloadManager;
    private DownloadManager.Request request;
    private final String fileName;
    private final String folderName;

    /**
     * Bounding box for rendered pages; each page is scaled to fit inside it with its aspect ratio
     * kept.
     */
    private int PHOTO_WIDTH_PIXELS = 1080;
    private int PHOTO_HEIGHT_PIXELS = 1920;

    public interface GetFileCallback {
        void saved(File file);
    }

    public SavePdf(Activity activity, String url, String folderName, String fileName, GetFileCallback getFileCallback) {
        this.mActivity = activity;
        this.url = url;
        this.fileName = fileName;
        this.folderName = folderName;
        this.getFileCallback = getFileCallback;
        if (mDownloadManager == null)
            mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    protected File doInBackground(Void... voids) {
        InputStream in;
        File file = null;
        try {

            // For example, folder <Downloads> and name report give <Downloads>/report.pdf, then
            // report_0.jpg, report_1.jpg and so on.
            String savePath = folderName + File.separator + fileName + ".pdf";

            File toSavePathFile = new File(savePath); // 저장될 파일 경로 설정
            in = (InputStream) new URL(url).getContent();
            FileOutputStream out = new FileOutputStream(toSavePathFile);
            byte[] buffer = new byte[1024];
            int i;
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            while ((i = in.read(buffer)) != -1) {
                out.write(buffer, 0, i);
            }
            // Closing before decoding ensures the whole PDF is on disk when the decoder opens it.
            out.close();

            DecodeServiceBase decodeService = new DecodeServiceBase(new PdfContext());
            decodeService.setContentResolver(mActivity.getContentResolver());
            decodeService.open(Uri.fromFile(new File(savePath)));
            int pagesCount = decodeService.getPageCount();

            int pageIndex = 0;
            while (pageIndex < pagesCount) {
                PdfPage page = (PdfPage) decodeService.getPage(pageIndex);
                // A slice covering the whole unit square renders the entire page.
                RectF outputRc = new RectF(0, 0, 1f, 1f);

                // calculate scaling
                double scaleBy = Math.min(((double) PHOTO_WIDTH_PIXELS / (double) page.getWidth()), ((double) PHOTO_HEIGHT_PIXELS / (double) page.getHeight()));
                // render the page to bitmap at supplied width and height (scaled)
                Bitmap bitmap = page.renderBitmap((int) (page.getWidth() * scaleBy), (int) (page.getHeight() * scaleBy), outputRc);

                // write it to the target folder
                String path = folderName + File.separator + fileName + "_" + pageIndex + ".jpg";
                // Reassigned on every page, so the returned file is the last page written.
                file = new File(path);
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                pageIndex++;
            }
            // Reached only after every page succeeds; any exception skips it and leaves the PDF on
            // disk.
            toSavePathFile.delete();

        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        // Null when the work fails before the first page is written.
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        getFileCallback.saved(file);
    }
}
