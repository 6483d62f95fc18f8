/*
 * An invisible tap target for one date cell of a calendar page. setData sizes and places the view
 * from the cell's layout rectangle scaled by fFitScale, then installs a click handler. On a tap,
 * the handler switches the individual view's edit pager to its schedule page. It then looks up the
 * shared edit item's text entry for the cell's year, month and day. It opens a schedule bottom
 * dialog in edit mode when that entry exists, or in add-empty mode with a new entry, replacing any
 * dialog the activity still holds.
 */
package com.fenrorex._5_calendar.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.data.CalTextPositionDto;
import com.fenrorex._5_calendar.dialog.CalEditAddScheduleBottomDialog;
import com.fenrorex._5_calendar.fragment.CalEditScheduleFragment;
import com.fenrorex._5_calendar.fragment.CalIndividualViewFragment;
import com.fenrorex.utils.utils.AndroidUtils;

public class CalDateView extends View {
    private String TAG = CalDateView.class.getSimpleName();

    private Paint paint;

    private RectF layoutRectF, textRectF, stickerRectF;
    private final float fFitScale;
    private final CalPageDto calPageDto;
    private final CalEditActivity1 mActivity;
    private final CalTextPositionDto calTextPosition;

    public CalDateView(CalEditActivity1 activity, float fFitScale, CalPageDto calPageDto, CalTextPositionDto calTextPosition) {
        super(activity);

        mActivity = activity;
        this.fFitScale = fFitScale;
        this.calPageDto = calPageDto;
        this.calTextPosition = calTextPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void drawRect(RectF rectF, Canvas canvas) {
        if (rectF != null) {
            canvas.drawRect(rectF, paint);
        }
    }

    public void setData() {
        RectF layoutRect = calTextPosition.getLayoutRect();

        // Precondition: the view must already have layout params, for example from being added to
        // a parent, because getLayoutParams() returns null before that and the next line would
        // throw.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Page coordinates are scaled to screen pixels and truncated by the cast: a cell 120 wide
        // at fFitScale 0.5 becomes 60 px.
        layoutParams.width = (int) (layoutRect.width() * fFitScale);
        layoutParams.height = (int) (layoutRect.height() * fFitScale);

        // Position is set through translation rather than layout, so a cell whose left is 200
        // lands at x = 100 in the parent at scale 0.5.
        setX(layoutRect.left * fFitScale);
        setY(layoutRect.top * fFitScale);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each guard below ends the tap silently: a finishing activity, a true result from
                // processBtnLock_, an add-schedule dialog already flagged as showing, or no shared
                // edit item.
                if (mActivity.isFinishing())
                    return;

                if (AndroidUtils.processBtnLock_())
                    return;

                if (CalEditAddScheduleBottomDialog.isShowing)
                    return;

                if (CalEditActivity1.sCalEditItem == null)
                    return;

                CalIndividualViewFragment individualViewFragment = mActivity.getIndividualViewFragment();

                if (individualViewFragment == null)
                    return;

                // The pager is moved to page 1 before that page is fetched, and the cast assumes
                // page 1 is always the schedule fragment.
                individualViewFragment.viewpager_edit.setCurrentItem(1);
                CalEditScheduleFragment calendarEditScheduleFragment = (CalEditScheduleFragment) individualViewFragment.editPagerAdapter.getPage(1);

                // The dialog is built around the schedule fragment, so a tap is ignored until that
                // fragment's adapter exists.
                if (calendarEditScheduleFragment.scheduleAdapter == null)
                    return;

                // A null result means this date has no entry yet, which selects the add branch
                // below.
                CalTextDto item = CalEditActivity1.sCalEditItem.getTextDto(calTextPosition.getYear(), calTextPosition.getMonth(), calTextPosition.getDayStr());
                if (item != null) {
                    // Any open dialog is dismissed first, because mActivity.scheduleDialog keeps
                    // only one reference and the old one would otherwise stay on screen.
                    if (mActivity.scheduleDialog != null) {
                        if (mActivity.scheduleDialog.isShowing())
                            mActivity.scheduleDialog.dismiss();
                    }

                    mActivity.scheduleDialog = new CalEditAddScheduleBottomDialog(mActivity, calendarEditScheduleFragment, item, CalEditAddScheduleBottomDialog.EDIT_MODE_DATA_EDIT);
                } else {
                    // The new entry starts from the shared edit item and start position, then
                    // takes this cell's date so the add dialog targets the tapped day.
                    CalTextDto calTextDto = new CalTextDto(CalEditActivity1.sCalEditItem, CalEditActivity1.sStartPosition);
                    calTextDto.setYear(calTextPosition.getYear());
                    calTextDto.setMonth(calTextPosition.getMonth());
                    calTextDto.setDayStr(calTextPosition.getDayStr());

                    if (mActivity.scheduleDialog != null) {
                        if (mActivity.scheduleDialog.isShowing())
                            mActivity.scheduleDialog.dismiss();
                    }

                    mActivity.scheduleDialog = new CalEditAddScheduleBottomDialog(mActivity, calendarEditScheduleFragment, calTextDto, CalEditAddScheduleBottomDialog.EDIT_MODE_DATA_ADD_EMPTY);
                }

                Log.d(TAG, "calTextPosition: " + calTextPosition.getYear() + "/" + calTextPosition.getMonth() + "/" + calTextPosition.getDayStr());
            }
        });

    }
}
