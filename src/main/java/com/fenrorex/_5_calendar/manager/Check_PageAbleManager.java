/*
 * Decides whether the selected items need a server storage check, then reports whether cloud
 * photos were deleted and whether empty image slots exist. doInBackground lists the items that use
 * the cloud. If that list is not empty, onPostExecute starts CheckImageStorageAsync on all
 * selected items and continues from its callback. Otherwise it runs the empty-slot check on a new
 * thread. Both paths end in checkEmptyLayout, which delivers the result on the main thread.
 */
package com.fenrorex._5_calendar.manager;

import android.app.Activity;
import android.os.AsyncTask;

import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.db.CalendarDB;

import java.util.ArrayList;

public class Check_PageAbleManager extends AsyncTask<Void, Void, ArrayList<CalEditItem>> {
    private final Activity mActivity;
    private ArrayList<CalEditItem> selectBasketItems;
    private final CheckPageAbleManagerInterface checkPageAbleManagerCallback;

    public Check_PageAbleManager(Activity activity, ArrayList<CalEditItem> selectBasketItems, CheckPageAbleManagerInterface checkPageAbleManagerCallback) {
        mActivity = activity;
        this.selectBasketItems = selectBasketItems;

        this.checkPageAbleManagerCallback = checkPageAbleManagerCallback;



    }

    public interface CheckPageAbleManagerInterface {
        void notifyAdapter(boolean isErrorLayoutExist, boolean isEmptyImageExist);
    }


    @Override
    protected ArrayList<CalEditItem> doInBackground(Void... params) {
        try {
            //클라우드로 된것만 남김
            ArrayList<CalEditItem> oneCloudCalEditLists = new ArrayList<>();
            for (int i = 0; i < selectBasketItems.size(); i++) {
                //데이터들을 살펴보면서 클라우드로 된것이 있는지 체크
                CalEditItem calEditItem = selectBasketItems.get(i);
                boolean isOneCloud = false;
                // An item counts as cloud when any stored picture in its session is cloud or,
                // failing that, when any of its layouts is cloud. Each item is added at most once.
                ArrayList<PictureDto> pictureLists = CalendarDB.getInstance().selectPicture(calEditItem.getSessionId());
                for (PictureDto p : pictureLists) {
                    if (p.isCloud()) {
                        //클라우드 데이터임
                        isOneCloud = true;
                        oneCloudCalEditLists.add(calEditItem);
                        break;
                    }
                }

                if (!isOneCloud) {
                    for (CalPageDto calPageDto : calEditItem.getPageArray()) {
                        for (CalLayoutDto calLayoutDto : calPageDto.getmLayoutLists()) {
                            if (calLayoutDto.isCloud()) {
                                //클라우드 데이터임
                                isOneCloud = true;
                                oneCloudCalEditLists.add(calEditItem);
                                break;
                            }

                        }
                        if (isOneCloud) {
                            break;
                        }
                    }

                }
            }
            return oneCloudCalEditLists;


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception is thrown; onPostExecute treats null the same as an empty
        // list.
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<CalEditItem> cloudCalEditLists) {

        super.onPostExecute(cloudCalEditLists);


        // The list only decides whether the storage check runs. The check itself receives the full
        // selection and picks its items by cloud layouts alone.
        if (cloudCalEditLists != null && cloudCalEditLists.size() > 0) {
            //cloud 가 있는경우에만 저장소 체크를 실행한다.
            CheckImageStorageAsync checkImageStorageAsync = new CheckImageStorageAsync(mActivity, selectBasketItems, new CheckImageStorageAsync.CheckImageStorageAsyncCallback() {

                @Override
                public void notifyAdapter(boolean isCloudEmptyImageExists, boolean isEmptyLayoutExists) {
                    // The storage task's empty-layout value is ignored here; checkEmptyLayout
                    // recomputes it.
                    checkEmptyLayout(isCloudEmptyImageExists);

                }
            });
            checkImageStorageAsync.execute();

        } else {

            // Runs the empty-slot check off the main thread when no storage check is needed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    checkEmptyLayout(false);
                }
            }).start();
        }


    }

    /**
     * Runs on the main thread when called from the storage callback, and on a worker thread
     * otherwise; runOnUiThread makes the caller's callback run on the main thread in both cases.
     * The cloud flag is passed as the callback's first argument.
     */
    private void checkEmptyLayout(boolean isCloudEmptyExist) {
        boolean isEmptyExist = CalendarUtils.isExistEmptyImage(selectBasketItems);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkPageAbleManagerCallback.notifyAdapter(isCloudEmptyExist, isEmptyExist);
            }
        });
    }

}
