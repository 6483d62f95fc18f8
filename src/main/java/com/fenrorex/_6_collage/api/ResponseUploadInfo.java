/*
 * Response of the upload-info request; the background code reads result[0].BgImage as the base URL
 * for background lists and images.
 */
package com.fenrorex._6_collage.api;

import java.io.Serializable;

public class ResponseUploadInfo implements Serializable {
    public String rtncode;
    public String msg;

    public UploadInfoResult[] result;

    public class UploadInfoResult implements Serializable {
        public String host;
        public String ClipArts;
        public String Fonts;
        public String BgImage;
    }
}
