/*
 * Orders layout entries by ascending draw number, so sorting puts lower numbers first; equal
 * numbers compare as 0, and a stable sort keeps their input order.
 */
package com.fenrorex._5_calendar.calendarutil;

import com.fenrorex._5_calendar.data.CalLayoutDto;

import java.util.Comparator;

public class LayoutDrawSortingComparator implements Comparator<CalLayoutDto> {
    @Override
    public int compare(CalLayoutDto layoutDto, CalLayoutDto layoutDtoCompare) {
        if(layoutDto.getnDrawNo() > layoutDtoCompare.getnDrawNo()) { return 1; }
        else if(layoutDto.getnDrawNo() < layoutDtoCompare.getnDrawNo()) { return -1; }
        else return 0;
    }
}
