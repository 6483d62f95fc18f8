/*
 * Keeps bitmaps by string key in one lazily created map, holding each through a SoftReference so
 * the garbage collector may reclaim it; a get can therefore return a reference whose bitmap is
 * already null.
 */
package com.fenrorex.utils.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends HashMap<String, SoftReference<Bitmap>> {

    private static final long serialVersionUID = 1L;
    private static BitmapCache instance;

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public SoftReference<Bitmap> put(String key, Bitmap bitmap) {
        return super.put(key, new SoftReference<Bitmap>(bitmap));
    }

}
