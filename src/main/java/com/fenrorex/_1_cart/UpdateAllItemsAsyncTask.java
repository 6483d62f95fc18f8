package com.fenrorex._1_cart;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenrorex.R;
import com.fenrorex.dialog.BottomDialogSelectAll;
import com.fenrorex.dialog.Popup_A3Warning;
import com.fenrorex.model.TrimItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.UpdateAllItemsRequest;
import com.fenrorex.network.response.UpdateAllItemsResponse;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.PaperUtils;

import java.util.ArrayList;

/**
 * Applies the cart's select-all choices (count, date, size, order type and border) to every stored
 * order item on a background thread. For each item it writes only the changed columns to the item
 * and to its trim record for the resulting size. It records whether any size change was refused
 * because the recommend level is 0, and counts the items judged to have no photo date. In
 * onPostExecute these results pick a toast and decide the A3 popup, then the cart is refreshed and
 * face detection starts over the reloaded items.
 */
public class UpdateAllItemsAsyncTask extends AsyncTask<UpdateAllItemsRequest, Void, UpdateAllItemsResponse> {
    private String TAG = "UpdateAllItemsAsyncTask";

    private ActCart mActivity;

    public UpdateAllItemsAsyncTask(ActCart activity) {
        this.mActivity = activity;
    }

    @Override
    protected void onPreExecute() {
        AndroidUtils.showProgress(mActivity);
        super.onPreExecute();
    }

    @Override
    protected UpdateAllItemsResponse doInBackground(UpdateAllItemsRequest[] updateAllItemsRequests) {
        UpdateAllItemsRequest updateAllItemsRequest = updateAllItemsRequests[0];

        ArrayList<ZXOrderItem> orderItemArrayList = ZXOrderItem.selectAll(0, false);

        // This is set once any item keeps its size because of a low recommend level. It is
        // returned and then suppresses both the no-date toast and the A3 popup.
        boolean isContainLowQuality = false;

        int noDateImageCount = 0;

        for(ZXOrderItem item : orderItemArrayList) {
            // Each item gets two change sets, cv for the item row and trimCv for its trim record,
            // and an empty set is never written.
            ContentValues cv = new ContentValues();
            ContentValues trimCv = new ContentValues();

            // An empty request field means that value is left unchanged, and this holds for count,
            // date, size, type and border.
            if(!TextUtils.isEmpty(updateAllItemsRequest.orderCount)) {
                if(!item.getOrderNumber().equals(updateAllItemsRequest.orderCount)) {
                    item.setOrderNumber(updateAllItemsRequest.orderCount);
                    cv.put("order_number", updateAllItemsRequest.orderCount);
                }
            }

            // orderKind 6 인 항목은 수량만 반영하고 스킵
            if (item.getOrderKind() == 6) {
                if (cv.size() > 0)
                    item.update(cv);
                continue;
            }

            // Items with orderKind 6 never reach this point: they take only the count, and all
            // date, size, type and trim steps are skipped.
            if (!TextUtils.isEmpty(updateAllItemsRequest.orderDate)) {
                if (!item.getOrderDate().equals(updateAllItemsRequest.orderDate)) {
                    item.setOrderDate(updateAllItemsRequest.orderDate);
                    cv.put("order_date", updateAllItemsRequest.orderDate);
                }
            }

            // The current order type comes from the trim record of the current size when one
            // exists, otherwise from the item. Its border flag steers the later choices whenever
            // the request leaves the border open.
            TrimItem orderSizeOrderItem = TrimItem.findByIdAndSize(item.getId(), item.getOrderSize());
            String compareOrderSize = item.getOrderSize();
            String compareOrderSizeKey = orderSizeOrderItem != null ? orderSizeOrderItem.getOrderType() : item.getOrderType();
            boolean isOrderBorder = ZXOrderItem.isBorder(compareOrderSizeKey);

            String newOrderSize = compareOrderSize;
            if (!TextUtils.isEmpty(updateAllItemsRequest.orderSize)) {

                if (!item.getOrderSize().equals(updateAllItemsRequest.orderSize)) {
                    // A recommend level of 0 for the requested size keeps the old size and sets
                    // the low quality flag. Any other level accepts the requested size.
                    int recommendLevel = PaperUtils.getInstance().getRecommendLevel(updateAllItemsRequest.orderSize, item, null);
                    if (recommendLevel == 0) { // 저해상도: 기존 사이즈 유지

                        if(!isContainLowQuality) {
                            isContainLowQuality = true;

                            newOrderSize = compareOrderSize;
                        }
                        else {
                            newOrderSize = compareOrderSize;
                        }
                    } else {
                        newOrderSize = updateAllItemsRequest.orderSize;
                    }
                }
            }

            // Polaroid and wallet sizes skip all type logic and keep the key "p".
            String orderSizeKey = "p";
            if (!PhotoUtils.isPolaroid_Wallet(newOrderSize)) {                                     // 폴라로이드나 지갑사진이 아닐 때만
                String selectedOrderType;
                // selectedOrderType follows the request's order type: "페이퍼 풀" gives t or p and
                // "이미지 풀" gives y or f. The chosen border picks between the pair, or the item's
                // own border flag does when no border is chosen.
                if (!TextUtils.isEmpty(updateAllItemsRequest.orderType) && updateAllItemsRequest.orderType.equals("페이퍼 풀")) {
                    // 페이퍼 풀로 선택한 상태
                    if (!TextUtils.isEmpty(updateAllItemsRequest.orderBorder)) {
                        // 테두리옵션 선택있으면 그걸 따르도록 함

                        if (updateAllItemsRequest.orderBorder.equals(BottomDialogSelectAll.borderArr[0])) {
                            // 테두리 있게 선택함
                            selectedOrderType = "t";
                        } else {
                            // 테두리 없게 선택함
                            selectedOrderType = "p";
                        }
                    } else {
                        // 테두리옵션이 미선택 상태인 경우 유지
                        if (isOrderBorder) {
                            selectedOrderType = "t";
                        } else {
                            selectedOrderType = "p";
                        }
                    }

                } else if (!TextUtils.isEmpty(updateAllItemsRequest.orderType) && updateAllItemsRequest.orderType.equals("이미지 풀")) {
                    // 이미지 풀로 선택한 상태
                    if (!TextUtils.isEmpty(updateAllItemsRequest.orderBorder)) {
                        // 테두리옵션 선택있으면 그걸 따르도록 함
                        if (updateAllItemsRequest.orderBorder.equals(BottomDialogSelectAll.borderArr[0])) {
                            selectedOrderType = "y";
                        } else {
                            selectedOrderType = "f";
                        }
                    } else {
                        // 테두리옵션이 미선택 상태인 경우 유지
                        if (isOrderBorder) {
                            selectedOrderType = "y";
                        } else {
                            selectedOrderType = "f";
                        }
                    }
                } else {
                    // 각 사진별 상황에 따라 다르게 주입

                    TrimItem newItemCopyTrimItem = TrimItem.findByIdAndSize(item.getId(), newOrderSize);

                    // With no order type requested, the type comes from the trim of the new size,
                    // and a missing trim counts as paper full. For example, a bordered item with
                    // no such trim gets "t".
                    boolean orderIsFull = newItemCopyTrimItem != null ? ZXOrderItem.isPaperFull(newItemCopyTrimItem.getOrderType()) : true;
                    if (orderIsFull) {
                        selectedOrderType = isOrderBorder ? "t" : "p";
                    } else {
                        selectedOrderType = isOrderBorder ? "y" : "f";
                    }
                }

                // The final key depends on the border choice. borderArr[0] gives t or y,
                // borderArr[1] turns the default p into f only for image-full types, and no choice
                // falls back to the item's own border.
                if(!TextUtils.isEmpty(updateAllItemsRequest.orderBorder) && updateAllItemsRequest.orderBorder.equals(BottomDialogSelectAll.borderArr[0])) {
                    // 테두리 있게 선택함
                    if(!ZXOrderItem.isImageFull(selectedOrderType)) {
                        orderSizeKey = "t";
                    } else {
                        orderSizeKey = "y";
                    }
                } else if(!TextUtils.isEmpty(updateAllItemsRequest.orderBorder) && updateAllItemsRequest.orderBorder.equals(BottomDialogSelectAll.borderArr[1])) {

                    // With borderArr[1], a type that is not image full leaves the key at p, even
                    // when selectedOrderType was t from the item's own border.
                    if(ZXOrderItem.isImageFull(selectedOrderType)) {
                        orderSizeKey = "f";
                    }
                } else {
                    // 테두리옵션 미선택 등 그 외 상태

                    if(!ZXOrderItem.isImageFull(selectedOrderType)) {
                        // 각 사진의 상황에 따라 달리 대입
                        if(isOrderBorder) {
                            // With no border choice, a bordered type that is not image full gets t
                            // and an unbordered one stays p, while image-full types get y or f.
                            orderSizeKey = "t";
                        }
                    } else {
                        if(isOrderBorder) {
                            orderSizeKey = "y";
                        } else {
                            orderSizeKey = "f";
                        }
                    }
                }
            }


            // The trim is looked up for the size the item ends with, so a refused size change
            // reuses the current size's trim.
            TrimItem trimItem = TrimItem.findByIdAndSize(item.getId(), newOrderSize); // 새 사이즈에 대응되는 트림
            boolean isNewSizeLoad = false; // 현재 사이즈에 대해 트림 데이터가 없을 경우 새로 저장
            if(trimItem == null) {
                trimItem = TrimItem.makeOrLoadTrimItem(item.getId(), newOrderSize, orderSizeKey); // 새로 트림 생성
                isNewSizeLoad = true; // TrimItem 이 없어서 새로 만든 케이스
            }

            // A newly made trim always resets the crop center and face detection. Otherwise they
            // are reset only when the trim is moved away from an image-full type.
            boolean sizeResetCenter = isNewSizeLoad;

            String newOrderSizeKey = orderSizeKey; // 사용자 선택으로 결정된 전체 orderType
            String currentOrderSizeKey = trimItem.getOrderType(); // 해당 사이즈에 이미 설정되어있는 orderType

            // The item's type is compared with the type it had before, and the trim's stored type
            // is compared separately below, so either one can change without the other.
            if(!compareOrderSizeKey.equals(newOrderSizeKey)) { // compareOrderSizeKey -> 현재 보여지는 item 의 orderType
                cv.put("order_type", newOrderSizeKey);
                item.setOrderType(newOrderSizeKey);
            }

            if(!newOrderSizeKey.equals(currentOrderSizeKey)) {
                if(!sizeResetCenter) {
                    sizeResetCenter = ZXOrderItem.isImageFull(currentOrderSizeKey);
                }

                trimCv.put("order_type", newOrderSizeKey);
            }

            if(sizeResetCenter) {
                cv.put("is_face_detected", "0");
                item.setIsFaceDetected("0");

                trimCv.put("center", 0);
                trimItem.setCenter(0);
            }

            // A size change also writes file_upload 0 in the same update.
            if(!compareOrderSize.equals(newOrderSize)) {
                cv.put("order_size", newOrderSize);

                cv.put("file_upload", 0);
                item.setFileUpload(0);

                item.setOrderSize(newOrderSize);
            }

            // The trim's size is rewritten only when the trim was stored with a size other than
            // the final one.
            if(!trimItem.getOrderSize().equals(newOrderSize)) {
                trimCv.put("order_size", newOrderSize);
            }

            // 사진촬영일자가 "정보없음" 인 경우에 대해 계산
            if(isNoDateItem(item, updateAllItemsRequest)) {
                // Items are counted only when the request's orderDate is "1", as decided in
                // isNoDateItem.
                noDateImageCount++;
            }

            // The trim is written before the item, and each is written only when it has at least
            // one change.
            if(trimCv.size() > 0) {
                trimItem.update(trimCv);
            }
            if(cv.size() > 0) {
                item.update(cv);
            }
        }
        // The request travels back with both findings so onPostExecute can choose which warnings
        // to show.
        return new UpdateAllItemsResponse(updateAllItemsRequest,isContainLowQuality, noDateImageCount);
    }

    // 사진촬영일자가 "정보 없음" 인 경우 체크해서 결과값 리턴
    private boolean isNoDateItem(ZXOrderItem item, UpdateAllItemsRequest updateAllItemsRequest) {
        // Only a request whose orderDate is "1" can flag an item, and any other value returns
        // false.
        if(!TextUtils.isEmpty(updateAllItemsRequest.orderDate) && updateAllItemsRequest.orderDate.equals("1")) {
            // For updateVersion "1", an item with an imageDate is not flagged and a network item
            // is flagged, while other local items are not flagged. For any other version, an empty
            // imageDate flags the item.
            if(item.getUpdateVersion().equals("1")) {
                if(!TextUtils.isEmpty(item.getImageDate())) {
                    return false;
                }

                boolean isNoDateItem = false;
                boolean isUrl = AndroidUtils.isNetwork(item.getOrderKind());
                if(!isUrl) {
                    // 촬영일자가 있는 지 우선 체크
                    boolean timeExists = false;
                    AndroidUtils.TakenTimeCursor takenTimeCursor = AndroidUtils.getTakenTimeCursor(mActivity, item.getOriginal_path(), item.getOrderKind());
                    if (takenTimeCursor != null && takenTimeCursor.isTimeExists()) {
                        timeExists = true;
                    }

                    if(!TextUtils.isEmpty(item.getImageDate())) {
                        if(timeExists) {
                            isNoDateItem = false;
                        } else {
                            isNoDateItem = true;
                        }
                    } else {
                        isNoDateItem = false;
                    }
                } else {
                    isNoDateItem = true;
                }

                return isNoDateItem;
            } else {
                if(TextUtils.isEmpty(item.getImageDate())) {
                    return true;
                }
            }
        }

        return false;
    }


    @Override
    protected void onPostExecute(UpdateAllItemsResponse updateAllItemsResponse) {
        super.onPostExecute(updateAllItemsResponse);

        // 저해상도 이미지가 포함된 경우 토스트
        if(updateAllItemsResponse.isContainLowQuality) {
            // The low quality toast takes precedence, and the no-date toast appears only without
            // it, with the count formatted into the string.
            ToastUtils.showToastCenter(mActivity, R.string.low_warning_xx);
        } else {
            if(updateAllItemsResponse.noDateImageCount > 0) {
                String noDateWarnningString = String.format(mActivity.getString(R.string.zx_warning_xxx), updateAllItemsResponse.noDateImageCount);
                ToastUtils.showToastCenter(mActivity, noDateWarnningString);
            }
        }


        // The A3 popup appears only when the requested size is A3 in any letter case and no item
        // kept its size for low quality.
        if(updateAllItemsResponse.request.orderSize.equalsIgnoreCase("A3") && !updateAllItemsResponse.isContainLowQuality) {
            new Popup_A3Warning(mActivity, null);
        }

        mActivity.updateUI();

        // Face detection runs over a fresh reload, so it sees the types, sizes and reset face
        // flags just written.
        ArrayList<ZXOrderItem> orderItemArrayList = ZXOrderItem.selectAll(0, false);
        mActivity.new FaceDetectProcess(orderItemArrayList).execute();
        AndroidUtils.dismissProgress();
    }
}
