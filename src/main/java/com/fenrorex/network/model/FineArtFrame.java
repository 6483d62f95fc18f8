/*
 * Turns one frame's JSON into typed option objects for frame, color, category, paper and size
 * choices. The constructor only stores the raw sub-objects, and every list getter re-parses its
 * source into new objects on each call. Maps keyed by numbered strings are sorted by the numeric
 * value of their keys. Lookup methods build a list through the matching getter and return the
 * first entry whose id matches, or null. OptionCate parses its own nested size and paper maps the
 * same way, and Size and OptionSize turn their string prices into floats.
 */
package com.fenrorex.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex._7_fineart.util.PriceObj;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.utils.json.JSONObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FineArtFrame implements Serializable {
	private final String TAG = "FineArtFrame";
	/**
	 * Raw JSON kept as received: the option maps are objects keyed by numeric strings such as "1"
	 * and "2", while categories arrive as an array.
	 */
	private JSONArray optionCateJSONArray;
	private JSONObject optionPaperObject;
	private JSONObject optionSizeJsonObject;
	private JSONObject frameJSONObject;
	private JSONObject optionColorJSONObject;

	public FineArtFrame() {}
	/**
	 * Reads the "frame" object first with getJSONObject, which throws when the key is missing; the
	 * catch then leaves every field, the option sources included, null, and the list getters
	 * return empty lists for null sources.
	 */
	public FineArtFrame(JSONObject frameJSONJsonObject, int select) {
		try {
			this.frameJSONObject = frameJSONJsonObject.getJSONObject("frame");
			optionColorJSONObject = JSONObjectUtils.getJSONObjectNullAble(frameJSONJsonObject, "optionColor");

			this.optionCateJSONArray =  JSONObjectUtils.getJSONArrayNotNull(frameJSONJsonObject, "optionCate");
			this.optionPaperObject =  JSONObjectUtils.getJSONObjectNullAble(frameJSONJsonObject, "optionPaper");
			this.optionSizeJsonObject =  JSONObjectUtils.getJSONObjectNullAble(frameJSONJsonObject, "optionSize");
		} catch (JSONException e) {
			Log.d(TAG, "i");
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the color source; because colors are parsed on each call, the next
	 * getOptionColorLists or getOptionColor_OfColorId call uses the new object.
	 */
	public void setOptionColor_JSONObjectLists(JSONObject optionColorJSONObject) {
		this.optionColorJSONObject = optionColorJSONObject;
	}

	/**
	 * Keys read with getString are required: if any is missing, the method reports both the
	 * exception and the whole frame JSON to Crashlytics and returns null. listImgEvtIcon,
	 * detailUrl and plusMM are read through getStringNotNull instead.
	 */
	public Frame getFrame() {
		Frame frame = new Frame();
		try {
			frame.title = frameJSONObject.getString("title");
			frame.frameId = frameJSONObject.getString("frameId");
			frame.frameCode = frameJSONObject.getString("frameCode");
			frame.frameKey = frameJSONObject.getString("key");
			frame.DeliveryCode = frameJSONObject.getString("DeliveryCode");
			frame.tag = frameJSONObject.getString("tag");
			frame.sort = frameJSONObject.getString("sort");
			frame.listImgEvtIcon = JSONObjectUtils.getStringNotNull(frameJSONObject, "listImgEvtIcon");
			frame.detailUrl = JSONObjectUtils.getStringNotNull(frameJSONObject, "detailUrl");
			frame.listImg = frameJSONObject.getString("listImg");
			frame.plusMM = JSONObjectUtils.getStringNotNull(frameJSONObject, "plusMM");
			frame.flag = frameJSONObject.getString("flag");
		} catch (JSONException e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			FirebaseCrashlytics.getInstance().recordException(new Exception(frameJSONObject.toString()));
			e.printStackTrace();
			return null;
		}
		return frame;
	}

	/**
	 * Parses and sorts the full size list on every call, then returns the first entry whose OID
	 * equals orderOID; null when none matches or the map is absent.
	 */
	public OptionSize getOptionSize_OfOID(String orderOID) {
		ArrayList<OptionSize> optionSizeLists = getOptionSizeLists();
		if(optionSizeLists.size() > 0) {
			for(int i = 0; i<optionSizeLists.size();i++) {
				OptionSize os = optionSizeLists.get(i);
				if(os.OID.equals(orderOID))
					return os;
			}
		}
		return null;
	}

	public Object getFrameJSONObject(){
		return frameJSONObject;
	}

	/**
	 * Returns the first category, in array order, whose own size map holds the given OID; each
	 * check re-parses that category's sizes.
	 */
	public OptionCate getOptionCate_OfOid(String oid) {
		ArrayList<OptionCate> list = getOptionCateLists();
		for(int i = 0; i<list.size(); i++) {
			OptionCate oc = list.get(i);
			OptionCate.Size s = oc.getSize_ofOID(oid);
			if(s != null)
				return oc;
		}
		return null;
	}

	/**
	 * Scans the sorted paper list and returns the first entry whose paperId equals pid, or null;
	 * equals is called on the stored id, so a null pid matches nothing.
	 */
	public OptionPaper getOptionPaper_OfPaperId(String pid) {
		ArrayList<OptionPaper> list = getOptionPaperLists();
		for(int i = 0; i<list.size(); i++) {
			OptionPaper op = list.get(i);
			if(op.paperId.equals(pid))
				return op;
		}

		return null;
	}
	/**
	 * A paper entry that fails to parse is skipped and the loop goes on, unlike
	 * getOptionCateLists, which stops at the first failure.
	 */
	public ArrayList<OptionPaper> getOptionPaperLists() {
		ArrayList<OptionPaper> list = new ArrayList<>();
		if(optionPaperObject == null)
			return list;
		Iterator<String> nameItr = optionPaperObject.keys();

		for (Iterator<String> it = nameItr; it.hasNext(); ) {
			OptionPaper paper = new OptionPaper();
			String index = it.next();
			try {
				JSONObject jsonObject = optionPaperObject.getJSONObject(index);
				paper.index = index;
				paper.paperId = jsonObject.getString("paperId");
				list.add(paper);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Sorts by the numeric value of the keys, so keys "10", "2", "1" come out as 1, 2, 10
		// rather than in the string order "1", "10", "2"; a key that is not an integer makes
		// Integer.parseInt throw NumberFormatException.
		Collections.sort(list, new Comparator<OptionPaper>() {
			@Override
			public int compare(OptionPaper l, OptionPaper r) {
				int intL = Integer.parseInt(l.index);
				int intR = Integer.parseInt(r.index);
				if(intL != intR) {
					return intL - intR;
				}
				return 0;
			}
		});
		return list;
	}

	/**
	 * The try wraps the whole loop, so a size entry missing a required key ends parsing there and
	 * returns, still sorted, only the entries added before it.
	 */
	public ArrayList<OptionSize> getOptionSizeLists() {
		ArrayList<OptionSize> list = new ArrayList<>();
		try {
			if(optionSizeJsonObject != null) {
				Iterator<String> nameItr = optionSizeJsonObject.keys();
				while (nameItr.hasNext()) {
					OptionSize os = new OptionSize();
					String index = nameItr.next();

					JSONObject jsonObject = (JSONObject) optionSizeJsonObject.get(index);
					os.index = index;
					os.OID = jsonObject.getString("OID");
					os.price = jsonObject.getString("price");
					os.price_event = jsonObject.getString("price_event");
					os.eventChk = jsonObject.getString("eventChk");
					os.discountRate = JSONObjectUtils.getStringNotNull(jsonObject, "discountRate");
					os.weight = jsonObject.getString("weight");
					os.sizeFlag = jsonObject.getString("sizeFlag");
					list.add(os);
				}
			}
		}catch(JSONException e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		Collections.sort(list, new Comparator<OptionSize>() {
			@Override
			public int compare(OptionSize l, OptionSize r) {
				int intL = Integer.parseInt(l.index);
				int intR = Integer.parseInt(r.index);
				if(intL != intR) {
					return intL - intR;
				}
				return 0;
			}
		});
		return list;
	}

	/**
	 * Searches the sorted list, so when two colors share a colorId the one with the lower numeric
	 * key is returned.
	 */
	public OptionColor getOptionColor_OfColorId(String colorId) {
		ArrayList<OptionColor> list = getOptionColorLists_sorted();
		for(int i=0; i<list.size(); i++) {
			OptionColor oc = list.get(i);
			if(list.get(i).colorId.equals(colorId))
				return oc;
		}
		return null;
	}

	/**
	 * Returns colors in the order the JSON key iterator gives them, unsorted;
	 * getOptionColorLists_sorted gives numeric key order. A failing entry stops the loop and keeps
	 * the earlier entries.
	 */
	public ArrayList<OptionColor> getOptionColorLists() {
		ArrayList<OptionColor> list = new ArrayList<>();
		try {
			if(optionColorJSONObject != null) {
				Iterator<String> nameItr = optionColorJSONObject.keys();
				while (nameItr.hasNext()) {
					String index = nameItr.next();
					JSONObject jsonObject = (JSONObject) optionColorJSONObject.get(index);
					OptionColor color = new OptionColor();
					color.index = index;
					color.title = jsonObject.getString("title");
					color.colorId = jsonObject.getString("colorId");
					color.EName = jsonObject.getString("EName");
					color.img = jsonObject.getString("img");
					list.add(color);
				}
			}
		}catch(JSONException e) {
			e.printStackTrace();
			Log.w(TAG, e.toString());
		}
		return list;
	}

	public ArrayList<OptionColor> getOptionColorLists_sorted() {
		ArrayList<OptionColor> list = getOptionColorLists();
		// Sorting is skipped for zero or one entry, so a single color with a non-numeric key is
		// still returned without a parse error.
		if(1 < list.size()) {
			Collections.sort(list, new Comparator<OptionColor>() {
				@Override
				public int compare(OptionColor l, OptionColor r) {
					int intL = Integer.parseInt(l.index);
					int intR = Integer.parseInt(r.index);
					if(intL != intR) {
						return intL - intR;
					}
					return 0;
				}
			});
		}
		return list;
	}

	/**
	 * Matches frameCateId exactly; categories stay in array order, so the first match in the array
	 * wins.
	 */
	public OptionCate getOptionCate_OfCateId(String cateId) {
		ArrayList<OptionCate> list = getOptionCateLists();
		for(int i=0; i<list.size(); i++) {
			OptionCate oc = list.get(i);
			if(oc.frameCateId.equals(cateId))
				return oc;
		}
		return null;
	}
	/**
	 * Returns null when no category has this frameCateId, before any OID check inside a category.
	 */
	public OptionCate.Size getSize_OfOidCateId(String oid, String cateId) {
		OptionCate optionCate = getOptionCate_OfCateId(cateId);
		if(optionCate == null)
			return null;
		else
			return optionCate.getSize_ofOID(oid);
	}

	/**
	 * Entries keep array order and are not sorted. The first entry missing any required key,
	 * including the "paper" and "size" objects, stops the loop with break, so later valid entries
	 * are dropped too.
	 */
	public ArrayList<OptionCate> getOptionCateLists() {
		ArrayList<OptionCate> list = new ArrayList<>();
		if(this.optionCateJSONArray == null)
			return list;
		for (int i = 0; i < this.optionCateJSONArray.length(); i++) {
			try {
				OptionCate optionCate = new OptionCate();
				JSONObject jsonObject = (JSONObject) optionCateJSONArray.get(i);
				optionCate.title = jsonObject.getString("title");
				optionCate.frameCateId = jsonObject.getString("frameCateId");
				optionCate.frameCateCode = jsonObject.getString("frameCateCode");
				optionCate.inchRange = JSONObjectUtils.getStringNotNull(jsonObject, "inchRange");
				optionCate.plusMM = jsonObject.getString("plusMM");
				optionCate.coatingOption = jsonObject.getString("coatingOption");
				optionCate.paperJSONObject = jsonObject.getJSONObject("paper");
				optionCate.sizeJSONObject = jsonObject.getJSONObject("size");
				list.add(optionCate);
			} catch (JSONException e) {
				e.printStackTrace();
				FirebaseCrashlytics.getInstance().recordException(e);
				break;
			}
		}
		return list;
	}

	public class Frame implements Serializable {
		public String title = "";
		public String frameId = "";
		public String frameCode = "";
		public String frameKey = "";
		public String DeliveryCode = "";
		public String tag = "";
		public String sort = "";
		public String listImgEvtIcon;
		public String detailUrl = "";
		public String listImg = "";
		public String plusMM;
		public String flag;

		public Frame(String title, String frameId, String frameCode, String frameKey, String Delivery, String flag, String detailUrl, String listImg){
			this.title = title;
			this.frameId = frameId;
			this.frameCode = frameCode;
			this.frameKey = frameKey;
			this.DeliveryCode = Delivery;
			this.tag = flag;
			this.detailUrl = detailUrl;
			this.listImg = listImg;
		}

		public Frame() {

		}

		/**
		 * Returns 0 for a null or empty plusMM and otherwise parses it, e.g. "2.5" gives 2.5f; a
		 * non-numeric value throws NumberFormatException.
		 */
		public float getPlumMM() {
			if(TextUtils.isEmpty(plusMM))
				return  0f;
			return Float.parseFloat(plusMM);
		}
	}

	public class OptionColor implements Serializable{
		public String index;
		public String title = "";
		public String colorId = "";
		public String img = "";
		public String EName = "";
		public OptionColor(String title, String colorId, String img){
			this.title = title;
			this.colorId = colorId;
			this.img = img;
		}

		public OptionColor() {

		}

		/**
		 * Writes title, colorId, img and EName but not index; returns null if a put fails.
		 */
		public JSONObject getJSONObject(){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("title", title);
				jsonObject.put("colorId", colorId);
				jsonObject.put("img", img);
				jsonObject.put("EName", EName);
				return jsonObject;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	public class OptionCate implements Serializable {
		public String title = "";
		public String frameCateId = "";
		public String frameCateCode = "";
		public String inchRange = "";

		public String plusMM = "";
		public String coatingOption = "";
		public JSONObject paperJSONObject;
		public JSONObject sizeJSONObject;

		/**
		 * Parses and sorts this category's sizes on each call and returns the first whose OID
		 * equals oid, or null.
		 */
		public Size getSize_ofOID(String oid) {
			ArrayList<Size> list = getSizeLists();
			if(list.size() >0) {
				for(int i=0; i<list.size(); i++) {
					Size obj = list.get(i);
					if(obj.OID.equals(oid))
						return obj;
				}
			}
			return null;
		}

		/**
		 * Categories built by getOptionCateLists always carry a sizeJSONObject, because a missing
		 * "size" object drops the category there. As in getOptionSizeLists, one failing size entry
		 * ends the loop and keeps the earlier ones.
		 */
		public ArrayList<Size> getSizeLists() {
			ArrayList<Size> list = new ArrayList<>();


			try {
				Iterator<String> nameItr = sizeJSONObject.keys();
				while (nameItr.hasNext()) {
					Size size = new Size();
					String index = nameItr.next();
					JSONObject jsonObject = sizeJSONObject.getJSONObject(index);
					size.index = index;
					size.OID = jsonObject.getString("OID");
					size.price = jsonObject.getString("price");
					size.price_event = jsonObject.getString("price_event");
					size.eventChk = jsonObject.getString("eventChk");
					size.discountRate = JSONObjectUtils.getStringNotNull(jsonObject, "discountRate");



					// When a PriceObj test flag is set, the price fields just read from JSON are
					// overwritten with fixed values. The flags are checked in this order and only
					// the first true one applies; weight is still read from JSON afterwards.
					if(PriceObj.isTest_Only_Frame_Sale) {
						size.eventChk = "Y";
						size.discountRate = "0";
						size.price_event = "1000";
						size.price = "2000";
					} else if(PriceObj.isTest_Frame_Paper_Sale) {
						size.eventChk = "Y";
						size.discountRate = "10";
						size.price_event = "1000";
						size.price = "2000";
					} else if(PriceObj.isTest_Frame_Sale_Not) {
						size.eventChk = "N";
						size.discountRate = "0";
						size.price_event = "0";
						size.price = "1000";
					}


					size.weight = jsonObject.getString("weight");
					list.add(size);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Collections.sort(list, new Comparator<Size>() {
				@Override
				public int compare(Size l, Size r) {
					int intL = Integer.parseInt(l.index);
					int intR = Integer.parseInt(r.index);
					if(intL != intR) {
						return intL - intR;
					}
					return 0;
				}
			});
			return list;
		}

		/**
		 * Returns the first paper, in numeric key order, whose paperId equals id, or null.
		 */
		public Paper getPaper_ofPaperId(String id) {
			ArrayList<Paper> list = getPaperLists();
			for(int i =0; i<list.size(); i++) {
				Paper p = list.get(i);
				if(p.paperId.equals(id))
					return p;
			}
			return null;
		}
		public ArrayList<Paper> getPaperLists() {
			ArrayList<Paper> paperLists = new ArrayList<>();
			if(paperJSONObject == null)
				return paperLists;
			Iterator<String> nameItr = paperJSONObject.keys();
			while (nameItr.hasNext()) {
				String index = nameItr.next();
				Paper paper;
				try {
					paper = new Paper();
					JSONObject jsonObject = (JSONObject) paperJSONObject.get(index);
					paper.index = index;
					paper.paperId = jsonObject.getString("paperId");
					// Read as a raw array; getPerMitSizeOIDLists later casts each element to
					// String.
					paper.permitSizeOID = JSONObjectUtils.getJSONArrayNotNull(jsonObject, "permitSizeOID");
					paper.title = JSONObjectUtils.getStringNotNull(jsonObject, "");

					paperLists.add(paper);
				} catch (JSONException e) {
					Log.d(TAG, "index:" + index);
					e.printStackTrace();
				}
			}
			Collections.sort(paperLists, new Comparator<Paper>() {
				@Override
				public int compare(Paper l, Paper r) {
					int intL = Integer.parseInt(l.index);
					int intR = Integer.parseInt(r.index);
					if(intL != intR) {
						return intL - intR;
					}
					return 0;
				}
			});
			return paperLists;
		}

		public class Size implements Serializable {
			public String index;
			public String OID;
			public String price;
			public String price_event;
			public String eventChk;
			public String discountRate;
			public String weight;


			/**
			 * Same empty-to-zero rule for discountRate, price and price_event: null or "" gives
			 * 0f, and "1500" gives 1500f.
			 */
			public float getDiscountRate() {
				if(TextUtils.isEmpty(discountRate))
					return  0f;
				return Float.parseFloat(discountRate);
			}
			public float getPrice() {
				if(TextUtils.isEmpty(price))
					return  0f;
				return Float.parseFloat(price);
			}

			public float getPrice_event() {
				if(TextUtils.isEmpty(price_event))
					return  0f;
				return Float.parseFloat(price_event);
			}

			/**
			 * Always copies the OID; price and price_event are replaced only when fineArtInfo is
			 * present, otherwise the earlier values stay.
			 */
			public void setSize(FineArtOption.SizeObj sizeObj) {
				OID = sizeObj.oid;
				if(sizeObj.fineArtInfo != null) {
					price = sizeObj.fineArtInfo.price;
					price_event = sizeObj.fineArtInfo.price_sale;
				}
			}
		}

		public static class Paper implements Serializable{
			public String index;
			public String paperId;
			public JSONArray permitSizeOID;
			/**
			 * Marked transient, so title is dropped when a Paper is Java-serialized and comes back
			 * null.
			 */
			public transient String title;

			/**
			 * A JSONException stops the copy and returns the elements gathered so far; an absent
			 * array gives an empty list.
			 */
			public ArrayList<String> getPerMitSizeOIDLists() {
				ArrayList<String> list = new ArrayList<>();
				try {
					if(permitSizeOID != null) {
						for (int i = 0; i < permitSizeOID.length(); i++) {
							String oid = (String) permitSizeOID.get(i);
							list.add(oid);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return list;
			}

			/**
			 * Joins the permitted OIDs with commas and no trailing comma, e.g. ["A","B","C"] gives
			 * "A,B,C"; an empty or absent array gives "".
			 */
			public String getPerMitSizeOIDListsStr() {
				ArrayList<String> list = getPerMitSizeOIDLists();
				if(list.size() > 0 ) {
					StringBuilder sb = new StringBuilder();
					for(int i =0; i<list.size(); i++) {
						sb.append(list.get(i));
						if(i!= list.size()-1) {
							sb.append(",");
						}
					}
					return sb.toString();
				}
				return "";
			}

			/**
			 * Uses an exact, case-sensitive match against the permitted OIDs; returns false when
			 * the array is absent.
			 */
			public boolean isExistsPerMitSizeOID(String oid) {
				ArrayList<String> list = getPerMitSizeOIDLists();
				for(int i=0; i<list.size(); i++) {
					String s = list.get(i);
					if(s.equals(oid))
						return true;
				}
				return false;
			}
		}
	}

	public class OptionPaper implements Serializable {
		public String index;
		public String paperId ="";
	}

	/**
	 * Filled by getOptionSizeLists from the frame-level "optionSize" map; it has the same fields
	 * as OptionCate.Size plus sizeFlag.
	 */
	public class OptionSize implements Serializable{
		public String index;
		public String OID;
		public String price;
		public String price_event;
		public String eventChk;
		public String discountRate;
		public String sizeFlag;
		public String weight;

		/**
		 * Same conversion as OptionCate.Size: null or empty strings give 0f, and other text is
		 * parsed as a float.
		 */
		public float getDiscountRate() {
			if(TextUtils.isEmpty(discountRate))
				return  0f;
			return Float.parseFloat(discountRate);
		}
		public float getPrice() {
			if(TextUtils.isEmpty(price))
				return  0f;
			return Float.parseFloat(price);
		}

		public float getPrice_event() {
			if(TextUtils.isEmpty(price_event))
				return  0f;
			return Float.parseFloat(price_event);
		}
	}
}
