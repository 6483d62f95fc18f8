/*
 * Keeps two lazily built static caches. The first is the price-map result parsed from JSON stored
 * in preferences. The second is an ordered table of print sizes, keyed by size code, where each
 * entry holds pixel size, edge, zoom and two string resource ids. The table keeps a fixed
 * insertion order, except that the first size whose price entry has is_default_size "Y" is moved
 * to the front. getUrlPhotoPriceMap downloads a fresh price map; on a good reply it stores the raw
 * JSON, replaces the cached result and rebuilds the table before calling success, so later reads
 * of the table see the new default order.
 */
package com.fenrorex.network.request;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex.network.response.ZXResponsePhotoPriceMap;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.utils.AndroidUtils;

import cz.msebera.android.httpclient.Header;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class RequestPhotoPriceMap {
	/**
	 * Built on the first getOrderSizePaperDataMap call, and replaced after each successful
	 * price-map download.
	 */
	private static LinkedHashMap<String, PaperData> orderSizePaperDataMap;

	/**
	 * Holder for one size entry. opt and opt2 hold R.string ids, not numbers to compute with. The
	 * instances are shared by every caller of the map, so changing a field changes it for all of
	 * them.
	 */
	public static class PaperData {
		public Point PAPER_SIZE;//재단사이즈
		public Point PAPER_EDGE;
		public PointF PAPER_ZOOM;
		public int opt;
		public int opt2;

		public PaperData(Point PAPER_SIZE, Point PAPER_EDGE, PointF PAPER_ZOOM, int opt, int opt2) {
			this.PAPER_SIZE = PAPER_SIZE;
			this.PAPER_EDGE = PAPER_EDGE;
			this.PAPER_ZOOM = PAPER_ZOOM;
			this.opt = opt;
			this.opt2 = opt2;
		}
	}

	/**
	 * Returns the same instance on every call until a download rebuilds it.
	 */
	public static LinkedHashMap<String, PaperData> getOrderSizePaperDataMap() {
		if (orderSizePaperDataMap == null) {
			orderSizePaperDataMap = getOrderSizePaperDataMap_();
		}
		return orderSizePaperDataMap;
	}

	/**
	 * Example: the base order is 3X5, PL3, 4X4, D4, 4X6, 5X7, 6X8, 8X10, A4, 10X15, 11X14, A3,
	 * WALLET (13 entries). If the price map marks "4X6" as default, the result starts 4X6, 3X5,
	 * PL3, 4X4, D4, 5X7 and keeps the rest in the same order.
	 */
	private static LinkedHashMap<String, PaperData> getOrderSizePaperDataMap_() {
		LinkedHashMap<String, PaperData> map = new LinkedHashMap<>();

		map.put("3X5", new PaperData(new Point(1500, 1050), new Point(36, 37), new PointF(1000, 700), R.string.zx_image_size_opt_3x5, R.string.zx_image_size_opt2_3x5));
		map.put("PL3", new PaperData(new Point(928, 928), new Point(42, 46), new PointF(660, 660), R.string.zx_image_size_opt_polaroid, R.string.zx_image_size_opt2_polaroid));
		map.put("4X4", new PaperData(new Point(1200, 1200), new Point(45, 45), new PointF(800, 800), R.string.zx_image_size_opt_4x4, R.string.zx_image_size_opt2_4x4));
		map.put("D4", new PaperData(new Point(1600, 1200), new Point(41, 43), new PointF(1062, 802.00006f), R.string.zx_image_size_opt_d4, R.string.zx_image_size_opt2_d4));
		map.put("4X6", new PaperData(new Point(1800, 1200), new Point(41, 39), new PointF(1200, 800), R.string.zx_image_size_opt_4x6, R.string.zx_image_size_opt2_4x6));
		map.put("5X7", new PaperData(new Point(2100, 1500), new Point(44, 46), new PointF(1400, 1000), R.string.zx_image_size_opt_5x7, R.string.zx_image_size_opt2_5x7));
		map.put("6X8", new PaperData(new Point(2400, 1800), new Point(61, 56), new PointF(1600, 1200), R.string.zx_image_size_opt_6x8, R.string.zx_image_size_opt2_6x8));
		map.put("8X10", new PaperData(new Point(3000, 2400), new Point(52, 56), new PointF(2000, 1600), R.string.zx_image_size_opt_8x10, R.string.zx_image_size_opt2_8x10));

		map.put("A4", new PaperData(new Point(3300, 2332), new Point(58, 50), new PointF(2338, 1652), R.string.zx_image_size_opt_a4, R.string.zx_image_size_opt2_a4));
		map.put("10X15", new PaperData(new Point(4200, 2800), new Point(66, 54), new PointF(3000, 2000), R.string.zx_image_size_opt_10x15, R.string.zx_image_size_opt2_10x15));
		map.put("11X14", new PaperData(new Point(4200, 3300), new Point(68, 58), new PointF(2800, 2200), R.string.zx_image_size_opt_11x14, R.string.zx_image_size_opt2_11x14));
		map.put("A3", new PaperData(new Point(4980, 3607), new Point(67, 64), new PointF(3306.0002f, 2400), R.string.zx_image_size_opt_a3, R.string.zx_image_size_opt2_a3));

		map.put("WALLET", new PaperData(new Point(994, 626), new Point(0, 0), new PointF(652, 408), R.string.zx_image_size_opt_wallet, R.string.zx_image_size_opt2_wallet));

		// This call may parse the stored preferences JSON. With no stored price data the result is
		// null and the base order is kept.
		ZXResponsePhotoPriceMap.Result result = getPriceMapResult();
		String defaultSizeKey = "";
		if (result != null) {
			// The first match in priceMap's key iteration order is used, so if several sizes are
			// marked "Y", only one of them moves.
			for (String sizeKey : result.priceMap.keySet()) {
				if ("Y".equals(result.priceMap.get(sizeKey).is_default_size)) {
					defaultSizeKey = sizeKey;
					break;
				}
			}
		}
		// An empty key means no default was found. A default key that is not in the table leaves
		// the order unchanged, because moveKeyToFront then only copies.
		if (!TextUtils.isEmpty(defaultSizeKey)) {
			map = moveKeyToFront(map, defaultSizeKey);
		}

		return map;
	}

	/**
	 * Builds a new map instead of reordering in place: the chosen key goes in first, then every
	 * other entry in its old order. If the key is missing, the result is a plain copy.
	 * Objects.equals also handles a null key.
	 */
	private static <K, V> LinkedHashMap<K, V> moveKeyToFront(LinkedHashMap<K, V> map, K keyToMove) {
		LinkedHashMap<K, V> newMap = new LinkedHashMap<>();
		if (map.containsKey(keyToMove)) {
			newMap.put(keyToMove, map.get(keyToMove));
		}
		for (Map.Entry<K, V> entry : map.entrySet()) {
			if (!Objects.equals(entry.getKey(), keyToMove)) {
				newMap.put(entry.getKey(), entry.getValue());
			}
		}
		return newMap;
	}

	/**
	 * Null until stored data has been parsed or a download has succeeded.
	 */
	private static ZXResponsePhotoPriceMap.Result priceMapResult;

	/**
	 * When preferences hold no data, null is returned and nothing is cached, so a later call reads
	 * preferences again. Once a result is cached, later changes to the stored string are only seen
	 * through a download.
	 */
	public static ZXResponsePhotoPriceMap.Result getPriceMapResult() {
		if(priceMapResult == null) {
			String data = ZXPreferences.getInstance().getPriceData();
			if(TextUtils.isEmpty(data)) {
				return null;
			} else {
				priceMapResult = new Gson().fromJson(data, ZXResponsePhotoPriceMap.class).result;
			}
		}
		return priceMapResult;
	}

	public interface GetUrlPhotoPriceMapCallback {
		void success(ZXResponsePhotoPriceMap.Result result);

		void fail();
	}

	public static void getUrlPhotoPriceMap(Context mContext, GetUrlPhotoPriceMapCallback getUrlPhotoPriceMapCallback) {
		// The endpoint is fixed, unlike the other requests here, which take their URLs from
		// preferences or from the caller.
		String url = "https://api.photoprint.example/PhotoPriceMap.php";
		RequestParams rp = new RequestParams();

		rp.put("appkind", "2");
		rp.put("device_keychain", ZXPreferences.getInstance().getDeviceId());
		rp.put("appversion", AndroidUtils.getVersionCode());
		rp.put("device", AndroidUtils.getDeviceName());
		rp.put("device_version", Build.VERSION.SDK_INT);

		ZXRestService.post(url, rp, new ZXTextHttpResponseHandler(mContext, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				super.onSuccess(statusCode, headers, responseString);

				try {

					ZXResponsePhotoPriceMap response = new Gson().fromJson(responseString, ZXResponsePhotoPriceMap.class);
					// A null response or a null rtncode throws here, and the catch then sends the
					// request to fail().
					if (response.rtncode.equals("200")) {
						// The field is set before the null check, so a "200" reply without a
						// result clears the cache and the next getPriceMapResult reads preferences
						// again.
						priceMapResult = response.result;
						if (priceMapResult != null) {

							// The order matters. The raw JSON is saved first, then the table is
							// rebuilt from the just-set priceMapResult, and only then is the
							// caller told.
							ZXPreferences.getInstance().setPriceData(responseString);
							orderSizePaperDataMap = getOrderSizePaperDataMap_();
							getUrlPhotoPriceMapCallback.success(priceMapResult);
							return;
						}
					}
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
				}
				// Reached on a non-200 code, a null result or a caught exception.
				getUrlPhotoPriceMapCallback.fail();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				getUrlPhotoPriceMapCallback.fail();

			}
		});
	}

}
