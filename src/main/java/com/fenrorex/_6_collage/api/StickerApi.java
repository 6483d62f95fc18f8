/*
 * One row of the sticker picker, either a header or a sticker. getDto copies id, category, file
 * URL and thumbnail into a new CollageStickerDto, leaving file_name and the flags behind.
 */
package com.fenrorex._6_collage.api;

import com.fenrorex._6_collage.dto.CollageStickerDto;

public class StickerApi {
    private String TAG = "CollageStickerDto";

    public boolean isHeader;

    public String id;
    public String category;
    public String file_name;
    public String file_url;
    public String file_thumb;
    public boolean isThumbNull = false;

    public CollageStickerDto getDto() {
        CollageStickerDto dto = new CollageStickerDto();
        dto.id = id;
        dto.category = category;
        dto.file_url = file_url;
        dto.file_thumb = file_thumb;
        return dto;
    }
}
