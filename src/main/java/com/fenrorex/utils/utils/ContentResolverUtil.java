/*
 * Queries the MediaStore images table with one fixed column list, for the whole gallery, for a
 * single content Uri, or for a file path. The Uri and path lookups return their cursor already on
 * its first row, or null when no row came back. The gallery query returns its cursor unmoved,
 * before the first row.
 */
package com.fenrorex.utils.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ContentResolverUtil {

  public static final String IMAGE_FORMAT_JPEG = "image/jpeg";
  public static final String IMAGE_FORMAT_PNG = "image/png";
  private static String TAG = "ContentResolverUtil";
  /**
   * This order fixes the column indices in every cursor returned below.
   */
  public static final String[] proj_bucket = {
      MediaStore.Images.Media._ID,
      MediaStore.Images.Media.DATA,
      MediaStore.Images.Media.DATE_ADDED,
      MediaStore.Images.Media.DISPLAY_NAME,
      MediaStore.Images.Media.ORIENTATION,
      MediaStore.Images.Media.HEIGHT,
      MediaStore.Images.Media.WIDTH,
      MediaStore.Images.Media.DATE_MODIFIED,
      MediaStore.Images.Media.SIZE,
      MediaStore.Images.Media.DATE_TAKEN,
      MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
  };

  /**
   * Matches JPEG and PNG by MIME type and HEIC or BMP by display-name suffix. Rows sort newest
   * added first, with date taken and then id breaking ties.
   */
  public static Cursor getImageCursor(Context context){
    return context.getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        proj_bucket,
        MediaStore.Images.Media.MIME_TYPE + "='" +IMAGE_FORMAT_JPEG + "' OR " +
            MediaStore.Images.Media.MIME_TYPE + "='" +IMAGE_FORMAT_PNG+ "' OR " +
            MediaStore.Images.Media.DISPLAY_NAME + " LIKE '%.heic' OR " +
            MediaStore.Images.Media.DISPLAY_NAME + " LIKE '%.bmp' OR " +
            MediaStore.Images.Media.DISPLAY_NAME + " LIKE '%.BMP'",
        null,
        MediaStore.Images.Media.DATE_ADDED + " desc " + "," +
            MediaStore.Images.Media.DATE_TAKEN + " desc " + "," +
            MediaStore.Images.Media._ID + " desc "
    );
  }

  public static Cursor getImageCursor(Context context, Uri uri){
    Cursor cursor = context.getContentResolver().query(
        uri,
        proj_bucket,
        null,
        null,
        null
    );
    if (cursor != null && cursor.moveToFirst()){
      return cursor;
    }
    return null;
  }

  public static Cursor getImageCursor(Context context, String path){
    // A null path is swapped for an empty string so the selection argument array never holds null.
    if (path == null) {
      path= "";
    }
    Cursor cursor = context.getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        proj_bucket,
        MediaStore.Images.Media.DATA + "=? ",
        new String[]{path},
        null
    );
    // On a fresh cursor moveToNext lands on the first row, just as moveToFirst does above.
    if (cursor != null && cursor.moveToNext()){
      return cursor;
    }
    return null;
  }
}
