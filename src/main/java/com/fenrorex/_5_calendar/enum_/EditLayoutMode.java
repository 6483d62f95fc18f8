/*
 * Holds a two-value Flag enum, Individual or TotalView, for edit layout mode.
 */
package com.fenrorex._5_calendar.enum_;

public class EditLayoutMode {

    public enum Flag {
        Individual,
        TotalView
    }
}
