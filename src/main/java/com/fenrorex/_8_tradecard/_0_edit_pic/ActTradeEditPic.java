/*
 * Edits the picture on a trade card, working on a deep copy of the caller's selected EditTrade and
 * writing it back only when the user confirms. The caller's ActTrade arrives through a static
 * field that getIntent sets before the activity starts. onCreate builds the custom action bar,
 * then setupUI copies the card and, once layout is done, sizes the card view to the card's aspect
 * ratio and loads touch limits and the background. refreshTradeImage runs after every change: it
 * either shows an add button that opens the picture picker, or renders the image and re-enables
 * the edit buttons. The next button will not finish while an image has no crop rectangle.
 */
package com.fenrorex._8_tradecard._0_edit_pic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._0_photo_select._0_0type.ActImageTypeList;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex._8_tradecard.model.TradePictureItem;
import com.fenrorex._8_tradecard.utils.TradeUtils;
import com.fenrorex._8_tradecard.view.TCCardView;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.network.request.RequestTradeInfo;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;

public class ActTradeEditPic extends ZXBaseSimpleActivity implements View.OnClickListener{

    /**
     * Static, so it outlives any one instance; getIntent sets it and setupUI finishes the activity
     * when it is null.
     */
    private static ActTrade actTrade; // input data
    public TCCardView tc_card_view;
    private CardView cv;
    /**
     * Holds every edit made here; the caller's card is untouched until btn_next writes this copy
     * back.
     */
    private EditTrade tempEditTrade; // temp value
    private ActTradeEditPic mActivity;
    private View btn_prev, btn_next;
    private View view_top, view_bottom;
    private ImageView iv_trash, iv_rotate, iv_flip_h, iv_flip_v;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private int REQ_PICTURE = 1000;

    /**
     * Use this to start the activity, because setupUI reads the caller from the static field set
     * here; the Intent itself carries no extras.
     */
    public static Intent getIntent(ActTrade actTrade){
        ActTradeEditPic.actTrade = actTrade;
        return new Intent(actTrade, ActTradeEditPic.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept for use as the Context and finishing check inside the anonymous callbacks below.
        mActivity = this;
        // setActionBar
        View actionBar = setupActionBar();
        // The action bar is built first because it assigns btn_prev and btn_next, which
        // setBtnNextEnable and onClick use later.
        setupActionBarSize(this, actionBar);

        // set UI
        setupUI();
        // The base class's onCreate runs only after the layout and the card copy are set up.
        super.onCreate(savedInstanceState);
    }

    protected void setupUI(){
        setContentView(R.layout.act_trade_edit_pic);
        view_top = findViewById(R.id.view_top);
        view_bottom = findViewById(R.id.view_bottom);
        tc_card_view = findViewById(R.id.tc_card_view);
        cv = findViewById(R.id.cv);

        // Without a caller there is nothing to edit, so the screen closes at once.
        if(actTrade==null){
            finish();
            return;
        }

        EditTrade tradeCard = actTrade.getTradeCard_Selected();
        if(tradeCard == null){
            finish();
            return;
        }
        // deepcopy
        String str = Trade.EditTradeToJson(tradeCard);
        // The card goes to JSON and back, so tempEditTrade is a separate object and edits here
        // cannot reach the caller's card before confirmation.
        tempEditTrade = Trade.gsonToTrade(str);

        /*you use tempTrade to edit and other class have original trade*/
        iv_trash = findViewById(R.id.iv_trash);
        iv_rotate = findViewById(R.id.iv_rotate);
        iv_flip_h = findViewById(R.id.iv_flip_h);
        iv_flip_v = findViewById(R.id.iv_flip_v);
        iv_trash.setOnClickListener(this);
        iv_rotate.setOnClickListener(this);
        iv_flip_h.setOnClickListener(this);
        iv_flip_v.setOnClickListener(this);

        SizeUtilsNew.setSizeH_ofDimen(this, view_bottom, R.dimen.trade_bottom_height);
        SizeUtilsNew.setSizeW_ofDimen(this, iv_trash, R.dimen.trade_edit_item_w);
        SizeUtilsNew.setSizeW_ofDimen(this, iv_rotate, R.dimen.trade_edit_item_w);
        SizeUtilsNew.setSizeW_ofDimen(this, iv_flip_h, R.dimen.trade_edit_item_w);
        SizeUtilsNew.setSizeW_ofDimen(this, iv_flip_v, R.dimen.trade_edit_item_w);

        // Posting defers the sizing until the view has been laid out, so getWidth and getHeight
        // return real sizes.
        tc_card_view.post(new Runnable() {
            @Override
            public void run() {
                float w1 = tc_card_view.getWidth();
                float h1 = tc_card_view.getHeight();
                float cardRatio = tradeCard.getTradeRatio();
                float w2 = w1;
                float h2 = h1;
                // Fit the card inside the view. For a 1000x800 view (ratio 1.25) and a card ratio
                // of 1.0 the view is wider, so h2 = 800 and w2 = 800; with a card ratio of 1.6 it
                // is not, so w2 = 1000 and h2 = 625.
                if( (w1/h1) > cardRatio){ // 좌우여백을 맞춤
                    h2 = h1;
                    w2 = h2 * cardRatio;
                }else{ // 상하여백을 맞춤
                    w2 = w1;
                    h2 = w2 / cardRatio;
                }
                tc_card_view.getLayoutParams().width = (int) w2;
                tc_card_view.getLayoutParams().height = (int) h2;
                // The card view gets the copy and the fitted size. The CardView container takes
                // the same size and the card view's corner radius, so their outlines match.
                tc_card_view.setInitData(mActivity, w2, h2, tempEditTrade,true);
                cv.getLayoutParams().width = (int) w2;
                cv.getLayoutParams().height = (int) h2;
                cv.setRadius(tc_card_view.getCardRadius());

                // set tc_card_view, touch policy
                ResponseTradeInfo responseTradeInfo = RequestTradeInfo.requestTradeInfo();
                ResponseTradeInfo.TradeCardInfo tradeCardInfo = responseTradeInfo.getTradeCardInfo();
                // The pixel limits arrive as strings; Float.parseFloat throws
                // NumberFormatException if one is not numeric.
                float maxPixel = Float.parseFloat(tradeCardInfo.FIRST_MAXPIXEL);
                float minPixel = Float.parseFloat(tradeCardInfo.FIRST_MINPIXEL);
                tc_card_view.set(maxPixel, minPixel);

                // The background is requested from the cache only when the copy has a cached
                // background path.
                boolean cache = true;
                if(TextUtils.isEmpty(tempEditTrade.cacheBgPath)){
                    cache = false;
                }
                // Passing true means that, on first display with no picture, the picker opens by
                // itself.
                refreshTradeImage(true);
                // render bg
                TradeUtils.getBg(mActivity, (int) Math.max(w1, h1)
                        , tempEditTrade.bgPath, tempEditTrade.bgThumbPath, cache, false
                        , ActTrade.editObjectKey, new TradeUtils.Callback() {
                            @Override
                            public void success(String path, Bitmap bitmap) {
                                // The load is asynchronous, so the bitmap is applied only if the
                                // activity is not already finishing.
                                if( (tc_card_view != null) && !mActivity.isFinishing()){
                                    tc_card_view.setBg(bitmap);
                                }
                            }

                            @Override
                            public void fail() {
                                if( (tc_card_view != null) && !mActivity.isFinishing()){
                                    tc_card_view.setBg(null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Disabling always goes through. Enabling is refused with a toast while an image is set but
     * has no crop rectangle, and the button keeps its previous state.
     */
    public void setBtnNextEnable(boolean next){
        RectF rect = tempEditTrade.getCropRect();
        if( !TextUtils.isEmpty(tempEditTrade.imagePath)
                && next
                && rect==null){
            ToastUtils.toastS(mActivity, R.string.picture_crop_crop);
        }else{
            btn_next.setEnabled(next);
        }
    }

    private void refreshTradeImage(boolean autoClick){
        // Next stays off while the image loads; each branch below turns it back on when done.
        setBtnNextEnable(false);
        // no image
        if(TextUtils.isEmpty(tempEditTrade.imagePath)){
            tc_card_view.showAddBtn();
            view_top.setOnClickListener(this);
            tc_card_view.removeImage();
            setBottomButtonAble(false);
            setBtnNextEnable(true);
            // The imagePath test repeats the outer one, so in practice only autoClick decides
            // whether the picker opens.
            if(autoClick && TextUtils.isEmpty(tempEditTrade.imagePath)){
                view_top.performClick();
            }
        }else{
            view_top.setOnClickListener(null);
            tc_card_view.removeAddBtn();
            AndroidUtils.showProgress(mActivity);
            // A progress indicator is shown, and both end and fail dismiss it.
            tc_card_view.showImage(null, -1,false, new TCCardView.ShowImageCallback() {
                @Override
                public void end(String setPath) {
                    setBottomButtonAble(true);
                    setBtnNextEnable(true);
                    AndroidUtils.dismissProgress();
                }

                @Override
                public void fail() {
                    // On failure the crop and orientation are reset and a placeholder is drawn
                    // inside the crop frame. The edit buttons stay dimmed.
                    tempEditTrade.cropRect = "";
                    tempEditTrade.uiImageOrientation = 0;
                    RectF rect = tc_card_view.getCropFrameViewRect();
                    if(rect!=null){
                        tc_card_view.setLayoutParams_tcFrameLayout_tcImageView(rect.left, rect.top, rect.width(), rect.height());
                    }
                    tc_card_view.setTCImageView(R.drawable.icon_album_no_image);
                    setBottomButtonAble(false);
                    setBtnNextEnable(true);
                    AndroidUtils.dismissProgress();
            }});

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from this screen's picker request is handled; other results are
        // ignored.
        if(requestCode == REQ_PICTURE
                && resultCode == Activity.RESULT_OK) {
            if(data!=null){
                Object obj = data.getSerializableExtra("orderTradePicList");
                if(obj==null){
                    return;
                }
                // Unchecked cast: the extra is assumed to be a list of TradePictureItem. Only its
                // first item is used.
                ArrayList<TradePictureItem> tradePictureItem_ArrayList = (ArrayList<TradePictureItem>) obj;
                if(tradePictureItem_ArrayList == null) return;
                if(tradePictureItem_ArrayList.isEmpty()) return;
                if(tempEditTrade == null) return;
                TradePictureItem item = tradePictureItem_ArrayList.get(0);
                tempEditTrade.setPicture(item);
                refreshTradeImage(false);
            }
        }
    }

    /**
     * Returns null when there is no support action bar; btn_prev and btn_next are then never
     * assigned.
     */
    protected View setupActionBar(){
        ActionBar actionBar = getSupportActionBar();
        View view = null;
        if(actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            LayoutInflater inflater = getLayoutInflater();
            view = inflater.inflate(R.layout.view_actionbar_title, null);

            String title = getResources().getString(R.string.trade_edit_pic);
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(title);
            TextView tv_next = view.findViewById(R.id.tv_next);
            tv_next.setText(getResources().getString(R.string.trade_crop_ok));
            // Only the text label shows on the next button; its arrow icon is hidden.
            view.findViewById(R.id.iv_next).setVisibility(View.GONE);

            btn_prev = view.findViewById(R.id.btn_prev);
            btn_next = view.findViewById(R.id.btn_next);
            btn_prev.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.VISIBLE);
            btn_next.setOnClickListener(this);
            btn_prev.setOnClickListener(this);

            ActionBar.LayoutParams params = new ActionBar.LayoutParams
                    (ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            actionBar.setCustomView(view, params);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        // Ignored while the card view is blocking touch.
        if(checkIsBlockTouch()) return;
        String message = mActivity.getResources().getString(R.string.trade_edit_cancel_content);
        String btnOk = mActivity.getResources().getString(R.string.trade_edit_cancel_ok);
        String btnNo = mActivity.getResources().getString(R.string.trade_edit_cancel_cancel);
        // Asks before discarding edits. Confirming finishes without writing the copy back;
        // cancelling leaves the screen as it is.
        PopupUtil.showBasicPopup(mActivity, message, btnOk, btnNo
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
                , PopupBase.UI_MODE_CANCEL_DELETE);
    }

    @Override
    public void onClick(View v) {
        // tempEditTrade stays null when setupUI closed early, so every click is ignored then.
        if(tempEditTrade==null){
            return;
        }
        if(checkIsBlockTouch()) return;
        if(v == btn_next){
            // check crop
            RectF rect = tempEditTrade.getCropRect();
            if( !TextUtils.isEmpty(tempEditTrade.imagePath)
                    && rect==null){
                ToastUtils.toastS(mActivity, R.string.picture_crop_crop);
            }else{
                // Confirming is the only path that replaces the caller's selected card with the
                // edited copy.
                actTrade.setTradeCard_selected(tempEditTrade);
                setResult(Activity.RESULT_OK);
                finish();
            }
        }else if(v == btn_prev){
            onBackPressed();
        }else if(v == iv_trash){
            if(tc_card_view==null
                    || actTrade==null){
                return;
            }
            // Deleting, rotating and flipping do nothing when there is no picture.
            if(TextUtils.isEmpty(tempEditTrade.imagePath)) return;
            tempEditTrade.setPicture(null);
            refreshTradeImage(false);
            ToastUtils.showToastCenter(this, R.string.zx_delete_item);
        }else if(v == iv_rotate){
            if(TextUtils.isEmpty(tempEditTrade.imagePath)) return;
            // Rotating clears the card view's crop rectangle, so the user must crop again before
            // next will finish.
            tc_card_view.mEditTrade.setCropRect("");
            tempEditTrade.setChangeOrientation(EditTrade.UI_IMAGE_ORIENTATION_TYPE_ROTATE);
            refreshTradeImage(false);
        }else if(v == iv_flip_h){
            if(TextUtils.isEmpty(tempEditTrade.imagePath)) return;
            // A horizontal flip clears the crop in the same way as rotate.
            tc_card_view.mEditTrade.setCropRect("");
            tempEditTrade.setChangeOrientation(EditTrade.UI_IMAGE_ORIENTATION_TYPE_FLIP_HORI);
            refreshTradeImage(false);
        }else if(v == iv_flip_v){
            if(TextUtils.isEmpty(tempEditTrade.imagePath)) return;
            // A vertical flip clears the crop in the same way as rotate.
            tc_card_view.mEditTrade.setCropRect("");
            tempEditTrade.setChangeOrientation(EditTrade.UI_IMAGE_ORIENTATION_TYPE_FLIP_VERTI);
            refreshTradeImage(false);
        }else if(v==view_top){
            Intent intent = ActImageTypeList.getIntent(this, 9);
            mActivity.startActivityForResult(intent , REQ_PICTURE);
        }
    }

    private void setBottomButtonAble(boolean able){
        // Dimming is only visual: the buttons still receive clicks, and their handlers return
        // early when no picture is set.
        float alpha = able ? 1f : 0.5f;
        iv_trash.setAlpha(alpha);
        iv_rotate.setAlpha(alpha);
        iv_flip_h.setAlpha(alpha);
        iv_flip_v.setAlpha(alpha);
    }

    /**
     * Delegates to the card view; both back and click handling stop while it reports a blocked
     * state.
     */
    boolean checkIsBlockTouch(){
        return tc_card_view.isBlockTouch();
    }
}
