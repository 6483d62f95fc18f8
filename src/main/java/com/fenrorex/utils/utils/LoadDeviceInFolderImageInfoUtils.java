/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.fenrorex.utils.utils;

public class LoadDeviceInFolderImageInfoUtils {
}
