package com.fenrorex._5_calendar.network.response;

import java.util.ArrayList;

/**
 * Plain holder of a reply's code and message plus a list of Data entries with four strings each.
 */
public class ResponseImageInfo {
  public String rtncode;
  public String msg;
  public ArrayList<Data> data;

  public class Data {
    public String photo_code;
    public String shot;
    public String lon;
    public String lat;
  }
}
