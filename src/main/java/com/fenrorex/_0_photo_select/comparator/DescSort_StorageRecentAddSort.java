package com.fenrorex._0_photo_select.comparator;

import com.fenrorex.model.ZXImageItem;

import java.util.Comparator;

/**
 * 최근 저장한 이미지 (ORDER by)
 *
 * 저장소 첨부순 내림차순 정렬.
 *
 */
public class DescSort_StorageRecentAddSort implements Comparator<ZXImageItem> {

    /**
     * Returns a negative result when o1 has the smaller storageRecentAddSort, so smaller values
     * come first.
     */
    @Override
    public int compare(ZXImageItem o1, ZXImageItem o2) {
        // 내림차순
        return o1.storageRecentAddSort - o2.storageRecentAddSort;
    }
}
