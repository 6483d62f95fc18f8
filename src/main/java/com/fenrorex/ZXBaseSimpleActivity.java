/*
 * Gives every screen that extends it shared behavior. On creation it passes the launch extras to a
 * push check and asks for a device id when none is stored. It can size a common action bar from
 * dimension resources, and it hides the soft keyboard when a short tap lands outside the focused
 * EditText. Receivers registered through it are remembered and unregistered in onDestroy. Network
 * changes reach onNetworkChanged through the single callback slot held statically by
 * ZXNetworkManagingApplication. The action methods open the cloud, cart, upload and home screens
 * only after login, connectivity or a non-empty basket allows it, logging an analytics event first
 * where one is shown.
 */
package com.fenrorex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex._0_upload.ActUploadImage;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex._5_calendar._0_basket.CalBasketActivity;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex._8_tradecard._0_cart.ActTradeCart;
import com.fenrorex._8_tradecard.db.TradeDao;
import com.fenrorex.activity.ActMain;
import com.fenrorex.data.AppData;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.detect_connect.ZXNetworkState;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.KakaoAdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 액티비티 액션바 처리
 * */
public abstract class ZXBaseSimpleActivity extends AppCompatActivity {
    public static final String TAG = ZXBaseSimpleActivity.class.getSimpleName();

    /**
     * Each receiver passed to registerBroadcastReceiver is kept here so onDestroy can unregister
     * it; the list belongs to this activity instance alone.
     */
    protected List<BroadcastReceiver> mBroadcastReceivers = new ArrayList<>();
    /**
     * Counts ACTION_MOVE events since the last down or up; dispatchTouchEvent uses it to tell a
     * tap from a drag.
     */
    int moveCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidUtils.fingerPushCheckPush(this, getIntent().getExtras());

        // A device id is requested only when the stored one is null or empty, so an id already
        // saved is reused on later launches.
        boolean bEmpty = TextUtils.isEmpty(ZXPreferences.getInstance().getDeviceId());
        if(bEmpty)
            AndroidUtils.getDeviceId_();
    }

    // Steps that subclasses fill in and call from their own onCreate.
    protected boolean setupData() { return true; }

    /**
     * Returns null by default, and setupActionBarSize returns at once for a null view, so a
     * subclass that keeps both defaults gets no action-bar sizing.
     */
    protected View setupActionBar() { return null; }

    protected void setupUI() { }

    /**
     * Scales the shared action bar inside layoutId through SizeUtilsNew: bar height and side
     * margins, button paddings, arrow heights, the home, cart and close button sizes, and the text
     * sizes. Each view id looked up here must exist in layoutId, because the results are
     * dereferenced without null checks. The prev and next arrows must sit in LinearLayouts for the
     * casts to succeed. A null layout returns without any change.
     */
    protected void setupActionBarSize(Activity activity, View layoutId){
        if (layoutId == null) {
            return;
        }

        Log.d(TAG, "setupActionBarSize layoutId:2131558775");
        // 0. 액션바 전체 + 좌우 마진
        View view_parent = layoutId.findViewById(R.id.view_action_bar_parent);
        view_parent.getLayoutParams().height = SizeUtilsNew.getW_SizeOfDimenResId(activity, R.dimen.navi_base_height);
        SizeUtilsNew.setMarginRelativeLayout(activity, view_parent, 15, 0, 15, 0);

        SizeUtilsNew.setPadding(activity, layoutId.findViewById(R.id.btn_next), 10, 0, 10, 0);
        SizeUtilsNew.setPadding(activity, layoutId.findViewById(R.id.btn_prev), 10, 0, 10, 0);

        // 1. <- 이전 글래픽버튼 + 마진
        int left_margin = SizeUtilsNew.getW_SizeOfDimenResId(activity, R.dimen.navi_base_margin_10);
        ImageView prev = layoutId.findViewById(R.id.iv_prev);
        prev.getLayoutParams().height = SizeUtilsNew.getW_SizeOfDimenResId(activity, R.dimen.navi_base_arrow_height);
        LinearLayout.LayoutParams prev_lp = (LinearLayout.LayoutParams) prev.getLayoutParams();
        // The same width-scaled margin separates the back arrow from its label here and the next
        // arrow from its label in step 7.
        prev_lp.rightMargin = left_margin;

        // 2. 이전 <- 텍스트 크기
        TextView tv_prev = layoutId.findViewById(R.id.tv_prev);
        SizeUtilsNew.setTextSizeDp_dimen_id(activity, tv_prev, R.dimen.navi_base_text);

        // 3. 왼쪽 집 크기
        ViewGroup vg_btnHomeLeft = layoutId.findViewById(R.id.btnHomeLeft);
        SizeUtilsNew.setSizeW_ofDimen(activity, vg_btnHomeLeft, R.dimen.view_basket_right_d);
        ImageView iv_home_left = layoutId.findViewById(R.id.iv_home_left);
        SizeUtilsNew.setSizeWH(activity, iv_home_left, 21.5f, 19f);

        // 4. 액션바 가운데 텍스트 크기
        TextView tv_title = layoutId.findViewById(R.id.tv_title);
        SizeUtilsNew.setTextSizeDp_dimen_id(activity, tv_title, R.dimen.navi_base_text_big);

        // 5. 오른쪽 집 크기
        ViewGroup vg_btnHome = layoutId.findViewById(R.id.btnHome);
        SizeUtilsNew.setSizeW_ofDimen(activity, vg_btnHome, R.dimen.view_basket_right_d);
        ImageView iv_home = layoutId.findViewById(R.id.ivHome);
        SizeUtilsNew.setSizeWH(activity, iv_home, 21.5f, 19f);

        // 6. 다음 -> 버튼 텍스트 크기
        TextView tv_next = layoutId.findViewById(R.id.tv_next);
        SizeUtilsNew.setTextSizeDp_dimen_id(activity, tv_next, R.dimen.navi_base_text);

        // 7. 다음 -> 버튼 마진
        ImageView next = layoutId.findViewById(R.id.iv_next);
        next.getLayoutParams().height = SizeUtilsNew.getW_SizeOfDimenResId(activity, R.dimen.navi_base_arrow_height);
        LinearLayout.LayoutParams next_lp = (LinearLayout.LayoutParams) next.getLayoutParams();
        next_lp.leftMargin = left_margin;

        // 8. 카트 크기
        RelativeLayout vg_btn_cart = layoutId.findViewById(R.id.btn_cart);
        SizeUtilsNew.setSizeWH_ofDimen(activity, vg_btn_cart, R.dimen.view_basket_right_d, R.dimen.view_basket_right_d);
        ImageView iv_car = layoutId.findViewById(R.id.iv_car);
        SizeUtilsNew.setSizeWH(activity, iv_car, 26.46f, 23f);
        TextView tv_cart = layoutId.findViewById(R.id.tv_cart);
        ViewGroup.LayoutParams params = tv_cart.getLayoutParams();
        // The badge's top margin is set only when its parent is a RelativeLayout or a
        // LinearLayout; under any other layout params the margin keeps its XML value.
        if(params instanceof RelativeLayout.LayoutParams){
            ((RelativeLayout.LayoutParams) params).topMargin  = SizeUtilsNew.getW_SizeOfDimenResId(activity, R.dimen.tv_cart_notification_top_margin);
        } else if(params instanceof LinearLayout.LayoutParams){
            ((LinearLayout.LayoutParams) params).topMargin = SizeUtilsNew.getW_SizeOfDimenResId(activity, R.dimen.tv_cart_notification_top_margin);
        }
        SizeUtilsNew.setPadding(activity, tv_cart, 3f, 0f, 3f, 0f);
        SizeUtilsNew.setTextSizeDp(activity, tv_cart,9);

        // 9. 닫기 크기
        LinearLayout llClose = layoutId.findViewById(R.id.btn_close);
        SizeUtilsNew.setSizeW_ofDimen(activity, llClose, R.dimen.view_basket_right_d);
        ImageView ivClose = layoutId.findViewById(R.id.iv_close);
        // Only the close icon's height is scaled; its width is left to the layout.
        ivClose.getLayoutParams().height = SizeUtilsNew.getW_Size(activity, 15);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Installs a callback that forwards each connectivity change to onNetworkChanged. The
     * application keeps one callback and one activity in static fields, so a later call from
     * another screen replaces this one, and removeNetworkCallback clears whichever screen
     * registered last.
     */
    public void setNetworkChangeListener(Activity mActivity){
        ZXNetworkManagingApplication.onReceiveCallback(mActivity, new ZXNetworkManagingApplication.OnReceiveCallback() {
            @Override
            public void onConnectivity(ZXNetworkState state) {
                onNetworkChanged(state);
            }
        });
    }

    /**
     * Empty hook; subclasses override it to react to the state forwarded by
     * setNetworkChangeListener.
     */
    protected void onNetworkChanged(ZXNetworkState state){
    }

    protected void removeNetworkCallback(){
        ZXNetworkManagingApplication.removeCallback();
    }


    /**
     * Records the receiver before registering it through AndroidUtils, so onDestroy will try to
     * unregister it.
     */
    protected void registerBroadcastReceiver(IntentFilter filter, BroadcastReceiver mReceiver) {
        mBroadcastReceivers.add(mReceiver);
        AndroidUtils.registerReceiver_(ZXBaseSimpleActivity.this, mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Walks the list from the end, so removing the current entry does not shift the indices
        // still to be visited. A receiver that is not registered throws IllegalArgumentException,
        // which is caught and printed, and it is still dropped from the list.
        for(int i = mBroadcastReceivers.size()-1; i >= 0; i--) {
            BroadcastReceiver receiver = mBroadcastReceivers.get(i);
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // 없는 객체 삭제시 에러 발생
                e.printStackTrace();
            }
            mBroadcastReceivers.remove(receiver);
        }
        super.onDestroy();
    }

    /**
     * Calls the framework dispatch directly, without the keyboard handling done by the override
     * below.
     */
    public boolean dispatchTouchEvent_(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 포커스된 EditText 바깥을 탭하면 키보드를 숨긴다
     * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try{
            // The event goes to the view hierarchy first, so normal touch handling is unchanged;
            // the checks below only inspect it afterwards, and this result is what gets returned.
            boolean result = super.dispatchTouchEvent(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    moveCount++;
                    break;
                case MotionEvent.ACTION_UP:
                    // An up after at most 6 moves counts as a tap, while a longer drag such as a
                    // scroll leaves the keyboard open.
                    if (moveCount <= 6) {
                        View currentFocus = getCurrentFocus();
                        if (currentFocus instanceof EditText) {
                            View v = currentFocus;
                            int[] scrcoords = new int[2];
                            v.getLocationOnScreen(scrcoords);
                            // Converts the raw screen point into the focused view's parent
                            // coordinates: subtract the view's on-screen origin, then add its left
                            // or top. Example: left 20, screen x 100 and raw x 50 give 50 + 20 -
                            // 100 = -30, which is below 20, so the tap is outside and the keyboard
                            // hides.
                            float x = event.getRawX() + v.getLeft() - scrcoords[0];
                            float y = event.getRawY() + v.getTop() - scrcoords[1];

                            if (event.getAction() == MotionEvent.ACTION_UP && (x < v.getLeft() || x >= v.getRight() || y < v.getTop() || y > v.getBottom()) ) {
                                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                                View editText = this.getWindow().getCurrentFocus();
                                if (editText != null) {
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                }
                            }
                        }
                    }
                    // Reset after every up so the next gesture counts from zero.
                    moveCount = 0;
                    break;
                case MotionEvent.ACTION_DOWN:
                    moveCount = 0;
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + event.getAction());
            }
            return result;

        } catch (Exception e){
            // Any exception thrown above is swallowed and the event is reported as not handled.
            return false;
        }
    }

    /**
     * Receives the outcome of showNetworkPopup; ok gets false when Wi-Fi lets the transfer go
     * ahead without a dialog, and true when the user confirms in a dialog.
     */
    public abstract interface NetworkPopup{
        public void cancel();
        public void ok(boolean bAllowData);
    }

    /**
     * Decides in priority order. On Wi-Fi it calls ok(false) with no dialog. With no available
     * network it shows a disconnect notice and calls neither method. Otherwise it shows a
     * mobile-data prompt whose text depends on the allow-data preference; OK calls ok(true) and
     * Cancel calls cancel().
     */
    public void showNetworkPopup(Activity activity, NetworkPopup networkPopup){
        boolean isAvailable = ZXNetworkManagingApplication.isNetworkAvailable(activity);
        // The Wi-Fi flag comes from the application's cached state and is checked before the live
        // availability result computed just above.
        if(ZXNetworkManagingApplication.isWifi()){
            networkPopup.ok(false);
        } else if(!isAvailable){
            PopupUtil.showBasicPopup(activity, getString(R.string.zx_send_network_disconnect));
        } else if(!ZXPreferences.getInstance().getAllowData()){
            PopupUtil.showBasicPopup(activity, getString(R.string.zx_send_mobile_data), getString(R.string.zx_ok),
                    getString(R.string.zx_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            networkPopup.ok(true);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            networkPopup.cancel();
                        }
                    }, PopupBase.UI_MODE_CANCEL_OPTION);
        } else {
            PopupUtil.showBasicPopup(activity, getString(R.string.zx_alert_data_transfer_warning), getString(R.string.zx_ok),
                    getString(R.string.zx_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            networkPopup.ok(true);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            networkPopup.cancel();
                        }
                    }, PopupBase.UI_MODE_CANCEL_OPTION);
        }
    }

    /**
     * Only the arrow is hidden and the text view passed in is left as it is; setIvPrevGone below
     * does the same for the back arrow.
     */
    protected void setIvNextGone(ImageView ivNext, TextView tvNext){
        ivNext.setVisibility(View.GONE);
    }

    protected void setIvPrevGone(ImageView ivPrev, TextView tvPrev){
        ivPrev.setVisibility(View.GONE);
    }

    /* 클라우드 */
    public void actionCloud(){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance( this );
        Bundle bundle = new Bundle();
        bundle.putString( "screen", "클라우드" );
        mFirebaseAnalytics.logEvent( "main_cloud", bundle );

        // Continues only for a logged-in member with a non-empty id; otherwise the analytics event
        // is the only effect.
        String memberSeq = ZXPreferences.getInstance().getMemberId();
        if( !TextUtils.isEmpty( memberSeq ) ){

            int mode = 2;
            int uiMode = 2;

            Intent intent = ActImageFolderList.getIntent( this,
                    mode, 2, uiMode, null );

            // The screen title comes from the saved preference, falling back to the default
            // storage string.
            String cloudTitle = ZXPreferences.getInstance()
                    .getPrefData(AppData.data_cloud_title, getResources().getString(R.string.zx_image_storage_default) );
            intent.putExtra("title", cloudTitle);
            startActivity( intent );
        }
    }

    /* 주문 */
    public void actionCartItem( int requestCode, int uiMode) {
        // A requestCode of -1 opens the cart without expecting a result; any other value uses
        // startActivityForResult, so that code returns to this activity. A uiMode of 1 adds a
        // prev_text extra. When offline a toast is shown, and with an empty photo basket nothing
        // opens. The cart intent arrives through a callback, and its fail branch does nothing.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance( this );
        Bundle bundle = new Bundle();
        bundle.putString( "screen", "장바구니" );
        mFirebaseAnalytics.logEvent( "photo_cart", bundle );

        if(!ZXApplication.isConnected()){
            ToastUtils.showToastCenter(this, getResources().getString(R.string.zx_weak_network));
        } else {
            int count_photo = ZXOrderItem.count();
            if ( count_photo > 0) {
                KakaoAdUtil.kakaoAdViewCart();

                if(requestCode == -1) {
                    ActCart.getIntent(this, 1, new ActCart.GetIntentCallback() {
                        @Override
                        public void success(Intent intent) {
                            if (uiMode == 1) {
                                intent.putExtra("prev_text", getString(R.string.zx_select_photo));
                            }
                            startActivity(intent);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                } else {
                    ActCart.getIntent(this, 1, new ActCart.GetIntentCallback() {
                        @Override
                        public void success(Intent intent) {
                            if (uiMode == 1) {
                                intent.putExtra("prev_text", getString(R.string.zx_select_photo));
                            }
                            startActivityForResult(intent, requestCode);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
            }
        }
    }

    /**
     * Checks the photo count and opens the cart without a result; the full method checks the count
     * again, along with connectivity.
     */
    public void actionCartItem(int uiMode) {
        int count_photo = ZXOrderItem.count();
        if(count_photo > 0) {
            actionCartItem( -1, uiMode );
        }
    }

    /* 프린트 주문 */
    public void actionCartFine(String seq, int orderMode ) {
        // Opens the fine-art cart without a result only when it holds at least one item; the count
        // is checked again inside.
        if(FineItem.count() > 0) {
            actionCartFine_( -1, seq, orderMode );
        }
    }

    /**
     * Works like actionCartItem for the fine-art basket, but the intent is built directly rather
     * than through a callback. orderMode goes to ActCartFine.getIntent and is also added as the
     * "orderMode" extra.
     */
    public void actionCartFine_(int requestCode, String seq, int orderMode ) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance( this );
        Bundle bundle = new Bundle();
        bundle.putString( "screen", "메인에서 대형 장바구니 보기" );
        mFirebaseAnalytics.logEvent( "view_bigprint_cart", bundle );

        if(!ZXApplication.isConnected()){
            ToastUtils.showToastCenter(this, getResources().getString(R.string.zx_weak_network));
        } else {
            int count_fine = FineItem.count();
            if ( count_fine > 0) {
                KakaoAdUtil.kakaoAdViewCart();

                Intent intent = ActCartFine.getIntent( this, seq, orderMode );
                intent.putExtra("orderMode", orderMode);
                if(requestCode != -1)
                    startActivityForResult( intent, requestCode );
                else
                    startActivity( intent );
            }
        }
    }

    public void actionCartCalendar(){
        // Counts calendar items in basket mode; nothing opens when there are none.
        int count_dateAll = CalendarDB.getInstance().getBasketItemCount(CalEditItem.BASKET_MODE_BASKET);

        if(count_dateAll <= 0){
            return;
        }

        // An empty folder id list is passed, and the intent comes back through the callback, which
        // starts it.
        String folder_id_list = "";
        // 달력 장바구니
        CalBasketActivity.getIntent(this, folder_id_list, new AndroidUtils.ClearDiskCache() {
            @Override
            public void end(Intent intent) {
                startActivity(intent);
            }
        });
    }

    public void actionCartTrade(){
        int cnt = TradeDao.getInstance().selectTradeItemLists(TradeDao.SELECT_MODE_BASKET).size();
        if(cnt <= 0)
            return;

        // Progress is shown before the asynchronous intent request and dismissed in the callback
        // right after the cart starts.
        AndroidUtils.showProgress(this);

        int mode = ActTradeCart.BASKET_MODE_BASKET_TRADE_CARD;

        ActTradeCart.getIntent(this, mode, new ActTradeCart.RequestApiCallback() {
            @Override
            public void end(Intent intent) {
                startActivity(intent);
                AndroidUtils.dismissProgress();
            }
        });
    }

    /*
    * 사진선택 처리
    * */
    public void startUploadActivity(Activity activity, int type, boolean isUserBackKeyClose, int RequestCode){


        // Starts from the given activity rather than this one, so any result goes to that
        // activity; a RequestCode of -1 means no result is expected.
        Intent intent = ActUploadImage.getIntent(activity, type, isUserBackKeyClose);
        if(RequestCode != -1){
            activity.startActivityForResult(intent, RequestCode);
        } else {
            activity.startActivity(intent);
        }
    }


    /**
     * Launches the main screen and finishes this one; goHome below launches it but leaves this
     * screen on the back stack.
     */
    public void actionHome(){
        Intent intent = ActMain.getIntent(this);
        startActivity(intent);
        finish();
    }

    public void goHome(){
        startActivity(ActMain.getIntent(this));
    }


}
