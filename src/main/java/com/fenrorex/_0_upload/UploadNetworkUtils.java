package com.fenrorex._0_upload;

import com.fenrorex.ZXNetworkManagingApplication;
import com.fenrorex.ZXPreferences;

public class UploadNetworkUtils {
    // isWifi -> 현재 사용중인 네트워크가 wifi 일때
    public static boolean needMobileWarningPopup(boolean isWifi) {
        // The popup is needed only when all three conditions hold.
        return ZXNetworkManagingApplication.isOnLyLte()
                && !isWifi // 현재 사용중인 네트워크가 wifi 가 아닐때
                && !ZXPreferences.getInstance().getAllowData(); // 데이터 사용이 허용되지 않았을때
    }
}
