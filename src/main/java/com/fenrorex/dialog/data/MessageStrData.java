/*
 * Builds the styled text shown in a dialog, either by wrapping a given SpannableStringBuilder, by
 * holding a plain title, or by joining CollageMsg entries one per line with each entry tinted by
 * its own color string.
 */
package com.fenrorex.dialog.data;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.fenrorex.model.CollageMsg;

public class MessageStrData {
    private SpannableStringBuilder ssb;

    public MessageStrData(SpannableStringBuilder ssb) {
        SpannableStringBuilder ssb2 = new SpannableStringBuilder();
        this.ssb = ssb;
    }

    public MessageStrData(String title) {
        this.ssb = new SpannableStringBuilder();
        this.ssb.append(title);
    }

    public MessageStrData(CollageMsg[] arrMessages) {
        this.ssb = new SpannableStringBuilder();
        int pos = 0;
        SpannableStringBuilder ssb2 = new SpannableStringBuilder();
        for (int i = 0; i < arrMessages.length; i++) {
            String text = arrMessages[i].text;

            CollageMsg collageMsg = arrMessages[i];
            String color = collageMsg.color;


            pos += text.length();

            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse,
            // which aborts construction.
            int nColor = Color.parseColor(color);
            ssb2.append(text);
            if (i < arrMessages.length - 1) {
                ssb2.append("\n");
            }
            // Offsets trace as follows: for texts "ab" then "c", the first span covers 0 to 2, pos
            // then skips the newline to 3, and the second span covers 3 to 4.
            ssb2.setSpan(new ForegroundColorSpan(nColor), pos - text.length(), pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // skip the line break appended after each message
            pos += 1;
        }
        this.ssb = ssb2;
    }

    public SpannableStringBuilder getSsb() {
        return this.ssb;
    }
}
