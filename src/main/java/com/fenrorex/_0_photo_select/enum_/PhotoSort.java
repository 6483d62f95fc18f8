/*
 * Two photo orderings, each with an int code. get returns the constant for a code, or null if none
 * matches. toggle stores the other ordering in ZXPreferences.
 */
package com.fenrorex._0_photo_select.enum_;

import com.fenrorex.ZXPreferences;

public enum PhotoSort {
    TAKEN_DATE(1),
    RECENT_ADD(2);

    public int value;

    PhotoSort(int i) {
        value = i;
    }

    public static PhotoSort get(int i) {
        for (PhotoSort value : PhotoSort.values()) {
            if (value.getValue() == i) {
                return value;
            }
        }
        return null;
    }

    private int getValue() {
        return value;
    }

    /**
     * Any constant other than RECENT_ADD, which here can only be TAKEN_DATE, makes the saved sort
     * RECENT_ADD.
     */
    public void toggle() {
        if (this == RECENT_ADD) {
            ZXPreferences.getInstance().setPhotoSort(TAKEN_DATE);
        } else {
            ZXPreferences.getInstance().setPhotoSort(RECENT_ADD);
        }
    }
}
