/*
 * Shared Airbridge helpers. There are three auth events that each build an AirTrackEvent with only
 * a category and a resource-string action. There is the user-identity refresh that AirTrackEvent
 * runs before every event, and two lookups that turn stored print options into label strings for
 * product events. signUp and signIn set the user id before tracking, while signOut tracks first
 * and clears the user afterwards, so the sign-out event is still tied to the member.
 */
package com.fenrorex.log.airbridge.event;

import android.content.Context;

import co.ab180.airbridge.Airbridge;

import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex.log.airbridge.AirTrackEvent;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirBridgeEvent_Common {
    private static String TAG = AirBridgeEvent_Common.class.getSimpleName();

    public static final String CUSTOM_ATTR_POSTER_NAME = "PosterName";

    public static void signUp(Context context, String memberId){
        final String airBridgeEventAction_AuthSignUpMember = context.getString(R.string.air_bridge_sign_up_photo);

        Airbridge.setUserID(memberId);
        String eventCategory = "airbridge.user.signup";
        String action = airBridgeEventAction_AuthSignUpMember;
        String label = null;
        Number value = null;
        List<HashMap<String, Object>> products = null;
        Map<String, Object> customAttributes = null;

        AirTrackEvent airTrackEvent = new AirTrackEvent(eventCategory, action, label, value, products, customAttributes);
    }

    public static void signIn(Context context, String memberId){
        Airbridge.setUserID(memberId);

        final String airBridgeEventAction_AuthSignInMember = context.getString(R.string.air_bridge_sign_up_photo);

        String eventCategory = "airbridge.user.signin";
        String action = airBridgeEventAction_AuthSignInMember;
        String label = null;
        Number value = null;
        List<HashMap<String, Object>> products = null;
        Map<String, Object> customAttributes = null;

        AirTrackEvent airTrackEvent = new AirTrackEvent(eventCategory, action, label, value, products, customAttributes);

    }

    public static void signOut(Context context){
        final String airBridgeEventAction_AuthSignOut = context.getString(R.string.air_bridge_sign_up_photo);

        String eventCategory = "airbridge.user.signout";
        String action = airBridgeEventAction_AuthSignOut;
        String label = null;
        Number value = null;
        List<HashMap<String, Object>> products = null;
        Map<String, Object> customAttributes = null;

        AirTrackEvent airTrackEvent = new AirTrackEvent(eventCategory, action, label, value, products, customAttributes);

        Airbridge.clearUser();
    }





    /**
     * 에어브릿지 트레킹할때 userId랑 deviceId 기록을 해놓는다.
     * **/
    public static void getCurrentUser_(){
        // Reads the member id and device id from ZXPreferences on every call, so whatever is
        // stored at tracking time overrides an id set earlier through setUserID.
        String memberId = ZXPreferences.getInstance().getMemberId();
        Airbridge.setUserID(memberId);


        // The device alias here comes from ZXPreferences, while AirBridgeUtils.init uses
        // AndroidUtils.getDeviceId under the same alias key.
        String deviceId = ZXPreferences.getInstance().getDeviceId();
        Airbridge.setDeviceAlias("device_keychain", deviceId);
    }



    /**
     * 사진 출고 관련 여부 .
     * **/
    public static String getPhotoGloosyStr(Context context){
        // Picks the glossy or the non-glossy resource string according to the stored glossy
        // option.
        boolean glossy = ZXPreferences.getInstance().isGlossyOpt();

        return context.getResources().getString(glossy ? R.string.air_bridge_gloosy : R.string.air_bridge_non_gloosy);
    }


    /**
     * AB에 미술관 사이즈스트링 변형.
     * */
    public static String getFineSizeStr(Context context, FineItem item){
        // Item oid "7320" is reported with the free-size resource string without consulting the
        // option data.
        if( item.oid.equals("7320") ){
            return context.getResources().getString(R.string.air_bridge_free_size);
        }


        // Returns an empty string when the cached option data, or the size for this oid, is
        // missing, so callers get an empty label rather than null in those cases.
        FineArtOption fineArtOption = RequestFineArtOption.getFineArtOption();
        if( fineArtOption == null )
            return "";

        FineArtOption.SizeObj sizeObj = fineArtOption.getSizeObj(item.oid);
        if( sizeObj == null )
            return "";


        return sizeObj.title;
    }

}
