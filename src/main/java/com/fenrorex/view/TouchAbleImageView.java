/*
 * Image view built from a Context alone that reports its pressed state exactly as
 * AppCompatImageView does.
 */
package com.fenrorex.view;

import android.content.Context;

import androidx.annotation.NonNull;

public class TouchAbleImageView extends androidx.appcompat.widget.AppCompatImageView {
    public TouchAbleImageView(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean isPressed() {
        return super.isPressed();
    }
}
