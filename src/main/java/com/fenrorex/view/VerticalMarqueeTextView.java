/*
 * Scrolls its text upward a few pixels at a time from a background AsyncTask and rotates the
 * message list so the lines keep cycling. setdMessage builds the text and the message array, and
 * reStartMarquee launches the task. The task's loop reads the shared stop, isPaused, duration and
 * pixelYOffSet values, while onProgressUpdate scrolls and rotates on the UI thread. Setting stop,
 * directly or by detaching from the window, ends the loop.
 */
package com.fenrorex.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * 텍스트 세로 스크롤 TextView
 */
public class VerticalMarqueeTextView extends androidx.appcompat.widget.AppCompatTextView {

    private long duration;//Default delay time in millis seconds
    private int pixelYOffSet;//y축 offset 이동거리 in Pixel

    private boolean stop;
    private boolean isPaused;
    private boolean isNotDrawn = true;

    private String[] messages;

    private final Activity activity;

    public VerticalMarqueeTextView(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws. The Activity is later used to run
        // the drawn check on the UI thread.
        activity = (Activity) context;
        this.init();
    }

    public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        this.init();
    }

    public VerticalMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity) context;
        this.init();
    }

    private void init() {
        // The defaults of 65 ms and 1 px give about 15 px of scroll per second.
        this.setDuration(65);
        this.setPixelYOffSet(1);
        stop = false;
        isPaused = false;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long defaultDelayInMillis) {

        // A delay of zero or less falls back to 65 ms.
        if (defaultDelayInMillis <= 0) {
            this.duration = 65;
        } else {
            this.duration = defaultDelayInMillis;
        }
    }

    public int getPixelYOffSet() {
        return pixelYOffSet;
    }

    public void setPixelYOffSet(int pixelYOffSet) {

        // Offsets below 1 are raised to 1 so that every tick moves the text.
        if (pixelYOffSet < 1) {
            this.pixelYOffSet = 1;
        } else {
            this.pixelYOffSet = pixelYOffSet;
        }
    }

    private void startMarquee_2() {
        // Each call starts a new task on the shared thread pool. In this class it is reached only
        // through reStartMarquee.
        AutoScrollTextView autoScrollTextView = new AutoScrollTextView();
        autoScrollTextView.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Setting stop first lets the background loop return instead of publishing more steps for
        // a detached view.
        stop = true;
        super.onDetachedFromWindow();
    }

    public void reStartMarquee() {
        // Resets the offset to 1 px and clears both flags before starting, so a stopped or paused
        // marquee runs again.
        this.setPixelYOffSet(1);
        stop = false;
        isPaused = false;
        this.startMarquee_2();
    }

    public void stopMarquee() {
        stop = true;
    }

    public void pauseMarquee() {
        isPaused = true;
    }

    public void resumeMarquee() {
        isPaused = false;
    }

    public boolean isPaused() {
        return isPaused ? true : false;
    }

    private class AutoScrollTextView extends AsyncTask<Void, Void, Void> {

        private int pixelCount;
        private int basePixelCount;
        private int lineCnt = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the loop. The line height is the first scroll distance
            // at which the top line is checked.
            pixelCount = getLineHeight();
            basePixelCount = pixelCount;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            while (!stop) {

                // Polls every 2 s until the text has at least one laid-out line, checking stop on
                // each round.
                while (textViewNotDrawn()) {
                    try {
                        if(stop) {
                            return null;
                        }
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if(stop) {
                    return null;
                }


                // Publishes one step per duration. While paused, this inner loop exits and the
                // outer loop keeps cycling without publishing until the marquee is resumed or
                // stopped.
                while (!stop && !isPaused) {

                    try {
                        Thread.sleep(duration);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    publishProgress();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            if (messages != null && messages.length != 0) {


                // Once the scroll reaches the accumulated height, decide whether the top message
                // is done or wraps onto another line.
                if (getScrollY() >= pixelCount) {

                    String firstLine = messages[0];

                    Layout layout = getLayout();
                    if (layout == null) {
                        return;
                    }
                    int endIdx = layout.getLineEnd(lineCnt);

                    boolean isEndLine = getText().toString().substring(0, endIdx).contains("\n");
                    if(!isEndLine) {
                        pixelCount = pixelCount + basePixelCount;
                        lineCnt++;
                        scrollBy(0, pixelYOffSet);

                    } else {
                        pixelCount = basePixelCount;
                        lineCnt = 0;

                        int length = messages.length;
                        // Shifts each message up one slot and puts the first at the end, so A, B,
                        // C becomes B, C, A.
                        for (int i = 1; i < length; i++) {
                            messages[i - 1] = messages[i];
                        }
                        messages[length - 1] = firstLine;

                        StringBuffer stringBuffer = new StringBuffer();

                        for (int i = 0; i < length; i++) {
                            stringBuffer.append(messages[i]).append("\n");
                        }

                        // Rebuilds the text with a newline after each message and jumps back to
                        // the top to show the rotated order.
                        setText(stringBuffer.toString());
                        scrollTo(0, 0);
                    }
                } else {
                    // Below the threshold, scroll by the configured offset only.
                    scrollBy(0, pixelYOffSet);
                }

            }
            invalidate();

        }

        private boolean textViewNotDrawn() {
            // The line count is checked asynchronously on the UI thread. The returned flag
            // therefore reflects an earlier check and turns false on a later poll.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(getLineCount() > 0) isNotDrawn = false;
                }
            });
            return isNotDrawn;
        }
    }

    /**
     * Each entry is split on "====" into separate lines, and entries are separated by an extra
     * blank line after a leading line break. For example, {"A====B","C"} gives A, B, a blank line,
     * then C. messages keeps every resulting line for rotation.
     */
    public void setdMessage(String[] params) {
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        for (int i = 0; i < params.length; i++) {

            String[] ss = params[i].split("====");
            for (String str : ss) {
                sb.append("\n" + str);
            }
            if (i < params.length - 1) {
                sb.append("\n");
            }
        }
        messages = sb.toString().split("\n");
        setText(sb.toString());
    }



}
