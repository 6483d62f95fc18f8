/*
 * Pairs a title with a list of paper objects. The no-arg constructor leaves both null for later
 * assignment.
 */
package com.fenrorex._7_fineart.model;

import com.fenrorex.network.model.fine_art_option.FineArtOption;

import java.util.ArrayList;

public class TitleData {
    public String title;
    public ArrayList<FineArtOption.PaperObj> paperObjLists;

    public TitleData() {
    }

    public TitleData(String title, ArrayList<FineArtOption.PaperObj> paperObjLists) {
        this.title = title;
        this.paperObjLists = paperObjLists;
    }
}
