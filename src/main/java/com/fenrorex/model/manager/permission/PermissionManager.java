package com.fenrorex.model.manager.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.fenrorex.R;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;

import java.util.ArrayList;

/**
 * Holds a fixed list of runtime permissions to check, and to request in one batch under the
 * request code given here.
 */
public class PermissionManager {
    private static String TAG;

    private Activity mActivity;
    private String[] checkPermissionArr;
    private int REQUEST_CODE_PERMISSION;

    public class AgreePermission {
        public ArrayList<PermissionData> checkPermissionDataLists; // 어떤 권한이 있고 승인 여부
        public String permissionMsg; // 승인되지 않은 권한 안내 메세지 (없으면 Empty 또는 null)
        public boolean isAllowGranted; // 모두 승인했는지 여부

        /**
         * The confirm button opens this app's system settings page. The outcome returns to
         * onActivityResult with REQ_CODE_PERMISSION, not to onRequestPermissionsResult.
         */
        public void showPermissionPopup(final Activity mActivity, final int REQ_CODE_PERMISSION){
            PopupUtil.showBasicPopup(mActivity, permissionMsg, mActivity.getResources().getString(R.string.app_need_permission_setting), "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", mActivity.getPackageName(), null));
                    mActivity.startActivityForResult(intent, REQ_CODE_PERMISSION);
                }
            }, null, PopupBase.UI_MODE_OPTION);
        }

        public class PermissionData{
            public String permission;
            public boolean granted;

            public PermissionData(String permission, boolean granted) {
                this.permission = permission;
                this.granted = granted;
            }
        }
    }

    /**
     * @param mActivity 핵심 액티비티
     * @param checkPermissionArr 버전에 따른 체크 가능한 권한들(ex.이미지+카메라 O 혹은 이미지 O + 카메라 X or 카메라 O + 이미지 X ....등등)
     * */
    public PermissionManager(Activity mActivity, ArrayList<String> checkPermissionArr, int REQUEST_CODE_PERMISSION) {
        this.mActivity = mActivity;
        // The list is copied into an array here, so later changes to the caller's list are not
        // seen. A null list throws.
        this.checkPermissionArr = checkPermissionArr.toArray(new String[0]);
        this.REQUEST_CODE_PERMISSION = REQUEST_CODE_PERMISSION;
    }

    /**
     * (화면로직 제어를 위해) 체크할 Permission 모두 허가 되어 있는지 확인
     * @return isAllowGranted true - checkPermissionArr 권한이 사이즈 0일 때도 true
     *         false - 모든 권한중 하나라도 승인 되지 않았을 때
     */
    public AgreePermission isAllAgreePermission_(){
        AgreePermission agreePermission = new AgreePermission();
        agreePermission.checkPermissionDataLists = new ArrayList<>();

        // From SDK 34 READ_MEDIA_IMAGES is always checked, whatever checkPermissionArr holds, and
        // every permission in checkPermissionArr must also be granted. checkPermissionDataLists
        // stays empty, and permissionMsg stays null when READ_MEDIA_IMAGES is granted.
        if(Build.VERSION.SDK_INT >= 34){
            boolean isListAgree = true;
            for(String permission : checkPermissionArr) {
                if(ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) isListAgree = false;
            }
            if(isListAgree && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                agreePermission.isAllowGranted = true;
            } else {
                agreePermission.isAllowGranted = false;
            }
            if(ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED){
                agreePermission.permissionMsg = mActivity.getResources().getString(R.string.need_permission_all_image);
            }
        } else {
            boolean isAllAgreePermission = true;
            for(String permission : checkPermissionArr) {
                boolean agree = ActivityCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
                // PermissionData is an inner class, so a throwaway AgreePermission is built only
                // to own the new instance.
                agreePermission.checkPermissionDataLists.add(new AgreePermission().new PermissionData(permission, agree));
                if(!agree) isAllAgreePermission = false; // 하나라도 승인 되지 않았으면 false
            }
            // An empty checkPermissionArr leaves this true and the message empty.
            agreePermission.isAllowGranted = isAllAgreePermission;

            boolean isStorage = false;
            boolean isStorageAgree = false;
            boolean isImage = false;
            boolean isImageAgree = false;

            if(agreePermission.checkPermissionDataLists.size() > 0){
                for(int i=0; i < agreePermission.checkPermissionDataLists.size(); i++){
                    AgreePermission.PermissionData pData = agreePermission.checkPermissionDataLists.get(i);
                    if(pData.permission.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                        isImage = true;
                        isImageAgree = pData.granted;
                    }
                    if(pData.permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        isStorage = true;
                        isStorageAgree = pData.granted;
                    }
                }
            }
            // 이미지 권한 메세지가 저장소 권한 메세지보다 우선
            String msg = "";
            if(isStorage && isStorageAgree == false) msg = mActivity.getResources().getString(R.string.app_need_permission_storage);
            // Runs after the storage check, so the image message overwrites the storage message
            // when both are denied.
            if(isImage && isImageAgree == false) msg = mActivity.getResources().getString(R.string.app_need_permission_image);

            agreePermission.permissionMsg = msg;
        }

        return agreePermission;
    }

    /**
     * 권한 없으면 요청
     * @return true - 요청 했을 때, false - 요청 안했을 때
     */
    public boolean isNeedPermission_AndRequest(Activity activity){
        // Returns true only when at least one permission was missing and a request was sent. An
        // empty list returns false and requests nothing. Checks use the given activity, not
        // mActivity.
        boolean isNeedRequestPermission = false;
        ArrayList<String> needPermission = new ArrayList<>();
        for(int i = 0; i < checkPermissionArr.length; i++){
            String curPermission = checkPermissionArr[i];
            if(ActivityCompat.checkSelfPermission(activity, curPermission) != PackageManager.PERMISSION_GRANTED){
                needPermission.add(curPermission);
                isNeedRequestPermission = true;
            }
        }

        if(needPermission.size() > 0){
            String[] requestPermissionArr = needPermission.toArray(new String[0]);
            // Only the missing permissions are requested. The answer arrives later in
            // onRequestPermissionsResult with REQUEST_CODE_PERMISSION.
            ActivityCompat.requestPermissions(activity, requestPermissionArr, REQUEST_CODE_PERMISSION);
        }

        return isNeedRequestPermission;
    }


}
