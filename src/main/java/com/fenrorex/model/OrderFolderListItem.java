/*
 * Serializable folder entry holding an album id, folder name, image URL, image count, size, take
 * date and edit flags. Its compareTo orders entries by take date.
 */
package com.fenrorex.model;

import java.io.Serializable;

public class OrderFolderListItem implements Serializable, Comparable<OrderFolderListItem> {

	public static final int IMAGE_STORAGE_TYPE_LOCAL = 0;
	public static final int IMAGE_STORAGE_TYPE_WEB = 1;

	public String album_id;
	public String folder_name;
	public String image_url;
	public String image_count;	
	public String size;
	public long date_take;
	public String orientationExif;
	public boolean isEditing;
	public boolean isBlockBtn;

	public int imageStorageType;
	public String myhost;

	@Override
	public int compareTo(OrderFolderListItem orderFolderListItem) {
		// Sorts ascending by date with the other item's date on the left, so a later date makes
		// this item sort after it. Zero or negative dates become Long.MAX_VALUE, so dates 100, 0
		// and 50 sort as 50, 100, 0.
		long date_taken1 = orderFolderListItem.date_take;
		long date_taken2 = this.date_take;

		// items without a date sort last
		if (date_taken1 <= 0)
			date_taken1 = Long.MAX_VALUE;
		if (date_taken2 <= 0)
			date_taken2 = Long.MAX_VALUE;
		if (date_taken1 < date_taken2)
			return 1;
		else if (date_taken1 > date_taken2)
			return -1;
		else return 0;
	}

}
