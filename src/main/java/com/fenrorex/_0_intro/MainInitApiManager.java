/*
 * Loads four startup resources (an update check, fine-art options, a photo price map and a
 * painting image list) and reports one success or fail on the UI thread. A background thread waits
 * on a four-count latch. Each load records its result in its own checkArr slot and counts the
 * latch down. The other three loads start only from the update check's success callback. If the
 * update check fails, all four slots are set false and the latch is counted down four times.
 * Fine-art options and the price map skip their request when already cached, unless the matching
 * refresh flag is set.
 */
package com.fenrorex._0_intro;

import android.util.Log;

import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.data.RequestPaintingImageLists;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.response.ResponsePaintingImageList;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.network.response.ZXResponsePhotoPriceMap;

import java.util.concurrent.CountDownLatch;

public class MainInitApiManager {

    private String TAG = "MainInitApiManager";
    /**
     * One result per load, by index: 0 update check, 1 fine-art options, 2 price map, 3 painting
     * list. Callbacks write these slots and the waiting thread reads them after await returns.
     * Actions before countDown happen-before those after await, so the waiting thread sees the
     * written values.
     */
    private boolean[] checkArr;
    /**
     * Starts at checkArr.length. Every path counts down once per slot; if any countDown is never
     * reached, the waiting thread stays blocked and no callback fires.
     */
    private CountDownLatch countDownLatch;

    public interface InitApiManagerCallback {
        void success();

        void fail();
    }

    public void initMainApiManager(final ZXBaseSimpleActivity mActivity,
                                   boolean isRefreshUpdateCheck,
                                   boolean isRefreshFineArtOption,
                                   boolean isRefreshPhotoPrice,
                                   InitApiManagerCallback initApiManagerCallback) {
        checkArr = new boolean[4]; // check_API_count : 4
        countDownLatch = new CountDownLatch(checkArr.length);

        // Waiting happens on its own thread so the caller, usually the UI thread, is not blocked
        // while the requests run.
        new Thread(new Runnable() { // 스레드 안에서 모든 API 응답을 기다린다
            @Override
            public void run() {
                try {
                    // If interrupted, the loop below still runs. Any slot not yet written keeps
                    // its default of false, which makes the result fail.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    Log.d(TAG, "");

                }
                // A single false slot reports fail and returns, so fail and success are never both
                // sent. For example, a null painting list leaves slot 3 false, which gives fail.
                for (boolean check : checkArr) {
                    if (!check) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initApiManagerCallback.fail();
                            }
                        });
                        return;
                    }
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initApiManagerCallback.success();
                    }
                });
            }
        }).start();

        RequestUpdateChecker.getUpdateCheck(mActivity, isRefreshUpdateCheck, new RequestUpdateChecker.UpdateCheckInterface() { // 1) 업데이트 확인
            @Override
            public void updateCheck(ResponseUpdateCheck responseUpdateCheck) {
                // The update check's slot is marked before the dependent requests start, so the
                // latch drops from 4 to 3 here.
                checkArr[0] = true;
                countDownLatch.countDown();

                // 1-1) 파인 아트 옵션을 가져온다.
                if (RequestFineArtOption.getFineArtOption() != null && !isRefreshFineArtOption) {
                    // 이미 조회했고 갱신이 아니라면 pass
                    checkArr[1] = true;
                    countDownLatch.countDown();
                } else {
                    // A requested option object that comes back null counts as a failure for slot
                    // 1.
                    RequestFineArtOption.requestFineArtOption(mActivity.getApplicationContext(), new RequestFineArtOption.RequestFineArtOptionCallback() {
                        @Override
                        public void getFineArtOption(FineArtOption fineArtOption) {
                            checkArr[1] = fineArtOption != null;
                            countDownLatch.countDown();
                        }
                    });
                }

                // 1-2) 기본적으로 필요한 가격표를 가져온다.
                if (RequestPhotoPriceMap.getPriceMapResult() != null && !isRefreshPhotoPrice) {
                    // 이미 가격표를 조회했고 갱신이 아니라면 pass
                    checkArr[2] = true;
                    // The cached path still counts down, so the latch total of four is kept.
                    countDownLatch.countDown();
                } else {
                    RequestPhotoPriceMap.getUrlPhotoPriceMap(mActivity.getApplicationContext(), new RequestPhotoPriceMap.GetUrlPhotoPriceMapCallback() {
                        @Override
                        public void success(ZXResponsePhotoPriceMap.Result result) {
                            checkArr[2] = true;
                            countDownLatch.countDown();
                        }

                        @Override
                        public void fail() {
                            checkArr[2] = false;
                            countDownLatch.countDown();
                        }
                    });
                }

                /**
                 * 1-3) 페인팅 이미지 리스트 가져오기
                 */
                RequestPaintingImageLists.getPaintingImage(mActivity, new RequestPaintingImageLists.GetPaintLists() {
                    @Override
                    public void getPaintLists(ResponsePaintingImageList responsePaintingImageList) {
                        // A null painting list marks slot 3 as failed; both branches count down
                        // once.
                        if (responsePaintingImageList != null) {
                            checkArr[3] = true;
                            countDownLatch.countDown();

                        } else {
                            checkArr[3] = false;
                            countDownLatch.countDown();
                        }

                    }
                });

            }

            @Override
            public void onFail(String code, String message) {
                // The three dependent requests never start when the update check fails, so all
                // four slots are marked failed here and the latch is released in full. The waiting
                // thread then reports fail.
                checkArr[0] = false;
                checkArr[1] = false;
                checkArr[2] = false;
                checkArr[3] = false;
                countDownLatch.countDown();
                countDownLatch.countDown();
                countDownLatch.countDown();
                countDownLatch.countDown();
            }
        });
    }
}
