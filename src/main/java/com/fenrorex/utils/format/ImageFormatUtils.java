/*
 * Works out an image's type from the first 12 bytes of a local file, and reports whether that type
 * is one the code accepts. getInnerDataFormatStr returns one of the MIME constants, or a plain
 * message string for network items, read failures and unmatched headers. isUseAbleImgFormat builds
 * its yes/no answer on that string.
 */
package com.fenrorex.utils.format;

import android.util.Log;

import com.fenrorex.utils.utils.AndroidUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageFormatUtils {
    private static String TAG = "ImageFormatUtils";
    public static final String IMG_NETWORK = "network";
    public static final String IMG_JPG = "image/jpeg";
    public static final String IMG_PNG = "image/png";
    public static final String IMG_HEIC = "image/heic";
    public static final String IMG_BMP = "image/bmp";

    public static String getInnerDataFormatStr(String path, int orderKind) {
        if ( AndroidUtils.isNetwork(orderKind) ) {
            return IMG_NETWORK;
        }

        File file = new File(path);
        if (file.exists() && file.isFile()) {
            // Only 12 bytes are read because the widest check reads index 11. If a file yields
            // fewer bytes, the rest of the buffer stays zero and the checks below still run on it.
            byte[] buffer = new byte[12];
            try (FileInputStream fis = new FileInputStream(file)) {
                // read returns -1 only for a zero-length file, so an empty file gets this message
                // rather than "unknown".
                if (fis.read(buffer) == -1) {
                    return "Unable to read file";
                }
            } catch (IOException e) {
                return "Error reading file";
            }

            // JPEG
            if (isJpeg(buffer)) {
                return IMG_JPG;
            }

            // PNG
            if (isPng(buffer)) {
                return IMG_PNG;
            }

            // HEIC
            if (isHeic(buffer)) {
                Log.d(TAG, "");
                return IMG_HEIC;
            }

            // BMP
            if (isBmp(buffer)) {
                return IMG_BMP;
            }

            // Reached when none of the four checks matched. They run in the order JPEG, PNG, HEIC,
            // BMP, and the first match wins.
            return "unknown";
        } else {
            return "File not found";
        }
    }

    /**
     * Network items pass without touching any file. Otherwise only the four MIME constants count
     * as usable, so every message string, such as "File not found", gives false.
     */
    public static boolean isUseAbleImgFormat(String path, int orderKind) {
        if ( AndroidUtils.isNetwork(orderKind) ) {
            return true;
        }

        boolean isUseAble = true;
        String imgFormat = ImageFormatUtils.getInnerDataFormatStr(path, orderKind);
        if (!imgFormat.equals(ImageFormatUtils.IMG_JPG) && !imgFormat.equals(ImageFormatUtils.IMG_PNG) && !imgFormat.equals(ImageFormatUtils.IMG_HEIC) && !imgFormat.equals(ImageFormatUtils.IMG_BMP)) {
            isUseAble = false;
        }
        return isUseAble;
    }

    private static boolean isJpeg(byte[] buffer) {
        return (buffer[0] == (byte) 0xFF &&
                buffer[1] == (byte) 0xD8 &&
                buffer[2] == (byte) 0xFF);
    }

    private static boolean isPng(byte[] buffer) {
        return (buffer[0] == (byte) 0x89 &&
                buffer[1] == (byte) 0x50 &&
                buffer[2] == (byte) 0x4E &&
                buffer[3] == (byte) 0x47);
    }

    /**
     * Unlike the other checks, this one ignores the first four bytes and compares bytes 4 to 11.
     */
    private static boolean isHeic(byte[] buffer) {
        return (buffer[4] == (byte) 0x66 &&
                buffer[5] == (byte) 0x74 &&
                buffer[6] == (byte) 0x79 &&
                buffer[7] == (byte) 0x70 &&
                buffer[8] == (byte) 0x68 &&
                buffer[9] == (byte) 0x65 &&
                buffer[10] == (byte) 0x69 &&
                buffer[11] == (byte) 0x63);
    }

    private static boolean isBmp(byte[] buffer) {
        return (buffer[0] == (byte) 0x42 && // 'B'
                buffer[1] == (byte) 0x4D);  // 'M'
    }
}
