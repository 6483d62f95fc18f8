/*
 * Sorts image items newest first by dateAdded parsed as a long. A missing or unparsable value
 * stays 0, so that item sorts after every item with a positive value.
 */
package com.fenrorex._0_photo_select.comparator;

import com.fenrorex.model.ZXImageItem;

import java.util.Comparator;

/**
 * 내림차순
 */
public class DescSort_DateAdded implements Comparator<ZXImageItem> {

    @Override
    public int compare(ZXImageItem o1, ZXImageItem o2) {

        long o1Value = 0;
        long o2Value = 0;

        try {
            o1Value = Long.parseLong(o1.dateAdded);
        } catch (Exception e) {
        }
        try {
            o2Value = Long.parseLong(o2.dateAdded);
        } catch (Exception e) {
        }

        // 내림차순
        if (o1Value < o2Value) return 1;
        else if (o1Value > o2Value) return -1;
        return 0;
    }
}
