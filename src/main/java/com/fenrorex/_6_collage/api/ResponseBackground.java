/*
 * Gson model of the background list: Data holds groups, each group has a title and Info entries
 * that each describe one image design. Fields without @SerializedName map by their Java names.
 */
package com.fenrorex._6_collage.api;

import com.google.gson.annotations.SerializedName;
import com.fenrorex.network.response.ZXResponseBase;

public class ResponseBackground extends ZXResponseBase {

    @SerializedName("Data")
    public BackData data;

    public class BackData {
        @SerializedName("Group")
        public BackGroup[] groups;

    }

    public class BackGroup {
        public String title;

        @SerializedName("Info")
        public BackInfo[] infos;
    }

    public class BackInfo {
        public String use;

        // 이미지/배경색
        @SerializedName("Ext")
        public String ext; // 이미지일 경우 확장자 유형
        public String text; // 배경파일명
        public String horizon;
        public String vertical;
        public String rectangle; // "1"이면 사각형

        @SerializedName("WarpMode")
        public String wrapMode;
    }
}
