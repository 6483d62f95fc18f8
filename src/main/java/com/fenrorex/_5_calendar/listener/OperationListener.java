/*
 * Callback contract for calendar layout items: three methods receive the CalLayoutDto item and one
 * receives the clicked CalLayoutView.
 */
package com.fenrorex._5_calendar.listener;

import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.view.CalLayoutView;

public interface OperationListener {
    void onCheckOutTransparent(CalLayoutDto item);

    void onOnclickView(CalLayoutView calLayoutView);

    void onSort(CalLayoutDto item);

    void unSelectOtherView(CalLayoutDto item);
}
