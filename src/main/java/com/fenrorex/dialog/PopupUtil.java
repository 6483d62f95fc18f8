/*
 * Shows alert popups through PopupBase using the app's standard alert title from resources, except
 * for the one overload that takes an explicit title. Each overload builds a PopupBase from its
 * arguments and calls show() straight away, so callers get no reference to the dialog. The short
 * forms pass null for the cancel text and listeners together with PopupBase.UI_MODE_OPTION. The
 * longer forms pass the caller's button texts, listeners and mode flag through unchanged. The
 * SpannableStringBuilder form routes through the titled MessageStrData overload, so styled and
 * plain messages reach PopupBase the same way.
 */
package com.fenrorex.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex.dialog.data.MessageStrData;

public class PopupUtil {

    /**
     * Shows a single OK-labelled popup with no click listener, using UI_MODE_OPTION as the mode.
     */
    public static void showBasicPopup(Activity activity, String message) {
        new PopupBase(
                activity,
                activity.getResources().getString(R.string.app_alert),
                new MessageStrData(message),
                activity.getResources().getString(R.string.zx_ok),
                null,
                null, null, PopupBase.UI_MODE_OPTION).show();
    }

    /**
     * Same as the two-argument form, but onClick is passed as the OK listener; the cancel slot
     * stays null.
     */
    public static void showBasicPopup(Activity activity, String message, DialogInterface.OnClickListener onClick) {
        new PopupBase(
                activity,
                activity.getResources().getString(R.string.app_alert),
                new MessageStrData(message),
                activity.getResources().getString(R.string.zx_ok),
                null,
                onClick, null, PopupBase.UI_MODE_OPTION).show();
    }
    /**
     * The caller chooses both button labels, both listeners and the mode flag; only the title
     * comes from resources.
     */
    public static void showBasicPopup(
            Activity activity, String message, String okText, String cancelText,
            DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel, int flag) {
        new PopupBase(
                activity,
                activity.getResources().getString(R.string.app_alert),
                new MessageStrData(message),
                okText,
                cancelText,
                onOk, onCancel, flag).show();
    }

    /**
     * Wraps the styled text in MessageStrData and delegates to the titled overload below with the
     * alert title, so the spans reach PopupBase unchanged.
     */
    public static void showBasicPopup(
            Activity activity, SpannableStringBuilder message, String okText, String cancelText,
            DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel, int flag) {

        PopupUtil.showBasicPopup(activity, activity.getResources().getString(R.string.app_alert),
                new MessageStrData(message), okText, cancelText, onOk, onCancel, flag);
    }

    /**
     * This is the only overload that takes its title from the caller instead of
     * R.string.app_alert.
     */
    public static void showBasicPopup(
            Activity activity, String title, MessageStrData messageStrData, String okText, String cancelText,
            DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel, int flag) {
        new PopupBase(
                activity,
                title,
                messageStrData,
                okText,
                cancelText,
                onOk, onCancel, flag).show();
    }


    /**
     * Uses PopupBase's nine-argument constructor, which takes a second cancel listener, onCancel2,
     * in addition to onCancel.
     */
    public static void showBasicPopup(
            Activity activity, MessageStrData messageStrData, String okText, String cancelText,
            DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel,DialogInterface.OnClickListener onCancel2, int flag) {
        new PopupBase(
                activity,
                activity.getResources().getString(R.string.app_alert),
                messageStrData,
                okText,
                cancelText,
                onOk, onCancel,onCancel2, flag).show();
    }
    /**
     * Takes ActEditCollage and a plain String, so a call with that activity type and a String
     * message resolves here rather than to the MessageStrData form above; otherwise it matches
     * that form.
     */
    public static void showBasicPopup(
            ActEditCollage activity, String message, String okText, String cancelText,
            DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel,DialogInterface.OnClickListener onCancel2, int flag) {
        new PopupBase(
                activity,
                activity.getResources().getString(R.string.app_alert),
                new MessageStrData(message),
                okText,
                cancelText,
                onOk, onCancel,onCancel2, flag).show();
    }
}
