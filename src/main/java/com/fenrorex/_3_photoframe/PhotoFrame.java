/*
 * Serializable holder of five public String fields (OID, paperId, frameKey, colorId, frameCateId),
 * each set from the matching constructor argument and reassignable afterwards.
 */
package com.fenrorex._3_photoframe;

import java.io.Serializable;

public class PhotoFrame implements Serializable {
    public String OID;
    public String paperId;
    public String frameKey;
    public String colorId;
    public String frameCateId;

    public PhotoFrame(String oid,
                      String paperId,
                      String frameKey,
                      String colorId,
                      String frameCateId) {
        this.OID = oid;
        this.paperId = paperId;
        this.frameKey = frameKey;
        this.colorId = colorId;
        this.frameCateId = frameCateId;
    }
}
