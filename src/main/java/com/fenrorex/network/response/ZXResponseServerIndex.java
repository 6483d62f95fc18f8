/*
 * Plain holder for a server index reply: a return code and message, a top message, one data block
 * and an array of numbered messages. The data block carries the upload host, a member id, image
 * entries that may each hold one fixed-button record, and other-app links with a shared title.
 */
package com.fenrorex.network.response;

public class ZXResponseServerIndex {
    public String rtncode;
    public String msg;
    public String topMessage;
    public ZXServerIndexData data;
    public ZXServerIndexMessage[] message;

    /**
     * These nested types are non-static inner classes, so code that constructs one directly needs
     * an enclosing ZXResponseServerIndex instance.
     */
    public class ZXServerIndexData{
        public String message;
        public String upload_host;
        public String Code;
        public String member_uniqid;

        public ZXImage[] images;

        public ZXOtherAppsInfo[] other_apps_info;

        public String other_apps_title;
    }

    public class ZXOtherAppsInfo{
        public String store_url;
        public String title;
        public String img_src;
        public String enable;

    }

    /**
     * Width, height and every flag here are Strings, so callers must parse or compare text;
     * nothing in this type checks the values.
     */
    public class ZXImage{
        public ZXImageInfo fixed_btn;
        public String type;
        public String ios_skima;
        public String img_url;
        public String height;
        public String width;
        public String comment;
        public String ios_action;
        public String use_flag;
        public String and_skima;
        public String msg_flag;
        public String and_action;
        public String is_main;
        public String message;
    }

    public class ZXImageInfo{
        public String is_use;
        public String type;
        public String link;
        public String btnimg_url;
        public String title;

    }

    public class ZXServerIndexMessage{
        public String Message;
        public String no;
    }


}
