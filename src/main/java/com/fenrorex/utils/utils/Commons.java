/*
 * Helpers that turn bitmaps into JPEG bytes, write images or raw bytes into the app's private
 * files directory or the public Downloads folder, copy streams into files, and read private files
 * back into bitmaps. Write methods report through a returned path string, with an empty string on
 * several failure paths. The byte-array saves to a File or a Downloads name first ask
 * PermissionManager and return an empty string while a permission is still needed. After writing,
 * they ask the media scanner to index the new file.
 */
package com.fenrorex.utils.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.fenrorex.ZXApplication;
import com.fenrorex.model.manager.permission.PermissionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Commons {

  public static final int PERMISSION_EXTERNAL_STORAGE = 101;
  private static String TAG = "Commons";


  /**
   * Compresses at JPEG quality 100 into memory; any exception from compress, such as one caused by
   * a null bitmap, is printed and null is returned.
   */
  public static byte[] bitmapToByteArrayJPG(Bitmap bitmap){
    ByteArrayOutputStream byteArrayOutputStream = null;
    byte[] byte_arr = null;
    try {
      byteArrayOutputStream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
      byte_arr = byteArrayOutputStream.toByteArray();
      byteArrayOutputStream.close();
      return byte_arr;
    }catch (Exception e){e.printStackTrace();
    }finally {
      if (byteArrayOutputStream != null) {
        try{
          byteArrayOutputStream.close();
        }catch (Exception e){}
      }
    }
    return null;
  }



  /**
   * Produces the same JPEG quality-100 bytes as bitmapToByteArrayJPG, with the close error printed
   * instead of ignored.
   */
  public static byte[] bitmapToByteArray(Bitmap bitmap ) {
    ByteArrayOutputStream byteArrayOutputStream = null;
    byte[] byte_arr = null;
    try {
      byteArrayOutputStream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
      byte_arr = byteArrayOutputStream.toByteArray();
      byteArrayOutputStream.close();
      return byte_arr;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      //close output stream
      if (byteArrayOutputStream != null) {
        try {
          byteArrayOutputStream.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }


  /**
   * Writes a JPEG at quality 100 into the app's files directory under imageName. It returns an
   * empty string only when the file cannot be opened; a failed compress or close still returns the
   * path.
   */
  public static String saveImageInternalStorage(Context context, Bitmap bitmapImage, String imageName) {
    String imagePath = context.getFilesDir() + File.separator+ imageName;
    FileOutputStream out = null;
    File mypath=new File(imagePath);

    try {
      out = new FileOutputStream(mypath);
    } catch (FileNotFoundException e) {
      return "";
    }
    bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
    try {
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return mypath.toString();
  }

  /**
   * 이미지 저장하기
   * @param activity
   * @param imageName
   * @param bitmap
   */
  public static String saveImageInternalStorage(Activity activity, String imageName, Bitmap bitmap, Bitmap.CompressFormat compressFormat ) {
    // Writes in the caller's format at quality 100; write errors are printed and the path is still
    // returned.
    File filesDir = activity.getFilesDir();
    String imagePath = filesDir + File.separator+ imageName;

    // The check comes before the file is opened, so an empty imageName never reaches
    // FileOutputStream and the method returns an empty string.
    if (TextUtils.isEmpty(filesDir.toString()) || TextUtils.isEmpty(imageName)) {
      return "";
    }

    File mypath = new File(imagePath);

    // try-with-resources closes the stream even when compress throws.
    try (FileOutputStream out = new FileOutputStream(mypath)) {
      bitmap.compress(compressFormat, 100, out);
    } catch (IOException e) {
      e.printStackTrace();
    }

    return mypath.toString();
  }

  /**
   * 이미지 저장하기
   * @param activity
   * @param imageName
   * @return
   */
  public static String saveImageInternalStorage(Activity activity, String imageName, byte[] data ) {
    // Unlike the Bitmap overloads, an IOException here returns an empty string, so the path is
    // returned only after the write succeeded; the stream is closed in finally on both paths.
    FileOutputStream out = null;
    try {
      String imagePath = activity.getFilesDir() + File.separator+ imageName;
      File mypath=new File(imagePath);
      out = new FileOutputStream(mypath);
      out.write(data);
      return mypath.toString();
    } catch (IOException e) {
      e.printStackTrace();
    }finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return "";
  }

  // mkdirs

  /**
   * 이미지 저장하기
   * @param activity
   * @return
   */
  public static String save(Activity activity, byte[] data, File mypath ) {

    // Request code 9638 goes to PermissionManager; when it reports that a permission is still
    // needed, nothing is written and an empty string is returned.
    PermissionManager permissionManager = new PermissionManager(activity, AndroidUtils.getCheckPermissionListsOfLoadImage(), 9638);
    boolean isNeedPermission = permissionManager.isNeedPermission_AndRequest(activity);

    if (isNeedPermission) {
      return "";
    }


    // Parent directories are made only when the target does not exist yet. mkdirs also returns
    // false when the directories already exist, so "fail mkdirs" can be logged before a save that
    // then succeeds.
    if(!mypath.exists()) {
      File parent = null;
      boolean success = false;
      try {
        parent = mypath.getParentFile();
        if (parent != null) success = parent.mkdirs();
      } catch (Exception e) {
        Log.d(TAG, "");
      }
      if (!success) Log.d(TAG, "fail mkdirs");
    }

    FileOutputStream out = null;
    try {
      // FileOutputStream truncates an existing file, so earlier contents are replaced.
      out = new FileOutputStream(mypath);
      out.write(data);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return "";
    } catch (IOException e) {
      e.printStackTrace();
      return "";
    }finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    // The media scan is asynchronous: the path is returned without waiting for onScanCompleted.
    MediaScannerConnection.scanFile(
        activity,
        new String[] { mypath.getAbsolutePath() },
        null,
        new MediaScannerConnection.OnScanCompletedListener() {
          public void onScanCompleted(String path, Uri uri) {
            Log.d(TAG, "asdf");
          }
        });
    return mypath.toString();
  }


  /**
   * 이미지 저장하기
   * @param activity
   * @return
   */
  public static String save(Activity activity, byte[] data, OutputStream out ) {

    // Writes to a stream the caller supplies and closes it afterwards, so the caller cannot keep
    // using it. It returns null after a successful write and an empty string after an IOException.
    try {
      out.write(data);
    } catch (IOException e) {
      e.printStackTrace();
      return "";
    }finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return null;
  }

  /**
   * 파일 저장하기
   * @param context
   * @param bitmapImage
   * @param fileName
   * @return
   */
  public static String save(Context context, Bitmap bitmapImage, String fileName, Bitmap.CompressFormat compressFormat) {

    // The file goes to the public Downloads folder; filesDir is read only for the emptiness check
    // below. No permission check, directory creation or media scan happens here.
    File filesDir = context.getFilesDir();
    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
    String imagePath = path+ fileName;

    if (TextUtils.isEmpty(filesDir.toString()) || TextUtils.isEmpty(fileName)) {
      return "";
    }

    File mypath = new File(imagePath);

    // An IOException while opening or compressing returns an empty string; otherwise the path is
    // returned.
    try (FileOutputStream out = new FileOutputStream(mypath)) {
      bitmapImage.compress(compressFormat, 100, out);
    } catch (IOException e) {
      e.printStackTrace();
      return "";
    }

    return mypath.toString();
  }


  /**
   * 파일 저장하기
   * @param activity
   * @param data
   * @param fileName
   * @return
   */
  public static String save(Activity activity, byte[] data, String fileName ) {
    // Follows the same permission gate, directory creation, write and media scan as the File
    // overload, with the target built as Downloads plus fileName.
    PermissionManager permissionManager = new PermissionManager(activity, AndroidUtils.getCheckPermissionListsOfLoadImage(), 9638);
    boolean isNeedPermission = permissionManager.isNeedPermission_AndRequest(activity);

    if (isNeedPermission) {
      return "";
    }

    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
    String imagePath = path+ fileName;

    File mypath = new File(imagePath);

    if(!mypath.exists()) {
      File parent = null;
      boolean success = false;
      try {
        parent = mypath.getParentFile();
        if (parent != null) success = parent.mkdirs();
      } catch (Exception e) {}
      if (!success) Log.d(TAG, "fail mkdirs");
    }


    FileOutputStream out = null;
    File exportFile = null;
    try {
      exportFile = new File(mypath.toString());
      out = new FileOutputStream(exportFile);
      out.write(data);

    } catch (IOException e) {
      e.printStackTrace();
      return "";
    }finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    MediaScannerConnection.scanFile(
        activity,
        new String[] { exportFile.getAbsolutePath() },
        null,
        new MediaScannerConnection.OnScanCompletedListener() {
          public void onScanCompleted(String path, Uri uri) {
            Log.d(TAG, "asdf");
          }
        });
    return exportFile.toString();
  }


  /**
   * Keeps everything up to and including the last dot and appends newExt: ("a.b.png", "jpg") gives
   * "a.b.jpg". With no dot, lastIndexOf gives -1, substring(0, 0) is empty, and ("photo", "jpg")
   * gives just "jpg".
   */
  public static String getChangeExt(final String filename, String newExt) {
    int index = filename.lastIndexOf(".");
    return
        (new StringBuffer())
            .append(filename.substring(0, index+1))
            .append(newExt).toString();
  }


  /**
   * Copies the content behind a content Uri into tmpFile in 4096-byte chunks, using the
   * application context's resolver. Any exception returns false, and tmpFile may then be partly
   * written.
   */
  public static boolean copyUri(Uri originUri, File tmpFile) {
    try {
      InputStream inStream = ZXApplication.getAppContext().getContentResolver().openInputStream(originUri);
      FileOutputStream outStream = new FileOutputStream(tmpFile);
      byte[] buffer = new byte[4096];
      int byteRead;
      while (-1 != (byteRead = inStream.read(buffer))) {
        outStream.write(buffer, 0, byteRead);
      }
      inStream.close();
      outStream.close();
      return true;
    } catch (Exception e) {
      return false;
    }
  }


  /**
   * Copies in 1024-byte chunks until read returns -1 at the end of the file; both streams are
   * closed by try-with-resources, and an IOException returns false.
   */
  public static boolean copyFile(File srcFile, File dstFile) {

    try (FileInputStream is = new FileInputStream(srcFile);
         FileOutputStream os = new FileOutputStream(dstFile)
    ) {
      int count;
      byte[] bytes = new byte[1024];
      while((count = is.read(bytes)) > 0 ) {
        os.write(bytes, 0, count);
      }
      return true;

    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * 내부 스트리지에서 이미지 불러오기
   * @param context
   * @param imageName
   * @return
   */
  public static Bitmap loadBitmapImageInternalStorage(Context context, String imageName) {
    // byteArrayToBitmap needs a non-null array, so a file that could not be opened gives null here.
    byte[] byteArray = loadImageInternalStorage(context, imageName);
    return byteArray == null ? null : byteArrayToBitmap(byteArray);
  }



  /**
   * 내부 스트리지에서 이미지 불러오기
   * @param context
   * @param imageName
   * @return
   */
  public static byte[] loadImageInternalStorage(Context context, String imageName) {
    FileInputStream fis = null;
    byte[] data = null;
    try {
      // openFileInput resolves imageName inside the app's private files directory, so the name
      // must not contain path separators.
      fis = context.openFileInput(imageName);
      // The buffer is sized from available(), which for a local file is the bytes left to read.
      data = new byte[fis.available()];
      while (fis.read(data) != -1) {}

      return data;

    } catch (IOException e) {
      e.printStackTrace();
      // When openFileInput failed, data is still null and null is returned, which
      // loadBitmapImageInternalStorage checks for.
      return data;
    }finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Returns null when the bytes do not decode as an image; a null array throws
   * NullPointerException at byteArray.length.
   */
  public static Bitmap byteArrayToBitmap(byte[] byteArray) {
    return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
  }

}
