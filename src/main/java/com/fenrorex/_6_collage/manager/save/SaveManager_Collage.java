/*
 * Flattens the edited collage into one bitmap and stores it in the cart, either overwriting an
 * existing print or fine-art cart item or creating a new one. Creating the object starts the work:
 * getBitmapInterface fetches one bitmap per layout slot, CollageComposeAsyncTask paints
 * background, photos, stickers and text onto a paper bitmap off the main thread, and its
 * onPostExecute chooses between itemOverwrite and newSaveItem. New items pass through
 * getFineArtOfSize and newSave_afterSetFrameColorData, which saves straight to fine art or asks
 * the user with a popup, and both cart routes end in startActCartPhoto or startActCartFine. Most
 * failure paths call endProcess(false) and dismiss the progress indicator, and the filePath field
 * carries the saved image path from one step to the next.
 */
package com.fenrorex._6_collage.manager.save;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.signature.ObjectKey;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.api.CollageBackGroundDto;
import com.fenrorex._6_collage.dto.CollageBookTextDto;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.utils.CollageBackgroundUtils;
import com.fenrorex._6_collage.utils.collage_data.CollagePref;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._7_fineart.network.RequestFineArtFrame;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.data.AppData;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.dialog.data.MessageStrData;
import com.fenrorex.log.airbridge.event._1_addtocart.AddedToCart;
import com.fenrorex.model.CollageMsg;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.CollageLog;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.utils.bitmap.BitmapUtils;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.PrefUtil;
import com.fenrorex.web.WebViewLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;

/**
 * Holds the editing activity, which is read for cart state (basketOrderItem, basketOrderFineItem,
 * orderMode) and also written to for results and UI. It also holds three paints that every
 * compositing step reuses.
 */
public class SaveManager_Collage {
    private final ActEditCollage mActivity;
    /**
     * Used only on the fine-art overwrite path. When non-null, options and frames are fetched
     * again for this item and the stored cart row is rewritten through CollageUtils.changeDB.
     */
    private final FineItem afterFineItem;
    /**
     * SRC_IN keeps a source pixel only where the destination already has alpha. Drawing a photo
     * with this paint over a rounded mask therefore cuts the photo to the mask's shape.
     */
    private final Paint maskSrcInPaint;
    /**
     * Paints the opaque rounded rectangle that defines the visible photo area. Its color is
     * replaced by the photo wherever the photo is drawn over it with maskSrcInPaint.
     */
    private final Paint maskPaint;
    private String TAG = "SaveManager_Collage";
    Paint bitmapPaint;

    /**
     * These codes appear in toasts as "error code:" followed by the value, so failures can be told
     * apart. 5 means saving the composed image returned an empty path, 3 means the cart item could
     * not be loaded, and 1 means the updated image path was empty.
     */
    private String ERROR_1 = "1";
    private String ERROR_3 = "3";
    private String ERROR_5 = "5";

    private Collage collage;

    /**
     * Set by newSaveItem or itemOverwrite and read later from asynchronous callbacks, such as the
     * frame request inside itemOverwrite. Nothing may change it between the save and those
     * callbacks.
     */
    private String filePath;

    /**
     * There is no separate start call. The constructor sets up the paints and then starts the
     * whole save.
     */
    public SaveManager_Collage(ActEditCollage mActivity, Collage collage, FineItem afterFineItem) {
        this.mActivity = mActivity;
        this.collage = collage;
        this.afterFineItem = afterFineItem;

        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAntiAlias(true);

        maskPaint = new Paint();
        maskPaint.setColor(mActivity.getResources().getColor(R.color.light_grey));
        maskPaint.setAntiAlias(true);

        maskSrcInPaint = new Paint();
        maskSrcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskSrcInPaint.setAntiAlias(true);

        // Runs after the paints are built, so they exist before any compositing can use them.
        getBitmapInterface();
    }


    /**
     * Loads the slot photos asynchronously and hands the array to a new compose task. The task
     * reads picBitmapArr[i] for layoutItems.get(i), so the array must be index-aligned with the
     * layout list. On error it restores the next button, shows a weak-network toast and dismisses
     * progress.
     */
    public void getBitmapInterface() {
        ArrayList<CollageLayoutDto> layoutItems = collage.collageEditItem.getLayoutItems();
        CollageGetPicBitmapArrAsync.GetPicBitmapArrCallback getBitmapArrCallback = new  CollageGetPicBitmapArrAsync.GetPicBitmapArrCallback() {
            @Override
            public void getBitmapArr(Bitmap[] bitmapArr) {
                CollageComposeAsyncTask collageComposAsync = new CollageComposeAsyncTask(bitmapArr);
                collageComposAsync.execute();
            }

            @Override
            public void error() {
                AndroidUtils.LogD(TAG,"getBitmapArrAsync error");
                endProcess(false);
                ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                AndroidUtils.dismissProgress();
            }
        };
        CollageGetPicBitmapArrAsync.getBitmapArr(mActivity, collage, layoutItems,getBitmapArrCallback);
    }

    @SuppressLint("StaticFieldLeak")
    public class CollageComposeAsyncTask extends AsyncTask<Void, Void, Boolean> {
        public Bitmap bitmapPaper;
        private final Bitmap[] picBitmapArr; //레이아웃 이미지 비트맵 요청 후의 결과 비트맵값

        public CollageComposeAsyncTask(Bitmap[] picBitmapArr) {
            this.picBitmapArr = picBitmapArr;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try{
                float roundRatio = collage.collageEditItem.getRoundRatio();
                float distance = collage.collageEditItem.getDistance();

                float[] paperWHArr = CollageUtils.getPaperWH_WidthDistance(collage); //종이   너비 , 종이 길이
                float[] disArr = CollageUtils.getDis_Paper_WH(collage);

                // Half of the extra paper margin goes on each side, which centres the content. For
                // example, disArr {40, 20} shifts every photo, sticker and text item by 20 px to
                // the right and 10 px down.
                float offsetX = disArr[0] / 2;
                float offsetY = disArr[1] / 2;

                BitmapPool bitmapPool = Glide.get(mActivity).getBitmapPool();
                // The paper size from paperWHArr is truncated to int. The bitmap comes from
                // Glide's pool, and the white drawColor below covers the whole canvas before
                // anything else is drawn.
                bitmapPaper = bitmapPool.get((int) paperWHArr[0], (int) paperWHArr[1], Bitmap.Config.ARGB_8888);
                Canvas paperCanvas = new Canvas(bitmapPaper);

                //흰색 깔아주기
                paperCanvas.drawColor(mActivity.getResources().getColor(R.color.white));


                //백그라운드 색 먹이기   ---> 백그라운드를 먼저해야함
                CollageBackGroundDto backGroundDto = collage.collageEditItem.getBackGroundDto();
                // A colour string (hex without '#') takes precedence over file_url. A malformed
                // colour makes Color.parseColor throw, and the outer catch turns that into a false
                // result. The cover image is fetched synchronously, which is acceptable here
                // because this code runs on the background thread.
                if (backGroundDto != null) {
                    String color = backGroundDto.getColor();
                    if (!TextUtils.isEmpty(color)) {
                        paperCanvas.drawColor(Color.parseColor("#" + color));
                    } else if(!TextUtils.isEmpty(backGroundDto.file_url)){
                        CollageBackgroundUtils utils = new CollageBackgroundUtils();
                        CollageBackgroundUtils.GetBackgroundParams bgParams = new CollageBackgroundUtils.GetBackgroundParams(mActivity, backGroundDto, paperWHArr[0], paperWHArr[1]);
                        Bitmap coverBitmapSync = utils.getCoverBitmapSync(mActivity, bgParams, false);
                        BitmapUtils.drawBitmap(paperCanvas, coverBitmapSync, 0,0,bitmapPaint);
                    }
                }


                //DTO 에서 레이아웃 아이템 , 배경 , 붙임 스티커  , 텍스트를 다 가져와서 뿌려주기 .
                ArrayList<CollageLayoutDto> layoutItems = collage.collageEditItem.getLayoutItems();
                // If layouts exist but no bitmaps were delivered, the save fails without drawing
                // photos.
                if (layoutItems != null && !layoutItems.isEmpty() && picBitmapArr == null) {
                    return false;
                }

                //최소 레이아웃의 사이즈
                float minLayoutSize = Float.MAX_VALUE;
                // The first pass finds the smallest slot side across all slots, so every photo
                // gets the same corner radius. Example: slots 300x200 and 150x400 give
                // minLayoutSize 150, and a roundRatio of 0.2 then gives a radius of 0.2*150/2 =
                // 15.
                for (int i = 0; i < layoutItems.size(); i++) {
                    CollageLayoutDto collageLayoutDto = layoutItems.get(i);
                    RectF layoutRect = collageLayoutDto.getLayoutRect();
                    // Converts the stored layout rect into paper pixel coordinates. The same
                    // conversion is used for stickers and text.
                    RectF real_600Rect = CollageUtils.getRealRect_600Rect(collage, layoutRect);
                    minLayoutSize  = Math.min(minLayoutSize, Math.min(real_600Rect.width(),  real_600Rect.height()));
                }

                for (int i = 0; i < layoutItems.size(); i++) {
                    CollageLayoutDto collageLayoutDto = layoutItems.get(i);
                    RectF layoutRect = collageLayoutDto.getLayoutRect();
                    RectF real_600Rect = CollageUtils.getRealRect_600Rect(collage, layoutRect);

                    // The paper margin offset is the same for every slot. disArrLayout is the gap
                    // trimmed from each slot, and half of it goes on each side.
                    float real_layout_offsetX = disArr[0] / 2;
                    float real_layout_offsetY = disArr[1] / 2;
                    float[] disArrLayout = CollageUtils.getDis_Layout(collage);

                    Bitmap bitmapLayout = picBitmapArr[i];

                    float angle = 0;

                    // The angle is stored as a string, and an empty value means no rotation. A
                    // non-numeric value throws NumberFormatException, which the outer catch turns
                    // into a failed save.
                    if (!TextUtils.isEmpty(collageLayoutDto.angle)) {
                        angle = Float.parseFloat(collageLayoutDto.angle);
                    }

                    //사진 넣어주기
                    float radius = roundRatio * minLayoutSize / 2;
                    //distance가 있을 경우
                    if (distance != 0) {

                        // This is a center-crop: the photo is scaled until it covers the slot
                        // minus the gap, then masked to exactly that size around its centre.
                        Bitmap bitmap = bitmapLayout;
                        // Logic for center Crop
                        float originWidth = bitmap.getWidth();
                        float originHeight = bitmap.getHeight();

                        float destWidth = real_600Rect.width() - disArrLayout[0];
                        float destHeight = real_600Rect.height() - disArrLayout[1];
                        float originRatio = originWidth / originHeight;
                        float outWidth = 0;
                        float outHeight = 0;
                        // Example: a 400x200 photo (ratio 2) in a 100x100 target (ratio 1) scales
                        // to 200x100. That gives left = 50 and top = 0 below, so the mask exposes
                        // the middle 100x100 of the photo.
                        if (originRatio > destWidth / destHeight) { //안쪽 사진이 더 긴 경우 ( 더 세로로 길거나 더 가로로 긴 경우)
                            outWidth = originRatio * destHeight;
                            outHeight = destHeight;
                        } else {
                            outWidth = destWidth;
                            outHeight = destWidth / originRatio;
                        }

                        Bitmap output_bitmap = BitmapUtils.bitmap_resize(bitmap, Math.round(outWidth), Math.round(outHeight));
                        // The mask has the same size as the scaled photo. Only the rounded
                        // rectangle becomes opaque, so the cropped edges stay transparent after
                        // the SRC_IN draw.
                        Bitmap maskBitmap = bitmapPool.get(Math.round(outWidth), Math.round(outHeight), Bitmap.Config.ARGB_8888);

                        //테두리 마스크
                        float left = Math.round(outWidth - destWidth) / 2f;
                        float top = Math.round(outHeight - destHeight) / 2f;
                        float right = left + destWidth;
                        float bottom = top + destHeight;

                        //비트맵 마스크(둥근 사각형)
                        Canvas maskCanvas = new Canvas(maskBitmap);
                        // The rounded rectangle must be drawn first, because SRC_IN then keeps
                        // photo pixels only inside it.
                        maskCanvas.drawRoundRect(left, top, right, bottom, radius, radius, maskPaint);
                        //사진에 마스크 적용
                        BitmapUtils.drawBitmap(maskCanvas, output_bitmap, 0, 0, maskSrcInPaint);

                        //레이아웃 그릴 마스크 , 각도 적용
                        Log.d(TAG, "");
                        paperCanvas.save();
                        // The half-gap terms cancel, so the photo rotates about the slot centre
                        // shifted by the paper margin.
                        paperCanvas.rotate(angle, real_600Rect.centerX() + real_layout_offsetX - disArrLayout[0] / 2 + disArrLayout[0] / 2, real_600Rect.centerY() + real_layout_offsetY - disArrLayout[1] / 2 + disArrLayout[1] / 2);
                        // Subtracting left and top places the visible masked window, not the
                        // bitmap corner, at the slot's inner edge: slot left plus half the gap
                        // plus the paper margin.
                        BitmapUtils.drawBitmap(paperCanvas, maskBitmap, real_600Rect.left + disArrLayout[0] / 2 + real_layout_offsetX - left, real_600Rect.top + disArrLayout[1] / 2 + real_layout_offsetY - top, null);
                        paperCanvas.restore();
                    } else {

                        //각도 적용해야함
                        float left = real_600Rect.centerX() - disArrLayout[0] / 2 + real_layout_offsetX;
                        float top = real_600Rect.centerY() - disArrLayout[1] / 2 + real_layout_offsetY;

                        float destWidth = real_600Rect.width() - disArrLayout[0];
                        float destHeight = real_600Rect.height() - disArrLayout[1];

                        RectF realLayoutRect = new RectF(left - destWidth / 2, top - destHeight / 2, left + destWidth / 2, top + destHeight / 2);

                        // This branch does not resize. The photo is drawn at its own pixel size
                        // with its top-left corner at realLayoutRect.
                        Bitmap layoutOutputBitmap = bitmapLayout;

                        // A mask is applied only when rounding is requested. It matches the
                        // photo's size, and the rounded rectangle is inset by half the gap on each
                        // side.
                        if (radius > 0) {

                            //둥근사각형 마스킹 후의 비트맵
                            bitmapPool = Glide.get(mActivity).getBitmapPool();
                            Bitmap maskLayoutBitmap = bitmapPool.get(layoutOutputBitmap.getWidth(), layoutOutputBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas maskLayoutCanvas = new Canvas(maskLayoutBitmap);
                            maskLayoutCanvas.drawRoundRect(disArrLayout[0] / 2, disArrLayout[1] / 2, layoutOutputBitmap.getWidth() - disArrLayout[0] / 2, layoutOutputBitmap.getHeight() - disArrLayout[1] / 2, radius, radius, maskPaint);

                            BitmapUtils.drawBitmap(maskLayoutCanvas, layoutOutputBitmap, 0, 0, maskSrcInPaint);
                            layoutOutputBitmap = maskLayoutBitmap;
                        }


                        paperCanvas.save();
                        // The pivot is the rect centre shifted by half the gap, the same shift
                        // that is applied to the mask's inset.
                        paperCanvas.rotate(angle, realLayoutRect.centerX() + disArrLayout[0] / 2, realLayoutRect.centerY() + disArrLayout[1] / 2);
                        BitmapUtils.drawBitmap(paperCanvas, layoutOutputBitmap, realLayoutRect.left, realLayoutRect.top, null);

                        paperCanvas.restore();
                    }
                }

                //스티커 넣기
                ArrayList<CollageStickerDto> mStickerArray = collage.collageEditItem.getmStickerArray() ;
                // The sticker list must be non-null. A null list throws, and the outer catch turns
                // that into a failed save.
                for(int i = 0; i < mStickerArray.size(); i++){
                    CollageStickerDto sticker = mStickerArray.get(i);
                    String file_url = sticker.file_url;
                    RectF layoutRectF = sticker.getLayoutRectF();

                    RectF rectf = CollageUtils.getRealRect_600Rect(collage, layoutRectF);

                    // Stickers get the same paper margin shift as the photos.
                    rectf.left += offsetX;
                    rectf.top += offsetY;
                    rectf.right += offsetX;
                    rectf.bottom += offsetY;

                    try {
                        // The sticker is loaded synchronously with submit().get(), which is
                        // allowed only off the main thread. The timestamp signature gives each
                        // request a new cache key, so a cached bitmap is not reused. The size is
                        // overridden to the rect truncated to int. A failed load aborts the whole
                        // save, while a null bitmap only skips this sticker.
                        Bitmap requestBitmap = Glide.with(mActivity)
                                .asBitmap()
                                .load(file_url)
                                .signature(new ObjectKey(System.currentTimeMillis()))
                                .override((int)rectf.width(), (int)rectf.height())
                                .submit().get();
                        if(requestBitmap != null){
                            paperCanvas.save();
                            paperCanvas.rotate(sticker.getAngle(),rectf.centerX(), rectf.centerY());
                            // The sticker is drawn scaled into rectf after rotating about the
                            // rect's centre.
                            BitmapUtils.drawBitmap(paperCanvas, requestBitmap, rectf, null );
                            paperCanvas.restore();
                        }

                    } catch (ExecutionException | InterruptedException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                        return false;
                    }
                }

                //텍스트 넣기
                LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                ArrayList<CollageBookTextDto> mTextArray = collage.collageEditItem.getmTextArray();
                for(int i = 0; i < mTextArray.size(); i++){
                    CollageBookTextDto book = mTextArray.get(i);


                    //텍스트 본문
                    View view = inflater.inflate(R.layout.view_text, null, false);
                    TextView textViewSrc = view.findViewById(R.id.text_item);

                    //텍스트 뷰 세팅
                    textViewSrc.setText(book.getText());

                    float fontRealSize = book.getFontRealSize();
                    // The font size is set in raw pixels, so it is taken as already in paper
                    // pixels.
                    textViewSrc.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontRealSize);

                    textViewSrc.setTextColor(book.getTextColor());

                    //글자 스타일, 폰트

                    String textStyle = book.getTextStyle();

                    String textFont = "";
                    Typeface typeface = null;
                    // The font is loaded from the app's font folder by file name. When no typeface
                    // results, the default is used and the item's font name is cleared, which
                    // changes the collage data itself.
                    if(!TextUtils.isEmpty(book.getTextFont())){
                        textFont = book.getTextFont();
                        typeface = Typeface.createFromFile(AppData.getFontFolderName(mActivity) + textFont);
                    }

                    if(typeface == null){
                        typeface = Typeface.DEFAULT;
                        book.setTextFont("");
                    }
                    //Bold, Normal, Italic
                    if(textStyle.equalsIgnoreCase("normal")){
                        textViewSrc.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
                    }
                    else if(textStyle.equalsIgnoreCase("bold")){
                        textViewSrc.setTypeface(Typeface.create(typeface, Typeface.BOLD));
                    }else if(textStyle.equalsIgnoreCase("bold,italic")){
                        textViewSrc.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
                    }else{
                        textViewSrc.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
                    }


                    //글자정렬
                    String align = book.getAlign();
                    // An alignment value other than these three leaves the gravity set by the
                    // inflated layout.
                    if(align.equalsIgnoreCase("left")) textViewSrc.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    else if(align.equalsIgnoreCase("center")) textViewSrc.setGravity(Gravity.CENTER);
                    else if(align.equalsIgnoreCase("right")) textViewSrc.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

                    RectF layoutRectF = book.getLayoutRectF();
                    RectF rectf = CollageUtils.getRealRect_600Rect(collage, layoutRectF);

                    // measure(0,0) asks for the unspecified size in both dimensions, so the text
                    // takes its natural size. The stored rect supplies only the position and the
                    // zero-size check.
                    textViewSrc.measure(0,0);
                    float width = textViewSrc.getMeasuredWidth();
                    float height = textViewSrc.getMeasuredHeight();

                    int mTextWidth = (int)Math.ceil(width);
                    int mTextHeight = (int)Math.ceil(height);

                    // The item is skipped when either the rect or the measured text has zero size.
                    // Creating a bitmap from a zero dimension would otherwise be attempted.
                    if(rectf.height() == 0 || mTextWidth == 0 || rectf.width() == 0 || mTextHeight == 0){
                        continue;
                    }

                    Bitmap textViewShotBmp = BitmapUtils.createBitmap(Math.round(mTextWidth) , Math.round(mTextHeight));
                    Canvas textViewDrawCanvas = new Canvas(textViewShotBmp);
                    textViewSrc.layout(0,0, mTextWidth, mTextHeight);
                    textViewSrc.draw(textViewDrawCanvas);

                    paperCanvas.save();
                    // Rotation uses the centre of the measured text, not the centre of the stored
                    // rect.
                    paperCanvas.rotate(book.getAngle(), rectf.left + width / 2 + offsetX, rectf.top + height / 2 + offsetY);
                    BitmapUtils.drawBitmap(paperCanvas, textViewShotBmp, rectf.left + offsetX , rectf.top + offsetY, bitmapPaint);
                    paperCanvas.restore();
                }

                filePath = "";

                //세로 가로 비율이 같아야함... 미리보기랑
                float[] paperWidthHeightArr = CollageUtils.getPaperWH(collage);
                float width = paperWidthHeightArr[0];
                float height = paperWidthHeightArr[1];

                float bitmapWidth = bitmapPaper.getWidth();
                float bitmapHeight = bitmapPaper.getHeight();
                // The paper was built at the size that includes distance and margins, and it is
                // resized to the plain paper size whenever they differ. Example: a 1240x1760 build
                // is resized to 1200x1700. The ratio log is informational only.
                if (width != bitmapWidth || height != bitmapHeight) {
                    float whRatio = width / height;
                    float bitmapRatio = bitmapWidth / bitmapHeight;
                    Log.d(TAG, "whRatio: " + whRatio + "\tbitmapRatio: " + bitmapRatio);
                    bitmapPaper = BitmapUtils.bitmap_resize(bitmapPaper, (int) width, (int) height);

                }
            }catch (Exception e){
                // The exception is recorded first as itself, then a second time with its stack
                // trace flattened into the message.
                FirebaseCrashlytics.getInstance().recordException(e);
                String error = Arrays.toString(e.getStackTrace());
                FirebaseCrashlytics.getInstance().recordException(new Exception(error));
                return false;
            }


            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            if (!success) {
                endProcess(false);
                AndroidUtils.dismissProgress();
            } else {
                try{
                    float[] widthHeightPaper = CollageUtils.getPaperWH(collage);
                    if(mActivity.basketOrderItem != null){
                        itemOverwrite(mActivity.basketOrderItem.getId(), -1, widthHeightPaper, bitmapPaper, 1);
                    }
                    else if(mActivity.basketOrderFineItem != null){
                        itemOverwrite(-1, mActivity.basketOrderFineItem.getId(), widthHeightPaper, bitmapPaper, 2);
                    }
                    else{
                        // Marks this save as creating a new item. setIsSavedItem reads this flag
                        // when deciding whether to record the saved id.
                        mActivity.existsBasket = false;
                        String frameKey = "";
                        // With orderMode 3, the key depends on the oid size helpers, and oid
                        // "7010" selects the basic fine frame key. With orderMode 4, only sizes
                        // that isBelowOID_A3_not_contain accepts get the basic key. Every other
                        // case passes an empty key.
                        if(mActivity.orderMode == 3){
                            boolean isBelowOID_8X10_contain = FineArtUtils.isBelowOID_8X10_contain(collage.oid);
                            if(isBelowOID_8X10_contain){
                                boolean isOID_basicFineFrame = collage.oid.equals("7010");
                                frameKey = isOID_basicFineFrame ? FineArtUtils.DEFAULT_FRAME_KEY_BASIC_OF_FINE_FRAME :
                                        FineArtUtils.DEFAULT_FRAME_KEY_ACRYLICMETAL_COLLAGE_8_10_DOWN;
                            }else {
                                frameKey = FineArtUtils.DEFAULT_FRAME_KEY_ACRYLICEDGE_COLLAGE_A4_UP;
                            }
                        }else if(mActivity.orderMode == 4){
                            boolean isBelowOID_A3_not_contain = FineArtUtils.isBelowOID_A3_not_contain(collage.oid);
                            if(isBelowOID_A3_not_contain){
                                frameKey = FineArtUtils.DEFAULT_FRAME_KEY_BASIC_OF_FINE_FRAME;
                            }
                        }

                        newSaveItem(widthHeightPaper, bitmapPaper, frameKey);
                    }
                }catch (Exception e){
                    FirebaseCrashlytics.getInstance().recordException(e);
                    endProcess(false);
                    AndroidUtils.dismissProgress();
                }
            }
        }
    }


    /**
     * Logs the collage only on success. In every case it hides iv_next, resets its height to
     * iv_height and shows tv_next.
     */
    private void endProcess(boolean success) {
        if(success) {
            CollageLog.getCollageLog(mActivity.getApplicationContext(), collage, new CollageLog.GetCollageLog() {
                @Override
                public void getCollageLog() {

                }
            });
        }
        mActivity.iv_next.setVisibility(View.GONE);
        ViewGroup.LayoutParams params_iv = mActivity.iv_next.getLayoutParams();
        params_iv.height = (int)mActivity.getResources().getDimension(R.dimen.iv_height);
        mActivity.iv_next.setLayoutParams(params_iv);

        mActivity.tv_next.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the size data built by getFineArtOfSize. null means the option request returned
     * nothing.
     */
    private interface GetFineArt{
        void getFineArt(FineArt fineArt_);
    }

    /**
     * Builds a FineArt from the server option's size entry for oid_: cm, inch, minimum pixel and
     * target pixel values, all passed as strings. Passes null when no options arrive.
     */
    private void getFineArtOfSize(String oid_, GetFineArt getFineArt) {

        RequestFineArtOption.requestFineArtOption(mActivity, new RequestFineArtOption.RequestFineArtOptionCallback() {
            @Override
            public void getFineArtOption(FineArtOption fineArtOption_) {
                if(fineArtOption_ == null){
                    getFineArt.getFineArt(null);
                    return;
                }
                FineArtOption.SizeObj sizeObj = fineArtOption_.getSizeObj(oid_);
                String cmH = sizeObj.cmH;
                String cmV = sizeObj.cmV;
                String inchH = sizeObj.inchH;
                String inchV = sizeObj.inchV;
                String imgMinPxH = sizeObj.imgMinPxH;
                String imgMinPxV = sizeObj.imgMinPxV;
                String imgPxH = String.valueOf(sizeObj.getImgPxH());
                String imgPxV = String.valueOf(sizeObj.getImgPxV());
                FineArt fineArt = new FineArt(oid_,cmH,cmV,inchH,inchV,imgPxH,imgPxV,imgMinPxH, imgMinPxV);
                getFineArt.getFineArt(fineArt);
            }
        });
    }

    /**
     * 합성 이미지를 새 아이템으로 저장
     */
    private void newSaveItem(float[] widthHeightPaper, Bitmap bitmapPaper, String frameKey) {
        // Writes the composed bitmap to storage. An empty path means the write failed, which is
        // reported as error 5.
        filePath = CollageUtils.saveComposeImage(mActivity, bitmapPaper);
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(mActivity, "error code:"+ERROR_5, Toast.LENGTH_SHORT).show();
            endProcess(false);
            AndroidUtils.dismissProgress();
        } else {
            // The same file serves as original and thumbnail. Orientation is 0 because the pixels
            // were drawn upright. orderKind 6 matches the kind set on both cart routes and the
            // kind passed to ActCart.getIntent.
            ZXImageItem item = new ZXImageItem();
            item.setOriginalPath(filePath);
            item.thumbnailPath = filePath;
            item.setOrientationDegree(0);
            item.orientationExif = 0;
            item.width = (int)widthHeightPaper[0];
            item.height = (int)widthHeightPaper[1];
            item.orderKind = 6;
            item.is_collage = "Y";
            item.imageStorageType = 0;

            getFineArtOfSize(collage.oid, new GetFineArt() {
                @Override
                public void getFineArt(FineArt fineArt) {
                    if(fineArt == null){
                        ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                        endProcess(false);
                        AndroidUtils.dismissProgress();
                        return;
                    }
                    // Copies the user's frame, colour, paper, coating and product flags from the
                    // edited collage onto the freshly fetched size data, so those choices carry
                    // over to the new item.
                    if(collage.fineArt != null){
                        fineArt.colorId = collage.fineArt.colorId;

                        fineArt.frameId = collage.fineArt.frameId;
                        fineArt.frameKey = collage.fineArt.frameKey;
                        fineArt.frameCateId = collage.fineArt.frameCateId;
                        fineArt.paperId = collage.fineArt.paperId;
                        fineArt.coatingId = collage.fineArt.coatingId;
                        fineArt.is_interiorposter = collage.fineArt.is_interiorposter;
                        fineArt.is_collage = collage.fineArt.is_collage;
                        fineArt.is_photoframe = collage.fineArt.is_photoframe;
                        fineArt.is_fineart = collage.fineArt.is_fineart;
                    }
                    newSave_afterSetFrameColorData(fineArt, frameKey, item);
                }
            });

        }
    }
    /**
     * 컬러 세팅이 끝나면 이곳으로 넘어온다. ------> 팝업보여줄 지 , 바로 끝낼 지 선택하는 함수이다.
     * 프린트에 담을건지, 파인에 담을 건지를 먼저 결정한다.
     */
    private void newSave_afterSetFrameColorData(FineArt fineArt, String frameKey ,ZXImageItem imgitem) {

        // An edit that came from the fine basket stays fine unless its fine order kind is "1". Any
        // of the interior poster, fine art or photo frame flags also means fine. Otherwise the
        // item is marked as a collage and the user is asked.
        boolean isFine;
        //파인아트로 바로 저장할지 체크해준다.
        if (mActivity.basketOrderFineItem != null) {
            isFine = !mActivity.basketOrderFineItem.getFineOrderKind().equals("1");
        } else if (fineArt.is_interiorposter() || fineArt.is_fineart() || fineArt.is_photoframe()) {
            isFine = true;
        } else {
            fineArt.is_collage = "Y";
            isFine = false;
        }

        //A3 미만 사이즈가 아니면 무조건 파인아트
        if(!FineArtUtils.isBelowOID_A3_not_contain(fineArt.oid)){
            isFine = true;
        }

        if(isFine){
            newSave_FineArt(fineArt, frameKey, imgitem);
        }else{
            CollageMsg[] collageMsg = PrefUtil.getCollageMsg(mActivity);
            MessageStrData messageStrData = new MessageStrData(collageMsg);
            // The first option saves as fine art, the second as a print, and the third cancels.
            // The fine choice shows progress again before the asynchronous fine save.
            PopupUtil.showBasicPopup(mActivity,
                    messageStrData
                    , mActivity.getResources().getString(R.string.collage_save_fine)
                    , mActivity.getResources().getString(R.string.collage_save_print)
                    , (dialog, which) -> {
                        // 선택사항 : 파인아트
                        AndroidUtils.showProgress(mActivity);
                        fineArt.is_collage = "Y";
                        newSave_FineArt(fineArt, frameKey, imgitem);
                     }
                    , (dialog, which) -> {
                        //선택사항 - 프린트
                        ZXOrderItem item = AndroidUtils.makeOrderCartItem(imgitem, "", "", collage.title, 0);
                        if(item != null) {
                            item.setImageWidth(imgitem.width);
                            item.setImageHeight(imgitem.height);
                            item.save();
                            item.writeCartOrder(item.getId(), item.getId(), false);
                            AddedToCart.collageLog(mActivity.getApplicationContext(), item);
                            CollagePref.getInstance().setDB_Collage_print(item.getId(), collage);
                            CollagePref.getInstance().removeTempCollage(CollagePref.getInstance().getTempCollageOrderMode());
                            ZXPreferences.getInstance().setSelectCollageSize("1", collage.oid);
                            item.setOrderKind(6);
                            // Inside the lambda, this refers to the manager, so the saved print id
                            // is recorded on the activity before the cart opens.
                            this.setIsSavedItem(item, null);

                            startActCartPhoto(item, true);
                        }else{
                            endProcess(false);
                            AndroidUtils.dismissProgress();
                        }
                    }
                    , (dialog, which) -> {
                        //Cancel
                        endProcess(false);
                        AndroidUtils.dismissProgress();
                    }
                    , PopupBase.UI_MODE_OPTION1_OPTION2);
        }
    }

    /**
     * The fine-art counterpart of the print choice. A null item from makeOrderFineItem ends the
     * save with a weak-network toast. Otherwise the item is saved, written to the cart order,
     * logged, linked to the collage, and the temp collage is cleared before the fine cart opens
     * for a result.
     */
    private void newSave_FineArt(FineArt fineArt, String frameKey, ZXImageItem imgitem){
        FineArtUtils.makeOrderFineItem(mActivity, imgitem, "", fineArt, frameKey,null, new FineArtUtils.MakeOrderFineItemCallback() {
            @Override
            public void makeOrderFineEnd(FineItem finalItem) {
                if(finalItem == null){
                    ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                    endProcess(false);
                    AndroidUtils.dismissProgress();
                    return;
                }
                finalItem.setOrderKind(6);
                finalItem.save();
                finalItem.writeCartOrder(finalItem.getId(), finalItem.getId(), false);
                AddedToCart.collageLog(mActivity.getApplicationContext(), finalItem);
                CollagePref.getInstance().setDB_Collage_fine(finalItem.getId(), collage);
                CollagePref.getInstance().removeTempCollage(CollagePref.getInstance().getTempCollageOrderMode());

                setIsSavedItem(null, finalItem);

                startActCartFine(finalItem, true);
            }
        });
    }
    /**
     * 새로 저장된 아이템의 DB id 와 장바구니 모드를 액티비티에 기록
     */
    @Deprecated
    private void setIsSavedItem(ZXOrderItem orderItem, FineItem fineItem) {

        // The id and basket mode are recorded only for a first-time collage, a collage reached
        // from the web view, or a save made without an existing basket. Only one of the two
        // arguments is expected to be non-null.
        if ((mActivity != null && !mActivity.isFinishing()
                && ActEditCollage.collage != null && ActEditCollage.collage.isFirst()) ||
                mActivity.history_back.equals(WebViewLayout.TAG) ||
                !mActivity.existsBasket) {
            if (orderItem != null) {
                //print
                mActivity.mode_is_basket = ActEditCollage.MODE_IS_BASKET_PRINT;
                mActivity.savedDbId_print = orderItem.getId();
            } else if (fineItem != null) {
                //fine
                mActivity.mode_is_basket = ActEditCollage.MODE_IS_BASKET_FINE;
                mActivity.savedDbId_fine = fineItem.getId();
            }
        }
    }

    /**
     * 덮어씌워서 기존 아이템을 수정
     *
     */
    private void itemOverwrite(long print_idx, long fine_idx, float[] widthHeightPaper, Bitmap bitmapPaper, int status) {
        // Status 1 uses print_idx and status 2 uses fine_idx. The other index is passed as -1 and
        // not read.
        ZXOrderItem photoItem = null;
        FineItem fineItem = null;

        if (status == 1) {//프린트
            photoItem = ZXOrderItem.findById(print_idx);
            if(photoItem != null) {
                filePath = CollageUtils.updateComposeImage_photo(mActivity, photoItem, bitmapPaper);
            }
        } else if (status == 2) {//파인
            fineItem = FineItem.findById(fine_idx);

            // When the fine cart item has no collage image yet, a new file is saved and attached
            // instead of an existing one being updated. The flag is then cleared so later saves
            // take the update branch.
            if (mActivity.isFineBasketCollageNull){
                filePath = CollageUtils.saveComposeImage(mActivity, bitmapPaper);
                if(TextUtils.isEmpty(filePath)){
                    Toast.makeText(mActivity, "error code:"+ERROR_5, Toast.LENGTH_SHORT).show();
                    endProcess(false);
                    AndroidUtils.dismissProgress();
                    return;
                }
                CollageUtils.setFineToCollage(fineItem, filePath, widthHeightPaper, collage);
                mActivity.isFineBasketCollageNull = false;
            }
            else if(fineItem != null){
                filePath = CollageUtils.updateComposeImage_fineArt(mActivity, fineItem, bitmapPaper);
            }
        }

        // Neither item could be loaded, which is reported as error 3.
        if (photoItem == null && fineItem == null) {
            String errorStr = "장바구니 아이템을 불러오지 못함";
            Log.e(TAG, errorStr);
            ToastUtils.showToastCenter(mActivity, "error code:"+ERROR_3);
            endProcess(false);
            AndroidUtils.dismissProgress();
        } else {
            // An empty path from saving or updating the image is reported as error 1.
            if (TextUtils.isEmpty(filePath)) {
                Toast.makeText(mActivity, "error code:"+ERROR_1, Toast.LENGTH_SHORT).show();
                endProcess(false);
                AndroidUtils.dismissProgress();
                return;
            }
            if (status == 1) {//프린트 업데이트
                // The print row gets the new paper size and image path, and its upload flag is
                // reset to 0.
                ContentValues values = new ContentValues();

                values.put("image_width", widthHeightPaper[0]);
                values.put("image_height", widthHeightPaper[1]);
                values.put("file_upload", 0); // 파일 가리키는 외부 이미지명이 달라졌으므로 수정한 파일로 업로드 해야함.
                values.put("image_url", filePath);


                photoItem.update(values);
                CollagePref.getInstance().setDB_Collage_print(print_idx, collage);
                startActCartPhoto(photoItem, false);
            } else if (status == 2) {
                // A size change refetches options and then frames for afterFineItem. changeDB
                // receives only frames flagged "Y", while the cart map receives the full list. A
                // frame error ends the save with the server message before the cart opens.
                if (afterFineItem != null) {
                    //변경할 파인아이템 기준으로 옵션과 액자 목록을 다시 받아서 DB 를 바꿔준다.
                    FineItem finalFineItem = fineItem;
                    RequestFineArtOption.requestFineArtOption(mActivity, new RequestFineArtOption.RequestFineArtOptionCallback() {
                        @Override
                        public void getFineArtOption(FineArtOption fineArtOption_) {
                            RequestFineArtFrame.getFineArtFrame(mActivity, afterFineItem, new RequestFineArtFrame.GetFineArtFrameCallBack() {
                                @Override
                                public void getFineArtFrame(ArrayList<FineArtFrame> lists, String errorMsg) {
                                    ArrayList<FineArtFrame> ableFineArtFrameLists = getAbleFineArtFrameLists(lists);
                                    if(TextUtils.isEmpty(errorMsg)){
                                        CollageUtils.changeDB( filePath, finalFineItem, afterFineItem, collage, widthHeightPaper, fineArtOption_, ableFineArtFrameLists);
                                        ActCartFine.id_FineArtListMap.put(finalFineItem.getId(), lists); // the cart prices the item by its new size's frames
                                    }else{
                                        AndroidUtils.dismissProgress();
                                        endProcess(false);
                                        ToastUtils.showToastCenter(mActivity, errorMsg);
                                        return;
                                    }

                                    startActCartFine(finalFineItem, false);
                                }

                                // Keeps only frames whose flag is "Y", in their original order.
                                private ArrayList<FineArtFrame> getAbleFineArtFrameLists(ArrayList<FineArtFrame> lists){
                                    ArrayList<FineArtFrame> addAbleLists = new ArrayList<>();
                                    for(int i = 0; i < lists.size(); i++){
                                        FineArtFrame fineArtFrame = lists.get(i);
                                        if(fineArtFrame.getFrame().flag.equals("Y")){
                                            addAbleLists.add(fineArtFrame);
                                        }
                                    }
                                    return addAbleLists;
                                }
                            });
                        }
                    });

                } else {
                    // Without a size change, only the size and the two image path columns are
                    // rewritten.
                    ContentValues values = new ContentValues();
                    values.put("image_width", widthHeightPaper[0]);
                    values.put("image_height", widthHeightPaper[1]);
                    values.put("frame_original", filePath);
                    values.put("file_thumb", filePath);

                    fineItem.update(mActivity, values);
                    CollagePref.getInstance().setDB_Collage_fine(fine_idx, collage);

                    startActCartFine(fineItem, false);
                }
            }
        }
    }


    /**
     * endProcess(true) logs the collage before the cart intent is built asynchronously. New items
     * open the cart for a result while the editor stays open. Overwrites return the intent as the
     * result and finish the editor. Both cart types use request code 32895.
     */
    private void startActCartPhoto(ZXOrderItem orderCartItem, boolean startForResult) {
        endProcess(true);
        ActCart.getIntent(mActivity, 6, new ActCart.GetIntentCallback() {
            @Override
            public void success(Intent intent) {
                if(startForResult){
                    intent.putExtra("collage_scrollId", orderCartItem.getId());
                    intent.putExtra("prev_text", mActivity.getResources().getString(R.string.fine_cart_photo));
                    mActivity.startActivityForResult(intent, 32895);
                }else{
                    AndroidUtils.dismissProgress();
                    intent.putExtra("collage_scrollId", orderCartItem.getId());
                    mActivity.setResult(Activity.RESULT_OK,intent);
                    mActivity.finish();
                }
            }

            @Override
            public void fail() {
                ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                AndroidUtils.dismissProgress();
            }
        });
    }

    /**
     * Same split as startActCartPhoto, but the intent is built synchronously. For overwrites the
     * editor finishes with RESULT_OK.
     */
    private void startActCartFine(FineItem fineItem, boolean startForResult) {
        endProcess(true);
        if(startForResult){
            Intent intent = ActCartFine.getIntent(mActivity, ActEditCollage.TAG, mActivity.orderMode);
            intent.putExtra("collage_scrollId", fineItem.getId());
            mActivity.startActivityForResult(intent, 32895);
        }else{
            AndroidUtils.dismissProgress();
            Intent intent = new Intent();
            intent.putExtra("collage_scrollId", fineItem.getId());
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        }
    }
}
