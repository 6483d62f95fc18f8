/*
 * Wraps each image item in a PictureDto. Items with a photo code first get their GPS position and
 * taken date from the image-info server. The list then goes to a three-thread pool that reads EXIF
 * date, rotation and size for local items, decoding only the image bounds when the size is still
 * unknown. The constructor's callback receives the list on the thread that finishes the latch
 * wait. When no item has a photo code, that is the constructor's own thread and the constructor
 * blocks until the work is done.
 */
package com.fenrorex._5_calendar.manager;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.network.response.ResponseImageInfo;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.utils.DateUtil;
import com.fenrorex.utils.exif.ExifUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GetPictureDtoListManager {
	private String TAG = GetPictureDtoListManager.class.getSimpleName();

	Activity mActivity;
	ArrayList<PictureDto> pictureDtoLists;

	public interface GetPictureDtoListManagerCallback {
		void end(ArrayList<PictureDto> pictureDtoLists);
	}

	public GetPictureDtoListManager(Activity act, ArrayList<ZXImageItem> items, GetPictureDtoListManagerCallback getPictureDtoListManagerCallback) {
		this.mActivity = act;
		this.pictureDtoLists = new ArrayList<>();
		for (int i = 0; i < items.size(); i++) {
			PictureDto pictureDto = new PictureDto(items.get(i));
			pictureDtoLists.add(pictureDto);
		}
		// The local EXIF pass is started only from setCloud's end, so cloud data is in place
		// before the pool runs.
		setCloud(this.pictureDtoLists, new SetCloudInterface() {
			@Override
			public void end() {
				executorService = Executors.newFixedThreadPool(3);
				// One count per item, matching the one PictureDto created per item above.
				CountDownLatch countDownLatch = new CountDownLatch(items.size());

				for (int i = 0; i < pictureDtoLists.size(); i++) {
					PictureDto item = pictureDtoLists.get(i);
					Runnable r = new Runnable() {
						@Override
						public void run() {
							if (!item.isCloud()) {
								ExifUtils exifUtils = new ExifUtils();
								exifUtils.setExif_Date_RotateWH(mActivity, item);
								// A width or height of 0 after EXIF means the size is unknown, so
								// the file's header is read instead.
								if (item.width == 0 || item.height == 0) {
									setImageSize(item);
								}
							}
							// Cloud items count down as well, otherwise await would never return.
							countDownLatch.countDown();
						}
					};
					executorService.submit(r);
				}

				executorService.shutdown();
				try {
					countDownLatch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Called on the waiting thread, not posted to the UI thread.
				getPictureDtoListManagerCallback.end(pictureDtoLists);
			}
		});
	}

	public interface SetCloudInterface {
		void end();
	}

	private ExecutorService executorService;

	/**
	 * Collects the items that have a photo code, sends them in one request, and copies the
	 * returned GPS and date into those items before calling end.
	 */
	private void setCloud(ArrayList<PictureDto> items, SetCloudInterface setCloudInterface) {
		StringBuilder stringBuilder = new StringBuilder();
		final ArrayList<PictureDto> cloudLists = new ArrayList<>();
		for (int i = 0; i < items.size(); i++) {
			if (!TextUtils.isEmpty(items.get(i).photoCode)) {
				cloudLists.add(items.get(i));
			}
		}
		// Joins the codes with commas and no trailing separator, so codes A, B and C become
		// "A,B,C".
		for (int i = 0; i < cloudLists.size(); i++) {
			if (i == cloudLists.size() - 1) {
				stringBuilder.append(cloudLists.get(i).photoCode);
			} else {
				stringBuilder.append(cloudLists.get(i).photoCode).append(",");
			}
		}
		if (cloudLists.size() == 0) {
			setCloudInterface.end();
			return;
		}
		GetImageInfoAiManager.getImageInfo(mActivity, stringBuilder.toString(), new GetImageInfoAiManager.CheckCloudInterface() {
			@Override
			public void callback(ResponseImageInfo response, String msg) {
				// If the activity is gone, end is never called, so the constructor's callback
				// never fires either.
				if (mActivity == null || mActivity.isFinishing()) {
					return;
				}
				if (response != null && response.rtncode != null && response.rtncode.equals("200")) {
					ArrayList<ResponseImageInfo.Data> datas = response.data;
					// Results are matched to cloud items by index, which relies on the server
					// returning data in request order.
					for (int i = 0; i < datas.size(); i++) {
						ResponseImageInfo.Data data = datas.get(i);
						PictureDto dto = cloudLists.get(i);
						if (dto == null) continue;
						if (!TextUtils.isEmpty(data.lon) && !TextUtils.isEmpty(data.lat)) {
							// Stored as "lat,lon".
							dto.gps = data.lat + "," + data.lon;
						}
						if (!TextUtils.isEmpty(data.shot)) {
							Date date = DateUtil.parseDate(data.shot, "yyyy-MM-dd HH:mm:ss");
							if (date != null) {
								// The shot time is stored as epoch milliseconds, both as a string
								// taken date and as the date added.
								dto.setTakenDateTime(String.valueOf(date.getTime()));
								dto.setDateAdded(date.getTime());
							}
						}
						// A cloud item that still has no taken date has both fields set to "0".
						if (!dto.isTaken()) {
							dto.takenDateTime = "0";
							dto.dateAdded = "0";
						}
					}
				}
				setCloudInterface.end();
			}
		});
	}

	public void setImageSize(ZXImageItem item) {
		try {
			File file = new File(item.getOriginal_path());
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inJustDecodeBounds reads only the header, so no bitmap memory is allocated. If
			// decoding fails, BitmapFactory reports -1 for both sizes.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			item.width = options.outWidth;
			item.height = options.outHeight;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
