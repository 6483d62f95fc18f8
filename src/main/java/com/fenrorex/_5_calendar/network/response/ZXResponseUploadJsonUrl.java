/*
 * Holds an upload reply's return code and the returned file path.
 */
package com.fenrorex._5_calendar.network.response;

public class ZXResponseUploadJsonUrl {
    String rtncode;
    public String file_path;
}
