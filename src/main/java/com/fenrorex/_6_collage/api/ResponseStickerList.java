/*
 * Gson model of the clip-art list: ClipArts holds folders, each with a Category and its files, and
 * each file's sticker_id key lands in stickerApiId.
 */
package com.fenrorex._6_collage.api;

import com.google.gson.annotations.SerializedName;

public class ResponseStickerList {

    public StickerClipArts ClipArts;

    public class StickerClipArts {
        public StickerFolder[] Folder;
    }

    public class StickerFolder {
        public String Category;
        public StickerFileName[] FileName;
    }

    public class StickerFileName {
        public String TypeID;
        public String text;
        @SerializedName("sticker_id")
        public String stickerApiId;
    }
}
