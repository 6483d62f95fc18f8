/*
 * Renders a collage background into a bitmap of the requested view size. It fills the bitmap with
 * white, then loads the background image from its URL with Glide and draws it over the whole
 * rectangle. getCoverBitmapSync does this on the calling thread and returns the bitmap, or null if
 * anything throws. getCoverBitmapAsync runs the same steps in an AsyncTask and hands the result to
 * the listener stored in GetBackgroundParams. Both paths block on Glide's get(), which Glide
 * rejects on the main thread, so the sync form belongs on a background thread.
 */
package com.fenrorex._6_collage.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex._6_collage.api.CollageBackGroundDto;
import com.fenrorex.utils.bitmap.BitmapUtils;

/*
  용도:  배경적용
*/
public class CollageBackgroundUtils {
    public CollageBackgroundUtils() {
    }

    /**
     * The float view sizes are truncated to int: 720.9 x 1280.4 gives a 720 x 1280 bitmap. A size
     * below 1 makes createBitmap throw, which is caught here and returns null.
     */
    public Bitmap getCoverBitmapSync(Activity activity, GetBackgroundParams getBackgroundParams, boolean isThumb){
        try{
            RectF rectF = new RectF(0,0,getBackgroundParams.dbViewW, getBackgroundParams.dbViewH);

            Bitmap coverBitmap = Bitmap.createBitmap((int) rectF.width(), (int) rectF.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(coverBitmap);

            /* 배경 */
            Paint backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setColor(getBackgroundParams.mCtx.getResources().getColor(R.color.white));
            backgroundPaint.setStyle(Paint.Style.FILL);

            // Each save/restore pair keeps any canvas state changed while drawing from carrying
            // into the next step.
            canvas.save();
            canvas.drawRect(0, 0, coverBitmap.getWidth(), coverBitmap.getHeight(), backgroundPaint);
            canvas.restore();

            canvas.save();
            // Image load failures are swallowed inside editBackground, so the result can be a
            // plain white bitmap rather than null.
            editBackground(activity, canvas, getBackgroundParams, rectF, isThumb);
            canvas.restore();

            return coverBitmap;
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Returns at once; the bitmap arrives later through getBackgroundParams.listener, so the
     * params must come from the constructor that sets a listener.
     */
    public void getCoverBitmapAsync(final Activity mActivity, final GetBackgroundParams getBackgroundParams, boolean isThumb){
        GetCoverBitmap getCoverBitmap = new GetCoverBitmap(mActivity, getBackgroundParams, isThumb);
        getCoverBitmap.execute();
    }

    private class GetCoverBitmap extends AsyncTask<Void, Void, Bitmap>{
        private GetBackgroundParams getBackgroundParams;
        private final Activity mActivity;
        private boolean isThumb;

        public GetCoverBitmap(Activity activity, GetBackgroundParams getBackgroundParams, boolean isThumb) {
            mActivity = activity;
            this.getBackgroundParams = getBackgroundParams;
            this.isThumb = isThumb;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            try{
                RectF rectF = new RectF(0,0,getBackgroundParams.dbViewW, getBackgroundParams.dbViewH);

                Bitmap coverBitmap = Bitmap.createBitmap((int) rectF.width(), (int) rectF.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas();
                canvas.setBitmap(coverBitmap);

                Paint backgroundPaint = new Paint();
                backgroundPaint.setAntiAlias(true);
                backgroundPaint.setColor(getBackgroundParams.mCtx.getResources().getColor(R.color.white));
                backgroundPaint.setStyle(Paint.Style.FILL);

                canvas.save();
                canvas.drawRect(0, 0, coverBitmap.getWidth(), coverBitmap.getHeight(), backgroundPaint);
                canvas.restore();

                canvas.save();
                editBackground(mActivity, canvas, getBackgroundParams, rectF, isThumb);
                canvas.restore();

                return coverBitmap;
            }catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the main thread; bitmap is null when rendering threw, and a params object
            // built without a listener makes this call throw.
            getBackgroundParams.listener.onLayoutCreateListener(bitmap);
        }
    }

    /*
    * @param
    * - mActivity
    * - canvas : Bitmap을 그릴 도화지
    * - getBackgroundParams : 배경에 대한 정보
    * - rectF : 배경 이미지를 그릴 영역
    * */
    private void editBackground(Activity mActivity, final Canvas canvas, GetBackgroundParams getBackgroundParams, RectF rectF, boolean isThumb){
        try{

            // submit() with no size asks Glide for the image at its original size, and get()
            // blocks this thread until it is decoded.
            Bitmap backgroundbitmap = Glide.with(mActivity)
                    .asBitmap()
                    .load(getBackgroundParams.collageBackGroundDto.file_url)
                    .submit().get();

            // The image is drawn into rectF with no paint; how it is scaled to fit is decided
            // inside BitmapUtils.drawBitmap.
            BitmapUtils.drawBitmap(canvas, backgroundbitmap, rectF, null);
        }catch (Exception e){
            // On any failure the canvas keeps only the white fill the caller drew.
            e.printStackTrace();
        }
    }

    public interface OnLayoutCreateListener {
        public void onLayoutCreateListener(Bitmap bitmap);
    }

    /**
     * Inputs for one render: collageBackGroundDto supplies file_url, mCtx supplies the white color
     * resource, and dbViewW/dbViewH set the bitmap size.
     */
    public static class GetBackgroundParams{
        private final CollageBackGroundDto collageBackGroundDto;
        public final float dbViewW;
        public final float dbViewH;
        public CollageBackgroundUtils.OnLayoutCreateListener listener;
        public Context mCtx;

        public GetBackgroundParams(Context context, final CollageBackGroundDto collageBackGroundDto, final float dbViewW, final float dbViewH, CollageBackgroundUtils.OnLayoutCreateListener listener) {
            this.mCtx = context;
            this.collageBackGroundDto = collageBackGroundDto;
            this.dbViewW = dbViewW;
            this.dbViewH = dbViewH;
            this.listener = listener;
        }

        /**
         * Leaves listener null, so these params suit getCoverBitmapSync only.
         */
        public GetBackgroundParams(Context context, final CollageBackGroundDto collageBackGroundDto, final float dbViewW, final float dbViewH) {
            this.mCtx = context;
            this.collageBackGroundDto = collageBackGroundDto;
            this.dbViewW = dbViewW;
            this.dbViewH = dbViewH;
        }
    }
}
