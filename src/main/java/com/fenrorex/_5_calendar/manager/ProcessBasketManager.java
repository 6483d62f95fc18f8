/*
 * Saves the edited calendar into the local basket tables inside one database transaction. It
 * returns a ProcessBasket holding a success flag and the item that was written. In basket mode,
 * the stored basket row and its pictures are looked up by basket session id, deleted, and
 * re-inserted under a new session id that keeps the earlier order count. Otherwise a new row is
 * created with count 1 and an add-to-cart event is logged. endTransaction runs in every case, so a
 * thrown exception rolls back all deletes and inserts.
 */
package com.fenrorex._5_calendar.manager;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.data.ProcessBasket;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex.log.airbridge.event._1_addtocart.AddedToCart;

import java.util.ArrayList;

public class ProcessBasketManager {

    private String TAG = ProcessBasketManager.class.getSimpleName();

    public ProcessBasket processInsertBasket(CalEditActivity1 mActivity, CalEditItem calEditItem, ArrayList<PictureDto> mItemps) {
        CalendarDB calendarDB = CalendarDB.getInstance();

        boolean isSuccess = false;

        Log.d(TAG, "processInsertBasket:");

        calendarDB.dbOpen();

        // Starts as the caller's item, so the result still carries an item if the transaction
        // aborts before a copy is made; after the copy it refers to the new item even when a later
        // step fails.
        CalEditItem resultEditItem = calEditItem;

        try {
            CalendarDB.db.beginTransaction();
            boolean insertResult = true;

            if (calEditItem.getBasketMode() == CalEditItem.BASKET_MODE_BASKET) {// 수량 변경
                // 작업전 장바구니에 기존에 담은 총 수량을 DB에서 얻어오기
                CalEditItem tmp_item = calendarDB.selectEditItem(calEditItem.getBasketSessionId());
                // A missing stored row aborts through the catch, leaving isSuccess false and the
                // transaction rolled back.
                if (tmp_item == null) {
                    throw new Exception("basketNull");
                }

                // The count is read before the delete so the replacement row keeps it; a basket
                // line with count 3 is re-inserted with count 3.
                int existCount = tmp_item.getsOrderCnt();
                Log.d(TAG, "processInsertBasket: 장바구니 존재 O ");

                String basketSessionId = tmp_item.getBasketSessionId();

                // 기존 장바구니 삭제
                if (calEditItem.getBasketMode() == CalEditItem.BASKET_MODE_BASKET) {
                    calendarDB.deleteEditItem(basketSessionId);
                    calendarDB.deletePicture(basketSessionId);

                }

                // 수량 갱신으로 새로운 sessionid 생성
                String sessionId = "" + System.currentTimeMillis();

                // The millisecond timestamp string becomes both session id and basket session id,
                // and cart_add_order is one above the current maximum so the row sorts after every
                // existing one.
                resultEditItem = calEditItem.copy(sessionId, CalEditItem.BASKET_MODE_BASKET);
                resultEditItem.setSessionId(sessionId);
                resultEditItem.setBasketSessionId(sessionId);
                resultEditItem.setsOrderCount(existCount);
                resultEditItem.setCart_add_order(CalendarDB.getInstance().selectMaxCartAddOrder() + 1);


                calendarDB.insertEditItem(resultEditItem);

                // Throwing here undoes the earlier delete along with the rest of the transaction.
                if (!calendarDB.insertPicture(sessionId, mItemps, false)) {
                    throw new Exception("pictureInsertFail");
                }
            } else {
                // 1. 새로운 save일 떄 세션아이디 생성
                String sessionId = "" + System.currentTimeMillis();

                resultEditItem = calEditItem.copy(sessionId, CalEditItem.BASKET_MODE_BASKET);
                resultEditItem.setBasketSessionId("" + sessionId);
                resultEditItem.setSessionId("" + sessionId);

                resultEditItem.setCart_add_order(CalendarDB.getInstance().selectMaxCartAddOrder() + 1);
                resultEditItem.setsOrderCount(1);
                resultEditItem.setIsBasketCheck(false,false);

                //DB 저장
                calendarDB.insertEditItem(resultEditItem);
                // Here a failed picture insert does not throw; its false result only reaches
                // isSuccess after the commit.
                insertResult = calendarDB.insertPicture(sessionId, mItemps, false);


                /// 장바구니 담기 에어브릿지 로그 보냄
                AddedToCart.calendarLog(resultEditItem);

            }

            // Reached only when nothing threw; without this call endTransaction rolls the work
            // back.
            CalendarDB.db.setTransactionSuccessful();
            isSuccess = insertResult;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            CalendarDB.db.endTransaction();
        }

        return new ProcessBasket(isSuccess, resultEditItem);
    }

}
