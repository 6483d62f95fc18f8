/*
 * Two display modes, each with an int code. get maps a stored code back to its constant and
 * returns null for an unknown code. toggle saves the opposite mode to ZXPreferences and leaves
 * this constant unchanged.
 */
package com.fenrorex._0_photo_select.enum_;

import com.fenrorex.ZXPreferences;

public enum PhotoShowType {
    IMAGE_FULL(1),
    PAPER_FULL(2);

    public int value;

    PhotoShowType(int i) {
        value = i;
    }

    /**
     * Linear scan over the constants, so get(2) returns PAPER_FULL and get(0) returns null.
     */
    public static PhotoShowType get(int i) {
        for (PhotoShowType value : PhotoShowType.values()) {
            if (value.getValue() == i) {
                return value;
            }
        }
        return null;
    }

    private int getValue() {
        return value;
    }

    public void toggle() {
        if (this == IMAGE_FULL) {
            ZXPreferences.getInstance().setPhotoShowType(PAPER_FULL);
        } else {
            ZXPreferences.getInstance().setPhotoShowType(IMAGE_FULL);
        }
    }
}
