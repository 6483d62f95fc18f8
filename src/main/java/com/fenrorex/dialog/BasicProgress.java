/*
 * A progress dialog whose content is built by the nested Builder. create inflates the progress
 * layout into a dialog themed with DialogStyle and has Glide load the progress drawable into its
 * image view. setText and setProgressBar look up their views in that content on each call, make
 * them visible and fill them, so call them on a dialog made by create.
 */
package com.fenrorex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fenrorex.R;

public class BasicProgress extends Dialog {
    private ProgressBar progress2;

    private TextView progress_text;

    public BasicProgress(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setText(String msg) {
        progress_text = findViewById(R.id.progress_text);
        progress_text.setVisibility(View.VISIBLE);
        progress_text.setText(msg);
    }

    public void setProgressBar(int progress, int maxProgress) {
        progress2 = findViewById(R.id.progress2);
        progress2.setVisibility(View.VISIBLE);
        // The max is set before the progress, so the value is measured against the new range:
        // progress 30 with max 60 shows half full.
        progress2.setMax(maxProgress);
        progress2.setProgress(progress);
    }

    public static class Builder {

        private Context mCtx;

        public Builder(Context context) {
            mCtx = context;
        }

        public BasicProgress create() {

            BasicProgress dialog = new BasicProgress(mCtx, R.style.DialogStyle);
            // The layout is inflated with no parent, so the params passed to addContentView set
            // its size: full width and wrap-content height.
            View layout = LayoutInflater.from(mCtx).inflate(R.layout.view_base_progress, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView iv_progress = layout.findViewById(R.id.iv_progress);
            Glide.with(mCtx).load(R.drawable.progress).into(iv_progress);

            return dialog;
        }
    }
}
