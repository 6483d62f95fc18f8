/*
 * Renders a calendar page into a bitmap, either through a background AsyncTask that reports to
 * OnLayoutCreateListener or through a direct call to getPageBitmap. getCoverBitmap derives a
 * canvas size and a layout-to-pixel scale. The task then calls getPageBitmap, which draws a white
 * fill, the background, the layouts, the stickers and the front-page text in that order, each on
 * top of the last. The isCancel flag and the task's cancelled state are checked between stages,
 * and if either is set the method returns null instead of a partial image. Sticker and emoji
 * images are loaded with blocking Glide calls.
 */
package com.fenrorex._5_calendar.calendarutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.CalStickerDto;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.data.CalTextPositionDto;
import com.fenrorex._5_calendar.view.TextViewHorizontal;
import com.fenrorex.utils.bitmap.BitmapUtils;

import java.util.ArrayList;

public class CalLayoutPreviewBitmapUtil {
    private String TAG = "CalLayoutPreviewBitmapUtil";
    /**
     * Set only by imageTaskCancel and never cleared here, so once it is set every later
     * getPageBitmap on this instance returns null.
     */
    private boolean isCancel;
    private GetCoverBitmapAsync imageTask;

    public void getCoverBitmap(Activity activity, CalEditItem mCalEditItem, CalPageDto calPageDto, float width, float height, boolean isThumb, boolean isOrdering, OnLayoutCreateListener mListener){

        // 캔버스는 고정 비율 유지
        float[] bitmapRatio = new float[2];
        // Fixed width-to-height ratio of the output canvas.
        float productRatio = 1.3817878F;
        float imageRatio = width/ height;
        // One side is kept and the other is derived from the ratio, and the derived side is always
        // larger than the requested one, so the canvas covers the requested box. Example: width
        // 1000 and height 500 give a ratio of 2.0, so width stays 1000 and height becomes 1000 /
        // 1.3817878, about 723.7.
        if(productRatio>imageRatio){
            bitmapRatio[1] = height;
            bitmapRatio[0] = (height*productRatio);
        }else{
            bitmapRatio[0] = width;
            bitmapRatio[1] = width/productRatio;
        }
        // Scale from layout coordinates, laid out across CalendarUtils.IMAGE_WIDTH units, to
        // pixels of this canvas. Every rect drawn later is multiplied by it.
        float fFitScale =  bitmapRatio[0] / CalendarUtils.IMAGE_WIDTH;

        // The thread pool executor lets several previews render at once instead of queuing on
        // AsyncTask's default serial executor.
        new GetCoverBitmapAsync(activity, mCalEditItem, calPageDto, bitmapRatio, fFitScale, isThumb, isOrdering, mListener)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Cancels imageTask when one is stored, and sets isCancel, which getPageBitmap checks between
     * stages.
     */
    public void imageTaskCancel(){
        if(imageTask != null) {
            imageTask.cancel(true);
        }
        isCancel = true;
    }

    public class GetCoverBitmapAsync extends AsyncTask<Void, Void, Bitmap> {
        private Activity mActivity;
        private final CalEditItem mCalEditItem;
        private CalPageDto calPageDto;
        private float[] mBitmapInfo;
        private OnLayoutCreateListener mListener;
        private float fFitScale;
        private boolean isThumb, isOrdering;

        public GetCoverBitmapAsync(Activity activity, CalEditItem items, CalPageDto calPageDto, float[] bitmapRatio, float fFitScale, boolean isThumb, boolean isOrdering, OnLayoutCreateListener mListener){
            mActivity = activity;
            mCalEditItem= items;
            this.calPageDto = calPageDto;
            mBitmapInfo = bitmapRatio;
            this.mListener = mListener;
            this.fFitScale = fFitScale;
            this.isThumb = isThumb;
            this.isOrdering = isOrdering;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            Bitmap bitmap = null;
            try {
                if(isCancelled()){
                    return null;
                }

                // Any failure is recorded to Crashlytics and bitmap stays null, so the listener
                // receives null rather than an exception.
                bitmap = getPageBitmap(mActivity, mBitmapInfo, mCalEditItem, calPageDto, fFitScale, isThumb, this, isOrdering, null);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                debugToast(mActivity, "doInBackground error");
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the main thread with the bitmap, which is null after a failure or an early
            // cancel check. A cancelled task goes to onCancelled instead and never reaches the
            // listener.
            mListener.onLayoutCreateListener(bitmap);
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            debugToast(mActivity, "onCancelled bitmap");
            super.onCancelled(bitmap);
        }

        @Override
        protected void onCancelled() {
            Log.d(TAG, "테스트 로그\tonCancelled");
            super.onCancelled();
        }

        private void debugToast(Activity activity, String desc){
        }
    }

    public interface OnLayoutCreateListener {
        void onLayoutCreateListener(Bitmap bitmap);
    }

    /**
     * Progress is reported against a total of 5, one step per drawing stage.
     */
    public interface LayoutPreviewBitmapUtilProgressCallback { //호출할 콜백의 명세를 정의한다.
        void getProgress(int num, int total);
    }

    /**
     * mGetCoverBitmapAsync and imageCallback may be null. In that case only isCancel can stop the
     * work, and no progress is reported. A failure in any stage except the text stage is recorded
     * to Crashlytics before it is rethrown wrapped in an Exception.
     */
    public Bitmap getPageBitmap(Activity activity, float[] bitmapRatio, CalEditItem mCalEditItem, CalPageDto calPageDto, float fFitScale, boolean isThumb, GetCoverBitmapAsync mGetCoverBitmapAsync, boolean isOrdering, LayoutPreviewBitmapUtilProgressCallback imageCallback) throws Exception {
        // The canvas size is truncated to whole pixels. BitmapUtils may return null, in which case
        // nothing is drawn.
        Bitmap bitmap = BitmapUtils.createBitmap((int)bitmapRatio[0], (int)bitmapRatio[1], Bitmap.Config.ARGB_8888);

        if(bitmap == null){
            return null;
        }
        Canvas c = new Canvas();
        c.setBitmap(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ImageUtil.getColorId(activity, R.color.white));
        paint.setStyle(Paint.Style.FILL);

        if(isCancel || (mGetCoverBitmapAsync != null && mGetCoverBitmapAsync.isCancelled())){
            return null;
        }

        // Painting the whole bitmap white first means any area that no later stage covers stays
        // white instead of transparent.
        c.save();
        c.drawRect(0,0, bitmap.getWidth(), bitmap.getHeight(),paint);
        c.restore();
        if(imageCallback != null){
            imageCallback.getProgress(1, 5);
        }

        //배경이미지&Paper
        if(isCancel || (mGetCoverBitmapAsync != null && mGetCoverBitmapAsync.isCancelled())) {
            return null;
        }
        // save and restore around a stage keep matrix or clip changes made by a helper from
        // carrying into the next stage.
        c.save();

        try{
            CalendarUtils.drawBackgroundBgBitmap(activity, c, calPageDto);

            if(imageCallback != null){
                imageCallback.getProgress(2, 5);
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new Exception(e);
        }
      c.restore();

        //레이아웃(날짜, 라인..)
        if(isCancel || (mGetCoverBitmapAsync != null && mGetCoverBitmapAsync.isCancelled())) {
            return null;
        }

        try{
            editLayout(c, activity, calPageDto, fFitScale, isThumb, isOrdering, mGetCoverBitmapAsync);

            if(imageCallback != null){
                imageCallback.getProgress(3, 5);
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new Exception(e);
        }

        //스티커
        if(isCancel || (mGetCoverBitmapAsync != null && mGetCoverBitmapAsync.isCancelled())) {
            return null;
        }
        c.save();
        try{
            editSticker(c, calPageDto, activity, fFitScale);

            if(imageCallback != null){
                imageCallback.getProgress(4, 5);
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new Exception(e);
        }
        c.restore();

        //일정
        if(isCancel || (mGetCoverBitmapAsync != null && mGetCoverBitmapAsync.isCancelled())) {
            return null;
        }
        c.save();
        try {
            editText(activity, c, mCalEditItem, calPageDto, fFitScale);

            if(imageCallback != null){
                imageCallback.getProgress(5, 5);
            }
        } catch (Exception e){
            throw new Exception(e);
        }
        c.restore();

        // A cancel that arrives during the last stage still discards the finished bitmap.
        if(isCancel || (mGetCoverBitmapAsync != null && mGetCoverBitmapAsync.isCancelled())){
            return null;
        }
        Log.d(TAG, "테스트 로그\tdoInBackground success");
        return bitmap;
    }

    /**
     * Each sticker rect is in layout coordinates and is scaled by fFitScale. For example, a 100 by
     * 50 rect at fFitScale 0.5 becomes 50 by 25 pixels. Any failure aborts the whole page.
     */
    private void editSticker(Canvas c, CalPageDto calPageDto, Activity activity, float fFitScale) throws Exception{
        for(int i = 0; i < calPageDto.calStickerDtoLists.size(); i++){
            String stickerPath = ""; //이미지 path
            RectF stickerRectF;

            stickerPath = calPageDto.calStickerDtoLists.get(i).getUrl();
            stickerRectF = calPageDto.calStickerDtoLists.get(i).getRectF();

            stickerRectF = CalendarUtils.scale(stickerRectF, fFitScale);

            int iImageViewWidth = (int)stickerRectF.width();
            int iImageViewHeight = (int)stickerRectF.height();

            // A size that truncates to zero calls setRectFDownload to refresh the sticker's rect,
            // and the size is computed again. If it is still zero, the method throws and the whole
            // render fails.
            if(iImageViewWidth == 0 || iImageViewHeight == 0){
                calPageDto.calStickerDtoLists.get(i).setRectFDownload(activity);
                stickerRectF = calPageDto.calStickerDtoLists.get(i).getRectF();
                stickerRectF = CalendarUtils.scale(stickerRectF, fFitScale);

                iImageViewWidth = (int)stickerRectF.width();
                iImageViewHeight = (int)stickerRectF.height();
            }

            if(iImageViewWidth == 0 || iImageViewHeight == 0){
                Log.d(TAG, "");
                throw new Exception("sticker w H is Zero");
            }

            // get() blocks until Glide delivers the bitmap, so callers must run this off the main
            // thread.
            Bitmap decodeBitmap = Glide.with(activity).asBitmap().load(stickerPath).submit(iImageViewWidth, iImageViewHeight).get();
            // Glide may return a size other than the one requested, so the bitmap is rescaled to
            // the exact pixel box before it is drawn at the scaled top-left corner.
            if(decodeBitmap.getWidth() != iImageViewWidth || decodeBitmap.getHeight() != iImageViewHeight){
                decodeBitmap = BitmapUtils.createScaledBitmap(decodeBitmap, iImageViewWidth, iImageViewHeight, true);
            }
            if(decodeBitmap != null){
                BitmapUtils.drawBitmap(c, decodeBitmap, stickerRectF.left, stickerRectF.top, null);
            }else{
                throw new Exception("sticker null");
            }
        }
    }

    /**
     * Layouts are drawn in list order. A cancel ends the loop early, and getPageBitmap then
     * returns null at its next check.
     */
    private void editLayout(Canvas c, Activity activity, CalPageDto calPageDto, float fFitScale, boolean isThumb, boolean isOrdering, GetCoverBitmapAsync mGetCoverBitmapAsync) throws Exception {
        ArrayList<CalLayoutDto> layoutDtos = calPageDto.getmLayoutLists();
        for(int i = 0; i< layoutDtos.size(); i++){
            if(isCancel || (mGetCoverBitmapAsync != null && mGetCoverBitmapAsync.isCancelled())) {
                break;
            }
            CalendarUtils.drawLayout(activity, c, layoutDtos.get(i), fFitScale, isThumb, isOrdering);
        }
    }

    private void editText(Activity activity, Canvas c, CalEditItem mCalEditItem, CalPageDto calPageDto, float fFitScale) throws Exception {
        //Front 페이지 아니면 문구 그리기 하지 않음
        if(!calPageDto.isFront()){
            return;
        }

        // A null list means the page has no text, which is not treated as an error.
        ArrayList<CalTextDto> calTextPositionDtos = mCalEditItem.getmCalTextArrayOfPage(calPageDto, calPageDto.getPageType());
        if(calTextPositionDtos == null){
            return;
        }

        for(int i = 0; i < calTextPositionDtos.size(); i++){
            CalTextDto positionTextDto = calTextPositionDtos.get(i);
            TextViewHorizontal tv = new TextViewHorizontal(activity);
            //텍스트
            CalTextPositionDto calTextPositionDto = calPageDto.getRectFPosition(positionTextDto.getYear(), positionTextDto.getMonth(), positionTextDto.getDayStr());

            if(calTextPositionDto == null){
                throw new Exception("positionTextDto null");
            }

            RectF calLayoutDate = calTextPositionDto.getLayoutRect();

            RectF emojiRectF = calTextPositionDto.getEmojiRect();

            //이모지
            int width  = (int)(emojiRectF.width() * fFitScale);
            // Emoji and text rects are relative to the day's layout rect, so the drawn position is
            // their sum scaled by fFitScale. For example, layout left 200 and emoji left 10 at
            // fFitScale 0.5 give x = 105.
            int height = (int)(emojiRectF.height() * fFitScale);
            String imgUrl = positionTextDto.getEmojiUrl();
            // An empty emoji URL skips the emoji, and only the text is drawn.
            if(!TextUtils.isEmpty(imgUrl)) {
                Bitmap decodeBitmap = Glide.with(activity).asBitmap().load(imgUrl).override( width, height).submit().get();
                if(decodeBitmap.getWidth() != width || decodeBitmap.getHeight() != height){
                    decodeBitmap = BitmapUtils.createScaledBitmap(decodeBitmap, width, height, true);
                }
                if(decodeBitmap != null){
                    BitmapUtils.drawBitmap(c, decodeBitmap, (calLayoutDate.left + emojiRectF.left) * fFitScale, (calLayoutDate.top + emojiRectF.top) * fFitScale, null);
                }else{
                    throw new Exception("text null");
                }
            }

            RectF textRectF = calTextPositionDto.getTextRect();

            tv.setTextBitmap(activity, positionTextDto, fFitScale, textRectF, false);

            Bitmap tvBitmap = tv.getScaleBitmap();
            if(tvBitmap == null){
                throw new Exception("text Scaled Bitmap null");
            }

            // When the rendered text bitmap is taller than the text rect's height, it is cropped
            // from its top-left corner to the rect's width and height multiplied by fFitScale.
            if(tvBitmap.getHeight() > textRectF.height()){
                tvBitmap = BitmapUtils.createBitmap(tvBitmap,0, 0,(int)(textRectF.width() * fFitScale), (int)(textRectF.height()*fFitScale));
            }

            BitmapUtils.drawBitmap(c, tvBitmap, (calLayoutDate.left + textRectF.left) * fFitScale, (calLayoutDate.top + textRectF.top) * fFitScale, null);

        }
    }

    /**
     * Maps a rect from the coordinates of an orgBitmapWidth by orgBitmapHeight image to a target
     * width orgWidth, taking the target height from the same aspect ratio. Example: orgWidth 500
     * and a 1000 by 800 image give height 400, and the rect 100, 200, 300, 400 becomes 50, 100,
     * 150, 200.
     */
    protected RectF calcRectValue(float orgWidth, float left, float top, float right, float bottom, float orgBitmapWidth, float orgBitmapHeight){
        float orgHeight = ((orgWidth*orgBitmapHeight)/orgBitmapWidth);
        float x2 = left*orgWidth/orgBitmapWidth;
        float y2 = top*orgHeight/orgBitmapHeight;
        float right2 = orgWidth*right/orgBitmapWidth;
        float bottom2 = orgHeight*bottom/orgBitmapHeight;
        return new RectF(x2 , y2, right2, bottom2);
    }

    /**
     * Parses a number that may carry a second dot by dropping everything from that dot on, so
     * "1.2.3" becomes 1.2. With no dot, both searches give -1 and the whole string is parsed.
     */
    private float parseFloat(String value){
        int indexOf = value.indexOf(".");
        int indexOf2 = value.indexOf(".", indexOf+1);
        if(indexOf2 != -1){
            return Float.parseFloat(value.substring(0, indexOf2));
        }else{
            return Float.parseFloat(value);
        }
    }
}
