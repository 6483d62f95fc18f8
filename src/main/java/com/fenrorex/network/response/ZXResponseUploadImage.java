/*
 * Holds an image upload reply: a return code, a message, a conversion result, and three values
 * read from uppercase keys. Those three are private and start empty, and each getter passes its
 * field through AndroidUtils.getStrNotNull instead of returning it directly.
 */
package com.fenrorex.network.response;

import com.google.gson.annotations.SerializedName;
import com.fenrorex.utils.utils.AndroidUtils;

public class ZXResponseUploadImage {
    public String rtncode;
    public String msg;

    public ConvertData convert_data;

    /**
     * SerializedName ties each private field to its uppercase JSON key for Gson, since the public
     * getters use different names.
     */
    @SerializedName("FLAG") private String FLAG = "";
    @SerializedName("ICC_PROFILE") private String ICC_PROFILE = "";
    @SerializedName("PROFILE_DESC") private String PROFILE_DESC = "";

    public class ConvertData{
        public String converted_file_size;
        public String convert_succeed;
    }

    public String getFlag(){
        return AndroidUtils.getStrNotNull(FLAG);
    }

    public String getIccProfile(){
        return AndroidUtils.getStrNotNull(ICC_PROFILE);
    }

    public String getPROFILE_DESC(){
        return AndroidUtils.getStrNotNull(PROFILE_DESC);
    }
}
