/*
 * Holds the rendered page bitmaps in mList and shows each on a card whose size is fixed in
 * onCreateViewHolder. addImageView always changes mList on the main thread and can block a worker
 * thread until the change is made, so a rendering thread can add pages one after another in order.
 * getNotifyCallback registers a one-shot callback per position. onBindViewHolder fires it after
 * setting the bitmap, so the caller can wait until a page is actually bound before moving on.
 */
package com.fenrorex._5_calendar.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.databinding.CalendarBasketFlipBinding;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Pages of the book-flip animation shown while a calendar order uploads: one page per rendered
 * calendar page, each a card of the given size showing the page's bitmap.
 */
public class CalUploadBookFlipAdapter extends RecyclerView.Adapter<CalUploadBookFlipAdapter.FlipHolder> {

    public interface NotifyCallback {
        void end();
    }

    private final Activity mActivity;
    private final int mWidth;
    private final int mHeight;
    private final ArrayList<Bitmap> mList = new ArrayList<>();
    /**
     * Keyed by adapter position; a second registration for the same position replaces the first.
     */
    private final SparseArray<NotifyCallback> mNotifyCallbacks = new SparseArray<>();

    public CalUploadBookFlipAdapter(Activity activity, int width, int height) {
        this.mActivity = activity;
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * Returns the live list itself, so changes made through it bypass the notify calls.
     */
    public ArrayList<Bitmap> getList() {
        return mList;
    }

    /**
     * Adds a page at the end. With notifyInsert the pager is told on the main thread; called from
     * another thread, this returns once the page is in the list and the pager knows of it.
     */
    public void addImageView(final Bitmap bitmap, final boolean notifyInsert) {
        // Already on the main thread: the page is added at once, with no latch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mList.add(bitmap);
            // The new page is the last one: with 3 pages before the add, the list holds 4 and the
            // insert is reported at index 3.
            if (notifyInsert) notifyItemInserted(mList.size() - 1);
            return;
        }
        // The latch lets a worker thread wait until the main thread has added the page and
        // notified the pager.
        final CountDownLatch latch = new CountDownLatch(1);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mList.add(bitmap);
                if (notifyInsert) notifyItemInserted(mList.size() - 1);
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // When interrupted, the flag is restored and the method returns, possibly before the
            // page is added.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The callback runs once, right after the page at index is next bound and shows its bitmap.
     */
    public void getNotifyCallback(int index, NotifyCallback callback) {
        // A page that is already on screen runs the callback only when it is bound again.
        mNotifyCallbacks.put(index, callback);
    }

    @NonNull
    @Override
    public FlipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CalendarBasketFlipBinding binding = CalendarBasketFlipBinding.inflate(mActivity.getLayoutInflater(), parent, false);
        // Unless both sizes are positive, the card keeps the size from its layout.
        if (mWidth > 0 && mHeight > 0) {
            ViewGroup.LayoutParams params = binding.cv.getLayoutParams();
            params.width = mWidth;
            params.height = mHeight;
            binding.cv.setLayoutParams(params);
        }
        return new FlipHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull FlipHolder holder, int position) {
        holder.binding.iv.setImageBitmap(mList.get(position));

        NotifyCallback callback = mNotifyCallbacks.get(position);
        if (callback != null) {
            // Removed before end runs, so a rebind of the same position from inside end does not
            // call it again.
            mNotifyCallbacks.remove(position);
            callback.end();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class FlipHolder extends RecyclerView.ViewHolder {
        final CalendarBasketFlipBinding binding;

        FlipHolder(CalendarBasketFlipBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
