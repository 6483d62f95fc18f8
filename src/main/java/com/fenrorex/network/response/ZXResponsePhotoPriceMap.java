package com.fenrorex.network.response;

import com.google.gson.annotations.SerializedName;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.HashMap;

/**
 * 상품가격 리스트 얻기 결과값을 가짐
 */
public class ZXResponsePhotoPriceMap {

	public String rtncode;

	public String msg;

	public Result result;
	public class Result{
		/**
		 * The PriceObj key fills a map from the member names under that key to each Data entry.
		 */
		@SerializedName("PriceObj")
		public HashMap<String, Data> priceMap;
		@SerializedName("_10wonTotalCount")
		public String _10wonTotalCount;//"_10wonTotalCount": "3",
		@SerializedName("_10wonPrice")
		public String _10wonPrice;//"_10wonPrice": "1000",

		/**
		 * Passes 0 to stringToInt as the fallback, e.g. "3" yields 3.
		 */
		public int get10TotalCnt(){
			return AndroidUtils.stringToInt(_10wonTotalCount, 0);
		}
		/**
		 * Same conversion as get10TotalCnt, e.g. "1000" yields 1000.
		 */
		public int get_10wonPrice(){
			return AndroidUtils.stringToInt(_10wonPrice, 0);
		}

		public class Data{
			public String price;//2000
			public String price_sale;//0
			public String is_sale;//N
			public String is_10won_size;//N
			public String is_default_size;//Y
		}

		/**
		 * Read from the PaperObjIOS key. Each entry has a code and a display name, e.g. Lustre
		 * with 유광.
		 */
		@SerializedName("PaperObjIOS")
		public PaperTypeData[] paperTypeData;
		/**
		 * PaperObjIOS 로 용지 타입을 표시 */
		public class PaperTypeData{
			public String code;//Lustre
			public String name;//유광

			@Override
			public String toString() {
				return "code: " + code + "name:" + name;
			}
		}
//		PaperObjIOS
//	value[0]
//		code: "Lustre"
//		name: "유광"
//	value[1]
//		code: "Natural"
//		name: "클린"

	}
}
