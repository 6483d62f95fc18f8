/*
 * Immutable pair of a session id and an order time, fixed at construction.
 */
package com.fenrorex._5_calendar.data;

public class CalOrderTimeSessionId {
    public final String orderTime;
    public final String sessionId;

    public CalOrderTimeSessionId(String _sessionId, String _orderTime){
        sessionId = _sessionId;
        orderTime = _orderTime;
    }

}
