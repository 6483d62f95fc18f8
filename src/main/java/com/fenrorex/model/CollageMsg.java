/*
 * Plain holder pairing a message text with its color string.
 */
package com.fenrorex.model;

public class CollageMsg {
    public String text;
    public String color;
}
