package com.fenrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Gson response whose "data" object maps string keys to RecommendSize limits. rtncode is kept as
 * text.
 */
public class ZXPhotoSizeMap {
    public String rtncode;

    public class Data {
        public class RecommendSize {
            // 가로와 세로 사이에 존재해야 하는 비율 제한.
            public float MINRATIO;
            public float MAXRATIO;

            // 1차 최소 픽셀 사이즈
            public float FIRST_MINPIXEL;
            // 1차 최대 픽셀 사이즈
            public float FIRST_MAXPIXEL;

            // 2차 최소 픽셀 사이즈
            public float SECOND_MINPIXEL;
            // 2차 최대 픽셀 사이즈
            public float SECOND_MAXPIXEL;
        }
    }

    /**
     * A key missing from the response gives no entry, so lookups return null.
     */
    @SerializedName("data")
    public HashMap<String, Data.RecommendSize> dataMap;
}
