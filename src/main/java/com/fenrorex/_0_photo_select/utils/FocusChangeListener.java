/*
 * Handles focus changes on a folder-name EditText in the folder list screen. On every change it
 * marks the folder at position as editing or not. It then queues a refresh of that row on the
 * RecyclerView, skipping the refresh while layout is being computed. On focus loss it asks the
 * activity to apply the folder name and detaches itself from the EditText. After a 500 ms
 * background wait, it clears isBlockBtn on every folder item on the main thread.
 */
package com.fenrorex._0_photo_select.utils;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex.model.OrderFolderListItem;

import java.util.Iterator;

public class FocusChangeListener implements View.OnFocusChangeListener {

    private final ActImageFolderList mActivity;
    private final EditText editText;
    private final int position;
    private String TAG = "FocusChangeListener";

    public FocusChangeListener(ActImageFolderList actImageFolderList, EditText editText, int position) {
        mActivity = actImageFolderList;
        this.editText = editText;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        mActivity.mFolderList.get(position).isEditing = hasFocus;

        // Posting runs the refresh after the current pass. RecyclerView throws if
        // notifyItemChanged is called while it is computing layout.
        mActivity.rv.post(new Runnable() {
            @Override
            public void run() {
                if (mActivity.rv != null && mActivity.rv.isComputingLayout() == false) {
                    mActivity.mAdapter.notifyItemChanged(position);
                }else
                {
                    Log.d(TAG ,"iscomutingLayout");
                }
            }
        });

        if (hasFocus == false) {

            // 포커스 잃어 버리면 폴더명 변경하도록

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // The task runs on the serial executor, so the unblock also waits behind
                        // any earlier serial tasks.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // 목록내 아이템을 모두 품
                    Iterator<OrderFolderListItem> iterator = mActivity.mFolderList.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().isBlockBtn = false;
                    }
                }
            }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

            mActivity.setFolderName(position);

            // Once removed, later focus changes on this EditText no longer reach this instance
            // unless a listener is set again.
            editText.setOnFocusChangeListener(null);
        }
    }
}
