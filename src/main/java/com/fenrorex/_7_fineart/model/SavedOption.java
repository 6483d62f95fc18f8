/*
 * Records one frame's key and id together with the option category and prices that apply to an
 * item's size. If the frame has categories, the first one with a size for the item's oid supplies
 * the category id and prices. If none has one, those fields stay null. A frame with no categories
 * gets an empty category id and takes its prices from its first OptionSize, if any. paperId and
 * colorId are not set here.
 */
package com.fenrorex._7_fineart.model;

import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.FineArtFrame;

import java.util.ArrayList;

public class SavedOption {
    public String paperId;
    public String colorId;
    public String frameId;
    public String frameKey;

    public String frameCateId;
    public String framePrice;
    public String frameEventPrice;
    public String frameEventChk;

    public SavedOption(FineItem fineItem, FineArtFrame fineArtFrame) {
        ArrayList<FineArtFrame.OptionCate> optionCates = fineArtFrame.getOptionCateLists();
        FineArtFrame.Frame frame = fineArtFrame.getFrame();

        this.frameKey = frame.frameKey;//액자 key
        this.frameId = frame.frameId;
        if (optionCates.size() > 0) {
            for (int j = 0; j < optionCates.size(); j++) {
                FineArtFrame.OptionCate optionCate = optionCates.get(j);
                // Example: with categories A (no size for this oid) and B (has one), B is used.
                FineArtFrame.OptionCate.Size size = optionCate.getSize_ofOID(fineItem.oid);
                if (size != null) {
                    this.frameCateId = optionCate.frameCateId;
                    this.framePrice = size.price;
                    this.frameEventChk = size.eventChk;
                    this.frameEventPrice = size.price_event;
                    break;
                }
            }
        } else {
            ArrayList<FineArtFrame.OptionSize> optionSizes = fineArtFrame.getOptionSizeLists();
            fineArtFrame.getOptionPaperLists();
            FineArtFrame.OptionSize optionSize = null;
            if (optionSizes.size() > 0) {
                optionSize = optionSizes.get(0);
            }

            this.frameCateId = "";
            if (optionSize != null) {
                this.framePrice = optionSize.price;
                this.frameEventChk = optionSize.eventChk;
                this.frameEventPrice = optionSize.price_event;
            }
        }
    }
}
