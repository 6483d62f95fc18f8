/*
 * Turns a background API response into three orientation lists. setData flattens every group's
 * infos into DTOs tagged with the group title and keeps only entries whose wrapMode is "4". It
 * adds a separate copy of each kept entry to every orientation list whose flag is "1", passing the
 * upload info and that list's index. getList_OfCollage returns the list matching the collage's
 * getHVR. All three lists stay null until setData runs.
 */
package com.fenrorex._6_collage.model;

import com.fenrorex._6_collage.api.CollageBackGroundDto;
import com.fenrorex._6_collage.api.ResponseBackground;
import com.fenrorex._6_collage.api.ResponseUploadInfo;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;

import java.util.ArrayList;

public class BackGroundLists
{
    public ArrayList<CollageBackGroundDto> backgroundRectLists; // 정방형 = 0
    public ArrayList<CollageBackGroundDto> backgroundHoriLists; // 가로형 = 2
    public ArrayList<CollageBackGroundDto> backgroundVertiLists; // 세로형 = 1

    public void setData(ResponseBackground responseBackGorund, ResponseUploadInfo responseUploadInfo )
    {
        ArrayList<CollageBackGroundDto> collageBackGDtoList = new ArrayList<>();

        for (ResponseBackground.BackGroup backGroup : responseBackGorund.data.groups)
        {
            String category = backGroup.title;
            for (ResponseBackground.BackInfo backInfo : backGroup.infos)
            {
                CollageBackGroundDto collageDto = new CollageBackGroundDto();
                collageDto.category = category;
                collageDto.horizon = backInfo.horizon;
                collageDto.rectangle = backInfo.rectangle;
                collageDto.vertical = backInfo.vertical;
                collageDto.text = backInfo.text;
                collageDto.ext = backInfo.ext;
                collageDto.wrapMode = backInfo.wrapMode;
                collageDto.use = backInfo.use;
                collageBackGDtoList.add(collageDto);
            }
        }

        // Rebuilt on each call, so a second setData replaces the lists rather than extending them.
        backgroundRectLists = new ArrayList<>();
        backgroundHoriLists = new ArrayList<>();
        backgroundVertiLists = new ArrayList<>();

        for(int i = 0; i< collageBackGDtoList.size(); i++)
        {
            CollageBackGroundDto dto = collageBackGDtoList.get(i);
            // Entries with any other wrapMode appear in no list.
            if (dto.wrapMode.equals("4"))
            {
                if (dto.rectangle.equals("1"))
                {
                    // Each list gets its own copy, so the index passed to setPassingData belongs
                    // to that list only. Example: an entry with rectangle "1" and vertical "1"
                    // lands in the square list with 0 and in the vertical list with 1.
                    CollageBackGroundDto copyRectDto = collageBackGDtoList.get(i).copy();
                    copyRectDto.setPassingData(responseUploadInfo, 0);
                    backgroundRectLists.add(copyRectDto);
                }
                if (dto.horizon.equals("1"))
                {
                    CollageBackGroundDto copyHoriDto = collageBackGDtoList.get(i).copy();
                    copyHoriDto.setPassingData(responseUploadInfo, 2);
                    backgroundHoriLists.add(copyHoriDto);
                }
                if (dto.vertical.equals("1"))
                {
                    CollageBackGroundDto copyVertDto = collageBackGDtoList.get(i).copy();
                    copyVertDto.setPassingData(responseUploadInfo, 1);
                    backgroundVertiLists.add(copyVertDto);
                }
            }
        }
    }

    public ArrayList<CollageBackGroundDto> getList_OfCollage(Collage collage)
    {
        // Returns null when setData has not run or the orientation matches none of the three
        // constants.
        if (backgroundRectLists != null
                && collage.getHVR() == CollageUtils.RECT) // 정방형 = 0
        {
            return backgroundRectLists;
        }
        else if (backgroundHoriLists != null
                && collage.getHVR() == CollageUtils.HORI) // 가로형
        {
            return backgroundHoriLists;
        }
        else if (backgroundVertiLists != null
                && collage.getHVR() == CollageUtils.VERTI) // 세로형 = 1
        {
            return backgroundVertiLists;
        }
        return null;
    }
}
