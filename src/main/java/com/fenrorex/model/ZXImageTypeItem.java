/*
 * Holds one image-source choice: a drawable resource id, a description, an enabled flag, a message
 * and which source (device, cloud or painting) it stands for, all set once by the constructor with
 * no setters.
 */
package com.fenrorex.model;

public class ZXImageTypeItem {
    public enum TYPE {
        DEVICE, CLOUD, PAINT
    }

    private int mImage;
    private String mDesc;
    private boolean mEnabled;

    public TYPE getmType() {
        return mType;
    }

    private TYPE mType;

    private String mMsg;

    public ZXImageTypeItem(int _im, String _desc, boolean _enabled, String _msg, TYPE _type) {
        mImage = _im;
        mDesc = _desc;
        mEnabled = _enabled;
        mMsg = _msg;
        mType = _type;
    }

    public int getImageResId() {
        return mImage;
    }

    public String getDesc() {
        return mDesc;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public String getMessage() {
        return mMsg;
    }
}
