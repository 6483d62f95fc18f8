/*
 * Shows one artwork or interior picture full screen, fitted and centred inside a zoomable frame,
 * with a title, codes and a price that depend on the order mode passed by the caller. onCreate
 * runs setupData, then setupActionBar, then setupUI. This order matters because setupUI fills the
 * title view that setupActionBar looks up, and it branches on the mode and items read by
 * setupData. The image loads only after the frame has been laid out, and its size sets up the
 * CommonZoomManager. The screen closes in one of two ways: with RESULT_OK and the order item, or
 * with RESULT_CART when the cart holds items.
 */
package com.fenrorex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.ar.ArUtils;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.manager.zoom.CommonZoomManager;
import com.fenrorex.model.manager.zoom.ParentFrameLayout;
import com.fenrorex.network.response.ResponseGetInterior;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class ActPictureFullViewer extends ZXBaseSimpleActivity implements View.OnClickListener
{
    public static String TAG = ActPictureFullViewer.class.getSimpleName();

    /**
     * Builds the launch intent; the keys written here match the ones setupData reads back.
     */
    public static Intent getIntent(Activity activity, FineItem fineItem, ResponseGetInterior responseGetInterior, FineArt fineArt, int orderMode)
    {
        Intent intent = new Intent(activity, ActPictureFullViewer.class);
        intent.putExtra("fineItem", fineItem);
        intent.putExtra("fineArt", fineArt);
        intent.putExtra("responseGetInterior", responseGetInterior);
        // Order Mode
        intent.putExtra("orderMode", orderMode);
        return intent;
    }

    /**
     * These fields are static, so each setupData call overwrites them for the whole class, not
     * just for this instance.
     */
    private static FineItem fineItem;
    private static FineArt fineArt;
    private ResponseGetInterior responseGetInterior;
    // 오더 모드
    private int mOrderMode;
    /**
     * Read from the "orderItem" extra; in modes 4 and 5 it supplies the code and the thumbnail,
     * and it is the value returned as "dto" from the bottom button.
     */
    private static ZXImageItem orderItem;
    private String albumId;


    private TextView tv_next;
    private TextView tv_title;
    private ImageView iv_next;
    private ImageView btn_ar;
    private TextView tv_cart;
    private View btn_cart;
    private TextView btn_pic_select_bottom;
    private ImageView iv_detail;
    private ParentFrameLayout view_zoom_parent;
    private ZXBaseSimpleActivity mActivity;
    public static final int RESULT_CART = 100;
    CommonZoomManager commonZoomManager_;

    /**
     * Copies every extra into fields; an extra that is missing gives null here, or 0 for the order
     * mode.
     */
    protected boolean setupData() {
        mActivity = this;
        Intent intent = getIntent();
        mOrderMode = intent.getIntExtra("orderMode",0);
        orderItem = (ZXImageItem)intent.getSerializableExtra("orderItem");
        responseGetInterior = (ResponseGetInterior)intent.getSerializableExtra("responseGetInterior");
        fineItem = (FineItem)intent.getSerializableExtra("fineItem");
        fineArt = (FineArt)intent.getSerializableExtra("fineArt");
        albumId = intent.getStringExtra("albumId");
        return true;
    }

    protected View setupActionBar() {
        // Without a support action bar no custom bar is built, and null is handed to
        // setupActionBarSize.
        if ( getSupportActionBar() == null)
            return null;

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        // The view is inflated with no parent; its match_parent size is applied later by
        // setCustomView.
        View view = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);
        ViewGroup btn_prev = (ViewGroup) view.findViewById(R.id.btn_prev);
        tv_next = (TextView)view.findViewById(R.id.tv_next);
        btn_prev.setVisibility(View.VISIBLE);

        tv_title = (TextView)view.findViewById(R.id.tv_title);
        tv_next.setText(getString(R.string.zx_done));
        iv_next = (ImageView)view.findViewById(R.id.iv_next);
        iv_next.setVisibility(View.GONE);

        // Back Button
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        tv_cart = (TextView)view.findViewById(R.id.tv_cart);
        btn_cart = view.findViewById(R.id.btn_cart);
        btn_cart.setVisibility(View.VISIBLE);
        btn_cart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // A tap on the cart finishes with RESULT_CART only when FineItem.count() is above
                // zero; with an empty cart the tap does nothing.
                if(FineItem.count() > 0){
                    setResult(RESULT_CART);
                    finish();
                }
            }
        });

        getSupportActionBar().setCustomView(view, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));

        return view;
    }

    private void setData()
    {
        setContentView(R.layout.activity_picture_full_viewer);

        TextView tv_photo_code = (TextView)findViewById(R.id.tv_photo_code);

        TextView tv_interior_code = (TextView)findViewById(R.id.tv_interior_code);
        TextView tv_interior_title = (TextView)findViewById(R.id.tv_interior_title);
        TextView tv_interior_price = (TextView)findViewById(R.id.tv_interior_price);

        tv_photo_code.setVisibility(View.GONE);

        ViewGroup view_interior = (ViewGroup)findViewById(R.id.view_interior);
        view_interior.setVisibility(View.GONE);

        btn_pic_select_bottom= (TextView)findViewById(R.id.btn_pic_select_bottom);
        iv_detail = (ImageView)findViewById(R.id.iv_detail);

        view_zoom_parent = findViewById(R.id.view_zoom_parent);

        // Mode 6 shows the interior block, with values from responseGetInterior; modes 4 and 5
        // show the order item's code; any other mode only sets the generic title.
        if(mOrderMode == 6)
        {
            view_interior.setVisibility(View.VISIBLE);
            view_interior.setPadding(SizeUtilsNew.getW_Size(mActivity, 29), 0, SizeUtilsNew.getW_Size(mActivity, 29), 0);
            tv_title.setText(R.string.full_view_fien_post);

            // The layout params are changed in place, so each view takes the new height and
            // margins without a call to setLayoutParams.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)tv_interior_code.getLayoutParams();
            lp.height = SizeUtilsNew.getW_Size(mActivity, 17);
            SizeUtilsNew.setTextSizeDp(mActivity, tv_interior_code, 15);
            lp.topMargin = SizeUtilsNew.getW_Size(mActivity, 20);
            tv_interior_code.setText(responseGetInterior.interiorCode);

            lp = (RelativeLayout.LayoutParams)tv_interior_title.getLayoutParams();
            lp.topMargin = SizeUtilsNew.getW_Size(mActivity, 5);
            lp.bottomMargin = SizeUtilsNew.getW_Size(mActivity, 5);
            SizeUtilsNew.setTextSizeDp(mActivity, tv_interior_title, 17);
            tv_interior_title.setText(responseGetInterior.title);


            lp = (RelativeLayout.LayoutParams)tv_interior_price.getLayoutParams();
            lp.height = SizeUtilsNew.getW_Size(mActivity, 17);
            SizeUtilsNew.setTextSizeDp(mActivity, tv_interior_price, 15);
            lp.bottomMargin = SizeUtilsNew.getW_Size(mActivity, 21);
            tv_interior_price.setText(FineArtUtils.getSalePrice(mActivity, responseGetInterior, false));

        }else if(mOrderMode == 4)  // 파인 아트
        {
            tv_photo_code.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.full_view_fine_art);
            // Concatenating with "" turns interiorCode into text whatever its declared type.
            tv_photo_code.setText(""+ orderItem.interiorCode);
        }
        else if(mOrderMode == 5)   // 빈 액자
        {
        	tv_photo_code.setVisibility(View.VISIBLE);
           tv_photo_code.setText(""+ orderItem.interiorCode);
            tv_title.setText(R.string.full_view_photo_frame);
       }
        else
        {
            tv_photo_code.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.zx_select_photo);
        }

        btn_ar = (ImageView)findViewById(R.id.btn_ar);

        ArUtils.showBtnAr(btn_ar, getApplicationContext(), mActivity, new ArUtils.CheckArEnd() {
            @Override
            public void checkAr(String result) {
            }
        });
        btn_pic_select_bottom.setText(R.string.put_basket);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so the cart label and the enabled state of the AR, cart and
        // bottom buttons are rebuilt each time the screen comes back.
        AndroidUtils.setTvCart(mActivity, btn_cart, tv_cart,mOrderMode);
        AndroidUtils.setEnableCart(this, btn_ar, btn_cart, btn_pic_select_bottom, null, mOrderMode, 0, null, AndroidUtils.CART_ENABLE_NONE);
    }

    @Override
    protected void setupUI() {

        // setData must come first, because it calls setContentView and assigns
        // btn_pic_select_bottom, iv_detail and view_zoom_parent, which are used just below.
        setData();

        btn_pic_select_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The shared lock flag makes a second quick tap return early, so only one result
                // is set and finish is called once.
                if(AndroidUtils.isBtnBlocked)
                    return;

                AndroidUtils.processBtnLock();
                ZXImageItem dto = null;
                // The chosen item is always orderItem; in mode 6 it can be null if no "orderItem"
                // extra was passed.
                dto = orderItem;

                Intent i = new Intent();
                i.putExtra("dto", dto);
                setResult(RESULT_OK, i);
                finish();
            }
        });

        // Posting the work delays it until the frame has been through layout, so getWidth and
        // getHeight give measured sizes rather than zero.
        view_zoom_parent.post(new Runnable() {
            @Override
            public void run() {
                final int parentWidth = view_zoom_parent.getWidth();
                final int parentHeight = view_zoom_parent.getHeight();
                String imageUrl = "";
                // Modes 4 and 5 load the order item's thumbnail and mode 6 loads the interior
                // thumbnail; in any other mode the URL stays empty.
                if(mOrderMode == 4 || mOrderMode == 5){
                    imageUrl = orderItem.thumbnailPath;
                }else if (mOrderMode == 6) {
                    imageUrl = responseGetInterior.thumbPath;
                }

                Glide.with(ActPictureFullViewer.this)
                        .asBitmap()
                        .override(parentWidth, parentHeight)
                        .load(imageUrl)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource,
                                                        @Nullable Transition<? super Bitmap> transition) {

                                // iv_detail 에 Bitmap 설정
                                iv_detail.setImageBitmap(resource);

                                final int imgWidth = resource.getWidth();
                                final int imgHeight = resource.getHeight();

                                int newWidth = parentWidth;
                                int newHeight = parentHeight;

                                // Aspect fit: a 2000x1000 bitmap in a 1080x1920 frame gives ratios
                                // 2.0 and 0.5625, so the width stays 1080 and the height becomes
                                // 1080/2 = 540. A taller image keeps the full height and scales
                                // the width instead.
                                float imgRatio = (float) imgWidth / imgHeight;
                                float parentRatio = (float) parentWidth / parentHeight;

                                if (imgRatio > parentRatio) {
                                    newHeight = (int) (parentWidth / imgRatio);
                                } else {
                                    newWidth = (int) (parentHeight * imgRatio);
                                }

                                ViewGroup.LayoutParams layoutParams = iv_detail.getLayoutParams();
                                layoutParams.width = newWidth;
                                layoutParams.height = newHeight;
                                iv_detail.setLayoutParams(layoutParams);

                                // Centres the fitted view; in the example above x = 0 and y =
                                // (1920 - 540) / 2 = 690.
                                int x = (parentWidth - newWidth) / 2;
                                int y = (parentHeight - newHeight) / 2;

                                iv_detail.setX(x);
                                iv_detail.setY(y);

                                // Pinching is limited to the whole frame, not just the fitted
                                // image. A new zoom manager is built for each bitmap that is
                                // delivered.
                                RectF pinchRange = new RectF(0, 0, parentWidth, parentHeight);
                                commonZoomManager_ = new CommonZoomManager(ActPictureFullViewer.this, view_zoom_parent, iv_detail, pinchRange);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });


            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The setup steps run before super.onCreate, so the views and the action bar are ready by
        // the time the base class finishes creating the activity.
        mActivity = this;
        setupData();

        setupActionBarSize(mActivity, setupActionBar());
        setupUI();

        super.onCreate(savedInstanceState);

        // Clears any button lock left over from an earlier screen, together with its pending
        // unlock runnable, so the bottom button responds straight away.
        AndroidUtils.isBtnBlocked = false;
        AndroidUtils.handler.removeCallbacks(AndroidUtils.btnLockRun);
        Log.d(TAG, "");
    }

    @Override
    public void onClick(View view) {
    }

}
