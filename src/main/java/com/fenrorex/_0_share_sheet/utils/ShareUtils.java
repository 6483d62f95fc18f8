/*
 * Turns an incoming share intent into image items that start out checked. handleIntent reads only
 * the intent's ClipData. getReceivedItemLists then opens a cursor for each URI, fills an item from
 * it and keeps the item only when its path passes the image format check.
 */
package com.fenrorex._0_share_sheet.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.utils.format.ImageFormatUtils;
import com.fenrorex.utils.utils.ContentResolverUtil;

import java.util.ArrayList;

public class ShareUtils {
    private static String TAG = "ShareUtils";

    public static ArrayList<Uri> handleIntent(Intent intent) {
        ArrayList<Uri> intent_uri_lists = new ArrayList<>();

        // Any other action, or a send intent without ClipData, gives an empty list rather than
        // null.
        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())
                || Intent.ACTION_SEND.equals(intent.getAction())) {
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    // URIs stay in clip order, and a clip item that carries no URI adds null.
                    intent_uri_lists.add(clipData.getItemAt(i).getUri());
                }
            }
        }
        return intent_uri_lists;
    }

    // 공유하기 아이템
    public static ArrayList<ZXImageItem> getReceivedItemLists(Activity activity, ArrayList<Uri> intent_uri_lists) {
        ArrayList<ZXImageItem> choiceImageLists = new ArrayList<>();

        for (int i = 0; i < intent_uri_lists.size(); i++) {
            Uri uri = intent_uri_lists.get(i);
            ZXImageItem imageItem = new ZXImageItem();

            try {
                // Try-with-resources closes the cursor after each URI. A null cursor or an
                // unusable format drops the item without any report.
                try(Cursor cursor = ContentResolverUtil.getImageCursor(activity, uri)) {
                    if(cursor != null) {
                        imageItem.setCursorDefaultData(activity, cursor);

                        boolean isUseAbleImgFormat = ImageFormatUtils.isUseAbleImgFormat(imageItem.getOriginal_path(), 1);
                        if(isUseAbleImgFormat) {
                            imageItem.setChecked(true);
                            choiceImageLists.add(imageItem);
                        }
                    }
                }
            } catch (Exception e) {
                // A failing URI is reported to Crashlytics and skipped, and the remaining URIs are
                // still processed.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        return choiceImageLists;
    }
}
