/*
 * Composes a trade card's front and back images on a background thread, then saves them with a
 * thumbnail and a basket preview and records the card in the database. doInBackground fetches the
 * card size and backgrounds and draws each EditTrade tile onto the front or back canvas. It then
 * builds an index thumbnail from cells made by getBitmap_Index and pastes it onto the back.
 * onPostExecute picks itemOverwrite or newItemSave from the activity mode and
 * ActTrade.sTrade.dbId. The four bitmap fields are written in the background and read on the main
 * thread, alongside the static sTrade record and SaveManager_Trade's maps, paints and callback.
 */
package com.fenrorex._8_tradecard.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex.ZXApplication;
import com.fenrorex._8_tradecard._0_cart.ActTradeCart;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex._8_tradecard.db.TradeDao;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex._8_tradecard.utils.TradeUtils;
import com.fenrorex.log.airbridge.event._1_addtocart.AddedToCart;
import com.fenrorex.network.request.RequestTradeInfo;
import com.fenrorex.utils.bitmap.BitmapUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.Commons;

public class TradeComposeAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private String TAG = TradeComposeAsyncTask.class.getSimpleName();
    private final SaveManager_Trade saveMangerTrade;
    /**
     * Set in doInBackground and read by newItemSave and itemOverwrite. basketBitmap is only
     * created when the first list entry is a front tile, so otherwise it stays null.
     */
    private Bitmap frontBitmap, backBitmap, basketBitmap, thumBitmap;

    public TradeComposeAsyncTask(SaveManager_Trade saveMangerTrade) {
        this.saveMangerTrade = saveMangerTrade;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // A network request made here on the background thread. The card size comes back as
            // strings, so a non-numeric value throws NumberFormatException, which the catch below
            // turns into a false result.
            ResponseTradeInfo.TradeCardInfo tradeCardInfo = RequestTradeInfo.requestTradeInfo().getTradeCardInfo();

            float cardW = Float.parseFloat(tradeCardInfo.widthPx);
            float cardH = Float.parseFloat(tradeCardInfo.heightPx);

            // All card, tile and thumbnail canvases draw into ARGB_8888 bitmaps taken from Glide's
            // pool, sized in whole pixels by truncating the float card size.
            BitmapPool bitmapPool = Glide.get(saveMangerTrade.mActivity).getBitmapPool();
            frontBitmap = bitmapPool.get((int) cardW, (int) cardH, Bitmap.Config.ARGB_8888);
            backBitmap = bitmapPool.get((int) cardW, (int) cardH, Bitmap.Config.ARGB_8888);

            Canvas frontCanvas = new Canvas(frontBitmap);
            Canvas backCanvas = new Canvas(backBitmap);
            String frontBgPath = tradeCardInfo.frontBg;
            String backBgPath = tradeCardInfo.backBg;

            // submit().get() blocks until Glide has decoded the image, which is why this runs in
            // doInBackground and not on the main thread.
            Bitmap frontBgBitmap = Glide.with(saveMangerTrade.mActivity).asBitmap().override((int) cardW, (int) cardH).load(frontBgPath).submit().get();
            Bitmap backBgBitmap = Glide.with(saveMangerTrade.mActivity).asBitmap().override((int) cardW, (int) cardH).load(backBgPath).submit().get();

            BitmapUtils.drawBitmap(frontCanvas, frontBgBitmap, 0, 0, saveMangerTrade.paint);
            BitmapUtils.drawBitmap(backCanvas, backBgBitmap, 0, 0, saveMangerTrade.paint);

            int w = 0, h = 0;
            RectF rectF;
            // Each tile's rectangle is in card pixel coordinates, and its size is rounded for the
            // temporary bitmap. For example, a 100.4 x 200.6 rect gives a 100 x 201 tile.
            for (int i = 0; i < saveMangerTrade.mEditTradeLists.size(); i++) {
                EditTrade tradeItem = saveMangerTrade.mEditTradeLists.get(i);

                rectF = tradeItem.getTradeCardRectF();
                w = Math.round(rectF.width());
                h = Math.round(rectF.height());

                Bitmap tradeBitmap = saveMangerTrade.pathImgBitmap_Map.get(saveMangerTrade.getMapKey(tradeItem));
                // A tile whose source bitmap is missing from the map aborts the whole composition
                // with false, without logging or reporting anything.
                if (tradeBitmap == null) return false;

                String bgPath = tradeItem.getBgPath();
                final Bitmap tempBitmap = bitmapPool.get(w, h, Bitmap.Config.ARGB_8888);
                final Canvas tempCanvas = new Canvas(tempBitmap);

                // The photo is drawn into its crop frame first, and the optional background is
                // drawn afterwards at the full tile size, so the background lands on top of the
                // photo.
                BitmapUtils.drawBitmap(tempCanvas, tradeBitmap, tradeItem.getCropFrameAPIRect(), saveMangerTrade.paint);

                if (!TextUtils.isEmpty(bgPath)) {
                    Bitmap scaledBgBitmap = new TradeGetBitmapManger().getBitmap_Sync(saveMangerTrade.mActivity, bgPath, -1, -1);
                    scaledBgBitmap = BitmapUtils.bitmap_resize(scaledBgBitmap, w, h);

                    // bitmap_resize returning null (for example, when the background failed to
                    // load) is turned into an exception so the catch block reports it.
                    if (scaledBgBitmap == null) {
                        throw new Exception("bgPath == null");
                    }
                    BitmapUtils.drawBitmap(tempCanvas, scaledBgBitmap, 0, 0, saveMangerTrade.paint);
                }

                // 0: front, 1: back
                if (tradeItem.frontBack == EditTrade.FRONT) {
                    // The tile is scaled into its rect on the card, and drawStretchRect then
                    // extends its edges outward by the stretch margin.
                    frontCanvas.drawBitmap(tempBitmap, null, rectF, saveMangerTrade.paint);
                    drawStretchRect(frontCanvas, frontBitmap, tempBitmap, rectF);

                    // Only the first list entry can produce the basket preview, and only when it
                    // is a front tile. A rounded rect is filled with paint, then the tile is drawn
                    // over it with srcInPaint, whose transfer mode decides how the rounded shape
                    // masks it.
                    if (i == 0) {
                        int ww = tempBitmap.getWidth();
                        int hh = tempBitmap.getHeight();

                        RectF r = new RectF(0, 0, ww, hh);
                        float inRadius = tradeItem.getRadius(r);

                        basketBitmap = BitmapUtils.createBitmap(ww, hh, Bitmap.Config.ARGB_8888);
                        if (basketBitmap == null) throw new Exception("background 1");

                        Canvas canvas2 = new Canvas(basketBitmap);
                        canvas2.drawRoundRect(0f, 0f, ww, hh, inRadius, inRadius, saveMangerTrade.paint);
                        BitmapUtils.drawBitmap(canvas2, (tempBitmap), 0, 0, saveMangerTrade.srcInPaint);
                    }
                } else if (tradeItem.frontBack == EditTrade.BACK) {
                    backCanvas.drawBitmap(tempBitmap, null, rectF, saveMangerTrade.paint);
                    drawStretchRect(backCanvas, backBitmap, tempBitmap, rectF);
                }

                Log.d(TAG, "Asdf");
            }

            // The thumbnail takes its size from the index layout's back rect and starts as a white
            // fill, so cell gaps stay white.
            RectF thumRectF = saveMangerTrade.mIndexFrontBack.getBack().getRectF();
            float index_w = thumRectF.width();
            float index_h = thumRectF.height();

            thumBitmap = bitmapPool.get((int) index_w, (int) index_h, Bitmap.Config.ARGB_8888);
            Canvas thumCanvas = new Canvas(thumBitmap);
            thumCanvas.drawColor(saveMangerTrade.mActivity.getResources().getColor(R.color.white));

            // Each index entry adds two rounded cells: the front tile at its left rect and the
            // back tile at its right rect.
            for (int i = 0; i < saveMangerTrade.mIndexImageRectLists.size(); i++) {
                ResponseTradeInfo.FrontBack.Back.IndexListImageRect indexListImageRect = saveMangerTrade.mIndexImageRectLists.get(i);

                Bitmap bitmapFront = getBitmap_Index(bitmapPool, indexListImageRect, true);
                thumCanvas.drawBitmap(bitmapFront, null, indexListImageRect.getLeftRectF_Front(), saveMangerTrade.paint);

                Bitmap bitmapBack = getBitmap_Index(bitmapPool, indexListImageRect, false);
                thumCanvas.drawBitmap(bitmapBack, null, indexListImageRect.getRightRectF_Back(), saveMangerTrade.paint);
            }

            // The thumbnail is scaled into a fixed 575 x 880 px frame at (191.5, 199) on the back
            // image, whatever the card size.
            RectF frameRectF = new RectF(191.5f, 199f, 766.5f, 1079f);
            int frameW = (int) frameRectF.width();
            int frameH = (int) frameRectF.height();

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumBitmap, frameW, frameH, true);
            BitmapUtils.drawBitmap(backCanvas, scaledBitmap, frameRectF.left, frameRectF.top, saveMangerTrade.paint);

            // w and h keep the last tile's rounded size. An empty mEditTradeLists leaves them at
            // 0, so the task fails here, after all the drawing is done.
            if (w == 0 || h == 0) throw new Exception("cardW == 0 || cardH == 0");
        } catch (Exception e) {
            // Wraps the stack trace text as the message so the Crashlytics report carries the
            // original trace.
            e = new Exception(Log.getStackTraceString(e));
            Log.e(TAG, "e:" + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);

        // Basket items always overwrite. Keep, temp and new items overwrite when already stored
        // (dbId > 0), and otherwise save as new; only temp and new items log the add-to-cart event
        // first. Any other mode saves nothing.
        if (bool) {
            if (saveMangerTrade.mActivity.mode == ActTrade.MODE_BASKET_ITEM) itemOverwrite();
            else if (saveMangerTrade.mActivity.mode == ActTrade.MODE_KEEP_ITEM) {
                if (ActTrade.sTrade.dbId > 0) {
                    itemOverwrite();
                } else {
                    newItemSave(saveMangerTrade.mActivity.mode);
                }
            } else if (saveMangerTrade.mActivity.mode == ActTrade.MODE_TEMP_ITEM || saveMangerTrade.mActivity.mode == ActTrade.MODE_NEW_ITEM) {
                if (ActTrade.sTrade.dbId > 0) {
                    itemOverwrite();
                } else {
                    AddedToCart.photoCardLog(ZXApplication.getAppContext());
                    newItemSave(saveMangerTrade.mActivity.mode);
                }
            }

            // Checked after the save call returns, so an image path left empty by
            // saveImageInternalStorage reports failure here.
            if (TextUtils.isEmpty(ActTrade.sTrade.front) || TextUtils.isEmpty(ActTrade.sTrade.back) || TextUtils.isEmpty(ActTrade.sTrade.thum))
                saveMangerTrade.mAsyncEndCallback.fail();
        } else {
            saveMangerTrade.mAsyncEndCallback.fail();
        }
    }

    //트레이드 카드 front/back 비트맵 이미지 구분
    private Bitmap getBitmap_Index(BitmapPool bitmapPool, ResponseTradeInfo.FrontBack.Back.IndexListImageRect item, boolean isFront) throws Exception {
        RectF vectorRectF;
        EditTrade editTrade;
        if (isFront) {
            vectorRectF = item.getLeftRectF_Front();
            editTrade = ActTrade.sTrade.getEditTradeFront(item);
        } else {
            vectorRectF = item.getRightRectF_Back();
            editTrade = ActTrade.sTrade.getEditTradeBack(item);
        }

        TradeCropIndexData tradeCropIndexData = new TradeCropIndexData(editTrade, item);
        float radius = editTrade.getRadius(vectorRectF);

        int w = Math.round(vectorRectF.width());
        // The border scales with cell width and truncates. w = 100 gives 200/78 = 2.56, so 2; w =
        // 39 gives 1; any w below 39 gives 0, and the border and padding vanish.
        int strokeWidth = (int) (2 * w / 78f);
        int strokeWidth2 = strokeWidth * 2;
        int h = Math.round(vectorRectF.height());

        int maxPlus = strokeWidth * 4;
        int roundBitmapW = w + maxPlus;
        int roundBitmapH = h + maxPlus;

        Bitmap roundBitmap = bitmapPool.get(roundBitmapW, roundBitmapH, Bitmap.Config.ARGB_8888);
        Bitmap cropBitmap = bitmapPool.get(roundBitmapW, roundBitmapH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropBitmap);

        // 배경
        String bgPath = editTrade.getBgPath();

        // The crop frame is copied before its edges are moved, and all four edges move by the same
        // amount, so the rect is shifted by strokeWidth2 on both axes without being resized.
        RectF vectorRectFOfffset = AndroidUtils.copyRectF(tradeCropIndexData.cropFrameAPIRect);
        vectorRectFOfffset.left += strokeWidth2;
        vectorRectFOfffset.top += strokeWidth2;
        vectorRectFOfffset.right += strokeWidth2;
        vectorRectFOfffset.bottom += strokeWidth2;

        if (isFront) {
            // Front and back cells take their sources from separate index maps, both keyed by
            // getMapKey of the matching EditTrade.
            Bitmap frontBitmap = saveMangerTrade.pathIndexFrontBitmap_Map.get(saveMangerTrade.getMapKey(editTrade));
            drawImage_plus2Pixel(canvas, frontBitmap, vectorRectFOfffset, bgPath, saveMangerTrade.paint);
        } else {
            Bitmap backBitmap = saveMangerTrade.pathIndexBackBitmap_Map.get(saveMangerTrade.getMapKey(editTrade));
            drawImage_plus2Pixel(canvas, backBitmap, vectorRectFOfffset, bgPath, saveMangerTrade.paint);
        }

        // The background is resized to the unpadded w x h and placed at the padding offset,
        // covering the same area as the shifted image.
        if (!TextUtils.isEmpty(bgPath)) {
            Bitmap bitmap = new TradeGetBitmapManger().getBitmap_Sync(saveMangerTrade.mActivity, bgPath, -1, -1);
            bitmap = BitmapUtils.bitmap_resize(bitmap, w, h);
            if (bitmap == null) throw new Exception("bgPath == null1");

            BitmapUtils.drawBitmap(canvas, bitmap, strokeWidth2, strokeWidth2, saveMangerTrade.paint);
        }

        // 테두리
        {
            Paint paint = new Paint();
            paint.setStrokeWidth(strokeWidth2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(saveMangerTrade.mActivity.getResources().getColor(R.color.trade_compose_round_border_color));
            // The rect is inset by half the stroke width so that the centred stroke's outer edge
            // lands exactly on the bitmap's edges, at 0 and w + 2·strokeWidth2.
            canvas.drawRoundRect(strokeWidth2 / 2f, strokeWidth2 / 2f, w + strokeWidth2 + strokeWidth2 / 2f, h + strokeWidth2 + strokeWidth2 / 2f, radius, radius, paint);
        }

        // 둥근 사각
        {
            Canvas canvas2 = new Canvas(roundBitmap);
            // Same rounded rect as the border, filled, then cropBitmap is drawn with srcInPaint,
            // so the returned roundBitmap is shaped by this rect.
            canvas2.drawRoundRect(strokeWidth2 / 2f, strokeWidth2 / 2f, w + strokeWidth2 + strokeWidth2 / 2f, h + strokeWidth2 + strokeWidth2 / 2f, radius, radius, saveMangerTrade.paint);
            BitmapUtils.drawBitmap(canvas2, cropBitmap, 0, 0, saveMangerTrade.srcInPaint);
        }

        return roundBitmap;
    }

    //배경이 있으면 영역을 각 방향으로 1px씩 늘려서 그림 (캔버스 크기 안으로 제한)
    private void drawImage_plus2Pixel(Canvas canvas, Bitmap bitmap, RectF rectF, String bgPath, Paint paint) {
        if (!TextUtils.isEmpty(bgPath)) {
            RectF temp = AndroidUtils.copyRectF(rectF);
            temp.left -= 1; if (temp.left < 0) temp.left = 0;
            temp.top -= 1; if (temp.top < 0) temp.top = 0;

            temp.right += 1; if (temp.right > canvas.getWidth()) temp.right = canvas.getWidth();
            temp.bottom += 1; if (temp.bottom > canvas.getHeight()) temp.bottom = canvas.getHeight();

            canvas.drawBitmap(bitmap, null, temp, saveMangerTrade.paint);
        }
        else {
            canvas.drawBitmap(bitmap, null, rectF, saveMangerTrade.paint);
        }
    }

    /**
     * One timestamp names all four files, so they share a prefix. The basket preview is saved as
     * PNG, which, unlike JPEG, keeps the transparency outside its rounded corners. Order time is
     * reset and the card is marked as an unchecked basket item before the insert.
     */
    private void newItemSave(int mode) {
        long timeMillis = System.currentTimeMillis();
        ActTrade.sTrade.front = Commons.saveImageInternalStorage(saveMangerTrade.mActivity, frontBitmap, "trade_" + timeMillis + "_front.jpg");
        ActTrade.sTrade.back = Commons.saveImageInternalStorage(saveMangerTrade.mActivity, backBitmap, "trade_" + timeMillis + "_back.jpg");
        ActTrade.sTrade.thum = Commons.saveImageInternalStorage(saveMangerTrade.mActivity, thumBitmap, "trade_" + timeMillis + "_thum.jpg");
        ActTrade.sTrade.basket = Commons.saveImageInternalStorage(saveMangerTrade.mActivity, "trade_" + timeMillis + "_basket.png", basketBitmap, Bitmap.CompressFormat.PNG);
        ActTrade.sTrade.saveTime = timeMillis;
        ActTrade.sTrade.orderTime = 0;
        ActTrade.sTrade.basketMode = Trade.BASKET_MODE_BASKET;
        ActTrade.sTrade.setIsBasketCheck(false, false);

        long insertId = TradeDao.getInstance().save(ActTrade.sTrade);
        ActTrade.sTrade.dbId = insertId;

        // An insert id of -1 or below reports the record and fails. Success is only signalled
        // later, when the cart intent arrives non-null.
        if (insertId <= -1) {
            FirebaseCrashlytics.getInstance().recordException(new Exception(ActTrade.sTrade.toString()));
            saveMangerTrade.mAsyncEndCallback.fail();
            return;
        }

        ActTradeCart.getIntent(saveMangerTrade.mActivity, ActTradeCart.BASKET_MODE_BASKET_TRADE_CARD, new ActTradeCart.RequestApiCallback() {
            @Override
            public void end(Intent intent) {
                if (intent != null) {
                    intent.putExtra("tradeEditMode", mode);
                    saveMangerTrade.mAsyncEndCallback.success();
                    saveMangerTrade.mActivity.moveBasketPopup_afterSave(intent, true, mode);
                } else {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(ActTrade.sTrade.toString()));
                    saveMangerTrade.mAsyncEndCallback.fail();
                }
            }
        });
    }

    /**
     * Replaces a stored card's images. File names add the db id, for example dbId 12 gives
     * "trade_<millis>_12_front.jpg". The update must return a positive count, and basket-mode
     * edits open the popup with false and no tradeEditMode extra.
     */
    private void itemOverwrite() {
        long timeMillis = System.currentTimeMillis();
        String suffix = "_" + ActTrade.sTrade.dbId;

        // The old files are deleted before the new ones are written, so a later save or update
        // failure leaves the record without its previous images.
        ActTrade.sTrade.deleteFile();

        ActTrade.sTrade.front = Commons.saveImageInternalStorage(saveMangerTrade.mActivity, frontBitmap, "trade_" + timeMillis + suffix + "_front.jpg");
        ActTrade.sTrade.back = Commons.saveImageInternalStorage(saveMangerTrade.mActivity, backBitmap, "trade_" + timeMillis + suffix + "_back.jpg");
        ActTrade.sTrade.thum = Commons.saveImageInternalStorage(saveMangerTrade.mActivity, thumBitmap, "trade_" + timeMillis + suffix + "_thum.jpg");
        ActTrade.sTrade.basket = Commons.saveImageInternalStorage(saveMangerTrade.mActivity, "trade_" + timeMillis + suffix + "_basket.png", basketBitmap, Bitmap.CompressFormat.PNG);
        ActTrade.sTrade.saveTime = timeMillis;
        ActTrade.sTrade.orderTime = 0;

        long updateId = TradeDao.getInstance().update(ActTrade.sTrade);
        if (updateId <= 0) {
            FirebaseCrashlytics.getInstance().recordException(new Exception(ActTrade.sTrade.toString()));
            saveMangerTrade.mAsyncEndCallback.fail();
            return;
        }

        if (saveMangerTrade.mActivity.mode == ActTrade.MODE_BASKET_ITEM) {
            ActTradeCart.getIntent(saveMangerTrade.mActivity, ActTradeCart.BASKET_MODE_BASKET_TRADE_CARD, new ActTradeCart.RequestApiCallback() {
                @Override
                public void end(Intent intent) {
                    if (intent != null) {
                        saveMangerTrade.mAsyncEndCallback.success();
                        saveMangerTrade.mActivity.moveBasketPopup_afterSave(intent, false, saveMangerTrade.mActivity.mode);
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new Exception(ActTrade.sTrade.toString()));
                        saveMangerTrade.mAsyncEndCallback.fail();
                    }
                }
            });
        } else {
            ActTradeCart.getIntent(saveMangerTrade.mActivity, ActTradeCart.BASKET_MODE_BASKET_TRADE_CARD, new ActTradeCart.RequestApiCallback() {
                @Override
                public void end(Intent intent) {
                    if (intent != null) {
                        intent.putExtra("tradeEditMode", saveMangerTrade.mActivity.mode);
                        saveMangerTrade.mAsyncEndCallback.success();
                        saveMangerTrade.mActivity.moveBasketPopup_afterSave(intent, true, saveMangerTrade.mActivity.mode);
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new Exception(ActTrade.sTrade.toString()));
                        saveMangerTrade.mAsyncEndCallback.fail();
                    }
                }
            });
        }
    }

    /**
     * Pads a tile's rect outward by the stretch margin s on every side by stretching edge pixels.
     * The top and bottom rows come from the tile; the left and right columns come from the card
     * after the strips are drawn, so they include the corners.
     */
    public void drawStretchRect(Canvas canvas, Bitmap cardBitmap, Bitmap tileBitmap, RectF rectPosition) {
        // A margin of 0 disables padding. A fractional margin is truncated in the scaled bitmap
        // sizes but used as a float in the destination rects.
        if (TradeUtils.getPXofStretch() == 0) return;

        int w = tileBitmap.getWidth();
        int h = tileBitmap.getHeight();

        float l = rectPosition.left;
        float t = rectPosition.top;
        float r = rectPosition.right;
        float b = rectPosition.bottom;
        float rw = rectPosition.width();
        float rh = rectPosition.height();

        Bitmap stretchBitmap = null;
        Bitmap createBitmap = null;

        {
            //top
            createBitmap = Bitmap.createBitmap(tileBitmap, 0, 0, w, 1);
            stretchBitmap = Bitmap.createScaledBitmap(createBitmap, w, (int) TradeUtils.getPXofStretch(), false);
            BitmapUtils.drawBitmap(canvas, stretchBitmap, new RectF(l, t - TradeUtils.getPXofStretch(), r, t), saveMangerTrade.paint);
        }
        {
            //bottom
            createBitmap = Bitmap.createBitmap(tileBitmap, 0, h - 1, w, 1);
            stretchBitmap = Bitmap.createScaledBitmap(createBitmap, w, (int) TradeUtils.getPXofStretch(), false);
            BitmapUtils.drawBitmap(canvas, stretchBitmap, new RectF(l, b, r, b + TradeUtils.getPXofStretch()), saveMangerTrade.paint);
        }
        {
            //left
            createBitmap = Bitmap.createBitmap(cardBitmap, (int) l, (int) (t - TradeUtils.getPXofStretch()), 1, (int) (rh + TradeUtils.getPXofStretch() * 2));
            stretchBitmap = Bitmap.createScaledBitmap(createBitmap, (int) TradeUtils.getPXofStretch(), (int) (rh + TradeUtils.getPXofStretch() * 2), false);
            BitmapUtils.drawBitmap(canvas, stretchBitmap, new RectF(l - TradeUtils.getPXofStretch(), t - TradeUtils.getPXofStretch(), l, b + TradeUtils.getPXofStretch()), saveMangerTrade.paint);
        }
        {
            //right
            createBitmap = Bitmap.createBitmap(cardBitmap, (int) r - 1, (int) (t - TradeUtils.getPXofStretch()), 1, (int) (rh + TradeUtils.getPXofStretch() * 2));
            stretchBitmap = Bitmap.createScaledBitmap(createBitmap, (int) TradeUtils.getPXofStretch(), (int) (rh + TradeUtils.getPXofStretch() * 2), false);
            BitmapUtils.drawBitmap(canvas, stretchBitmap, new RectF(r, t - TradeUtils.getPXofStretch(), r + TradeUtils.getPXofStretch(), b + TradeUtils.getPXofStretch()), saveMangerTrade.paint);
        }
    }
}
