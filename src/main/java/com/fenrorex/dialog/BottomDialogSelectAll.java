/*
 * Bottom dialog that lets the user pick one size, count, border, date and paper-type setting for a
 * whole list of order items, then hands the picks back through SelectAllFinished. Each option row
 * opens a sliding panel in ll_slide that holds a list built from the current pick. A tap in that
 * list writes the matching m-field, enables the confirm button and refreshes the row labels
 * through updateUI. The panel is parked off-screen to the right once the dialog is laid out, and
 * it slides in or out by animating its X translation. Confirm converts the date label to its code
 * and reports all five values, with empty strings standing for settings never picked.
 */
package com.fenrorex.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.adapter.DialogSelectOptAdapter;
import com.fenrorex.model.OptData;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.RequestPhotoPriceMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BottomDialogSelectAll extends BottomDialog implements View.OnClickListener {

    /**
     * Equal to the two mTypeArr entries, which label the TYPE option list.
     */
    public static final String TYPE_PAPER_FULL_STR = "페이퍼 풀";
    public static final String TYPE_IMAGE_FULL_STR = "이미지 풀";
    /**
     * Labels for the BORDER option list; the second entry is also forced as the border when size
     * PL3 or WALLET is picked.
     */
    public static String[] borderArr = new String[]{"있음", "없음"};

    private ZXBaseSimpleActivity mActivity;
    private final ArrayList<ZXOrderItem> items;
    private final InputMethodManager imm;
    private ViewGroup view_parent;
    private TextView tv_border;

    private ViewGroup btn_no;
    private Button btn_yes;
    private ViewGroup btn_empty_cart;

    private RelativeLayout view_size;
    private RelativeLayout rl_border;
    private RelativeLayout rl_count;
    private RelativeLayout rl_date;
    private RelativeLayout rl_type;

    private TextView tv_size;
    private TextView tv_count;
    private TextView tv_date;
    private TextView tv_type;

    /**
     * Current picks, kept as the text shown in the option lists; an empty value means not chosen,
     * which updateUI leaves unlabelled and onClick reports as empty.
     */
    private String mOrderSize = "";
    private String mOrderCountValue = "";
    private String mOrderBorderValue = "";
    private String mOrderDateTypeValue = "";

    /**
     * Maps each of the two DATE list labels to the code sent as the date argument of onChanged;
     * for example, the label built first in the DATE list maps to "1".
     */
    private final HashMap<String, String> mDateTypeMap = new HashMap<String, String>() {
        {
            put("전체 삭제", "0");
            put("전체 삽입", "1");
        }
    };
    private String mOrderTypeValue = "";

    private String[] mTypeArr = new String[]{"페이퍼 풀", "이미지 풀"};

    private final SelectAllFinished mCallback;
    /**
     * Set by the constructor: isContainCollage when any item is a collage, and isContainPic when
     * any item is of another kind.
     */
    private boolean isContainCollage;
    private boolean isContainPic;

    /**
     * Option panel currently inside ll_slide, replaced on each slideOpenOpt; it stays null until
     * the first panel opens.
     */
    private View opt_layout_size_border_date;

    /**
     * Sliding container sized to view_parent; a translation X equal to its width hides it and 0
     * shows it.
     */
    private LinearLayout ll_slide;


    /**
     * Slides the panel off to the right by animating translation X to its own width over 300 ms;
     * the null interpolator makes the motion linear.
     */
    private void slideCloseOpt() {

        ObjectAnimator animator = new ObjectAnimator();
        animator.setProperty(View.TRANSLATION_X);
        animator.setTarget(ll_slide);
        animator.setInterpolator(null);
        animator.setDuration(300);
        animator.setFloatValues(ll_slide.getWidth());
        animator.start();


        // Also has the open list's adapter close the keyboard; this is skipped if no panel was
        // ever opened.
        if (null != opt_layout_size_border_date) {
            RecyclerView rv_opt = opt_layout_size_border_date.findViewById(R.id.rv_opt);
            DialogSelectOptAdapter adapter = (DialogSelectOptAdapter) rv_opt.getAdapter();
            if (adapter != null) {
                adapter.closeKeyboard();
            }
        }
    }

    /**
     * Builds the option list for mode, puts it in a fresh panel and slides it in; picks made there
     * reach the callback below.
     */
    private void slideOpenOpt(final DialogSelectOptAdapter.OPT_MODE mode) {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        opt_layout_size_border_date = inflater.inflate(R.layout.opt_layout, null);
        opt_layout_size_border_date.setFocusable(true);
        opt_layout_size_border_date.setClickable(true);

        // Drops any earlier panel so ll_slide holds only one.
        ll_slide.removeAllViews();
        ll_slide.addView(opt_layout_size_border_date);
        // The layout was inflated without a parent, so it has layout params only after addView;
        // they are then stretched to view_parent's current size.
        ViewGroup.LayoutParams params = opt_layout_size_border_date.getLayoutParams();
        params.width = view_parent.getWidth();
        params.height = view_parent.getHeight();

        opt_layout_size_border_date.setLayoutParams(params);

        RecyclerView rv_opt = opt_layout_size_border_date.findViewById(R.id.rv_opt);
        RelativeLayout rl_opt_back = opt_layout_size_border_date.findViewById(R.id.rl_opt_back);
        TextView tv_title = opt_layout_size_border_date.findViewById(R.id.tv_title);
        rl_opt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideCloseOpt();
            }
        });

        OptData datas[] = null;
        // SIZE holds one entry per key of the price map, in the map's iteration order, and only
        // the key equal to mOrderSize is marked; for example, with mOrderSize "PL3" only the PL3
        // entry is marked.
        if (mode == DialogSelectOptAdapter.OPT_MODE.SIZE) {
            tv_title.setText(mActivity.getResources().getString(R.string.zx_size));
            datas = new OptData[RequestPhotoPriceMap.getOrderSizePaperDataMap().size()];

            int i = 0;
            Iterator<String> iter = RequestPhotoPriceMap.getOrderSizePaperDataMap().keySet().iterator();
            while (iter.hasNext()) {
                final String key = iter.next();
                if (!TextUtils.isEmpty(mOrderSize) && mOrderSize.equals(key)) {
                    datas[i] = new OptData(key, true);
                } else {
                    datas[i] = new OptData(key, false);
                }
                i++;
            }
        } else if (mode == DialogSelectOptAdapter.OPT_MODE.COUNT) {
            tv_title.setText(mActivity.getResources().getString(R.string.zx_count));
            // COUNT holds a single entry carrying the current count text, marked selected only
            // once a count exists.
            datas = new OptData[1];
            if (!TextUtils.isEmpty(mOrderCountValue)) {
                datas[0] = new OptData(mOrderCountValue, true);
            } else {
                datas[0] = new OptData(mOrderCountValue, false);
            }
        } else if (mode == DialogSelectOptAdapter.OPT_MODE.BORDER) {
            tv_title.setText(mActivity.getResources().getString(R.string.zx_border));
            // BORDER lists both labels and marks the one equal to mOrderBorderValue.
            datas = new OptData[borderArr.length];
            for (int i = 0; i < borderArr.length; i++) {
                if (mOrderBorderValue.equals(borderArr[i])) {
                    datas[i] = new OptData(borderArr[i], true);
                } else {
                    datas[i] = new OptData(borderArr[i], false);
                }
            }
        } else if (mode == DialogSelectOptAdapter.OPT_MODE.DATE) {
            tv_title.setText(mActivity.getResources().getString(R.string.zx_opt_date_put));
            // The DATE and TYPE lists are always built with nothing selected.
            datas = new OptData[]{new OptData("전체 삽입", false), new OptData("전체 삭제", false)};
        } else if (mode == DialogSelectOptAdapter.OPT_MODE.TYPE) {
            tv_title.setText(mActivity.getResources().getString(R.string.zx_opt_paper_put));
            datas = new OptData[]{new OptData(mTypeArr[0], false), new OptData(mTypeArr[1], false)};
        }

        rv_opt.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_opt.setAdapter(new DialogSelectOptAdapter(imm, mActivity, datas, mode, new DialogSelectOptAdapter.Callback() {
            @Override
            public void onClicked(String value, DialogSelectOptAdapter.OPT_MODE mode) {
                if (mode == DialogSelectOptAdapter.OPT_MODE.SIZE) {
                    mOrderSize = value;
                    // Sizes PL3 and WALLET force the second border label and the first type label;
                    // while either size is set, the border and type rows refuse to open, so these
                    // values stay fixed until another size is picked.
                    if (mOrderSize.equals("PL3") || mOrderSize.equals("WALLET")) {
                        mOrderBorderValue = "없음";
                        mOrderTypeValue = "페이퍼 풀";
                    }
                } else if (mode == DialogSelectOptAdapter.OPT_MODE.COUNT) {
                    mOrderCountValue = value;
                } else if (mode == DialogSelectOptAdapter.OPT_MODE.BORDER) {
                    mOrderBorderValue = value;
                } else if (mode == DialogSelectOptAdapter.OPT_MODE.DATE) {
                    mOrderDateTypeValue = value;
                } else if (mode == DialogSelectOptAdapter.OPT_MODE.TYPE) {
                    mOrderTypeValue = value;
                }
                btn_yes.setEnabled(true);
                updateUI();
            }
        }));

        // Slides the panel in from the right to translation 0 over 300 ms, linearly.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = new ObjectAnimator();
                animator.setProperty(View.TRANSLATION_X);
                animator.setTarget(ll_slide);
                animator.setInterpolator(null);
                animator.setDuration(300);
                animator.setFloatValues(0);
                animator.start();
            }
        });
    }

    /**
     * Because the dialog is made non-cancelable in the constructor, the base handler does not
     * close it; the back key instead slides the option panel away.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        slideCloseOpt();
    }

    /**
     * Refreshes each row label whose value is set, while unset values keep what the layout shows.
     * The count gets a unit string appended, and the size label shows the price map entry's opt2
     * for the key rather than the key itself.
     */
    private void updateUI() {
        if (!TextUtils.isEmpty(mOrderBorderValue)) {
            tv_border.setText(mOrderBorderValue);
        }
        if (!TextUtils.isEmpty(mOrderCountValue)) {
            tv_count.setText(mOrderCountValue + mActivity.getResources().getString(R.string.zx_unit_photo));
        }
        if (!TextUtils.isEmpty(mOrderSize)) {
            RequestPhotoPriceMap.PaperData paperData = RequestPhotoPriceMap.getOrderSizePaperDataMap().get(mOrderSize);
            tv_size.setText(paperData.opt2);
        }
        if (!TextUtils.isEmpty(mOrderDateTypeValue)) {
            tv_date.setText(mOrderDateTypeValue);
        }
        if (!TextUtils.isEmpty(mOrderTypeValue)) {
            tv_type.setText(mOrderTypeValue);
        }
    }


    /**
     * Needs a non-null item list; the list is scanned before views are bound so the enabled state
     * below can use the flags.
     */
    public BottomDialogSelectAll(ZXBaseSimpleActivity activity, ArrayList<ZXOrderItem> items, SelectAllFinished mCallback) {
        super(activity, R.layout.dialog_select_all);
        this.mActivity = activity;
        this.items = items;


        // A single collage and a single other item are enough to set each flag; later items cannot
        // clear them.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getOrderKind() == ZXOrderItem.ORDER_KIND_COLLAGE) {
                isContainCollage = true;
            } else {
                isContainPic = true;
            }

        }
        imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mCallback = mCallback;
        // Turns off cancelling by the back key and by outside touches, so only the buttons below
        // call dismiss.
        setCancelable(false);

        btn_empty_cart = findViewById(R.id.btn_empty_cart);
        view_parent = (ViewGroup) findViewById(R.id.view_parent);
        view_size = (RelativeLayout) findViewById(R.id.view_size);
        rl_border = (RelativeLayout) findViewById(R.id.rl_border);
        rl_count = (RelativeLayout) findViewById(R.id.view_count);
        rl_date = (RelativeLayout) findViewById(R.id.rl_date);
        rl_type = (RelativeLayout) findViewById(R.id.rl_paper);

        tv_size = (TextView) findViewById(R.id.tv_size);
        tv_border = (TextView) findViewById(R.id.tv_border);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_type = (TextView) findViewById(R.id.tv_type);

        this.btn_yes = (Button) findViewById(R.id.btn_yes);
        this.btn_no = (ViewGroup) findViewById(R.id.btn_no);
        // Stays disabled until a pick is made in any option list.
        btn_yes.setEnabled(false);

        ll_slide = findViewById(R.id.ll_slide);

        // When there are no non-collage items, including an empty list, only the count row stays
        // usable; the other four rows are disabled and dimmed to half opacity.
        if (!isContainPic) {
            view_size.setEnabled(false);
            rl_border.setEnabled(false);
            rl_date.setEnabled(false);
            rl_type.setEnabled(false);
            view_size.setAlpha(0.5f);
            rl_border.setAlpha(0.5f);
            rl_date.setAlpha(0.5f);
            rl_type.setAlpha(0.5f);
        } else {
            view_size.setEnabled(true);
            rl_border.setEnabled(true);
            rl_date.setEnabled(true);
            rl_type.setEnabled(true);
            view_size.setAlpha(1f);
            rl_border.setAlpha(1f);
            rl_date.setAlpha(1f);
            rl_type.setAlpha(1f);

        }

        // view_parent has no size until it is laid out, so sizing waits for a posted run. ll_slide
        // then matches that size and is parked one width to the right, off-screen.
        view_parent.post(new Runnable() {
            @Override
            public void run() {
                int width = view_parent.getWidth();
                int height = view_parent.getHeight();
                ViewGroup.LayoutParams params = ll_slide.getLayoutParams();
                params.width = width;
                params.height = height;
                ll_slide.setLayoutParams(params);

                ll_slide.setTranslationX(width);
            }
        });

        // Each row logs an analytics event with a screen name and then opens its option list.
        view_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle bundle = new Bundle();
                bundle.putString("screen", "전체설정_사이즈");
                firebaseAnalytics.logEvent("photo_cart_select_option_size", bundle);

                slideOpenOpt(DialogSelectOptAdapter.OPT_MODE.SIZE);
            }
        });

        rl_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle bundle = new Bundle();
                bundle.putString("screen", "전체설정_수량");
                firebaseAnalytics.logEvent("photo_cart_select_option_quantity", bundle);

                slideOpenOpt(DialogSelectOptAdapter.OPT_MODE.COUNT);
            }
        });

        rl_border.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle bundle = new Bundle();
                bundle.putString("screen", "전채설정_테두리");
                firebaseAnalytics.logEvent("photo_cart_select_option_frame", bundle);

                // The border list opens only while no size is picked, or while the size is neither
                // PL3 nor WALLET.
                if (TextUtils.isEmpty(mOrderSize) || (!(mOrderSize.equals("PL3") || mOrderSize.equals("WALLET")))) {
                    slideOpenOpt(DialogSelectOptAdapter.OPT_MODE.BORDER);
                }
            }
        });

        rl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle bundle = new Bundle();
                bundle.putString("screen", "전체설정_촬영일삽입");
                firebaseAnalytics.logEvent("photo_cart_select_option_YYMMDD", bundle);


                slideOpenOpt(DialogSelectOptAdapter.OPT_MODE.DATE);

            }
        });

        rl_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle bundle = new Bundle();
                bundle.putString("screen", "전체설정_페이퍼풀/이미지풀");
                firebaseAnalytics.logEvent("photo_cart_select_option_PI", bundle);

                // Uses the same size guard as the border row.
                if (TextUtils.isEmpty(mOrderSize) || (!(mOrderSize.equals("PL3") || mOrderSize.equals("WALLET")))) {
                    slideOpenOpt(DialogSelectOptAdapter.OPT_MODE.TYPE);
                }
            }
        });

        btn_yes.setOnClickListener(this);
        btn_no.setOnClickListener(this);
        // Emptying the cart goes straight to the callback and leaves the dialog open.
        btn_empty_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onEmptyCart();
            }
        });

        updateUI();
    }

    @Override
    public void onClick(View v) {
        // The no button dismisses without reporting anything.
        if (v == btn_no) {
            dismiss();
        } else if (v == btn_yes) {
            // The date is reported as its code from mDateTypeMap, or as empty if no date option
            // was picked; the other values are passed exactly as stored.
            String dateType = "";

            if (!mOrderDateTypeValue.equals("")) {
                dateType = mDateTypeMap.get(mOrderDateTypeValue);
            }

            mCallback.onChanged(mOrderSize, mOrderCountValue, mOrderBorderValue, dateType, mOrderTypeValue);

            dismiss();
        }
    }

    /**
     * Receives the confirmed picks, or the request to empty the cart.
     */
    public interface SelectAllFinished {
        void onChanged(String orderSize, String orderCount, String orderBorder, String date, String paperType);

        void onEmptyCart();
    }
}
