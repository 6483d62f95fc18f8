/*
 * Gathers the string keys that the rest of the app uses to save and look up values, grouped by
 * feature, along with a few numeric limits, one process-wide flag and a helper that builds the
 * font folder path inside the app's private storage. Nothing here reads or writes stored values;
 * it only supplies names. Two features therefore share an entry only when they use the same
 * constant or the same text.
 */
package com.fenrorex.data;

import android.content.Context;

public class AppData {
    private static String TAG = "AppData";

    /**
     * These two keys are separate, so a flag kept under one says nothing about the other. Every
     * key string in this class must stay distinct, or two features would read and overwrite the
     * same entry.
     */
    public static final String pref_version_init_303 = "version_init_303";
    public static final String pref_version_init_321 = "version_init_321";
    public static final String pref_select_collage_size = "pref_select_collage_size";
    public static final String pref_select_fine_size = "pref_select_fine_size";
    /**
     * Mutable and shared by the whole process: it is true when the class loads and then keeps
     * whatever code last assigned to it until the process ends. Unlike the values stored under the
     * string keys, it is not kept across launches.
     */
    public static boolean isFirstCheck = true; // 메인액티비티 캘린더기획 팝업

    //=================사용자 데이터 쉐어드 //
    public static final String DATA_SET_ALERT = "DATA_SET_ALERT";
    /**
     * The key is the literal text, leading exclamation mark included. The Java constant can be
     * renamed freely, but if this string changes, any value already saved under the old text is no
     * longer found.
     */
    public static final String DATA_ALL_DIRECTORY_VIEW = "!ALL_DIRECTORY_VIEW";
    public static final String DATA_VERSION_CHECK = "VERSION_CHECK";
    public static final String DATA_VERSION_CODE = "DATA_VERSION_CODE";
    public static final String DATA_IS_FIRST_INSTALL = "DATA_IS_FIRST_INSTALL";
    public static final String DATA_FIXEDBTN_TITLE = "fixedbtn_title";
    public static final String DATA_FIXEDBTN_LINK = "fixedbtn_link";
    public static final String DATA_UPDATE_CHECK = "DATA_UPDATE_CHECK";
    public static final String DATA_PHOTO_SIZE_MAP = "DATA_PHOTO_SIZE_MAP";
    public static final String DATA_STICKER_API = "DATA_STICKER_API";
    /**
     * Not final, unlike its neighbours, so code elsewhere can reassign which key text it holds,
     * and every later reader uses the new text.
     */
    public static String DATA_NOTICE_CODE = "DATA_NOTICE_CODE";
    public static final String DATA_AND_ACTION = "and_action";

    //===================== 폰트기본폴더//
    public static final String FOLDER_VIVIPRI = "/vivipri/";
    /**
     * A separate literal, not built from FOLDER_VIVIPRI, so editing one folder name leaves the
     * other unchanged. The leading slash joins it to a path that has no trailing separator, and
     * the trailing slash lets callers append a file name directly.
     */
    public static final String FOLDER_EDIT_FONT = "/vivipri/font/";

    public static final String DATA_CALENDAR_COUNTER_ID = "DATA_CALENDAR_COUNTER_ID"; //캘린더 카운터
    public static final String DATA_CALENDAR_STICKER_LIST = "DATA_CALENDAR_STICKER_LIST"; //캘린더 스티커 리스트

    /**
     * Builds the path by plain concatenation and does not create the folder. For a files directory
     * of /files, the result is /files/vivipri/font/.
     */
    public static String getFontFolderName(Context c){
        return c.getFilesDir().getAbsolutePath() + FOLDER_EDIT_FONT;
    }
    //========= 푸시보내주기 위한 구글 토큰값//
    public static final String DEVICE_TOKEN = "DEVICE_TOKEN";
    /**
     * 30 * 1000 is evaluated in int as 30000 and then widened to long; the product is far below
     * the int limit.
     */
    public final static long CONNECTION_TIME = 30 * 1000; //접속 제한시간
    private final static String TIME_ZONE = "Asia/Seoul";
    public static final String DATA_DELIVERY_BACK_MSG = "delivery_back_msg";

    //========== 호감점추가 조건 확인 데이터
    public static final String DATA_CHECK_DATE = "check_data_1";
    public static final String DATA_SIZE_SELECT = "size_select";

    //========= RequestURL 파일 공통 //
    public static final String UPLOAD_VERSION = "201";

    //=============== 메인 링크받아서 셰어드 관리  //
    public static final String DATA_MAIN_URL = "main_url";
    public static final String DATA_PHOTO_INFO = "photo_info"; //사진규격
    public static final String DATA_SUCCESS_URL = "success_url"; // 결제 성공시 이동.
    /**
     * Several stored strings differ from their constant names: DATA_FILE_UPLOAD_LINK holds
     * "FILE_UPLOAD_LINK" and DATA_IMAGE_STORAGE_UPLOAD_PATH holds "myalbum_upload_file_link".
     * Search for the text, not the name, when tracing where an entry is written.
     */
    public static final String DATA_FILE_UPLOAD_LINK = "FILE_UPLOAD_LINK"; //파일 업로드 링크.
    public static final String DATA_FILE_INSERT_DBDATA_LINK = "file_insert_dbdata_link"; //파일 업로드 하고 저장하는 링크.
    public static final String DATA_FILE_UPLOAD_CHECK_LINK = "file_upload_check_link"; //파일 업로드 확인 링크.
    public static final String DATA_IS_FILE_UPLOAD_CHECK_LINK = "IS_FILE_UPLOAD_CHECK_LINK"; //사진 업로드 가능여부 링크.
    public static final String DATA_IMAGE_STORAGE_UPLOAD_PATH = "myalbum_upload_file_link"; //이미지 클라우드업로드 할때 이미지 저장방식 경로.
    public static final String DATA_PHOTO_CLOUD = "photo_cloud"; //클라우드 드라이브 이미지정보 리스트.
    public static final String DATA_ORDER_INFO_URL = "ORDER_INFO_URL"; //장바구니 결제하기 최종 url (독립형이용시).
    /**
     * The lowercase data_ fields from here on are plain static fields rather than final constants.
     * They can be reassigned at runtime and cannot be used as switch case labels.
     */
    public static String data_gloos_select = "gloos_select";
    public static String data_tradeSuccess = "data_tradeSuccess";
    public static String data_tradeUpload = "data_tradeUpload";
    public static String data_tradeInfo = "data_tradeInfo";
    public static final String DATA_TRADE_INFO = "DATA_TRADE_INFO";
    public static String data_tradeStretchPixel = "data_tradeStretchPixel";
    public static String RECEIVE_DATA = "RECEIVE_DATA";
    /**
     * Distinct from DATA_SIZE_SELECT ("size_select") and from the pref_select_ keys; each names a
     * different entry.
     */
    public static final String PRE_SELECT_SIZE = "pre_select_size";
    public static final String DATA_PHOTO_SORT = "DATA_PHOTO_SORT";
    public static final String DATA_PHOTO_COLUMN = "DATA_PHOTO_COLUMN";
    public static final String DATA_PHOTO_SHOW_TYPE = "DATA_PHOTO_SHOW_TYPE";
    public static final String DATA_PAINTING_IMG_LISTS = "DATA_PAINTING_IMG_LISTS";
    public static final String DATA_ORDER_INFO_URL_POPUP = "ORDER_INFO_URL_POPUP"; //독립형 결과 팝업할때쓰이는거
    public static final int BUTTON_LOCK_TIME = 500;
    public static String data_collage_msg = "data_collage_msg";
    public static String data_collage_option = "data_collage_option";
    public static String data_event_chk = "data_event_chk";

    //======================== 파인아트 페이퍼.
    public static String data_fine_art_option = "data_fine_art_option";
    public static String data_fine_art_size = "data_fine_art_size";
    public static String data_fine_art_success_url = "data_fine_art_success_url";
    public static String data_fine_art_coating_msg_chk = "data_fine_art_coating_msg_chk";
    public static String data_fine_art_coating_msg = "data_fine_art_coating_msg";
    public static String data_fine_art_resolution = "data_fine_art_resolution";
    public static String data_fine_art_compose = "data_fine_art_compose";
    public static String data_fine_art_frame = "data_fine_art_frame";
    public static String data_fine_art_upload = "data_fine_art_upload";
    public static String fine_last_paper_coating = "fine_last_paper_coating";
    public static String data_fine_art_order_info = "data_fine_art_order_info";
    public static final String DATA_RESPONSE_FINE_ART_OPTION = "DATA_RESPONSE_FINE_ART_OPTION";
    public static final String DATA_RESPONSE_PRICE_DATA = "DATA_RESPONSE_PRICE_DATA";
    public static String data_surveyUrl = "surveyUrl";
    public static String data_is_survey = "is_survey";
    public static String data_notice_webview = "data_notice_webview";
    public static String data_notice_count = "data_notice_count";
    public static String data_deli_delay = "data_deli_delay";

    //=================== 인테리어 리스트
    public static String data_interior_list_url = "data_interior_list_url";
    public static String data_mask_frame = "data_mask_frame'";
    public static String data_mask_frame_url = "data_mask_frame_url'";
    public static final float SCREEN_CHECK_SIZE = (float) 1.77;
    public static String data_mask_shape = "data_mask_shape";
    public static String data_mask_shape_url = "data_mask_shape_url";
    public static String data_cloud_title = "data_cloud_title";
    public static final String DATA_POPUP_A3_WARNING_NO_TDAY= "DATA_POPUP_A3_WARNING_NO_TDAY";
    public static final String DATA_PUSH_OPEN_CHK_URL = "DATA_PUSH_OPEN_CHK_URL";

    /**
     * These link keys are lowercase but final; only the modifier, not the naming style, decides
     * whether a field can change.
     */
    public static final String data_photo_size_map_link = "photo_size_map_link";
    public static final String data_photo_resolution_url = "photo_resolution_url"; //해상도확인페이지링크.
    public static final String data_sizeinfo_url = "sizeinfo_url";
    public static final String data_privacy_fenrorex_url = "privacy_fenrorex_url";
    public static final String data_company_url = "company_url";
    public static final String data_terms_url = "terms_url";
    public static final String data_privacy_url = "privacy_url"; //개인정보취급방침 링크
    public static final String data_privacy_new_url = "privacy_new_url"; //최신 개인정보취급방침 링크
    public static final String data_privacy_imgurl = "privacy_imgurl"; // 이미지 전송 안내
    public static final String data_setpass_find_url = "setpass_find_url";
    public static final String data_order_url = "order_url";
    public static final String data_order_count = "order_count";
    public static final String data_picture_url = "picture_url";
    public static final String data_mypage_url = "mypage_url";
    public static final String data_point_url = "point_url";
    public static final String data_coupon_url = "coupon_url";
    public static final String data_customer_url = "customer_url";
    public static final String data_review_url = "review_url";
    public static final String data_guide_url = "guide_url";
    public static final String data_guide_imgurl = "guide_imgurl"; //앱 가이드 센터 개인전시회 팝업
    public static final String DATA_SLIDE_MYPAGE = "slide_mypage"; //사이드바 리스트


}
