/*
 * Describes an order as an array of ZXRequestOrderData entries. Each entry carries one photo's
 * product options, file details, image metadata and upload host in public fields. The data array
 * stays null until it is assigned.
 */
package com.fenrorex.network.request;

public class ZXRequestOrder {

    public static class ZXRequestOrderData {
        public String cate;
        public String size;
        public String triminfo;

        public String qty;
        public String uniqueId;
        public String filename;
        public String rawfilename;
        public String filesize;
        public String albumID;
        public String photoCode;
        public String is_interiorposter;
        public String is_fineart;
        public String is_collage;
        public String is_photoframe;
        public String paper_film;
        public String revise;
        public String shot;
        public String shooting;
        public String gloss;

        //metadata

        public String ICC_PROFILE;
        public String PROFILE_DESC;
        public String FLAG;
        public String ROTATE;
        /**
         * These defaults hold until overwritten: crop_rect "0", is_crop and change "N", and
         * VERSION "200". Other strings start null and width and height start at 0.
         */
        public String crop_rect = "0";
        public String is_crop = "N";
        public String change = "N";

        public String fileext;
        public int width;
        public int height;
        public String VERSION = "200";

        public String uploadHost;

    }

    public ZXRequestOrderData[] data = null;

}
