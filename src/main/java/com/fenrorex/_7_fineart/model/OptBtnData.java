/*
 * Keeps the id and code of one frame option category. Both are fixed once built.
 */
package com.fenrorex._7_fineart.model;

import com.fenrorex.network.model.FineArtFrame;

public class OptBtnData {
    private final String frameCateId;
    private final String frameCateCode;

    public OptBtnData(FineArtFrame.OptionCate optionCate) {
        frameCateId = optionCate.frameCateId;
        frameCateCode = optionCate.frameCateCode;
    }
}
