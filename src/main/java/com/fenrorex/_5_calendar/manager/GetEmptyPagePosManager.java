/*
 * Finds the first page of an edit item that has a local, non-cloud layout whose original file no
 * longer exists, and records that page's index, year, month and type. showToastMessagePage then
 * turns those fields into a short message for the user. When every local file exists the fields
 * keep their defaults of -1 and an empty type.
 */
package com.fenrorex._5_calendar.manager;

import android.app.Activity;

import com.fenrorex.R;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex.utils.toasts.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class GetEmptyPagePosManager {
    public String emptyPageTYPE = "";
    public int emptyPagePosition = -1;
    public int emptyYear = -1;
    public int emptyMonth = -1;

    public GetEmptyPagePosManager(CalEditItem calEditItem) {
        for (int i = 0; i < calEditItem.getPageArray().size(); i++) {
            CalPageDto calPageDto = calEditItem.getPageArray().get(i);
            // Pages without a layout list are skipped rather than treated as empty.
            if (calPageDto.getmLayoutLists() == null) {
                continue;
            }
            ArrayList<CalLayoutDto> calLayoutDtoArrayList = calPageDto.getmLayoutLists();
            for (int j = 0; j < calLayoutDtoArrayList.size(); j++) {
                CalLayoutDto calLayoutDto = calLayoutDtoArrayList.get(j);
                if (calLayoutDto.isCloud()) {
                    continue;
                }
                File f = new File(calLayoutDto.getOriginalPath());
                if (!f.exists()) {
                    emptyPagePosition = i;
                    emptyYear = calPageDto.getYear();
                    emptyMonth = calPageDto.getMonth();
                    emptyPageTYPE = calPageDto.getPageType();
                    break;
                }
            }
            // Stops the page loop once a missing file is found, so the earliest page in the array
            // is the one reported.
            if (emptyPagePosition != -1) {
                break;
            }

        }
    }

    /**
     * Builds the base text plus ": " and then a page label. Only front and back pages add the year
     * and month, for example year Y, month 3, front gives "<empty> : Y<year> 3<month> <front>". An
     * unmatched or empty type leaves only the base text and the colon.
     */
    public void showToastMessagePage(Activity activity) {
        String msg = activity.getResources().getString(R.string.calendar_empty_page);
        msg += ": ";
        if (Objects.equals(emptyPageTYPE, "prologue")) {
            msg += activity.getResources().getString(R.string.prologue);
        } else if (Objects.equals(emptyPageTYPE, "front")) {
            msg += emptyYear + activity.getResources().getString(R.string.year) + " " + emptyMonth + activity.getResources().getString(R.string.month) + " ";
            msg += activity.getResources().getString(R.string.front_face);
        } else if (Objects.equals(emptyPageTYPE, "back")) {
            msg += emptyYear + activity.getResources().getString(R.string.year) + " " + emptyMonth + activity.getResources().getString(R.string.month) + " ";
            msg += activity.getResources().getString(R.string.back_face);
        } else if (Objects.equals(emptyPageTYPE, "epilogue")) {
            msg += activity.getResources().getString(R.string.epilogue);
        }
        ToastUtils.toastS(activity, msg);
    }


}
