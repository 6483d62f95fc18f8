/*
 * Holds a storage upload reply. Its result describes the stored image: rotation, file name and
 * extension, path, photo code, album and member.
 */
package com.fenrorex.network.response;

/**
 * 이미지 업로드 결과 response
 */
public class ZXResponseImageUploadStorage {
    public String rtncode;
    public String msg;
    public ZXResponseImageUploadStorageResult result;

    public class ZXResponseImageUploadStorageResult{
        public String imagerotation;
        public String fileext;
        public String filename;
        public String image_path;
        public String photo_code;
        public String album_id;
        public String member_id;
    }
}
