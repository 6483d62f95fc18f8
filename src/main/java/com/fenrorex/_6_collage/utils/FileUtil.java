/*
 * Makes sure a folder exists on disk before files are saved into it.
 */
package com.fenrorex._6_collage.utils;

import java.io.File;

/**
 * File helpers of the collage downloads.
 */
public class FileUtil {

    /**
     * Creates the folder, with any missing parent, if it does not exist yet. Returns whether the
     * folder exists afterwards.
     */
    public static boolean makeDefaultFolder(String folderPath) {
        File folder = new File(folderPath);
        if (folder.isDirectory()) return true;
        // mkdirs is false if the folder appeared meanwhile, so the second check still counts that
        // case as success; a plain file at the path gives false.
        return folder.mkdirs() || folder.isDirectory();
    }
}
