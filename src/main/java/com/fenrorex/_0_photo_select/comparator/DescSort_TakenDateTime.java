/*
 * Sorts image items newest first by takenDateTime parsed as a long. When that fails to parse, it
 * falls back to dateAdded, and when both fail the value is 0. For example, takenDateTime "x" with
 * dateAdded "100" compares as 100.
 */
package com.fenrorex._0_photo_select.comparator;

import com.fenrorex.model.ZXImageItem;

import java.util.Comparator;

/**
 * 내림차순
 */
public class DescSort_TakenDateTime implements Comparator<ZXImageItem> {

    @Override
    public int compare(ZXImageItem o1, ZXImageItem o2) {

        long o1Value = 0;
        long o2Value = 0;

        try {
            o1Value = Long.parseLong(o1.takenDateTime);
        } catch (Exception e) {
            try {
                o1Value = Long.parseLong(o1.dateAdded);
            } catch (Exception e1) {
                o1Value = 0;
            }
        }
        try {
            o2Value = Long.parseLong(o2.takenDateTime);
        } catch (Exception e) {
            try {
                // When both parses fail, o2Value keeps its initial 0, which matches the explicit
                // reset in the o1 branch.
                o2Value = Long.parseLong(o2.dateAdded);
            } catch (Exception e1) {
            }
        }


        // 내림차순
        if (o1Value < o2Value) return 1;
        else if (o1Value > o2Value) return -1;
        return 0;
    }
}
