/*
 * Serializable record for one picture, holding its paths, sizes, thumbnail data, orientation and
 * selection and cloud flags. Lists of these sort newest first by their numeric date string, and
 * copy makes a new instance that carries most of the fields over.
 */
package com.fenrorex.dto;

import java.io.Serializable;

public class PictureDto_ implements Serializable, Comparable<PictureDto_> {
    public String album_id = "";
    public String date;
    public String ext = "";
    public String fileName = "";
    public int height = 0;
    public boolean isCloud = false;
    public boolean isSelected = false;
    public boolean isTaken = false;
    public String orientation = "0";
    public String original_path;
    public String photo_code = "";
    public int pos = 0;
    public int size = 0;
    public int sortNum = 0;
    public String thumbId = "";
    public String thumb_path;
    public String thum_height = "0";
    public String thum_width = "0";
    public int width = 0;

    @Override
    public int compareTo(PictureDto_ picDto) {
        // The date is parsed as a long on each comparison, so a null or non-numeric date throws
        // NumberFormatException. A larger date sorts first, so date 200 comes before 100.
        if (Long.parseLong(this.date) < Long.parseLong(picDto.date))
            return 1;
        if (Long.parseLong(this.date) == Long.parseLong(picDto.date))
            return 0;
        else
            return -1;
    }

    /**
     * album_id, isTaken, pos and thumbId are not copied, so the copy keeps their default values.
     */
    public PictureDto_ copy(){
        PictureDto_ picDto = new PictureDto_();
        picDto.original_path = this.original_path;
        picDto.thumb_path = this.thumb_path;
        picDto.width = this.width;
        picDto.height = this.height;
        picDto.date = this.date;
        picDto.isSelected = this.isSelected;
        picDto.isCloud = this.isCloud;
        picDto.photo_code = this.photo_code;
        picDto.thum_width = this.thum_width;
        picDto.thum_height = this.thum_height;
        picDto.sortNum = this.sortNum;
        picDto.orientation = this.orientation;
        picDto.fileName = this.fileName;
        picDto.size = this.size;
        picDto.ext = this.ext;
        return picDto;
    }
}
