/*
 * Gson model of the font list, whose Fonts.Info entries each describe one font file. A font is
 * found by joining the app's font folder from AppData with filename, and it is loaded as a
 * Typeface from that path.
 */
package com.fenrorex._6_collage.api;

import android.content.Context;
import android.graphics.Typeface;

import com.fenrorex.data.AppData;

public class ResponseFontsList {
    public FontsListFonts Fonts;

    public class FontsListFonts {
        public FontsListInfo[] Info;
    }

    public class FontsListInfo {
        public String filename;
        public String act;

        public String fonttype;
        public String facenameEng;
        public String facename;
        public String fontthum_on;
        public String fontthum_off;
        public String fontpath;

        public String getFolderName(Context context) {
            return AppData.getFontFolderName(context);
        }

        public Typeface getTypeFace(Context context) {
            return Typeface.createFromFile(getFilePath(context));
        }

        public String getFilePath(Context context) {
            // The folder name and filename are joined with no separator added, so any separator
            // must come from the folder name.
            String path = getFolderName(context) + filename;
            return path;
        }
    }
}
