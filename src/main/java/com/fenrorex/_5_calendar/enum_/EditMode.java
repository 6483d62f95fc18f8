/*
 * Two-value edit mode enum; every Java enum is already Serializable.
 */
package com.fenrorex._5_calendar.enum_;

import java.io.Serializable;

public enum EditMode implements Serializable {
    EDIT_PICTURE,
    EDIT_SCHEDULE
}
