/*
 * Turns calendar layout JSON into nested objects: one month's layout, holiday titles and lunar
 * date strings. The raw JSON pieces are kept beside the parsed ones so they can be handed back as
 * strings. The string constructor picks the month entry whose key equals goodsId and unwraps the
 * nested holi_dates and luna_dates sections. The inner classes are non-static, so
 * CalendarDataOfMonth writes the outer fontColorLists field and reads the outer calData_JsonObject
 * when it computes the main frame. Boxes become RectF values built from either center-plus-size or
 * left-top-plus-size numbers.
 */
package com.fenrorex._5_calendar.network.response;

import android.graphics.RectF;
import android.text.TextUtils;

import com.fenrorex.utils.json.JSONObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCalendarJsonUrl {
  private String TAG = "ResponseCalendarJsonUrl";

  public FontColorList fontColorLists;
  public JSONObject calData_JsonObject;
  public JSONObject holiData_JosonObject;
  public JSONArray luna_dates_JsonArray;
  public CalendarDataOfMonth calendarDataOfMonth;
  public Holi_dates holi_dates;
  public Luna_dates luna_dates;

  /**
   * All three arguments must be non-null. Parsing runs lunar, then holiday, then month, and any
   * JSONException aborts the whole object.
   */
  public ResponseCalendarJsonUrl(JSONObject calData_JsonObject, JSONObject holiData_JosonObject, JSONArray luna_dates_JsonArray) throws JSONException {
    this.calData_JsonObject = calData_JsonObject;
    this.luna_dates_JsonArray = luna_dates_JsonArray;
    this.holiData_JosonObject = holiData_JosonObject;

    this.luna_dates = new Luna_dates(luna_dates_JsonArray);
    this.holi_dates = new Holi_dates(holiData_JosonObject);
    this.calendarDataOfMonth = new CalendarDataOfMonth(calData_JsonObject);
  }

  // 여러 월의 데이터가 하나의 객체로 내려오므로 month 키에 해당하는 데이터만 사용한다.
  public ResponseCalendarJsonUrl(String string_json, String goodsId) throws JSONException {
    JSONObject jsonObject = new JSONObject(string_json);
    Iterator<String> iterator = jsonObject.keys();
    while (iterator.hasNext()) {
      String key = iterator.next();
      // Every top-level value must be a JSON object, because getJSONObject throws for anything
      // else, even under keys that are then ignored.
      JSONObject inJSONObject = jsonObject.getJSONObject(key);
      // goodsId must be non-null. The equals check, not isDigitsOnly, is what picks the month, since
      // an empty key also counts as digits only.
      if (TextUtils.isDigitsOnly(key) && goodsId.equals(key)) {
        this.calData_JsonObject = inJSONObject;
        this.calendarDataOfMonth = new CalendarDataOfMonth(calData_JsonObject);
      } else if (key.equals("holi_dates")) { // data가 들어가 있으면 true 반환
        if (JSONObjectUtils.jsonObjChk(inJSONObject)) {
          // The section object wraps a second holi_dates object. If the check fails or the key is
          // absent, both holiday fields stay null.
          this.holiData_JosonObject = inJSONObject.getJSONObject("holi_dates");
          this.holi_dates = new Holi_dates(holiData_JosonObject);
        }
      } else if (key.equals("luna_dates")) {
        if (JSONObjectUtils.jsonObjChk(inJSONObject)) {
          // Lunar dates are wrapped the same way, as a luna_dates array inside the luna_dates
          // object.
          luna_dates_JsonArray = inJSONObject.getJSONArray("luna_dates");
          this.luna_dates = new Luna_dates(luna_dates_JsonArray);
        }
      }
    }
  }

  /**
   * A field set only from a matched section stays null when that section was missing, and these
   * getters call toString on it directly. Call them only after the matching part was parsed.
   */
  public String getJsonDataOfMonth() {
    return calData_JsonObject.toString();
  }

  public String get() {
    return calData_JsonObject.toString();
  }

  public String getJsonDataHoli() {
    return holiData_JosonObject.toString();
  }

  public String getJsonDataLuna() {
    return luna_dates_JsonArray.toString();
  }

  /**
   * One month's layout. Float positions go through getFloatNonNull with a default of 0, while the
   * container, image sections, colours and the string fields below are read with calls that throw
   * when the key is missing.
   */
  public class CalendarDataOfMonth {
    // top level
    public Container_elem container_elem;
    public ImagesKeyListMap backImages; // 아래
    public ImagesKeyListMap frontImages; // 위
    public StickersKeyListMap backStickers;
    public StickersKeyListMap frontStickers;

    public StickerDataList prologue_stickers;
    public StickerDataList epilogue_stickers;
    public ImageDataList prologueImages;
    public ImageDataList epilogueImages;

    public float main_centery;
    public float main_centerx;
    public float main_width;
    public float main_height;
    public float date_centerx;
    public float date_centery;
    public float date_width;
    public float date_height;
    public String date_color;
    public float date_fontsize;
    public String date_align;
    public float lunar_centerx;
    public float lunar_centery;
    public float lunar_width;
    public float lunar_height;
    public float text_centerx;
    public float text_centery;
    public float text_width;
    public float text_height;
    @Deprecated
    public float memorial_centerx;
    public float memorial_centery;
    public float slash_centerx;
    public float slash_centery;
    public float slash_width;
    public float slash_height;

    public float slash_date1_centerx;
    public float slash_date1_centery;
    public float slash_date1_width;
    public float slash_date1_height;
    public float slash_date2_centerx;
    public float slash_date2_centery;
    public float slash_date2_width;
    public float slash_date2_height;
    public float sticker_centerx;
    public float sticker_centery;
    public float sticker_width;
    public float sticker_height;
    public String back_callist_centerx;
    public String back_callist_centery;
    public String back_callist_width;
    public String back_callist_height;


    /**
     * Keys read with getJSONObject, getJSONArray or getString must be present, or the constructor
     * throws a JSONException. The four sticker sections go through the helper getters instead.
     */
    public CalendarDataOfMonth(JSONObject jsonobject) throws JSONException {
      JSONObject containerElem = jsonobject.getJSONObject("container_elem");
      this.container_elem = new Container_elem(containerElem);

      JSONObject front_images = jsonobject.getJSONObject("front_images");
      frontImages = new ImagesKeyListMap(front_images);

      JSONObject front_stickers = JSONObjectUtils.getJSONObjectNullAble(jsonobject, "front_stickers");
      // If the helper returns null, StickersKeyListMap leaves its map empty instead of failing.
      frontStickers = new StickersKeyListMap(front_stickers);

      JSONObject back_images = jsonobject.getJSONObject("back_images");
      backImages = new ImagesKeyListMap(back_images);

      JSONObject back_stickers = JSONObjectUtils.getJSONObjectNullAble(jsonobject, "back_stickers");
      backStickers = new StickersKeyListMap(back_stickers);

      JSONArray prologue_stickers = JSONObjectUtils.getJSONArrayNotNull(jsonobject, "prologue_stickers");
      this.prologue_stickers = new StickerDataList(prologue_stickers);

      JSONArray prologue_images = jsonobject.getJSONArray("prologue_images");
      this.prologueImages = new ImageDataList(prologue_images);

      JSONArray epilogue_stickers = JSONObjectUtils.getJSONArrayNotNull(jsonobject, "epilogue_stickers");
      this.epilogue_stickers = new StickerDataList(epilogue_stickers);

      JSONArray epilogue_images = jsonobject.getJSONArray("epilogue_images");
      this.epilogueImages = new ImageDataList(epilogue_images);

      JSONObject font_colors = jsonobject.getJSONObject("font_color");
      // This assigns the outer object's fontColorLists, not a field of this class. The colour
      // strings sit in a font_color array inside the font_color object.
      fontColorLists = new FontColorList(font_colors);

      this.main_centery = JSONObjectUtils.getFloatNonNull(jsonobject, "main_centery", 0);
      this.main_centerx = JSONObjectUtils.getFloatNonNull(jsonobject, "main_centerx", 0);
      this.main_width = JSONObjectUtils.getFloatNonNull(jsonobject, "main_width", 0);
      this.main_height = JSONObjectUtils.getFloatNonNull(jsonobject, "main_height", 0);
      this.date_centerx = JSONObjectUtils.getFloatNonNull(jsonobject, "date_centerx", 0);
      this.date_centery = JSONObjectUtils.getFloatNonNull(jsonobject, "date_centery", 0);
      this.date_width = JSONObjectUtils.getFloatNonNull(jsonobject, "date_width", 0);
      this.date_height = JSONObjectUtils.getFloatNonNull(jsonobject, "date_height", 0);
      this.date_color = jsonobject.getString("date_color");
      this.date_fontsize = JSONObjectUtils.getFloatNonNull(jsonobject, "date_fontsize", 0);
      this.date_align = jsonobject.getString("date_align");
      this.lunar_centerx = JSONObjectUtils.getFloatNonNull(jsonobject, "lunar_centerx", 0);
      this.lunar_centery = JSONObjectUtils.getFloatNonNull(jsonobject, "lunar_centery", 0);
      this.lunar_width = JSONObjectUtils.getFloatNonNull(jsonobject, "lunar_width", 0);
      this.lunar_height = JSONObjectUtils.getFloatNonNull(jsonobject, "lunar_height", 0);
      this.text_centerx = JSONObjectUtils.getFloatNonNull(jsonobject, "text_centerx", 0);
      this.text_centery = JSONObjectUtils.getFloatNonNull(jsonobject, "text_centery", 0);
      this.text_width = JSONObjectUtils.getFloatNonNull(jsonobject, "text_width", 0);
      this.text_height = JSONObjectUtils.getFloatNonNull(jsonobject, "text_height", 0);
      this.memorial_centerx = JSONObjectUtils.getFloatNonNull(jsonobject, "memorial_centerx", 0);
      this.memorial_centery = JSONObjectUtils.getFloatNonNull(jsonobject, "memorial_centery", 0);
      this.slash_centerx = JSONObjectUtils.getFloatNonNull(jsonobject, "slash_centerx", 0);
      this.slash_centery = JSONObjectUtils.getFloatNonNull(jsonobject, "slash_centery", 0);
      this.slash_width = JSONObjectUtils.getFloatNonNull(jsonobject, "slash_width", 0);
      this.slash_height = JSONObjectUtils.getFloatNonNull(jsonobject, "slash_height", 0);
      this.slash_date1_centerx = JSONObjectUtils.getFloatNonNull(jsonobject, "slash_date1_centerx", 0);
      this.slash_date1_centery = JSONObjectUtils.getFloatNonNull(jsonobject, "slash_date1_centery", 0);
      this.slash_date1_width = JSONObjectUtils.getFloatNonNull(jsonobject, "slash_date1_width", 0);
      this.slash_date1_height = JSONObjectUtils.getFloatNonNull(jsonobject, "slash_date1_height", 0);
      this.slash_date2_centerx = JSONObjectUtils.getFloatNonNull(jsonobject, "slash_date2_centerx", 0);
      this.slash_date2_centery = JSONObjectUtils.getFloatNonNull(jsonobject, "slash_date2_centery", 0);
      this.slash_date2_width = JSONObjectUtils.getFloatNonNull(jsonobject, "slash_date2_width", 0);
      this.slash_date2_height = JSONObjectUtils.getFloatNonNull(jsonobject, "slash_date2_height", 0);
      this.sticker_centerx = JSONObjectUtils.getFloatNonNull(jsonobject, "sticker_centerx", 0);
      this.sticker_centery = JSONObjectUtils.getFloatNonNull(jsonobject, "sticker_centery", 0);
      this.sticker_width = JSONObjectUtils.getFloatNonNull(jsonobject, "sticker_width", 0);
      this.sticker_height = JSONObjectUtils.getFloatNonNull(jsonobject, "sticker_height", 0);
      // These four values stay as strings and are mandatory, unlike the float layout values above.
      this.back_callist_centerx = jsonobject.getString("back_callist_centerx");
      this.back_callist_centery = jsonobject.getString("back_callist_centery");
      this.back_callist_width = jsonobject.getString("back_callist_width");
      this.back_callist_height = jsonobject.getString("back_callist_height");
    }

    public void toJSON() {
    }

    /**
     * Maps each key of a sticker object to its parsed list. Every value must be a JSON array, or
     * getJSONArray throws.
     */
    public class StickersKeyListMap {
      // key별 StickerDataList
      public HashMap<String, StickerDataList> monthStickerDataListMap = new HashMap<>();

      public StickersKeyListMap(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
          Iterator<String> iterator = jsonObject.keys();
          while (iterator.hasNext()) {
            String key = iterator.next();
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            StickerDataList stickerDataList = new StickerDataList(jsonArray);
            this.monthStickerDataListMap.put(key, stickerDataList);
          }
        }
      }
    }

    /**
     * Reads the main_* values from the outer object's raw month JSON, not from the parsed fields.
     * Left and top are the center minus half the size.
     */
    public RectF getMainFrameRectF() {
      float centerX = JSONObjectUtils.getFloatNonNull(calData_JsonObject, "main_centerx", 0);
      float centerY = JSONObjectUtils.getFloatNonNull(calData_JsonObject, "main_centery", 0);
      float mainWidth = JSONObjectUtils.getFloatNonNull(calData_JsonObject, "main_width", 0);
      float mainHeight = JSONObjectUtils.getFloatNonNull(calData_JsonObject, "main_height", 0);
      return new RectF(
        centerX - mainWidth/2,
        centerY - mainHeight/2,
        mainWidth,
        mainHeight);
    }

    /**
     * The box for a grid cell starts at the main frame's left and top, shifted by the container's
     * left and top. It then moves by mainFrame.left + mainFrame.width(), which is the frame's
     * right edge, for each column, and by its bottom edge for each row. Its size is the main
     * frame's width and height. Example: frame left 10, right 60, container left 5, column 2 gives
     * left 15 + 60 × 2 = 135 and right 135 + 50 = 185.
     */
    public RectF getBoxRectF(int rowIndex, int columnIndex) {
      Container_elem containerElem = container_elem;
      RectF rowColRectF = containerElem.getRectF();

      RectF mainFrameRectF = getMainFrameRectF();

      float calBoxRectFLeft = (mainFrameRectF.left + rowColRectF.left)
        + (mainFrameRectF.left + mainFrameRectF.width()) * columnIndex;
      float calBoxRectFTop = (mainFrameRectF.top + rowColRectF.top)
        + (mainFrameRectF.top + mainFrameRectF.height()) * rowIndex;
      float calBoxRectFRight = calBoxRectFLeft + mainFrameRectF.width();
      float calBoxRectFBottom = calBoxRectFTop + mainFrameRectF.height();

      return new RectF(calBoxRectFLeft, calBoxRectFTop, calBoxRectFRight, calBoxRectFBottom);
    }

    /**
     * Centered box: text_centerx 50 with text_width 20 gives left 40 and right 60, and the
     * vertical edges work the same way.
     */
    public RectF getTextRectF() {
      float left = text_centerx - text_width/2;
      float top = text_centery - text_height/2;
      return new RectF(left, top, left + text_width, top + text_height);
    }

    public float getMainCenterX() { return main_centerx; }
    public float getMainCenterY() { return main_centery; }
    /**
     * The date box size comes from the main_* values, not from the date_* fields.
     */
    public float getDateBoxWidth() { return main_width; }
    public float getDateBoxHeight() { return main_height; }
    public float getDateCenterX() { return date_centerx; }
    public float getDateCenterY() { return date_centery; }
    public float getDateWidth() { return date_width; }
    public float getDateHeight() { return date_height; }
    public float getTextCenterY() { return text_centery; }
    public float getTextWidth() { return text_width; }
    public float getTextHeight() { return text_height; }
    @Deprecated
    public float getMemorialCenterX() { return memorial_centerx; }
    public float getMemorialCenterY() { return memorial_centery; }
    public float getStickerCenterX() { return sticker_centerx; }
    public float getStickerCenterY() { return sticker_centery; }
    public float getStickerWidth() { return sticker_width; }
    public float getStickerHeight() { return sticker_height; }
    public float getSlashCenterX() { return slash_centerx; }
    public float getSlashCenterY() { return slash_centery; }
    public float getSlashWidth() { return slash_width; }
    public float getSlashHeight() { return slash_height; }

    /**
     * Container element: center and size are floats defaulting to 0, and every other field is a
     * mandatory string.
     */
    public class Container_elem {
      public String type;
      public String provider;
      public String template;
      public float centerX;
      public float centerY;
      public float width;
      public float height;
      public String rotate;
      public String name;
      public String zIndex;
      public String backgroundColor;
      public String text;
      public String children;
      public String day;
      public String year;

      public Container_elem(JSONObject jsonObject) throws JSONException {
        this.type = jsonObject.getString("type");
        this.provider = jsonObject.getString("provider");
        this.template = jsonObject.getString("template");
        this.centerX = JSONObjectUtils.getFloatNonNull(jsonObject, "centerX", 0);
        this.centerY = JSONObjectUtils.getFloatNonNull(jsonObject, "centerY", 0);
        this.width = JSONObjectUtils.getFloatNonNull(jsonObject, "width", 0);
        this.height = JSONObjectUtils.getFloatNonNull(jsonObject, "height", 0);
        this.rotate = jsonObject.getString("rotate");
        this.name = jsonObject.getString("name");
        this.zIndex = jsonObject.getString("zIndex");
        this.backgroundColor = jsonObject.getString("backgroundColor");
        this.text = jsonObject.getString("text");
        this.children = jsonObject.getString("children");
        this.day = jsonObject.getString("day");
        this.year = jsonObject.getString("year");
      }

      /**
       * Center ± half size: centerX 100 with width 40 gives left 80 and right 120.
       */
      public RectF getRectF() {
        RectF rectF = new RectF(
          centerX - width/2,
          centerY - height/2,
          centerX + width/2,
          centerY + height/2
        );
        return rectF;
      }
    }

    /**
     * A null array leaves the list empty. Each element must be a JSON object, or the cast throws a
     * ClassCastException.
     */
    public class StickerDataList {
      public ArrayList<StickerDataList.StickerData> imageDataLists = new ArrayList<>();

      public StickerDataList(JSONArray jsonArray) throws JSONException {
        if (jsonArray != null) {
          for (int i=0;i<jsonArray.length();i++) {
            JSONObject jsonObject = (JSONObject)jsonArray.get(i);
            StickerDataList.StickerData imageData = new StickerDataList.StickerData(jsonObject);
            imageDataLists.add(imageData);
          }
        }
      }

      public class StickerData {
        public String img_url;
        public RectF rectF;
        // width, height, top, left

        public StickerData(JSONObject jsonObject) {
          // Size and position become edges: left 10, top 20, width 30, height 40 give RectF(10,
          // 20, 40, 60).
          img_url = JSONObjectUtils.getStringNotNull(jsonObject, "img_url", "");

          float width = JSONObjectUtils.getFloatNonNull(jsonObject, "width", 0);
          float height = JSONObjectUtils.getFloatNonNull(jsonObject, "height", 0);
          float left = JSONObjectUtils.getFloatNonNull(jsonObject, "left", 0);
          float top = JSONObjectUtils.getFloatNonNull(jsonObject, "top", 0);
          rectF = new RectF(left, top, left+width, top+height);
        }
      }
    }

    public class ImageDataList {
      public ArrayList<ImageDataList.ImageData> imageDataLists = new ArrayList<>();

      /**
       * Unlike StickerDataList, this needs a non-null array. Its callers get their arrays from
       * getJSONArray, which throws instead of returning null.
       */
      public ImageDataList(JSONArray jsonArray) throws JSONException {
        for (int i=0;i<jsonArray.length();i++) {
          JSONObject jsonObject = (JSONObject)jsonArray.get(i);
          ImageDataList.ImageData imageData = new ImageDataList.ImageData(jsonObject);
          imageDataLists.add(imageData);
        }
      }

      public class ImageData {
        // width, height, top, left, borderRadius
        public String width;
        public String height;
        public String left;
        public String top;
        public float borderRadius;

        public ImageData(JSONObject jsonObject) throws JSONException {
          this.width = jsonObject.getString("width");
          this.height = jsonObject.getString("height");
          this.left = jsonObject.getString("left");
          this.top = jsonObject.getString("top");
          // borderRadius is parsed at construction, with "0" as the fallback string.
          this.borderRadius = Float.parseFloat(JSONObjectUtils.getStringNotNull(jsonObject, "borderRadius", "0"));
        }

        public RectF getRectF() {
          float left = Float.parseFloat(this.left);
          float top = Float.parseFloat(this.top);
          float width = Float.parseFloat(this.width);
          float height = Float.parseFloat(this.height);
          return new RectF(left, top, left+width, top+height);
        }
      }
    }

    // key별 ImageDataList
    public class ImagesKeyListMap {
      /**
       * Each key of the image object maps to its list. The object must be non-null, and every
       * value must be an array.
       */
      public HashMap<String, ImageDataList> monthImageLayoutListsMap = new HashMap<>();
      public ImagesKeyListMap(JSONObject jsonObject) throws JSONException {
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
          String key = iterator.next();
          JSONArray jsonArray = jsonObject.getJSONArray(key);
          ImageDataList imageDataList = new ImageDataList(jsonArray);
          monthImageLayoutListsMap.put(key, imageDataList);
        }
      }
    }
  }

  public class FontColorList {
    public ArrayList<String> arrayList = new ArrayList<>();

    public FontColorList(JSONObject jsonObject) throws JSONException {
      // Each array element must be a string, or the cast throws a ClassCastException.
      JSONArray jsonArray = JSONObjectUtils.getJSONArrayNotNull(jsonObject, "font_color");
      if (jsonArray != null) {
        for(int i=0; i<jsonArray.length(); i++){
          String colorData = (String) jsonArray.get(i);
          arrayList.add(colorData);
        }
      }
    }
  }

  public class Luna_dates {
    public ArrayList<String> lunaLists = new ArrayList<>();

    /**
     * Requires a non-null array whose elements are all strings, and keeps the JSON order.
     */
    public Luna_dates(JSONArray lunaJsonArray) throws JSONException {
      for(int i=0; i<lunaJsonArray.length(); i++){
        String lunaData = (String) lunaJsonArray.get(i);
        lunaLists.add(lunaData);
      }
    }
  }

  public class Holi_dates {
    public HashMap<String, String> holiMap = new HashMap<>();

    /**
     * Maps each key to its title string, read through getStringNotNull. The HashMap does not keep
     * the JSON key order.
     */
    public Holi_dates(JSONObject jsonObject) {
      Iterator<String> iterator = jsonObject.keys();
      while (iterator.hasNext()) {
        String key = iterator.next();
        String title = JSONObjectUtils.getStringNotNull(jsonObject, key);
        holiMap.put(key, title);
      }
    }
  }
}
