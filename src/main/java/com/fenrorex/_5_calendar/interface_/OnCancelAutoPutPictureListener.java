/*
 * Callback for cancelling the automatic placing of a picture.
 */
package com.fenrorex._5_calendar.interface_;

public interface OnCancelAutoPutPictureListener {
    public void onCancel_();
}
