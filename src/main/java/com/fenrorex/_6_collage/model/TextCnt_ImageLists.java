/*
 * Pairs a count with a list of layout responses, both public and set by the constructor. The list
 * is stored as given, not copied.
 */
package com.fenrorex._6_collage.model;

import com.fenrorex._6_collage.api.ResponseLayoutCounts;

import java.util.ArrayList;

public class TextCnt_ImageLists {
    public int cnt;
    public ArrayList<ResponseLayoutCounts> imgLists;

    public TextCnt_ImageLists (int cnt , ArrayList<ResponseLayoutCounts> imgLists) {
        this.cnt = cnt;
        this.imgLists = imgLists;
    }
}
