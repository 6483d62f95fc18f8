/*
 * Declares an empty response type with no fields or methods.
 */
package com.fenrorex._5_calendar.network.response;

public class ResponseMask {
}
