/*
 * Adds no members; it is LastPositionInfo under its own name in this package.
 */
package com.fenrorex._6_collage.model;

import com.fenrorex.LastPositionInfo;

public class HistoryBack extends LastPositionInfo {

}
