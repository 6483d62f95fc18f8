/*
 * Receives FCM messages through the FingerPush listener and turns them into notifications that
 * open the app when tapped. If the push preference is off, a message is dropped. Otherwise it
 * first posts a notification count request on the main looper. A message with an FCM notification
 * block is then shown by sendNotificationFCM1, and any other message goes to the superclass, while
 * FingerPush bundles that arrive through onMessage are shown by notifyFingerPush. Both display
 * paths build their notification on the main looper and give it a random id, which is also stored
 * in the launch intent under NOTI_UID.
 */
package com.fenrorex.fingerpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fingerpush.android.FingerNotification;
import com.fingerpush.android.FingerPushFcmListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.RemoteMessage;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex.activity.ActLinkController;
import com.fenrorex.activity.ActMain;
import com.fenrorex.network.request.RequestNotiCount;
import com.fenrorex.utils.utils.AndroidUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class FingerPushIntentService extends FingerPushFcmListener {
    public static final String FINGER_PUSH_CHANNEL_ID = "fingerpush";
    /**
     * Extra key under which the launch intent records whether the push carried an app link or a
     * web link.
     */
    public static final String MODE = "MODE";
    public static final String MODE_FINGER_PUSH_APP_LINK = "MODE_FINGER_PUSH_APP_LINK";
    public static final String MODE_FINGER_PUSH_WEB_LINK = "MODE_FINGER_PUSH_WEB_LINK";
    /**
     * Extra key holding the random id of the notification that the intent belongs to.
     */
    public static final String NOTI_UID = "NOTI_UID";
    /**
     * Boolean extra set to true on every intent that opens ActMain from a notification.
     */
    public static final String PUSH_DATA = "PUSH_DATA";
    private String TAG = "FingerPushIntentService";

    /**
     * If the service was started with extras, the start intent's bundle is wrapped as a
     * RemoteMessage and sent through the normal receive path.
     */
    public void onCreate() {
        super.onCreate();
        Intent intent = getStartCommandIntent(new Intent());
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null)
                onMessageReceived(new RemoteMessage(bundle));
        }
    }

    /**
     * Each refreshed FCM token is stored in preferences after the superclass has handled it.
     */
    public void onNewToken(String s) {
        super.onNewToken(s);
        ZXPreferences.getInstance().setDeviceToken(s);
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
        // With push disabled, neither the count request nor any notification happens.
        if (!ZXPreferences.getInstance().getPushEnable())
            return;
        // A failure while posting the count request, or inside it, is only reported to
        // Crashlytics, so the notification is still shown.
        try {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                public void run() {
                    try {
                        RequestNotiCount.requestNotiCount(getApplicationContext(), ZXPreferences.getInstance().getDeviceId(), null);
                    } catch (Exception exception) {
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }
                }
            });
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
        // Only messages with an FCM notification block are displayed here; data-only messages are
        // left to FingerPushFcmListener.
        RemoteMessage.Notification fcmNoti = remoteMessage.getNotification();
        if (fcmNoti != null) {
            sendNotificationFCM1(remoteMessage);
        } else {
            super.onMessageReceived(remoteMessage);
        }
    }

    /**
     * Hands each FingerPush payload bundle to notifyFingerPush.
     */
    public void onMessage(Context context, Bundle bundle) {
        notifyFingerPush(bundle);
    }

    /**
     * Chooses the screen the notification opens. A data.applink key leads to ActLinkController in
     * app-link mode; failing that, a non-empty data.weblink leads to ActLinkController in web-link
     * mode; otherwise ActMain opens as a launcher with the popup shown. The whole push bundle is
     * copied into the intent in each case.
     */
    private void notifyFingerPush(final Bundle bundle) {
        String title = bundle.getString("data.title");
        String weblink = bundle.getString("data.weblink");
        String applink = "";
        boolean b_applink = false;
        Set<String> keys = bundle.keySet();
        Iterator<String> it = keys.iterator();
        String key;
        while (it.hasNext()) {
            key = it.next();
            String value = bundle.getString(key);
            Log.d(this.TAG, "key:" + key + "\tvalue: " + value);
            // The key alone marks the push as an app link. Its value is URL-decoded, and the raw
            // value is used if UTF-8 decoding is unsupported.
            if (key.equals("data.applink")) {
                b_applink = true;
                try {
                    applink = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                    unsupportedEncodingException.printStackTrace();
                    applink = value;
                }
            }
            // A bundle with no title but a non-empty token value shows no notification, since the
            // method returns before any intent is built.
            if (TextUtils.isEmpty(title) && key.equals("token") && !TextUtils.isEmpty(value))
                return;
        }
        Intent intent = null;
        if (b_applink) {
            intent = new Intent(this, ActLinkController.class);
            // The decoded link's isLogin, mode and func query parameters are copied into the
            // bundle under the same keys that PushUtil.actFuncLogin and actFunc read. A parameter
            // missing from the link is stored as null.
            Uri uri = Uri.parse(applink);
            Log.d(this.TAG, "uri:" + uri.toString());
            String s_isLogin = uri.getQueryParameter("isLogin");
            String s_mode = uri.getQueryParameter("mode");
            String s_func = uri.getQueryParameter("func");
            bundle.putString("isLogin", s_isLogin);
            bundle.putString("mode", s_mode);
            bundle.putString("func", s_func);
            intent.putExtra(MODE, MODE_FINGER_PUSH_APP_LINK);
            intent.putExtras(bundle);
        } else if (!TextUtils.isEmpty(weblink)) {
            try {
                // If decoding fails, the still-encoded link is used.
                weblink = URLDecoder.decode(weblink, "UTF-8");
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            }
            intent = new Intent(this, ActLinkController.class);
            Uri webUri = Uri.parse(weblink);
            bundle.putString("url", webUri.toString());
            intent.putExtra(MODE, MODE_FINGER_PUSH_WEB_LINK);
            intent.putExtras(bundle);
        } else {
            intent = new Intent(this, ActMain.class);
            intent.putExtra("BLOCK_INTRO", false);
            intent.putExtra("SHOW_POPUP", true);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.putExtra(PUSH_DATA, true);
            intent.putExtras(bundle);
        }
        final Intent fintent = intent;
        final FingerPushIntentService fservice = this;
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                // The id is written into the intent before the PendingIntent is created, so the
                // tapped intent carries it too.
                int n_uid = UUID.randomUUID().hashCode();
                fintent.putExtra(FingerPushIntentService.NOTI_UID, n_uid);
                // The current time truncated to int is the request code, so pushes created at
                // different milliseconds get separate PendingIntents instead of sharing one set of
                // extras.
                int t = (int) System.currentTimeMillis();
                PendingIntent pi = PendingIntent.getActivity(fservice, t, fintent,
                        AndroidUtils.getPendingCancelCurrentFlag());
                FingerNotification noti = new FingerNotification(fservice);
                noti.setNotificationIdentifier(n_uid);
                noti.setIcon(R.drawable.app_noti);
                noti.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                noti.setColor(getResources().getColor(R.color.noti_color2));
                // A notification channel is needed only from API 26.
                if (Build.VERSION.SDK_INT >= 26)
                    noti.createChannel("fingerpush", "fingerpush");
                ZXPreferences.getInstance().getShortCutNum_withSetBadge();
                noti.setVibrate(new long[]{0, 500, 600, 1000});
                noti.setLights(Color.parseColor("#ffff00ff"), 500, 500);
                noti.showNotification(bundle, pi);
            }
        });
    }

    /**
     * Shows an FCM notification-payload message with NotificationCompat on the firemessage
     * channel. The title falls back to the app name and the body to an empty string. Tapping opens
     * ActMain and removes the notification.
     */
    private void sendNotificationFCM1(RemoteMessage remoteMessage) {
        if (remoteMessage == null)
            return;
        final RemoteMessage.Notification notiMsg = remoteMessage.getNotification();
        if (notiMsg == null)
            return;
        final String title = notiMsg.getTitle();
        final String body = notiMsg.getBody();
        final Map<String, String> data = remoteMessage.getData();
        final FingerPushIntentService fservice = this;
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                int n_uid = UUID.randomUUID().hashCode();

                Intent i = new Intent(fservice, ActMain.class);

                i.putExtra(FingerPushIntentService.NOTI_UID, n_uid);
                // Of the data entries, only campaign_id is forwarded, as CAMPAIGN_ID, and the loop
                // stops once it is found.
                for (String key : data.keySet()) {
                    String val = data.get(key);
                    if ("campaign_id".equals(key)) {
                        i.putExtra("CAMPAIGN_ID", val);
                        break;
                    }
                }

                i.putExtra("BLOCK_INTRO", false);
                i.putExtra("SHOW_POPUP", true);
                i.addCategory("android.intent.category.LAUNCHER");
                i.putExtra(FingerPushIntentService.PUSH_DATA, true);
                int t = (int) System.currentTimeMillis();
                PendingIntent pi = PendingIntent.getActivity(fservice, t, i,
                        AndroidUtils.getPendingCancelCurrentFlag());


                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(fservice, "firemessage");

                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                notificationBuilder.setSmallIcon(R.drawable.app_noti);
                notificationBuilder.setColor(getResources().getColor(R.color.noti_color2));

                notificationBuilder.setContentTitle((!TextUtils.isEmpty(title)) ? title : getString(R.string.app_name));
                notificationBuilder.setContentText(TextUtils.isEmpty(body) ? "" : body);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle());

                notificationBuilder.setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pi);

                NotificationManager notificationManager = (NotificationManager) fservice.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

                // The channel is created for every message from Android O on. Creating it again
                // with the same id leaves a channel that already exists in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("firemessage", "FCM_Channal", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }

                // A random id per message makes notifications stack instead of replacing one
                // another.
                notificationManager.notify(n_uid, notificationBuilder.build());

                // A dim screen wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on for the
                // new notification, and the 3000 ms timeout releases it by itself.
                PowerManager pm = (PowerManager) fservice.getSystemService(Context.POWER_SERVICE);
                final PowerManager.WakeLock wl = pm.newWakeLock(
                        PowerManager.SCREEN_DIM_WAKE_LOCK |
                                PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
                wl.acquire(3000);
            }
        });
    }
}
