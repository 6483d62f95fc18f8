/*
 * Carries out the action named by a push's mode and func bundle entries on the current screen,
 * asking for a login first when isLogin is Y. Web mode opens WebViewActivity with func as the
 * address. Func mode opens the cloud album or one of two carts. Badge mode returns to ActMain.
 * When it runs from ActLinkController, that activity finishes after most actions.
 * removeNotification cancels a posted notification by its id.
 */
package com.fenrorex.fingerpush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrorex.R;
import com.fenrorex.ZXApplication;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex.activity.ActLinkController;
import com.fenrorex.activity.ActMain;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.utils.member.LoginUtils;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.web.WebViewActivity;

public class PushUtil {
    private static String TAG = "PushUtil";

    public static void actFuncLogin(ZXBaseSimpleActivity act, Bundle bundle) {
        String isLogin = bundle.getString("isLogin", "");
        // Without a stored member id, the login screen opens with REQ_FUNC and no action runs. Any
        // isLogin other than Y skips the check.
        if (!TextUtils.isEmpty(isLogin) && isLogin.equals("Y")) {
            String member_id = ZXPreferences.getInstance().getMemberId();
            if (!TextUtils.isEmpty(member_id)) {
                actFunc(act, bundle);
            } else {
                LoginUtils.actionLogin(act, ActLinkController.REQ_FUNC);
            }
        } else {
            actFunc(act, bundle);
        }
    }

    public static void actFunc(ZXBaseSimpleActivity act, Bundle bundle) {
        String mode = bundle.getString("mode", "");
        String func = bundle.getString("func", "");
        // The web mode match ignores case, while func and badge must match exactly.
        if (mode.equalsIgnoreCase("web")) {
            act.startActivity(WebViewActivity.getIntent(act, func));
            if (act instanceof ActLinkController)
                act.finish();
        } else if (mode.equals("func")) {
            // The cloud album needs a member id. Without one, login starts with REQ_LOGIN from
            // ActLinkController or REQ_FUNC from ActMain, and from any other activity nothing
            // happens.
            if (!TextUtils.isEmpty(func) && func.equals("pushCloudAlbumController")) {
                String member_id = ZXPreferences.getInstance().getMemberId();
                if (!TextUtils.isEmpty(member_id)) {
                    act.actionCloud();
                    if (act instanceof ActLinkController) {
                        act.finish();
                    }
                } else {
                    if (act instanceof ActLinkController) {
                        LoginUtils.actionLogin(act, ActLinkController.REQ_LOGIN);
                    }
                    if (act instanceof ActMain) {
                        LoginUtils.actionLogin(act, ActLinkController.REQ_FUNC);
                    }
                }
            }


            // The cart opens only when ZXOrderItem.count() is positive; otherwise the empty-cart
            // toast is shown. ActLinkController finishes in both cases.
            if (!TextUtils.isEmpty(func) && func.equals("pushBasketController")) {

                int count = ZXOrderItem.count();
                if (count > 0) {
                    act.actionCartItem(0);
                } else {
                    // 장바구니 없음
                    ToastUtils.showToastCenter(act, R.string.zx_err_empty_cart);
                }
                if (act instanceof ActLinkController) {
                    act.finish();
                }

            }

            // Same flow for the second cart, which is counted by FineItem and opened with this
            // class's tag.
            if (!TextUtils.isEmpty(func) && func.equals("pushFineBasketController")) {

                int count = FineItem.count();
                if (count > 0) {
                    act.actionCartFine(TAG, 0);
                } else {
                    // 장바구니 없음
                    ToastUtils.showToastCenter(act, R.string.zx_err_empty_cart);
                }
                if (act instanceof ActLinkController) {
                    act.finish();
                }

            }


        } else if (mode.equals("badge") && act instanceof ActLinkController) {
            // Only ActLinkController handles badge mode. If it is the task's root, no app screen
            // lies beneath it, so ActMain is started before it finishes.
            if (act.isTaskRoot()) {
                Intent intent = new Intent(act, ActMain.class);
                intent.putExtra("BLOCK_INTRO", false);
                intent.putExtra("SHOW_POPUP", true);
                act.startActivity(intent);
            }
            act.finish();
        }
    }

    /**
     * Cancels the notification with this id through the app context's NotificationManager; an id
     * that is not showing is ignored.
     */
    public static void removeNotification(int noti_uid) {
        Context context = ZXApplication.getAppContext();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(noti_uid);
    }
}
