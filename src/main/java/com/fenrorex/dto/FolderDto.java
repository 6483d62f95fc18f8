/*
 * Plain holder for a folder's name, path, item count, rotation and date.
 */
package com.fenrorex.dto;

public class FolderDto {
    public int count;
    public String name;
    public String path;
    public String rotate = "";
    public String date = "0";
}
