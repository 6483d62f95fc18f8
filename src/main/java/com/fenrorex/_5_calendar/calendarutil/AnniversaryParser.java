/*
 * Turns an XML stream with an "items" root into a list of Entry objects, one per "item" child.
 * getAnniversaryParser sets up a pull parser and hands it to readFeed, which sends each item child
 * to readEntry and any other child to skip. All of these share one parser cursor, and each must
 * leave it on the end tag of the element it consumed so the caller's next() moves to the following
 * sibling.
 */
package com.fenrorex._5_calendar.calendarutil;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnniversaryParser {
    private String ns = null;

    public ArrayList<Entry> getAnniversaryParser(InputStreamReader stream) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, the null ns passed to require matches element names
            // without any namespace check.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(stream);
            // nextTag moves past the prolog to the root start tag, which readFeed requires to be
            // "items".
            parser.nextTag();

            return readFeed(parser);
        } catch (XmlPullParserException | IOException e) {
            // Parser and I/O errors leave as unchecked exceptions, so the caller gets no partial
            // list.
            throw new RuntimeException(e);
        }
    }
    /**
     * Holds the text of one item: title from dateKind, summary from dateName, link from isHoliday
     * or locdate.
     */
    class Entry {
        String title, summary, link;

        public Entry(String title, String summary, String link){
            this.title = title;
            this.summary = summary;
            this.link = link;
        }
    }

    private ArrayList<Entry> readFeed (XmlPullParser parser) throws XmlPullParserException, IOException{
        ArrayList<Entry> list = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG,ns,"items");
        // Every child is consumed up to its own end tag, so the first END_TAG seen here is the
        // root's closing tag. Text and other events between children are passed over.
        while(parser.next() != XmlPullParser.END_TAG){
            if(parser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = parser.getName();
            if(name.equals("item")){
                list.add(readEntry(parser));
            }else{
                skip(parser);
            }
        }
        return list;
    }

    private Entry readEntry(XmlPullParser parser)throws XmlPullParserException, IOException{
        String title = null, summary = null, link = null;
        parser.require(XmlPullParser.START_TAG,ns,"item");

        while(parser.next() != XmlPullParser.END_TAG){
            if(parser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = parser.getName();
            if(name.equals("dateKind")){
                title = readText(parser);
            }else if(name.equals("dateName")){
                summary = readText(parser);
            }else if(name.equals("isHoliday")){
                // isHoliday and locdate both write link, so whichever comes later in the item
                // wins. The seq text is read only to move past it.
                link = readText(parser);
            }else if(name.equals("locdate")){
                link = readText(parser);
            }else if(name.equals("seq")){
                readText(parser);
            }
            else{
                skip(parser);
            }
        }
        // A field stays null when its child element is absent.
        return new Entry(title,summary,link);
    }

    private String readTitle(XmlPullParser parser) throws IOException, XmlPullParserException{
        parser.require(XmlPullParser.START_TAG,ns,"title");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG,ns,"title");
        return title;
    }

    private String readLink(XmlPullParser parser) throws IOException, XmlPullParserException{

        String link = "";
        parser.require(XmlPullParser.START_TAG,ns,"link");
        String tag = parser.getName();
        String relType = parser.getAttributeValue(null,"rel");
        if(tag.equals("link")){
            // Only a link whose rel is "alternate" yields its href. nextTag then moves to the end
            // tag that the following require expects.
            if(relType.equals("alternate")){
                link = parser.getAttributeValue(null, "href");
                parser.nextTag();
            }
        }
        parser.require(XmlPullParser.END_TAG,ns,"link");
        return link;
    }

    private String readSummary(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG,ns,"summary");
        String summary = readText(parser);
        parser.require(XmlPullParser.END_TAG,ns,"summary");
        return summary;
    }

    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException{
        String result = "";
        // For an element with text, next() returns TEXT and nextTag lands on the end tag. For an
        // empty element, next() already returns END_TAG, so the result is "" and the cursor is
        // still on the end tag.
        if(parser.next() == XmlPullParser.TEXT){
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException{

        if(parser.getEventType() != XmlPullParser.START_TAG){
            throw new IllegalStateException();
        }
        // depth counts open tags from the current start tag. For <a><b></b></a> it goes 1, 2, 1, 0
        // and stops on </a>.
        int depth = 1;
        while(depth != 0){
            switch(parser.next()){
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
