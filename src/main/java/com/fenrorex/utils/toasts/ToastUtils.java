/*
 * Shows centred toasts built from the custom_toast layout, choosing LENGTH_LONG when the text
 * exceeds 12 characters and LENGTH_SHORT otherwise. Toast work runs on the main thread through
 * Activity.runOnUiThread or a main-Looper Handler, except on the non-Activity path of
 * showToastCenter(Context, int). The public static toast field is shared state:
 * showToastCenter(Activity, String) and the String toastS overloads store their toast there, and
 * the toastS overloads read it back to cancel, reuse or update the previous toast. getCustomView
 * supplies a container whose padding and text size are scaled through SizeUtilsNew.
 */
package com.fenrorex.utils.toasts;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrorex.R;
import com.fenrorex.utils.size.SizeUtilsNew;

public class ToastUtils {

    /**
     * Written and read inside main-thread runnables by showToastCenter(Activity, String) and the
     * String toastS overloads.
     */
    public static Toast toast;
    /**
     * Texts of 13 or more characters get LENGTH_LONG; 12 or fewer get LENGTH_SHORT.
     */
    private final static int LONG_LENGTH_STR = 12;
    private static String TAG = "ToastUtils";
    public static void showToastCenter(final Activity activity,final String str){
        if(activity == null || activity.isFinishing()) return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run(){
                LayoutInflater inflater= activity.getLayoutInflater();

                LinearLayout layout= (LinearLayout)inflater.inflate(R.layout.custom_toast,
                        null);

                if(str.length() > LONG_LENGTH_STR) {
                    toast = Toast.makeText(activity, str, Toast.LENGTH_LONG);
                }else{
                    toast = Toast.makeText(activity, str, Toast.LENGTH_SHORT);
                }
                // The custom layout replaces the default toast view, so the text has to be set
                // again on its R.id.text view.
                toast.setView(layout);

                TextView text=(TextView)toast.getView().findViewById(R.id.text);
                text.setText(str);

                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
    public static void showToastCenter(final Context context,final int res_id){

        final boolean isActivity = context instanceof Activity;
        // The inflater comes from the Activity when there is one, otherwise from the system
        // service; inflation happens on the calling thread.
        LayoutInflater inflater= null;
        if(isActivity) {
            inflater = ((Activity)context).getLayoutInflater();
        }else{
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        final LinearLayout  layout= (LinearLayout)inflater.inflate(R.layout.custom_toast,
                null);

        if(isActivity) {
            final Activity activity = ((Activity)context);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String str = context.getResources().getString(res_id);
                    Toast toast;
                    if(str.length() > LONG_LENGTH_STR) {
                        toast = Toast.makeText(activity, str, Toast.LENGTH_LONG);
                    }else{
                        toast = Toast.makeText(activity, str, Toast.LENGTH_SHORT);
                    }

                    toast.setView(layout);

                    TextView text=(TextView)toast.getView().findViewById(R.id.text);
                    text.setText(res_id);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
            return;
        }

        // Non-Activity contexts build and show the toast on the calling thread, which needs a
        // Looper for Toast.makeText.
        String str = context.getResources().getString(res_id);
        Toast toast;
        if(str.length() > LONG_LENGTH_STR) {
            toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
        }else{
            toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        }
        toast.setView(layout);
        TextView text=(TextView)toast.getView().findViewById(R.id.text);
        text.setText(res_id);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }
    public static void showToastCenter_long(final Activity mActivity, final String str){
        // Null or empty text shows nothing; the duration follows the same 12-character rule as the
        // other methods.
        if(TextUtils.isEmpty(str))
            return;
        if(mActivity.isFinishing()) return;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the scaled container from getCustomView; any exception while building
                    // or showing the toast is only logged.
                    View toastLayout = getCustomView(mActivity, str);

                    Toast toast;
                    if(str.length() > LONG_LENGTH_STR) {
                        toast = Toast.makeText(mActivity, str, Toast.LENGTH_LONG);
                    }else{
                        toast = Toast.makeText(mActivity, str, Toast.LENGTH_SHORT);
                    }

                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setView(toastLayout);
                    toast.show();
                } catch(Exception e){
                    Log.e(TAG, "toastError");
                }
            }
        });
    }
    public static void showToastCenter_long(final Context context, final int res_id){
        // Posted to the main Looper, so it can be called from any thread; the toast stays local
        // and is not stored in the shared field.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater= null;
                if(context instanceof Activity) {
                    inflater = ((Activity)context).getLayoutInflater();
                }else{
                    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                }
                LinearLayout  layout= (LinearLayout)inflater.inflate(R.layout.custom_toast,
                        null);

                String str = context.getResources().getString(res_id);
                Toast toast;
                if(str.length() > LONG_LENGTH_STR) {
                    toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
                }else{
                    toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
                }

                toast.setView(layout);

                TextView text=(TextView)toast.getView().findViewById(R.id.text);
                text.setText(str);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    public static void toastS(final Activity activity, int stringResId){
        // Resolves the string on the calling thread, then delegates to the String overload.
        toastS(activity, activity.getResources().getString(stringResId));
    }

    public static void toastS(final Activity mActivity, final String str){

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    if(toast != null && toast.getView() != null){
                        // A previous toast no longer on screen is cancelled and rebuilt. One still
                        // showing only has the text of its R.id.text view replaced, and keeps its
                        // duration.
                        if(!toast.getView().isShown()){
                            toast.cancel();
                            if(str.length() > LONG_LENGTH_STR) {
                                toast = Toast.makeText(mActivity, str, Toast.LENGTH_LONG);
                            }else{
                                toast = Toast.makeText(mActivity, str, Toast.LENGTH_SHORT);
                            }

                            View toastLayout = getCustomView(mActivity, str);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setView(toastLayout);
                        } else{
                            TextView text = toast.getView().findViewById(R.id.text);
                            text.setText(str);
                        }
                    }

                    if(toast == null){ // toast 가 null 일 경우 새로 만든다.
                        if(str.length() > LONG_LENGTH_STR) {
                            toast = Toast.makeText(mActivity, str, Toast.LENGTH_LONG);
                        }else{
                            toast = Toast.makeText(mActivity, str, Toast.LENGTH_SHORT);
                        }
                        View toastLayout = getCustomView(mActivity, str);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setView(toastLayout);
                    }

                    // Every path reaches here with a non-null toast; a stored toast whose view is
                    // null is shown again unchanged.
                    toast.show();
                } catch(Exception e){
                    Log.e(TAG, "toastError");
                }
            }
        });

    }

    public static void toastS(final Context context, final String str) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(str))
                    return;

                // Cancels any previous toast and builds a fresh one each time. This path uses the
                // full custom_toast root rather than getCustomView, so padding and text size are
                // those of the inflated layout.
                if(toast != null) toast.cancel();

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.custom_toast,
                        null);

                if(str.length() > LONG_LENGTH_STR) {
                    toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
                }else{
                    toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
                }
                toast.setView(layout);

                TextView text = (TextView) toast.getView().findViewById(R.id.text);
                text.setText(str);

                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

    }
    /**
     * Same as toastS(Context, String), except the toast is offset moveY pixels vertically from
     * centre.
     */
    public static void toastS(final Activity context, final String str, final int moveY) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(str))
                    return;

                if(toast != null) toast.cancel();

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.custom_toast,
                        null);

                if(str.length() > LONG_LENGTH_STR) {
                    toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
                }else{
                    toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
                }
                toast.setView(layout);

                TextView text = (TextView) toast.getView().findViewById(R.id.text);
                text.setText(str);

                toast.setGravity(Gravity.CENTER, 0, moveY);
                toast.show();
            }
        });
    }

    private static View getCustomView(Activity mActivity, String str){
        LayoutInflater inflater= mActivity.getLayoutInflater();
        LinearLayout layout= (LinearLayout)inflater.inflate(R.layout.custom_toast, null);
        // Returns the inner R.id.custom_toast_container instead of the inflated root, with 10
        // design units of padding per side and a 15-unit text size, both scaled to the short
        // screen edge; e.g. on a 1080 px short side the padding is 28.8, rounded up to 29 px.
        View llLayout= layout.findViewById(R.id.custom_toast_container);
        TextView tv= layout.findViewById(R.id.text);

        tv.setText( str);
        SizeUtilsNew.setPadding( mActivity, llLayout, 10 );
        SizeUtilsNew.setTextSizeDp(mActivity, tv, 15f);
        return llLayout;
    }
}
