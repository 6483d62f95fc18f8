/*
 * Pull-parses the packet with namespace processing off and visits start tags in document order; at
 * each tag it checks the attribute form first and then the element form, so the earliest tag
 * holding the property in either form wins.
 */
package com.fenrorex.utils.xml_parse;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads one property from an XMP packet (the "Xmp" EXIF attribute). The property may be written
 * as an attribute (xmp:CreateDate="...") or as an element (&lt;xmp:CreateDate&gt;...&lt;/...&gt;).
 */
public class XmpParse {

    /**
     * @param qName the prefixed name, e.g. "xmp:CreateDate"
     * @return the first value found, or null if there is none or the packet can't be parsed
     */
    public static String getValue(byte[] xmp, String qName) {
        try {
            // Trimming removes whitespace before the first markup, since an XML declaration must
            // come first, and removes the padding at the end.
            String xml = new String(xmp, StandardCharsets.UTF_8).trim();
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, names keep their prefix, so the literal "xmp:CreateDate" is
            // matched by both lookups below.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG)
                    continue;
                String value = parser.getAttributeValue(null, qName);
                if (value != null)
                    return value.trim();
                // nextText throws if the element holds child elements; the catch then ends the
                // whole search with null rather than going on to later tags.
                if (qName.equals(parser.getName()))
                    return parser.nextText().trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
