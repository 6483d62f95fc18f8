/*
 * Holds a result code, a message and a Result whose size, centre and frame image are strings; the
 * getters convert the numeric strings to floats.
 */
package com.fenrorex.network.model;

import android.text.TextUtils;

public class FineArtCompose {

    public String rtncode;
    public String msg;
    public Result result;

    /**
     * Inner non-static class, so creating one needs an enclosing FineArtCompose instance.
     */
    public class Result {
        public String width;
        public String height;
        public String centerW;
        public String centerH;
        public String frame_img;

        public float getHeight() {
            // A null or empty string gives 0f, and any other non-numeric text makes
            // Float.parseFloat throw NumberFormatException; the other three getters follow the
            // same rule.
            if (TextUtils.isEmpty(height)) {
                return 0f;
            } else {
                return Float.parseFloat(height);
            }
        }

        public float getWidth() {
            if (TextUtils.isEmpty(width)) {
                return 0f;
            } else {
                return Float.parseFloat(width);
            }
        }

        public float getCenterH() {
            if (TextUtils.isEmpty(centerH)) {
                return 0f;
            } else {
                return Float.parseFloat(centerH);
            }
        }

        public float getCenterW() {
            if (TextUtils.isEmpty(centerW)) {
                return 0f;
            } else {
                return Float.parseFloat(centerW);
            }
        }
    }
}
