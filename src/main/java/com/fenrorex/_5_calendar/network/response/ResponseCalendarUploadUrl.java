package com.fenrorex._5_calendar.network.response;

/**
 * Plain holder of four public string reply fields, with no logic.
 */
public class ResponseCalendarUploadUrl {
  public String rtncode;
  public String msg;
  public String counter_id;
  public String orderno;
}
