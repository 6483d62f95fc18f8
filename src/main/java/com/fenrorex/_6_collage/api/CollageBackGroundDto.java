/*
 * Holds one collage background, which is either a server image design or a plain ARGB color:
 * setDesign blanks the color and setColor blanks every design field. setPassingData turns the
 * design's text and ext into a file name, an image URL and a thumbnail URL under the server's
 * background host, choosing the rectangle, horizontal or vertical variant from the sort. copy and
 * setDesign move designs between instances, and getColorInt turns the stored hex string into an
 * Android color int.
 */
package com.fenrorex._6_collage.api;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

public class CollageBackGroundDto implements Serializable {
    public String category = "";
    public String use;
    public String ext = "";
    public String text = "";
    public String horizon = "";
    public String vertical = "";
    public String rectangle = "";
    public String file_name = ""; // 배경완료시 백그라운드의 파일 이름
    public String file_url = ""; // 배경완료시 백그라운드의 파일 url
    public String file_thumb = ""; // 배경완료시 백그라운드의 썸네일 url
    public String wrapMode = "0";

    /**
     * Hex digits without '#', alpha first; the default FFFFFFFF is opaque white.
     */
    private String color = "FFFFFFFF";

    /*******************
     *
     *   서버에서 받아온 데이터를 사용자가 쉽게 사용할수 있게 끔 풀어서 세팅 해준다.
     *******************/
    public void setPassingData(ResponseUploadInfo responseUploadInfo, int sort){

        // Needs a non-empty result array. With BgImage B, text "sky" and ext "png", the horizontal
        // URL is B/bgimage/s_sky_h.png and its thumbnail is B/bgimage/thum_sky_h.png.
        String file_h = responseUploadInfo.result[0].BgImage + "/bgimage/s"+"_" + text+"_h."+ext;
        String file_v = responseUploadInfo.result[0].BgImage + "/bgimage/s"+"_" + text+"_v."+ext;
        String file_r = responseUploadInfo.result[0].BgImage + "/bgimage/s"+"_" + text+"_r."+ext;

        String thumb_h = responseUploadInfo.result[0].BgImage + "/bgimage/thum"+"_" + text+"_h."+ext;
        String thumb_v =  responseUploadInfo.result[0].BgImage + "/bgimage/thum"+"_" + text+"_v."+ext;
        String thumb_r =  responseUploadInfo.result[0].BgImage + "/bgimage/thum"+"_" + text+"_r."+ext;
        /*******************
         *  contents=> 0 ,  h=> 2 , v => 1
         *******************/
        if( sort==0 && !TextUtils.isEmpty(rectangle) && rectangle.equals("1")){
            file_name  = text+"_r."+ext;
            file_url = file_r;
            file_thumb = thumb_r;
        }else if( sort==2 ){
            file_name  = text+"_h."+ext;
            file_url = file_h;
            file_thumb = thumb_h;
        }else if( sort==1 ){
            file_name  = text+"_v."+ext;
            file_url = file_v;
            file_thumb = thumb_v;
        }
    }

    public CollageBackGroundDto copy(){
        CollageBackGroundDto dto = new CollageBackGroundDto();
        dto.category = this.category;
        dto.ext = this.ext;
        dto.text = this.text;
        dto.horizon = this.horizon;
        dto.vertical = this.vertical;
        dto.rectangle = this.rectangle;
        dto.color = this.color;
        dto.file_name = this.file_name;
        dto.file_url = this.file_url;
        dto.file_thumb = this.file_thumb;
        dto.category = this.category;
        dto.wrapMode = this.wrapMode;
        return dto;
    }

    public void setDesign(CollageBackGroundDto dto){
        // Blanking the color marks this background as a design rather than a color.
        this.color = "";

        category = dto.category;
        ext = dto.ext;
        text = dto.text;
        horizon = dto.horizon;
        vertical = dto.vertical;
        rectangle = dto.rectangle;
        category = dto.category;
        file_name = dto.file_name;
        file_url = dto.file_url;
        file_thumb= dto.file_thumb;
        wrapMode = dto.wrapMode;
    }


    public void setColor(String color) {
        ext = "";
        text = "";
        horizon = "";
        vertical = "";
        rectangle = "";
        category = "";
        file_name = "";
        file_url = "";
        file_thumb= "";
        // wrapMode "-1" is set only here, against the default "0" that designs carry.
        wrapMode = "-1";
        this.color = color;
    }

    public int getColorInt() {
        // With color "80FF0000" this parses "#80FF0000", a half-transparent red; Color.parseColor
        // throws IllegalArgumentException for text it cannot parse.
        String color_str = "#"+color; // alpha 포함
        return Color.parseColor(color_str);
    }

    public String getColor() {
        return color;
    }

    /**
     * file_url doubles as the file path, so setFilePath overwrites the URL that setPassingData
     * chose.
     */
    public String getFilePath(){
        return file_url;
    }

    public void setFilePath(String _filePath){
        file_url = _filePath;
    }
}
