/*
 * Reads a sticker's pixel size off the main thread, then places the sticker on the collage editor
 * on the UI thread. doInBackground opens the sticker's URL and decodes only its bounds into width
 * and height. onPostExecute uses those values to build a StickerView and listener, and asks the
 * StickerAddManager for the sticker's starting rectangle on the fitted paper. It then either adds
 * the DTO to the collage's sticker list or removes the view again, and it calls the callback in
 * every case, including when the download failed.
 */
package com.fenrorex._6_collage.fragment.sticker_fragment;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.listener.StickerViewListener;
import com.fenrorex._6_collage.manager.StickerAddManager;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._6_collage.view.EditView;
import com.fenrorex._6_collage.view.StickerView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class AddNewSticker extends AsyncTask<Void,Void,Void> {
    /**
     * width and height stay 0 when the download or decode throws, and onPostExecute treats a 0 in
     * either one as "do not add".
     */
    float width = 0;
    float height = 0;
    /**
     * Copied from the DTO during the background step; a null or empty URL also stops onPostExecute
     * from adding the sticker.
     */
    String file_url = "";
    private CollageStickerDto collageStickerDto;

    private final StickerAddManager stickerAddManager;
    private final ActEditCollage mActivity;
    private final Collage collage;

    public AddStickerCallback addStickerCallback;

    /**
     * Lets the caller react once the task has finished, whether or not a sticker was added.
     */
    public interface AddStickerCallback{
        void addStickerEnd();
    }

    public AddNewSticker(ActEditCollage mActivity, StickerAddManager stickerAddManager, Collage collage, CollageStickerDto collageStickerDto, AddStickerCallback addStickerCallback) {
        this.mActivity = mActivity;
        this.stickerAddManager = stickerAddManager;
        this.collage = collage;
        this.collageStickerDto = collageStickerDto;
        this.addStickerCallback = addStickerCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {

        InputStream in = null;

        try {

            file_url = collageStickerDto.file_url;

            // only the image bounds are read here
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            in = new URL(file_url).openConnection().getInputStream();
            BitmapFactory.decodeStream(in, null, options);

            in.close();
            width = options.outWidth;
            height = options.outHeight;

        } catch (Exception e) {
            // Any failure here (bad URL, network, stream) is only logged, so width and height keep
            // their starting value of 0.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {}
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (width != 0 && height != 0 && !TextUtils.isEmpty(file_url)) {
            final EditView editView = stickerAddManager.mActivity.editView;

            StickerViewListener listener = new StickerViewListener(
                    stickerAddManager.mActivity,
                    editView,
                    collage.collageEditItem,
                    editView.view_sticker_parent);

            StickerView sticker_view = new StickerView(stickerAddManager.mActivity);
            // The view goes into the parent before its size is known; if placement fails below,
            // the else branch takes it out again.
            if (stickerAddManager.mActivity.editView.view_sticker_parent != null) {
                editView.view_sticker_parent.addView(sticker_view);
            }

            collageStickerDto.listener = listener;
            collageStickerDto.width = width;
            collageStickerDto.height = height;

            // The paper's width and height are multiplied by fFitScale to give the on-screen paper
            // size that the manager fits the new sticker into.
            float[] WH = CollageUtils.getPaperWH(collage);
            // A false result means no starting rectangle could be set, so the sticker is not
            // stored and its view is removed.
            if (stickerAddManager.setStickerRectF_Init(
                    collage.collageEditItem,
                    collageStickerDto,
                    editView.fFitScale,
                    WH[0] * editView.fFitScale,
                    WH[1] * editView.fFitScale)) {

                ArrayList<CollageStickerDto> stickerArr = collage.collageEditItem.getmStickerArray();
                stickerArr.add(collageStickerDto);
                // The new DTO goes to the end of the list, and the list is then re-sorted so draw
                // numbers stay consistent with the added entry.
                stickerAddManager.sortingStickerDrawNo(stickerArr);
                sticker_view.setStickerData(collageStickerDto, editView.fFitScale, editView.dbPaperWidth, editView.dbPaperHeight);
                // Calls the listener's click handler on the new sticker at once, the same path a
                // tap on it would take.
                collageStickerDto.listener.onClick(collageStickerDto);
            } else {
                editView.view_sticker_parent.removeView(sticker_view);
            }
        }

        // Runs on every path, so the caller's follow-up work happens even when nothing was added.
        addStickerCallback.addStickerEnd();
    }
}
