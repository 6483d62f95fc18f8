/*
 * Holds a raw map that Gson fills from the JSON key "nameValuePairs".
 */
package com.fenrorex._5_calendar.data;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class MyData {
	@SerializedName(value = "nameValuePairs")
	public Map nameValuePairs;
	
}
