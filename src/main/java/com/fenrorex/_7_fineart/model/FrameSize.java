/*
 * Flat price and weight record for one frame size. It is filled from an OptionSize or an
 * OptionCate.Size, with optionSize used when both are given. If both are null, every field stays
 * null. index is never set here.
 */
package com.fenrorex._7_fineart.model;

import com.fenrorex.network.model.FineArtFrame;

public class FrameSize {
    public String index;
    public String OID;
    public String price;
    public String price_event;
    public String eventChk;
    public String discountRate;
    public String weight;

    public FrameSize(FineArtFrame.OptionSize optionSize, FineArtFrame.OptionCate.Size size) {
        if (optionSize != null) {
            setOptionSize(optionSize);
        } else if (size != null) {
            setSize(size);
        }
    }

    /**
     * Both setters copy the same six fields, so either source gives the same shape.
     */
    public void setSize(FineArtFrame.OptionCate.Size size) {
        OID = size.OID;
        price = size.price;
        price_event = size.price_event;
        eventChk = size.eventChk;
        discountRate = size.discountRate;
        weight = size.weight;
    }

    public void setOptionSize(FineArtFrame.OptionSize optionSize) {
        OID = optionSize.OID;
        price = optionSize.price;
        price_event = optionSize.price_event;
        eventChk = optionSize.eventChk;
        discountRate = optionSize.discountRate;
        weight = optionSize.weight;
    }
}
