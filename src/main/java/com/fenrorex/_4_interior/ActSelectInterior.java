/*
 * Screen that lists interior images in two linked lists. A horizontal category strip sits on top,
 * and a 2- or 3-column grid below shows the interiors of the chosen category. On creation it
 * requests the interior list, groups it by category, then requests fine-art options and builds the
 * grid only once both succeed; a null result from either closes the screen. Tapping an interior
 * requests options again, loads its thumbnail and the original's size, and builds a pending order
 * item. It then optionally resolves the frame colour and opens a full viewer. That viewer's result
 * decides whether the item is saved to the cart.
 */
package com.fenrorex._4_interior;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._4_interior.adapter.BottomInteriorAdapter;
import com.fenrorex._4_interior.adapter.TopInteriorAdapter;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._7_fineart.network.RequestFineArtFrame;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.activity.ActPictureFullViewer;
import com.fenrorex.decoration.SpaceDecoration;
import com.fenrorex.log.airbridge.event._0_productview.ProductViewed;
import com.fenrorex.log.airbridge.event._1_addtocart.AddedToCart;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.manager.CenterLayoutManager;
import com.fenrorex.model.manager.bitmap.GetBitmapWH;
import com.fenrorex.network.asyn.GetInteriorLists;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.network.response.ResponseGetInterior;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

//인테리어 검색 화면
public class ActSelectInterior extends ZXBaseSimpleActivity {
    /**
     * Used as the log tag and passed as the caller name to actionCartFine and
     * ActCartFine.getIntent.
     */
    public static final String TAG = ActSelectInterior.class.getSimpleName();
    private ZXBaseSimpleActivity mActivity;
    private RecyclerView rv_top, rv_bottom;
    private ImageView iv_column2, iv_column3;
    private View btn_cart;

    private TopInteriorAdapter topInteriorAdapter;
    private BottomInteriorAdapter bottomInteriorAdapter;
    /**
     * Category to interiors in first-seen order, because it is a LinkedHashMap; rebuilt on each
     * list callback.
     */
    private Map<String, ArrayList<ResponseGetInterior>> cate_interiorMap;
    /**
     * Server list kept as received, alongside the grouped map, for the bottom adapter.
     */
    private ArrayList<ResponseGetInterior> sortedInteriorLists;

    /**
     * The extra keys "fineArt" and "orderMode" must match the ones setupData reads back.
     */
    public static Intent getIntent(Activity activity, FineArt fineArt, int orderMode) {
        Intent intent = new Intent(activity, ActSelectInterior.class);
        intent.putExtra("fineArt", fineArt);
        intent.putExtra("orderMode", orderMode);
        return intent;
    }

    private FineArt fineArt;
    private int mOrderMode;

    /**
     * setup
     */
    protected boolean setupData() {
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.act_selelct_interior);

        Intent intent = getIntent();
        this.fineArt = (FineArt) intent.getSerializableExtra("fineArt");
        // Falls back to 0 when the caller supplied no orderMode.
        this.mOrderMode = intent.getIntExtra("orderMode", 0);
        iv_column2 = findViewById(R.id.iv_column2);
        iv_column3 = findViewById(R.id.iv_column3);
        rv_top = findViewById(R.id.rv_top);
        rv_bottom = findViewById(R.id.rv_bottom);
        //fast scroller
        RecyclerFastScroller fastScroller = (RecyclerFastScroller) findViewById(R.id.rv_fast_scroller);
        // Only the bottom grid gets the fast scroller; the top strip is horizontal.
        fastScroller.attachRecyclerView(rv_bottom);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) iv_column2.getLayoutParams();
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) iv_column3.getLayoutParams();
        // Margins and sizes are scaled through SizeUtilsNew against mActivity, which onCreate
        // assigns before calling this method.
        lp2.setMargins(0, SizeUtilsNew.getW_Size(mActivity, 20), 0, SizeUtilsNew.getW_Size(mActivity, 15));
        lp3.setMargins(SizeUtilsNew.getW_Size(mActivity, 8), SizeUtilsNew.getW_Size(mActivity, 20), SizeUtilsNew.getW_Size(mActivity, 10), SizeUtilsNew.getW_Size(mActivity, 15));

        lp2.width = SizeUtilsNew.getW_Size(mActivity, 40);
        lp2.height = SizeUtilsNew.getW_Size(mActivity, 40);

        lp3.width = SizeUtilsNew.getW_Size(mActivity, 40);
        lp3.height = SizeUtilsNew.getW_Size(mActivity, 40);

        iv_column2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColumn(2);
            }
        });
        iv_column3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColumn(3);
            }
        });
        return true;
    }

    /**
     * Replaces the home/up controls with a custom title view and returns it so onCreate can pass
     * it to setupActionBarSize.
     */
    protected View setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        View actionBar = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);
        TextView tv_title = actionBar.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.zx_select_interial));

        View btn_prev = actionBar.findViewById(R.id.btn_prev);
        btn_prev.setVisibility(View.VISIBLE);
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //장바구니 버튼..
        btn_cart = actionBar.findViewById(R.id.btn_cart);
        btn_cart.setVisibility(View.VISIBLE);
        TextView tv_cart = actionBar.findViewById(R.id.tv_cart);
        btn_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the shared button lock is held, so a double tap cannot
                // open the cart twice.
                if (AndroidUtils.isBtnBlocked) {
                    return;
                }
                AndroidUtils.processBtnLock();
                actionCartFine(TAG, mOrderMode);
            }
        });
        // Cart badge state depends on the order mode read in setupData.
        AndroidUtils.setTvCart(mActivity, btn_cart, tv_cart, this.mOrderMode);
        getSupportActionBar().setCustomView(actionBar, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        return actionBar;
    }


    protected void setupUI() {
        // A category tap scrolls the grid back to the top and refilters it. The null checks skip
        // this until the bottom adapter exists, since it is created only after both requests
        // succeed.
        this.topInteriorAdapter = new TopInteriorAdapter(ActSelectInterior.this, new TopInteriorAdapter.ClickCallback() {
            @Override
            public void clickCallback(String cateGory) {
                if (bottomInteriorAdapter != null && rv_bottom != null) {
                    rv_bottom.scrollToPosition(0);
                    bottomInteriorAdapter.setShowInteriorLists(cateGory);
                    bottomInteriorAdapter.notifyDataSetChanged();
                }
            }
        });
        CenterLayoutManager mLayoutManager = new CenterLayoutManager(ActSelectInterior.this, RecyclerView.HORIZONTAL, false);

        rv_top.setLayoutManager(mLayoutManager);
        rv_top.setAdapter(this.topInteriorAdapter);
        // Progress stays visible across both chained requests and is dismissed on each success and
        // failure branch.
        AndroidUtils.showProgress(ActSelectInterior.this);
        GetInteriorLists.getInteriorLists(ActSelectInterior.this, new GetInteriorLists.GetInteriorListsCallback() {
            @Override
            public void callback(ArrayList<ResponseGetInterior> responseGetInteriorLists) {
                // A fresh map per callback, so repeated results do not accumulate entries.
                cate_interiorMap = new LinkedHashMap<>();
                // A null list is treated as a network failure: toast, then close the screen.
                if (responseGetInteriorLists == null) {
                    AndroidUtils.dismissProgress();
                    ToastUtils.showToastCenter(ActSelectInterior.this.mActivity, R.string.zx_weak_network);
                    finish();
                } else {
                    sortedInteriorLists = responseGetInteriorLists;
                    // Groups by category while keeping order; for example, [A1, B1, A2] becomes
                    // {A: [A1, A2], B: [B1]}.
                    for (int i = 0; i < responseGetInteriorLists.size(); i++) {
                        ResponseGetInterior tempInterior = responseGetInteriorLists.get(i);
                        String cateGory = tempInterior.cateGory;
                        if (cate_interiorMap.containsKey(cateGory)) {
                            ArrayList<ResponseGetInterior> interiors = cate_interiorMap.get(cateGory);
                            // The key is already present here, so the list is only skipped if a
                            // null was stored.
                            if (interiors != null) {
                                interiors.add(tempInterior);
                            }
                        } else {
                            ArrayList<ResponseGetInterior> interiors = new ArrayList<>();
                            interiors.add(tempInterior);
                            cate_interiorMap.put(cateGory, interiors);
                        }
                    }
                    //가격정보 서버에서 다 받고 셋팅끝나면 넘어가기.
                    RequestFineArtOption.requestFineArtOption(ActSelectInterior.this.mActivity, new RequestFineArtOption.RequestFineArtOptionCallback() {
                        @Override
                        public void getFineArtOption(FineArtOption fineArtOption) {
                            AndroidUtils.dismissProgress();
                            if (fineArtOption == null) {
                                ToastUtils.showToastCenter(ActSelectInterior.this.mActivity, R.string.zx_weak_network);
                                finish();
                            } else {
                                bottomInteriorAdapter = new BottomInteriorAdapter(ActSelectInterior.this);
                                column = 2;
                                iv_column2.setSelected(true);
                                iv_column3.setSelected(false);
                                // The grid starts at two columns; setColumn later changes the span
                                // on this same manager.
                                mGridManager = new GridLayoutManager(mActivity, column);
                                mDecoration = new SpaceDecoration();
                                mDecoration.setColumn(column, SizeUtilsNew.getW_Size(mActivity, 10.5f), true);
                                mDecoration.setBlockTop();
                                // The decoration is added once; setColumn only reconfigures this
                                // instance, so spacing never stacks.
                                rv_bottom.addItemDecoration(mDecoration);
                                rv_bottom.setLayoutManager(mGridManager);
                                rv_bottom.setAdapter(bottomInteriorAdapter);
                                // column is already 2 here, so this call returns at its first
                                // check and the setup above stands.
                                setColumn(2);
                                topInteriorAdapter.setData(cate_interiorMap, bottomInteriorAdapter);
                                topInteriorAdapter.notifyDataSetChanged();
                                // The category is read after setData so the grid starts on
                                // whatever the top strip selected.
                                String selCate = topInteriorAdapter.getCateGory();
                                bottomInteriorAdapter.setData(sortedInteriorLists, cate_interiorMap, selCate);
                                bottomInteriorAdapter.notifyDataSetChanged();
                                AndroidUtils.dismissProgress();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Current grid span, 2 or 3; stays 0 until the grid is created.
     */
    public int column;
    GridLayoutManager mGridManager;
    private SpaceDecoration mDecoration;

    /**
     * Switches the span while keeping the view on the same item. For example, going from 2 to 3
     * with item 7 first visible sets span 3, rebinds, then scrolls back to 7.
     */
    private void setColumn(int set) {
        // A no-op when the span is unchanged or before the grid exists.
        if (column == set || mGridManager == null) {
            return;
        }
        // Captured before the span changes, since the layout shifts afterwards.
        int position = mGridManager.findFirstVisibleItemPosition();
        Log.d(TAG, "position :" + position);
        if (set == 2) {
            column = 2;
            iv_column2.setSelected(true);
            iv_column3.setSelected(false);
            // Two columns use 10.5 scaled units of spacing and three use 9.
            mDecoration.setColumn(column, SizeUtilsNew.getW_Size(mActivity, 10.5f), true);
        } else if (set == 3) {
            column = 3;
            iv_column2.setSelected(false);
            iv_column3.setSelected(true);
            mDecoration.setColumn(column, SizeUtilsNew.getW_Size(mActivity, 9f), true);
        }

        if (mGridManager != null && bottomInteriorAdapter != null) {
            // An unchanged span still rebinds here only when the adapter exists.
            mGridManager.setSpanCount(column);
            bottomInteriorAdapter.notifyDataSetChanged();
            rv_bottom.scrollToPosition(position);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned first because setupData and setupActionBar size views through mActivity.
        this.mActivity = ActSelectInterior.this;
        setupData();
        setupActionBarSize(mActivity, setupActionBar());
        setupUI();
        // The base class's onCreate runs only after layout, action bar and requests are set up.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears a progress dialog left by a request still running when the screen closes.
        AndroidUtils.dismissProgress();
    }


    /**
     * Logs the product view, then opens the viewer with REQ_INTERIOR so its result returns to
     * onActivityResult.
     */
    private void actionFullView(FineItem fineItem, ResponseGetInterior responseGetInterior) {
        ProductViewed.interiorLog(getApplicationContext(), this.fineArt, responseGetInterior.interiorCode);
        Intent intent = ActPictureFullViewer.getIntent(mActivity, fineItem, responseGetInterior, this.fineArt, this.mOrderMode);
        startActivityForResult(intent, REQ_INTERIOR);
    }

    private int REQ_INTERIOR = 50;
    /**
     * Order item built in onClick and held until the viewer returns; it is cleared after a
     * successful cart add.
     */
    private FineItem orderWaitItem;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_INTERIOR) {
            // Confirmed: the pending item is saved, written as a cart order using its own id for
            // both id arguments, logged, and the cart opened.
            if (resultCode == RESULT_OK) {
                this.orderWaitItem.save();
                this.orderWaitItem.writeCartOrder(this.orderWaitItem.getId(), this.orderWaitItem.getId(), false);
                AddedToCart.fineItemLog(mActivity.getApplicationContext(), this.orderWaitItem);
                startActivity(ActCartFine.getIntent(ActSelectInterior.this, TAG, mOrderMode));
                this.orderWaitItem = null;

            } else if (resultCode == ActPictureFullViewer.RESULT_CART) {
                btn_cart.performClick();
            }
        }
        // Runs for every result, covering progress shown before the viewer opened.
        AndroidUtils.dismissProgress();
    }

    //아이템 클릭시
    public void onClick(ResponseGetInterior responseGetInterior) {
        // Progress stays up until the item is built or a step fails; each failure branch dismisses
        // it.
        AndroidUtils.showProgress(this);
        RequestFineArtOption.requestFineArtOption(this, new RequestFineArtOption.RequestFineArtOptionCallback() {
            @Override
            public void getFineArtOption(FineArtOption fineArtOption) {
                // Null options mean failure; only a toast is shown and the screen stays open.
                if (fineArtOption == null) {
                    AndroidUtils.dismissProgress();
                    ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                } else {
                    //아트 인테리어임.
                    final FineArtOption.SizeObj sizeObj = fineArtOption.getSizeObj(responseGetInterior.OID);
                    // The thumbnail is decoded only to learn whether the image is landscape or
                    // portrait.
                    Glide.with(ActSelectInterior.this).asBitmap().load(responseGetInterior.thumbPath).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            FineArt fineArt = new FineArt(responseGetInterior, sizeObj);
                            ZXImageItem zxImageItem = new ZXImageItem();
                            zxImageItem.imageStorageType = 1;
                            String originalSrc = responseGetInterior.getOriginal();
                            int resourceW = resource.getWidth();
                            int resourceH = resource.getHeight();
                            // GetBitmapWH reports the original image's dimensions through
                            // BitmapFactory.Options outWidth/outHeight.
                            GetBitmapWH bitmapWH = new GetBitmapWH(mActivity, originalSrc, new GetBitmapWH.Callback() {
                                @Override
                                public void end(BitmapFactory.Options options) {
                                    int width = options.outWidth;
                                    int height = options.outHeight;
                                    // The original's sides are oriented to match the thumbnail.
                                    // For example, a 300x200 thumbnail and a 3000x4000 original
                                    // give width 4000 and height 3000; a square thumbnail takes
                                    // the else branch.
                                    int max = Math.max(width, height);
                                    int min = Math.min(width, height);
                                    if (resourceW > resourceH) {
                                        zxImageItem.width = max;
                                        zxImageItem.height = min;
                                    } else {
                                        zxImageItem.width = min;
                                        zxImageItem.height = max;
                                    }
                                    zxImageItem.thumbnailPath = responseGetInterior.thumbPath;
                                    zxImageItem.setOriginalPath(responseGetInterior.getOriginal());
                                    zxImageItem.orderKind = 7;

                                    fineArt.is_interiorposter = "Y";
                                    // The callback passes null on failure; otherwise the item is
                                    // stored before afterMakeFineItem reads it from the field.
                                    FineArtUtils.makeOrderFineItem(ActSelectInterior.this, zxImageItem, "", fineArt, "", null, new FineArtUtils.MakeOrderFineItemCallback() {
                                        @Override
                                        public void makeOrderFineEnd(FineItem orderWaitItem) {
                                            AndroidUtils.dismissProgress();
                                            if (orderWaitItem == null) {
                                                ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                                            } else {
                                                ActSelectInterior.this.orderWaitItem = orderWaitItem;
                                                afterMakeFineItem(responseGetInterior);

                                            }
                                        }
                                    });

                                }
                            });
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ToastUtils.showToastCenter(ActSelectInterior.this.mActivity, R.string.cannot_load_image);
                            AndroidUtils.dismissProgress();
                        }
                    });
                }
            }
        });

    }

    /**
     * Finishes the pending item and opens the viewer. If it has a frame key, the stored frame
     * colour value is first matched against that frame's option titles and replaced by the
     * matching colorId.
     */
    private void afterMakeFineItem(ResponseGetInterior responseGetInterior) {
        // Options come from the static getter rather than a new request, after onClick's request
        // has returned.
        FineArtOption fineArtOption = RequestFineArtOption.getFineArtOption();
        FineArtOption.PaperObj paperObj = fineArtOption.getPaperObj_ofPaperId(responseGetInterior.paperId);
        this.orderWaitItem.setPaperObj(paperObj);
        if (this.orderWaitItem != null) {
            this.orderWaitItem.setOrderKind(7);

            String frameKey = this.orderWaitItem.getFrameKey();
            // With no frame key, no frame lookup is made and the viewer opens at once.
            if (!TextUtils.isEmpty(frameKey)) {
                RequestFineArtFrame.getFineArtFrame(this, this.orderWaitItem, new RequestFineArtFrame.GetFineArtFrameCallBack() {
                    @Override
                    public void getFineArtFrame(ArrayList<FineArtFrame> fineArtFrameLists, String errorMsg) {
                        // A null frame list is treated as a network failure, and the viewer is not
                        // opened.
                        if (fineArtFrameLists != null) {
                            for (int i = 0; i < fineArtFrameLists.size(); i++) {
                                FineArtFrame frame = fineArtFrameLists.get(i);
                                if (frameKey.equals(frame.getFrame().frameKey)) {
                                    ArrayList<FineArtFrame.OptionColor> optionColors = frame.getOptionColorLists();
                                    for (int j = 0; j < optionColors.size(); j++) {
                                        FineArtFrame.OptionColor color = optionColors.get(j);
                                        // For example, if the stored colour value equals an
                                        // option's title, it becomes that option's colorId and the
                                        // viewer opens immediately.
                                        if (color.title.equals(ActSelectInterior.this.orderWaitItem.getFrameColorId())) {
                                            ActSelectInterior.this.orderWaitItem.setFrameColorId(color.colorId);
                                            actionFullView(ActSelectInterior.this.orderWaitItem, responseGetInterior);
                                            return;
                                        }
                                    }
                                }
                            }
                            // 그외에는 걍 디폴트 프레임이나, 엿가락.
                            actionFullView(ActSelectInterior.this.orderWaitItem, responseGetInterior);
                        } else {
                            ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                            AndroidUtils.dismissProgress();
                        }
                    }
                });
            } else {
                actionFullView(this.orderWaitItem, responseGetInterior);
            }
        }
    }
}
