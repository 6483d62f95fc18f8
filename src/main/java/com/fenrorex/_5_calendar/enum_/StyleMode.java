/*
 * Font style enum whose toString gives a lowercase style string, with BOLD_ITALIC as
 * "bold,italic".
 */
package com.fenrorex._5_calendar.enum_;

public enum StyleMode {
    NORMAL("normal"),
    BOLD("bold"),
    ITALIC("italic"),
    BOLD_ITALIC("bold,italic");

    private String value;

    StyleMode(String value) {
        this.value = value;
    }

    /**
     * name() and valueOf still use the constant names such as BOLD, not these strings.
     */
    @Override
    public String toString() {
        return value;
    }
}
