/*
 * Two-value enum choosing between SAVE and SAVE_MOVE_BASKET.
 */
package com.fenrorex._5_calendar.enum_;

public enum SAVE_MODE {
    SAVE,
    SAVE_MOVE_BASKET
}
