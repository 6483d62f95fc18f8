/*
 * Stores one photo or collage entry of the cart or order history as a row of the OrderCart table
 * and moves it to and from the app's content provider. Static helpers query, count, insert and
 * delete rows, splitting ordered from not-yet-ordered rows by whether order_complete_time is
 * empty. toContentValues writes columns by name, but restore reads them by position, so
 * CONTENT_PROJECTION and restore must list the same 41 columns in the same order. Cart position
 * lives in cart_add_order as a string; most queries sort it numerically, newest first. Deleting an
 * item also drops its TrimItem rows and, for collages, its collage files, and copy duplicates an
 * item together with that attached data.
 */
package com.fenrorex.model;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.fenrorex.ZXApplication;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.utils.collage_data.CollagePref;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.db.ZXContent;
import com.fenrorex.db.ZXProvider;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.utils.utils.AndroidUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

// 사진 한 장.
public class ZXOrderItem extends ZXContent implements ZXOrderItemColumn, Serializable {
	// 오더 아이템 테이블명
	public static final String TABLE_NAME = "OrderCart";

	/**
	 * Rows of this table are read, inserted and deleted through this URI; the three update URIs
	 * below are separate paths so the provider can route each kind of update differently.
	 */
	public static final Uri CONTENT_URI = Uri.parse(ZXContent.CONTENT_URI
			+ "/" + ZXOrderItem.ORDER_ITEM);
	/**
	 * The path text must stay equal to ORDER_ITEM_UPDATE, which holds the same string as a
	 * constant.
	 */
	public static final Uri CONTENT_UPDATE_URI = Uri.parse(ZXContent.CONTENT_URI
			+ "/order_item_update");
	/**
	 * The path text must stay equal to ORDER_ITEM_UPDATE_BATCH.
	 */
	public static final Uri CONTENT_UPDATE_BATCH_URI = Uri.parse(ZXContent.CONTENT_URI
			+ "/order_item_update_batch");
	/**
	 * The path text must stay equal to ORDER_FINE_UPDATE_BATCH.
	 */
	public static final Uri CONTENT_UPDATE_FINE_BATCH_URI = Uri.parse(ZXContent.CONTENT_URI
			+ "/order_fine_update_batch");

	/**
	 * An empty order_complete_time marks a cart row that is not ordered yet; a NULL value matches
	 * neither this nor the next filter, because comparing NULL in SQL never yields true.
	 */
	public static final String SELECTION_NOT_ORDER = " (order_complete_time ='') ";
	public static final String SELECTION_IS_ORDERED = " (order_complete_time !='') ";

	/**
	 * Positions here are the indices restore reads, from _id at 0 to PROFILE_DESC at 40; inserting
	 * or reordering a name shifts every later index in restore.
	 */
	public final static String[] CONTENT_PROJECTION = { "_id",
		"image_url",
		"image_name",
		"image_raw_name",
		"thumbnail",
		"thumbnail_image",
		"image_width",
		"image_height",
		"image_date",
		"order_size",
		"order_number",
		"order_type",
		"order_bright",
		"order_date",
		"order_paper",
		"trim_yn",
		"center",
		"orientation_degree",
		"orientation_exif",
		"file_upload",
		"image_check",
		"order_cartday",
		"unique_id",
		"upload_host",
		"order_kind",
		"file_size",
		"file_ext",
		"center_gubun",
		"album_id",
		"photo_code",
		"category",
		"cart_add_order",
                "do_face_detect",
                "is_face_detected",
                "flag",
                "order_complete_time",
                "order_oid",
                "order_glossy",
                "updated_version",
                "ICC_PROFILE",
                "PROFILE_DESC",
	};

	private static String TAG = ZXOrderItem.class.getSimpleName();

	public static final String PAPER_SIZE_POLAROID = "PL3";
	public static final String PAPER_SIZE_WALLET = "WALLET";
	public static final String PAPER_SIZE_3x5 = "3X5";
	public static final String PAPER_SIZE_4x4 = "4X4";
	public static final String PAPER_SIZE_4x6 = "4X6";

	public static final String PAPER_SIZE_5x7 = "5X7";
	public static final String PAPER_SIZE_6x8 = "6X8";
	public static final String PAPER_SIZE_8x10 = "8X10";
	public static final String PAPER_SIZE_10x15 = "10X15";
	public static final String PAPER_SIZE_A3 = "A3";
    public static final String PAPER_SIZE_D4 = "D4";
	public static final String PAPER_SIZE_A4 = "A4";
    public static final String PAPER_SIZE_11x14 = "11X14";

	/** 사진타입. f: 이미지 전체, p: 용지 전체, y / t: 각각의 테두리 포함형. */
	public static final String PAPER_TYPE_IMAGE_FULL_EDGE = "y";
	public static final String PAPER_TYPE_PAPER_FULL_EDGE = "t";
	public static final String PAPER_TYPE_IMAGE_FULL = "f";
	public static final String PAPER_TYPE_PAPER_FULL = "p";

	/**
	 * True only for the two bordered types y and t; org must be non-null, since equals is called
	 * on it.
	 */
	public static boolean isBorder(String org){
		return (org.equals(PAPER_TYPE_IMAGE_FULL_EDGE) || org.equals(PAPER_TYPE_PAPER_FULL_EDGE));
	}

	/**
	 * Anything that is not f or y counts as paper-full, so p, t and any unknown code all return
	 * true.
	 */
	public static boolean isPaperFull(String org){
		return !(org.equals(PAPER_TYPE_IMAGE_FULL) || org.equals(PAPER_TYPE_IMAGE_FULL_EDGE));
	}

	public static boolean isImageFull(String org){
		return org.equals(PAPER_TYPE_IMAGE_FULL) || org.equals(PAPER_TYPE_IMAGE_FULL_EDGE);
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("image_url", original_path);
		values.put("image_name", imageName);
		values.put("image_raw_name", imageRawName);
		values.put("thumbnail", thumbnail);
		values.put("thumbnail_image", thumbnailImage);
		values.put("image_width", imageWidth);
		values.put("image_height", imageHeight);
		values.put("image_date", imageDate);
		values.put("order_size", orderSize);
		values.put("order_number", orderNumber);
		values.put("order_type", orderType);
		values.put("order_bright", orderBright);
		values.put("order_date", orderDate);
		values.put("order_paper", orderPaper);
		values.put("trim_yn", trimYn);
		values.put("center", center);
		values.put("orientation_degree", orientationDegree);
		values.put("orientation_exif", orientationExif);
		values.put("file_upload", fileUpload);
		values.put("image_check", imageCheck);
		values.put("order_cartday", orderCartDay);
		values.put("unique_id", uniqueId);
		values.put("upload_host", uploadHost);
		values.put("order_kind", orderKind);
		values.put("file_size", fileSize);
		values.put("file_ext", fileExt);
		values.put("center_gubun", centerGubun);
		values.put("album_id", albumId);
		values.put("photo_code", photoCode);
		values.put("category", category);
		values.put("cart_add_order", cartAddOrder);
		values.put("do_face_detect", doFaceDetect);
		values.put("is_face_detected", isFaceDetected);
		values.put("flag", getFlag());
		values.put("order_complete_time", orderCompleteTime);
		values.put("order_oid", orderOid);
		values.put("order_glossy", orderGlossy);
		values.put("updated_version", updateVersion);
		values.put("ICC_PROFILE", getIccProfile());
		values.put("PROFILE_DESC", getProfileDesc());
		return values;
	}

	/**
	 * Reads the first column of the single result row that COUNT_COLUMNS yields over unordered
	 * rows; any failure, including a null cursor, ends in the catch and returns 0.
	 */
	public static int count() { // Order가 안된 갯수.
		ContentResolver resolver = getResolver();

		Cursor cursor = null;

		try {
			 cursor = resolver.query(CONTENT_URI, COUNT_COLUMNS, SELECTION_NOT_ORDER, null, null);
			int size = 0;

			if (cursor.moveToFirst()) {
				size = cursor.getInt(0);
			}

			return size;

		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
	}

	/**
	 * Shared cache for getResolver; paperCount also assigns it, but always with the value
	 * getResolver returns.
	 */
	private static ContentResolver resolve;

	/**
	 * Same flow as count but with SUM_COLUMNS, so the first column holds an aggregate over the
	 * unordered rows rather than a row count.
	 */
	public static int paperCount() { // Order가 안된 갯수에서; 총 장수.
		resolve = getResolver();

		Cursor cursor = null;

		try {
			cursor = resolve.query(CONTENT_URI, SUM_COLUMNS, SELECTION_NOT_ORDER, null, null);
			int size = 0;

			if (cursor.moveToFirst()) {
				size = cursor.getInt(0);
			}

			return size;

		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
	}

	// 오더가 안된 것들을 전부 한번에 insert 할 때.
	public static void insertAll(Activity activity, ArrayList<ZXOrderItem> datas) {
		// Works on the provider's SQLite database directly instead of the ContentResolver, so the
		// whole batch can share one transaction.
		SQLiteDatabase db = ZXProvider.getInstance().getDatabase(activity);
		int addOrderBase = 0;
		// Picks the row with the highest cart_add_order so new items are numbered after everything
		// already in the table, ordered or not.
		String getCartOrder = "SELECT * FROM "+TABLE_NAME + " ORDER BY cart_add_order DESC LIMIT 1;";
		Cursor cursor = db.rawQuery(getCartOrder, null);
		if(cursor.moveToNext()){
			int index = cursor.getColumnIndex("cart_add_order");
			if(index >= 0)
				addOrderBase = cursor.getInt(index);
		}
		cursor.close();
		// New numbering starts one above the current maximum; for example, with a maximum of 7,
		// three new items get 8, 9 and 10, and an empty table starts at 1.
		addOrderBase++;

		db.beginTransaction();
		for (int i = 0; i < datas.size(); i++) {
			ZXOrderItem item = datas.get(i);
			// The counter is written into the item itself before toContentValues, so the caller's
			// objects keep the order that was stored.
			item.setCartAddOrder(addOrderBase +"");
			addOrderBase++;
			db.insert(TABLE_NAME, null, item.toContentValues());
		}

		// Marking success before endTransaction commits all inserts together; if an exception
		// escapes the loop, endTransaction is never reached.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Selector values for selectAll and deleteAll; 4 and 5 ignore the ordered flag and match only
	 * by order_kind.
	 */
	public static final int SELECT_ALL = 0;
	public static final int SELECT_ALL_PHOTO = 1;
	public static final int SELECT_ALL_COLLAGE=2;
	public static final int SELECT_ALL_IMAGE_STORAGE=3;
	public static final int SELECT_ALL_IMAGE_STORAGE_UPLOAD=4;
	public static final int SELECT_ALL_SHARE_IMAGE_STORAGE_UPLOAD=5;

	/**
	 * 사진들을 가져오는 메소드
	 * @param NoOrderOrAll
	 *            0 이면 다 가져오고 1이면 사진만.
	 * @param orderOrnot
	 *            true 면 ORDER 한것들만 query한다. false 면 ORDER안한것들만 query .
	 */
	public static ArrayList<ZXOrderItem> selectAll(int NoOrderOrAll,boolean orderOrnot) {

		// Builds a filter from the selector and the ordered flag, sorts by cart_add_order cast to
		// a number so "10" comes before "9", and restores each row into a new item. A selector
		// outside 0 to 5 leaves the cursor null and returns an empty list.
		ArrayList<ZXOrderItem> result = new ArrayList<ZXOrderItem>();
		ContentResolver resolver = getResolver();
		Cursor cursor = null;

		if(NoOrderOrAll==SELECT_ALL){
			String order = "";
			if(orderOrnot){
				order = SELECTION_IS_ORDERED;
			}else{
				order = SELECTION_NOT_ORDER;
			}
			// SELECT_ALL ignores order_kind and filters only on ordered state.
			cursor = resolver.query(CONTENT_URI, CONTENT_PROJECTION, order, null, "CAST(cart_add_order as long) DESC");
		}
		else if(NoOrderOrAll==SELECT_ALL_PHOTO){

			String order = "";
			if(orderOrnot){
				// Every kind except collage, ordered or not as requested.
				order = SELECTION_IS_ORDERED +" AND order_kind !="+ORDER_KIND_COLLAGE;
			}else{
				order = SELECTION_NOT_ORDER+ " AND order_kind !="+ ORDER_KIND_COLLAGE;
			}

			cursor = resolver.query(CONTENT_URI, CONTENT_PROJECTION, order, null, "CAST(cart_add_order as long) DESC");
		}

		else if(NoOrderOrAll==SELECT_ALL_COLLAGE){
			String order = "";
			if(orderOrnot){
				order = SELECTION_IS_ORDERED +" AND order_kind = " + ZXOrderItem.ORDER_KIND_COLLAGE;
			}else{
				order = SELECTION_NOT_ORDER+ " AND order_kind = "+ ZXOrderItem.ORDER_KIND_COLLAGE;
			}

			cursor = resolver.query(CONTENT_URI, CONTENT_PROJECTION, order, null, "CAST(cart_add_order as long) DESC");
		}else if(NoOrderOrAll==SELECT_ALL_IMAGE_STORAGE){ //이미지 스토리지에서 선택 된 이미지들을 가져온다!
			String order = "";
			if(orderOrnot){
				order = SELECTION_IS_ORDERED +" AND order_kind=" + ZXOrderItem.ORDER_KIND_IMAGE_STORAGE;
			}else{
				order = SELECTION_NOT_ORDER+ " AND order_kind=" + ZXOrderItem.ORDER_KIND_IMAGE_STORAGE;
			}

			cursor = resolver.query(CONTENT_URI, CONTENT_PROJECTION, order, null, "CAST(cart_add_order as long) DESC");
		}else if(NoOrderOrAll == SELECT_ALL_IMAGE_STORAGE_UPLOAD){
			// Upload rows are matched by kind alone, whether ordered or not.
			cursor = resolver.query(CONTENT_URI, CONTENT_PROJECTION, "order_kind=" + ZXOrderItem.ORDER_KIND_IMAGE_STORAGE_UPLOAD, null, "CAST(cart_add_order as long) DESC");

		}else if(NoOrderOrAll == SELECT_ALL_SHARE_IMAGE_STORAGE_UPLOAD){
			cursor = resolver.query(CONTENT_URI, CONTENT_PROJECTION, "order_kind=" + ZXOrderItem.ORDER_KIND_IMAGE_SHARE_SHEET_STORAGE_UPLOAD, null, "CAST(cart_add_order as long) DESC");
		}

		try {
			// If restore throws on a row, the loop stops and the list keeps only the rows read
			// before it.
			while (cursor != null && cursor.moveToNext()) {
				result.add(new ZXOrderItem().restore(cursor));
			}
		} catch (Exception e) {
			Log.d(TAG, "e");
		}finally{

			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	// Order가 안된 것들 중 해당 사이즈의 갯수.
	public static long countByPaperSize(String paperSize) {
		// The paper size is passed as a bound argument rather than joined into the SQL text; a
		// null cursor or no row gives 0.
		Cursor cursor = getResolver().query(CONTENT_URI, COUNT_COLUMNS, SELECTION_NOT_ORDER + " AND order_size=?",
				new String[]{ String.valueOf(paperSize) }, null);

		try {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(0);
			}
			return 0L;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static ZXOrderItem findById(long id) {
		// Returns null when no row has this id; otherwise ZXContent.getContent builds the item
		// from the first row.
		Cursor cursor = getResolver().query(CONTENT_URI, CONTENT_PROJECTION, "_id=" + id, null, null);

		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return getContent(cursor, ZXOrderItem.class);
		} finally {
			cursor.close();
		}
	}

	public static Cursor getCursor() {
		// The caller owns the returned cursor and must close it; rows are sorted by cart_add_order
		// as stored in the column, not through the numeric cast that selectAll uses.
		return getResolver().query(CONTENT_URI, CONTENT_PROJECTION, SELECTION_NOT_ORDER, null, "cart_add_order DESC");
	}

	/**
	 * Removes every row of the given order_kind, in either ordered state, and returns the number
	 * of rows the provider deleted.
	 */
	public static int deleteAll_cloudUpload(int kind){
		ContentResolver resolver = getResolver();

		StringBuffer sb = new StringBuffer();
		sb.append("order_kind" + "=");
		sb.append(kind);

		return resolver.delete(CONTENT_URI, sb.toString(), null);

	}

	/**
	 * 전체 삭제 메소드
	 * @param NoOrderOrAll 0 이면 다 가져오고 1이면 사진만.
	 * @param orderOrnot true 면 ORDER 한것들만. false 면 ORDER안한것들만 .
	 */
	public static int deleteAll(int NoOrderOrAll,boolean orderOrnot) {

		// Stays -1 only if the delete call throws before assigning it; otherwise it holds the
		// provider's deleted-row count.
		ContentResolver resolver = getResolver();
		int result = -1;

		// The items are read before the delete because their ids and kinds are needed for cleanup
		// once the rows are gone.
		ArrayList<ZXOrderItem> selectAll = ZXOrderItem.selectAll(NoOrderOrAll,orderOrnot);  //일단 전부 가져온다.
		if(orderOrnot){
			// The delete itself filters only on ordered state, not on the selector passed in.
			result = resolver.delete(CONTENT_URI, SELECTION_IS_ORDERED, null);
		}else{
			result = resolver.delete(CONTENT_URI, SELECTION_NOT_ORDER, null);
		}


		// Per-item cleanup runs only when the provider reports at least one deleted row.
		if(result>0){
			for (int i =0; i<selectAll.size(); i++){ //각 아이템별로 딸린 데이터 삭제.

				ZXOrderItem zxOrderItem = selectAll.get(i);

				//콜라주일때.
				if(zxOrderItem.getOrderKind() == ZXOrderItem.ORDER_KIND_COLLAGE){
					CollageUtils.removeImage_collage(zxOrderItem);
				}

				// Trim rows are keyed by the order item's id, so each one is removed by that id.
				TrimItem.delete(zxOrderItem.getId());
				Log.d(TAG, "");
			}
		}

		return result;

	}

	/** 카트 순서(cart_add_order)를 DB에 바로 기록한다. */
	public int writeCartOrder(long change_id, long pre_id, boolean isChangeAll){
		// Stores pre_id as the cart_add_order of the row whose _id is change_id; the _id value
		// also travels in the ContentValues for the provider's update handlers. Returns the row
		// count of the second update, or -1 when this item has no id.
		ContentResolver resolver = getResolver();

		int result=-1;

		// -1 marks an item that has no stored row yet, so nothing is written.
		if (getId() != -1L) {
			ContentValues values = new ContentValues();
			values.put("cart_add_order", String.valueOf(pre_id));
			values.put("_id", String.valueOf(change_id));

			if(isChangeAll){
				 // The batch update runs first and its result is discarded; only the single-row
				 // update below sets the return value.
				 resolver.update(CONTENT_UPDATE_BATCH_URI, values, "_id=" + change_id, null);
			}

			// The in-memory value changes on this object even when change_id names another row, as
			// copy does when it passes the new copy's id.
			setCartAddOrder(String.valueOf(pre_id));
			 result = resolver.update(CONTENT_UPDATE_URI, values, "_id=" + change_id, null);
		}


		return result;
	}

	// db에서 지울 때.
	public int delete() {

		// Deletes by this object's id through the base class; cleanup below runs only when a row
		// really went away.
		int result = super.delete("_id=" + getId());

		if(result>0){

			TrimItem.delete(getId()); // 자신의 아이디에 딸린 트림 정보를 지운다.

			if(getOrderKind()==ZXOrderItem.ORDER_KIND_COLLAGE){  // collage인 경우에 파일들 및 pref 삭제를 해준다.
				// Collage items own extra files and preference data beyond the row, and these are
				// removed here.
				CollageUtils.removeImage_collage(this);
			}
		}

		return result;
	}



	@Override
	public ZXOrderItem restore(Cursor cursor) {
		// Restored objects must point at this table's URI, so that later save, update or delete
		// calls through the base class reach it.
		mBaseUri = CONTENT_URI; // mBaseUri 수정

		setId(cursor.getLong(0));

		original_path = cursor.getString(1);
		imageName = cursor.getString(2);
		imageRawName = cursor.getString(3);
		thumbnail = cursor.getString(4);
		thumbnailImage = cursor.getString(5);
		// Width and height are parsed from the column's string form and truncated, so a stored
		// "1024.0" gives 1024.
		imageWidth = (int)Float.parseFloat(cursor.getString(6));
		imageHeight = (int)Float.parseFloat(cursor.getString(7));
		imageDate = cursor.getString(8);
		String size = cursor.getString(9);
		// Sizes are upper-cased, so "4x6" becomes "4X6", and an empty value falls back to 3X5,
		// matching the PAPER_SIZE constants.
		if(!TextUtils.isEmpty(size))
			orderSize = size.toUpperCase();
		else orderSize = PAPER_SIZE_3x5.toUpperCase();

		orderNumber = cursor.getString(10);
		orderType = cursor.getString(11);
		orderBright = cursor.getString(12);
		orderDate = cursor.getString(13);
		orderPaper = cursor.getString(14);
		trimYn = cursor.getString(15);
		center = cursor.getInt(16);
		orientationDegree = cursor.getInt(17);
		orientationExif = cursor.getInt(18);
		fileUpload = cursor.getInt(19);
		imageCheck = cursor.getString(20);
		orderCartDay = cursor.getString(21);
		uniqueId = cursor.getString(22);
		uploadHost = cursor.getString(23);
		orderKind = cursor.getInt(24);
		fileSize = cursor.getInt(25);
		fileExt = cursor.getString(26);
		centerGubun = cursor.getString(27);
		albumId = cursor.getString(28);
		photoCode = cursor.getString(29);
		category = cursor.getString(30);
		cartAddOrder = cursor.getString(31);
		doFaceDetect = cursor.getString(32);
		isFaceDetected =cursor.getString(33);
                flag = cursor.getString(34);
                orderCompleteTime = cursor.getString(35);
                orderOid = cursor.getString(36);
                orderGlossy = cursor.getString(37);
                updateVersion = cursor.getString(38);
                iccProfile = cursor.getString(39);
                profileDesc = cursor.getString(40);

		return this;

	}

	/**
	 * The resolver comes from the application context, not an Activity, so the cached instance can
	 * be shared by every static helper for the life of the process.
	 */
	private static ContentResolver getResolver() {
		if (resolve == null) {
			resolve = ZXApplication.getAppContext().getContentResolver();
		}
		return resolve;
	}

	public String getOriginal_path() {
		return original_path;
	}

	public void setOriginal_path(String original_path) {
		this.original_path = original_path;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageRawName() {
		return imageRawName;
	}

	public void setImageRawName(String imageRawName) {
		this.imageRawName = imageRawName;
	}

	public String getThumbnailImage() {
		return thumbnailImage;
	}

	public void setThumbnailImage(String thumbnailImage) {
		// A null or empty thumbnail is stored as "", so the field is never null after this setter.
		if(TextUtils.isEmpty(thumbnailImage)) {
			this.thumbnailImage = "";
		}else{
			this.thumbnailImage = thumbnailImage;
		}
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public String getImageDate() {
		// An empty date or the value "0" is reported as "", so callers can treat both as no date.
		if(TextUtils.isEmpty(imageDate) || imageDate.equalsIgnoreCase("0")){
			return "";
		}else{
			return imageDate;
		}
	}

	public void setImageDate(String imageDate) {
		this.imageDate = imageDate;
	}

	public String getOrderSize() {
		return orderSize;
	}

	/**
	 * Returns false and falls back to 3X5 when the size is empty; a non-empty size is stored as
	 * given, without the upper-casing restore applies.
	 */
	public boolean setOrderSize(String orderSize) {
		boolean res = true;
		if(TextUtils.isEmpty(orderSize)) {
			res = false;
			this.orderSize = PAPER_SIZE_3x5.toUpperCase();
		}else{
			this.orderSize = orderSize;
		}
		return res;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getOrderType() {
		Log.d(TAG, "orderType: OrderItem get: " + orderType);
		return orderType;
	}

	public void setOrderType(String orderType) {
		Log.d(TAG, "orderType: OrderItem set: " + orderType);
		this.orderType = orderType;
	}

	public String getOrderBright() {
		return orderBright;
	}

	public void setOrderBright(String orderBright) {
		this.orderBright = orderBright;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
                Log.d(TAG, "setOrderDate:" + orderDate);
		this.orderDate = orderDate;
	}

	public String getOrderPaper() {
		return orderPaper;
	}

	public void setOrderPaper(String orderPaper) {
		this.orderPaper = orderPaper;
	}

	public String getTrimYn() {
		return trimYn;
	}

	public void setTrimYn(String trimYn) {
		this.trimYn = trimYn;
	}

	public int getCenter() {
		return center;
	}

	public void setCenter(int center) {
		this.center = center;
	}

	public int getOrientationDegree() {
		return orientationDegree;
	}

	public void setOrientationDegree(int orientationDegree) {
		this.orientationDegree = orientationDegree;
	}

	public int getOrientationExif() {
		return orientationExif;
	}

	public void setOrientationExif(int orientationExif) {
		this.orientationExif = orientationExif;
	}

	public int getFileUpload() {
		return fileUpload;
	}

	public void setFileUpload(int fileUpload) {
		this.fileUpload = fileUpload;
	}

	public String getImageCheck() {
		return imageCheck;
	}

	public void setImageCheck(String imageCheck) {
		this.imageCheck = imageCheck;
	}

	public String getOrderCartDay() {
		return orderCartDay;
	}

	public void setOrderCartDay(String orderCartDay) {
		this.orderCartDay = orderCartDay;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getUploadHost() {
		return uploadHost;
	}

	public void setUploadHost(String uploadHost) {
		this.uploadHost = uploadHost;
	}

	public int getOrderKind() {
		return orderKind;
	}

	public void setOrderKind(int orderKind) {
		this.orderKind = orderKind;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		// The size is narrowed to int, so values above 2147483647 wrap when cast.
		this.fileSize = (int) fileSize;
	}

	public String getFileExt() {
		return fileExt;
	}

	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}

	public String getCenterGubun() {
		return centerGubun;
	}

	public void setCenterGubun(String centerGubun) {
		this.centerGubun = centerGubun;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getPhotoCode() {
		return photoCode;
	}

	public void setPhotoCode(String photoCode) {
		this.photoCode = photoCode;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getCartAddOrder() {
		return cartAddOrder;
	}

	public void setCartAddOrder(String cartAddOrder) {
		this.cartAddOrder = cartAddOrder;
	}

	public String getOrderCompleteTime() {
		return orderCompleteTime;
	}

	public void setOrderCompleteTime(String orderCompleteTime) {
		this.orderCompleteTime = orderCompleteTime;
	}

	public String getOrderOid() {
		return orderOid;
	}

	public void setOrderOid(String orderOid) {
		this.orderOid = orderOid;
	}

	public String getOrderGlossy() {
		return orderGlossy;
	}

	public void setOrderGlossy(String orderGlossy) {
		this.orderGlossy = orderGlossy;
	}

	public String original_path;
	private String imageName;
	private String imageRawName;

	private String thumbnail;
	private String thumbnailImage;
	private int imageWidth;
	private int imageHeight;
	private String imageDate;
	private String orderSize;
	private String orderNumber;
	private String orderType;
	private String orderBright;
	private String orderDate;

	private String orderPaper;
	private String trimYn;
	private int center;

	private int orientationDegree;
	private int orientationExif;
	private int fileUpload;
	private String imageCheck;
	private String orderCartDay;
	private String uniqueId;
	private String uploadHost;

	private int orderKind; // 이 오더 아이템이 무엇인가;

	private int fileSize;
	private String fileExt;
	private String centerGubun;
	private String category;
	private String photoCode; // 코드값
	private String albumId;
	private String cartAddOrder; // 카트에 담긴 순서
    private String doFaceDetect = "0";
    private String isFaceDetected = "0";
    private String flag = "";

    /**
     * Stays empty until the item is ordered; this empty value is what SELECTION_NOT_ORDER matches.
     */
    private String orderCompleteTime = ""; // 오더 한 시간.// 오더 안한것은 empty
    private String orderOid = ""; //주문 번호
    private String orderGlossy = ""; //무광.유광
	/**
	 * Always held in milliseconds; see setTakenDateTime.
	 */
	private long takenDateTime;

	/**
	 * Null is turned into a non-null string by AndroidUtils.getStrNotNull, both on set and on get.
	 */
	public void setFlag(String flag) { this.flag = AndroidUtils.getStrNotNull(flag); }

	public String getFlag() { return AndroidUtils.getStrNotNull(flag); }

    private String iccProfile = "";
    private String profileDesc = "";

	public String getIccProfile() {
		return AndroidUtils.getStrNotNull(iccProfile);
	}

	public void setIccProfile(String iccProfile) {
		this.iccProfile = AndroidUtils.getStrNotNull(iccProfile);
	}

	public String getProfileDesc() {
		return AndroidUtils.getStrNotNull(profileDesc);
	}

	public void setProfileDesc(String profileDesc) {
		this.profileDesc = AndroidUtils.getStrNotNull(profileDesc);
	}

	public String updateVersion = "";

	public String getUpdateVersion() {
		// A null value is read as "" even though the setter stores it unchanged.
		return updateVersion == null ? "" : updateVersion;
	}

	public void setUpdateVersion(String updateVersion) {
		this.updateVersion = updateVersion;
	}

	public void setIsFaceDetected(String input) {
		this.isFaceDetected = input;
	}

	public boolean getIsFaceDetected() {
		// True only for the exact string "1", that is FACE_DETECTED_IS; null or any other value
		// means false.
		return isFaceDetected != null && isFaceDetected.equals("1");
	}

	public boolean isImageFULL() {
		// Goes through getOrderType, so each check also writes a debug log line.
		return getOrderType().equals(PAPER_TYPE_IMAGE_FULL) || getOrderType().equals(PAPER_TYPE_IMAGE_FULL_EDGE);
	}

	public boolean isNetwork() {
		return AndroidUtils.isNetwork(orderKind);
	}

	public String getFileName() {
		return AndroidUtils.getFileName(getOriginal_path());
	}

	// 안드로이드 UI 변수

	public final static int UI_MODE_NONE = 0;
	public final static int UI_MODE_NORMAL = 1;
	public final static int UI_MODE_IMAGE_STORAGE = 2; // image storage에서 이용하는 용도 버튼 밑에

	public final static  String FACE_DETECTED_IS = "1"; //사람 얼굴 검출 됨.
	public final static  String FACE_DETECTED_NON = "0"; //사람 얼굴 검출 안됨.

    /**
     * Every new item targets this table's URI from the start, as restore also ensures.
     */
    public ZXOrderItem() {
        mBaseUri = CONTENT_URI;
    }

    final static public int ORDER_KIND_NONE = 0;
    final static public int ORDER_KIND_NORMAL = 1;
    /**
     * The numeric values of these kinds are written into SQL filters and stored rows, so changing
     * one changes which existing rows match.
     */
    final static public int ORDER_KIND_IMAGE_STORAGE = 2; //이미지 스토리지에서 가져온 사진들.
    final static public int ORDER_KIND_IMAGE_STORAGE_UPLOAD = 3; //이미지 스토리지에 사진을 올려 클라우드에 저장하고 주문하기 없는 사진들.
    final static public int ORDER_KIND_FENROREX_IMAGE= 4; //ZZIXXIMage 가져올 때
    final static public int ORDER_KIND_COLLAGE=6;
    final static public int ORDER_KIND_INTERIOR_PHOSTER=7;
    final static public int ORDER_KIND_IMAGE_SHARE_SHEET_STORAGE_UPLOAD = 8; //공유옵션을 통해 받은 사진들을 이미지 스토리지로 저장했다가, 주문으로 연결 될 사진들.

    final static public int IMAGE_STORAGE_TYPE_LOCAL = 0;
    final static public int IMAGE_STORAGE_TYPE_WEB = 1;
    final static public int IMAGE_STORAGE_TYPE_FAMOUS = 2;

    final static public int STATUS_WAIT = 0;
    final static public int STATUS_PROGRESS = 2;
    final static public int STATUS_FAILED = -1;
    final static public int STATUS_DONE = 1;


    //DB URI 경로
    final static public String ORDER_ITEM_UPDATE_BATCH = "order_item_update_batch";
    /**
     * Holds the same text as the path in CONTENT_UPDATE_URI.
     */
    final static public String ORDER_ITEM_UPDATE = "order_item_update";
    /**
     * Used to build CONTENT_URI, so renaming it changes the path every query uses.
     */
    final static public String ORDER_ITEM = "order_item" ;
    final static public String ORDER_FINE_UPDATE_BATCH = "order_fine_update_batch";

    public void setTakenDateTime(long dateTime){
    	// Zero or negative input is stored as 0.
    	if(dateTime <= 0L){
    		takenDateTime = 0L;
		}else{
			// Counts the decimal digits; for example, 1234567890 has 10 digits and is treated as
			// seconds, becoming 1234567890000, while 1234567890123 has 13 digits and is kept as
			// milliseconds.
			int length = (int) (Math.log10(dateTime)+1);

			// 10자리 이하면 초 단위로 보고 밀리초로 바꾼다.
			if(length <= 10){
				takenDateTime = dateTime * 1000L;
			}else{
				takenDateTime = dateTime;
			}

		}
    }
	public long getTakenDateTime(){
    	return takenDateTime;
	}

	public final static int ORDER_MODE_NONE = 0;
	public final static int ORDER_MODE_PICTURE = 2;
	public final static int ORDER_MODE_COLLAGE = 3;
	public final static int ORDER_MODE_FINE_ART = 4;
	public final static int ORDER_MODE_PHOTO_FRAME = 5;
	public final static int ORDER_MODE_INTERIOR_POSTER = 6;
	public final static int ORDER_MODE_CALENDAR = 7;
	public final static int ORDER_MODE_FRAME_ARCRYL = 8;
	public final static int ORDER_MODE_TRADE_CARD = 9;

    /**
     * Fills this empty item from item, saves it as a new row, sets its cart position, and then
     * copies attached collage or trim data from the source id to the new id. isOrdered selects the
     * order-history path, where the size may change; otherwise the copy stays a cart entry and its
     * trims are copied as they are.
     */
    public void copy(Activity activity, ZXOrderItem item, String originalOrderSize, String targetSize, boolean isOrdered) {
        setCartAddOrder(item.getCartAddOrder());
        setAlbumId(item.getAlbumId());
        setCategory(item.getCategory());
        setCenter(item.getCenter());
        setCenterGubun(item.getCenterGubun());
        setFileExt(item.getFileExt());
        setFileSize(item.getFileSize());
        // A copy always starts as not uploaded, whatever the source's state.
        setFileUpload(0);
        setImageCheck(item.getImageCheck());

        setImageDate(item.getImageDate());
        setImageRawName(item.getImageRawName());
		// Image-storage items keep their name; other kinds get a fresh name from the current time
		// plus "_copy", so the copy does not reuse the source's name.
		if(item.getOrderKind() == ZXOrderItem.ORDER_KIND_IMAGE_STORAGE)
			setImageName(item.getImageName());
		else
			setImageName(System.currentTimeMillis() + "_copy");

        setOriginal_path(item.getOriginal_path());
        setImageWidth(item.getImageWidth());
        setImageHeight(item.getImageHeight());
        setOrderBright(item.getOrderBright());
        setOrderCartDay(item.getOrderCartDay());
        setOrderDate(item.getOrderDate());
        setOrderKind(item.getOrderKind());
        setOrderNumber(item.getOrderNumber());
        setOrderPaper(item.getOrderPaper());
        // Collages keep their own size, and only plain photos take targetSize.
        String newOrderSize = item.getOrderKind() == ZXOrderItem.ORDER_KIND_COLLAGE ? item.getOrderSize() : targetSize;
        setOrderSize(newOrderSize);
        setOrderType(item.getOrderType());
        setOrientationDegree(item.getOrientationDegree());
        setOrientationExif(item.getOrientationExif());
        setPhotoCode(item.getPhotoCode());
        setThumbnailImage(item.getThumbnailImage());
        setUniqueId(item.getUniqueId());
        setUploadHost(item.getUploadHost());
        setOrderGlossy(item.getOrderGlossy());
        // Copies are always marked as face-detected, whatever the source reported.
        setIsFaceDetected(ZXOrderItem.FACE_DETECTED_IS);
                setUpdateVersion(item.getUpdateVersion());
        if(isOrdered) {
            save();
            // Places the copy one step below the source in cart order; for example, a source at 12
            // gives the copy 11. This uses the batch update URI, and getCartAddOrder must hold a
            // number or parseLong throws.
            writeCartOrder(getId(), Long.parseLong(getCartAddOrder()) - 1, true);
        } else {
            save();
            // Called on the source item with the copy's id twice, so the copy's row gets its own
            // id as cart_add_order; the source object's in-memory cartAddOrder is also set to that
            // id.
            item.writeCartOrder(getId(), getId(), false);
        Log.d(TAG, "");
        }

        long target_id = getId();
        long from_id = item.getId();

        // The id is still -1 when no row was created, and then no attached data is copied.
        if( target_id != -1L ){
                if( getOrderKind() == ZXOrderItem.ORDER_KIND_COLLAGE ) {

                    // Collage layout data is keyed by item id in CollagePref, so it is read under
                    // the source id and stored again under the new id.
                    Collage db_get_Collage_print = CollagePref.getInstance().getDB_Collage_print(from_id);
                    CollagePref.getInstance().setDB_Collage_print(target_id, db_get_Collage_print);


                    // The composed collage image is copied so the new row gets its own file, and
                    // the row's image and thumbnail paths are pointed at it.
                    String composedImageName = CollageUtils.copyComposeImageCollage(activity, item);
                    ContentValues values = new ContentValues();
                    values.put("image_url", composedImageName);
                    values.put("thumbnail_image", composedImageName);
                    setOriginal_path(composedImageName);
                    setThumbnailImage(composedImageName);

                    update(values);

                }else{
                    if(isOrdered){

                        // When the size is unchanged, the source's trims are still valid and are
                        // copied; for example, 4X6 to 4X6 copies them, while 4X6 to 5X7 takes the
                        // else branch.
                        if(originalOrderSize.equals(newOrderSize))
                            trimCopy(from_id, target_id);

                        else{ // 사이즈가 바뀐 경우 용지 전체로 새로 세팅한다.
                            // The row, the in-memory fields and then the trim item are reset to
                            // paper-full for the new size, in that order, so
                            // TrimItem.makeOrLoadTrimItem sees the updated item.
                            ContentValues values = new ContentValues();
                            values.put("order_type", ZXOrderItem.PAPER_TYPE_PAPER_FULL);
                            values.put("order_size", newOrderSize);
                            update(values);
                            setOrderType(ZXOrderItem.PAPER_TYPE_PAPER_FULL);
                            setOrderSize(newOrderSize);
                            TrimItem.makeOrLoadTrimItem(this, newOrderSize);
                        }

                    }else //장바구니 일 때,
                        trimCopy(from_id, target_id);
                }

        }
  }

	/**
	 * Only sizes that are keys of the price map are checked, and a TrimItem is created under newId
	 * for each size where the source id has one; trims saved under any other size are not copied.
	 */
	private void trimCopy(long id, long newId) {
		Set<String> orderSizePaperDataMap = RequestPhotoPriceMap.getOrderSizePaperDataMap().keySet();
		Iterator<String> iterator = orderSizePaperDataMap.iterator();
		String size;
		while(iterator.hasNext()){
			size = iterator.next();
			TrimItem byIdAndSize = TrimItem.findByIdAndSize(id, size);

			if(byIdAndSize != null){
				TrimItem trimItem = new TrimItem();
				trimItem.setOrderId(newId);
				trimItem.setOrderSize(size);
				// Center, type and crop rectangle are copied; the id and size come from the new
				// owner and the loop.
				trimItem.setCenter(byIdAndSize.getCenter());
				trimItem.setOrderType(byIdAndSize.getOrderType());
				trimItem.setCropRectStr(byIdAndSize.getCropRectStr());
				trimItem.save();
			}

		}
	}




}
