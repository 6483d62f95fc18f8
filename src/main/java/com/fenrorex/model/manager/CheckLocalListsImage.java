/*
 * Checks that local photos in the cart still exist and still match their stored width and height,
 * and collects those that fail into deleteItem, keyed by cart-add order. doInBackground loads all
 * order items and keeps the ones whose kind is not a network kind. onPostExecute then submits one
 * CheckLocalCallable per kept item to a five-thread pool. Each callable records a failure and
 * calls check(), which counts completions under a lock on the task. The completion that reaches
 * the total posts end() to the UI thread. With no local items, end() is called directly, so
 * deleteItem is complete whenever end() runs.
 */
package com.fenrorex.model.manager;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.utils.exif.RotateWH;
import com.fenrorex.utils.utils.AndroidUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CheckLocalListsImage extends AsyncTask<Void, Void, Void> {

    private String TAG = "CheckLocalListsImage";
    private final Activity actCart;
    private final CheckLocalListsInterface checkLocalListsInterface;

    public interface CheckLocalListsInterface{
        void end();
    }

    public CheckLocalListsImage(Activity actCart, CheckLocalListsInterface checkLocalListsInterface){
        this.actCart = actCart;
        this.checkLocalListsInterface = checkLocalListsInterface;

    }

    /**
     * Number of finished checks; reset before each run and changed only while holding the lock on
     * this task.
     */
    public int checkNum = 0;
    /**
     * Keeps insertion order, and a repeated cart-add order overwrites the earlier entry; it is
     * replaced with an empty map before each run.
     */
    public LinkedHashMap<String, ZXOrderItem> deleteItem = new LinkedHashMap<>();
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        deleteItem = new LinkedHashMap<>();

    }

    @Override
    protected Void doInBackground(Void... voids) {
        Log.d(TAG, "Asdf");
        List<ZXOrderItem> lists = ZXOrderItem.selectAll(ZXOrderItem.SELECT_ALL, false);

        // 로컬 사진이 유효한지 초기 판단 업로드 시도할 리스트를 만듬
        checkNum = 0;
        targetLists = new ArrayList<>();
        // Only items whose kind is not a network kind are checked; the rest are never added to
        // deleteItem.
        for (ZXOrderItem item: lists) {
            if(!AndroidUtils.isNetwork(item.getOrderKind())) {
                targetLists.add(item);
            }
        }

        return null;
    }

    ArrayList<ZXOrderItem> targetLists;
    @Override
    protected void onPostExecute(Void c) {
        super.onPostExecute(c);

        // targetLists is filled in doInBackground and read here after it returns.
        if(targetLists.size() > 0){
            ExecutorService executorService = Executors.newFixedThreadPool(5);
            for(int i = 0; i < targetLists.size(); i++) {
                ZXOrderItem item = targetLists.get(i);
                executorService.submit(new CheckLocalCallable(item, new CheckLocalAsyncInterface() {
                    @Override
                    public void check() {
                        boolean last;
                        // The increment and the comparison happen together under the lock, so only
                        // one callback sees last as true; with three targets, the third completion
                        // sees 3 == 3.
                        synchronized (CheckLocalListsImage.this) {
                            checkNum++;
                            last = checkNum == targetLists.size();
                        }
                        Log.d(TAG, "checkNum:" + checkNum + "/ totalsize:"+targetLists.size());
                        if(last){
                            actCart.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(checkLocalListsInterface != null)
                                        checkLocalListsInterface.end();
                                }
                            });
                        }
                    }
                }));
            }
        } else {
            if(checkLocalListsInterface != null)
                checkLocalListsInterface.end();
        }

    }


    /**
     * Called by each callable once it has finished examining its item.
     */
    public interface CheckLocalAsyncInterface{
        void check();
    }
    /**
     * Marks an item for deletion when its file is missing, when RotateWH gives no result, or when
     * the stored size is zero or differs from the measured one.
     */
    class CheckLocalCallable implements Callable<Boolean>{
        private final ZXOrderItem item;
        private CheckLocalAsyncInterface checkLocalAsyncInterface;

        public CheckLocalCallable(ZXOrderItem item, CheckLocalAsyncInterface checkLocalAsyncInterface) {
            this.item = item;
            this.checkLocalAsyncInterface = checkLocalAsyncInterface;
        }

        @Override
        public Boolean call() throws Exception {
            String path = item.getOriginal_path();
            RotateWH rotateWH = new RotateWH();
            rotateWH = rotateWH.getRotateWH(actCart, path);

            File file = new File(path);
            if (!file.exists()) {
                synchronized (CheckLocalListsImage.this) { deleteItem.put(item.getCartAddOrder(), item); }
            }
            else if(rotateWH == null){
                synchronized (CheckLocalListsImage.this) { deleteItem.put(item.getCartAddOrder(), item); }
            } else {

                if (item.getImageHeight() == 0 || item.getImageWidth() == 0
                        || item.getImageWidth() != rotateWH.w || item.getImageHeight() != rotateWH.h) {
                    synchronized (CheckLocalListsImage.this) { deleteItem.put(item.getCartAddOrder(), item); }
                }

            }
            // Runs after any deleteItem entry is written, so every removal is recorded before the
            // completion count can reach the total.
            checkLocalAsyncInterface.check();
            return true;
        }
    }
}
