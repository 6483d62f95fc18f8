package com.fenrorex._6_collage.api;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.model.CollageEditItem;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;

import java.io.Serializable;

public class ResponseLayoutCounts implements Serializable {
    private String TAG = "ResponseLayoutCounts";

    public String sort;

    public String space; // dp 간격이기에 콜라주로 계산할때에는 100의 값을 적용해야 한다.

    @SerializedName("Layout")
    public CollageLayoutDto[] layoutArr;

    /**
     * A missing or empty space gives 0. Non-numeric text throws NumberFormatException.
     */
    public int getSpace() {
        int _space = 0;
        if(!TextUtils.isEmpty(space)){
            _space = Integer.parseInt(space);
        }
        return _space;
    }

    public String thumImg;
    public String count;
    public String layoutID;

    /**************
     * px 로 반환한다.
     * @param collage
     ****************/
    public float distance(Collage collage) {
        // Result = space / 100 × (long paper side / 25). Example: long side 2500 gives distanceMax
        // 100, and space 50 gives 50 px.
        float[] wh = CollageUtils.getPaperWH(collage);

        // 용지의 긴 변을 기준으로 최대 간격을 정한다.
        float distanceVar = Math.max(wh[0], wh[1]) / CollageEditItem.DISTANCE_MAX_DIV;
        // Side effect: this overwrites the collage's distanceMax on every call.
        collage.collageEditItem.distanceMax = distanceVar;

        // 1000 은 풀사이즈의 이미지라 가정하고, 폰사이즈 -> 픽셀로 바꿔주면 값이 나온다.
        float oneMeter = collage.collageEditItem.distanceMax / 1000f;
        int dividenValue = 100;

        float return_distance = (float) getSpace() / (float) dividenValue * 1000f * oneMeter;

        return return_distance;
    }
}
