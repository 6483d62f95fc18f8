package com.fenrorex.network.response;

import android.net.Uri;
import android.text.TextUtils;

import com.fenrorex.ZXPreferences;
import com.fenrorex.network.snsLogin.ZXResponseSnsLogin;

/**
 * 로그인 response
 *
 * */
public class ZXResponseLogin {

    public String rtncode="";
    public String msg="";
    //로그인 결과값을 담고 있는 data 값이다.
    public ZXLoginResponseData[] data = null;
    //이프로젝트와 무관하게 오고있는 tail 임 , 가끔 있을수 있음.
    public String tail="";
    /**
     * A static nested class, so it can be built without an enclosing response, as the Uri
     * constructor does.
     */
    public static class ZXLoginResponseData {
        //member_sns 가 null 일경우도 있다.
        public ZXResponseSnsLogin.ZXSnsLoginResponseData.ZXSnsResponseData[] member_sns;

        public String member_id;
        public String member_email;
        public String member_name;
        /** combId 가 비어 있으면 이 값으로 저장된다.*/
        public String member_uniqid;
        /**
         * 업로드 호스트. combId 가 비어 있으면 이 값으로 저장된다.
         */
        public String member_uploadhost;
        public String member_em_sv;
        /** 장기 미접속 회원 상태 0 : 정상회원	1 : 이용제한 로그인 6 : 휴면회원 */
        public String member_sleeping;
        /** 장기 미접속 회원 로그인 시 출력 문구 */
        public String member_sleepmsg;

        //자동로그인 여부
        public String autologin;
        public String passwd;
        public String route;

        /**
         * Fills the fields from URI query parameters, and an absent parameter leaves its field
         * null. member_sleepmsg is not read here. Building this object also writes to
         * ZXPreferences.
         */
        public ZXLoginResponseData(Uri uri) {
            member_id = uri.getQueryParameter("member_id");
            member_email = uri.getQueryParameter("member_email");
            member_name = uri.getQueryParameter("member_name");
            member_uniqid = uri.getQueryParameter("member_uniqid");
            member_uploadhost = uri.getQueryParameter("member_uploadhost");
            member_em_sv = uri.getQueryParameter("member_em_sv");
            member_sleeping = uri.getQueryParameter("member_sleeping");
            autologin = uri.getQueryParameter("autologin");
            passwd = uri.getQueryParameter("passwd");
            route = uri.getQueryParameter("route");

            // combId and upload host are written only when no combId is stored yet, so a later
            // login keeps the first values. The member id below is overwritten on every call.
            if(TextUtils.isEmpty(ZXPreferences.getInstance().getCombId())) {
                //처음 로그인 처리 => combID랑 uploadHost value 셋팅
                //noinspection ConstantConditions
                ZXPreferences.getInstance().setCombId(member_uniqid);
                //noinspection ConstantConditions
                ZXPreferences.getInstance().setUploadHost(member_uploadhost);
            }
            //noinspection ConstantConditions
            ZXPreferences.getInstance().setMemberId(member_id);
        }
    }
}
