/*
 * Orders stickers by draw number, ascending, so sorting puts lower draw numbers first.
 */
package com.fenrorex._6_collage.comparator;

import com.fenrorex._6_collage.dto.CollageStickerDto;

import java.util.Comparator;

public class StickerDrawSortingComparator implements Comparator<CollageStickerDto> {
    @Override
    public int compare(CollageStickerDto s1, CollageStickerDto s2) {
        if (s1.getDrawNo() > s2.getDrawNo()) {
            return 1;
        } else {
            return -1;
        }
    }
}
